/*
 * Writes the four dependencies shared by every server error plugin into their protected fields.
 * The static inject helpers are used by injectMembers here and by each concrete plugin's factory
 * and injector, so field assignment lives in one place. Each helper assigns the field directly,
 * which works because this class is in the same package as the plugin.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractServerErrorSourcePlugin_MembersInjector implements MembersInjector<AbstractServerErrorSourcePlugin> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  public AbstractServerErrorSourcePlugin_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider) {
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.analyticsErrorTrackingProvider = analyticsErrorTrackingProvider;
  }

  public static MembersInjector<AbstractServerErrorSourcePlugin> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider) {
    return new AbstractServerErrorSourcePlugin_MembersInjector(preferencesProvider, capabilitiesProvider, errorRaiserProvider, analyticsErrorTrackingProvider);
  }

  @Override
  public void injectMembers(AbstractServerErrorSourcePlugin instance) {
    // Each provider is asked once per call. No subclass registration method is invoked here, so
    // using this injector alone leaves a plugin without event subscriptions.
    injectPreferences(instance, preferencesProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectErrorRaiser(instance, errorRaiserProvider.get());
    injectAnalyticsErrorTracking(instance, analyticsErrorTrackingProvider.get());
  }

  /**
   * The qualifier selects the same SharedPreferences binding as the qualifier on the field.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(AbstractServerErrorSourcePlugin instance,
      SharedPreferences preferences) {
    // Overwrites any earlier value. There is no null check, so a provider that returns null leaves
    // the field null.
    instance.preferences = preferences;
  }

  public static void injectCapabilities(AbstractServerErrorSourcePlugin instance,
      Capabilities capabilities) {
    // Plain field write with no validation; later calls replace the value.
    instance.capabilities = capabilities;
  }

  public static void injectErrorRaiser(AbstractServerErrorSourcePlugin instance,
      ErrorRaiser errorRaiser) {
    instance.errorRaiser = errorRaiser;
  }

  public static void injectAnalyticsErrorTracking(AbstractServerErrorSourcePlugin instance,
      AnalyticsErrorTracking analyticsErrorTracking) {
    instance.analyticsErrorTracking = analyticsErrorTracking;
  }
}
