// Stand-in for the analytics agent's search store (com.evvirix.store.SearchStore): holds the api key it was
// created for.
package com.evvirix.store;

import android.content.Context;

class SearchStore {

    private final String apiKey;

    SearchStore(Context context, String apiKey) {
        this.apiKey = apiKey;
    }
}
