/*
 * Builds a fully set-up CallOriginationImpl for Dagger: it creates the object with its no-argument
 * constructor, fills the four injected fields from their providers, and then calls
 * registerForEvents. The field writes must come before that call, because registerForEvents reads
 * preferences and registers the instance as a preference listener. Each get call asks every
 * provider again and returns a new instance; keeping a single instance depends on how the factory
 * is used.
 */
package com.jaltatia.android.flare.callOrigination.models;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallOriginationImpl_Factory implements Factory<CallOriginationImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<DeviceHandler> deviceHandlerProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  public CallOriginationImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<DeviceHandler> deviceHandlerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.deviceHandlerProvider = deviceHandlerProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
  }

  @Override
  public CallOriginationImpl get() {
    CallOriginationImpl instance = newInstance();
    CallOriginationImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallOriginationImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    CallOriginationImpl_MembersInjector.injectDeviceHandler(instance, deviceHandlerProvider.get());
    CallOriginationImpl_MembersInjector
        .injectCallFeatureService(instance, callFeatureServiceProvider.get());
    // Runs last so preferences is already set; the instance is listening for preference changes
    // before it is returned.
    CallOriginationImpl_MembersInjector.injectRegisterForEvents(instance);
    return instance;
  }

  public static CallOriginationImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<DeviceHandler> deviceHandlerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider) {
    return new CallOriginationImpl_Factory(
        preferencesProvider,
        capabilitiesProvider,
        deviceHandlerProvider,
        callFeatureServiceProvider);
  }

  /**
   * Returns a bare object with null fields and no preference listener; it must be injected before
   * use.
   */
  public static CallOriginationImpl newInstance() {
    return new CallOriginationImpl();
  }
}
