// Stand-in for the analytics agent's public entry point (com.evvirix.store.AnalyticsSession, also named
// com.evvirix.store.s and com.c.a.s): keeps the session state and hands on to StoreManager. Sends nothing.
package com.evvirix.store;

import android.content.Context;

public final class AnalyticsSession {

    private static String key;
    private static boolean started;
    private static boolean ended;

    private AnalyticsSession() {
    }

    public static void startSession(Context context, String apiKey) {
        key = apiKey;
        started = false;
        ended = false;
        StoreManager.init(context, apiKey);
    }

    public static void resumeSession() {
        started = true;
        StoreManager.startReporting();
    }

    public static void endSession(Context context) {
        ended = true;
        StoreManager.stopReporting();
    }
}
