/*
 * Builds AnalyticsAudioAcousticFeaturesTrackingImpl objects. get pulls Resources from its provider
 * to run the constructor, then sets the tracker field through the members injector, so the
 * returned object has both dependencies. Every get call builds a new object and asks both
 * providers again. The static newInstance only constructs the object, so any caller using it
 * directly must set the tracker itself.
 */
package com.jaltatia.android.flare.analytics.audio;

import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsAudioAcousticFeaturesTrackingImpl_Factory implements Factory<AnalyticsAudioAcousticFeaturesTrackingImpl> {
  private final Provider<Resources> resourcesProvider;
  private final Provider<AnalyticsTrackingProfileManager> trackerProvider;
  
  public AnalyticsAudioAcousticFeaturesTrackingImpl_Factory(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {  
    this.resourcesProvider = resourcesProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override public AnalyticsAudioAcousticFeaturesTrackingImpl get() {
    AnalyticsAudioAcousticFeaturesTrackingImpl instance = newInstance(resourcesProvider.get());
    // The tracker is injected after construction because it is a field, not a constructor
    // parameter.
    AnalyticsAudioAcousticFeaturesTrackingImpl_MembersInjector.injectTracker(instance, trackerProvider.get());
    return instance;
  }

  public static AnalyticsAudioAcousticFeaturesTrackingImpl_Factory create(Provider<Resources> resourcesProvider, Provider<AnalyticsTrackingProfileManager> trackerProvider) {  
    return new AnalyticsAudioAcousticFeaturesTrackingImpl_Factory(resourcesProvider, trackerProvider);
  }

  public static AnalyticsAudioAcousticFeaturesTrackingImpl newInstance(Resources resources) {
    return new AnalyticsAudioAcousticFeaturesTrackingImpl(resources);
  }
}
