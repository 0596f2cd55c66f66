/*
 * Fills the preferences and jsonDownloader fields of a ZangAccountsImpl. injectMembers pulls one
 * SharedPreferences and one JsonDownloader from the providers given at construction and assigns
 * them through the two static helpers, preferences first. The helpers can also be called on their
 * own to set a single field with a value the caller already holds.
 */
package com.jaltatia.android.flare.zang;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.http.JsonDownloader;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ZangAccountsImpl_MembersInjector implements MembersInjector<ZangAccountsImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<JsonDownloader> jsonDownloaderProvider;

  public ZangAccountsImpl_MembersInjector(Provider<SharedPreferences> preferencesProvider,
      Provider<JsonDownloader> jsonDownloaderProvider) {
    this.preferencesProvider = preferencesProvider;
    this.jsonDownloaderProvider = jsonDownloaderProvider;
  }

  public static MembersInjector<ZangAccountsImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<JsonDownloader> jsonDownloaderProvider) {
    return new ZangAccountsImpl_MembersInjector(preferencesProvider, jsonDownloaderProvider);
  }

  @Override
  public void injectMembers(ZangAccountsImpl instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectJsonDownloader(instance, jsonDownloaderProvider.get());
  }

  /**
   * The annotation records the fully qualified field that this helper writes.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.zang.ZangAccountsImpl.preferences")
  public static void injectPreferences(ZangAccountsImpl instance, SharedPreferences preferences) {
    // This is a plain assignment with no null check, and it needs the field to be visible from
    // this package.
    instance.preferences = preferences;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.zang.ZangAccountsImpl.jsonDownloader")
  public static void injectJsonDownloader(ZangAccountsImpl instance, JsonDownloader jsonDownloader) {
    instance.jsonDownloader = jsonDownloader;
  }
}
