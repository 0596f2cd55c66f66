/*
 * Assigns the resources and tracker fields of an AnalyticsNetworkTrackingImpl. The values are
 * either pulled from two providers by injectMembers or passed to the static injectors, which the
 * factory calls after construction. The target has a no-argument constructor, so these two fields
 * are its only injected state.
 */
package com.jaltatia.android.flare.analytics.network;

import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;
import com.jaltatia.android.flare.injection.ApplicationResources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsNetworkTrackingImpl_MembersInjector implements MembersInjector<AnalyticsNetworkTrackingImpl> {
  private final Provider<Resources> resourcesProvider;
  private final Provider<AnalyticsTrackingProfileManager> trackerProvider;

  public AnalyticsNetworkTrackingImpl_MembersInjector(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<AnalyticsNetworkTrackingImpl> create(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    return new AnalyticsNetworkTrackingImpl_MembersInjector(resourcesProvider, trackerProvider);
  }

  @Override
  public void injectMembers(AnalyticsNetworkTrackingImpl instance) {
    // Each get call may return a new or a shared instance, depending on how the provider is bound.
    injectResources(instance, resourcesProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  @ApplicationResources
  public static void injectResources(AnalyticsNetworkTrackingImpl instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectTracker(AnalyticsNetworkTrackingImpl instance,
      AnalyticsTrackingProfileManager tracker) {
    // No null check, so the value is stored as given.
    instance.tracker = tracker;
  }
}
