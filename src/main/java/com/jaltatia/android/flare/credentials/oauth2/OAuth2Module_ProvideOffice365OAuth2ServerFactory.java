/*
 * Adapts OAuth2Module.provideOffice365OAuth2Server to Dagger's Factory interface. get() resolves a
 * JsonDownloader and the Office 365 OAuth2ServerInfo and passes them to that method on the stored
 * module instance. The result goes through Preconditions.checkNotNullFromProvides, so a null from
 * the module throws instead of being handed to consumers.
 */
package com.jaltatia.android.flare.credentials.oauth2;

import com.jaltatia.android.flare.util.http.JsonDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OAuth2Module_ProvideOffice365OAuth2ServerFactory
    implements Factory<OAuth2Server> {
  // A plain module reference, not a Provider; its provider method is called directly on each
  // get().
  private final OAuth2Module module;

  private final Provider<JsonDownloader> jsonDownloaderProvider;

  private final Provider<OAuth2ServerInfo> office365ServerInfoProvider;

  public OAuth2Module_ProvideOffice365OAuth2ServerFactory(
      OAuth2Module module,
      Provider<JsonDownloader> jsonDownloaderProvider,
      Provider<OAuth2ServerInfo> office365ServerInfoProvider) {
    this.module = module;
    this.jsonDownloaderProvider = jsonDownloaderProvider;
    this.office365ServerInfoProvider = office365ServerInfoProvider;
  }

  @Override
  public OAuth2Server get() {
    // Nothing is cached in this class; each call resolves both Providers and invokes the module
    // method again.
    return provideOffice365OAuth2Server(
        module, jsonDownloaderProvider.get(), office365ServerInfoProvider.get());
  }

  public static OAuth2Module_ProvideOffice365OAuth2ServerFactory create(
      OAuth2Module module,
      Provider<JsonDownloader> jsonDownloaderProvider,
      Provider<OAuth2ServerInfo> office365ServerInfoProvider) {
    return new OAuth2Module_ProvideOffice365OAuth2ServerFactory(
        module, jsonDownloaderProvider, office365ServerInfoProvider);
  }

  public static OAuth2Server provideOffice365OAuth2Server(
      OAuth2Module instance,
      JsonDownloader jsonDownloader,
      OAuth2ServerInfo office365ServerInfo) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideOffice365OAuth2Server(jsonDownloader, office365ServerInfo));
  }
}
