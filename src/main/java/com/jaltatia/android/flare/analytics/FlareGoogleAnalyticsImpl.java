/*
 * Keeps Google Analytics, Firebase Analytics and the shared tracking profile in step with the
 * user's analytics preference. enableGoogleAnalyticsWhenPreferenceSet reads the preference once
 * and pushes the result to all three. The profile becomes DEFAULT or OFF, the Google opt-out flag
 * is set to the inverse, and Firebase collection follows the value directly. The constructor
 * registers this object as a preference listener, and a change to the quality improvement key
 * reruns the same sequence. analyticsTrackingProfileManager is field-injected after construction,
 * so it is not yet set inside the constructor.
 */
package com.jaltatia.android.flare.analytics;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FlareGoogleAnalyticsImpl implements FlareGoogleAnalytics, SharedPreferences.OnSharedPreferenceChangeListener {

    private final Logger log = LoggerFactory.getLogger(FlareGoogleAnalyticsImpl.class);
    private final SharedPreferences preferences;
    private final GoogleAnalytics analytics;
    private final FirebaseAnalytics firebaseAnalytics;

    @Inject
    protected AnalyticsTrackingProfileManager analyticsTrackingProfileManager;

    @Inject
    public FlareGoogleAnalyticsImpl(final FirebaseAnalytics firebaseAnalytics, final GoogleAnalytics googleAnalytics, @DefaultSharedPreferences final SharedPreferences preferences) {

        this.preferences = preferences;
        this.analytics = googleAnalytics;
        this.firebaseAnalytics = firebaseAnalytics;

        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean isGoogleAnalyticsEnabled() {
        return PreferencesUtil.isAnalyticsEnabled(preferences);
    }

    /**
     * isEnabled false becomes opt-out true, and the reverse.
     */
    private void enableGoogleAnalytics(boolean isEnabled) {

        //When true we will opt out of google tracking.
        analytics.setAppOptOut(!isEnabled);

        //Firebase collection follows the setting directly.
        firebaseAnalytics.setAnalyticsCollectionEnabled(isEnabled);
    }

    private void setAnalyticsTrackingProfile(boolean isEnabled) {
        TrackingProfile profile = isEnabled ? TrackingProfile.DEFAULT : TrackingProfile.OFF;
        analyticsTrackingProfileManager.setTrackingProfile(profile);
    }

    @Override
    public void enableGoogleAnalyticsWhenPreferenceSet() {

        boolean isEnabled = isGoogleAnalyticsEnabled();

        log.info("Google analytics is {}", isEnabled? "ON" : "OFF");
        log.info("Firebase analytics is {}", isEnabled? "ON" : "OFF");

        // The profile is updated before the SDK flags, so sends through the profile manager follow
        // the new setting as soon as this line runs.
        setAnalyticsTrackingProfile(isEnabled);
        enableGoogleAnalytics(isEnabled);
    }

    @Override
    public boolean isGoogleAnalyticsEnabledInServiceDiscovery() {
        // Reads the stored boolean under key google_analytics_enabled and returns true when the
        // key is absent.
        return preferences.getBoolean("google_analytics_enabled", true);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only this key triggers a refresh; changes to any other preference are ignored.
        if ("prefs_quality_improvement".equals(key)) {
            boolean isEnabled = isGoogleAnalyticsEnabled();
            log.debug("Quality improvement is {}", (isEnabled? "Enabled" : "Disabled"));
            enableGoogleAnalyticsWhenPreferenceSet();
        }
    }
}
