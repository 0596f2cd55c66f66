/*
 * Assigns the seven injectable fields of an existing RefreshOAuth2AccessTokenTaskFactoryImpl.
 * injectMembers pulls one value from each provider and hands it to a matching static setter. The
 * same static setters are also called directly by the class's factory after construction. Two of
 * the setters carry @Named qualifiers ("HTTP Proxy" and "Office365") that select which binding of
 * their type fills the field.
 */
package com.jaltatia.android.flare.credentials.oauth2;

import com.jaltatia.android.flare.credentials.cache.RefreshTokenCache;
import com.jaltatia.android.flare.zang.ZangAccounts;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;
import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class RefreshOAuth2AccessTokenTaskFactoryImpl_MembersInjector
    implements MembersInjector<RefreshOAuth2AccessTokenTaskFactoryImpl> {
  /**
   * Unlike the registry injector, these providers are resolved immediately in injectMembers. So
   * the target stores the values, not the providers.
   */
  private final Provider<ZangAccounts> zangAccountsProvider;

  private final Provider<CredentialProvider> httpProxyCredentialProvider;

  private final Provider<ZangRegistrationManager> zangRegistrationManagerProvider;

  private final Provider<RefreshTokenCache> refreshTokenCacheProvider;

  private final Provider<AccessTokenManager> accessTokenManagerProvider;

  /**
   * Provides the OAuth2Server for the field qualified "Office365".
   */
  private final Provider<OAuth2Server> office365ServerProvider;

  private final Provider<OAuth2ServerRegistry> oauth2ServerRegistryProvider;

  /**
   * Only stores the providers, to be read on each injectMembers call.
   */
  public RefreshOAuth2AccessTokenTaskFactoryImpl_MembersInjector(
      Provider<ZangAccounts> zangAccountsProvider,
      Provider<CredentialProvider> httpProxyCredentialProvider,
      Provider<ZangRegistrationManager> zangRegistrationManagerProvider,
      Provider<RefreshTokenCache> refreshTokenCacheProvider,
      Provider<AccessTokenManager> accessTokenManagerProvider,
      Provider<OAuth2Server> office365ServerProvider,
      Provider<OAuth2ServerRegistry> oauth2ServerRegistryProvider) {
    this.zangAccountsProvider = zangAccountsProvider;
    this.httpProxyCredentialProvider = httpProxyCredentialProvider;
    this.zangRegistrationManagerProvider = zangRegistrationManagerProvider;
    this.refreshTokenCacheProvider = refreshTokenCacheProvider;
    this.accessTokenManagerProvider = accessTokenManagerProvider;
    this.office365ServerProvider = office365ServerProvider;
    this.oauth2ServerRegistryProvider = oauth2ServerRegistryProvider;
  }

  /**
   * Returns the injector as the MembersInjector interface, which is all callers need to fill an
   * instance.
   */
  public static MembersInjector<RefreshOAuth2AccessTokenTaskFactoryImpl> create(
      Provider<ZangAccounts> zangAccountsProvider,
      Provider<CredentialProvider> httpProxyCredentialProvider,
      Provider<ZangRegistrationManager> zangRegistrationManagerProvider,
      Provider<RefreshTokenCache> refreshTokenCacheProvider,
      Provider<AccessTokenManager> accessTokenManagerProvider,
      Provider<OAuth2Server> office365ServerProvider,
      Provider<OAuth2ServerRegistry> oauth2ServerRegistryProvider) {
    return new RefreshOAuth2AccessTokenTaskFactoryImpl_MembersInjector(
        zangAccountsProvider,
        httpProxyCredentialProvider,
        zangRegistrationManagerProvider,
        refreshTokenCacheProvider,
        accessTokenManagerProvider,
        office365ServerProvider,
        oauth2ServerRegistryProvider);
  }

  @Override
  public void injectMembers(RefreshOAuth2AccessTokenTaskFactoryImpl instance) {
    // The assignments run in this fixed order, each right after its provider's get(). A throwing
    // provider leaves the earlier fields set and the later ones untouched.
    injectZangAccounts(instance, zangAccountsProvider.get());
    injectHttpProxyCredentialProvider(instance, httpProxyCredentialProvider.get());
    injectZangRegistrationManager(instance, zangRegistrationManagerProvider.get());
    injectRefreshTokenCache(instance, refreshTokenCacheProvider.get());
    injectAccessTokenManager(instance, accessTokenManagerProvider.get());
    injectOffice365Server(instance, office365ServerProvider.get());
    injectOauth2ServerRegistry(instance, oauth2ServerRegistryProvider.get());
  }

  /**
   * Writes the field directly, so it must be reachable from this package. Calling it again
   * replaces the previous value.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.oauth2.RefreshOAuth2AccessTokenTaskFactoryImpl.zangAccounts")
  public static void injectZangAccounts(
      RefreshOAuth2AccessTokenTaskFactoryImpl instance, ZangAccounts zangAccounts) {
    instance.zangAccounts = zangAccounts;
  }

  /**
   * The "HTTP Proxy" qualifier marks which CredentialProvider binding belongs in this field, as
   * opposed to other CredentialProvider bindings.
   */
  @Named("HTTP Proxy")
  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.oauth2.RefreshOAuth2AccessTokenTaskFactoryImpl.httpProxyCredentialProvider")
  public static void injectHttpProxyCredentialProvider(
      RefreshOAuth2AccessTokenTaskFactoryImpl instance,
      CredentialProvider httpProxyCredentialProvider) {
    instance.httpProxyCredentialProvider = httpProxyCredentialProvider;
  }

  /**
   * Plain field assignment with no checks; a null passed in is stored as null.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.oauth2.RefreshOAuth2AccessTokenTaskFactoryImpl.zangRegistrationManager")
  public static void injectZangRegistrationManager(
      RefreshOAuth2AccessTokenTaskFactoryImpl instance,
      ZangRegistrationManager zangRegistrationManager) {
    instance.zangRegistrationManager = zangRegistrationManager;
  }

  /**
   * Stores the refresh token cache the instance will use.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.oauth2.RefreshOAuth2AccessTokenTaskFactoryImpl.refreshTokenCache")
  public static void injectRefreshTokenCache(
      RefreshOAuth2AccessTokenTaskFactoryImpl instance, RefreshTokenCache refreshTokenCache) {
    instance.refreshTokenCache = refreshTokenCache;
  }

  /**
   * Stores the AccessTokenManager; other prompts in this package receive the same type through
   * their constructors.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.oauth2.RefreshOAuth2AccessTokenTaskFactoryImpl.accessTokenManager")
  public static void injectAccessTokenManager(
      RefreshOAuth2AccessTokenTaskFactoryImpl instance, AccessTokenManager accessTokenManager) {
    instance.accessTokenManager = accessTokenManager;
  }

  /**
   * The "Office365" qualifier ties this field to the OAuth2Server bound under that name.
   */
  @Named("Office365")
  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.oauth2.RefreshOAuth2AccessTokenTaskFactoryImpl.office365Server")
  public static void injectOffice365Server(
      RefreshOAuth2AccessTokenTaskFactoryImpl instance, OAuth2Server office365Server) {
    instance.office365Server = office365Server;
  }

  /**
   * Stores the registry, which is a separate type from the single OAuth2Server field above.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.oauth2.RefreshOAuth2AccessTokenTaskFactoryImpl.oauth2ServerRegistry")
  public static void injectOauth2ServerRegistry(
      RefreshOAuth2AccessTokenTaskFactoryImpl instance,
      OAuth2ServerRegistry oauth2ServerRegistry) {
    // The last assignment in injectMembers, so once it completes, every injected field is set.
    instance.oauth2ServerRegistry = oauth2ServerRegistry;
  }
}
