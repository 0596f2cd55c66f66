/*
 * Creates FlareGoogleAnalyticsImpl for Dagger in two steps. The constructor first receives
 * FirebaseAnalytics, GoogleAnalytics and the default shared preferences. The
 * AnalyticsTrackingProfileManager field is then filled through
 * FlareGoogleAnalyticsImpl_MembersInjector. Each get() call draws values from all four providers.
 */
package com.jaltatia.android.flare.analytics;

import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlareGoogleAnalyticsImpl_Factory implements Factory<FlareGoogleAnalyticsImpl> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<GoogleAnalytics> analyticsProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AnalyticsTrackingProfileManager> analyticsTrackingProfileManagerProvider;

  public FlareGoogleAnalyticsImpl_Factory(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<GoogleAnalytics> analyticsProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AnalyticsTrackingProfileManager> analyticsTrackingProfileManagerProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsTrackingProfileManagerProvider = analyticsTrackingProfileManagerProvider;
  }

  @Override
  public FlareGoogleAnalyticsImpl get() {
    // The constructor runs before field injection, so the profile manager is not yet set while the
    // constructor body, including the listener registration, executes.
    FlareGoogleAnalyticsImpl instance = newInstance(firebaseAnalyticsProvider.get(), analyticsProvider.get(), preferencesProvider.get());
    // Uses the injector's static helper rather than a MembersInjector instance, assigning the
    // field directly.
    FlareGoogleAnalyticsImpl_MembersInjector.injectAnalyticsTrackingProfileManager(instance, analyticsTrackingProfileManagerProvider.get());
    return instance;
  }

  public static FlareGoogleAnalyticsImpl_Factory create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<GoogleAnalytics> analyticsProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AnalyticsTrackingProfileManager> analyticsTrackingProfileManagerProvider) {
    return new FlareGoogleAnalyticsImpl_Factory(firebaseAnalyticsProvider, analyticsProvider, preferencesProvider, analyticsTrackingProfileManagerProvider);
  }

  /**
   * Runs only the constructor; a caller using this directly must set
   * analyticsTrackingProfileManager itself before enabling analytics.
   */
  public static FlareGoogleAnalyticsImpl newInstance(FirebaseAnalytics firebaseAnalytics,
      GoogleAnalytics analytics, SharedPreferences preferences) {
    return new FlareGoogleAnalyticsImpl(firebaseAnalytics, analytics, preferences);
  }
}
