/*
 * Creates AnalyticsFeatureTrackingImpl objects for Dagger. get() runs the constructor with the
 * provided Resources, which also fills the static lookup tables if they are empty. It then sets
 * tracker through the members injector and returns the instance; the providers are asked again on
 * each call.
 */
package com.jaltatia.android.flare.analytics;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsFeatureTrackingImpl_Factory implements Factory<AnalyticsFeatureTrackingImpl> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<AnalyticsTrackingProfileManager> trackerProvider;

  public AnalyticsFeatureTrackingImpl_Factory(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public AnalyticsFeatureTrackingImpl get() {
    AnalyticsFeatureTrackingImpl instance = newInstance(resourcesProvider.get());
    // Injection happens after construction, so tracker is not available to the constructor's table
    // setup.
    AnalyticsFeatureTrackingImpl_MembersInjector.injectTracker(instance, trackerProvider.get());
    return instance;
  }

  public static AnalyticsFeatureTrackingImpl_Factory create(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    return new AnalyticsFeatureTrackingImpl_Factory(resourcesProvider, trackerProvider);
  }

  public static AnalyticsFeatureTrackingImpl newInstance(Resources resources) {
    return new AnalyticsFeatureTrackingImpl(resources);
  }
}
