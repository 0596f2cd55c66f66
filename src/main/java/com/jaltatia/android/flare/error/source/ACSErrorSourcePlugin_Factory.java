/*
 * Builds ACSErrorSourcePlugin instances for Dagger in three stages. First it calls the no-argument
 * constructor, then it makes four field injections into the AbstractServerErrorSourcePlugin part,
 * and last it calls the plugin's registerForEvents. Because of that order, the superclass fields
 * are already set when the registration adds listeners. Each get resolves all six providers again.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ACSErrorSourcePlugin_Factory implements Factory<ACSErrorSourcePlugin> {
  /**
   * The first four providers fill superclass fields. The last two feed registerForEvents.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<AcsRegistrationManager> acsRegistrationManagerProvider;

  private final Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider;

  public ACSErrorSourcePlugin_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider, Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<AcsRegistrationManager> acsRegistrationManagerProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.analyticsErrorTrackingProvider = analyticsErrorTrackingProvider;
    this.acsRegistrationManagerProvider = acsRegistrationManagerProvider;
    this.missingCredentialsNotifierProvider = missingCredentialsNotifierProvider;
  }

  @Override
  public ACSErrorSourcePlugin get() {
    // The constructor takes no arguments, so every dependency is applied after this line.
    ACSErrorSourcePlugin instance = newInstance();
    // Superclass fields are written through that class's injector helpers, in this order:
    // preferences, capabilities, errorRaiser, then analytics tracking.
    AbstractServerErrorSourcePlugin_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectAnalyticsErrorTracking(instance, analyticsErrorTrackingProvider.get());
    // Registration runs last, after every field is set. Listeners added here therefore point at a
    // fully injected object, even if events arrive at once.
    ACSErrorSourcePlugin_MembersInjector.injectRegisterForEvents(instance, acsRegistrationManagerProvider.get(), missingCredentialsNotifierProvider.get());
    return instance;
  }

  public static ACSErrorSourcePlugin_Factory create(Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider, Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<AcsRegistrationManager> acsRegistrationManagerProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    return new ACSErrorSourcePlugin_Factory(preferencesProvider, capabilitiesProvider, errorRaiserProvider, analyticsErrorTrackingProvider, acsRegistrationManagerProvider, missingCredentialsNotifierProvider);
  }

  /**
   * Returns a bare plugin with no injected fields and no listeners. get is the path that completes
   * it.
   */
  public static ACSErrorSourcePlugin newInstance() {
    return new ACSErrorSourcePlugin();
  }
}
