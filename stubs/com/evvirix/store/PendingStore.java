// Stand-in for the analytics agent's pending store (com.evvirix.store.PendingStore): holds the api key it was
// created for.
package com.evvirix.store;

import android.content.Context;

class PendingStore {

    private final String apiKey;

    PendingStore(Context context, String apiKey) {
        this.apiKey = apiKey;
    }
}
