/*
 * Creates OAuth2ServerRegistryImpl in two stages. First the constructor gets SharedPreferences and
 * Resources. Then the jsonDownloaderFactory field receives the JsonDownloader provider through the
 * members injector. Each get() builds a fresh registry, and any sharing depends on what the
 * supplied providers return.
 */
package com.jaltatia.android.flare.credentials.oauth2;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.util.http.JsonDownloader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OAuth2ServerRegistryImpl_Factory implements Factory<OAuth2ServerRegistryImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * The provider object is stored, not a JsonDownloader. This lets the registry obtain downloaders
   * later, as many times as it asks.
   */
  private final Provider<JsonDownloader> jsonDownloaderFactoryProvider;

  public OAuth2ServerRegistryImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<JsonDownloader> jsonDownloaderFactoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
    this.jsonDownloaderFactoryProvider = jsonDownloaderFactoryProvider;
  }

  @Override
  public OAuth2ServerRegistryImpl get() {
    // Constructor dependencies are taken from their providers once per get(), in the order
    // preferences, resources.
    OAuth2ServerRegistryImpl instance =
        new OAuth2ServerRegistryImpl(preferencesProvider.get(), resourcesProvider.get());
    // Field injection runs only after construction, so the registry's constructor cannot rely on
    // jsonDownloaderFactory being set.
    OAuth2ServerRegistryImpl_MembersInjector.injectJsonDownloaderFactory(
        instance, jsonDownloaderFactoryProvider);
    return instance;
  }

  public static OAuth2ServerRegistryImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<JsonDownloader> jsonDownloaderFactoryProvider) {
    return new OAuth2ServerRegistryImpl_Factory(
        preferencesProvider, resourcesProvider, jsonDownloaderFactoryProvider);
  }

  /**
   * Runs only the constructor. The returned registry has no jsonDownloaderFactory until a members
   * injector fills it.
   */
  public static OAuth2ServerRegistryImpl newInstance(
      SharedPreferences preferences, Resources resources) {
    return new OAuth2ServerRegistryImpl(preferences, resources);
  }
}
