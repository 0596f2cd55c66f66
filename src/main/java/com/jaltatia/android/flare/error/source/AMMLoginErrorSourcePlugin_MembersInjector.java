/*
 * Injects dependencies into an AMMLoginErrorSourcePlugin that already exists, whereas the factory
 * both creates and injects it. injectMembers fills the four fields declared in
 * AbstractServerErrorSourcePlugin by delegating to that class's static helpers. It then invokes
 * registerForEvents with the AMM registration manager and the missing-credentials notifier. The
 * static injectRegisterForEvents is shared with AMMLoginErrorSourcePlugin_Factory, so both routes
 * make the same final call.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.multimediamessaging.model.AmmRegistrationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per dependency. A provider is queried only when injectMembers runs, so
 * dependencies are resolved at each injection rather than when this injector is built.
 */
public final class AMMLoginErrorSourcePlugin_MembersInjector implements MembersInjector<AMMLoginErrorSourcePlugin> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<AmmRegistrationManager> ammRegistrationManagerProvider;

  private final Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider;

  public AMMLoginErrorSourcePlugin_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<AmmRegistrationManager> ammRegistrationManagerProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.analyticsErrorTrackingProvider = analyticsErrorTrackingProvider;
    this.ammRegistrationManagerProvider = ammRegistrationManagerProvider;
    this.missingCredentialsNotifierProvider = missingCredentialsNotifierProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface. The six providers must be given
   * in the same order as the constructor takes them.
   */
  public static MembersInjector<AMMLoginErrorSourcePlugin> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<AmmRegistrationManager> ammRegistrationManagerProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    return new AMMLoginErrorSourcePlugin_MembersInjector(preferencesProvider, capabilitiesProvider, errorRaiserProvider, analyticsErrorTrackingProvider, ammRegistrationManagerProvider, missingCredentialsNotifierProvider);
  }

  @Override
  public void injectMembers(AMMLoginErrorSourcePlugin instance) {
    // The superclass fields are written before the subclass method is invoked. This matches the
    // javax.inject rule that fields are injected before methods, so registerForEvents sees
    // populated base fields.
    AbstractServerErrorSourcePlugin_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectAnalyticsErrorTracking(instance, analyticsErrorTrackingProvider.get());
    // Uses the same static helper as the factory, so registration behaves identically however the
    // plugin was obtained.
    injectRegisterForEvents(instance, ammRegistrationManagerProvider.get(), missingCredentialsNotifierProvider.get());
  }

  /**
   * Takes already-resolved dependencies rather than providers, so the factory can pass values it
   * fetched itself. Both are forwarded unchanged to registerForEvents.
   */
  public static void injectRegisterForEvents(AMMLoginErrorSourcePlugin instance,
      AmmRegistrationManager ammRegistrationManager,
      MissingCredentialsNotifier missingCredentialsNotifier) {
    instance.registerForEvents(ammRegistrationManager, missingCredentialsNotifier);
  }
}
