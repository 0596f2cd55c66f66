/*
 * Supplies LoginRequestFactory instances: each get call creates a new one with the no-argument
 * constructor, then sets its preferences and device ID calculator fields from the two providers
 * through the members injector's static setters.
 */
package com.jaltatia.android.onex.engine;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.app.DeviceIDCalculator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRequestFactory_Factory implements Factory<LoginRequestFactory> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DeviceIDCalculator> deviceIDCalculatorProvider;

  public LoginRequestFactory_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DeviceIDCalculator> deviceIDCalculatorProvider) {
    this.preferencesProvider = preferencesProvider;
    this.deviceIDCalculatorProvider = deviceIDCalculatorProvider;
  }

  @Override
  public LoginRequestFactory get() {
    // Constructs first and injects afterwards; an instance from newInstance alone has both fields
    // null.
    LoginRequestFactory instance = newInstance();
    LoginRequestFactory_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    LoginRequestFactory_MembersInjector.injectDeviceIDCalculator(
        instance, deviceIDCalculatorProvider.get());
    return instance;
  }

  /**
   * Returns a new factory on every call.
   */
  public static LoginRequestFactory_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DeviceIDCalculator> deviceIDCalculatorProvider) {
    return new LoginRequestFactory_Factory(preferencesProvider, deviceIDCalculatorProvider);
  }

  public static LoginRequestFactory newInstance() {
    return new LoginRequestFactory();
  }
}
