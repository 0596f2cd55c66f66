/*
 * Supplies JsonDownloaderImpl instances to Dagger. get() asks the held HttpUtility provider for a
 * value and constructs a new downloader around it. The static create and newInstance methods build
 * the factory or the downloader directly.
 */
package com.jaltatia.android.flare.util.http;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JsonDownloaderImpl_Factory implements Factory<JsonDownloaderImpl> {
  private final Provider<HttpUtility> httpUtilityProvider;

  public JsonDownloaderImpl_Factory(Provider<HttpUtility> httpUtilityProvider) {
    this.httpUtilityProvider = httpUtilityProvider;
  }

  @Override
  public JsonDownloaderImpl get() {
    return newInstance(httpUtilityProvider.get());
  }

  public static JsonDownloaderImpl_Factory create(Provider<HttpUtility> httpUtilityProvider) {
    return new JsonDownloaderImpl_Factory(httpUtilityProvider);
  }

  public static JsonDownloaderImpl newInstance(HttpUtility httpUtility) {
    return new JsonDownloaderImpl(httpUtility);
  }
}
