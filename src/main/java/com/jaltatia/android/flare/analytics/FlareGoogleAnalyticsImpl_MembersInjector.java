/*
 * Fills the field-injected AnalyticsTrackingProfileManager on an existing
 * FlareGoogleAnalyticsImpl. injectMembers pulls a value from the provider on each call. The static
 * helper instead takes a ready value, and it is the path the factory uses.
 */
package com.jaltatia.android.flare.analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FlareGoogleAnalyticsImpl_MembersInjector implements MembersInjector<FlareGoogleAnalyticsImpl> {
  private final Provider<AnalyticsTrackingProfileManager> analyticsTrackingProfileManagerProvider;

  public FlareGoogleAnalyticsImpl_MembersInjector(
      Provider<AnalyticsTrackingProfileManager> analyticsTrackingProfileManagerProvider) {
    this.analyticsTrackingProfileManagerProvider = analyticsTrackingProfileManagerProvider;
  }

  public static MembersInjector<FlareGoogleAnalyticsImpl> create(
      Provider<AnalyticsTrackingProfileManager> analyticsTrackingProfileManagerProvider) {
    return new FlareGoogleAnalyticsImpl_MembersInjector(analyticsTrackingProfileManagerProvider);
  }

  @Override
  public void injectMembers(FlareGoogleAnalyticsImpl instance) {
    injectAnalyticsTrackingProfileManager(instance, analyticsTrackingProfileManagerProvider.get());
  }

  public static void injectAnalyticsTrackingProfileManager(
      FlareGoogleAnalyticsImpl instance,
      AnalyticsTrackingProfileManager analyticsTrackingProfileManager) {
    // Direct assignment works because the field is protected and this class is in the same
    // package; making the field private would break this line.
    instance.analyticsTrackingProfileManager = analyticsTrackingProfileManager;
  }
}
