/*
 * Builds HttpProxyCredentialsCache objects for Dagger. The object is constructed with the
 * HTTP_PROXY type, then preferences and data locker are set through the multi-server base-class
 * injector. Unlike the password caches, get() runs no preference-change registration step.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpProxyCredentialsCache_Factory implements Factory<HttpProxyCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<DataLocker> dataLockerProvider;

  public HttpProxyCredentialsCache_Factory(Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  /**
   * Returns a new object per call; each of the two providers is queried once.
   */
  @Override
  public HttpProxyCredentialsCache get() {
    HttpProxyCredentialsCache instance = new HttpProxyCredentialsCache();
    AbstractMultiServerCredentialCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractMultiServerCredentialCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    // Only the two field injections apply here, so the result is complete once both are set.
    return instance;
  }

  public static HttpProxyCredentialsCache_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new HttpProxyCredentialsCache_Factory(preferencesProvider, dataLockerProvider);
  }

  /**
   * Returns the constructed object with both fields unset.
   */
  public static HttpProxyCredentialsCache newHttpProxyCredentialsCache() {
    return new HttpProxyCredentialsCache();
  }
}
