/*
 * Injects dependencies into an already constructed ZangErrorSourcePlugin. injectMembers sets the
 * four base-class fields through the base injector and then calls registerForEvents, the same
 * order the factory uses. ZangErrorSourcePlugin_Factory also calls the static
 * injectRegisterForEvents helper directly, so both paths register listeners the same way.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.credentials.ZangRefreshNotifier;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZangErrorSourcePlugin_MembersInjector implements MembersInjector<ZangErrorSourcePlugin> {
  /**
   * Each provider is queried anew on every injectMembers call rather than once at construction.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<ZangRegistrationManager> zangRegistrationManagerProvider;

  private final Provider<ZangRefreshNotifier> zangRefreshNotifierProvider;

  public ZangErrorSourcePlugin_MembersInjector(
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

  /**
   * Static equivalent of the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<ZangErrorSourcePlugin> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<ZangRegistrationManager> zangRegistrationManagerProvider,
      Provider<ZangRefreshNotifier> zangRefreshNotifierProvider) {
    return new ZangErrorSourcePlugin_MembersInjector(preferencesProvider, capabilitiesProvider, errorRaiserProvider, analyticsErrorTrackingProvider, zangRegistrationManagerProvider, zangRefreshNotifierProvider);
  }

  /**
   * Calling this twice on one instance calls registerForEvents twice, adding the plugin to the
   * manager and notifier a second time.
   */
  @Override
  public void injectMembers(ZangErrorSourcePlugin instance) {
    AbstractServerErrorSourcePlugin_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectAnalyticsErrorTracking(instance, analyticsErrorTrackingProvider.get());
    // Listener registration comes after every field injection, so callbacks reaching the plugin
    // find errorRaiser already set.
    injectRegisterForEvents(instance, zangRegistrationManagerProvider.get(), zangRefreshNotifierProvider.get());
  }

  /**
   * Thin static wrapper around the protected registerForEvents; it sits in the same package, which
   * is what lets it call that protected method.
   */
  public static void injectRegisterForEvents(ZangErrorSourcePlugin instance,
      ZangRegistrationManager zangRegistrationManager,
      ZangRefreshNotifier zangRefreshNotifier) {
    instance.registerForEvents(zangRegistrationManager, zangRefreshNotifier);
  }
}
