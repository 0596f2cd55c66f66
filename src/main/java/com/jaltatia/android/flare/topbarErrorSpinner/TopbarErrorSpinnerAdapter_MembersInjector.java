/*
 * Writes the notification adapter and error-tracking dependencies into a TopbarErrorSpinnerAdapter
 * that is already constructed. injectMembers takes one value from each stored provider and hands
 * it to the matching static setter. TopbarErrorSpinnerAdapter_Factory also calls those setters
 * directly after it constructs an adapter.
 */
package com.jaltatia.android.flare.topbarErrorSpinner;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopbarErrorSpinnerAdapter_MembersInjector
    implements MembersInjector<TopbarErrorSpinnerAdapter> {
  private final Provider<NotificationAdapter> notificationAdapterProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  public TopbarErrorSpinnerAdapter_MembersInjector(
      Provider<NotificationAdapter> notificationAdapterProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider) {
    this.notificationAdapterProvider = notificationAdapterProvider;
    this.analyticsErrorTrackingProvider = analyticsErrorTrackingProvider;
  }

  public static MembersInjector<TopbarErrorSpinnerAdapter> create(
      Provider<NotificationAdapter> notificationAdapterProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider) {
    return new TopbarErrorSpinnerAdapter_MembersInjector(
        notificationAdapterProvider, analyticsErrorTrackingProvider);
  }

  @Override
  public void injectMembers(TopbarErrorSpinnerAdapter instance) {
    // Each injectMembers call asks both providers again, so repeated calls on the same adapter
    // overwrite both fields; the notification adapter is set first.
    injectNotificationAdapter(instance, notificationAdapterProvider.get());
    injectAnalyticsErrorTracking(instance, analyticsErrorTrackingProvider.get());
  }

  /**
   * Assigns the field directly, so the adapter's field must stay visible within this package;
   * making it private would stop this from compiling.
   */
  public static void injectNotificationAdapter(
      TopbarErrorSpinnerAdapter instance, NotificationAdapter notificationAdapter) {
    instance.notificationAdapter = notificationAdapter;
  }

  public static void injectAnalyticsErrorTracking(
      TopbarErrorSpinnerAdapter instance, AnalyticsErrorTracking analyticsErrorTracking) {
    instance.analyticsErrorTracking = analyticsErrorTracking;
  }
}
