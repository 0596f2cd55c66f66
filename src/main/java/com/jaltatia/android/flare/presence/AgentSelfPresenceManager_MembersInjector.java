/*
 * Fills the injectable fields of an existing AgentSelfPresenceManager from eleven providers and
 * then runs its initialize method. The providers are captured once, through the constructor or
 * create, and are queried again on every injectMembers call, so each call can receive fresh or
 * shared instances depending on how each binding is scoped. Three dependencies are written through
 * static setters of AbstractSelfPresenceManager_MembersInjector and the other eight through this
 * class's own static setters, which assign the fields directly. initialize is always called last,
 * after all eleven values are in place.
 */
package com.jaltatia.android.flare.presence;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.agent.AgentManager;
import com.jaltatia.android.flare.voip.agent.AgentRegistrationManager;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;
import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.presence.PresenceService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgentSelfPresenceManager_MembersInjector implements MembersInjector<AgentSelfPresenceManager> {
  /**
   * One provider per dependency; none is called until injectMembers runs, so building the injector
   * creates no dependency.
   */
  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  private final Provider<AgentService> agentServiceProvider;

  private final Provider<AgentRegistrationManager> agentRegistrationManagerProvider;

  private final Provider<AgentManager> agentManagerProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  /**
   * Holds a Provider of VoipSessionProvider; its name matches the target field rather than
   * following the Provider suffix used by the other fields.
   */
  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider;

  private final Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider;

  private final Provider<PresenceService> presenceServiceProvider;

  /**
   * Stores the providers in the same order as the parameters; create passes them through
   * unchanged.
   */
  public AgentSelfPresenceManager_MembersInjector(
      Provider<Capabilities> capabilitiesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<AgentService> agentServiceProvider,
      Provider<AgentRegistrationManager> agentRegistrationManagerProvider,
      Provider<AgentManager> agentManagerProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider,
      Provider<PresenceService> presenceServiceProvider) {
    this.capabilitiesProvider = capabilitiesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsFeatureTrackingProvider = analyticsFeatureTrackingProvider;
    this.agentServiceProvider = agentServiceProvider;
    this.agentRegistrationManagerProvider = agentRegistrationManagerProvider;
    this.agentManagerProvider = agentManagerProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.voipSessionStartedNotifierProvider = voipSessionStartedNotifierProvider;
    this.voipSessionEndedNotifierProvider = voipSessionEndedNotifierProvider;
    this.presenceServiceProvider = presenceServiceProvider;
  }

  /**
   * Static entry point equivalent to calling the constructor, returning the injector typed as
   * MembersInjector.
   */
  public static MembersInjector<AgentSelfPresenceManager> create(
      Provider<Capabilities> capabilitiesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<AgentService> agentServiceProvider,
      Provider<AgentRegistrationManager> agentRegistrationManagerProvider,
      Provider<AgentManager> agentManagerProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider,
      Provider<PresenceService> presenceServiceProvider) {
    return new AgentSelfPresenceManager_MembersInjector(
        capabilitiesProvider,
        sharedPreferencesProvider,
        analyticsFeatureTrackingProvider,
        agentServiceProvider,
        agentRegistrationManagerProvider,
        agentManagerProvider,
        networkStatusReceiverProvider,
        voipSessionProvider,
        voipSessionStartedNotifierProvider,
        voipSessionEndedNotifierProvider,
        presenceServiceProvider);
  }

  /**
   * The instance must already be constructed; this method only writes fields, making one get call
   * on each provider, eleven in all.
   */
  @Override
  public void injectMembers(AgentSelfPresenceManager instance) {
    // These three values go through the static setters of
    // AbstractSelfPresenceManager_MembersInjector, so the fields they write are reached through
    // that class and not through setters here.
    AbstractSelfPresenceManager_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractSelfPresenceManager_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    AbstractSelfPresenceManager_MembersInjector.injectAnalyticsFeatureTracking(instance, analyticsFeatureTrackingProvider.get());
    // From here on the eight agent and VoIP dependencies are written by this class's own static
    // setters, each a plain field assignment.
    injectAgentService(instance, agentServiceProvider.get());
    injectAgentRegistrationManager(instance, agentRegistrationManagerProvider.get());
    injectAgentManager(instance, agentManagerProvider.get());
    injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectVoipSessionStartedNotifier(instance, voipSessionStartedNotifierProvider.get());
    injectVoipSessionEndedNotifier(instance, voipSessionEndedNotifierProvider.get());
    injectPresenceService(instance, presenceServiceProvider.get());
    // Runs last so initialize sees every field above already assigned; moving it earlier would let
    // it read fields that are still unset.
    injectInitialize(instance);
  }

  /**
   * Static so callers can set this single field without an injector instance; the value is stored
   * as given, null included, with no further checks.
   */
  public static void injectAgentService(AgentSelfPresenceManager instance, AgentService agentService) {
    instance.agentService = agentService;
  }

  public static void injectAgentRegistrationManager(AgentSelfPresenceManager instance,
      AgentRegistrationManager agentRegistrationManager) {
    instance.agentRegistrationManager = agentRegistrationManager;
  }

  public static void injectAgentManager(AgentSelfPresenceManager instance, AgentManager agentManager) {
    instance.agentManager = agentManager;
  }

  public static void injectNetworkStatusReceiver(AgentSelfPresenceManager instance,
      NetworkStatusReceiver networkStatusReceiver) {
    instance.networkStatusReceiver = networkStatusReceiver;
  }

  public static void injectVoipSessionProvider(AgentSelfPresenceManager instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectVoipSessionStartedNotifier(AgentSelfPresenceManager instance,
      VoipSessionStartedNotifier voipSessionStartedNotifier) {
    instance.voipSessionStartedNotifier = voipSessionStartedNotifier;
  }

  public static void injectVoipSessionEndedNotifier(AgentSelfPresenceManager instance,
      VoipSessionEndedNotifier voipSessionEndedNotifier) {
    instance.voipSessionEndedNotifier = voipSessionEndedNotifier;
  }

  public static void injectPresenceService(AgentSelfPresenceManager instance, PresenceService presenceService) {
    // Stores the presence service, the last dependency injectMembers writes before initialize.
    instance.presenceService = presenceService;
  }

  /**
   * Calls initialize on the instance; injectMembers invokes it only after the eight field setters
   * here and the three base setters have run.
   */
  public static void injectInitialize(AgentSelfPresenceManager instance) {
    instance.initialize();
  }
}
