/*
 * Fills the preferences and jsonDownloader fields of an already constructed
 * EquinoxMeetingsAccountsImpl from two providers. injectMembers gets both values and assigns them
 * through the public static inject methods. The factory also calls those methods directly, so both
 * paths set the fields in the same way.
 */
package com.jaltatia.android.flare.servicediscovery;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.http.JsonDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EquinoxMeetingsAccountsImpl_MembersInjector
    implements MembersInjector<EquinoxMeetingsAccountsImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<JsonDownloader> jsonDownloaderProvider;

  public EquinoxMeetingsAccountsImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<JsonDownloader> jsonDownloaderProvider) {
    this.preferencesProvider = preferencesProvider;
    this.jsonDownloaderProvider = jsonDownloaderProvider;
  }

  public static MembersInjector<EquinoxMeetingsAccountsImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<JsonDownloader> jsonDownloaderProvider) {
    return new EquinoxMeetingsAccountsImpl_MembersInjector(
        preferencesProvider, jsonDownloaderProvider);
  }

  /**
   * Each call gets values from both providers, preferences first; whether those values are shared
   * objects depends on the bindings behind the providers.
   */
  @Override
  public void injectMembers(EquinoxMeetingsAccountsImpl instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectJsonDownloader(instance, jsonDownloaderProvider.get());
  }

  /**
   * The qualifier names the default preferences binding that the field expects; the assignment
   * itself accepts any SharedPreferences.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(
      EquinoxMeetingsAccountsImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectJsonDownloader(
      EquinoxMeetingsAccountsImpl instance, JsonDownloader jsonDownloader) {
    instance.jsonDownloader = jsonDownloader;
  }
}
