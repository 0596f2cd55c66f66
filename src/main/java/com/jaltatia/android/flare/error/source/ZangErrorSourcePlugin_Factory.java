/*
 * Builds ZangErrorSourcePlugin instances for Dagger from six providers. Each get() call constructs
 * a fresh instance with the no-argument constructor and fills the four base-class dependencies.
 * Only then does it call registerForEvents with the registration manager and refresh notifier.
 * That order means callbacks such as onRefreshFailure, which use errorRaiser, can only arrive once
 * errorRaiser is set. No instance caching happens here.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.credentials.ZangRefreshNotifier;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZangErrorSourcePlugin_Factory implements Factory<ZangErrorSourcePlugin> {
  /**
   * Providers are stored unevaluated; each get() asks every provider once, in the order of the
   * injection calls.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<ZangRegistrationManager> zangRegistrationManagerProvider;

  private final Provider<ZangRefreshNotifier> zangRefreshNotifierProvider;

  public ZangErrorSourcePlugin_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<ZangRegistrationManager> zangRegistrationManagerProvider,
      Provider<ZangRefreshNotifier> zangRefreshNotifierProvider) {
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.analyticsErrorTrackingProvider = analyticsErrorTrackingProvider;
    this.zangRegistrationManagerProvider = zangRegistrationManagerProvider;
    this.zangRefreshNotifierProvider = zangRefreshNotifierProvider;
  }

  @Override
  public ZangErrorSourcePlugin get() {
    // Plain construction: newInstance sets no fields, so the instance is incomplete until the
    // injector calls below finish.
    ZangErrorSourcePlugin instance = newInstance();
    AbstractServerErrorSourcePlugin_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectAnalyticsErrorTracking(instance, analyticsErrorTrackingProvider.get());
    // Must stay last: registering hands this instance to outside notifiers, so it must already
    // hold its errorRaiser and other base-class fields.
    ZangErrorSourcePlugin_MembersInjector.injectRegisterForEvents(instance, zangRegistrationManagerProvider.get(), zangRefreshNotifierProvider.get());
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor; no provider is queried until get() runs.
   */
  public static ZangErrorSourcePlugin_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<ZangRegistrationManager> zangRegistrationManagerProvider,
      Provider<ZangRefreshNotifier> zangRefreshNotifierProvider) {
    return new ZangErrorSourcePlugin_Factory(preferencesProvider, capabilitiesProvider, errorRaiserProvider, analyticsErrorTrackingProvider, zangRegistrationManagerProvider, zangRefreshNotifierProvider);
  }

  /**
   * Builds a bare instance with no injection or listener registration; callers must inject it
   * themselves, for example through ZangErrorSourcePlugin_MembersInjector.
   */
  public static ZangErrorSourcePlugin newInstance() {
    return new ZangErrorSourcePlugin();
  }
}
