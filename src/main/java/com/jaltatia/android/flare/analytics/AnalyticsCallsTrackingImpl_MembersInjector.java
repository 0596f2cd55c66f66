/*
 * Fills the three injectable fields of an AnalyticsCallsTrackingImpl that already exists.
 * injectMembers asks each provider once and assigns preferences, then tracker, then audioInterface
 * through static setters, which the factory also calls directly after construction. The setters
 * write the protected fields directly, which works because this class is in the same package.
 */
package com.jaltatia.android.flare.analytics;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.media.AudioInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsCallsTrackingImpl_MembersInjector implements MembersInjector<AnalyticsCallsTrackingImpl> {

    /**
     * Providers are asked for a value on each injectMembers call, not when this injector is built.
     */
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<AnalyticsTrackingProfileManager> trackerProvider;
    private final Provider<AudioInterface> audioInterfaceProvider;

    public AnalyticsCallsTrackingImpl_MembersInjector(Provider<SharedPreferences> preferencesProvider,
                                                      Provider<AnalyticsTrackingProfileManager> trackerProvider,
                                                      Provider<AudioInterface> audioInterfaceProvider) {
        this.preferencesProvider = preferencesProvider;
        this.trackerProvider = trackerProvider;
        this.audioInterfaceProvider = audioInterfaceProvider;
    }

    public static MembersInjector<AnalyticsCallsTrackingImpl> create(Provider<SharedPreferences> preferencesProvider,
                                                                     Provider<AnalyticsTrackingProfileManager> trackerProvider,
                                                                     Provider<AudioInterface> audioInterfaceProvider) {
        // Static entry point that wraps the three providers in a new injector.
        return new AnalyticsCallsTrackingImpl_MembersInjector(preferencesProvider, trackerProvider, audioInterfaceProvider);
    }

    @Override
    public void injectMembers(AnalyticsCallsTrackingImpl instance) {
        // Runs the same three assignments the factory performs right after building an instance.
        injectPreferences(instance, preferencesProvider.get());
        injectTracker(instance, trackerProvider.get());
        injectAudioInterface(instance, audioInterfaceProvider.get());
    }

    /**
     * Carries the same qualifier as the field, so the value assigned is the default shared
     * preferences binding.
     */
    @DefaultSharedPreferences
    public static void injectPreferences(AnalyticsCallsTrackingImpl instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectTracker(AnalyticsCallsTrackingImpl instance, AnalyticsTrackingProfileManager tracker) {
        instance.tracker = tracker;
    }

    public static void injectAudioInterface(AnalyticsCallsTrackingImpl instance, AudioInterface audioInterface) {
        instance.audioInterface = audioInterface;
    }
}
