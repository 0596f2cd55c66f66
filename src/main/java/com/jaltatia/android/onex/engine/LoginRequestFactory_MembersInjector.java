/*
 * Sets the two injected fields of an existing LoginRequestFactory, preferences first and then the
 * device ID calculator, taking each value from its provider when injectMembers runs.
 */
package com.jaltatia.android.onex.engine;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.app.DeviceIDCalculator;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginRequestFactory_MembersInjector implements MembersInjector<LoginRequestFactory> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DeviceIDCalculator> deviceIDCalculatorProvider;

  public LoginRequestFactory_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DeviceIDCalculator> deviceIDCalculatorProvider) {
    this.preferencesProvider = preferencesProvider;
    this.deviceIDCalculatorProvider = deviceIDCalculatorProvider;
  }

  public static MembersInjector<LoginRequestFactory> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DeviceIDCalculator> deviceIDCalculatorProvider) {
    return new LoginRequestFactory_MembersInjector(preferencesProvider, deviceIDCalculatorProvider);
  }

  /**
   * Queries both providers on every call, so a second injection replaces both fields with freshly
   * provided values.
   */
  @Override
  public void injectMembers(LoginRequestFactory instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectDeviceIDCalculator(instance, deviceIDCalculatorProvider.get());
  }

  /**
   * The qualifier marks which SharedPreferences binding is expected; the setter itself assigns
   * whatever it is given.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(
      LoginRequestFactory instance, SharedPreferences preferences) {
    // Writing the field directly requires it to be non-private and in this package.
    instance.preferences = preferences;
  }

  public static void injectDeviceIDCalculator(
      LoginRequestFactory instance, DeviceIDCalculator deviceIDCalculator) {
    instance.deviceIDCalculator = deviceIDCalculator;
  }
}
