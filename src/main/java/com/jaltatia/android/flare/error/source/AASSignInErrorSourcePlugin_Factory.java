/*
 * Builds AASSignInErrorSourcePlugin instances for Dagger from ten providers. Four providers feed
 * the constructor through newInstance. The other six are read only after the object exists, and
 * they are passed to the plugin's two registration methods through the members-injector helpers,
 * lifecycle registration first and event registration second. Each get call asks all ten providers
 * again, so whether the dependencies and the results are shared depends on how those providers are
 * scoped, not on this class. The factory keeps no state besides the providers it was given.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.ApplicationLifecycleNotifier;
import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
import com.jaltatia.android.flare.credentials.cache.RefreshTokenCache;
import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerRegistry;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.login.manager.LoginManagerNotifier;
import com.jaltatia.android.flare.multimediamessaging.model.AmmRegistrationManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AASSignInErrorSourcePlugin_Factory implements Factory<AASSignInErrorSourcePlugin> {
  /**
   * The first four providers supply the constructor arguments, in the same order as the
   * AASSignInErrorSourcePlugin constructor parameters.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<OAuth2ServerRegistry> oauth2ServerRegistryProvider;

  private final Provider<RefreshTokenCache> refreshTokenCacheProvider;

  /**
   * This provider and the five after it are used only by the registration calls that get makes
   * after construction.
   */
  private final Provider<ApplicationLifecycleNotifier> applicationLifecycleNotifierProvider;

  private final Provider<LoginManagerNotifier> loginManagerNotifierProvider;

  private final Provider<AcsRegistrationManager> acsRegistrationManagerProvider;

  private final Provider<AmmRegistrationManager> ammRegistrationManagerProvider;

  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  /**
   * Stores the providers without calling any of them, so no dependency is resolved until get runs.
   */
  public AASSignInErrorSourcePlugin_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<OAuth2ServerRegistry> oauth2ServerRegistryProvider,
      Provider<RefreshTokenCache> refreshTokenCacheProvider,
      Provider<ApplicationLifecycleNotifier> applicationLifecycleNotifierProvider,
      Provider<LoginManagerNotifier> loginManagerNotifierProvider,
      Provider<AcsRegistrationManager> acsRegistrationManagerProvider,
      Provider<AmmRegistrationManager> ammRegistrationManagerProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider) {
    this.preferencesProvider = preferencesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.oauth2ServerRegistryProvider = oauth2ServerRegistryProvider;
    this.refreshTokenCacheProvider = refreshTokenCacheProvider;
    this.applicationLifecycleNotifierProvider = applicationLifecycleNotifierProvider;
    this.loginManagerNotifierProvider = loginManagerNotifierProvider;
    this.acsRegistrationManagerProvider = acsRegistrationManagerProvider;
    this.ammRegistrationManagerProvider = ammRegistrationManagerProvider;
    this.unifiedPortalRegistrationManagerProvider = unifiedPortalRegistrationManagerProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
  }

  @Override
  public AASSignInErrorSourcePlugin get() {
    // Java evaluates arguments left to right, so preferences is resolved before errorRaiser, and
    // so on. If any of these providers throws, no instance is created.
    AASSignInErrorSourcePlugin instance = newInstance(preferencesProvider.get(), errorRaiserProvider.get(), oauth2ServerRegistryProvider.get(), refreshTokenCacheProvider.get());
    // Lifecycle registration runs before event registration. The constructor has already finished,
    // so both registration methods see the constructor-set fields.
    AASSignInErrorSourcePlugin_MembersInjector.injectRegisterForLifecycleEvents(instance, applicationLifecycleNotifierProvider.get());
    // Five collaborators are resolved for this single call. If one of their providers throws, the
    // lifecycle registration above has already been made on an instance that get never returns.
    AASSignInErrorSourcePlugin_MembersInjector.injectRegisterForEvents(instance, loginManagerNotifierProvider.get(), acsRegistrationManagerProvider.get(), ammRegistrationManagerProvider.get(), unifiedPortalRegistrationManagerProvider.get(), networkStatusReceiverProvider.get());
    return instance;
  }

  /**
   * Static entry point for Dagger wiring. It does nothing beyond calling the constructor with the
   * same providers.
   */
  public static AASSignInErrorSourcePlugin_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<ErrorRaiser> errorRaiserProvider,
      Provider<OAuth2ServerRegistry> oauth2ServerRegistryProvider,
      Provider<RefreshTokenCache> refreshTokenCacheProvider,
      Provider<ApplicationLifecycleNotifier> applicationLifecycleNotifierProvider,
      Provider<LoginManagerNotifier> loginManagerNotifierProvider,
      Provider<AcsRegistrationManager> acsRegistrationManagerProvider,
      Provider<AmmRegistrationManager> ammRegistrationManagerProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider) {
    return new AASSignInErrorSourcePlugin_Factory(preferencesProvider, errorRaiserProvider, oauth2ServerRegistryProvider, refreshTokenCacheProvider, applicationLifecycleNotifierProvider, loginManagerNotifierProvider, acsRegistrationManagerProvider, ammRegistrationManagerProvider, unifiedPortalRegistrationManagerProvider, networkStatusReceiverProvider);
  }

  /**
   * Only constructs the object. A caller that uses this directly gets a plugin with neither
   * registration call made, because get adds both of them afterwards.
   */
  public static AASSignInErrorSourcePlugin newInstance(
      SharedPreferences preferences, ErrorRaiser errorRaiser,
      OAuth2ServerRegistry oauth2ServerRegistry, RefreshTokenCache refreshTokenCache) {
    return new AASSignInErrorSourcePlugin(preferences, errorRaiser, oauth2ServerRegistry, refreshTokenCache);
  }
}
