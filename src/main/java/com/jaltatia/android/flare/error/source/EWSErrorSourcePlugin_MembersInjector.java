/*
 * Completes injection of an EWSErrorSourcePlugin that already exists. injectMembers takes one
 * value from each of six providers and applies them in order. Four go through
 * AbstractServerErrorSourcePlugin's injector (preferences, capabilities, error raiser, analytics
 * tracking), then the plugin's own registerForEvents receives the EWS registration manager and the
 * missing-credentials notifier. No CredentialsManager provider is held, because that value goes to
 * the constructor and must come from whoever created the instance. The plugin's factory reuses
 * injectRegisterForEvents after its own construction.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.ews.registration.EwsRegistrationManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EWSErrorSourcePlugin_MembersInjector implements MembersInjector<EWSErrorSourcePlugin> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<EwsRegistrationManager> ewsRegistrationManagerProvider;

  private final Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider;

  /**
   * Providers are stored rather than values, so each injectMembers call asks them again and may
   * receive different objects unless the bindings are scoped.
   */
  public EWSErrorSourcePlugin_MembersInjector(Provider<SharedPreferences> preferencesProvider, Provider<Capabilities> capabilitiesProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider, Provider<EwsRegistrationManager> ewsRegistrationManagerProvider, Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {  
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.analyticsErrorTrackingProvider = analyticsErrorTrackingProvider;
    this.ewsRegistrationManagerProvider = ewsRegistrationManagerProvider;
    this.missingCredentialsNotifierProvider = missingCredentialsNotifierProvider;
  }

  public static MembersInjector<EWSErrorSourcePlugin> create(Provider<SharedPreferences> preferencesProvider, Provider<Capabilities> capabilitiesProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider, Provider<EwsRegistrationManager> ewsRegistrationManagerProvider, Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {  
      return new EWSErrorSourcePlugin_MembersInjector(preferencesProvider, capabilitiesProvider, errorRaiserProvider, analyticsErrorTrackingProvider, ewsRegistrationManagerProvider, missingCredentialsNotifierProvider);
  }

  @Override
  public void injectMembers(EWSErrorSourcePlugin instance) {  
    // The base-type members come first, so they are already set when registerForEvents runs last.
    AbstractServerErrorSourcePlugin_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectAnalyticsErrorTracking(instance, analyticsErrorTrackingProvider.get());
    injectRegisterForEvents(instance, ewsRegistrationManagerProvider.get(), missingCredentialsNotifierProvider.get());
  }

  /**
   * Static so the factory can apply this step without creating an injector; calling it again calls
   * registerForEvents again.
   */
  public static void injectRegisterForEvents(EWSErrorSourcePlugin instance, EwsRegistrationManager ewsRegistrationManager, MissingCredentialsNotifier missingCredentialsNotifier) {  
    instance.registerForEvents(ewsRegistrationManager, missingCredentialsNotifier);
  }

}
