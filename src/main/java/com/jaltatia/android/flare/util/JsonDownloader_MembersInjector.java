/*
 * Sets the protected httpUtility field on an existing JsonDownloader, either through
 * injectMembers, which reads the Provider, or through the static injectHttpUtility that
 * JsonDownloader_Factory calls after construction.
 */
package com.jaltatia.android.flare.util;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JsonDownloader_MembersInjector implements MembersInjector<JsonDownloader> {
  private final Provider<HttpUtility> httpUtilityProvider;

  public JsonDownloader_MembersInjector(Provider<HttpUtility> httpUtilityProvider) {
    this.httpUtilityProvider = httpUtilityProvider;
  }

  public static MembersInjector<JsonDownloader> create(
      Provider<HttpUtility> httpUtilityProvider) {
    return new JsonDownloader_MembersInjector(httpUtilityProvider);
  }

  @Override
  public void injectMembers(JsonDownloader instance) {
    injectHttpUtility(instance, httpUtilityProvider.get());
  }

  public static void injectHttpUtility(
      JsonDownloader instance, HttpUtility httpUtility) {
    // A direct field write works here because this injector is in JsonDownloader's package.
    instance.httpUtility = httpUtility;
  }
}
