/*
 * Creates CESSelfPresenceManager for Dagger. get calls the constructor with the engine, then sets
 * the three inherited fields through AbstractSelfPresenceManager_MembersInjector. Because the
 * fields are injected after construction, the constructor's cache fill and logging run before
 * capabilities, shared preferences and analytics tracking are set. Each get builds a new instance
 * from fresh provider values; keeping a single instance is left to whatever holds this factory.
 */
package com.jaltatia.android.flare.presence;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.engine.CesEngine;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CESSelfPresenceManager_Factory implements Factory<CESSelfPresenceManager> {
  /**
   * Providers are stored rather than values, so each dependency is fetched when get runs.
   */
  private final Provider<CesEngine> engineProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  public CESSelfPresenceManager_Factory(
      Provider<CesEngine> engineProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider) {
    this.engineProvider = engineProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsFeatureTrackingProvider = analyticsFeatureTrackingProvider;
  }

  @Override
  public CESSelfPresenceManager get() {
    CESSelfPresenceManager instance = newInstance(engineProvider.get());
    AbstractSelfPresenceManager_MembersInjector.injectCapabilities(
        instance, capabilitiesProvider.get());
    AbstractSelfPresenceManager_MembersInjector.injectSharedPreferences(
        instance, sharedPreferencesProvider.get());
    AbstractSelfPresenceManager_MembersInjector.injectAnalyticsFeatureTracking(
        instance, analyticsFeatureTrackingProvider.get());
    return instance;
  }

  public static CESSelfPresenceManager_Factory create(
      Provider<CesEngine> engineProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider) {
    return new CESSelfPresenceManager_Factory(
        engineProvider,
        capabilitiesProvider,
        sharedPreferencesProvider,
        analyticsFeatureTrackingProvider);
  }

  /**
   * Runs only the constructor; the inherited fields stay unset until a members injector fills
   * them.
   */
  public static CESSelfPresenceManager newInstance(CesEngine engine) {
    return new CESSelfPresenceManager(engine);
  }
}
