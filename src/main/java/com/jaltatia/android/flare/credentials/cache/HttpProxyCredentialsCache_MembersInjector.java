/*
 * Dagger members injector for HttpProxyCredentialsCache that fills an already constructed instance
 * through the static helpers on AbstractMultiServerCredentialCache_MembersInjector.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HttpProxyCredentialsCache_MembersInjector
    implements MembersInjector<HttpProxyCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public HttpProxyCredentialsCache_MembersInjector(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  /**
   * Static entry point that only wraps the two providers; each injectMembers call pulls a fresh
   * value from each of them.
   */
  public static MembersInjector<HttpProxyCredentialsCache> create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {

    return new HttpProxyCredentialsCache_MembersInjector(preferencesProvider, dataLockerProvider);
  }

  @Override
  public void injectMembers(HttpProxyCredentialsCache instance) {

    // Two members are set, preferences then data locker; because the multi-server parent's helper
    // is used, no preference-change registration step runs here.
    AbstractMultiServerCredentialCache_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    AbstractMultiServerCredentialCache_MembersInjector.injectDataLocker(
        instance, dataLockerProvider.get());
  }
}
