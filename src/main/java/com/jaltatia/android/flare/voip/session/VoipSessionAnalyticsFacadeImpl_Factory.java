/*
 * Builds a fully wired VoipSessionAnalyticsFacadeImpl for Dagger. get() creates an empty instance
 * through the no-argument constructor, then pulls one value from each of the four providers and
 * hands it to the matching static setter on VoipSessionAnalyticsFacadeImpl_MembersInjector. The
 * providers are captured once at construction and asked again on every get() call. Whether each
 * call receives a shared or a fresh dependency therefore depends on how those providers are bound.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.analytics.call.AnalyticsCallFeatureTracking;
import com.jaltatia.android.flare.analytics.call.AnalyticsCallRemoteTracking;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The four provider fields are final and fixed for the life of the factory; none is checked for
 * null here, so a null provider only fails when get() dereferences it.
 */
public final class VoipSessionAnalyticsFacadeImpl_Factory implements Factory<VoipSessionAnalyticsFacadeImpl> {
  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  private final Provider<AnalyticsCallFeatureTracking> analyticsCallFeatureTrackingProvider;

  private final Provider<AnalyticsCallRemoteTracking> analyticsCallRemoteTrackingProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  public VoipSessionAnalyticsFacadeImpl_Factory(
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<AnalyticsCallFeatureTracking> analyticsCallFeatureTrackingProvider,
      Provider<AnalyticsCallRemoteTracking> analyticsCallRemoteTrackingProvider,
      Provider<VoipSessionProvider> voipSessionProvider) {
    this.analyticsCallsTrackingProvider = analyticsCallsTrackingProvider;
    this.analyticsCallFeatureTrackingProvider = analyticsCallFeatureTrackingProvider;
    this.analyticsCallRemoteTrackingProvider = analyticsCallRemoteTrackingProvider;
    this.voipSessionProvider = voipSessionProvider;
  }

  @Override
  public VoipSessionAnalyticsFacadeImpl get() {
    // Injection happens after construction, so the facade's constructor cannot rely on any of
    // these four fields; they stay unset until the four setter calls below finish.
    VoipSessionAnalyticsFacadeImpl instance = newInstance();
    VoipSessionAnalyticsFacadeImpl_MembersInjector.injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    VoipSessionAnalyticsFacadeImpl_MembersInjector.injectAnalyticsCallFeatureTracking(instance, analyticsCallFeatureTrackingProvider.get());
    VoipSessionAnalyticsFacadeImpl_MembersInjector.injectAnalyticsCallRemoteTracking(instance, analyticsCallRemoteTrackingProvider.get());
    VoipSessionAnalyticsFacadeImpl_MembersInjector.injectVoipSessionProvider(instance, voipSessionProvider.get());
    return instance;
  }

  public static VoipSessionAnalyticsFacadeImpl_Factory create(
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<AnalyticsCallFeatureTracking> analyticsCallFeatureTrackingProvider,
      Provider<AnalyticsCallRemoteTracking> analyticsCallRemoteTrackingProvider,
      Provider<VoipSessionProvider> voipSessionProvider) {
    // create() is a plain static alternative to the constructor and adds no caching: calling it
    // twice yields two independent factories over the same providers.
    return new VoipSessionAnalyticsFacadeImpl_Factory(analyticsCallsTrackingProvider, analyticsCallFeatureTrackingProvider, analyticsCallRemoteTrackingProvider, voipSessionProvider);
  }

  /**
   * Returns a bare object with no dependencies set; a caller using it directly must set all four
   * fields before using the facade.
   */
  public static VoipSessionAnalyticsFacadeImpl newInstance() {
    return new VoipSessionAnalyticsFacadeImpl();
  }
}
