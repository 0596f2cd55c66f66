/*
 * Produces RingMyPhonesRingphonesImpl objects: get builds one with the no-argument constructor,
 * then sets the CES engine and device handler through the members injector's static methods.
 */
package com.jaltatia.android.flare.settings.ringphones;

import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class RingMyPhonesRingphonesImpl_Factory implements Factory<RingMyPhonesRingphonesImpl> {
  private final Provider<CesEngine> cesEngineProvider;

  private final Provider<DeviceHandler> deviceHandlerProvider;

  public RingMyPhonesRingphonesImpl_Factory(Provider<CesEngine> cesEngineProvider,
      Provider<DeviceHandler> deviceHandlerProvider) {
    this.cesEngineProvider = cesEngineProvider;
    this.deviceHandlerProvider = deviceHandlerProvider;
  }

  @Override
  public RingMyPhonesRingphonesImpl get() {
    // Nothing here caches the result: each get call constructs a new object and asks both
    // providers again.
    RingMyPhonesRingphonesImpl instance = newInstance();
    RingMyPhonesRingphonesImpl_MembersInjector.injectCesEngine(instance, cesEngineProvider.get());
    RingMyPhonesRingphonesImpl_MembersInjector.injectDeviceHandler(instance, deviceHandlerProvider.get());
    return instance;
  }

  public static RingMyPhonesRingphonesImpl_Factory create(Provider<CesEngine> cesEngineProvider,
      Provider<DeviceHandler> deviceHandlerProvider) {
    return new RingMyPhonesRingphonesImpl_Factory(cesEngineProvider, deviceHandlerProvider);
  }

  /**
   * Plain construction that leaves both injected fields null; both must be injected before the
   * object is used.
   */
  public static RingMyPhonesRingphonesImpl newInstance() {
    return new RingMyPhonesRingphonesImpl();
  }
}
