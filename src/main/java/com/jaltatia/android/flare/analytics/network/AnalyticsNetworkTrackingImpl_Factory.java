/*
 * Creates AnalyticsNetworkTrackingImpl for Dagger. get calls the no-argument constructor, then
 * sets resources and tracker through the members injector's static methods, taking a fresh value
 * from each provider on every call. newInstance constructs without injecting, so its caller must
 * supply both fields before any event is sent.
 */
package com.jaltatia.android.flare.analytics.network;

import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsNetworkTrackingImpl_Factory implements Factory<AnalyticsNetworkTrackingImpl> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<AnalyticsTrackingProfileManager> trackerProvider;

  public AnalyticsNetworkTrackingImpl_Factory(Provider<Resources> resourcesProvider,
      Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public AnalyticsNetworkTrackingImpl get() {
    AnalyticsNetworkTrackingImpl instance = newInstance();
    // Until both fields are set, analyticsSendNetworkChangedEvent would fail on a null resources
    // or tracker.
    AnalyticsNetworkTrackingImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
    AnalyticsNetworkTrackingImpl_MembersInjector.injectTracker(instance, trackerProvider.get());
    return instance;
  }

  public static AnalyticsNetworkTrackingImpl_Factory create(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    return new AnalyticsNetworkTrackingImpl_Factory(resourcesProvider, trackerProvider);
  }

  public static AnalyticsNetworkTrackingImpl newInstance() {
    return new AnalyticsNetworkTrackingImpl();
  }
}
