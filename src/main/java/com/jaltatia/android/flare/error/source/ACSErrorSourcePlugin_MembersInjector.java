/*
 * Completes an ACSErrorSourcePlugin that already exists. It applies the same steps in the same
 * order as ACSErrorSourcePlugin_Factory.get: four superclass fields, then registerForEvents. The
 * superclass fields are written through AbstractServerErrorSourcePlugin_MembersInjector, so that
 * class owns how they are set, while this class owns only the registerForEvents call. Each
 * injectMembers call resolves all providers again and repeats the registration on the given
 * object.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ACSErrorSourcePlugin_MembersInjector implements MembersInjector<ACSErrorSourcePlugin> {
  /**
   * The first four fields supply superclass injection. The last two are used only by
   * registerForEvents.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<AcsRegistrationManager> acsRegistrationManagerProvider;

  private final Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider;

  /**
   * Only stores the providers. Nothing is resolved until injectMembers runs.
   */
  public ACSErrorSourcePlugin_MembersInjector(Provider<SharedPreferences> preferencesProvider,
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

  /**
   * Returns the interface type, so callers are not tied to this class.
   */
  public static MembersInjector<ACSErrorSourcePlugin> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider, Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<AcsRegistrationManager> acsRegistrationManagerProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    return new ACSErrorSourcePlugin_MembersInjector(preferencesProvider, capabilitiesProvider, errorRaiserProvider, analyticsErrorTrackingProvider, acsRegistrationManagerProvider, missingCredentialsNotifierProvider);
  }

  @Override
  public void injectMembers(ACSErrorSourcePlugin instance) {
    // All four fields are written before registration, so registerForEvents never runs on a partly
    // injected object.
    AbstractServerErrorSourcePlugin_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectAnalyticsErrorTracking(instance, analyticsErrorTrackingProvider.get());
    // Both collaborators are resolved before the call. If either provider throws, the fields above
    // stay set but no listener is added.
    injectRegisterForEvents(instance, acsRegistrationManagerProvider.get(), missingCredentialsNotifierProvider.get());
  }

  /**
   * Static so that the factory can call it without building an injector. It forwards both
   * collaborators unchanged.
   */
  public static void injectRegisterForEvents(ACSErrorSourcePlugin instance,
      AcsRegistrationManager acsRegistrationManager,
      MissingCredentialsNotifier missingCredentialsNotifier) {
    instance.registerForEvents(acsRegistrationManager, missingCredentialsNotifier);
  }
}
