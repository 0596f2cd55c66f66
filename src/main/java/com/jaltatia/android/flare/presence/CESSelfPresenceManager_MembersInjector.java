/*
 * Fills the three inherited fields of an already built CESSelfPresenceManager. Each field is set
 * by delegating to AbstractSelfPresenceManager_MembersInjector with a value taken from its
 * provider. It sets the same fields, in the same order, as CESSelfPresenceManager_Factory.get, so
 * it suits an instance created through newInstance.
 */
package com.jaltatia.android.flare.presence;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CESSelfPresenceManager_MembersInjector
    implements MembersInjector<CESSelfPresenceManager> {
  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  public CESSelfPresenceManager_MembersInjector(
      Provider<Capabilities> capabilitiesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider) {
    this.capabilitiesProvider = capabilitiesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsFeatureTrackingProvider = analyticsFeatureTrackingProvider;
  }

  public static MembersInjector<CESSelfPresenceManager> create(
      Provider<Capabilities> capabilitiesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider) {
    return new CESSelfPresenceManager_MembersInjector(
        capabilitiesProvider, sharedPreferencesProvider, analyticsFeatureTrackingProvider);
  }

  /**
   * Each call takes new values from all three providers.
   */
  @Override
  public void injectMembers(CESSelfPresenceManager instance) {
    AbstractSelfPresenceManager_MembersInjector.injectCapabilities(
        instance, capabilitiesProvider.get());
    AbstractSelfPresenceManager_MembersInjector.injectSharedPreferences(
        instance, sharedPreferencesProvider.get());
    AbstractSelfPresenceManager_MembersInjector.injectAnalyticsFeatureTracking(
        instance, analyticsFeatureTrackingProvider.get());
  }
}
