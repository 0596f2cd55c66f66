/*
 * Builds a RefreshOAuth2AccessTokenTaskFactoryImpl with its no-argument constructor, then fills
 * seven fields through the static setters of
 * RefreshOAuth2AccessTokenTaskFactoryImpl_MembersInjector. Each field receives a concrete value
 * from its provider, not the provider itself. So every get() resolves all seven dependencies and
 * returns a new, fully populated instance.
 */
package com.jaltatia.android.flare.credentials.oauth2;

import com.jaltatia.android.flare.credentials.cache.RefreshTokenCache;
import com.jaltatia.android.flare.zang.ZangAccounts;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;
import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshOAuth2AccessTokenTaskFactoryImpl_Factory
    implements Factory<RefreshOAuth2AccessTokenTaskFactoryImpl> {
  /**
   * Each provider feeds exactly one field, in the order the fields are injected in get().
   */
  private final Provider<ZangAccounts> zangAccountsProvider;

  /**
   * Holds the provider behind the field the injector marks with the "HTTP Proxy" qualifier.
   */
  private final Provider<CredentialProvider> httpProxyCredentialProvider;

  private final Provider<ZangRegistrationManager> zangRegistrationManagerProvider;

  private final Provider<RefreshTokenCache> refreshTokenCacheProvider;

  private final Provider<AccessTokenManager> accessTokenManagerProvider;

  /**
   * Holds the provider behind the field the injector marks with the "Office365" qualifier. That
   * distinguishes this OAuth2Server binding from any other of the same type.
   */
  private final Provider<OAuth2Server> office365ServerProvider;

  /**
   * Supplies the registry the instance uses alongside the single Office365 server field.
   */
  private final Provider<OAuth2ServerRegistry> oauth2ServerRegistryProvider;

  public RefreshOAuth2AccessTokenTaskFactoryImpl_Factory(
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

  @Override
  public RefreshOAuth2AccessTokenTaskFactoryImpl get() {
    // The constructor takes nothing, so every dependency arrives afterwards by field assignment.
    // The fields are unset until the assignments below complete.
    RefreshOAuth2AccessTokenTaskFactoryImpl instance =
        new RefreshOAuth2AccessTokenTaskFactoryImpl();
    // Each step calls one provider's get() and assigns the value right away. If a provider throws
    // partway through, the partly filled instance is dropped and never returned.
    RefreshOAuth2AccessTokenTaskFactoryImpl_MembersInjector.injectZangAccounts(
        instance, zangAccountsProvider.get());
    RefreshOAuth2AccessTokenTaskFactoryImpl_MembersInjector.injectHttpProxyCredentialProvider(
        instance, httpProxyCredentialProvider.get());
    RefreshOAuth2AccessTokenTaskFactoryImpl_MembersInjector.injectZangRegistrationManager(
        instance, zangRegistrationManagerProvider.get());
    RefreshOAuth2AccessTokenTaskFactoryImpl_MembersInjector.injectRefreshTokenCache(
        instance, refreshTokenCacheProvider.get());
    RefreshOAuth2AccessTokenTaskFactoryImpl_MembersInjector.injectAccessTokenManager(
        instance, accessTokenManagerProvider.get());
    RefreshOAuth2AccessTokenTaskFactoryImpl_MembersInjector.injectOffice365Server(
        instance, office365ServerProvider.get());
    RefreshOAuth2AccessTokenTaskFactoryImpl_MembersInjector.injectOauth2ServerRegistry(
        instance, oauth2ServerRegistryProvider.get());
    // Returned only after all seven fields are assigned.
    return instance;
  }

  /**
   * Keeps the seven providers; no dependency is resolved until get().
   */
  public static RefreshOAuth2AccessTokenTaskFactoryImpl_Factory create(
      Provider<ZangAccounts> zangAccountsProvider,
      Provider<CredentialProvider> httpProxyCredentialProvider,
      Provider<ZangRegistrationManager> zangRegistrationManagerProvider,
      Provider<RefreshTokenCache> refreshTokenCacheProvider,
      Provider<AccessTokenManager> accessTokenManagerProvider,
      Provider<OAuth2Server> office365ServerProvider,
      Provider<OAuth2ServerRegistry> oauth2ServerRegistryProvider) {
    return new RefreshOAuth2AccessTokenTaskFactoryImpl_Factory(
        zangAccountsProvider,
        httpProxyCredentialProvider,
        zangRegistrationManagerProvider,
        refreshTokenCacheProvider,
        accessTokenManagerProvider,
        office365ServerProvider,
        oauth2ServerRegistryProvider);
  }

  /**
   * Returns the bare object with none of the seven fields set. Callers must run the members
   * injector before using it.
   */
  public static RefreshOAuth2AccessTokenTaskFactoryImpl newInstance() {
    return new RefreshOAuth2AccessTokenTaskFactoryImpl();
  }
}
