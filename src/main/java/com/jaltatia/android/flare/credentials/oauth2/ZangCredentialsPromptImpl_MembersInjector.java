/*
 * A Dagger MembersInjector that fills the ten protected @Inject fields of an existing
 * ZangCredentialsPromptImpl. It can assign them directly because it is in the same package.
 * injectMembers pulls one value from each stored Provider and hands it to a static setter that
 * assigns a single field. ZangCredentialsPromptImpl_Factory calls those same static setters, so
 * injection through a factory and injection of an existing instance produce the same field values.
 * Nothing here checks for null, and injecting an instance a second time simply overwrites every
 * field with fresh provider values.
 */
package com.jaltatia.android.flare.credentials.oauth2;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.ZangAccessTokenRenewal;
import com.jaltatia.android.flare.credentials.ZangAuthTokenCredentialsCache;
import com.jaltatia.android.flare.credentials.provider.HttpProxyCredentialProvider;
import com.jaltatia.android.flare.topbarErrorSpinner.ErrorManager;
import com.jaltatia.android.flare.util.DataLocker;
import com.jaltatia.android.flare.zang.ZangAccounts;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no per-instance state apart from the providers, so one injector can fill any number of
 * prompts.
 */
public final class ZangCredentialsPromptImpl_MembersInjector implements MembersInjector<ZangCredentialsPromptImpl> {
  /**
   * Each provider is queried once per injectMembers call, never at construction.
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
   * Only stores the providers; none are called here.
   */
  public ZangCredentialsPromptImpl_MembersInjector(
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
   * Static equivalent of the constructor that returns the MembersInjector interface type. The
   * argument order must match the constructor.
   */
  public static MembersInjector<ZangCredentialsPromptImpl> create(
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
    return new ZangCredentialsPromptImpl_MembersInjector(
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

  /**
   * Assigns all ten fields, in the same order the factory uses. If a provider throws part way
   * through, the earlier fields stay set and the later ones keep their previous values.
   */
  @Override
  public void injectMembers(ZangCredentialsPromptImpl instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectBrowserDetector(instance, browserDetectorProvider.get());
    injectDataLocker(instance, dataLockerProvider.get());
    injectErrorManager(instance, errorManagerProvider.get());
    injectZangAccessTokenRenewal(instance, zangAccessTokenRenewalProvider.get());
    injectZangAccounts(instance, zangAccountsProvider.get());
    injectZangAuthorizationRequestFactory(instance, zangAuthorizationRequestFactoryProvider.get());
    injectCredentialsCache(instance, credentialsCacheProvider.get());
    injectZangCredentialsPromptFactory(instance, zangCredentialsPromptFactoryProvider.get());
    injectHttpProxyCredentialProvider(instance, httpProxyCredentialProvider.get());
  }

  /**
   * This and each following static setter assigns one field with no checks. A null argument stores
   * null, and a later call replaces the earlier value.
   */
  public static void injectPreferences(ZangCredentialsPromptImpl instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectBrowserDetector(ZangCredentialsPromptImpl instance,
      BrowserDetector browserDetector) {
    // Read first in run, so a missing detector fails before any authorization work begins.
    instance.browserDetector = browserDetector;
  }

  public static void injectDataLocker(ZangCredentialsPromptImpl instance,
      DataLocker dataLocker) {
    instance.dataLocker = dataLocker;
  }

  public static void injectErrorManager(ZangCredentialsPromptImpl instance,
      ErrorManager errorManager) {
    instance.errorManager = errorManager;
  }

  public static void injectZangAccessTokenRenewal(ZangCredentialsPromptImpl instance,
      ZangAccessTokenRenewal zangAccessTokenRenewal) {
    instance.zangAccessTokenRenewal = zangAccessTokenRenewal;
  }

  public static void injectZangAccounts(ZangCredentialsPromptImpl instance,
      ZangAccounts zangAccounts) {
    // Passed to every token exchange task the prompt launches.
    instance.zangAccounts = zangAccounts;
  }

  public static void injectZangAuthorizationRequestFactory(ZangCredentialsPromptImpl instance,
      ZangAuthorizationRequestFactory zangAuthorizationRequestFactory) {
    instance.zangAuthorizationRequestFactory = zangAuthorizationRequestFactory;
  }

  public static void injectCredentialsCache(ZangCredentialsPromptImpl instance,
      ZangAuthTokenCredentialsCache credentialsCache) {
    instance.credentialsCache = credentialsCache;
  }

  public static void injectZangCredentialsPromptFactory(ZangCredentialsPromptImpl instance,
      ZangCredentialsPromptFactory zangCredentialsPromptFactory) {
    // The prompt hands itself back to this factory in cleanup.
    instance.zangCredentialsPromptFactory = zangCredentialsPromptFactory;
  }

  public static void injectHttpProxyCredentialProvider(ZangCredentialsPromptImpl instance,
      HttpProxyCredentialProvider httpProxyCredentialProvider) {
    // Used only when the token exchange reports that an HTTP proxy needs credentials.
    instance.httpProxyCredentialProvider = httpProxyCredentialProvider;
  }
}
