/*
 * Builds AnalyticsCallFeatureTrackingImpl objects. get passes Resources from its provider to the
 * constructor, and the constructor reads the category string from them at once. get then sets the
 * tracker field through the members injector. Every get call builds a new object and asks both
 * providers again.
 */
package com.jaltatia.android.flare.analytics.call;

import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsCallFeatureTrackingImpl_Factory implements Factory<AnalyticsCallFeatureTrackingImpl> {
  private final Provider<Resources> resourcesProvider;
  private final Provider<AnalyticsTrackingProfileManager> trackerProvider;
  
  public AnalyticsCallFeatureTrackingImpl_Factory(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {  
    this.resourcesProvider = resourcesProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override public AnalyticsCallFeatureTrackingImpl get() {
    AnalyticsCallFeatureTrackingImpl instance = newInstance(resourcesProvider.get());
    // The tracker is set after construction because it is a field. An object made with newInstance
    // alone still lacks it.
    AnalyticsCallFeatureTrackingImpl_MembersInjector.injectTracker(instance, trackerProvider.get());
    return instance;
  }

  public static AnalyticsCallFeatureTrackingImpl_Factory create(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {  
    return new AnalyticsCallFeatureTrackingImpl_Factory(resourcesProvider, trackerProvider);
  }

  public static AnalyticsCallFeatureTrackingImpl newInstance(Resources resources) {
    return new AnalyticsCallFeatureTrackingImpl(resources);
  }
}
