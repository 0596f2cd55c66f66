/*
 * Builds a fully injected SMErrorSourcePlugin for Dagger from thirteen providers. get() constructs
 * the plugin and fills the four base-class fields and the four plugin fields. It then calls
 * registerForEvents with five more dependencies, so listeners are attached only after every field
 * they use is set. Each get() call constructs and registers a new plugin.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.csdk.VariableAvailabilityVoiceMessagingService;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.calllog.CallLogService;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingService;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SMErrorSourcePlugin_Factory implements Factory<SMErrorSourcePlugin> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<VoipRegistrationManager> voipRegistrationManagerProvider;

  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<VariableAvailabilityVoiceMessagingService> voiceMessagingServiceProvider;

  private final Provider<LoginManager> loginManagerProvider;

  /**
   * These last five providers feed only the registerForEvents call, not any field.
   */
  private final Provider<CallFeatureService> callFeatureServiceProvider;

  /**
   * Kept separate from voiceMessagingServiceProvider: that one fills the field that is queried for
   * availability, while this one supplies the service that receives the listener.
   */
  private final Provider<VoiceMessagingService> voiceMessagingServiceInstanceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider;

  private final Provider<CallLogService> callLogServiceProvider;

  /**
   * Only stores the providers; no dependency is requested until get() runs.
   */
  public SMErrorSourcePlugin_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<VoipRegistrationManager> voipRegistrationManagerProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<VariableAvailabilityVoiceMessagingService> voiceMessagingServiceProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<VoiceMessagingService> voiceMessagingServiceInstanceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider,
      Provider<CallLogService> callLogServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.analyticsErrorTrackingProvider = analyticsErrorTrackingProvider;
    this.voipRegistrationManagerProvider = voipRegistrationManagerProvider;
    this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
    this.voiceMessagingServiceProvider = voiceMessagingServiceProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.voiceMessagingServiceInstanceProvider = voiceMessagingServiceInstanceProvider;
    this.eventBusProvider = eventBusProvider;
    this.missingCredentialsNotifierProvider = missingCredentialsNotifierProvider;
    this.callLogServiceProvider = callLogServiceProvider;
  }

  @Override
  public SMErrorSourcePlugin get() {
    SMErrorSourcePlugin instance = newInstance();
    // Base-class fields go first, since the plugin's own methods read preferences and errorRaiser
    // from the base class.
    AbstractServerErrorSourcePlugin_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectAnalyticsErrorTracking(instance, analyticsErrorTrackingProvider.get());
    SMErrorSourcePlugin_MembersInjector.injectVoipRegistrationManager(instance, voipRegistrationManagerProvider.get());
    SMErrorSourcePlugin_MembersInjector.injectActiveVoipCallDetector(instance, activeVoipCallDetectorProvider.get());
    SMErrorSourcePlugin_MembersInjector.injectVoiceMessagingService(instance, voiceMessagingServiceProvider.get());
    SMErrorSourcePlugin_MembersInjector.injectLoginManager(instance, loginManagerProvider.get());
    // This must stay the last injection step because registerForEvents uses
    // voipRegistrationManager. The arguments follow the parameter order of registerForEvents.
    SMErrorSourcePlugin_MembersInjector.injectRegisterForEvents(instance, callFeatureServiceProvider.get(), voiceMessagingServiceInstanceProvider.get(), eventBusProvider.get(), missingCredentialsNotifierProvider.get(), callLogServiceProvider.get());
    return instance;
  }

  /**
   * A static equivalent of the constructor that takes the same providers in the same order.
   */
  public static SMErrorSourcePlugin_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<VoipRegistrationManager> voipRegistrationManagerProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<VariableAvailabilityVoiceMessagingService> voiceMessagingServiceProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<VoiceMessagingService> voiceMessagingServiceInstanceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider,
      Provider<CallLogService> callLogServiceProvider) {
    return new SMErrorSourcePlugin_Factory(preferencesProvider, capabilitiesProvider, errorRaiserProvider, analyticsErrorTrackingProvider, voipRegistrationManagerProvider, activeVoipCallDetectorProvider, voiceMessagingServiceProvider, loginManagerProvider, callFeatureServiceProvider, voiceMessagingServiceInstanceProvider, eventBusProvider, missingCredentialsNotifierProvider, callLogServiceProvider);
  }

  /**
   * Returns a plugin with no fields injected and no listeners registered; only get() completes
   * both.
   */
  public static SMErrorSourcePlugin newInstance() {
    return new SMErrorSourcePlugin();
  }
}
