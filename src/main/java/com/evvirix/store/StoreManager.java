package com.evvirix.store;

import android.content.Context;

import com.evvirix.store.config.AgentConfig;

/**
 * Administrates access to the internal storage of the agent.
 * 
 */

public class StoreManager {

	private static String productionHost = "api.example";
	private static String stagingHost = "api-stage.example";

	private static String logTag = "FlurryAgent";

	private static AgentConfig agentConfig = null;
	private static SessionManager sessionManager = new SessionManager();
	private static EventLogger eventLogger = null;
	private static ReportSender reportSender = null;
	private static PendingStore pendingStore = null;

	private static ServerStore serverStore = null;
	private static RegisteredStore registeredStore = null;
	private static SearchStore searchStore = null;
	private static SearchItemsStore searchItemsStore = null;

	private static boolean useProduction = true;

	private static boolean debugMode = false;
	/**
	 * Fetched once, when this class is first loaded.
	 */
	private static DeviceInfo deviceInfo = DeviceInfo.getInstance();

	/**
	 * Keep access to this package only
	 */
	static AgentConfig getAgentConfig() {
		return agentConfig;
	}

	/**
	 * Returns null for a type with no store listed here, and for every type until init has run.
	 */
	static Object getStore(StoreType type) {
		Object store = null;

		switch (type) {
		case PENDING_DB:
			store = pendingStore;
			break;

		case SERVER_DB:
			store = serverStore;
			break;

		case REGISTERED_DB:
			store = registeredStore;
			break;
		case SEARCH_DATA_DB:
			store = searchStore;
			break;
		case SEARCH_ITEMS_DATA_DB:
			store = searchItemsStore;
			break;
		default:
			break;
		}

		return store;
	}

	/**
	 * Creates the stores for the given context and api key, then starts a new session
	 * 
	 * @param context context the stores are created with
	 * @param apiKey key the stores are created for
	 */
	static void init(Context context, String apiKey) {

		// Each call replaces all five stores with new ones bound to this key, then starts the next
		// session.
		pendingStore = new PendingStore(context, apiKey);
		serverStore = new ServerStore(context, apiKey);
		registeredStore = new RegisteredStore(context, apiKey);
		searchStore = new SearchStore(context, apiKey);
		searchItemsStore = new SearchItemsStore(context, apiKey);
		sessionManager.nextSession();
		sessionManager.generateAppData();
	}

	/**
	 * Keep access to this package only
	 */
	static SessionManager getSessionManager() {
		return sessionManager;
	}

	/**
	 * Keep access to this package only
	 */
	static EventLogger getEventLogger() {
		return eventLogger;
	}

	/**
	 * Keep access to this package only
	 */
	static ReportSender getReportSender() {
		return reportSender;
	}

	static void startReporting() {
		// Does nothing while no sender exists, so it may be called before one is set.
		if (reportSender != null) {
			reportSender.start();
		}
	}

	static void stopReporting() {
		// Same null guard as startReporting.
		if (reportSender != null) {
			reportSender.stop();
		}
	}

	static String getHost() {
		// useProduction starts as true, so the production host is returned unless the flag is
		// changed.
		return useProduction ? productionHost : stagingHost;
	}
}
