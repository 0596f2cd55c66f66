/*
 * Sets the four analytics and session dependencies of an existing VoipSessionAnalyticsFacadeImpl
 * by writing straight into its fields. Two routes share the same static setters: injectMembers()
 * pulls a value from each stored provider and assigns it, while the facade's Factory calls the
 * static setters itself after building the object. The setters write the facade's fields by direct
 * access, so this class must stay in the facade's package. All four assignments must finish before
 * the facade is used.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.analytics.call.AnalyticsCallFeatureTracking;
import com.jaltatia.android.flare.analytics.call.AnalyticsCallRemoteTracking;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoipSessionAnalyticsFacadeImpl_MembersInjector implements MembersInjector<VoipSessionAnalyticsFacadeImpl> {
  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  private final Provider<AnalyticsCallFeatureTracking> analyticsCallFeatureTrackingProvider;

  private final Provider<AnalyticsCallRemoteTracking> analyticsCallRemoteTrackingProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  public VoipSessionAnalyticsFacadeImpl_MembersInjector(
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<AnalyticsCallFeatureTracking> analyticsCallFeatureTrackingProvider,
      Provider<AnalyticsCallRemoteTracking> analyticsCallRemoteTrackingProvider,
      Provider<VoipSessionProvider> voipSessionProvider) {
    this.analyticsCallsTrackingProvider = analyticsCallsTrackingProvider;
    this.analyticsCallFeatureTrackingProvider = analyticsCallFeatureTrackingProvider;
    this.analyticsCallRemoteTrackingProvider = analyticsCallRemoteTrackingProvider;
    this.voipSessionProvider = voipSessionProvider;
  }

  public static MembersInjector<VoipSessionAnalyticsFacadeImpl> create(
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<AnalyticsCallFeatureTracking> analyticsCallFeatureTrackingProvider,
      Provider<AnalyticsCallRemoteTracking> analyticsCallRemoteTrackingProvider,
      Provider<VoipSessionProvider> voipSessionProvider) {
    return new VoipSessionAnalyticsFacadeImpl_MembersInjector(analyticsCallsTrackingProvider, analyticsCallFeatureTrackingProvider, analyticsCallRemoteTrackingProvider, voipSessionProvider);
  }

  /**
   * Each call pulls from every provider again, so injecting the same instance twice replaces all
   * four fields with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(VoipSessionAnalyticsFacadeImpl instance) {
    injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    injectAnalyticsCallFeatureTracking(instance, analyticsCallFeatureTrackingProvider.get());
    injectAnalyticsCallRemoteTracking(instance, analyticsCallRemoteTrackingProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
  }

  /**
   * Static so the factory can reuse it without holding an injector instance; the value is assigned
   * exactly as given, null included, with no checks.
   */
  public static void injectAnalyticsCallsTracking(VoipSessionAnalyticsFacadeImpl instance,
      AnalyticsCallsTracking analyticsCallsTracking) {
    instance.analyticsCallsTracking = analyticsCallsTracking;
  }

  public static void injectAnalyticsCallFeatureTracking(VoipSessionAnalyticsFacadeImpl instance,
      AnalyticsCallFeatureTracking analyticsCallFeatureTracking) {
    instance.analyticsCallFeatureTracking = analyticsCallFeatureTracking;
  }

  public static void injectAnalyticsCallRemoteTracking(VoipSessionAnalyticsFacadeImpl instance,
      AnalyticsCallRemoteTracking analyticsCallRemoteTracking) {
    instance.analyticsCallRemoteTracking = analyticsCallRemoteTracking;
  }

  /**
   * The session provider is assigned last in both injectMembers() and the factory's get(), so a
   * provider that throws here leaves the three tracking fields already set on the instance.
   */
  public static void injectVoipSessionProvider(VoipSessionAnalyticsFacadeImpl instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }
}
