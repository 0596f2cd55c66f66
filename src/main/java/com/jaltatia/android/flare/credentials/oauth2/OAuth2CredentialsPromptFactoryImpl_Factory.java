/*
 * Supplies OAuth2CredentialsPromptFactoryImpl by constructor injection, holding one Provider per
 * dependency and resolving all twelve on each get() before calling newInstance. Two of the
 * Providers share the type OAuth2ServerInfo, one for Office 365 and one for Zang, so the type
 * system cannot tell them apart. Their position in every argument list decides which server info
 * lands in which slot, so any reordering must be matched in the constructor, create, get,
 * newInstance and the target constructor.
 */
package com.jaltatia.android.flare.credentials.oauth2;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.ZangAccessTokenRenewal;
import com.jaltatia.android.flare.credentials.cache.RefreshTokenCache;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.util.http.JsonDownloader;
import com.jaltatia.android.flare.zang.ZangAccounts;
import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OAuth2CredentialsPromptFactoryImpl_Factory
    implements Factory<OAuth2CredentialsPromptFactoryImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<BrowserDetector> browserDetectorProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<JsonDownloader> jsonDownloaderProvider;

  // Supplies the CredentialProvider passed on as httpProxyCredential; it is the only field whose
  // name does not end in Provider.
  private final Provider<CredentialProvider> httpProxyCredentialProvider;

  private final Provider<ZangAccessTokenRenewal> zangAccessTokenRenewalProvider;

  private final Provider<ZangAccounts> zangAccountsProvider;

  private final Provider<AccessTokenManager> accessTokenManagerProvider;

  private final Provider<RefreshTokenCache> refreshTokenCacheProvider;

  private final Provider<OAuth2ServerRegistry> oauth2ServerRegistryProvider;

  // Eleventh argument everywhere; swapping it with zangServerInfoProvider would still compile but
  // would pass the wrong server info.
  private final Provider<OAuth2ServerInfo> office365ServerInfoProvider;

  // Twelfth and last argument, with the same type as the Office 365 entry above.
  private final Provider<OAuth2ServerInfo> zangServerInfoProvider;

  // Only stores the Providers; no dependency is created or resolved here.
  public OAuth2CredentialsPromptFactoryImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<BrowserDetector> browserDetectorProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<JsonDownloader> jsonDownloaderProvider,
      Provider<CredentialProvider> httpProxyCredentialProvider,
      Provider<ZangAccessTokenRenewal> zangAccessTokenRenewalProvider,
      Provider<ZangAccounts> zangAccountsProvider,
      Provider<AccessTokenManager> accessTokenManagerProvider,
      Provider<RefreshTokenCache> refreshTokenCacheProvider,
      Provider<OAuth2ServerRegistry> oauth2ServerRegistryProvider,
      Provider<OAuth2ServerInfo> office365ServerInfoProvider,
      Provider<OAuth2ServerInfo> zangServerInfoProvider) {
    this.preferencesProvider = preferencesProvider;
    this.browserDetectorProvider = browserDetectorProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.jsonDownloaderProvider = jsonDownloaderProvider;
    this.httpProxyCredentialProvider = httpProxyCredentialProvider;
    this.zangAccessTokenRenewalProvider = zangAccessTokenRenewalProvider;
    this.zangAccountsProvider = zangAccountsProvider;
    this.accessTokenManagerProvider = accessTokenManagerProvider;
    this.refreshTokenCacheProvider = refreshTokenCacheProvider;
    this.oauth2ServerRegistryProvider = oauth2ServerRegistryProvider;
    this.office365ServerInfoProvider = office365ServerInfoProvider;
    this.zangServerInfoProvider = zangServerInfoProvider;
  }

  @Override
  public OAuth2CredentialsPromptFactoryImpl get() {
    // All twelve dependencies are resolved eagerly, in declaration order, before construction. If
    // one Provider throws, no instance is built.
    return newInstance(
        preferencesProvider.get(),
        browserDetectorProvider.get(),
        errorRaiserProvider.get(),
        jsonDownloaderProvider.get(),
        httpProxyCredentialProvider.get(),
        zangAccessTokenRenewalProvider.get(),
        zangAccountsProvider.get(),
        accessTokenManagerProvider.get(),
        refreshTokenCacheProvider.get(),
        oauth2ServerRegistryProvider.get(),
        office365ServerInfoProvider.get(),
        zangServerInfoProvider.get());
  }

  // Static entry point for the wiring code. It stores the Providers without calling any of them,
  // so nothing is resolved until get().
  public static OAuth2CredentialsPromptFactoryImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<BrowserDetector> browserDetectorProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<JsonDownloader> jsonDownloaderProvider,
      Provider<CredentialProvider> httpProxyCredentialProvider,
      Provider<ZangAccessTokenRenewal> zangAccessTokenRenewalProvider,
      Provider<ZangAccounts> zangAccountsProvider,
      Provider<AccessTokenManager> accessTokenManagerProvider,
      Provider<RefreshTokenCache> refreshTokenCacheProvider,
      Provider<OAuth2ServerRegistry> oauth2ServerRegistryProvider,
      Provider<OAuth2ServerInfo> office365ServerInfoProvider,
      Provider<OAuth2ServerInfo> zangServerInfoProvider) {
    return new OAuth2CredentialsPromptFactoryImpl_Factory(
        preferencesProvider,
        browserDetectorProvider,
        errorRaiserProvider,
        jsonDownloaderProvider,
        httpProxyCredentialProvider,
        zangAccessTokenRenewalProvider,
        zangAccountsProvider,
        accessTokenManagerProvider,
        refreshTokenCacheProvider,
        oauth2ServerRegistryProvider,
        office365ServerInfoProvider,
        zangServerInfoProvider);
  }

  // Builds directly from already resolved values; the argument order matches the target
  // constructor exactly.
  public static OAuth2CredentialsPromptFactoryImpl newInstance(
      SharedPreferences preferences,
      BrowserDetector browserDetector,
      ErrorRaiser errorRaiser,
      JsonDownloader jsonDownloader,
      CredentialProvider httpProxyCredential,
      ZangAccessTokenRenewal zangAccessTokenRenewal,
      ZangAccounts zangAccounts,
      AccessTokenManager accessTokenManager,
      RefreshTokenCache refreshTokenCache,
      OAuth2ServerRegistry oauth2ServerRegistry,
      OAuth2ServerInfo office365ServerInfo,
      OAuth2ServerInfo zangServerInfo) {
    return new OAuth2CredentialsPromptFactoryImpl(
        preferences,
        browserDetector,
        errorRaiser,
        jsonDownloader,
        httpProxyCredential,
        zangAccessTokenRenewal,
        zangAccounts,
        accessTokenManager,
        refreshTokenCache,
        oauth2ServerRegistry,
        office365ServerInfo,
        zangServerInfo);
  }
}
