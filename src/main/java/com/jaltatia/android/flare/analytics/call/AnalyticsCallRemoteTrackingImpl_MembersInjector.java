/*
 * Sets both injected fields on an AnalyticsCallRemoteTrackingImpl that already exists.
 * injectMembers takes one value from each stored provider and passes them to the static setters,
 * which the factory also calls directly. Each setter writes one protected field, which works
 * because both classes share a package.
 */
package com.jaltatia.android.flare.analytics.call;

import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;
import com.jaltatia.android.flare.injection.ApplicationResources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsCallRemoteTrackingImpl_MembersInjector implements MembersInjector<AnalyticsCallRemoteTrackingImpl> {
  private final Provider<Resources> resourcesProvider;
  private final Provider<AnalyticsTrackingProfileManager> trackerProvider;
  
  public AnalyticsCallRemoteTrackingImpl_MembersInjector(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    this.resourcesProvider = resourcesProvider;  
    this.trackerProvider = trackerProvider;  
  }

  public static MembersInjector<AnalyticsCallRemoteTrackingImpl> create(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {  
    return new AnalyticsCallRemoteTrackingImpl_MembersInjector(resourcesProvider, trackerProvider);
  }

  @Override 
  public void injectMembers(AnalyticsCallRemoteTrackingImpl instance) {  
    injectResources(instance, resourcesProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * Carries the same ApplicationResources qualifier as the field it sets. A repeated call replaces
   * the earlier Resources.
   */
  @ApplicationResources
  public static void injectResources(AnalyticsCallRemoteTrackingImpl instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectTracker(AnalyticsCallRemoteTrackingImpl instance, AnalyticsTrackingProfileManager tracker) {
    // Writes the tracker field directly. A repeated call replaces the earlier tracker.
    instance.tracker = tracker;
  }
}
