package com.jaltatia.android.flare.analytics;

/**
 * Simple interface to allow setting up Google Analytics from the application-level
 */
public interface FlareGoogleAnalytics {

    /**
     * Determines whether Google Analytics is enabled based on user preferences, and sets up global
     * analytics flag as appropriate.
     */
    void enableGoogleAnalyticsWhenPreferenceSet();

    /**
     *
     * @return true if user preferences configure Google analytics to be on, false otherwise
     */
    boolean isGoogleAnalyticsEnabled();

    /**
     * Checks whether the Google Analytics flag has been explicitly set in the Service Discovery configuration file, and returns
     * its value if it has been set or a value of true if it hasn't.
     *
     * @return SD setting for google analytics enabled, or defaults to true if SD config not present.
     */
    boolean isGoogleAnalyticsEnabledInServiceDiscovery();

}
