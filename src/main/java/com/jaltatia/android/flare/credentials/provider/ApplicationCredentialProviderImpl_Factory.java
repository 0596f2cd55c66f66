/*
 * Builds a fully wired ApplicationCredentialProviderImpl for Dagger. It holds one
 * javax.inject.Provider for each of the fourteen injected fields. get() creates the object with
 * its no-argument constructor, sets every field through the static setters of
 * ApplicationCredentialProviderImpl_MembersInjector, and then triggers
 * bindPerProtocolCredentialProviders. create and the constructor only store the providers, so no
 * dependency is fetched until get() runs. The order inside get() matters because the per-protocol
 * map is copied from fields that must already be set.
 */
package com.jaltatia.android.flare.credentials.provider;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.cache.EwsCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.ScepCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.VoipCredentialsCache;
import com.jaltatia.android.flare.error.mgr.ErrorDisplayer;
import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Fields never change after construction. One factory can serve many requests, and each get()
 * builds a new object.
 */
public final class ApplicationCredentialProviderImpl_Factory implements Factory<ApplicationCredentialProviderImpl> {
  private final Provider<CredentialsManager> credentialsManagerProvider;
  private final Provider<VoipCredentialsCache> voipCredentialsCacheProvider;
  private final Provider<ScepCredentialsCache> scepCredentialsCacheProvider;
  private final Provider<EwsCredentialsCache> ewsCredentialsCacheProvider;
  private final Provider<ErrorDisplayer> errorDisplayerProvider;
  /**
   * These nine providers share one type and are told apart only by position in the constructor and
   * create parameter lists. Swapping two arguments would bind the wrong provider to a challenger
   * type with no compile error.
   */
  private final Provider<CredentialProvider> acsCredentialProvider;
  private final Provider<CredentialProvider> ammCredentialProvider;
  private final Provider<CredentialProvider> autoConfigCredentialProvider;
  private final Provider<CredentialProvider> sipCredentialProvider;
  private final Provider<CredentialProvider> agentCredentialProvider;
  private final Provider<CredentialProvider> upsCredentialProvider;
  private final Provider<CredentialProvider> zangCredentialProvider;
  private final Provider<CredentialProvider> httpProxyCredentialProvider;
  private final Provider<CredentialProvider> ipoMessagingCredentialProvider;

  /**
   * Stores the providers without calling any of them.
   */
  public ApplicationCredentialProviderImpl_Factory(
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<VoipCredentialsCache> voipCredentialsCacheProvider,
      Provider<ScepCredentialsCache> scepCredentialsCacheProvider,
      Provider<EwsCredentialsCache> ewsCredentialsCacheProvider,
      Provider<ErrorDisplayer> errorDisplayerProvider,
      Provider<CredentialProvider> acsCredentialProvider,
      Provider<CredentialProvider> ammCredentialProvider,
      Provider<CredentialProvider> autoConfigCredentialProvider,
      Provider<CredentialProvider> sipCredentialProvider,
      Provider<CredentialProvider> agentCredentialProvider,
      Provider<CredentialProvider> upsCredentialProvider,
      Provider<CredentialProvider> zangCredentialProvider,
      Provider<CredentialProvider> httpProxyCredentialProvider,
      Provider<CredentialProvider> ipoMessagingCredentialProvider) {
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.voipCredentialsCacheProvider = voipCredentialsCacheProvider;
    this.scepCredentialsCacheProvider = scepCredentialsCacheProvider;
    this.ewsCredentialsCacheProvider = ewsCredentialsCacheProvider;
    this.errorDisplayerProvider = errorDisplayerProvider;
    this.acsCredentialProvider = acsCredentialProvider;
    this.ammCredentialProvider = ammCredentialProvider;
    this.autoConfigCredentialProvider = autoConfigCredentialProvider;
    this.sipCredentialProvider = sipCredentialProvider;
    this.agentCredentialProvider = agentCredentialProvider;
    this.upsCredentialProvider = upsCredentialProvider;
    this.zangCredentialProvider = zangCredentialProvider;
    this.httpProxyCredentialProvider = httpProxyCredentialProvider;
    this.ipoMessagingCredentialProvider = ipoMessagingCredentialProvider;
  }

