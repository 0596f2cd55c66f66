/*
 * Builds a fully wired CredentialsManagerImpl on demand for Dagger's Factory contract. The
 * constructor only stores eighteen providers. Each get() call first pulls eleven values and passes
 * them through newInstance to the CredentialsManagerImpl constructor. It then pulls seven more and
 * hands them to the static setters of CredentialsManagerImpl_MembersInjector, so the object is
 * complete before it is returned. The factory keeps no instance of its own, so every get() call
 * produces a new CredentialsManagerImpl.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.cache.AcsCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.AgentCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.AutoConfigCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.CesCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.EwsCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.HttpProxyCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.MessagingCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.RefreshTokenCache;
import com.jaltatia.android.flare.credentials.cache.UnifiedLoginCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.UnifiedPortalCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.VoipCredentialsCache;
import com.jaltatia.android.flare.credentials.oauth2.AccessTokenManager;
import com.jaltatia.android.flare.login.manager.LoginManagerNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CredentialsManagerImpl_Factory implements Factory<CredentialsManagerImpl> {
  /**
   * This provider and the next ten supply the constructor arguments, in the same order in which
   * newInstance takes them.
   */
  private final Provider<CesCredentialsCache> cesCredentialsCacheProvider;

  private final Provider<MessagingCredentialsCache> messagingCredentialsCacheProvider;

  private final Provider<AcsCredentialsCache> acsCredentialsCacheProvider;

  private final Provider<VoipCredentialsCache> voipCredentialsCacheProvider;

  private final Provider<AgentCredentialsCache> agentCredentialsCacheProvider;

  private final Provider<EwsCredentialsCache> ewsCredentialsCacheProvider;

  private final Provider<EwsCredentialChallengeVerifier> ewsCredentialChallengeVerifierProvider;

  private final Provider<UnifiedPortalCredentialsCache> unifiedPortalCredentialsCacheProvider;

  private final Provider<UnifiedLoginCredentialsCache> unifiedLoginCredentialsCacheProvider;

  /**
   * Feeds the constructor's SharedPreferences parameter. It is kept apart from
   * preferencesProvider2, which feeds the field setter, and each of the two is queried once per
   * get() call.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Feeds the constructor's AccessTokenManager parameter, while accessTokenManagerProvider2 feeds
   * the accessTokenManager field. Both are queried on every get() call.
   */
  private final Provider<AccessTokenManager> accessTokenManagerProvider;

  /**
   * From here on, the providers serve post-construction injection: six field setters plus the
   * registerForEvents call.
   */
  private final Provider<SharedPreferences> preferencesProvider2;

  private final Provider<AutoConfigCredentialsCache> autoConfigCredentialsCacheProvider;

  private final Provider<HttpProxyCredentialsCache> httpProxyCredentialsCacheProvider;

  private final Provider<AccessTokenManager> accessTokenManagerProvider2;

  private final Provider<RefreshTokenCache> refreshTokenCacheProvider;

  private final Provider<AccountChangeNotifier> accountChangeNotifierProvider;

  /**
   * Its value is never stored by the factory. get() passes it straight to registerForEvents on the
   * new instance.
   */
  private final Provider<LoginManagerNotifier> loginManagerNotifierProvider;

  /**
   * No provider is called here. Dependencies are resolved only when get() runs, so building the
   * factory never triggers creation of the caches or managers.
   */
  public CredentialsManagerImpl_Factory(
      Provider<CesCredentialsCache> cesCredentialsCacheProvider,
      Provider<MessagingCredentialsCache> messagingCredentialsCacheProvider,
      Provider<AcsCredentialsCache> acsCredentialsCacheProvider,
      Provider<VoipCredentialsCache> voipCredentialsCacheProvider,
      Provider<AgentCredentialsCache> agentCredentialsCacheProvider,
      Provider<EwsCredentialsCache> ewsCredentialsCacheProvider,
      Provider<EwsCredentialChallengeVerifier> ewsCredentialChallengeVerifierProvider,
      Provider<UnifiedPortalCredentialsCache> unifiedPortalCredentialsCacheProvider,
      Provider<UnifiedLoginCredentialsCache> unifiedLoginCredentialsCacheProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AccessTokenManager> accessTokenManagerProvider,
      Provider<SharedPreferences> preferencesProvider2,
      Provider<AutoConfigCredentialsCache> autoConfigCredentialsCacheProvider,
      Provider<HttpProxyCredentialsCache> httpProxyCredentialsCacheProvider,
      Provider<AccessTokenManager> accessTokenManagerProvider2,
      Provider<RefreshTokenCache> refreshTokenCacheProvider,
      Provider<AccountChangeNotifier> accountChangeNotifierProvider,
      Provider<LoginManagerNotifier> loginManagerNotifierProvider) {
    this.cesCredentialsCacheProvider = cesCredentialsCacheProvider;
    this.messagingCredentialsCacheProvider = messagingCredentialsCacheProvider;
    this.acsCredentialsCacheProvider = acsCredentialsCacheProvider;
    this.voipCredentialsCacheProvider = voipCredentialsCacheProvider;
    this.agentCredentialsCacheProvider = agentCredentialsCacheProvider;
    this.ewsCredentialsCacheProvider = ewsCredentialsCacheProvider;
    this.ewsCredentialChallengeVerifierProvider = ewsCredentialChallengeVerifierProvider;
    this.unifiedPortalCredentialsCacheProvider = unifiedPortalCredentialsCacheProvider;
    this.unifiedLoginCredentialsCacheProvider = unifiedLoginCredentialsCacheProvider;
    this.preferencesProvider = preferencesProvider;
    this.accessTokenManagerProvider = accessTokenManagerProvider;
    this.preferencesProvider2 = preferencesProvider2;
    this.autoConfigCredentialsCacheProvider = autoConfigCredentialsCacheProvider;
    this.httpProxyCredentialsCacheProvider = httpProxyCredentialsCacheProvider;
    this.accessTokenManagerProvider2 = accessTokenManagerProvider2;
    this.refreshTokenCacheProvider = refreshTokenCacheProvider;
    this.accountChangeNotifierProvider = accountChangeNotifierProvider;
    this.loginManagerNotifierProvider = loginManagerNotifierProvider;
  }

  @Override
  public CredentialsManagerImpl get() {
    // Constructor injection comes first. The providers are queried left to right in argument
    // order, so if one of them throws, no instance exists and no field setter runs.
    CredentialsManagerImpl instance = newInstance(cesCredentialsCacheProvider.get(), messagingCredentialsCacheProvider.get(), acsCredentialsCacheProvider.get(), voipCredentialsCacheProvider.get(), agentCredentialsCacheProvider.get(), ewsCredentialsCacheProvider.get(), ewsCredentialChallengeVerifierProvider.get(), unifiedPortalCredentialsCacheProvider.get(), unifiedLoginCredentialsCacheProvider.get(), preferencesProvider.get(), accessTokenManagerProvider.get());
    // Field injection can only happen once the object exists. The order of the setters below
    // matches injectMembers in CredentialsManagerImpl_MembersInjector, so both paths leave the
    // instance in the same state.
    CredentialsManagerImpl_MembersInjector.injectPreferences(instance, preferencesProvider2.get());
    CredentialsManagerImpl_MembersInjector.injectAutoConfigCredentialsCache(instance, autoConfigCredentialsCacheProvider.get());
    CredentialsManagerImpl_MembersInjector.injectHttpProxyCredentialsCache(instance, httpProxyCredentialsCacheProvider.get());
    CredentialsManagerImpl_MembersInjector.injectAccessTokenManager(instance, accessTokenManagerProvider2.get());
    CredentialsManagerImpl_MembersInjector.injectRefreshTokenCache(instance, refreshTokenCacheProvider.get());
    CredentialsManagerImpl_MembersInjector.injectAccountChangeNotifier(instance, accountChangeNotifierProvider.get());
    // registerForEvents runs last, so by the time it is called all six fields assigned above
    // already hold their injected values.
    CredentialsManagerImpl_MembersInjector.injectRegisterForEvents(instance, loginManagerNotifierProvider.get());
    // Nothing is cached here. Calling get() twice yields two separate CredentialsManagerImpl
    // objects, each with its own registerForEvents call.
    return instance;
  }

  /**
   * Takes the same eighteen providers in the same order as the constructor. The two
   * SharedPreferences providers and the two AccessTokenManager providers share a type, so swapping
   * them would still compile but would exchange the constructor and field roles.
   */
  public static CredentialsManagerImpl_Factory create(
      Provider<CesCredentialsCache> cesCredentialsCacheProvider,
      Provider<MessagingCredentialsCache> messagingCredentialsCacheProvider,
      Provider<AcsCredentialsCache> acsCredentialsCacheProvider,
      Provider<VoipCredentialsCache> voipCredentialsCacheProvider,
      Provider<AgentCredentialsCache> agentCredentialsCacheProvider,
      Provider<EwsCredentialsCache> ewsCredentialsCacheProvider,
      Provider<EwsCredentialChallengeVerifier> ewsCredentialChallengeVerifierProvider,
      Provider<UnifiedPortalCredentialsCache> unifiedPortalCredentialsCacheProvider,
      Provider<UnifiedLoginCredentialsCache> unifiedLoginCredentialsCacheProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AccessTokenManager> accessTokenManagerProvider,
      Provider<SharedPreferences> preferencesProvider2,
      Provider<AutoConfigCredentialsCache> autoConfigCredentialsCacheProvider,
      Provider<HttpProxyCredentialsCache> httpProxyCredentialsCacheProvider,
      Provider<AccessTokenManager> accessTokenManagerProvider2,
      Provider<RefreshTokenCache> refreshTokenCacheProvider,
      Provider<AccountChangeNotifier> accountChangeNotifierProvider,
      Provider<LoginManagerNotifier> loginManagerNotifierProvider) {
    return new CredentialsManagerImpl_Factory(cesCredentialsCacheProvider, messagingCredentialsCacheProvider, acsCredentialsCacheProvider, voipCredentialsCacheProvider, agentCredentialsCacheProvider, ewsCredentialsCacheProvider, ewsCredentialChallengeVerifierProvider, unifiedPortalCredentialsCacheProvider, unifiedLoginCredentialsCacheProvider, preferencesProvider, accessTokenManagerProvider, preferencesProvider2, autoConfigCredentialsCacheProvider, httpProxyCredentialsCacheProvider, accessTokenManagerProvider2, refreshTokenCacheProvider, accountChangeNotifierProvider, loginManagerNotifierProvider);
  }

  /**
   * Covers only constructor injection. An object built this way has none of the six injected
   * fields set and has not had registerForEvents called, unless the caller also runs the
   * member-injection setters.
   */
  public static CredentialsManagerImpl newInstance(
      CesCredentialsCache cesCredentialsCache,
      MessagingCredentialsCache messagingCredentialsCache,
      AcsCredentialsCache acsCredentialsCache,
      VoipCredentialsCache voipCredentialsCache,
      AgentCredentialsCache agentCredentialsCache,
      EwsCredentialsCache ewsCredentialsCache,
      EwsCredentialChallengeVerifier ewsCredentialChallengeVerifier,
      UnifiedPortalCredentialsCache unifiedPortalCredentialsCache,
      UnifiedLoginCredentialsCache unifiedLoginCredentialsCache,
      SharedPreferences preferences, AccessTokenManager accessTokenManager) {
    return new CredentialsManagerImpl(cesCredentialsCache, messagingCredentialsCache, acsCredentialsCache, voipCredentialsCache, agentCredentialsCache, ewsCredentialsCache, ewsCredentialChallengeVerifier, unifiedPortalCredentialsCache, unifiedLoginCredentialsCache, preferences, accessTokenManager);
  }
}
