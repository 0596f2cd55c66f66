/*
 * Fills the field-injected dependencies of a CallFactoryImpl that has already been constructed.
 * injectMembers takes one value from each of eight providers and hands it to a matching static
 * setter, which writes it straight into the instance's field. CallFactoryImpl_Factory calls these
 * same static setters right after construction. The Application, which reaches CallFactoryImpl
 * through its constructor, is not handled here. Each injectMembers call overwrites all eight
 * fields with fresh provider values.
 */
package com.jaltatia.android.flare.calls;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallFactoryImpl_MembersInjector implements MembersInjector<CallFactoryImpl> {
  /**
   * Providers are kept and queried on every injectMembers call rather than once at construction. A
   * provider that returns new objects therefore gives each injected instance its own copy.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CesEngine> cesEngineProvider;

  private final Provider<ContactMatcher> contactMatcherProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<DeviceHandler> deviceHandlerProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<CallService> callServiceProvider;

  public CallFactoryImpl_MembersInjector(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CesEngine> cesEngineProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<DeviceHandler> deviceHandlerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<CallService> callServiceProvider) {
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.cesEngineProvider = cesEngineProvider;
    this.contactMatcherProvider = contactMatcherProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.deviceHandlerProvider = deviceHandlerProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.callServiceProvider = callServiceProvider;
  }

  /**
   * Returns the injector typed only as the MembersInjector interface. Its behaviour is the same as
   * calling the constructor with the providers in this order.
   */
  public static MembersInjector<CallFactoryImpl> create(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CesEngine> cesEngineProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<DeviceHandler> deviceHandlerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<CallService> callServiceProvider) {
    return new CallFactoryImpl_MembersInjector(resourcesProvider, preferencesProvider, cesEngineProvider, contactMatcherProvider, capabilitiesProvider, deviceHandlerProvider, callFeatureServiceProvider, callServiceProvider);
  }

  @Override
  public void injectMembers(CallFactoryImpl instance) {
    // The order is resources, preferences, engine, contact matcher, capabilities, device handler,
    // feature service, then call service, matching CallFactoryImpl_Factory.get. If a provider
    // throws, the fields after it are left as they were.
    injectResources(instance, resourcesProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCesEngine(instance, cesEngineProvider.get());
    injectContactMatcher(instance, contactMatcherProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectDeviceHandler(instance, deviceHandlerProvider.get());
    injectCallFeatureService(instance, callFeatureServiceProvider.get());
    injectCallService(instance, callServiceProvider.get());
  }

  /**
   * Carries the ApplicationResources qualifier, which marks which Resources binding fills this
   * field.
   */
  @ApplicationResources
  public static void injectResources(CallFactoryImpl instance, Resources resources) {
    instance.resources = resources;
  }

  /**
   * Carries the DefaultSharedPreferences qualifier, which marks which SharedPreferences binding
   * fills this field.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(CallFactoryImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Writes the field directly, so the field must be visible from this package. No null check is
   * made, so a null value is stored as given.
   */
  public static void injectCesEngine(CallFactoryImpl instance, CesEngine cesEngine) {
    instance.cesEngine = cesEngine;
  }

  public static void injectContactMatcher(CallFactoryImpl instance, ContactMatcher contactMatcher) {
    instance.contactMatcher = contactMatcher;
  }

  public static void injectCapabilities(CallFactoryImpl instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectDeviceHandler(CallFactoryImpl instance, DeviceHandler deviceHandler) {
    instance.deviceHandler = deviceHandler;
  }

  public static void injectCallFeatureService(CallFactoryImpl instance,
      CallFeatureService callFeatureService) {
    instance.callFeatureService = callFeatureService;
  }

  /**
   * This is the last field injectMembers sets. Once it returns, all eight fields listed here have
   * been written.
   */
  public static void injectCallService(CallFactoryImpl instance, CallService callService) {
    instance.callService = callService;
  }
}
