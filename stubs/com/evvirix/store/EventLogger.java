// Stand-in for the analytics agent's event logger (com.evvirix.store.EventLogger), which StoreManager holds.
package com.evvirix.store;

class EventLogger {
}
