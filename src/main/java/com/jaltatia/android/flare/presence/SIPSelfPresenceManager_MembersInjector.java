/*
 * Sets the injectable fields of an existing SIPSelfPresenceManager from providers. The three
 * fields inherited from AbstractSelfPresenceManager go through that class's static helpers, then
 * the access control list Lazy is set directly. This is the same field step the factory performs
 * after construction, offered for an instance created some other way.
 */
package com.jaltatia.android.flare.presence;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SIPSelfPresenceManager_MembersInjector
    implements MembersInjector<SIPSelfPresenceManager> {
  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  private final Provider<SIPPresenceAccessControlList> sipPresenceAccessControlListLazyProvider;

  public SIPSelfPresenceManager_MembersInjector(
      Provider<Capabilities> capabilitiesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<SIPPresenceAccessControlList> sipPresenceAccessControlListLazyProvider) {
    // The providers are stored, not called; values are fetched on each injectMembers.
    this.capabilitiesProvider = capabilitiesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsFeatureTrackingProvider = analyticsFeatureTrackingProvider;
    this.sipPresenceAccessControlListLazyProvider = sipPresenceAccessControlListLazyProvider;
  }

  public static MembersInjector<SIPSelfPresenceManager> create(
      Provider<Capabilities> capabilitiesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<SIPPresenceAccessControlList> sipPresenceAccessControlListLazyProvider) {
    return new SIPSelfPresenceManager_MembersInjector(
        capabilitiesProvider,
        sharedPreferencesProvider,
        analyticsFeatureTrackingProvider,
        sipPresenceAccessControlListLazyProvider);
  }

  @Override
  public void injectMembers(SIPSelfPresenceManager instance) {
    // Each call fetches new values. A second injection replaces every field, including the Lazy,
    // so a list already created through the old Lazy is no longer reachable through the field.
    AbstractSelfPresenceManager_MembersInjector.injectCapabilities(
        instance, capabilitiesProvider.get());
    AbstractSelfPresenceManager_MembersInjector.injectSharedPreferences(
        instance, sharedPreferencesProvider.get());
    AbstractSelfPresenceManager_MembersInjector.injectAnalyticsFeatureTracking(
        instance, analyticsFeatureTrackingProvider.get());
    injectSipPresenceAccessControlListLazy(
        instance, DoubleCheck.lazy(sipPresenceAccessControlListLazyProvider));
  }

  /**
   * Static so the factory can reuse it. It writes the protected field directly, which works
   * because both classes share a package.
   */
  public static void injectSipPresenceAccessControlListLazy(
      SIPSelfPresenceManager instance,
      Lazy<SIPPresenceAccessControlList> sipPresenceAccessControlListLazy) {
    instance.sipPresenceAccessControlListLazy = sipPresenceAccessControlListLazy;
  }
}