  /**
   * Each get() asks every provider for a value again, so whether two built objects share a
   * dependency is decided by that provider's binding, not here.
   */
  @Override
  public ApplicationCredentialProviderImpl get() {
    ApplicationCredentialProviderImpl instance = newInstance();
    ApplicationCredentialProviderImpl_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    ApplicationCredentialProviderImpl_MembersInjector.injectVoipCredentialsCache(instance, voipCredentialsCacheProvider.get());
    ApplicationCredentialProviderImpl_MembersInjector.injectScepCredentialsCache(instance, scepCredentialsCacheProvider.get());
    ApplicationCredentialProviderImpl_MembersInjector.injectEwsCredentialsCache(instance, ewsCredentialsCacheProvider.get());
    ApplicationCredentialProviderImpl_MembersInjector.injectErrorDisplayer(instance, errorDisplayerProvider.get());
    ApplicationCredentialProviderImpl_MembersInjector.injectAcsCredentialProvider(instance, acsCredentialProvider.get());
    ApplicationCredentialProviderImpl_MembersInjector.injectAmmCredentialProvider(instance, ammCredentialProvider.get());
    ApplicationCredentialProviderImpl_MembersInjector.injectAutoConfigCredentialProvider(instance, autoConfigCredentialProvider.get());
    ApplicationCredentialProviderImpl_MembersInjector.injectSipCredentialProvider(instance, sipCredentialProvider.get());
    ApplicationCredentialProviderImpl_MembersInjector.injectAgentCredentialProvider(instance, agentCredentialProvider.get());
    ApplicationCredentialProviderImpl_MembersInjector.injectUpsCredentialProvider(instance, upsCredentialProvider.get());
    ApplicationCredentialProviderImpl_MembersInjector.injectZangCredentialProvider(instance, zangCredentialProvider.get());
    ApplicationCredentialProviderImpl_MembersInjector.injectHttpProxyCredentialProvider(instance, httpProxyCredentialProvider.get());
    ApplicationCredentialProviderImpl_MembersInjector.injectIpoMessagingCredentialProvider(instance, ipoMessagingCredentialProvider.get());
    // Must come after the fourteen setters, because bindPerProtocolCredentialProviders reads the
    // nine provider fields. Run earlier, it would store nulls that getCredentialProvider later
    // returns.
    ApplicationCredentialProviderImpl_MembersInjector.injectBindPerProtocolCredentialProviders(instance);
    return instance;
  }

  /**
   * Static entry point with the same parameter order as the constructor, adding no checks.
   */
  public static ApplicationCredentialProviderImpl_Factory create(
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<VoipCredentialsCache> voipCredentialsCacheProvider,
      Provider<ScepCredentialsCache> scepCredentialsCacheProvider,
      Provider<EwsCredentialsCache> ewsCredentialsCacheProvider,
      Provider<ErrorDisplayer> errorDisplayerProvider,
      Provider<CredentialProvider> acsCredentialProvider,
      Provider<CredentialProvider> ammCredentialProvider,
      Provider<CredentialProvider> autoConfigCredentialProvider,
      Provider<CredentialProvider> sipCredentialProvider,
      Provider<CredentialProvider> agentCredentialProvider,
      Provider<CredentialProvider> upsCredentialProvider,
      Provider<CredentialProvider> zangCredentialProvider,
      Provider<CredentialProvider> httpProxyCredentialProvider,
      Provider<CredentialProvider> ipoMessagingCredentialProvider) {
    return new ApplicationCredentialProviderImpl_Factory(credentialsManagerProvider, voipCredentialsCacheProvider, scepCredentialsCacheProvider, ewsCredentialsCacheProvider, errorDisplayerProvider, acsCredentialProvider, ammCredentialProvider, autoConfigCredentialProvider, sipCredentialProvider, agentCredentialProvider, upsCredentialProvider, zangCredentialProvider, httpProxyCredentialProvider, ipoMessagingCredentialProvider);
  }

  /**
   * Returns an object whose injected fields are all null and whose map is empty. It becomes usable
   * only after the setters and the bind step in get().
   */
  public static ApplicationCredentialProviderImpl newInstance() {
    return new ApplicationCredentialProviderImpl();
  }
}
