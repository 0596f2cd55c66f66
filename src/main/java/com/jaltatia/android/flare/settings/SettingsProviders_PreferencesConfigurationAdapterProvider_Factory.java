/*
 * Dagger factory that creates a fresh SettingsProviders.PreferencesConfigurationAdapterProvider on
 * every get(). It passes in the Application read from the supplied provider at that moment, and
 * create() is a static shortcut for the constructor.
 */
package com.jaltatia.android.flare.settings;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsProviders_PreferencesConfigurationAdapterProvider_Factory implements Factory<SettingsProviders.PreferencesConfigurationAdapterProvider> {
  private final Provider<Application> applicationProvider;

  public SettingsProviders_PreferencesConfigurationAdapterProvider_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SettingsProviders.PreferencesConfigurationAdapterProvider get() {
    // Each call builds a new wrapper, so the FlareApplication cast and the component lookup run
    // again every time.
    return new SettingsProviders.PreferencesConfigurationAdapterProvider(applicationProvider.get());
  }

  public static SettingsProviders_PreferencesConfigurationAdapterProvider_Factory create(
      Provider<Application> applicationProvider) {
    return new SettingsProviders_PreferencesConfigurationAdapterProvider_Factory(applicationProvider);
  }
}
