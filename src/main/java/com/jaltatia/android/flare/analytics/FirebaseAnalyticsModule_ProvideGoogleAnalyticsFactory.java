/*
 * Lets Dagger obtain FirebaseAnalytics from a FirebaseAnalyticsModule instance; get() delegates to
 * the module's provideGoogleAnalytics method through a static helper.
 */
package com.jaltatia.android.flare.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseAnalyticsModule_ProvideGoogleAnalyticsFactory
    implements Factory<FirebaseAnalytics> {
  private final FirebaseAnalyticsModule module;

  public FirebaseAnalyticsModule_ProvideGoogleAnalyticsFactory(FirebaseAnalyticsModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAnalytics get() {
    return provideGoogleAnalytics(module);
  }

  public static FirebaseAnalyticsModule_ProvideGoogleAnalyticsFactory create(FirebaseAnalyticsModule module) {
    return new FirebaseAnalyticsModule_ProvideGoogleAnalyticsFactory(module);
  }

  public static FirebaseAnalytics provideGoogleAnalytics(FirebaseAnalyticsModule module) {
    // A null return from the module method makes this throw a NullPointerException instead of
    // handing null to dependents.
    return Preconditions.checkNotNullFromProvides(module.provideGoogleAnalytics());
  }
}
