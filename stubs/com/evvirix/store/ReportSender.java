// Stand-in for the analytics agent's report sender (com.evvirix.store.ReportSender): sends nothing, only
// remembers whether it runs.
package com.evvirix.store;

class ReportSender {

    private boolean running;

    void start() {
        running = true;
    }

    void stop() {
        running = false;
    }
}
