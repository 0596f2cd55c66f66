/*
 * Fills the injected fields of SettingsActivity: one Provider is kept per field, and injectMembers
 * sets the superclass fields first and then this class's own two fields. The Android injector is
 * set through the DaggerAppCompatActivity injector, and the auto-config facade, analytics tracking
 * and shared preferences through the AbstractAutoConfigActivity injector. The import operation is
 * wrapped with DoubleCheck.lazy, so it is not built during injection, only on first use.
 */
package com.jaltatia.android.flare.settings;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsConfigTracking;
import com.jaltatia.android.flare.certs.model.Pkcs12FileImportOperation;
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade;
import com.jaltatia.android.flare.login.wizard.autoconfig.AbstractAutoConfigActivity_MembersInjector;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider;

  private final Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<PreferencesApplier> preferencesApplierProvider;

  private final Provider<Pkcs12FileImportOperation> pkcs12ImportLazyProvider;

  public SettingsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider,
      Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<Pkcs12FileImportOperation> pkcs12ImportLazyProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.autoConfigurationFacadeProvider = autoConfigurationFacadeProvider;
    this.analyticsConfigTrackingProvider = analyticsConfigTrackingProvider;
    this.preferencesProvider = preferencesProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
    this.pkcs12ImportLazyProvider = pkcs12ImportLazyProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider,
      Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<Pkcs12FileImportOperation> pkcs12ImportLazyProvider) {
    return new SettingsActivity_MembersInjector(
        androidInjectorProvider,
        autoConfigurationFacadeProvider,
        analyticsConfigTrackingProvider,
        preferencesProvider,
        preferencesApplierProvider,
        pkcs12ImportLazyProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // Superclass fields are injected before this class's fields, so everything is set before the
    // activity uses any of them.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    AbstractAutoConfigActivity_MembersInjector.injectAutoConfigurationFacade(instance, autoConfigurationFacadeProvider.get());
    AbstractAutoConfigActivity_MembersInjector.injectAnalyticsConfigTracking(instance, analyticsConfigTrackingProvider.get());
    AbstractAutoConfigActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectPreferencesApplier(instance, preferencesApplierProvider.get());
    // The provider is not called here; DoubleCheck.lazy calls it on the first get() and then
    // returns the cached instance on every later call.
    injectPkcs12ImportLazy(instance, DoubleCheck.lazy(pkcs12ImportLazyProvider));
  }

  // These static setters write the protected fields directly, which works because this class is in
  // the same package as SettingsActivity.
  public static void injectPreferencesApplier(SettingsActivity instance,
      PreferencesApplier preferencesApplier) {
    instance.preferencesApplier = preferencesApplier;
  }

  public static void injectPkcs12ImportLazy(SettingsActivity instance,
      Lazy<Pkcs12FileImportOperation> pkcs12ImportLazy) {
    instance.pkcs12ImportLazy = pkcs12ImportLazy;
  }
}
