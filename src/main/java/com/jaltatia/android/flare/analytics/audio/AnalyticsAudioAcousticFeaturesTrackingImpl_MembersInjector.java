/*
 * Sets the tracker field on an AnalyticsAudioAcousticFeaturesTrackingImpl that already exists.
 * injectMembers takes a tracker from the stored provider and hands it to the static injectTracker.
 * The factory also calls injectTracker directly.
 */
package com.jaltatia.android.flare.analytics.audio;

import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsAudioAcousticFeaturesTrackingImpl_MembersInjector implements MembersInjector<AnalyticsAudioAcousticFeaturesTrackingImpl> {
  private final Provider<AnalyticsTrackingProfileManager> trackerProvider;
  
  public AnalyticsAudioAcousticFeaturesTrackingImpl_MembersInjector(Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    this.trackerProvider = trackerProvider;  
  }

  public static MembersInjector<AnalyticsAudioAcousticFeaturesTrackingImpl> create(Provider<AnalyticsTrackingProfileManager> trackerProvider) {  
    return new AnalyticsAudioAcousticFeaturesTrackingImpl_MembersInjector(trackerProvider);
  }

  @Override 
  public void injectMembers(AnalyticsAudioAcousticFeaturesTrackingImpl instance) {  
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectTracker(AnalyticsAudioAcousticFeaturesTrackingImpl instance, AnalyticsTrackingProfileManager tracker) {
    // This writes the protected field directly, which works because both classes share a package.
    // A second call replaces the earlier tracker.
    instance.tracker = tracker;
  }
}
