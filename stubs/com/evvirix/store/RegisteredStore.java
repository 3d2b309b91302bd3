// Stand-in for the analytics agent's registered store (com.evvirix.store.RegisteredStore): holds the api key it was
// created for.
package com.evvirix.store;

import android.content.Context;

class RegisteredStore {

    private final String apiKey;

    RegisteredStore(Context context, String apiKey) {
        this.apiKey = apiKey;
    }
}
