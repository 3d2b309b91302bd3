// Stand-in for the analytics agent's search items store (com.evvirix.store.SearchItemsStore): holds the api key it was
// created for.
package com.evvirix.store;

import android.content.Context;

class SearchItemsStore {

    private final String apiKey;

    SearchItemsStore(Context context, String apiKey) {
        this.apiKey = apiKey;
    }
}
