/*
 * Sets the two field-injected members, tracker and capabilities, of AnalyticsConfigTrackingImpl.
 * injectMembers takes fresh values from the providers on each call. The static helpers assign the
 * fields directly, and the factory uses them after construction.
 */
package com.jaltatia.android.flare.analytics;

import com.jaltatia.android.flare.capabilities.Capabilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsConfigTrackingImpl_MembersInjector
    implements MembersInjector<AnalyticsConfigTrackingImpl> {
  private final Provider<AnalyticsTrackingProfileManager> trackerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  public AnalyticsConfigTrackingImpl_MembersInjector(
      Provider<AnalyticsTrackingProfileManager> trackerProvider,
      Provider<Capabilities> capabilitiesProvider) {
    this.trackerProvider = trackerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
  }

  public static MembersInjector<AnalyticsConfigTrackingImpl> create(
      Provider<AnalyticsTrackingProfileManager> trackerProvider,
      Provider<Capabilities> capabilitiesProvider) {
    return new AnalyticsConfigTrackingImpl_MembersInjector(
        trackerProvider, capabilitiesProvider);
  }

  @Override
  public void injectMembers(AnalyticsConfigTrackingImpl instance) {
    // Both fields are protected, which lets these same-package helpers assign them.
    injectTracker(instance, trackerProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
  }

  public static void injectTracker(
      AnalyticsConfigTrackingImpl instance, AnalyticsTrackingProfileManager tracker) {
    instance.tracker = tracker;
  }

  public static void injectCapabilities(
      AnalyticsConfigTrackingImpl instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }
}
