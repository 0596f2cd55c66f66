/*
 * Fills the tracker field of an existing AnalyticsContactsTrackingImpl. injectMembers takes a
 * tracker from the provider and passes it to the static injectTracker, which the factory also
 * calls right after construction.
 */
package com.jaltatia.android.flare.analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsContactsTrackingImpl_MembersInjector implements MembersInjector<AnalyticsContactsTrackingImpl> {
  private final Provider<AnalyticsTrackingProfileManager> trackerProvider;

  public AnalyticsContactsTrackingImpl_MembersInjector(Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(AnalyticsContactsTrackingImpl instance) {
    injectTracker(instance, trackerProvider.get());
  }

  public static MembersInjector<AnalyticsContactsTrackingImpl> create(Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    return new AnalyticsContactsTrackingImpl_MembersInjector(trackerProvider);
  }

  /**
   * Writes the field directly, so the field must stay visible within this package.
   */
  public static void injectTracker(AnalyticsContactsTrackingImpl instance, AnalyticsTrackingProfileManager tracker) {
    instance.tracker = tracker;
  }
}
