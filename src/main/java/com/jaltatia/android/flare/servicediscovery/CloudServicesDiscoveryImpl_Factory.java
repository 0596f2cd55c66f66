/*
 * Builds CloudServicesDiscoveryImpl instances for dependency injection. The constructor keeps one
 * provider per dependency. get() creates an instance through the no-argument constructor, fills
 * each injected field from its provider, and only then calls registerListeners, because
 * registration reads the sharedPreferences field. create and newInstance are static shortcuts for
 * building the factory and a bare, uninjected instance.
 */
package com.jaltatia.android.flare.servicediscovery;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.zang.ZangAccountChecker;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudServicesDiscoveryImpl_Factory implements Factory<CloudServicesDiscoveryImpl> {
  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;

  private final Provider<EquinoxMeetingsAccounts> equinoxMeetingsAccountsProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ZangAccountChecker> zangAccountCheckerProvider;

  public CloudServicesDiscoveryImpl_Factory(
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<EquinoxMeetingsAccounts> equinoxMeetingsAccountsProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ZangAccountChecker> zangAccountCheckerProvider) {
    this.unifiedPortalRegistrationManagerProvider = unifiedPortalRegistrationManagerProvider;
    this.equinoxMeetingsAccountsProvider = equinoxMeetingsAccountsProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.zangAccountCheckerProvider = zangAccountCheckerProvider;
  }

  @Override
  public CloudServicesDiscoveryImpl get() {
    // Each call to get() builds a separate object; the factory itself keeps no instance.
    CloudServicesDiscoveryImpl instance = newInstance();
    CloudServicesDiscoveryImpl_MembersInjector.injectUnifiedPortalRegistrationManager(instance, unifiedPortalRegistrationManagerProvider.get());
    // DoubleCheck.lazy defers equinoxMeetingsAccountsProvider until the first Lazy.get() and then
    // caches that value for this instance. The other providers are queried right away on each
    // get() call.
    CloudServicesDiscoveryImpl_MembersInjector.injectLazyEquinoxMeetingsAccounts(instance, DoubleCheck.lazy(equinoxMeetingsAccountsProvider));
    CloudServicesDiscoveryImpl_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    CloudServicesDiscoveryImpl_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    CloudServicesDiscoveryImpl_MembersInjector.injectZangAccountChecker(instance, zangAccountCheckerProvider.get());
    // This must stay after injectSharedPreferences; calling it earlier would register on a null
    // field.
    CloudServicesDiscoveryImpl_MembersInjector.injectRegisterListeners(instance);
    return instance;
  }

  public static CloudServicesDiscoveryImpl_Factory create(
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<EquinoxMeetingsAccounts> equinoxMeetingsAccountsProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ZangAccountChecker> zangAccountCheckerProvider) {
    return new CloudServicesDiscoveryImpl_Factory(unifiedPortalRegistrationManagerProvider, equinoxMeetingsAccountsProvider, credentialsManagerProvider, sharedPreferencesProvider, zangAccountCheckerProvider);
  }

  /**
   * Returns an instance with no fields injected. registerListeners has not run, so it does not
   * observe preference changes until it is injected.
   */
  public static CloudServicesDiscoveryImpl newInstance() {
    return new CloudServicesDiscoveryImpl();
  }
}
