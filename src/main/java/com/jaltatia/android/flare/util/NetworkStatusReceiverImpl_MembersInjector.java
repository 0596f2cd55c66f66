/*
 * Sets the three injected fields of an existing NetworkStatusReceiverImpl. It can reach the
 * protected fields directly because it shares the receiver's package. injectMembers takes one
 * value from each provider and applies all three, and NetworkStatusReceiverImpl_Factory reuses the
 * static setters after constructing a new receiver.
 */
package com.jaltatia.android.flare.util;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.jaltatia.android.flare.analytics.network.AnalyticsNetworkTracking;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkStatusReceiverImpl_MembersInjector
    implements MembersInjector<NetworkStatusReceiverImpl> {
  private final Provider<ConnectivityManager> cmProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsNetworkTracking> analyticsNetworkTrackingProvider;

  /**
   * The providers are held here and only called when injectMembers runs, so each injection gets
   * the values current at that time.
   */
  public NetworkStatusReceiverImpl_MembersInjector(
      Provider<ConnectivityManager> cmProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsNetworkTracking> analyticsNetworkTrackingProvider) {
    this.cmProvider = cmProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsNetworkTrackingProvider = analyticsNetworkTrackingProvider;
  }

  public static MembersInjector<NetworkStatusReceiverImpl> create(
      Provider<ConnectivityManager> cmProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsNetworkTracking> analyticsNetworkTrackingProvider) {
    return new NetworkStatusReceiverImpl_MembersInjector(
        cmProvider, sharedPreferencesProvider, analyticsNetworkTrackingProvider);
  }

  /**
   * All three fields are set in sequence; the receiver needs cm and sharedPreferences before
   * onReceive and analyticsNetworkTracking before its second reported change.
   */
  @Override
  public void injectMembers(NetworkStatusReceiverImpl instance) {
    injectCm(instance, cmProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAnalyticsNetworkTracking(instance, analyticsNetworkTrackingProvider.get());
  }

  public static void injectCm(NetworkStatusReceiverImpl instance, ConnectivityManager cm) {
    instance.cm = cm;
  }

  /**
   * The qualifier here matches the one on the field, so the SharedPreferences supplied is the one
   * bound under DefaultSharedPreferences.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(
      NetworkStatusReceiverImpl instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalyticsNetworkTracking(
      NetworkStatusReceiverImpl instance,
      AnalyticsNetworkTracking analyticsNetworkTracking) {
    instance.analyticsNetworkTracking = analyticsNetworkTracking;
  }
}
