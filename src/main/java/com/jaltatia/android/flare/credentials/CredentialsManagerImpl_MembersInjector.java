/*
 * Completes a CredentialsManagerImpl after it has been constructed: six fields are assigned
 * directly, then a LoginManagerNotifier is passed to registerForEvents. The instance form holds
 * seven providers, and injectMembers queries each of them once per call and applies the values in
 * a fixed order. The static setters are public and are also called one by one from
 * CredentialsManagerImpl_Factory, so both paths share the same order. Because the setters write
 * fields directly, those fields must be visible from this package.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.cache.AutoConfigCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.HttpProxyCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.RefreshTokenCache;
import com.jaltatia.android.flare.credentials.oauth2.AccessTokenManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.manager.LoginManagerNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CredentialsManagerImpl_MembersInjector implements MembersInjector<CredentialsManagerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AutoConfigCredentialsCache> autoConfigCredentialsCacheProvider;

  private final Provider<HttpProxyCredentialsCache> httpProxyCredentialsCacheProvider;

  private final Provider<AccessTokenManager> accessTokenManagerProvider;

  private final Provider<RefreshTokenCache> refreshTokenCacheProvider;

  private final Provider<AccountChangeNotifier> accountChangeNotifierProvider;

  private final Provider<LoginManagerNotifier> loginManagerNotifierProvider;

  /**
   * Only stores the providers; none is queried until injectMembers runs.
   */
  public CredentialsManagerImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<AutoConfigCredentialsCache> autoConfigCredentialsCacheProvider,
      Provider<HttpProxyCredentialsCache> httpProxyCredentialsCacheProvider,
      Provider<AccessTokenManager> accessTokenManagerProvider,
      Provider<RefreshTokenCache> refreshTokenCacheProvider,
      Provider<AccountChangeNotifier> accountChangeNotifierProvider,
      Provider<LoginManagerNotifier> loginManagerNotifierProvider) {
    this.preferencesProvider = preferencesProvider;
    this.autoConfigCredentialsCacheProvider = autoConfigCredentialsCacheProvider;
    this.httpProxyCredentialsCacheProvider = httpProxyCredentialsCacheProvider;
    this.accessTokenManagerProvider = accessTokenManagerProvider;
    this.refreshTokenCacheProvider = refreshTokenCacheProvider;
    this.accountChangeNotifierProvider = accountChangeNotifierProvider;
    this.loginManagerNotifierProvider = loginManagerNotifierProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers and not on
   * this class.
   */
  public static MembersInjector<CredentialsManagerImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<AutoConfigCredentialsCache> autoConfigCredentialsCacheProvider,
      Provider<HttpProxyCredentialsCache> httpProxyCredentialsCacheProvider,
      Provider<AccessTokenManager> accessTokenManagerProvider,
      Provider<RefreshTokenCache> refreshTokenCacheProvider,
      Provider<AccountChangeNotifier> accountChangeNotifierProvider,
      Provider<LoginManagerNotifier> loginManagerNotifierProvider) {
    return new CredentialsManagerImpl_MembersInjector(preferencesProvider, autoConfigCredentialsCacheProvider, httpProxyCredentialsCacheProvider, accessTokenManagerProvider, refreshTokenCacheProvider, accountChangeNotifierProvider, loginManagerNotifierProvider);
  }

  /**
   * Calling this more than once queries every provider again, overwrites all six fields and calls
   * registerForEvents a second time.
   */
  @Override
  public void injectMembers(CredentialsManagerImpl instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectAutoConfigCredentialsCache(instance, autoConfigCredentialsCacheProvider.get());
    injectHttpProxyCredentialsCache(instance, httpProxyCredentialsCacheProvider.get());
    injectAccessTokenManager(instance, accessTokenManagerProvider.get());
    injectRefreshTokenCache(instance, refreshTokenCacheProvider.get());
    injectAccountChangeNotifier(instance, accountChangeNotifierProvider.get());
    injectRegisterForEvents(instance, loginManagerNotifierProvider.get());
  }

  @DefaultSharedPreferences
  public static void injectPreferences(CredentialsManagerImpl instance,
      SharedPreferences preferences) {
    // The value is assigned exactly as given, with no null check and no copy.
    instance.preferences = preferences;
  }

  public static void injectAutoConfigCredentialsCache(CredentialsManagerImpl instance,
      AutoConfigCredentialsCache autoConfigCredentialsCache) {
    instance.autoConfigCredentialsCache = autoConfigCredentialsCache;
  }

  public static void injectHttpProxyCredentialsCache(CredentialsManagerImpl instance,
      HttpProxyCredentialsCache httpProxyCredentialsCache) {
    instance.httpProxyCredentialsCache = httpProxyCredentialsCache;
  }

  public static void injectAccessTokenManager(CredentialsManagerImpl instance,
      AccessTokenManager accessTokenManager) {
    instance.accessTokenManager = accessTokenManager;
  }

  public static void injectRefreshTokenCache(CredentialsManagerImpl instance,
      RefreshTokenCache refreshTokenCache) {
    instance.refreshTokenCache = refreshTokenCache;
  }

  public static void injectAccountChangeNotifier(CredentialsManagerImpl instance,
      AccountChangeNotifier accountChangeNotifier) {
    instance.accountChangeNotifier = accountChangeNotifier;
  }

  /**
   * Unlike the other setters, this one assigns no field and instead calls registerForEvents with
   * the notifier. injectMembers calls it last, so every field is already set when it runs.
   */
  public static void injectRegisterForEvents(CredentialsManagerImpl instance,
      LoginManagerNotifier loginManagerNotifier) {
    instance.registerForEvents(loginManagerNotifier);
  }
}
