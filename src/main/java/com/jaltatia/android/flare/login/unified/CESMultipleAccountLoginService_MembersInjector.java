/*
 * Assigns the two field-injected dependencies on an already constructed
 * CESMultipleAccountLoginService. injectMembers takes one value from each provider and hands it to
 * the static helpers. The factory calls those same helpers directly with values from its own
 * providers.
 */
package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.login.CesLoginManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CESMultipleAccountLoginService_MembersInjector implements MembersInjector<CESMultipleAccountLoginService> {
  private final Provider<CesEngine> cesEngineProvider;

  private final Provider<CesLoginManager> cesLoginManagerProvider;

  public CESMultipleAccountLoginService_MembersInjector(
      Provider<CesEngine> cesEngineProvider, Provider<CesLoginManager> cesLoginManagerProvider) {
    this.cesEngineProvider = cesEngineProvider;
    this.cesLoginManagerProvider = cesLoginManagerProvider;
  }

  public static MembersInjector<CESMultipleAccountLoginService> create(
      Provider<CesEngine> cesEngineProvider, Provider<CesLoginManager> cesLoginManagerProvider) {
    return new CESMultipleAccountLoginService_MembersInjector(cesEngineProvider, cesLoginManagerProvider);
  }

  // Each call fetches fresh values from both providers and overwrites whatever the fields held
  // before.
  @Override
  public void injectMembers(CESMultipleAccountLoginService instance) {
    injectCesEngine(instance, cesEngineProvider.get());
    injectCesLoginManager(instance, cesLoginManagerProvider.get());
  }

  public static void injectCesEngine(CESMultipleAccountLoginService instance, CesEngine cesEngine) {
    instance.cesEngine = cesEngine;
  }

  public static void injectCesLoginManager(
      CESMultipleAccountLoginService instance, CesLoginManager cesLoginManager) {
    instance.cesLoginManager = cesLoginManager;
  }
}
