package com.jaltatia.android.flare.analytics.audio;

import com.jaltatia.android.flare.util.audio.AudioAlgorithmType;

/**
 * Reports which echo cancellation, noise suppression and gain control algorithms a call uses.
 */
public interface AnalyticsAudioAcousticFeaturesTracking {

    /**
     * An event for AGC, NS and EC's algorithms type that will be used for the current call.
     */
    void analyticsSendAcousticFeaturesEvents(final AudioAlgorithmType ec, final AudioAlgorithmType ns, final AudioAlgorithmType agc);
}
