/*
 * Fills four fields of an already built SettingsHandler: the engine, the shared preferences, the
 * error-event notifier and the analytics tracker. injectMembers takes one value from each held
 * provider and hands it to the matching static setter. SettingsHandler_Factory calls the same
 * static setters directly with values it fetched itself, so both paths assign the fields the same
 * way.
 */
package com.jaltatia.android.onex.handlers;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.capabilities.ErrorEventNotifier;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsHandler_MembersInjector implements MembersInjector<SettingsHandler> {
  private final Provider<CesEngine> engineProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ErrorEventNotifier> errorEventNotifierProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  public SettingsHandler_MembersInjector(
      Provider<CesEngine> engineProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ErrorEventNotifier> errorEventNotifierProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider) {
    this.engineProvider = engineProvider;
    this.preferencesProvider = preferencesProvider;
    this.errorEventNotifierProvider = errorEventNotifierProvider;
    this.analyticsFeatureTrackingProvider = analyticsFeatureTrackingProvider;
  }

  public static MembersInjector<SettingsHandler> create(
      Provider<CesEngine> engineProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ErrorEventNotifier> errorEventNotifierProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider) {
    return new SettingsHandler_MembersInjector(engineProvider, preferencesProvider, errorEventNotifierProvider, analyticsFeatureTrackingProvider);
  }

  /**
   * Each call fetches values from the providers again and overwrites any fields set earlier. A
   * null instance makes injectEngine throw NullPointerException once the engine has been fetched.
   */
  @Override
  public void injectMembers(SettingsHandler instance) {
    injectEngine(instance, engineProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectErrorEventNotifier(instance, errorEventNotifierProvider.get());
    injectAnalyticsFeatureTracking(instance, analyticsFeatureTrackingProvider.get());
  }

  /**
   * Plain field assignment with no check, so a null engine is stored as given. The field must be
   * visible from this package for the assignment to compile.
   */
  public static void injectEngine(SettingsHandler instance, CesEngine engine) {
    instance.engine = engine;
  }

  /**
   * The DefaultSharedPreferences qualifier marks which SharedPreferences binding belongs in this
   * field, so the preferences provider passed in must supply that qualified instance.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(SettingsHandler instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectErrorEventNotifier(SettingsHandler instance,
      ErrorEventNotifier errorEventNotifier) {
    instance.errorEventNotifier = errorEventNotifier;
  }

  public static void injectAnalyticsFeatureTracking(SettingsHandler instance,
      AnalyticsFeatureTracking analyticsFeatureTracking) {
    instance.analyticsFeatureTracking = analyticsFeatureTracking;
  }
}
