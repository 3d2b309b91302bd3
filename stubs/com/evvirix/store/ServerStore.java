// Stand-in for the analytics agent's server store (com.evvirix.store.ServerStore): holds the api key it was
// created for.
package com.evvirix.store;

import android.content.Context;

class ServerStore {

    private final String apiKey;

    ServerStore(Context context, String apiKey) {
        this.apiKey = apiKey;
    }
}
