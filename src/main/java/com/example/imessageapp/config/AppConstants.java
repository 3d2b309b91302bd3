package com.example.imessageapp.config;

/**
 * Fixed values shared by the whole app.
 */
public class AppConstants {
    // Key handed to the analytics session on every screen's onStart.
    public static final String licenseKey = "EXAMPLE_ANALYTICS_KEY";

    // Fixed id of the reminder notification (notify and cancel use the same one).
    public static final int versionCode = 1;

    // Public key handed to the in-app billing helper.
    public static final String billingPublicKey = "EXAMPLE_BILLING_PUBLIC_KEY";

    // Links of the settings dialog.
    public static final String playStoreUrl = "https://example.com/app";
    public static final String websiteUrl = "https://example.com/";
    public static final String facebookUrl = "https://example.com/facebook";
    public static final String twitterUrl = "https://example.com/twitter";
    public static final String googlePlusUrl = "https://example.com/googleplus";
}
