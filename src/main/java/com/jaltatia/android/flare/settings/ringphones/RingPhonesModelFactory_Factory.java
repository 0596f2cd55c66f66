/*
 * Creates a RingPhonesModelFactory through constructor injection: it holds eleven providers, one
 * per constructor argument. get resolves each provider and passes the results to newInstance.
 * create and the constructor only store the providers, so no dependency is built until get runs.
 * newInstance can also be called with ready values, without any providers.
 */
package com.jaltatia.android.flare.settings.ringphones;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings("all")
public final class RingPhonesModelFactory_Factory implements Factory<RingPhonesModelFactory> {
  private final Provider<Resources> resourcesProvider;

  /**
   * Bound by type alone here; no qualifier is declared on this parameter.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  /**
   * Named engine rather than cesEngine; it fills the CesEngine argument of newInstance.
   */
  private final Provider<CesEngine> engineProvider;

  private final Provider<DeviceHandler> deviceHandlerProvider;

  /**
   * The two analytics providers differ only by type; get passes error tracking before feature
   * tracking.
   */
  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  /**
   * Supplies the CoroutineScope that the model factory receives; the scope's lifetime is set by
   * its binding, not here.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<CallService> callServiceProvider;

  public RingPhonesModelFactory_Factory(Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<CallFeatureService> callFeatureServiceProvider, Provider<CesEngine> engineProvider,
      Provider<DeviceHandler> deviceHandlerProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<CoroutineScope> coroutineScopeProvider, Provider<CallService> callServiceProvider) {
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.callOriginationProvider = callOriginationProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.engineProvider = engineProvider;
    this.deviceHandlerProvider = deviceHandlerProvider;
    this.analyticsErrorTrackingProvider = analyticsErrorTrackingProvider;
    this.analyticsFeatureTrackingProvider = analyticsFeatureTrackingProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.callServiceProvider = callServiceProvider;
  }

  @Override
  public RingPhonesModelFactory get() {
    // Calls each provider once, left to right in constructor-argument order, so each get yields a
    // new RingPhonesModelFactory built from whatever the providers return at that moment. If any
    // provider throws, no object is made.
    return newInstance(resourcesProvider.get(), preferencesProvider.get(), capabilitiesProvider.get(), callOriginationProvider.get(), callFeatureServiceProvider.get(), engineProvider.get(), deviceHandlerProvider.get(), analyticsErrorTrackingProvider.get(), analyticsFeatureTrackingProvider.get(), coroutineScopeProvider.get(), callServiceProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static RingPhonesModelFactory_Factory create(Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<CallFeatureService> callFeatureServiceProvider, Provider<CesEngine> engineProvider,
      Provider<DeviceHandler> deviceHandlerProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<CoroutineScope> coroutineScopeProvider, Provider<CallService> callServiceProvider) {
    return new RingPhonesModelFactory_Factory(resourcesProvider, preferencesProvider, capabilitiesProvider, callOriginationProvider, callFeatureServiceProvider, engineProvider, deviceHandlerProvider, analyticsErrorTrackingProvider, analyticsFeatureTrackingProvider, coroutineScopeProvider, callServiceProvider);
  }

  /**
   * Builds the factory from concrete values without providers; get routes through here, so any
   * change to the RingPhonesModelFactory constructor's parameters must be mirrored in this list
   * and in the provider order used by get.
   */
  public static RingPhonesModelFactory newInstance(Resources resources,
      SharedPreferences preferences, Capabilities capabilities, CallOrigination callOrigination,
      CallFeatureService callFeatureService, CesEngine engine, DeviceHandler deviceHandler,
      AnalyticsErrorTracking analyticsErrorTracking,
      AnalyticsFeatureTracking analyticsFeatureTracking, CoroutineScope coroutineScope,
      CallService callService) {
    return new RingPhonesModelFactory(resources, preferences, capabilities, callOrigination, callFeatureService, engine, deviceHandler, analyticsErrorTracking, analyticsFeatureTracking, coroutineScope, callService);
  }
}
