/*
 * Builds CallFactoryImpl objects for Dagger in two stages. The Application goes through the
 * constructor, and then eight more dependencies are written onto fields through the static setters
 * of CallFactoryImpl_MembersInjector. Each get() call asks every stored provider exactly once and
 * returns a new object. The factory keeps no built object, and its providers are fixed at
 * construction.
 */
package com.jaltatia.android.flare.calls;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallFactoryImpl_Factory implements Factory<CallFactoryImpl> {
  /**
   * Supplies the only value passed to the CallFactoryImpl constructor. The other eight providers
   * are used only for field injection after the object exists.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CesEngine> cesEngineProvider;

  private final Provider<ContactMatcher> contactMatcherProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<DeviceHandler> deviceHandlerProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<CallService> callServiceProvider;

  public CallFactoryImpl_Factory(Provider<Application> applicationProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CesEngine> cesEngineProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<DeviceHandler> deviceHandlerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<CallService> callServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.cesEngineProvider = cesEngineProvider;
    this.contactMatcherProvider = contactMatcherProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.deviceHandlerProvider = deviceHandlerProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.callServiceProvider = callServiceProvider;
  }

  @Override
  public CallFactoryImpl get() {
    // Construction must come first so the setter calls below have a target. The fields they write
    // are still unset while the CallFactoryImpl constructor runs, so that constructor cannot rely
    // on them.
    CallFactoryImpl instance = newInstance(applicationProvider.get());
    // Fields are filled in a fixed order, from resources first to call service last, which is the
    // same order injectMembers uses in the members injector. If any provider throws, the later
    // fields stay unset and no object is returned.
    CallFactoryImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
    CallFactoryImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallFactoryImpl_MembersInjector.injectCesEngine(instance, cesEngineProvider.get());
    CallFactoryImpl_MembersInjector.injectContactMatcher(instance, contactMatcherProvider.get());
    CallFactoryImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    CallFactoryImpl_MembersInjector.injectDeviceHandler(instance, deviceHandlerProvider.get());
    CallFactoryImpl_MembersInjector.injectCallFeatureService(instance, callFeatureServiceProvider.get());
    CallFactoryImpl_MembersInjector.injectCallService(instance, callServiceProvider.get());
    return instance;
  }

  /**
   * Static entry point with the same effect as the constructor, taking the providers in the same
   * order.
   */
  public static CallFactoryImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CesEngine> cesEngineProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<DeviceHandler> deviceHandlerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<CallService> callServiceProvider) {
    return new CallFactoryImpl_Factory(applicationProvider, resourcesProvider, preferencesProvider, cesEngineProvider, contactMatcherProvider, capabilitiesProvider, deviceHandlerProvider, callFeatureServiceProvider, callServiceProvider);
  }

  /**
   * Builds the object from the Application alone, with no field injection. Code that calls this
   * directly must fill the eight fields itself, for example through
   * CallFactoryImpl_MembersInjector.
   */
  public static CallFactoryImpl newInstance(Application application) {
    return new CallFactoryImpl(application);
  }
}
