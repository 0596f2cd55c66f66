package com.jaltatia.android.flare.presence;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that sets the three injected fields of AbstractSelfPresenceManager. Each
 * provider is queried once per injectMembers call.
 */
public final class AbstractSelfPresenceManager_MembersInjector implements MembersInjector<AbstractSelfPresenceManager> {

    private final Provider<Capabilities> capabilitiesProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

    /**
     * Constructor
     */
    public AbstractSelfPresenceManager_MembersInjector(Provider<Capabilities> capabilitiesProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider) {
        this.capabilitiesProvider = capabilitiesProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.analyticsFeatureTrackingProvider = analyticsFeatureTrackingProvider;
    }

    /**
     * Create a new instance of the {@link AbstractSelfPresenceManager_MembersInjector}
     *
     * @return a new instance of the {@link AbstractSelfPresenceManager_MembersInjector}
     */
    public static MembersInjector<AbstractSelfPresenceManager> create(Provider<Capabilities> capabilitiesProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider) {
        return new AbstractSelfPresenceManager_MembersInjector(capabilitiesProvider, sharedPreferencesProvider, analyticsFeatureTrackingProvider);
    }

    @Override
    public void injectMembers(AbstractSelfPresenceManager abstractSelfPresenceManager) {
        // The fields are set after construction, so they are still null inside any
        // AbstractSelfPresenceManager constructor.
        injectCapabilities(abstractSelfPresenceManager, capabilitiesProvider.get());
        injectSharedPreferences(abstractSelfPresenceManager, sharedPreferencesProvider.get());
        injectAnalyticsFeatureTracking(abstractSelfPresenceManager, analyticsFeatureTrackingProvider.get());
    }

    /**
     * Injects {@link Capabilities} in {@link AbstractSelfPresenceManager#capabilities}
     * 
     * @param abstractSelfPresenceManager {@link AbstractSelfPresenceManager} to inject
     * @param capabilities {@link Capabilities} to inject with
     */
    public static void injectCapabilities(AbstractSelfPresenceManager abstractSelfPresenceManager, Capabilities capabilities) {
        abstractSelfPresenceManager.capabilities = capabilities;
    }

    /**
     * Injects {@link SharedPreferences} in {@link AbstractSelfPresenceManager#sharedPreferences}
     * 
     * @param abstractSelfPresenceManager {@link AbstractSelfPresenceManager} to inject
     * @param sharedPreferences {@link SharedPreferences} to inject with
     */
    @DefaultSharedPreferences
    public static void injectSharedPreferences(AbstractSelfPresenceManager abstractSelfPresenceManager, SharedPreferences sharedPreferences) {
        abstractSelfPresenceManager.sharedPreferences = sharedPreferences;
    }

    /**
     * Injects {@link AnalyticsFeatureTracking} in {@link AbstractSelfPresenceManager#analyticsFeatureTracking}
     *
     * @param abstractSelfPresenceManager {@link AbstractSelfPresenceManager} to inject
     * @param analyticsFeatureTracking {@link AnalyticsFeatureTracking} to inject with
     */
    public static void injectAnalyticsFeatureTracking(AbstractSelfPresenceManager abstractSelfPresenceManager, AnalyticsFeatureTracking analyticsFeatureTracking) {
        abstractSelfPresenceManager.analyticsFeatureTracking = analyticsFeatureTracking;
    }

}
