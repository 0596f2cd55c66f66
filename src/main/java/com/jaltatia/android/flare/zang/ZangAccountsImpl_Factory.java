/*
 * Dagger factory for ZangAccountsImpl using constructor injection: each get() takes values from
 * the shared preferences and JSON downloader providers and passes them to the constructor, so the
 * instance is complete when it is returned.
 */
package com.jaltatia.android.flare.zang;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.http.JsonDownloader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZangAccountsImpl_Factory implements Factory<ZangAccountsImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<JsonDownloader> jsonDownloaderProvider;

  public ZangAccountsImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<JsonDownloader> jsonDownloaderProvider) {
    this.preferencesProvider = preferencesProvider;
    this.jsonDownloaderProvider = jsonDownloaderProvider;
  }

  @Override
  public ZangAccountsImpl get() {
    return newInstance(preferencesProvider.get(), jsonDownloaderProvider.get());
  }

  public static ZangAccountsImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<JsonDownloader> jsonDownloaderProvider) {
    return new ZangAccountsImpl_Factory(preferencesProvider, jsonDownloaderProvider);
  }

  /**
   * Lets callers build an instance from values they already hold, without going through the
   * providers.
   */
  public static ZangAccountsImpl newInstance(
      SharedPreferences preferences, JsonDownloader jsonDownloader) {
    return new ZangAccountsImpl(preferences, jsonDownloader);
  }
}
