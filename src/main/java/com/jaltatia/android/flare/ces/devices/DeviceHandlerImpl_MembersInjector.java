/*
 * Fills DeviceHandlerImpl's single injected field, the preferences, from its provider.
 * DeviceHandlerImpl_Factory calls the same static setter after construction.
 */
package com.jaltatia.android.flare.ces.devices;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceHandlerImpl_MembersInjector implements MembersInjector<DeviceHandlerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceHandlerImpl_MembersInjector(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<DeviceHandlerImpl> create(
      Provider<SharedPreferences> preferencesProvider) {
    return new DeviceHandlerImpl_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(DeviceHandlerImpl instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * The qualifier selects the DefaultSharedPreferences binding, which getCallUsingDevice later
   * reads.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(DeviceHandlerImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
