/*
 * Injects an existing HttpProxyCredentialsCache in place by writing preferences and then data
 * locker through AbstractMultiServerCredentialCache_MembersInjector. No registration step follows,
 * which matches HttpProxyCredentialsCache_Factory.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HttpProxyCredentialsCache_MembersInjector implements MembersInjector<HttpProxyCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<DataLocker> dataLockerProvider;

  public HttpProxyCredentialsCache_MembersInjector(Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  /**
   * The returned injector holds only the providers and may be applied to any number of instances.
   */
  public static MembersInjector<HttpProxyCredentialsCache> create(Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new HttpProxyCredentialsCache_MembersInjector(preferencesProvider, dataLockerProvider);
  }

  @Override
  public void injectMembers(HttpProxyCredentialsCache instance) {
    // Provider get() runs on each injection, so every call reads whatever value the binding
    // currently supplies.
    AbstractMultiServerCredentialCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractMultiServerCredentialCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
  }
}
