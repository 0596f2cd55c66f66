/*
 * Dagger factory for RefreshTokenCacheImpl, which, unlike the other caches here, takes its
 * preferences and data locker through the constructor. get() builds the instance with those two
 * values and then calls initialize with a login manager notifier before returning it.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.login.manager.LoginManagerNotifier;
import com.jaltatia.android.flare.util.DataLocker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshTokenCacheImpl_Factory implements Factory<RefreshTokenCacheImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  private final Provider<LoginManagerNotifier> loginManagerNotifierProvider;

  public RefreshTokenCacheImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider,
      Provider<LoginManagerNotifier> loginManagerNotifierProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
    this.loginManagerNotifierProvider = loginManagerNotifierProvider;
  }

  @Override
  public RefreshTokenCacheImpl get() {
    // Constructor arguments are fetched first, and the notifier is requested only after
    // construction, so initialize runs on a fully constructed object.
    RefreshTokenCacheImpl instance =
        newInstance(preferencesProvider.get(), dataLockerProvider.get());
    RefreshTokenCacheImpl_MembersInjector.injectInitialize(
        instance, loginManagerNotifierProvider.get());
    return instance;
  }

  public static RefreshTokenCacheImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider,
      Provider<LoginManagerNotifier> loginManagerNotifierProvider) {
    return new RefreshTokenCacheImpl_Factory(
        preferencesProvider, dataLockerProvider, loginManagerNotifierProvider);
  }

  /**
   * Calls the constructor only; initialize is not run, so an instance from here has not received a
   * notifier.
   */
  public static RefreshTokenCacheImpl newInstance(
      SharedPreferences preferences, DataLocker dataLocker) {
    return new RefreshTokenCacheImpl(preferences, dataLocker);
  }
}
