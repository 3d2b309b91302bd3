// Stand-in for the analytics agent's configuration (com.evvirix.store.config.AgentConfig), which StoreManager holds.
package com.evvirix.store.config;

public class AgentConfig {
}
