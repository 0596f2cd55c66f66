/*
 * Completes an existing CES server the same way the factory does: the inherited preferences and
 * service config checker, then cesEngine, then the call to registerForEvents. The factory reuses
 * the static injectCesEngine and injectRegisterForEvents helpers, so both routes follow one
 * sequence.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CESServerImpl_MembersInjector implements MembersInjector<CESServerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<CesEngine> cesEngineProvider;

  public CESServerImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CesEngine> cesEngineProvider) {
    this.preferencesProvider = preferencesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.cesEngineProvider = cesEngineProvider;
  }

  public static MembersInjector<CESServerImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CesEngine> cesEngineProvider) {
    return new CESServerImpl_MembersInjector(preferencesProvider, serviceConfigCheckerProvider, cesEngineProvider);
  }

  @Override
  public void injectMembers(CESServerImpl instance) {
    AbstractServer_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServer_MembersInjector.injectServiceConfigChecker(
        instance, serviceConfigCheckerProvider.get());
    injectCesEngine(instance, cesEngineProvider.get());
    // This is the last step, because registration needs both preferences and cesEngine already
    // set.
    injectRegisterForEvents(instance);
  }

  public static void injectCesEngine(CESServerImpl instance, CesEngine cesEngine) {
    instance.cesEngine = cesEngine;
  }

  public static void injectRegisterForEvents(CESServerImpl instance) {
    // Calls the protected method directly, which the shared package permits. This call is what
    // makes the instance start receiving preference and engine events.
    instance.registerForEvents();
  }
}
