/*
 * Builds NetworkStatusReceiverImpl instances. newInstance runs the empty constructor, then get
 * fills cm, sharedPreferences and analyticsNetworkTracking through
 * NetworkStatusReceiverImpl_MembersInjector. Each get call creates a new instance and calls each
 * of the three providers once.
 */
package com.jaltatia.android.flare.util;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.jaltatia.android.flare.analytics.network.AnalyticsNetworkTracking;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkStatusReceiverImpl_Factory implements Factory<NetworkStatusReceiverImpl> {
  private final Provider<ConnectivityManager> cmProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsNetworkTracking> analyticsNetworkTrackingProvider;

  public NetworkStatusReceiverImpl_Factory(
      Provider<ConnectivityManager> cmProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsNetworkTracking> analyticsNetworkTrackingProvider) {
    this.cmProvider = cmProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsNetworkTrackingProvider = analyticsNetworkTrackingProvider;
  }

  @Override
  public NetworkStatusReceiverImpl get() {
    // Construction has to come first; the three fields stay null until the inject calls below set
    // them.
    NetworkStatusReceiverImpl instance = newInstance();
    NetworkStatusReceiverImpl_MembersInjector.injectCm(instance, cmProvider.get());
    NetworkStatusReceiverImpl_MembersInjector.injectSharedPreferences(
        instance, sharedPreferencesProvider.get());
    NetworkStatusReceiverImpl_MembersInjector.injectAnalyticsNetworkTracking(
        instance, analyticsNetworkTrackingProvider.get());
    return instance;
  }

  /**
   * This only stores the providers, so nothing is resolved until get is called.
   */
  public static NetworkStatusReceiverImpl_Factory create(
      Provider<ConnectivityManager> cmProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsNetworkTracking> analyticsNetworkTrackingProvider) {
    return new NetworkStatusReceiverImpl_Factory(
        cmProvider, sharedPreferencesProvider, analyticsNetworkTrackingProvider);
  }

  /**
   * This gives an instance with no dependencies set, so it must not receive broadcasts before
   * injection.
   */
  public static NetworkStatusReceiverImpl newInstance() {
    return new NetworkStatusReceiverImpl();
  }
}
