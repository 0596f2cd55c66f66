/*
 * Builds AnalyticsCallsTrackingImpl instances from four providers. get() calls the constructor
 * with a freshly provided Resources, and then sets the three injected fields through the static
 * methods of AnalyticsCallsTrackingImpl_MembersInjector. Each call to get() asks every provider
 * again and returns a new instance.
 */
package com.jaltatia.android.flare.analytics;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.clientservices.media.AudioInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The four provider fields hold the sources for the constructor argument and the three injected
 * fields.
 */
public final class AnalyticsCallsTrackingImpl_Factory implements Factory<AnalyticsCallsTrackingImpl> {

    private final Provider<Resources> resourcesProvider;
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<AnalyticsTrackingProfileManager> trackerProvider;
    private final Provider<AudioInterface> audioInterfaceProvider;

    public AnalyticsCallsTrackingImpl_Factory(Provider<Resources> resourcesProvider,
                                              Provider<SharedPreferences> preferencesProvider,
                                              Provider<AnalyticsTrackingProfileManager> trackerProvider,
                                              Provider<AudioInterface> audioInterfaceProvider) {
        this.resourcesProvider = resourcesProvider;
        this.preferencesProvider = preferencesProvider;
        this.trackerProvider = trackerProvider;
        this.audioInterfaceProvider = audioInterfaceProvider;
    }

    @Override
    public AnalyticsCallsTrackingImpl get() {
        // The fields are set only after the constructor returns, which is why the constructor must
        // not use preferences, tracker or audioInterface.
        AnalyticsCallsTrackingImpl instance = newInstance(resourcesProvider.get());
        AnalyticsCallsTrackingImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
        AnalyticsCallsTrackingImpl_MembersInjector.injectTracker(instance, trackerProvider.get());
        AnalyticsCallsTrackingImpl_MembersInjector.injectAudioInterface(instance, audioInterfaceProvider.get());
        return instance;
    }

    /**
     * Static entry point that wraps the four providers in a new factory.
     */
    public static AnalyticsCallsTrackingImpl_Factory create(Provider<Resources> resourcesProvider,
                                                            Provider<SharedPreferences> preferencesProvider,
                                                            Provider<AnalyticsTrackingProfileManager> trackerProvider,
                                                            Provider<AudioInterface> audioInterfaceProvider) {
        return new AnalyticsCallsTrackingImpl_Factory(resourcesProvider, preferencesProvider, trackerProvider, audioInterfaceProvider);
    }

    /**
     * Builds an instance with the constructor argument only; the caller has to set the three
     * fields afterwards.
     */
    public static AnalyticsCallsTrackingImpl newInstance(Resources resources) {
        return new AnalyticsCallsTrackingImpl(resources);
    }
}
