/*
 * Sets the resources and tracker fields of an AnalyticsMessagingNewConversationTrackingImpl from
 * two Dagger providers. injectMembers takes one value from each provider and passes it to the
 * static injectors, which assign the fields directly. The static forms can also be called on their
 * own with values already in hand.
 */
package com.jaltatia.android.flare.analytics.messaging;

import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;
import com.jaltatia.android.flare.injection.ApplicationResources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsMessagingNewConversationTrackingImpl_MembersInjector implements MembersInjector<AnalyticsMessagingNewConversationTrackingImpl> {
  private final Provider<Resources> resourcesProvider;
  private final Provider<AnalyticsTrackingProfileManager> trackerProvider;

  public AnalyticsMessagingNewConversationTrackingImpl_MembersInjector(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<AnalyticsMessagingNewConversationTrackingImpl> create(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    return new AnalyticsMessagingNewConversationTrackingImpl_MembersInjector(resourcesProvider, trackerProvider);
  }

  @Override
  public void injectMembers(AnalyticsMessagingNewConversationTrackingImpl instance) {
    // Each call asks the provider anew, so whether the same Resources or tracker instance is
    // shared between targets depends on how the provider is bound.
    injectResources(instance, resourcesProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  @ApplicationResources
  public static void injectResources(AnalyticsMessagingNewConversationTrackingImpl instance,
      Resources resources) {
    // Writes straight to the field, so the field has to stay visible from this package for the
    // assignment to compile.
    instance.resources = resources;
  }

  public static void injectTracker(AnalyticsMessagingNewConversationTrackingImpl instance,
      AnalyticsTrackingProfileManager tracker) {
    instance.tracker = tracker;
  }
}
