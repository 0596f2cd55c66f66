// Stand-in for Google Analytics (play-services-analytics-impl is not served): records hits in memory, sends nothing; see README.
package com.google.android.gms.analytics;

import android.content.Context;

/** The process-wide analytics instance: hands out trackers and holds the opt-out flag. */
public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private volatile boolean appOptOut;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker configured by the given XML resource (its settings are not read by the stand-in). */
    public Tracker newTracker(int configResId) {
        return new Tracker(this);
    }

    /** While opted out, trackers drop their hits. */
    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return appOptOut;
    }
}
