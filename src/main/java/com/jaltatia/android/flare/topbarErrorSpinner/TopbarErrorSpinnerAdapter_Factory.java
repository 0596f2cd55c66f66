/*
 * Builds TopbarErrorSpinnerAdapter instances for Dagger. get() pulls one value from each of the
 * four providers and passes Context and Resources to the adapter's constructor. It then writes the
 * notification adapter and error-tracking fields through the static setters of
 * TopbarErrorSpinnerAdapter_MembersInjector. Every get() call constructs a new adapter, and the
 * factory itself keeps no instance.
 */
package com.jaltatia.android.flare.topbarErrorSpinner;

import android.content.Context;
import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopbarErrorSpinnerAdapter_Factory implements Factory<TopbarErrorSpinnerAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<NotificationAdapter> notificationAdapterProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  public TopbarErrorSpinnerAdapter_Factory(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<NotificationAdapter> notificationAdapterProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.notificationAdapterProvider = notificationAdapterProvider;
    this.analyticsErrorTrackingProvider = analyticsErrorTrackingProvider;
  }

  @Override
  public TopbarErrorSpinnerAdapter get() {
    TopbarErrorSpinnerAdapter instance =
        new TopbarErrorSpinnerAdapter(contextProvider.get(), resourcesProvider.get());
    TopbarErrorSpinnerAdapter_MembersInjector.injectNotificationAdapter(
        instance, notificationAdapterProvider.get());
    TopbarErrorSpinnerAdapter_MembersInjector.injectAnalyticsErrorTracking(
        instance, analyticsErrorTrackingProvider.get());
    return instance;
  }

  /**
   * Only wraps the four providers; no provider is queried until get() runs.
   */
  public static TopbarErrorSpinnerAdapter_Factory create(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<NotificationAdapter> notificationAdapterProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider) {
    return new TopbarErrorSpinnerAdapter_Factory(
        contextProvider,
        resourcesProvider,
        notificationAdapterProvider,
        analyticsErrorTrackingProvider);
  }

  /**
   * Runs the constructor alone, leaving the notification adapter and error-tracking fields for the
   * caller to inject afterwards.
   */
  public static TopbarErrorSpinnerAdapter newTopbarErrorSpinnerAdapter(
      Context context, Resources resources) {
    return new TopbarErrorSpinnerAdapter(context, resources);
  }
}
