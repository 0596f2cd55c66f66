/*
 * Completes an OAuth2 credentials prompt factory after it is built by assigning ten dependencies
 * straight into its fields. The constructor or create() captures one Provider per dependency;
 * injectMembers then calls each provider's get() and hands the result to a matching public static
 * setter, which writes one field. The static setters also stand alone, so a Dagger component can
 * set a single field without building this injector. The fields are written directly, so the
 * target's fields must be visible from this package and cannot be final.
 */
package com.jaltatia.android.flare.credentials.oauth2;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.ZangAccessTokenRenewal;
import com.jaltatia.android.flare.credentials.cache.RefreshTokenCache;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.util.DataLocker;
import com.jaltatia.android.flare.zang.ZangAccounts;
import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OAuth2CredentialsPromptFactoryImpl_MembersInjector
    implements MembersInjector<OAuth2CredentialsPromptFactoryImpl> {
  /**
   * Supplies the SharedPreferences for the target's preferences field; it and the nine Provider
   * fields below are fixed at construction and read only inside injectMembers.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<BrowserDetector> browserDetectorProvider;

  private final Provider<DataLocker> dataLockerProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  /**
   * Provides the CredentialProvider that is written into the target's httpProxyCredentialProvider
   * field.
   */
  private final Provider<CredentialProvider> httpProxyCredentialProvider;

  private final Provider<ZangAccessTokenRenewal> zangAccessTokenRenewalProvider;

  private final Provider<ZangAccounts> zangAccountsProvider;

  private final Provider<AccessTokenManager> accessTokenManagerProvider;

  private final Provider<RefreshTokenCache> refreshTokenCacheProvider;

  private final Provider<OAuth2ServerRegistry> oauth2ServerRegistryProvider;

  /**
   * Keeps the providers without calling them, so no dependency is created until injectMembers
   * runs; the argument order matches the field order and must stay aligned with create().
   */
  public OAuth2CredentialsPromptFactoryImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<BrowserDetector> browserDetectorProvider,
      Provider<DataLocker> dataLockerProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<CredentialProvider> httpProxyCredentialProvider,
      Provider<ZangAccessTokenRenewal> zangAccessTokenRenewalProvider,
      Provider<ZangAccounts> zangAccountsProvider,
      Provider<AccessTokenManager> accessTokenManagerProvider,
      Provider<RefreshTokenCache> refreshTokenCacheProvider,
      Provider<OAuth2ServerRegistry> oauth2ServerRegistryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.browserDetectorProvider = browserDetectorProvider;
    this.dataLockerProvider = dataLockerProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.httpProxyCredentialProvider = httpProxyCredentialProvider;
    this.zangAccessTokenRenewalProvider = zangAccessTokenRenewalProvider;
    this.zangAccountsProvider = zangAccountsProvider;
    this.accessTokenManagerProvider = accessTokenManagerProvider;
    this.refreshTokenCacheProvider = refreshTokenCacheProvider;
    this.oauth2ServerRegistryProvider = oauth2ServerRegistryProvider;
  }

  /**
   * Static entry point with the same ten parameters in the same order; it returns a new injector
   * on every call, typed as the MembersInjector interface.
   */
  public static MembersInjector<OAuth2CredentialsPromptFactoryImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<BrowserDetector> browserDetectorProvider,
      Provider<DataLocker> dataLockerProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<CredentialProvider> httpProxyCredentialProvider,
      Provider<ZangAccessTokenRenewal> zangAccessTokenRenewalProvider,
      Provider<ZangAccounts> zangAccountsProvider,
      Provider<AccessTokenManager> accessTokenManagerProvider,
      Provider<RefreshTokenCache> refreshTokenCacheProvider,
      Provider<OAuth2ServerRegistry> oauth2ServerRegistryProvider) {
    return new OAuth2CredentialsPromptFactoryImpl_MembersInjector(
        preferencesProvider,
        browserDetectorProvider,
        dataLockerProvider,
        errorRaiserProvider,
        httpProxyCredentialProvider,
        zangAccessTokenRenewalProvider,
        zangAccountsProvider,
        accessTokenManagerProvider,
        refreshTokenCacheProvider,
        oauth2ServerRegistryProvider);
  }

  /**
   * Calls get() on each provider once per injected instance, so an unscoped binding gives every
   * factory its own object, while a scoped binding hands back the shared one.
   */
  @Override
  public void injectMembers(OAuth2CredentialsPromptFactoryImpl instance) {
    // Assignments run in a fixed order, but no setter reads another field, so each one only
    // overwrites its own field; injecting the same instance twice replaces all ten values.
    injectPreferences(instance, preferencesProvider.get());
    injectBrowserDetector(instance, browserDetectorProvider.get());
    injectDataLocker(instance, dataLockerProvider.get());
    injectErrorRaiser(instance, errorRaiserProvider.get());
    injectHttpProxyCredentialProvider(instance, httpProxyCredentialProvider.get());
    injectZangAccessTokenRenewal(instance, zangAccessTokenRenewalProvider.get());
    injectZangAccounts(instance, zangAccountsProvider.get());
    injectAccessTokenManager(instance, accessTokenManagerProvider.get());
    injectRefreshTokenCache(instance, refreshTokenCacheProvider.get());
    injectOauth2ServerRegistry(instance, oauth2ServerRegistryProvider.get());
  }

  /**
   * The annotation names the field this setter writes; the setter stores the argument as given,
   * null included, with no check.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.oauth2.OAuth2CredentialsPromptFactoryImpl.preferences")
  public static void injectPreferences(
      OAuth2CredentialsPromptFactoryImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.oauth2.OAuth2CredentialsPromptFactoryImpl.browserDetector")
  public static void injectBrowserDetector(
      OAuth2CredentialsPromptFactoryImpl instance,
      BrowserDetector browserDetector) {
    instance.browserDetector = browserDetector;
  }

  /**
   * Stores the DataLocker as given; the same one-field setter shape is repeated for each of the
   * ten dependencies.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.oauth2.OAuth2CredentialsPromptFactoryImpl.dataLocker")
  public static void injectDataLocker(
      OAuth2CredentialsPromptFactoryImpl instance, DataLocker dataLocker) {
    instance.dataLocker = dataLocker;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.oauth2.OAuth2CredentialsPromptFactoryImpl.errorRaiser")
  public static void injectErrorRaiser(
      OAuth2CredentialsPromptFactoryImpl instance, ErrorRaiser errorRaiser) {
    instance.errorRaiser = errorRaiser;
  }

  /**
   * The value passed here comes from the Provider held in this injector's field of the same name.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.oauth2.OAuth2CredentialsPromptFactoryImpl.httpProxyCredentialProvider")
  public static void injectHttpProxyCredentialProvider(
      OAuth2CredentialsPromptFactoryImpl instance,
      CredentialProvider httpProxyCredentialProvider) {
    instance.httpProxyCredentialProvider = httpProxyCredentialProvider;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.oauth2.OAuth2CredentialsPromptFactoryImpl.zangAccessTokenRenewal")
  public static void injectZangAccessTokenRenewal(
      OAuth2CredentialsPromptFactoryImpl instance,
      ZangAccessTokenRenewal zangAccessTokenRenewal) {
    instance.zangAccessTokenRenewal = zangAccessTokenRenewal;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.oauth2.OAuth2CredentialsPromptFactoryImpl.zangAccounts")
  public static void injectZangAccounts(
      OAuth2CredentialsPromptFactoryImpl instance, ZangAccounts zangAccounts) {
    instance.zangAccounts = zangAccounts;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.oauth2.OAuth2CredentialsPromptFactoryImpl.accessTokenManager")
  public static void injectAccessTokenManager(
      OAuth2CredentialsPromptFactoryImpl instance,
      AccessTokenManager accessTokenManager) {
    // Assigns the AccessTokenManager to the target's accessTokenManager field, with no null check.
    instance.accessTokenManager = accessTokenManager;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.oauth2.OAuth2CredentialsPromptFactoryImpl.refreshTokenCache")
  public static void injectRefreshTokenCache(
      OAuth2CredentialsPromptFactoryImpl instance,
      RefreshTokenCache refreshTokenCache) {
    instance.refreshTokenCache = refreshTokenCache;
  }

  /**
   * Last setter called by injectMembers; like the others it is public and static, so it can be
   * applied directly to an instance built elsewhere.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.oauth2.OAuth2CredentialsPromptFactoryImpl.oauth2ServerRegistry")
  public static void injectOauth2ServerRegistry(
      OAuth2CredentialsPromptFactoryImpl instance,
      OAuth2ServerRegistry oauth2ServerRegistry) {
    instance.oauth2ServerRegistry = oauth2ServerRegistry;
  }
}
