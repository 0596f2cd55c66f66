/*
 * Performs field and method injection for a CallOriginationImpl that already exists: it assigns
 * preferences, capabilities, the device handler and the call feature service, then calls
 * registerForEvents. The static inject methods are also used by CallOriginationImpl_Factory, so
 * both paths follow the same order. Direct assignment works because the target fields are
 * protected and this class sits in the same package. registerForEvents must stay last, since it
 * reads the injected preferences to seed the stored SIP user ID and to register for change
 * callbacks.
 */
package com.jaltatia.android.flare.callOrigination.models;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallOriginationImpl_MembersInjector
    implements MembersInjector<CallOriginationImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<DeviceHandler> deviceHandlerProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  public CallOriginationImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<DeviceHandler> deviceHandlerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.deviceHandlerProvider = deviceHandlerProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
  }

  public static MembersInjector<CallOriginationImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<DeviceHandler> deviceHandlerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider) {
    return new CallOriginationImpl_MembersInjector(
        preferencesProvider,
        capabilitiesProvider,
        deviceHandlerProvider,
        callFeatureServiceProvider);
  }

  @Override
  public void injectMembers(CallOriginationImpl instance) {
    // Each call fetches values from the providers again, so calling injectMembers again replaces
    // the dependencies and runs registerForEvents once more.
    injectPreferences(instance, preferencesProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectDeviceHandler(instance, deviceHandlerProvider.get());
    injectCallFeatureService(instance, callFeatureServiceProvider.get());
    injectRegisterForEvents(instance);
  }

  /**
   * The qualifier matches the one on the field, so the default shared preferences instance is the
   * one supplied.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(
      CallOriginationImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCapabilities(CallOriginationImpl instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectDeviceHandler(
      CallOriginationImpl instance, DeviceHandler deviceHandler) {
    instance.deviceHandler = deviceHandler;
  }

  public static void injectCallFeatureService(
      CallOriginationImpl instance, CallFeatureService callFeatureService) {
    instance.callFeatureService = callFeatureService;
  }

  public static void injectRegisterForEvents(CallOriginationImpl instance) {
    // Reads the saved SIP user ID and attaches the preference listener; it would fail on a null
    // preferences field, so preferences must be injected first.
    instance.registerForEvents();
  }
}
