/*
 * Builds RingMyPhonesRingphonesImpl objects by calling the no-argument constructor and then
 * filling the engine and device handler fields from the two providers. Every get call makes a new
 * instance and asks both providers again, and nothing in this class reuses an earlier result.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RingMyPhonesRingphonesImpl_Factory
    implements Factory<RingMyPhonesRingphonesImpl> {
  private final Provider<CesEngine> cesEngineProvider;

  private final Provider<DeviceHandler> deviceHandlerProvider;

  public RingMyPhonesRingphonesImpl_Factory(
      Provider<CesEngine> cesEngineProvider, Provider<DeviceHandler> deviceHandlerProvider) {
    this.cesEngineProvider = cesEngineProvider;
    this.deviceHandlerProvider = deviceHandlerProvider;
  }

  @Override
  public RingMyPhonesRingphonesImpl get() {
    // The class receives its dependencies through fields, not constructor arguments, so cesEngine
    // and deviceHandler stay null until the two inject calls below run.
    RingMyPhonesRingphonesImpl instance = newInstance();
    RingMyPhonesRingphonesImpl_MembersInjector.injectCesEngine(
        instance, cesEngineProvider.get());
    RingMyPhonesRingphonesImpl_MembersInjector.injectDeviceHandler(
        instance, deviceHandlerProvider.get());
    return instance;
  }

  public static RingMyPhonesRingphonesImpl_Factory create(
      Provider<CesEngine> cesEngineProvider, Provider<DeviceHandler> deviceHandlerProvider) {
    return new RingMyPhonesRingphonesImpl_Factory(cesEngineProvider, deviceHandlerProvider);
  }

  /**
   * Returns an instance with no dependencies set. A caller of newInstance must inject both fields
   * before using it.
   */
  public static RingMyPhonesRingphonesImpl newInstance() {
    return new RingMyPhonesRingphonesImpl();
  }
}
