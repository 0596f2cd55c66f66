/*
 * Defines the single entry point for sending analytics hits, gated by a current tracking profile
 * that callers can read and replace. Events and timings can carry zero, one or several custom
 * dimensions. Each dimension is given as a pair of a CustomDimension slot and its string value.
 */
package com.jaltatia.android.flare.analytics;

import android.util.Pair;

/**
 * Managers implementing this interface are responsible for properly handling allowed analytics tracking data bases on the
 * defined tracking profile passed off to it.
 */
public interface AnalyticsTrackingProfileManager {

    void setTrackingProfile(TrackingProfile trackingProfile);

    TrackingProfile getTrackingProfile();

    /**
     * Each constant carries the numeric slot its value is stored under in a hit; for example, a
     * NETWORK_TYPE pair is sent as custom dimension 7.
     */
    enum CustomDimension{
        CALL_TYPE(1),
        AUDIO_ROUTE(2),
        ERROR_TYPE(3),
        BUILD(4),
        ACCOUNT_TYPE(5),
        MEDIA_TYPE(6),
        NETWORK_TYPE(7),
        CONTACT_SOURCE_TYPE(8);

        private final int index;

        CustomDimension(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    void sendEventWithCustomDimension(String category, String action, String label, long value, Pair<CustomDimension, String> dimensionPair);

    void sendEventWithCustomDimensions(String category, String action, String label, long value, Pair<CustomDimension, String>... dimensionPairs);

    void sendEvent(String category, String action, String label, long value);

    void sendTimingWithCustomDimensions(String category, long value, String variable, String label, Pair<CustomDimension, String>... dimensionPairs);

    void sendTiming(String category, long value, String variable, String label);
}
