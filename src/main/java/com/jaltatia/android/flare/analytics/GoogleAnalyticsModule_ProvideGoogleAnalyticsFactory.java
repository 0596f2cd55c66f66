/*
 * Supplies the GoogleAnalytics object to Dagger by asking the GoogleAnalyticsModule for it.
 * Nothing is cached here: each get call runs the module's provideGoogleAnalytics again through the
 * static helper.
 */
package com.jaltatia.android.flare.analytics;

import com.google.android.gms.analytics.GoogleAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoogleAnalyticsModule_ProvideGoogleAnalyticsFactory implements Factory<GoogleAnalytics> {
  private final GoogleAnalyticsModule module;
  
  public GoogleAnalyticsModule_ProvideGoogleAnalyticsFactory(GoogleAnalyticsModule module) {  
    this.module = module;
  }
  
  @Override 
  public GoogleAnalytics get() {  
    return provideGoogleAnalytics(module);
  }

  public static GoogleAnalyticsModule_ProvideGoogleAnalyticsFactory create(GoogleAnalyticsModule module) {  
    return new GoogleAnalyticsModule_ProvideGoogleAnalyticsFactory(module);
  }

  /**
   * Passes the module's result through Preconditions.checkNotNullFromProvides, so a null from the
   * module throws a NullPointerException instead of being injected.
   */
  public static GoogleAnalytics provideGoogleAnalytics(GoogleAnalyticsModule instance) { 
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleAnalytics());
  }
}
