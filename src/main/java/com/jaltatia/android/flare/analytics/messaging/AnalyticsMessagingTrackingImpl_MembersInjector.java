/*
 * Fills the resources and tracker fields of an AnalyticsMessagingTrackingImpl, either from its two
 * providers through injectMembers or from given values through the static injectors. The factory
 * calls the static injectors right after construction. The constructor argument, shared
 * preferences, is not handled here.
 */
package com.jaltatia.android.flare.analytics.messaging;

import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;
import com.jaltatia.android.flare.injection.ApplicationResources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsMessagingTrackingImpl_MembersInjector implements MembersInjector<AnalyticsMessagingTrackingImpl> {
  private final Provider<Resources> resourcesProvider;
  private final Provider<AnalyticsTrackingProfileManager> trackerProvider;

  public AnalyticsMessagingTrackingImpl_MembersInjector(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<AnalyticsMessagingTrackingImpl> create(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    return new AnalyticsMessagingTrackingImpl_MembersInjector(resourcesProvider, trackerProvider);
  }

  @Override
  public void injectMembers(AnalyticsMessagingTrackingImpl instance) {
    // Resources are set before the tracker, but neither assignment reads the other field, so the
    // order does not affect the target.
    injectResources(instance, resourcesProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  @ApplicationResources
  public static void injectResources(AnalyticsMessagingTrackingImpl instance,
      Resources resources) {
    instance.resources = resources;
  }

  public static void injectTracker(AnalyticsMessagingTrackingImpl instance,
      AnalyticsTrackingProfileManager tracker) {
    // Plain assignment with no null check, so a null tracker is stored as is.
    instance.tracker = tracker;
  }
}
