/*
 * Fills the jsonDownloaderFactory field of an existing OAuth2ServerRegistryImpl with a
 * JsonDownloader provider. injectMembers and the static injectJsonDownloaderFactory share the same
 * single assignment.
 */
package com.jaltatia.android.flare.credentials.oauth2;

import com.jaltatia.android.flare.util.http.JsonDownloader;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OAuth2ServerRegistryImpl_MembersInjector
    implements MembersInjector<OAuth2ServerRegistryImpl> {
  /**
   * Kept as a provider and passed through unchanged, so the target receives this exact Provider
   * object.
   */
  private final Provider<JsonDownloader> jsonDownloaderFactoryProvider;

  public OAuth2ServerRegistryImpl_MembersInjector(
      Provider<JsonDownloader> jsonDownloaderFactoryProvider) {
    this.jsonDownloaderFactoryProvider = jsonDownloaderFactoryProvider;
  }

  public static MembersInjector<OAuth2ServerRegistryImpl> create(
      Provider<JsonDownloader> jsonDownloaderFactoryProvider) {
    return new OAuth2ServerRegistryImpl_MembersInjector(jsonDownloaderFactoryProvider);
  }

  @Override
  public void injectMembers(OAuth2ServerRegistryImpl instance) {
    // Works on an already constructed instance; it calls neither a constructor nor the provider's
    // get().
    injectJsonDownloaderFactory(instance, jsonDownloaderFactoryProvider);
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerRegistryImpl.jsonDownloaderFactory")
  public static void injectJsonDownloaderFactory(
      OAuth2ServerRegistryImpl instance, Provider<JsonDownloader> jsonDownloaderFactoryProvider) {
    // Overwrites any earlier value, so injecting twice leaves the provider given in the latest
    // call.
    instance.jsonDownloaderFactory = jsonDownloaderFactoryProvider;
  }
}
