/*
 * Injects dependencies into an IPOLoginErrorSourcePlugin that already exists, instead of creating
 * one. injectMembers sets the four fields declared on AbstractServerErrorSourcePlugin through that
 * class's injector helpers, then calls registerForEvents through the static
 * injectRegisterForEvents. The six providers are held from construction and read only during
 * injectMembers, with one get() on each per call.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.login.manager.IPORegistrationManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class IPOLoginErrorSourcePlugin_MembersInjector implements MembersInjector<IPOLoginErrorSourcePlugin> {
  /**
   * Providers for the four base-class fields come first in this list and are applied first; the
   * registration manager and notifier providers are used only for the method call.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<IPORegistrationManager> ipoRegistrationManagerProvider;

  private final Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider;

  public IPOLoginErrorSourcePlugin_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<IPORegistrationManager> ipoRegistrationManagerProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.analyticsErrorTrackingProvider = analyticsErrorTrackingProvider;
    this.ipoRegistrationManagerProvider = ipoRegistrationManagerProvider;
    this.missingCredentialsNotifierProvider = missingCredentialsNotifierProvider;
  }

  /**
   * Returns the injector through the MembersInjector interface; no provider is resolved until
   * injectMembers runs.
   */
  public static MembersInjector<IPOLoginErrorSourcePlugin> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<IPORegistrationManager> ipoRegistrationManagerProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    return new IPOLoginErrorSourcePlugin_MembersInjector(preferencesProvider, capabilitiesProvider, errorRaiserProvider, analyticsErrorTrackingProvider, ipoRegistrationManagerProvider, missingCredentialsNotifierProvider);
  }

  @Override
  public void injectMembers(IPOLoginErrorSourcePlugin instance) {
    // Inherited fields are filled before the plugin's own method injection, so its base state is
    // complete when registerForEvents is called.
    AbstractServerErrorSourcePlugin_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectAnalyticsErrorTracking(instance, analyticsErrorTrackingProvider.get());
    // Calling injectMembers twice on the same plugin calls registerForEvents twice, with freshly
    // fetched arguments each time.
    injectRegisterForEvents(instance, ipoRegistrationManagerProvider.get(), missingCredentialsNotifierProvider.get());
  }

  /**
   * Static, so IPOLoginErrorSourcePlugin_Factory.get() reuses this step on a new instance without
   * building an injector; both arguments are forwarded unchanged to registerForEvents.
   */
  public static void injectRegisterForEvents(IPOLoginErrorSourcePlugin instance,
      IPORegistrationManager ipoRegistrationManager,
      MissingCredentialsNotifier missingCredentialsNotifier) {
    instance.registerForEvents(ipoRegistrationManager, missingCredentialsNotifier);
  }
}
