/*
 * Builds fully wired CESErrorSourcePlugin objects. get() constructs one with the no-argument
 * constructor and then runs the same injection sequence as the members injector: the four
 * base-class fields, then errorEventNotifier, then registerForEvents. That order is required
 * because registerForEvents dereferences errorEventNotifier. Each get() call makes a new plugin
 * and subscribes it to the notifiers, so repeated direct calls leave several registered listeners.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.ErrorEventNotifier;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.login.CesLoginManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds seven providers: four for inherited fields, one for the plugin's own field and two passed
 * only to the registration call.
 */
public final class CESErrorSourcePlugin_Factory implements Factory<CESErrorSourcePlugin> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<ErrorEventNotifier> errorEventNotifierProvider;

  private final Provider<CesLoginManager> cesLoginManagerProvider;

  private final Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider;

  /**
   * Stores the providers; nothing is resolved until get() is called.
   */
  public CESErrorSourcePlugin_Factory(Provider<SharedPreferences> preferencesProvider, Provider<Capabilities> capabilitiesProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider, Provider<ErrorEventNotifier> errorEventNotifierProvider, Provider<CesLoginManager> cesLoginManagerProvider, Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.analyticsErrorTrackingProvider = analyticsErrorTrackingProvider;
    this.errorEventNotifierProvider = errorEventNotifierProvider;
    this.cesLoginManagerProvider = cesLoginManagerProvider;
    this.missingCredentialsNotifierProvider = missingCredentialsNotifierProvider;
  }

  @Override
  public CESErrorSourcePlugin get() {
    // Constructs through newInstance, so the bare constructor call lives in one place.
    CESErrorSourcePlugin instance = newInstance();
    // Base-class fields are set before the subclass's field and registration.
    AbstractServerErrorSourcePlugin_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectAnalyticsErrorTracking(instance, analyticsErrorTrackingProvider.get());
    CESErrorSourcePlugin_MembersInjector.injectErrorEventNotifier(instance, errorEventNotifierProvider.get());
    // Calls each provider once more here, so the login manager and notifier are obtained at build
    // time rather than held.
    CESErrorSourcePlugin_MembersInjector.injectRegisterForEvents(instance, cesLoginManagerProvider.get(), missingCredentialsNotifierProvider.get());
    return instance;
  }

  /**
   * Static entry point matching the constructor's argument order.
   */
  public static CESErrorSourcePlugin_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<Capabilities> capabilitiesProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider, Provider<ErrorEventNotifier> errorEventNotifierProvider, Provider<CesLoginManager> cesLoginManagerProvider, Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    return new CESErrorSourcePlugin_Factory(preferencesProvider, capabilitiesProvider, errorRaiserProvider, analyticsErrorTrackingProvider, errorEventNotifierProvider, cesLoginManagerProvider, missingCredentialsNotifierProvider);
  }

  /**
   * Returns a plugin with no fields set and no listeners registered; callers must inject it before
   * use.
   */
  public static CESErrorSourcePlugin newInstance() {
    return new CESErrorSourcePlugin();
  }
}
