/*
 * Builds fully wired UnifiedPortalRegistrationManagerImpl objects for Dagger. The factory holds
 * twelve providers. Each get() first makes a bare instance through the no-argument constructor. It
 * then hands each provider's value to the static setters and method calls in
 * UnifiedPortalRegistrationManagerImpl_MembersInjector. All ten field assignments happen before
 * the four method calls, so those methods run on an instance whose injected fields are already
 * set. create() builds the factory itself, and newInstance() yields an instance with nothing
 * injected.
 */
package com.jaltatia.android.flare.unifiedportal;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsConfigTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.credentials.AccountChangeNotifier;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.csdk.UserFactory;
import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCache;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalService;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnifiedPortalRegistrationManagerImpl_Factory implements Factory<UnifiedPortalRegistrationManagerImpl> {
  /**
   * Providers are only stored, never asked for a value until get() runs, so building the factory
   * creates none of the dependencies.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<UnifiedPortalService> unifiedPortalServiceProvider;

  private final Provider<CredentialProvider> upsCredentialProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider;

  /**
   * Never called directly here; get() wraps it in a Lazy instead of asking it for a value.
   */
  private final Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider;

  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<AccountChangeNotifier> accountChangeNotifierProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  /**
   * A second CredentialsManager provider, used only as the argument to addListeners and not stored
   * on the instance. Whether it yields the same object as credentialsManagerProvider depends on
   * the binding behind it.
   */
  private final Provider<CredentialsManager> listenersCredentialsManagerProvider;

  private final Provider<UserFactory> userFactoryProvider;

  /**
   * Stores the references as given, with no null checks; a null provider only fails later, when
   * get() reaches it.
   */
  public UnifiedPortalRegistrationManagerImpl_Factory(Provider<SharedPreferences> preferencesProvider, Provider<UnifiedPortalService> unifiedPortalServiceProvider, Provider<CredentialProvider> upsCredentialProvider, Provider<CredentialsManager> credentialsManagerProvider, Provider<Capabilities> capabilitiesProvider, Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider, Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider, Provider<ConfigurationProxy> configurationProxyProvider, Provider<AccountChangeNotifier> accountChangeNotifierProvider, Provider<VoipSessionProvider> voipSessionProvider, Provider<CredentialsManager> listenersCredentialsManagerProvider, Provider<UserFactory> userFactoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.unifiedPortalServiceProvider = unifiedPortalServiceProvider;
    this.upsCredentialProvider = upsCredentialProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.unifiedPortalConnectionCacheProvider = unifiedPortalConnectionCacheProvider;
    this.analyticsConfigTrackingProvider = analyticsConfigTrackingProvider;
    this.configurationProxyProvider = configurationProxyProvider;
    this.accountChangeNotifierProvider = accountChangeNotifierProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.listenersCredentialsManagerProvider = listenersCredentialsManagerProvider;
    this.userFactoryProvider = userFactoryProvider;
  }

  @Override
  public UnifiedPortalRegistrationManagerImpl get() {
    UnifiedPortalRegistrationManagerImpl instance = newInstance();
    UnifiedPortalRegistrationManagerImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    UnifiedPortalRegistrationManagerImpl_MembersInjector.injectUnifiedPortalService(instance, unifiedPortalServiceProvider.get());
    UnifiedPortalRegistrationManagerImpl_MembersInjector.injectUpsCredentialProvider(instance, upsCredentialProvider.get());
    UnifiedPortalRegistrationManagerImpl_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    UnifiedPortalRegistrationManagerImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    UnifiedPortalRegistrationManagerImpl_MembersInjector.injectUnifiedPortalConnectionCache(instance, unifiedPortalConnectionCacheProvider.get());
    // DoubleCheck.lazy returns a Lazy that calls the provider on its first get() and then keeps
    // returning that same object. As a result, AnalyticsConfigTracking is not built while this
    // manager is being created.
    UnifiedPortalRegistrationManagerImpl_MembersInjector.injectAnalyticsConfigTracking(instance, DoubleCheck.lazy(analyticsConfigTrackingProvider));
    UnifiedPortalRegistrationManagerImpl_MembersInjector.injectConfigurationProxy(instance, configurationProxyProvider.get());
    UnifiedPortalRegistrationManagerImpl_MembersInjector.injectAccountChangeNotifier(instance, accountChangeNotifierProvider.get());
    UnifiedPortalRegistrationManagerImpl_MembersInjector.injectVoipSessionProvider(instance, voipSessionProvider.get());
    // From here on the steps call methods on the instance instead of assigning fields. They come
    // after every assignment so the instance is fully populated first.
    UnifiedPortalRegistrationManagerImpl_MembersInjector.injectAddListeners(instance, listenersCredentialsManagerProvider.get());
    UnifiedPortalRegistrationManagerImpl_MembersInjector.injectRegisterWithUnifiedPortalService(instance);
    UnifiedPortalRegistrationManagerImpl_MembersInjector.injectRegisterWithAccountChangeListener(instance);
    // userFactoryProvider is consulted only at this last step, and its value goes straight into
    // startListeningForEvents.
    UnifiedPortalRegistrationManagerImpl_MembersInjector.injectStartListeningForEvents(instance, userFactoryProvider.get());
    return instance;
  }

  /**
   * Returns a new factory on each call. The providers are passed by position, so their order must
   * match the constructor's. For example, swapping the two CredentialsManager providers would
   * still compile but would put the listener one into the field.
   */
  public static UnifiedPortalRegistrationManagerImpl_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<UnifiedPortalService> unifiedPortalServiceProvider, Provider<CredentialProvider> upsCredentialProvider, Provider<CredentialsManager> credentialsManagerProvider, Provider<Capabilities> capabilitiesProvider, Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider, Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider, Provider<ConfigurationProxy> configurationProxyProvider, Provider<AccountChangeNotifier> accountChangeNotifierProvider, Provider<VoipSessionProvider> voipSessionProvider, Provider<CredentialsManager> listenersCredentialsManagerProvider, Provider<UserFactory> userFactoryProvider) {
    return new UnifiedPortalRegistrationManagerImpl_Factory(preferencesProvider, unifiedPortalServiceProvider, upsCredentialProvider, credentialsManagerProvider, capabilitiesProvider, unifiedPortalConnectionCacheProvider, analyticsConfigTrackingProvider, configurationProxyProvider, accountChangeNotifierProvider, voipSessionProvider, listenersCredentialsManagerProvider, userFactoryProvider);
  }

  /**
   * Only constructs the object. A caller using it directly must run the injection steps, or the
   * fields stay unset and none of the four instance methods run.
   */
  public static UnifiedPortalRegistrationManagerImpl newInstance() {
    return new UnifiedPortalRegistrationManagerImpl();
  }
}
