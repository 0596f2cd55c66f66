/*
 * Builds AnalyticsMessagingTrackingImpl for Dagger in two steps: the constructor receives the
 * shared preferences, and then the resources and tracker fields are set through the members
 * injector's static methods. get runs both steps on every call and asks each provider once per
 * call. create only builds the factory, and newInstance only constructs the target without
 * injecting its fields.
 */
package com.jaltatia.android.flare.analytics.messaging;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsMessagingTrackingImpl_Factory implements Factory<AnalyticsMessagingTrackingImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<AnalyticsTrackingProfileManager> trackerProvider;

  public AnalyticsMessagingTrackingImpl_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public AnalyticsMessagingTrackingImpl get() {
    AnalyticsMessagingTrackingImpl instance = newInstance(preferencesProvider
        .get());
    // Injection has to follow construction. Until these two lines run, resources and tracker are
    // null and any event method would fail.
    AnalyticsMessagingTrackingImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
    AnalyticsMessagingTrackingImpl_MembersInjector.injectTracker(instance, trackerProvider.get());
    return instance;
  }

  public static AnalyticsMessagingTrackingImpl_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {
    return new AnalyticsMessagingTrackingImpl_Factory(preferencesProvider, resourcesProvider, trackerProvider);
  }

  /**
   * Returns an instance with no fields injected, so the caller must set resources and tracker
   * itself.
   */
  public static AnalyticsMessagingTrackingImpl newInstance(SharedPreferences preferences) {
    return new AnalyticsMessagingTrackingImpl(preferences);
  }
}
