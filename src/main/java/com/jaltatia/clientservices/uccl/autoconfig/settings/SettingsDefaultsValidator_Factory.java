/*
 * Builds SettingsDefaultsValidator instances for Dagger from providers of shared preferences and
 * resources, asking each provider for a value only when get is called.
 */
package com.jaltatia.clientservices.uccl.autoconfig.settings;

import android.content.SharedPreferences;
import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsDefaultsValidator_Factory implements Factory<SettingsDefaultsValidator> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Resources> resourcesProvider;

  public SettingsDefaultsValidator_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Resources> resourcesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public SettingsDefaultsValidator get() {
    // Every call queries both providers and constructs a new validator, which registers itself as
    // a preference listener, unless the surrounding component caches the result.
    return newInstance(sharedPreferencesProvider.get(), resourcesProvider.get());
  }

  public static SettingsDefaultsValidator_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Resources> resourcesProvider) {
    return new SettingsDefaultsValidator_Factory(sharedPreferencesProvider, resourcesProvider);
  }

  public static SettingsDefaultsValidator newInstance(SharedPreferences sharedPreferences,
      Resources resources) {
    return new SettingsDefaultsValidator(sharedPreferences, resources);
  }
}
