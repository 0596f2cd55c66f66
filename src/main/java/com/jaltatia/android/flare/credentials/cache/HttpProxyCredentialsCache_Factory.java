/*
 * Dagger factory that builds HttpProxyCredentialsCache: get() calls the no-argument constructor
 * and then sets the preferences and data locker through
 * AbstractMultiServerCredentialCache_MembersInjector.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpProxyCredentialsCache_Factory implements Factory<HttpProxyCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public HttpProxyCredentialsCache_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  @Override
  public HttpProxyCredentialsCache get() {
    // The factory caches nothing, so each get() makes a fresh instance and asks both providers
    // again for their values.
    HttpProxyCredentialsCache instance = newInstance();
    AbstractMultiServerCredentialCache_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    AbstractMultiServerCredentialCache_MembersInjector.injectDataLocker(
        instance, dataLockerProvider.get());
    return instance;
  }

  public static HttpProxyCredentialsCache_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new HttpProxyCredentialsCache_Factory(preferencesProvider, dataLockerProvider);
  }

  /**
   * Returns a bare instance whose injected fields are still unset.
   */
  public static HttpProxyCredentialsCache newInstance() {
    return new HttpProxyCredentialsCache();
  }
}
