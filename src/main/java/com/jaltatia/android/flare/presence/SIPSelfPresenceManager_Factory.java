/*
 * Builds SIPSelfPresenceManager objects from providers in two stages. The constructor receives
 * only the presence service. After it returns, the inherited capabilities, shared preferences and
 * analytics fields are set, and then the access control list Lazy. Because of this order, the
 * constructor body cannot use any injected field.
 */
package com.jaltatia.android.flare.presence;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.clientservices.presence.PresenceService;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SIPSelfPresenceManager_Factory implements Factory<SIPSelfPresenceManager> {
  private final Provider<PresenceService> presenceServiceProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  private final Provider<SIPPresenceAccessControlList> sipPresenceAccessControlListLazyProvider;

  public SIPSelfPresenceManager_Factory(Provider<PresenceService> presenceServiceProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<SIPPresenceAccessControlList> sipPresenceAccessControlListLazyProvider) {
    this.presenceServiceProvider = presenceServiceProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsFeatureTrackingProvider = analyticsFeatureTrackingProvider;
    this.sipPresenceAccessControlListLazyProvider = sipPresenceAccessControlListLazyProvider;
  }

  @Override
  public SIPSelfPresenceManager get() {
    // Each call constructs a new manager and pulls fresh values from every provider.
    SIPSelfPresenceManager instance =
        newInstance(
            presenceServiceProvider.get());
    // Fields from the base class are set before the subclass's Lazy.
    AbstractSelfPresenceManager_MembersInjector.injectCapabilities(
        instance, capabilitiesProvider.get());
    AbstractSelfPresenceManager_MembersInjector.injectSharedPreferences(
        instance, sharedPreferencesProvider.get());
    AbstractSelfPresenceManager_MembersInjector.injectAnalyticsFeatureTracking(
        instance, analyticsFeatureTrackingProvider.get());
    // DoubleCheck.lazy only wraps the provider. No list exists until the first get, and every
    // later get returns that same one.
    SIPSelfPresenceManager_MembersInjector.injectSipPresenceAccessControlListLazy(
        instance, DoubleCheck.lazy(sipPresenceAccessControlListLazyProvider));
    return instance;
  }

  /**
   * Only stores the providers; no manager is built until get.
   */
  public static SIPSelfPresenceManager_Factory create(
      Provider<PresenceService> presenceServiceProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<SIPPresenceAccessControlList> sipPresenceAccessControlListLazyProvider) {
    return new SIPSelfPresenceManager_Factory(
        presenceServiceProvider,
        capabilitiesProvider,
        sharedPreferencesProvider,
        analyticsFeatureTrackingProvider,
        sipPresenceAccessControlListLazyProvider);
  }

  /**
   * Runs the constructor alone, so the returned manager has every injected field still null.
   */
  public static SIPSelfPresenceManager newInstance(PresenceService presenceService) {
    return new SIPSelfPresenceManager(presenceService);
  }
}
