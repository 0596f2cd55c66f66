package com.jaltatia.clientservices.uccl.analytics;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * The client library's hold on Google Analytics: it is set up once, when the library starts, so
 * that the analytics instance exists before the application's trackers use it.
 */
public final class AnalyticsWrapper {

    private static final Logger log = LoggerFactory.getLogger(AnalyticsWrapper.class);

    private static volatile GoogleAnalytics analytics;

    private AnalyticsWrapper() {
    }

    /**
     * Sets up Google Analytics for the application; later calls do nothing.
     */
    public static synchronized void initialize(Application application) {
        if (analytics == null) {
            analytics = GoogleAnalytics.getInstance(application);
            log.debug("Analytics initialized");
        }
    }

    /**
     * @return the analytics instance, or null before {@link #initialize}
     */
    public static GoogleAnalytics getAnalytics() {
        return analytics;
    }
}
