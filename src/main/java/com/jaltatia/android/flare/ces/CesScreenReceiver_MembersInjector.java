/*
 * Assigns a CesScreenReceiver's four injected fields from providers. injectMembers fetches one
 * value per provider and routes it through a static setter. CesScreenReceiver_Factory calls the
 * same setters directly, so field assignment lives in one place. The setters write the receiver's
 * protected fields, which this class can reach because it is in the same package.
 */
package com.jaltatia.android.flare.ces;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.CesLoginManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CesScreenReceiver_MembersInjector implements MembersInjector<CesScreenReceiver> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CesEngine> engineProvider;

  private final Provider<CesLoginManager> cesLoginManagerProvider;

  private final Provider<FlareApplication> flareApplicationProvider;

  public CesScreenReceiver_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CesEngine> engineProvider,
      Provider<CesLoginManager> cesLoginManagerProvider,
      Provider<FlareApplication> flareApplicationProvider) {
    this.preferencesProvider = preferencesProvider;
    this.engineProvider = engineProvider;
    this.cesLoginManagerProvider = cesLoginManagerProvider;
    this.flareApplicationProvider = flareApplicationProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers do not depend on this concrete class.
   */
  public static MembersInjector<CesScreenReceiver> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CesEngine> engineProvider,
      Provider<CesLoginManager> cesLoginManagerProvider,
      Provider<FlareApplication> flareApplicationProvider) {
    return new CesScreenReceiver_MembersInjector(
        preferencesProvider, engineProvider, cesLoginManagerProvider, flareApplicationProvider);
  }

  @Override
  public void injectMembers(CesScreenReceiver instance) {
    // Each call asks its provider afresh, so running injectMembers twice can replace fields with
    // different objects when a provider is unscoped.
    injectPreferences(instance, preferencesProvider.get());
    injectEngine(instance, engineProvider.get());
    injectCesLoginManager(instance, cesLoginManagerProvider.get());
    injectFlareApplication(instance, flareApplicationProvider.get());
  }

  /**
   * The qualifier copied from the field marks this setter as fed by the DefaultSharedPreferences
   * binding rather than any other SharedPreferences binding.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(CesScreenReceiver instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectEngine(CesScreenReceiver instance, CesEngine engine) {
    instance.engine = engine;
  }

  public static void injectCesLoginManager(
      CesScreenReceiver instance, CesLoginManager cesLoginManager) {
    instance.cesLoginManager = cesLoginManager;
  }

  public static void injectFlareApplication(
      CesScreenReceiver instance, FlareApplication flareApplication) {
    instance.flareApplication = flareApplication;
  }
}
