/*
 * Dagger factory for DeviceHandlerImpl. get() constructs it with an engine and DAOFactory from
 * their providers, then sets the preferences field through DeviceHandlerImpl_MembersInjector. Each
 * call builds a new instance.
 */
package com.jaltatia.android.flare.ces.devices;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.onex.db.DAOFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceHandlerImpl_Factory implements Factory<DeviceHandlerImpl> {
  private final Provider<CesEngine> engineProvider;

  private final Provider<DAOFactory> factoryProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceHandlerImpl_Factory(
      Provider<CesEngine> engineProvider,
      Provider<DAOFactory> factoryProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.engineProvider = engineProvider;
    this.factoryProvider = factoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DeviceHandlerImpl get() {
    // Preferences are set only after the constructor returns, so the field is still null while the
    // constructor and the superclass constructor run.
    DeviceHandlerImpl instance = newInstance(engineProvider.get(), factoryProvider.get());
    DeviceHandlerImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  public static DeviceHandlerImpl_Factory create(
      Provider<CesEngine> engineProvider,
      Provider<DAOFactory> factoryProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new DeviceHandlerImpl_Factory(engineProvider, factoryProvider, preferencesProvider);
  }

  public static DeviceHandlerImpl newInstance(CesEngine engine, DAOFactory factory) {
    return new DeviceHandlerImpl(engine, factory);
  }
}
