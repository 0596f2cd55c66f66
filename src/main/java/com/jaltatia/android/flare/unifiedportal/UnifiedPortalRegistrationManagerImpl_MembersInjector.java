/*
 * Fills in the dependencies of an already constructed UnifiedPortalRegistrationManagerImpl. This
 * happens either through injectMembers, which pulls a value from each of twelve providers, or
 * through the static inject methods that UnifiedPortalRegistrationManagerImpl_Factory calls one by
 * one. Ten static methods assign the instance's fields directly. Four call methods on it:
 * addListeners, registerWithUnifiedPortalService, registerWithAccountChangeListener and
 * startListeningForEvents. injectMembers runs every field assignment before any of those calls,
 * and the factory follows the same order, so a change to the sequence has to be made in both
 * places.
 */
package com.jaltatia.android.flare.unifiedportal;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsConfigTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.credentials.AccountChangeNotifier;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.csdk.UserFactory;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCache;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Named;
import javax.inject.Provider;

public final class UnifiedPortalRegistrationManagerImpl_MembersInjector implements MembersInjector<UnifiedPortalRegistrationManagerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<UnifiedPortalService> unifiedPortalServiceProvider;

  private final Provider<CredentialProvider> upsCredentialProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider;

  /**
   * Never asked for a value here; it is wrapped in a Lazy so AnalyticsConfigTracking is only
   * created when the instance first uses it.
   */
  private final Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider;

  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<AccountChangeNotifier> accountChangeNotifierProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  /**
   * Its value is passed to addListeners rather than assigned to a field. It is a separate provider
   * from credentialsManagerProvider even though both have the same type.
   */
  private final Provider<CredentialsManager> listenersCredentialsManagerProvider;

  private final Provider<UserFactory> userFactoryProvider;

  /**
   * Only stores the provider references; no dependency is created until injectMembers runs.
   */
  public UnifiedPortalRegistrationManagerImpl_MembersInjector(Provider<SharedPreferences> preferencesProvider, Provider<UnifiedPortalService> unifiedPortalServiceProvider, Provider<CredentialProvider> upsCredentialProvider, Provider<CredentialsManager> credentialsManagerProvider, Provider<Capabilities> capabilitiesProvider, Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider, Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider, Provider<ConfigurationProxy> configurationProxyProvider, Provider<AccountChangeNotifier> accountChangeNotifierProvider, Provider<VoipSessionProvider> voipSessionProvider, Provider<CredentialsManager> listenersCredentialsManagerProvider, Provider<UserFactory> userFactoryProvider) {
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

  /**
   * Returns a new injector on each call, typed as the MembersInjector interface. Arguments are
   * positional, so their order must match the constructor's.
   */
  public static MembersInjector<UnifiedPortalRegistrationManagerImpl> create(Provider<SharedPreferences> preferencesProvider, Provider<UnifiedPortalService> unifiedPortalServiceProvider, Provider<CredentialProvider> upsCredentialProvider, Provider<CredentialsManager> credentialsManagerProvider, Provider<Capabilities> capabilitiesProvider, Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider, Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider, Provider<ConfigurationProxy> configurationProxyProvider, Provider<AccountChangeNotifier> accountChangeNotifierProvider, Provider<VoipSessionProvider> voipSessionProvider, Provider<CredentialsManager> listenersCredentialsManagerProvider, Provider<UserFactory> userFactoryProvider) {
    return new UnifiedPortalRegistrationManagerImpl_MembersInjector(preferencesProvider, unifiedPortalServiceProvider, upsCredentialProvider, credentialsManagerProvider, capabilitiesProvider, unifiedPortalConnectionCacheProvider, analyticsConfigTrackingProvider, configurationProxyProvider, accountChangeNotifierProvider, voipSessionProvider, listenersCredentialsManagerProvider, userFactoryProvider);
  }

  @Override
  public void injectMembers(UnifiedPortalRegistrationManagerImpl instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectUnifiedPortalService(instance, unifiedPortalServiceProvider.get());
    injectUpsCredentialProvider(instance, upsCredentialProvider.get());
    injectCredentialsManager(instance, credentialsManagerProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectUnifiedPortalConnectionCache(instance, unifiedPortalConnectionCacheProvider.get());
    // A new Lazy wrapper is made on each injectMembers call, so its caching of the created object
    // is per call, not shared across instances.
    injectAnalyticsConfigTracking(instance, DoubleCheck.lazy(analyticsConfigTrackingProvider));
    injectConfigurationProxy(instance, configurationProxyProvider.get());
    injectAccountChangeNotifier(instance, accountChangeNotifierProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectAddListeners(instance, listenersCredentialsManagerProvider.get());
    // These two calls take no argument and act only on the instance, after all its fields have
    // been assigned above.
    injectRegisterWithUnifiedPortalService(instance);
    injectRegisterWithAccountChangeListener(instance);
    injectStartListeningForEvents(instance, userFactoryProvider.get());
  }

  /**
   * The qualifier annotation mirrors the one that selects which SharedPreferences binding is
   * supplied; the body only assigns.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(UnifiedPortalRegistrationManagerImpl instance, SharedPreferences preferences) {
    // Writes straight to the field, so the field must stay visible to this class, which sits in
    // the same package; making it private would break this assignment.
    instance.preferences = preferences;
  }

  public static void injectUnifiedPortalService(UnifiedPortalRegistrationManagerImpl instance, UnifiedPortalService unifiedPortalService) {
    instance.unifiedPortalService = unifiedPortalService;
  }

  @Named(value="UPS")
  public static void injectUpsCredentialProvider(UnifiedPortalRegistrationManagerImpl instance, CredentialProvider upsCredentialProvider) {
    instance.upsCredentialProvider = upsCredentialProvider;
  }

  public static void injectCredentialsManager(UnifiedPortalRegistrationManagerImpl instance, CredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }

  public static void injectCapabilities(UnifiedPortalRegistrationManagerImpl instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectUnifiedPortalConnectionCache(UnifiedPortalRegistrationManagerImpl instance, UnifiedPortalConnectionCache unifiedPortalConnectionCache) {
    instance.unifiedPortalConnectionCache = unifiedPortalConnectionCache;
  }

  /**
   * Stores the Lazy wrapper itself, not an AnalyticsConfigTracking; the instance has to call get()
   * on it to obtain the object.
   */
  public static void injectAnalyticsConfigTracking(UnifiedPortalRegistrationManagerImpl instance, Lazy<AnalyticsConfigTracking> analyticsConfigTracking) {
    instance.analyticsConfigTracking = analyticsConfigTracking;
  }

  public static void injectConfigurationProxy(UnifiedPortalRegistrationManagerImpl instance, ConfigurationProxy configurationProxy) {
    instance.configurationProxy = configurationProxy;
  }

  public static void injectAccountChangeNotifier(UnifiedPortalRegistrationManagerImpl instance, AccountChangeNotifier accountChangeNotifier) {
    instance.accountChangeNotifier = accountChangeNotifier;
  }

  public static void injectVoipSessionProvider(UnifiedPortalRegistrationManagerImpl instance, VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  /**
   * Passes the CredentialsManager to addListeners instead of storing it; this class sets no field
   * on the instance here.
   */
  public static void injectAddListeners(UnifiedPortalRegistrationManagerImpl instance, CredentialsManager listenersCredentialsManager) {
    instance.addListeners(listenersCredentialsManager);
  }

  /**
   * Called with no argument after every field assignment, both in injectMembers and in the
   * factory's get().
   */
  public static void injectRegisterWithUnifiedPortalService(UnifiedPortalRegistrationManagerImpl instance) {
    instance.registerWithUnifiedPortalService();
  }

  /**
   * Runs after registerWithUnifiedPortalService in both call sequences, and before
   * startListeningForEvents.
   */
  public static void injectRegisterWithAccountChangeListener(UnifiedPortalRegistrationManagerImpl instance) {
    instance.registerWithAccountChangeListener();
  }

  /**
   * The last step in both sequences; userFactory is handed to startListeningForEvents and not kept
   * by this class.
   */
  public static void injectStartListeningForEvents(UnifiedPortalRegistrationManagerImpl instance, UserFactory userFactory) {
    instance.startListeningForEvents(userFactory);
  }
}
