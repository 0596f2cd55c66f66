/*
 * Produces AutoConfigCredentialsCacheImpl instances for Dagger in three ordered steps. The
 * constructor fixes the AUTO_CONFIG type and its two preference key names, then get() injects
 * preferences and data locker via the base-class injector, and last runs the preference-change
 * registration.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoConfigCredentialsCacheImpl_Factory
    implements Factory<AutoConfigCredentialsCacheImpl> {
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<DataLocker> dataLockerProvider;

  public AutoConfigCredentialsCacheImpl_Factory(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  /**
   * Creates a new object on each call; this method does not enforce the class's singleton scope.
   */
  @Override
  public AutoConfigCredentialsCacheImpl get() {
    AutoConfigCredentialsCacheImpl instance = new AutoConfigCredentialsCacheImpl();
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    // Called after both injections so it never runs with unset fields.
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
    return instance;
  }

  public static AutoConfigCredentialsCacheImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new AutoConfigCredentialsCacheImpl_Factory(preferencesProvider, dataLockerProvider);
  }

  /**
   * Constructor only: the result has no preferences or data locker set.
   */
  public static AutoConfigCredentialsCacheImpl newAutoConfigCredentialsCacheImpl() {
    return new AutoConfigCredentialsCacheImpl();
  }
}
