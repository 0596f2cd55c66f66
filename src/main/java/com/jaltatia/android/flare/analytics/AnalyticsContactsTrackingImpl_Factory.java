/*
 * Builds AnalyticsContactsTrackingImpl objects for Dagger. get() constructs the object from the
 * Resources provider, then sets its tracker field through the members injector before returning
 * it. Both providers are queried on every get() call, so each call wires a new instance.
 */
package com.jaltatia.android.flare.analytics;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsContactsTrackingImpl_Factory implements Factory<AnalyticsContactsTrackingImpl> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<AnalyticsTrackingProfileManager> trackerProvider;

  public AnalyticsContactsTrackingImpl_Factory(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public AnalyticsContactsTrackingImpl get() {
    AnalyticsContactsTrackingImpl instance = newInstance(resourcesProvider.get());
    // Field injection runs only after the constructor returns, so tracker is still unset while the
    // constructor runs.
    AnalyticsContactsTrackingImpl_MembersInjector.injectTracker(instance, trackerProvider.get());
    return instance;
  }

  public static AnalyticsContactsTrackingImpl_Factory create(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    return new AnalyticsContactsTrackingImpl_Factory(resourcesProvider, trackerProvider);
  }

  public static AnalyticsContactsTrackingImpl newInstance(Resources resources) {
    return new AnalyticsContactsTrackingImpl(resources);
  }
}
