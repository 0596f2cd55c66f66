/*
 * Builds AnalyticsTrackingProfileManagerImpl for Dagger from two providers: one for the
 * GoogleAnalytics instance and one for the default shared preferences. Each get() call asks both
 * providers for a value and runs the constructor, so the constructor's hits go out again for each
 * new instance. Sharing one instance depends on the component's scoping.
 */
package com.jaltatia.android.flare.analytics;

import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsTrackingProfileManagerImpl_Factory implements Factory<AnalyticsTrackingProfileManagerImpl> {
  private final Provider<GoogleAnalytics> analyticsProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public AnalyticsTrackingProfileManagerImpl_Factory(
      Provider<GoogleAnalytics> analyticsProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AnalyticsTrackingProfileManagerImpl get() {
    return newInstance(analyticsProvider.get(), preferencesProvider.get());
  }

  public static AnalyticsTrackingProfileManagerImpl_Factory create(
      Provider<GoogleAnalytics> analyticsProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new AnalyticsTrackingProfileManagerImpl_Factory(analyticsProvider, preferencesProvider);
  }

  /**
   * Static entry that calls the constructor directly with ready values instead of providers.
   */
  public static AnalyticsTrackingProfileManagerImpl newInstance(GoogleAnalytics analytics,
      SharedPreferences preferences) {
    return new AnalyticsTrackingProfileManagerImpl(analytics, preferences);
  }
}
