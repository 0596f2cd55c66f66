/*
 * Builds AnalyticsErrorTrackingImpl objects for Dagger. Construction needs only Resources; the
 * tracker arrives afterwards through the members injector's static setter, and the filled instance
 * is then returned. Every get() call asks both providers again.
 */
package com.jaltatia.android.flare.analytics;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsErrorTrackingImpl_Factory implements Factory<AnalyticsErrorTrackingImpl> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<AnalyticsTrackingProfileManager> trackerProvider;

  public AnalyticsErrorTrackingImpl_Factory(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public AnalyticsErrorTrackingImpl get() {
    AnalyticsErrorTrackingImpl instance = newInstance(resourcesProvider.get());
    // The constructor reads only resources, so setting tracker after it returns leaves no step
    // without the tracker.
    AnalyticsErrorTrackingImpl_MembersInjector.injectTracker(instance, trackerProvider.get());
    return instance;
  }

  public static AnalyticsErrorTrackingImpl_Factory create(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    return new AnalyticsErrorTrackingImpl_Factory(resourcesProvider, trackerProvider);
  }

  public static AnalyticsErrorTrackingImpl newInstance(Resources resources) {
    return new AnalyticsErrorTrackingImpl(resources);
  }
}
