/*
 * Supplies the tracker to an existing AnalyticsErrorTrackingImpl. injectMembers pulls the value
 * from its provider, and injectTracker does the assignment; the factory also calls injectTracker
 * after constructing.
 */
package com.jaltatia.android.flare.analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsErrorTrackingImpl_MembersInjector implements MembersInjector<AnalyticsErrorTrackingImpl> {
  private final Provider<AnalyticsTrackingProfileManager> trackerProvider;

  public AnalyticsErrorTrackingImpl_MembersInjector(Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(AnalyticsErrorTrackingImpl instance) {
    injectTracker(instance, trackerProvider.get());
  }

  public static MembersInjector<AnalyticsErrorTrackingImpl> create(Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    return new AnalyticsErrorTrackingImpl_MembersInjector(trackerProvider);
  }

  /**
   * Assigns the field directly, which requires it to stay accessible within this package.
   */
  public static void injectTracker(AnalyticsErrorTrackingImpl instance, AnalyticsTrackingProfileManager tracker) {
    instance.tracker = tracker;
  }
}
