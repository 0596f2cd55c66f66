/*
 * Supplies JsonDownloaders to Dagger: get() constructs one and sets its httpUtility field through
 * JsonDownloader_MembersInjector, asking the Provider on every call.
 */
package com.jaltatia.android.flare.util;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JsonDownloader_Factory implements Factory<JsonDownloader> {
  private final Provider<HttpUtility> httpUtilityProvider;

  public JsonDownloader_Factory(Provider<HttpUtility> httpUtilityProvider) {
    this.httpUtilityProvider = httpUtilityProvider;
  }

  @Override
  public JsonDownloader get() {
    JsonDownloader instance = new JsonDownloader();
    JsonDownloader_MembersInjector.injectHttpUtility(instance, httpUtilityProvider.get());
    return instance;
  }

  public static JsonDownloader_Factory create(Provider<HttpUtility> httpUtilityProvider) {
    return new JsonDownloader_Factory(httpUtilityProvider);
  }

  /**
   * The returned downloader has no httpUtility, so the caller must set one before using any
   * request method.
   */
  public static JsonDownloader newJsonDownloader() {
    return new JsonDownloader();
  }
}
