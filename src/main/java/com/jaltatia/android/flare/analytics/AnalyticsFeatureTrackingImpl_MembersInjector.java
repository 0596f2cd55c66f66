/*
 * Gives an existing AnalyticsFeatureTrackingImpl its tracker. injectMembers fetches the value from
 * the provider and delegates to the static injectTracker, which the factory also uses after
 * constructing.
 */
package com.jaltatia.android.flare.analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsFeatureTrackingImpl_MembersInjector implements MembersInjector<AnalyticsFeatureTrackingImpl> {
  private final Provider<AnalyticsTrackingProfileManager> trackerProvider;

  public AnalyticsFeatureTrackingImpl_MembersInjector(Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(AnalyticsFeatureTrackingImpl instance) {
    injectTracker(instance, trackerProvider.get());
  }

  public static MembersInjector<AnalyticsFeatureTrackingImpl> create(Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    return new AnalyticsFeatureTrackingImpl_MembersInjector(trackerProvider);
  }

  /**
   * Writes the field without a setter, so the field must remain visible within this package.
   */
  public static void injectTracker(AnalyticsFeatureTrackingImpl instance, AnalyticsTrackingProfileManager tracker) {
    instance.tracker = tracker;
  }
}
