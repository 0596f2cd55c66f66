/*
 * Builds AnalyticsCallRemoteTrackingImpl objects. The class takes no constructor arguments, so get
 * creates the object first and then sets its resources and tracker fields through the members
 * injector. Every get call builds a new object and asks both providers again. newInstance alone
 * returns an object with neither field set.
 */
package com.jaltatia.android.flare.analytics.call;

import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsCallRemoteTrackingImpl_Factory implements Factory<AnalyticsCallRemoteTrackingImpl> {
  private final Provider<Resources> resourcesProvider;
  private final Provider<AnalyticsTrackingProfileManager> trackerProvider;
  
  public AnalyticsCallRemoteTrackingImpl_Factory(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {  
    this.resourcesProvider = resourcesProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override public AnalyticsCallRemoteTrackingImpl get() {
    AnalyticsCallRemoteTrackingImpl instance = newInstance();
    // Resources are set before the tracker. Neither setter reads the other field, so the order
    // does not change the result.
    AnalyticsCallRemoteTrackingImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
    AnalyticsCallRemoteTrackingImpl_MembersInjector.injectTracker(instance, trackerProvider.get());
    return instance;
  }

  public static AnalyticsCallRemoteTrackingImpl_Factory create(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {  
    return new AnalyticsCallRemoteTrackingImpl_Factory(resourcesProvider, trackerProvider);
  }

  public static AnalyticsCallRemoteTrackingImpl newInstance() {
    return new AnalyticsCallRemoteTrackingImpl();
  }
}
