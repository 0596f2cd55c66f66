/*
 * Injects a CESErrorSourcePlugin that was constructed elsewhere, following the same steps the
 * factory uses after construction. It sets the four inherited fields through the base class's
 * injector, then errorEventNotifier, then calls registerForEvents. The two static helpers are
 * shared with the factory, so the field write and the registration call are defined once for both
 * paths. The notifier must be set before registration, because registerForEvents calls
 * addErrorEventListener on it.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.ErrorEventNotifier;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.login.CesLoginManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Reusable: it keeps providers, not values, and can inject any number of instances.
 */
public final class CESErrorSourcePlugin_MembersInjector implements MembersInjector<CESErrorSourcePlugin> {
  /**
   * The first four providers serve the base class; the last three serve this subclass's field and
   * registration method.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<ErrorEventNotifier> errorEventNotifierProvider;

  private final Provider<CesLoginManager> cesLoginManagerProvider;

  private final Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider;

  /**
   * Only stores providers; no dependency is resolved here.
   */
  public CESErrorSourcePlugin_MembersInjector(Provider<SharedPreferences> preferencesProvider, Provider<Capabilities> capabilitiesProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider, Provider<ErrorEventNotifier> errorEventNotifierProvider, Provider<CesLoginManager> cesLoginManagerProvider, Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.analyticsErrorTrackingProvider = analyticsErrorTrackingProvider;
    this.errorEventNotifierProvider = errorEventNotifierProvider;
    this.cesLoginManagerProvider = cesLoginManagerProvider;
    this.missingCredentialsNotifierProvider = missingCredentialsNotifierProvider;
  }

  /**
   * Static entry point; argument order must match the constructor's.
   */
  public static MembersInjector<CESErrorSourcePlugin> create(Provider<SharedPreferences> preferencesProvider, Provider<Capabilities> capabilitiesProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider, Provider<ErrorEventNotifier> errorEventNotifierProvider, Provider<CesLoginManager> cesLoginManagerProvider, Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    return new CESErrorSourcePlugin_MembersInjector(preferencesProvider, capabilitiesProvider, errorRaiserProvider, analyticsErrorTrackingProvider, errorEventNotifierProvider, cesLoginManagerProvider, missingCredentialsNotifierProvider);
  }

  @Override
  public void injectMembers(CESErrorSourcePlugin instance) {
    // Inherited fields first, so that registration callbacks already have an error raiser and
    // preferences.
    AbstractServerErrorSourcePlugin_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectAnalyticsErrorTracking(instance, analyticsErrorTrackingProvider.get());
    injectErrorEventNotifier(instance, errorEventNotifierProvider.get());
    // Registration runs last; calling injectMembers twice on one instance registers the plugin
    // twice.
    injectRegisterForEvents(instance, cesLoginManagerProvider.get(), missingCredentialsNotifierProvider.get());
  }

  /**
   * Writes the protected field directly, which works because this class shares the plugin's
   * package.
   */
  public static void injectErrorEventNotifier(CESErrorSourcePlugin instance,
      ErrorEventNotifier errorEventNotifier) {
    instance.errorEventNotifier = errorEventNotifier;
  }

  /**
   * Calls the injectable method with already resolved arguments; the factory calls it too.
   */
  public static void injectRegisterForEvents(CESErrorSourcePlugin instance,
      CesLoginManager cesLoginManager, MissingCredentialsNotifier missingCredentialsNotifier) {
    instance.registerForEvents(cesLoginManager, missingCredentialsNotifier);
  }
}
