/*
 * Builds a ResponseHandlerFactory for Dagger in two steps: get() first runs the constructor with
 * the CesEngine, then fills the five field dependencies through the static methods of
 * ResponseHandlerFactory_MembersInjector. Each get() call resolves the resources, preferences,
 * analytics and application providers again. The SSL socket factory provider is handed over
 * unresolved, so the built factory asks it for a LayeredSocketFactory each time it opens a socket.
 */
package com.jaltatia.android.onex.engine;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.ces.engine.CesEngine;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.apache.http.conn.scheme.LayeredSocketFactory;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ResponseHandlerFactory_Factory implements Factory<ResponseHandlerFactory> {
  // Feeds only the constructor argument; the other five providers feed field injection.
  private final Provider<CesEngine> cesEngineProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<LayeredSocketFactory> sslSocketFactoryProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<FlareApplication> applicationProvider;

  public ResponseHandlerFactory_Factory(
      Provider<CesEngine> cesEngineProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<LayeredSocketFactory> sslSocketFactoryProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<FlareApplication> applicationProvider) {
    this.cesEngineProvider = cesEngineProvider;
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
    this.analyticsErrorTrackingProvider = analyticsErrorTrackingProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ResponseHandlerFactory get() {
    // The constructor runs before any field is set, so it can rely only on the engine, which it
    // uses to build the DelayedGetInfoDispatch; resources, preferences and the rest stay null
    // until the calls below finish.
    ResponseHandlerFactory instance = newInstance(cesEngineProvider.get());
    ResponseHandlerFactory_MembersInjector.injectResources(instance, resourcesProvider.get());
    ResponseHandlerFactory_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // Passes the provider itself, matching the field's Provider type, so socket factory lookup is
    // deferred to socket creation.
    ResponseHandlerFactory_MembersInjector.injectSslSocketFactoryProvider(instance, sslSocketFactoryProvider);
    ResponseHandlerFactory_MembersInjector.injectAnalyticsErrorTracking(instance, analyticsErrorTrackingProvider.get());
    ResponseHandlerFactory_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  // Static entry point that only wraps the six providers; no provider is resolved until get() is
  // called.
  public static ResponseHandlerFactory_Factory create(
      Provider<CesEngine> cesEngineProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<LayeredSocketFactory> sslSocketFactoryProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<FlareApplication> applicationProvider) {
    return new ResponseHandlerFactory_Factory(cesEngineProvider, resourcesProvider, preferencesProvider, sslSocketFactoryProvider, analyticsErrorTrackingProvider, applicationProvider);
  }

  // Runs the constructor alone, so every injected field is still null; a caller that skips member
  // injection would have createResponseHandler pass those nulls into each ResponseHandler.
  public static ResponseHandlerFactory newInstance(CesEngine cesEngine) {
    return new ResponseHandlerFactory(cesEngine);
  }
}
