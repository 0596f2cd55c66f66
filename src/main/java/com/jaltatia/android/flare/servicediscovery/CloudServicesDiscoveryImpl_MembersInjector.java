/*
 * Fills the dependency fields of an existing CloudServicesDiscoveryImpl from five Dagger
 * providers, then calls its registerListeners method. The constructor and create only store the
 * providers, and nothing is fetched until injectMembers runs. injectMembers gets each dependency
 * in a fixed order and hands it to the matching static inject method, which writes the field
 * directly. The meetings-accounts provider is the exception: it is wrapped in a Lazy instead of
 * being called. The static methods are public, so each field write can also be done without an
 * injector instance.
 */
package com.jaltatia.android.flare.servicediscovery;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.zang.ZangAccountChecker;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class CloudServicesDiscoveryImpl_MembersInjector
    implements MembersInjector<CloudServicesDiscoveryImpl> {
  /**
   * Four of these providers are called once per injectMembers call. The meetings-accounts provider
   * is never called here; it is only wrapped for deferred use.
   */
  private final Provider<UnifiedPortalRegistrationManager>
      unifiedPortalRegistrationManagerProvider;

  private final Provider<EquinoxMeetingsAccounts> equinoxMeetingsAccountsProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ZangAccountChecker> zangAccountCheckerProvider;

  public CloudServicesDiscoveryImpl_MembersInjector(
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

  /**
   * Does the same as the constructor, but is exposed as a static factory that returns the
   * MembersInjector interface type.
   */
  public static MembersInjector<CloudServicesDiscoveryImpl> create(
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<EquinoxMeetingsAccounts> equinoxMeetingsAccountsProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ZangAccountChecker> zangAccountCheckerProvider) {
    return new CloudServicesDiscoveryImpl_MembersInjector(
        unifiedPortalRegistrationManagerProvider,
        equinoxMeetingsAccountsProvider,
        credentialsManagerProvider,
        sharedPreferencesProvider,
        zangAccountCheckerProvider);
  }

  @Override
  public void injectMembers(CloudServicesDiscoveryImpl instance) {
    injectUnifiedPortalRegistrationManager(
        instance, unifiedPortalRegistrationManagerProvider.get());
    // DoubleCheck.lazy builds nothing now. Its Lazy calls the provider on the first get, caches
    // the result and returns that same object on later gets. This lets the instance put off
    // creating its meetings-accounts dependency until it first uses it.
    injectLazyEquinoxMeetingsAccounts(
        instance, DoubleCheck.lazy(equinoxMeetingsAccountsProvider));
    injectCredentialsManager(instance, credentialsManagerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectZangAccountChecker(instance, zangAccountCheckerProvider.get());
    // This runs last, after all five fields have been assigned, so registerListeners can read any
    // of them.
    injectRegisterListeners(instance);
  }

  public static void injectUnifiedPortalRegistrationManager(
      CloudServicesDiscoveryImpl instance,
      UnifiedPortalRegistrationManager unifiedPortalRegistrationManager) {
    instance.unifiedPortalRegistrationManager = unifiedPortalRegistrationManager;
  }

  public static void injectLazyEquinoxMeetingsAccounts(
      CloudServicesDiscoveryImpl instance, Lazy<EquinoxMeetingsAccounts> lazyEquinoxMeetingsAccounts) {
    instance.lazyEquinoxMeetingsAccounts = lazyEquinoxMeetingsAccounts;
  }

  public static void injectCredentialsManager(
      CloudServicesDiscoveryImpl instance, CredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }

  /**
   * The qualifier names the default preferences binding that this field expects; the method itself
   * assigns whatever SharedPreferences it is given.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(
      CloudServicesDiscoveryImpl instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectZangAccountChecker(
      CloudServicesDiscoveryImpl instance, ZangAccountChecker zangAccountChecker) {
    instance.zangAccountChecker = zangAccountChecker;
  }

  /**
   * Takes no provider and only calls registerListeners; within injectMembers it always follows the
   * five field writes.
   */
  public static void injectRegisterListeners(CloudServicesDiscoveryImpl instance) {
    instance.registerListeners();
  }
}
