/*
 * A Dagger Factory that makes a new ZangCredentialsPromptImpl on each request. It calls the empty
 * constructor, then fills the ten injected fields from their Providers through the static setters
 * of ZangCredentialsPromptImpl_MembersInjector. The providers are stored at construction and
 * queried only inside get, so dependencies are resolved per instance, according to each provider's
 * own scoping. The fields are set in a fixed order and the object is returned only after all of
 * them are set, so callers never see a partly injected prompt.
 */
package com.jaltatia.android.flare.credentials.oauth2;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.ZangAccessTokenRenewal;
import com.jaltatia.android.flare.credentials.ZangAuthTokenCredentialsCache;
import com.jaltatia.android.flare.credentials.provider.HttpProxyCredentialProvider;
import com.jaltatia.android.flare.topbarErrorSpinner.ErrorManager;
import com.jaltatia.android.flare.util.DataLocker;
import com.jaltatia.android.flare.zang.ZangAccounts;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get call returns a distinct prompt, so two callers never share token, callback or proxy
 * failure state.
 */
public final class ZangCredentialsPromptImpl_Factory implements Factory<ZangCredentialsPromptImpl> {
  /**
   * One provider per injected field of ZangCredentialsPromptImpl. Each is read once per get call
   * and never before.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<BrowserDetector> browserDetectorProvider;

  private final Provider<DataLocker> dataLockerProvider;

  private final Provider<ErrorManager> errorManagerProvider;

  private final Provider<ZangAccessTokenRenewal> zangAccessTokenRenewalProvider;

  private final Provider<ZangAccounts> zangAccountsProvider;

  private final Provider<ZangAuthorizationRequestFactory>
      zangAuthorizationRequestFactoryProvider;

  private final Provider<ZangAuthTokenCredentialsCache> credentialsCacheProvider;

  private final Provider<ZangCredentialsPromptFactory> zangCredentialsPromptFactoryProvider;

  private final Provider<HttpProxyCredentialProvider> httpProxyCredentialProvider;

  /**
   * Only stores the providers; no dependency is created or looked up until get is called.
   */
  public ZangCredentialsPromptImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<BrowserDetector> browserDetectorProvider,
      Provider<DataLocker> dataLockerProvider,
      Provider<ErrorManager> errorManagerProvider,
      Provider<ZangAccessTokenRenewal> zangAccessTokenRenewalProvider,
      Provider<ZangAccounts> zangAccountsProvider,
      Provider<ZangAuthorizationRequestFactory> zangAuthorizationRequestFactoryProvider,
      Provider<ZangAuthTokenCredentialsCache> credentialsCacheProvider,
      Provider<ZangCredentialsPromptFactory> zangCredentialsPromptFactoryProvider,
      Provider<HttpProxyCredentialProvider> httpProxyCredentialProvider) {
    this.preferencesProvider = preferencesProvider;
    this.browserDetectorProvider = browserDetectorProvider;
    this.dataLockerProvider = dataLockerProvider;
    this.errorManagerProvider = errorManagerProvider;
    this.zangAccessTokenRenewalProvider = zangAccessTokenRenewalProvider;
    this.zangAccountsProvider = zangAccountsProvider;
    this.zangAuthorizationRequestFactoryProvider = zangAuthorizationRequestFactoryProvider;
    this.credentialsCacheProvider = credentialsCacheProvider;
    this.zangCredentialsPromptFactoryProvider = zangCredentialsPromptFactoryProvider;
    this.httpProxyCredentialProvider = httpProxyCredentialProvider;
  }

  /**
   * Constructs first and then injects, because the fields are not constructor parameters. If a
   * provider throws, the half-filled instance is dropped and never returned.
   */
  @Override
  public ZangCredentialsPromptImpl get() {
    ZangCredentialsPromptImpl instance = new ZangCredentialsPromptImpl();
    // Each setter assigns exactly one field, and the order matches injectMembers in
    // ZangCredentialsPromptImpl_MembersInjector.
    ZangCredentialsPromptImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    ZangCredentialsPromptImpl_MembersInjector.injectBrowserDetector(instance, browserDetectorProvider.get());
    ZangCredentialsPromptImpl_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    ZangCredentialsPromptImpl_MembersInjector.injectErrorManager(instance, errorManagerProvider.get());
    ZangCredentialsPromptImpl_MembersInjector.injectZangAccessTokenRenewal(instance, zangAccessTokenRenewalProvider.get());
    ZangCredentialsPromptImpl_MembersInjector.injectZangAccounts(instance, zangAccountsProvider.get());
    ZangCredentialsPromptImpl_MembersInjector.injectZangAuthorizationRequestFactory(instance, zangAuthorizationRequestFactoryProvider.get());
    ZangCredentialsPromptImpl_MembersInjector.injectCredentialsCache(instance, credentialsCacheProvider.get());
    ZangCredentialsPromptImpl_MembersInjector.injectZangCredentialsPromptFactory(instance, zangCredentialsPromptFactoryProvider.get());
    ZangCredentialsPromptImpl_MembersInjector.injectHttpProxyCredentialProvider(instance, httpProxyCredentialProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor. Arguments must be given in the same order, because
   * several share a position-dependent meaning and the Provider types alone only partly prevent
   * mix-ups.
   */
  public static ZangCredentialsPromptImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<BrowserDetector> browserDetectorProvider,
      Provider<DataLocker> dataLockerProvider,
      Provider<ErrorManager> errorManagerProvider,
      Provider<ZangAccessTokenRenewal> zangAccessTokenRenewalProvider,
      Provider<ZangAccounts> zangAccountsProvider,
      Provider<ZangAuthorizationRequestFactory> zangAuthorizationRequestFactoryProvider,
      Provider<ZangAuthTokenCredentialsCache> credentialsCacheProvider,
      Provider<ZangCredentialsPromptFactory> zangCredentialsPromptFactoryProvider,
      Provider<HttpProxyCredentialProvider> httpProxyCredentialProvider) {
    return new ZangCredentialsPromptImpl_Factory(
        preferencesProvider, 
        browserDetectorProvider, 
        dataLockerProvider, 
        errorManagerProvider, 
        zangAccessTokenRenewalProvider, 
        zangAccountsProvider, 
        zangAuthorizationRequestFactoryProvider, 
        credentialsCacheProvider, 
        zangCredentialsPromptFactoryProvider, 
        httpProxyCredentialProvider);
  }

  public static ZangCredentialsPromptImpl newZangCredentialsPromptImpl() {
    return new ZangCredentialsPromptImpl();
  }
}
