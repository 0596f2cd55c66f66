/*
 * Builds a CES server. It constructs it with no arguments, assigns the inherited preferences and
 * service config checker, then cesEngine, and finally calls registerForEvents. Each get() creates
 * a new instance and draws one value from each provider.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CESServerImpl_Factory implements Factory<CESServerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<CesEngine> cesEngineProvider;

  public CESServerImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CesEngine> cesEngineProvider) {
    this.preferencesProvider = preferencesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.cesEngineProvider = cesEngineProvider;
  }

  @Override
  public CESServerImpl get() {
    CESServerImpl instance = newInstance();
    AbstractServer_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServer_MembersInjector.injectServiceConfigChecker(
        instance, serviceConfigCheckerProvider.get());
    CESServerImpl_MembersInjector.injectCesEngine(instance, cesEngineProvider.get());
    // Must come after both preferences and cesEngine are set, because registerForEvents registers
    // this instance on each of them; moving it earlier would use fields not yet assigned.
    CESServerImpl_MembersInjector.injectRegisterForEvents(instance);
    return instance;
  }

  public static CESServerImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CesEngine> cesEngineProvider) {
    return new CESServerImpl_Factory(preferencesProvider, serviceConfigCheckerProvider, cesEngineProvider);
  }

  public static CESServerImpl newInstance() {
    // Returns an instance with no fields injected and no listeners registered.
    return new CESServerImpl();
  }
}
