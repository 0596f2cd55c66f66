/*
 * Fills the injectable members of an SMErrorSourcePlugin that already exists, drawing each value
 * from one of thirteen stored providers. injectMembers sets the four fields declared on
 * AbstractServerErrorSourcePlugin through that class's injector, then this plugin's own four
 * fields, and last calls the plugin's registerForEvents with five more services. Each step is also
 * a public static method, so a caller that already holds a value can run that step without a
 * provider. Every call to injectMembers asks each provider for a value once, so whether plugins
 * share an object depends on how each provider is scoped.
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

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Works only on instances made elsewhere; it never constructs an SMErrorSourcePlugin itself.
 */
public final class SMErrorSourcePlugin_MembersInjector implements MembersInjector<SMErrorSourcePlugin> {
  /**
   * The first four providers feed fields declared on AbstractServerErrorSourcePlugin, not on
   * SMErrorSourcePlugin.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<VoipRegistrationManager> voipRegistrationManagerProvider;

  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  /**
   * Supplies the VariableAvailabilityVoiceMessagingService that is stored in the plugin's
   * voiceMessagingService field.
   */
  private final Provider<VariableAvailabilityVoiceMessagingService> voiceMessagingServiceProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  /**
   * A separate provider for the plain VoiceMessagingService, which is only passed to
   * registerForEvents and never stored by this injector; keep it distinct from
   * voiceMessagingServiceProvider above.
   */
  private final Provider<VoiceMessagingService> voiceMessagingServiceProvider2;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider;

  private final Provider<CallLogService> callLogServiceProvider;

  /**
   * Stores the providers without calling get, so no dependency is resolved until injectMembers
   * runs.
   */
  public SMErrorSourcePlugin_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<VoipRegistrationManager> voipRegistrationManagerProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<VariableAvailabilityVoiceMessagingService> voiceMessagingServiceProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<VoiceMessagingService> voiceMessagingServiceProvider2,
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
    this.voiceMessagingServiceProvider2 = voiceMessagingServiceProvider2;
    this.eventBusProvider = eventBusProvider;
    this.missingCredentialsNotifierProvider = missingCredentialsNotifierProvider;
    this.callLogServiceProvider = callLogServiceProvider;
  }

  /**
   * Static entry point equivalent to the constructor; the argument order must match it exactly,
   * because several parameters share closely related types.
   */
  public static MembersInjector<SMErrorSourcePlugin> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<VoipRegistrationManager> voipRegistrationManagerProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<VariableAvailabilityVoiceMessagingService> voiceMessagingServiceProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<VoiceMessagingService> voiceMessagingServiceProvider2,
      Provider<EventBus> eventBusProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider,
      Provider<CallLogService> callLogServiceProvider) {
    return new SMErrorSourcePlugin_MembersInjector(
        preferencesProvider,
        capabilitiesProvider,
        errorRaiserProvider,
        analyticsErrorTrackingProvider,
        voipRegistrationManagerProvider,
        activeVoipCallDetectorProvider,
        voiceMessagingServiceProvider,
        loginManagerProvider,
        callFeatureServiceProvider,
        voiceMessagingServiceProvider2,
        eventBusProvider,
        missingCredentialsNotifierProvider,
        callLogServiceProvider);
  }

  @Override
  public void injectMembers(SMErrorSourcePlugin instance) {
    // Base-class fields are assigned first, so they are in place before any subclass field or the
    // registration call below.
    AbstractServerErrorSourcePlugin_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectAnalyticsErrorTracking(
        instance, analyticsErrorTrackingProvider.get());
    // Fields declared on SMErrorSourcePlugin itself, each written directly by the static helpers
    // further down.
    injectVoipRegistrationManager(instance, voipRegistrationManagerProvider.get());
    injectActiveVoipCallDetector(instance, activeVoipCallDetectorProvider.get());
    injectVoiceMessagingService(instance, voiceMessagingServiceProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    // Runs last, after every field above is assigned, so registerForEvents sees a fully populated
    // instance; calling injectMembers again on the same plugin runs registration again.
    injectRegisterForEvents(
        instance,
        callFeatureServiceProvider.get(),
        voiceMessagingServiceProvider2.get(),
        eventBusProvider.get(),
        missingCredentialsNotifierProvider.get(),
        callLogServiceProvider.get());
  }

  public static void injectVoipRegistrationManager(
      SMErrorSourcePlugin instance, VoipRegistrationManager voipRegistrationManager) {
    // Writes the field directly, which requires it to be visible to this class in the same package
    // rather than private.
    instance.voipRegistrationManager = voipRegistrationManager;
  }

  public static void injectActiveVoipCallDetector(
      SMErrorSourcePlugin instance, ActiveVoipCallDetector activeVoipCallDetector) {
    instance.activeVoipCallDetector = activeVoipCallDetector;
  }

  public static void injectVoiceMessagingService(
      SMErrorSourcePlugin instance, VariableAvailabilityVoiceMessagingService voiceMessagingService) {
    instance.voiceMessagingService = voiceMessagingService;
  }

  public static void injectLoginManager(
      SMErrorSourcePlugin instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectRegisterForEvents(
      SMErrorSourcePlugin instance,
      CallFeatureService csdkCallFeatureService,
      VoiceMessagingService csdkVoiceMessagingService,
      EventBus eventBus,
      MissingCredentialsNotifier missingCredentialsNotifier,
      CallLogService csdkCallLogService) {
    // Forwards the five services to the plugin's own registerForEvents method; this injector keeps
    // none of them.
    instance.registerForEvents(csdkCallFeatureService, csdkVoiceMessagingService, eventBus, missingCredentialsNotifier, csdkCallLogService);
  }
}
