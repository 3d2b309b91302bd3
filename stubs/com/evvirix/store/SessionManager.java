// Stand-in for the analytics agent's session manager (com.evvirix.store.SessionManager): counts the sessions
// StoreManager.init starts.
package com.evvirix.store;

class SessionManager {

    private int sessionCount;

    void nextSession() {
        sessionCount++;
    }

    void generateAppData() {
        // The agent keeps no app data.
    }
}
