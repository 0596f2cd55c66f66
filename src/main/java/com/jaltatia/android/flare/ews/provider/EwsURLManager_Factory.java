/*
 * Supplies EwsURLManager instances for Dagger by resolving the SharedPreferences provider on every
 * get() call and passing the result to the constructor. newInstance does only the construction,
 * for callers that already hold the preferences.
 */
package com.jaltatia.android.flare.ews.provider;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EwsURLManager_Factory implements Factory<EwsURLManager> {
  private final Provider<SharedPreferences> preferencesProvider;

  public EwsURLManager_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public EwsURLManager get() {
    return newInstance(preferencesProvider.get());
  }

  public static EwsURLManager_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new EwsURLManager_Factory(preferencesProvider);
  }

  public static EwsURLManager newInstance(SharedPreferences preferences) {
    return new EwsURLManager(preferences);
  }
}
