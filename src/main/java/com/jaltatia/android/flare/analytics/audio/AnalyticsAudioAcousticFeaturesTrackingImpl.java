/*
 * Reports the three audio algorithm types chosen for a call as four analytics events under one
 * category. It sends one event per algorithm and then one event whose label joins all three names.
 * The constructor takes only the application Resources. The tracker field is filled in by
 * injection after construction, so events can be sent only once it is set.
 */
package com.jaltatia.android.flare.analytics.audio;

import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.util.audio.AudioAlgorithmType;

import javax.inject.Inject;

/**
 * Manages audio component's acoustic features analytics GAI statistics.
 *
 */
public class AnalyticsAudioAcousticFeaturesTrackingImpl implements AnalyticsAudioAcousticFeaturesTracking {

    /**
     * Stays null until field injection runs after the constructor.
     */
    @Inject protected AnalyticsTrackingProfileManager tracker;
    private final Resources resources;

    @Inject
    public AnalyticsAudioAcousticFeaturesTrackingImpl(@ApplicationResources final Resources resources) {
        this.resources = resources;
    }

    @Override
    public void analyticsSendAcousticFeaturesEvents(final AudioAlgorithmType ec, final AudioAlgorithmType ns, final AudioAlgorithmType agc) {
        String category = resources.getString(R.string.ga_category_audio_acoustics);

        // Each event carries a value of 0. Because name() is called on ec, ns and agc, a null
        // argument throws before the remaining events are sent.
        tracker.sendEvent(category, resources.getString(R.string.ga_action_audio_effect_EC), ec.name(), 0L);
        tracker.sendEvent(category, resources.getString(R.string.ga_action_audio_effect_NS), ns.name(), 0L);
        tracker.sendEvent(category, resources.getString(R.string.ga_action_audio_effect_AGC), agc.name(), 0L);

        // The names are joined in the fixed order ec, ns, agc. For constants named X, Y and Z the
        // label is X_Y_Z.
        String collection = ec.name() + "_" + ns.name() + "_" + agc.name();
        tracker.sendEvent(category, resources.getString(R.string.ga_action_audio_effects_EC_NS_AGC), collection, 0L);
    }
}
