/*
 * Creates fully injected EWSErrorSourcePlugin instances. get first calls the constructor with a
 * CredentialsManager. It then sets the preferences, capabilities, error raiser and analytics
 * tracking through AbstractServerErrorSourcePlugin's members injector. Last, it calls the plugin's
 * own registerForEvents with the EWS registration manager and the missing-credentials notifier.
 * Seven providers are held in total, and each get call takes one value from every one of them and
 * returns a new plugin.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.ews.registration.EwsRegistrationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EWSErrorSourcePlugin_Factory implements Factory<EWSErrorSourcePlugin> {
  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<EwsRegistrationManager> ewsRegistrationManagerProvider;

  private final Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider;

  public EWSErrorSourcePlugin_Factory(Provider<CredentialsManager> credentialsManagerProvider, Provider<SharedPreferences> preferencesProvider, Provider<Capabilities> capabilitiesProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider, Provider<EwsRegistrationManager> ewsRegistrationManagerProvider, Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {  
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.analyticsErrorTrackingProvider = analyticsErrorTrackingProvider;
    this.ewsRegistrationManagerProvider = ewsRegistrationManagerProvider;
    this.missingCredentialsNotifierProvider = missingCredentialsNotifierProvider;
  }

  @Override
  public EWSErrorSourcePlugin get() {  
    // The credentials manager is the only dependency passed to the constructor; every other one is
    // applied after construction.
    EWSErrorSourcePlugin instance = newInstance(credentialsManagerProvider.get());
    // These four are set before the registerForEvents step below, so they already hold values when
    // that method runs.
    AbstractServerErrorSourcePlugin_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectAnalyticsErrorTracking(instance, analyticsErrorTrackingProvider.get());
    // Event registration runs last and takes two values at once, both fetched from their providers
    // on this call.
    EWSErrorSourcePlugin_MembersInjector.injectRegisterForEvents(instance, ewsRegistrationManagerProvider.get(), missingCredentialsNotifierProvider.get());
    return instance;
  }

  /**
   * Returns a new factory each time; it holds only the providers, so no plugin is built until get
   * is called.
   */
  public static EWSErrorSourcePlugin_Factory create(Provider<CredentialsManager> credentialsManagerProvider, Provider<SharedPreferences> preferencesProvider, Provider<Capabilities> capabilitiesProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider, Provider<EwsRegistrationManager> ewsRegistrationManagerProvider, Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {  
    return new EWSErrorSourcePlugin_Factory(credentialsManagerProvider, preferencesProvider, capabilitiesProvider, errorRaiserProvider, analyticsErrorTrackingProvider, ewsRegistrationManagerProvider, missingCredentialsNotifierProvider);
  }

  /**
   * Constructs without any member injection, so only the credentials manager reaches the result.
   */
  public static EWSErrorSourcePlugin newInstance(CredentialsManager credentialsManager) {  
    return new EWSErrorSourcePlugin(credentialsManager);
  }

}
