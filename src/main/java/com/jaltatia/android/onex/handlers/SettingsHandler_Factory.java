/*
 * Builds ready-to-use SettingsHandler objects for Dagger. The constructor takes only Resources,
 * and the engine, preferences, error-event notifier and analytics tracker are then written into
 * the new object through the static setters of SettingsHandler_MembersInjector. The factory holds
 * providers rather than values, so each get() call asks every provider again and builds a new
 * handler.
 */
package com.jaltatia.android.onex.handlers;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.capabilities.ErrorEventNotifier;
import com.jaltatia.android.flare.ces.engine.CesEngine;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsHandler_Factory implements Factory<SettingsHandler> {
  /**
   * Only this provider feeds the constructor; the other four feed field setters after
   * construction.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<CesEngine> engineProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ErrorEventNotifier> errorEventNotifierProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  public SettingsHandler_Factory(
      Provider<Resources> resourcesProvider,
      Provider<CesEngine> engineProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ErrorEventNotifier> errorEventNotifierProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider) {
    this.resourcesProvider = resourcesProvider;
    this.engineProvider = engineProvider;
    this.preferencesProvider = preferencesProvider;
    this.errorEventNotifierProvider = errorEventNotifierProvider;
    this.analyticsFeatureTrackingProvider = analyticsFeatureTrackingProvider;
  }

  @Override
  public SettingsHandler get() {
    // Construction must come first because the setters below write into fields of an object that
    // already exists. The providers are asked in the order resources, engine, preferences,
    // notifier, tracking.
    SettingsHandler instance = newInstance(resourcesProvider.get());
    SettingsHandler_MembersInjector.injectEngine(instance, engineProvider.get());
    SettingsHandler_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    SettingsHandler_MembersInjector.injectErrorEventNotifier(instance, errorEventNotifierProvider.get());
    SettingsHandler_MembersInjector.injectAnalyticsFeatureTracking(instance, analyticsFeatureTrackingProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is fetched until get() is called.
   */
  public static SettingsHandler_Factory create(
      Provider<Resources> resourcesProvider,
      Provider<CesEngine> engineProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ErrorEventNotifier> errorEventNotifierProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider) {
    return new SettingsHandler_Factory(resourcesProvider, engineProvider, preferencesProvider, errorEventNotifierProvider, analyticsFeatureTrackingProvider);
  }

  /**
   * Sets none of the four injected fields, so a caller using this directly must run the four
   * setters itself.
   */
  public static SettingsHandler newInstance(Resources resources) {
    return new SettingsHandler(resources);
  }
}
