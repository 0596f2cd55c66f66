/*
 * Supplies EquinoxMeetingsAccountsImpl objects to Dagger. get builds a new object with the empty
 * constructor, then sets preferences and then jsonDownloader through the members injector's static
 * methods. Each call to get pulls a value from both providers. An object from newInstance alone
 * has both fields unset, and every public lookup of the implementation reads at least one of them.
 */
package com.jaltatia.android.flare.servicediscovery;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.http.JsonDownloader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EquinoxMeetingsAccountsImpl_Factory
    implements Factory<EquinoxMeetingsAccountsImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<JsonDownloader> jsonDownloaderProvider;

  public EquinoxMeetingsAccountsImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<JsonDownloader> jsonDownloaderProvider) {
    this.preferencesProvider = preferencesProvider;
    this.jsonDownloaderProvider = jsonDownloaderProvider;
  }

  @Override
  public EquinoxMeetingsAccountsImpl get() {
    EquinoxMeetingsAccountsImpl instance = newInstance();
    EquinoxMeetingsAccountsImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    EquinoxMeetingsAccountsImpl_MembersInjector.injectJsonDownloader(instance, jsonDownloaderProvider.get());
    return instance;
  }

  public static EquinoxMeetingsAccountsImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<JsonDownloader> jsonDownloaderProvider) {
    return new EquinoxMeetingsAccountsImpl_Factory(preferencesProvider, jsonDownloaderProvider);
  }

  /**
   * Returns an object with no fields injected; get is what completes it.
   */
  public static EquinoxMeetingsAccountsImpl newInstance() {
    return new EquinoxMeetingsAccountsImpl();
  }
}
