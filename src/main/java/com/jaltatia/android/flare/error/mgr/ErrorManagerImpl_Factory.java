/*
 * Dagger factory that builds ErrorManagerImpl in two steps: constructor injection of five
 * dependencies, then a call to initErrorManager with a lazily resolved set of ErrorSourcePlugin
 * objects. The providers are stored but not invoked until get, so creating the factory resolves
 * nothing. The static create and newInstance helpers build the factory or a bare instance, the
 * latter without the second step.
 */
package com.jaltatia.android.flare.error.mgr;

import android.content.Context;
import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class ErrorManagerImpl_Factory implements Factory<ErrorManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<NotificationAdapter> notificationAdapterProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  /**
   * Supplies the ErrorRaiserManager that is passed as the constructor's last argument.
   */
  private final Provider<ErrorRaiserManager> errorHandlerProvider;

  /**
   * Reached only through a Lazy in get, so the plugin set is not requested when the manager is
   * constructed.
   */
  private final Provider<Set<ErrorSourcePlugin>> errorSourcesProvider;

  public ErrorManagerImpl_Factory(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<NotificationAdapter> notificationAdapterProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<ErrorRaiserManager> errorHandlerProvider,
      Provider<Set<ErrorSourcePlugin>> errorSourcesProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.notificationAdapterProvider = notificationAdapterProvider;
    this.analyticsErrorTrackingProvider = analyticsErrorTrackingProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.errorSourcesProvider = errorSourcesProvider;
  }

  @Override
  public ErrorManagerImpl get() {
    // Each call asks every provider once and builds a fresh ErrorManagerImpl; the factory keeps
    // nothing between calls.
    ErrorManagerImpl instance = newInstance(contextProvider.get(), resourcesProvider.get(), notificationAdapterProvider.get(), analyticsErrorTrackingProvider.get(), errorHandlerProvider.get());
    // Must follow construction because initErrorManager is called on the built object;
    // DoubleCheck.lazy fetches the set on the first Lazy.get and caches it for this instance.
    ErrorManagerImpl_MembersInjector.injectInitErrorManager(instance, DoubleCheck.lazy(errorSourcesProvider));
    return instance;
  }

  public static ErrorManagerImpl_Factory create(
      Provider<Context> contextProvider, 
      Provider<Resources> resourcesProvider,
      Provider<NotificationAdapter> notificationAdapterProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<ErrorRaiserManager> errorHandlerProvider,
      Provider<Set<ErrorSourcePlugin>> errorSourcesProvider) {
    return new ErrorManagerImpl_Factory(contextProvider, resourcesProvider, notificationAdapterProvider, analyticsErrorTrackingProvider, errorHandlerProvider, errorSourcesProvider);
  }

  /**
   * The returned object has not had initErrorManager called, so callers that skip the members
   * injector get an instance without its error sources.
   */
  public static ErrorManagerImpl newInstance(
      Context context, 
      Resources resources, 
      NotificationAdapter notificationAdapter,
      AnalyticsErrorTracking analyticsErrorTracking,
      ErrorRaiserManager errorHandler) {
    return new ErrorManagerImpl(context, resources, notificationAdapter, analyticsErrorTracking, errorHandler);
  }
}
