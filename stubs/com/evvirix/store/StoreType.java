// Stand-in for the analytics agent's store kinds (com.evvirix.store.StoreType), the labels StoreManager.getStore
// switches on.
package com.evvirix.store;

enum StoreType {
    PENDING_DB, SERVER_DB, REGISTERED_DB, SEARCH_DATA_DB, SEARCH_ITEMS_DATA_DB
}
