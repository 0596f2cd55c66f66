/*
 * Fills the fields of an already constructed ApplicationCredentialProviderImpl and then runs its
 * bindPerProtocolCredentialProviders method. injectMembers pulls one value from each of fourteen
 * stored providers and passes it to a matching static setter, ending with the bind call. The
 * factory uses the same static setters in the same order. Each setter writes a protected field
 * directly, which the language allows because this class is in the same package as the target.
 * Every field setter must run before the bind step, which copies the nine CredentialProvider
 * fields into the target's EnumMap.
 */
package com.jaltatia.android.flare.credentials.provider;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.cache.EwsCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.ScepCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.VoipCredentialsCache;
import com.jaltatia.android.flare.error.mgr.ErrorDisplayer;
import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * Keeps no per-target state, so one injector can fill any number of objects. Each injectMembers
 * call asks the providers for values again.
 */
public final class ApplicationCredentialProviderImpl_MembersInjector implements MembersInjector<ApplicationCredentialProviderImpl> {
  private final Provider<CredentialsManager> credentialsManagerProvider;
  private final Provider<VoipCredentialsCache> voipCredentialsCacheProvider;
  private final Provider<ScepCredentialsCache> scepCredentialsCacheProvider;
  private final Provider<EwsCredentialsCache> ewsCredentialsCacheProvider;
  private final Provider<ErrorDisplayer> errorDisplayerProvider;
  /**
   * As in the factory, these nine share one type and are matched to fields only by parameter
   * position.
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
   * Only stores the providers; none is called here.
   */
  public ApplicationCredentialProviderImpl_MembersInjector(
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
   * Same parameter order as the constructor; callers receive the MembersInjector interface type.
   */
  public static MembersInjector<ApplicationCredentialProviderImpl> create(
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
    return new ApplicationCredentialProviderImpl_MembersInjector(credentialsManagerProvider, voipCredentialsCacheProvider, scepCredentialsCacheProvider, ewsCredentialsCacheProvider, errorDisplayerProvider, acsCredentialProvider, ammCredentialProvider, autoConfigCredentialProvider, sipCredentialProvider, agentCredentialProvider, upsCredentialProvider, zangCredentialProvider, httpProxyCredentialProvider, ipoMessagingCredentialProvider);
  }

  /**
   * Overwrites every injected field even if it was set before, then rewrites the map. Calling it
   * twice on one object replaces all nine mappings with the providers' latest values.
   */
  @Override
  public void injectMembers(ApplicationCredentialProviderImpl instance) {
    injectCredentialsManager(instance, credentialsManagerProvider.get());
    injectVoipCredentialsCache(instance, voipCredentialsCacheProvider.get());
    injectScepCredentialsCache(instance, scepCredentialsCacheProvider.get());
    injectEwsCredentialsCache(instance, ewsCredentialsCacheProvider.get());
    injectErrorDisplayer(instance, errorDisplayerProvider.get());
    injectAcsCredentialProvider(instance, acsCredentialProvider.get());
    injectAmmCredentialProvider(instance, ammCredentialProvider.get());
    injectAutoConfigCredentialProvider(instance, autoConfigCredentialProvider.get());
    injectSipCredentialProvider(instance, sipCredentialProvider.get());
    injectAgentCredentialProvider(instance, agentCredentialProvider.get());
    injectUpsCredentialProvider(instance, upsCredentialProvider.get());
    injectZangCredentialProvider(instance, zangCredentialProvider.get());
    injectHttpProxyCredentialProvider(instance, httpProxyCredentialProvider.get());
    injectIpoMessagingCredentialProvider(instance, ipoMessagingCredentialProvider.get());
    // Runs after all fourteen setters because bindPerProtocolCredentialProviders reads the nine
    // provider fields. Moved earlier, it would put null values into the EnumMap, and later
    // challenge callbacks would throw NullPointerException.
    injectBindPerProtocolCredentialProviders(instance);
  }

  /**
   * A plain field write with no null check: a null from a provider is stored as is. For the five
   * non-provider fields, that null shows up only when the target uses the field, such as
   * errorDisplayer in onSettingsRefreshAuthenticationChallenge.
   */
  public static void injectCredentialsManager(
      ApplicationCredentialProviderImpl instance, CredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }

  public static void injectVoipCredentialsCache(
      ApplicationCredentialProviderImpl instance, VoipCredentialsCache voipCredentialsCache) {
    instance.voipCredentialsCache = voipCredentialsCache;
  }

  public static void injectScepCredentialsCache(
      ApplicationCredentialProviderImpl instance, ScepCredentialsCache scepCredentialsCache) {
    instance.scepCredentialsCache = scepCredentialsCache;
  }

  public static void injectEwsCredentialsCache(
      ApplicationCredentialProviderImpl instance, EwsCredentialsCache ewsCredentialsCache) {
    instance.ewsCredentialsCache = ewsCredentialsCache;
  }

  public static void injectErrorDisplayer(
      ApplicationCredentialProviderImpl instance, ErrorDisplayer errorDisplayer) {
    instance.errorDisplayer = errorDisplayer;
  }

  @Named("ACS")
  public static void injectAcsCredentialProvider(
      ApplicationCredentialProviderImpl instance, CredentialProvider acsCredentialProvider) {
    instance.acsCredentialProvider = acsCredentialProvider;
  }

  @Named("AMM")
  public static void injectAmmCredentialProvider(
      ApplicationCredentialProviderImpl instance, CredentialProvider ammCredentialProvider) {
    instance.ammCredentialProvider = ammCredentialProvider;
  }

  @Named("Auto-Config")
  public static void injectAutoConfigCredentialProvider(
      ApplicationCredentialProviderImpl instance,
      CredentialProvider autoConfigCredentialProvider) {
    instance.autoConfigCredentialProvider = autoConfigCredentialProvider;
  }

  @Named("SIP")
  public static void injectSipCredentialProvider(
      ApplicationCredentialProviderImpl instance, CredentialProvider sipCredentialProvider) {
    instance.sipCredentialProvider = sipCredentialProvider;
  }

  @Named("AGENT")
  public static void injectAgentCredentialProvider(
      ApplicationCredentialProviderImpl instance, CredentialProvider agentCredentialProvider) {
    instance.agentCredentialProvider = agentCredentialProvider;
  }

  @Named("UPS")
  public static void injectUpsCredentialProvider(
      ApplicationCredentialProviderImpl instance, CredentialProvider upsCredentialProvider) {
    instance.upsCredentialProvider = upsCredentialProvider;
  }

  @Named("Zang")
  public static void injectZangCredentialProvider(
      ApplicationCredentialProviderImpl instance, CredentialProvider zangCredentialProvider) {
    instance.zangCredentialProvider = zangCredentialProvider;
  }

  /**
   * Qualifier strings may hold spaces and hyphens, as "HTTP Proxy" and "Auto-Config" do, and must
   * equal the binding's string exactly to select it.
   */
  @Named("HTTP Proxy")
  public static void injectHttpProxyCredentialProvider(
      ApplicationCredentialProviderImpl instance,
      CredentialProvider httpProxyCredentialProvider) {
    instance.httpProxyCredentialProvider = httpProxyCredentialProvider;
  }

  @Named("IPO Messaging")
  public static void injectIpoMessagingCredentialProvider(
      ApplicationCredentialProviderImpl instance,
      CredentialProvider ipoMessagingCredentialProvider) {
    instance.ipoMessagingCredentialProvider = ipoMessagingCredentialProvider;
  }

  /**
   * Runs the target's bind method without fetching anything. The nine provider fields must already
   * be set, or the map receives nulls.
   */
  public static void injectBindPerProtocolCredentialProviders(
      ApplicationCredentialProviderImpl instance) {
    instance.bindPerProtocolCredentialProviders();
  }
}
