/*
 * Builds a fully wired AMMLoginErrorSourcePlugin for Dagger. The constructor only stores six
 * providers, and nothing is fetched from them until get() runs. Each get() call creates a fresh
 * plugin with the no-argument constructor and writes the four base-class fields through the
 * AbstractServerErrorSourcePlugin injector. Only after that does it call registerForEvents with
 * the registration manager and the missing-credentials notifier, so the base fields are already
 * set when that method runs.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.multimediamessaging.model.AmmRegistrationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AMMLoginErrorSourcePlugin_Factory implements Factory<AMMLoginErrorSourcePlugin> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<AmmRegistrationManager> ammRegistrationManagerProvider;

  private final Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider;

  public AMMLoginErrorSourcePlugin_Factory(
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

  @Override
  public AMMLoginErrorSourcePlugin get() {
    // newInstance is also exposed statically. Right after construction the four injected reference
    // fields are still null, and they stay null until the inject steps below run.
    AMMLoginErrorSourcePlugin instance = newInstance();
    // The base-class fields are written first because registerForEvents may rely on them. The
    // agent variant of registerForEvents, for example, registers a listener on preferences, which
    // would fail if that field were still null.
    AbstractServerErrorSourcePlugin_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectAnalyticsErrorTracking(instance, analyticsErrorTrackingProvider.get());
    // Both arguments are fetched from their providers here, once per get() call. They are handed
    // straight to the plugin's injected method rather than stored anywhere by this factory.
    AMMLoginErrorSourcePlugin_MembersInjector.injectRegisterForEvents(instance, ammRegistrationManagerProvider.get(), missingCredentialsNotifierProvider.get());
    return instance;
  }

  /**
   * Static way to build the factory, equivalent to calling the constructor. The six providers must
   * be passed in the same order as the constructor takes them.
   */
  public static AMMLoginErrorSourcePlugin_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<AmmRegistrationManager> ammRegistrationManagerProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    return new AMMLoginErrorSourcePlugin_Factory(preferencesProvider, capabilitiesProvider, errorRaiserProvider, analyticsErrorTrackingProvider, ammRegistrationManagerProvider, missingCredentialsNotifierProvider);
  }

  public static AMMLoginErrorSourcePlugin newInstance() {
    return new AMMLoginErrorSourcePlugin();
  }
}
