/*
 * Sets the tracker field on an AnalyticsCallFeatureTrackingImpl that already exists. injectMembers
 * takes a tracker from the stored provider and hands it to the static injectTracker, which the
 * factory also calls.
 */
package com.jaltatia.android.flare.analytics.call;

import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsCallFeatureTrackingImpl_MembersInjector implements MembersInjector<AnalyticsCallFeatureTrackingImpl> {
  private final Provider<AnalyticsTrackingProfileManager> trackerProvider;
  
  public AnalyticsCallFeatureTrackingImpl_MembersInjector(Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    this.trackerProvider = trackerProvider;  
  }

  public static MembersInjector<AnalyticsCallFeatureTrackingImpl> create(Provider<AnalyticsTrackingProfileManager> trackerProvider) {  
    return new AnalyticsCallFeatureTrackingImpl_MembersInjector(trackerProvider);
  }

  @Override 
  public void injectMembers(AnalyticsCallFeatureTrackingImpl instance) {  
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectTracker(AnalyticsCallFeatureTrackingImpl instance, AnalyticsTrackingProfileManager tracker) {
    // Direct assignment to the protected field works because both classes are in the same package.
    // A repeated call replaces the earlier tracker.
    instance.tracker = tracker;
  }
}
