/*
 * Fills the two injected fields of an existing RingMyPhonesRingphonesImpl. injectMembers takes one
 * value from each provider and assigns it through the static helpers. The factory also calls those
 * helpers directly after it constructs an instance.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RingMyPhonesRingphonesImpl_MembersInjector
    implements MembersInjector<RingMyPhonesRingphonesImpl> {
  private final Provider<CesEngine> cesEngineProvider;

  private final Provider<DeviceHandler> deviceHandlerProvider;

  public RingMyPhonesRingphonesImpl_MembersInjector(
      Provider<CesEngine> cesEngineProvider, Provider<DeviceHandler> deviceHandlerProvider) {
    this.cesEngineProvider = cesEngineProvider;
    this.deviceHandlerProvider = deviceHandlerProvider;
  }

  public static MembersInjector<RingMyPhonesRingphonesImpl> create(
      Provider<CesEngine> cesEngineProvider, Provider<DeviceHandler> deviceHandlerProvider) {
    return new RingMyPhonesRingphonesImpl_MembersInjector(cesEngineProvider, deviceHandlerProvider);
  }

  /**
   * Each call asks the providers again, so whether two injections share the same engine or handler
   * depends on how the providers were scoped.
   */
  @Override
  public void injectMembers(RingMyPhonesRingphonesImpl instance) {
    injectCesEngine(instance, cesEngineProvider.get());
    injectDeviceHandler(instance, deviceHandlerProvider.get());
  }

  /**
   * This is static so the factory can set the field without a MembersInjector object. It writes
   * the protected field directly, which works because both classes are in the same package.
   */
  public static void injectCesEngine(
      RingMyPhonesRingphonesImpl instance, CesEngine cesEngine) {
    instance.cesEngine = cesEngine;
  }

  public static void injectDeviceHandler(
      RingMyPhonesRingphonesImpl instance, DeviceHandler deviceHandler) {
    instance.deviceHandler = deviceHandler;
  }
}
