/*
 * Sets the two injected fields of a RingMyPhonesRingphonesImpl, the CES engine and then the device
 * handler, from stored providers. The static setters are also called directly by
 * RingMyPhonesRingphonesImpl_Factory.
 */
package com.jaltatia.android.flare.settings.ringphones;

import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class RingMyPhonesRingphonesImpl_MembersInjector implements MembersInjector<RingMyPhonesRingphonesImpl> {
  private final Provider<CesEngine> cesEngineProvider;

  private final Provider<DeviceHandler> deviceHandlerProvider;

  public RingMyPhonesRingphonesImpl_MembersInjector(Provider<CesEngine> cesEngineProvider,
      Provider<DeviceHandler> deviceHandlerProvider) {
    this.cesEngineProvider = cesEngineProvider;
    this.deviceHandlerProvider = deviceHandlerProvider;
  }

  public static MembersInjector<RingMyPhonesRingphonesImpl> create(
      Provider<CesEngine> cesEngineProvider, Provider<DeviceHandler> deviceHandlerProvider) {
    return new RingMyPhonesRingphonesImpl_MembersInjector(cesEngineProvider, deviceHandlerProvider);
  }

  @Override
  public void injectMembers(RingMyPhonesRingphonesImpl instance) {
    // Makes one provider call per field on each injectMembers; if the engine provider throws,
    // deviceHandler stays unset.
    injectCesEngine(instance, cesEngineProvider.get());
    injectDeviceHandler(instance, deviceHandlerProvider.get());
  }

  public static void injectCesEngine(RingMyPhonesRingphonesImpl instance, CesEngine cesEngine) {
    // Writes the protected field directly, which compiles because this class shares the
    // implementation's package.
    instance.cesEngine = cesEngine;
  }

  public static void injectDeviceHandler(RingMyPhonesRingphonesImpl instance,
      DeviceHandler deviceHandler) {
    instance.deviceHandler = deviceHandler;
  }
}
