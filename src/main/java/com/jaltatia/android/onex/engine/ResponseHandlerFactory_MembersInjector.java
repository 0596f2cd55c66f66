/*
 * Sets the field-injected dependencies of a ResponseHandlerFactory that already exists.
 * injectMembers resolves four providers and stores the results, but stores the SSL socket factory
 * provider itself. The static inject methods write the protected fields directly, which Java
 * allows because this class is in the same package. They can be called alone, and
 * ResponseHandlerFactory_Factory.get() calls them one by one right after construction. The
 * CesEngine is absent here because it reaches the factory only through its constructor.
 */
package com.jaltatia.android.onex.engine;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.csdk.SslLayeredSocketFactory;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.apache.http.conn.scheme.LayeredSocketFactory;

@SuppressWarnings("unchecked")
public final class ResponseHandlerFactory_MembersInjector implements MembersInjector<ResponseHandlerFactory> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<LayeredSocketFactory> sslSocketFactoryProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<FlareApplication> applicationProvider;

  /**
   * Holds one provider per injected field; none is resolved here, so creating the injector has no
   * side effects on the dependency graph.
   */
  public ResponseHandlerFactory_MembersInjector(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<LayeredSocketFactory> sslSocketFactoryProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<FlareApplication> applicationProvider) {
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
    this.analyticsErrorTrackingProvider = analyticsErrorTrackingProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Static factory that only forwards the five providers to the constructor.
   */
  public static MembersInjector<ResponseHandlerFactory> create(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<LayeredSocketFactory> sslSocketFactoryProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<FlareApplication> applicationProvider) {
    return new ResponseHandlerFactory_MembersInjector(resourcesProvider, preferencesProvider, sslSocketFactoryProvider, analyticsErrorTrackingProvider, applicationProvider);
  }

  /**
   * Each call resolves the providers again, so any provider not scoped as a single instance can
   * hand a different object to each injected factory.
   */
  @Override
  public void injectMembers(ResponseHandlerFactory instance) {
    injectResources(instance, resourcesProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    // Unlike its neighbours this stores the provider, not a value, because the target field has
    // type Provider<LayeredSocketFactory>.
    injectSslSocketFactoryProvider(instance, sslSocketFactoryProvider);
    injectAnalyticsErrorTracking(instance, analyticsErrorTrackingProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Carries the same qualifier as the resources field, so the value bound for that qualifier is
   * the one written here.
   */
  @ApplicationResources
  public static void injectResources(ResponseHandlerFactory instance, Resources resources) {
    instance.resources = resources;
  }

  /**
   * Carries the preferences field's qualifier; the stored SharedPreferences is where the factory
   * later reads the enforced TLS version.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(ResponseHandlerFactory instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Carries the socket factory field's qualifier; the provider is kept as-is and resolved by the
   * factory once per new socket.
   */
  @SslLayeredSocketFactory
  public static void injectSslSocketFactoryProvider(ResponseHandlerFactory instance, Provider<LayeredSocketFactory> sslSocketFactoryProvider) {
    instance.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  /**
   * No qualifier, so the field is filled by type alone.
   */
  public static void injectAnalyticsErrorTracking(ResponseHandlerFactory instance, AnalyticsErrorTracking analyticsErrorTracking) {
    instance.analyticsErrorTracking = analyticsErrorTracking;
  }

  /**
   * No qualifier either; the application object is stored and later passed on to every
   * ResponseHandler the factory builds.
   */
  public static void injectApplication(ResponseHandlerFactory instance, FlareApplication application) {
    instance.application = application;
  }
}
