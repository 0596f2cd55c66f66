/*
 * Dagger factory that builds a CesScreenReceiver. get() calls the no-argument constructor, then
 * fills each injected field from its provider through CesScreenReceiver_MembersInjector, in the
 * order preferences, engine, login manager, application. Each get() creates a new receiver and
 * queries every provider again; whether one receiver is reused depends on how the component scopes
 * this factory.
 */
package com.jaltatia.android.flare.ces;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.login.CesLoginManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CesScreenReceiver_Factory implements Factory<CesScreenReceiver> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CesEngine> engineProvider;

  private final Provider<CesLoginManager> cesLoginManagerProvider;

  private final Provider<FlareApplication> flareApplicationProvider;

  public CesScreenReceiver_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CesEngine> engineProvider,
      Provider<CesLoginManager> cesLoginManagerProvider,
      Provider<FlareApplication> flareApplicationProvider) {
    this.preferencesProvider = preferencesProvider;
    this.engineProvider = engineProvider;
    this.cesLoginManagerProvider = cesLoginManagerProvider;
    this.flareApplicationProvider = flareApplicationProvider;
  }

  @Override
  public CesScreenReceiver get() {
    // Construction comes first because the receiver's dependencies are fields, not constructor
    // parameters; the object is usable only after all four inject calls below.
    CesScreenReceiver instance = newInstance();
    CesScreenReceiver_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CesScreenReceiver_MembersInjector.injectEngine(instance, engineProvider.get());
    CesScreenReceiver_MembersInjector.injectCesLoginManager(
        instance, cesLoginManagerProvider.get());
    CesScreenReceiver_MembersInjector.injectFlareApplication(
        instance, flareApplicationProvider.get());
    return instance;
  }

  public static CesScreenReceiver_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CesEngine> engineProvider,
      Provider<CesLoginManager> cesLoginManagerProvider,
      Provider<FlareApplication> flareApplicationProvider) {
    return new CesScreenReceiver_Factory(
        preferencesProvider, engineProvider, cesLoginManagerProvider, flareApplicationProvider);
  }

  /**
   * Static entry so component code can construct the receiver without holding a factory instance.
   */
  public static CesScreenReceiver newInstance() {
    return new CesScreenReceiver();
  }
}
