// Stand-in for the SDK that IMessageAppApplication initialises with its app id (com.b.a.f): it only records
// the id it was given.
package com.b.a;

import android.content.Context;

public final class f {

    private static String appId;

    private f() {
    }

    public static void a(Context context, String id) {
        appId = id;
    }
}
