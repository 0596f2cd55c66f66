/*
 * Builds AgentSelfPresenceManager instances for Dagger. It holds a Provider for each dependency,
 * creates the object with the no-argument constructor, sets the injected fields (superclass fields
 * first), and finally runs the @Inject initialize method. The order matters because initialize
 * calls addListeners, which reads agentManager, both notifiers, networkStatusReceiver and
 * presenceService, so those fields must be set before it runs. create and the constructor take the
 * same eleven providers in the same order.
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

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each field holds a Provider rather than a value, so every get() asks the providers again;
 * whether that yields shared or new objects depends on how each dependency is bound.
 */
public final class AgentSelfPresenceManager_Factory implements Factory<AgentSelfPresenceManager> {
  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  private final Provider<AgentService> agentServiceProvider;

  private final Provider<AgentRegistrationManager> agentRegistrationManagerProvider;

  private final Provider<AgentManager> agentManagerProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider;

  private final Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider;

  private final Provider<PresenceService> presenceServiceProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public AgentSelfPresenceManager_Factory(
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

  @Override
  public AgentSelfPresenceManager get() {
    // newInstance runs the constructor, which only logs; no injected field is set yet.
    AgentSelfPresenceManager instance = newInstance();
    // The three superclass fields are filled first, then the fields declared in
    // AgentSelfPresenceManager.
    AbstractSelfPresenceManager_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractSelfPresenceManager_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    AbstractSelfPresenceManager_MembersInjector.injectAnalyticsFeatureTracking(instance, analyticsFeatureTrackingProvider.get());
    AgentSelfPresenceManager_MembersInjector.injectAgentService(instance, agentServiceProvider.get());
    AgentSelfPresenceManager_MembersInjector.injectAgentRegistrationManager(instance, agentRegistrationManagerProvider.get());
    AgentSelfPresenceManager_MembersInjector.injectAgentManager(instance, agentManagerProvider.get());
    AgentSelfPresenceManager_MembersInjector.injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    AgentSelfPresenceManager_MembersInjector.injectVoipSessionProvider(instance, voipSessionProvider.get());
    AgentSelfPresenceManager_MembersInjector.injectVoipSessionStartedNotifier(instance, voipSessionStartedNotifierProvider.get());
    AgentSelfPresenceManager_MembersInjector.injectVoipSessionEndedNotifier(instance, voipSessionEndedNotifierProvider.get());
    AgentSelfPresenceManager_MembersInjector.injectPresenceService(instance, presenceServiceProvider.get());
    // Runs last so that initialize sees every field set; run any earlier, addListeners would read
    // fields that are still null.
    AgentSelfPresenceManager_MembersInjector.injectInitialize(instance);
    return instance;
  }

  /**
   * Static entry point that forwards its providers, in the same order, to the constructor.
   */
  public static AgentSelfPresenceManager_Factory create(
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
    return new AgentSelfPresenceManager_Factory(capabilitiesProvider, sharedPreferencesProvider, analyticsFeatureTrackingProvider, agentServiceProvider, agentRegistrationManagerProvider, agentManagerProvider, networkStatusReceiverProvider, voipSessionProvider, voipSessionStartedNotifierProvider, voipSessionEndedNotifierProvider, presenceServiceProvider);
  }

  /**
   * Unlike get(), this injects nothing and does not run initialize, so the returned instance has
   * no dependencies and no listeners registered.
   */
  public static AgentSelfPresenceManager newInstance() {
    return new AgentSelfPresenceManager();
  }
}
