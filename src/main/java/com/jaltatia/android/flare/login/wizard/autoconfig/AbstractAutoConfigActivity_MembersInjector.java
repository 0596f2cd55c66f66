/*
 * Fills the injected fields of an AbstractAutoConfigActivity from four Dagger providers.
 * injectMembers first sets the Android injector through DaggerAppCompatActivity_MembersInjector.
 * It then sets the facade, analytics tracker and preferences through the static setters below,
 * taking one value from each provider per call. AbstractAddressPromptActivity_MembersInjector
 * calls the same static setters, so both injectors fill these fields in the same way.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsConfigTracking;
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class AbstractAutoConfigActivity_MembersInjector implements MembersInjector<AbstractAutoConfigActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider;

  private final Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Keeps the providers only; values are fetched when injectMembers runs, so each call receives
   * whatever the providers return at that time.
   */
  public AbstractAutoConfigActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider,
      Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.autoConfigurationFacadeProvider = autoConfigurationFacadeProvider;
    this.analyticsConfigTrackingProvider = analyticsConfigTrackingProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<AbstractAutoConfigActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider,
      Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new AbstractAutoConfigActivity_MembersInjector(androidInjectorProvider,
        autoConfigurationFacadeProvider, analyticsConfigTrackingProvider, preferencesProvider);
  }

  /**
   * The Android injector, declared higher in the class hierarchy, is set before the three fields
   * this class declares.
   */
  @Override
  public void injectMembers(AbstractAutoConfigActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAutoConfigurationFacade(instance, autoConfigurationFacadeProvider.get());
    injectAnalyticsConfigTracking(instance, analyticsConfigTrackingProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Each static setter assigns one field directly, so the field must stay visible to this package.
   */
  public static void injectAutoConfigurationFacade(AbstractAutoConfigActivity instance,
      AutoConfigurationFacade autoConfigurationFacade) {
    instance.autoConfigurationFacade = autoConfigurationFacade;
  }

  public static void injectAnalyticsConfigTracking(AbstractAutoConfigActivity instance,
      AnalyticsConfigTracking analyticsConfigTracking) {
    instance.analyticsConfigTracking = analyticsConfigTracking;
  }

  /**
   * The qualifier picks the same SharedPreferences binding that the field itself is marked with in
   * AbstractAutoConfigActivity.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(AbstractAutoConfigActivity instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
