// Stand-in for Google Analytics (play-services-analytics-impl is not served): records hits in memory, sends nothing; see README.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Records the hits sent to it (unless the app has opted out). */
public class Tracker {
    private final GoogleAnalytics analytics;
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void send(Map<String, String> hit) {
        if (analytics.getAppOptOut() || hit == null) {
            return;
        }
        synchronized (hits) {
            hits.add(Collections.unmodifiableMap(new HashMap<>(hit)));
        }
    }

    /** The hits recorded so far, oldest first. */
    public List<Map<String, String>> getHits() {
        synchronized (hits) {
            return new ArrayList<>(hits);
        }
    }
}
