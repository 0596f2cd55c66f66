/*
 * Builds AgentStatusBarViewControllerImpl instances for Dagger injection. It keeps one Provider
 * per injected field of the controller. Each get constructs a new controller through its
 * no-argument constructor and then fills every field from its provider through the members
 * injector. Because every get asks each provider again, whether two controllers share a dependency
 * is decided by the providers, not by this factory.
 */
package com.jaltatia.android.flare.voip.agent;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgentStatusBarViewControllerImpl_Factory implements Factory<AgentStatusBarViewControllerImpl> {
  /**
   * One provider per injected controller field, each read once per get call.
   */
  private final Provider<AgentRegistrationManager> agentRegistrationManagerProvider;

  private final Provider<AgentManager> agentManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider;

  private final Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider;

  public AgentStatusBarViewControllerImpl_Factory(
      Provider<AgentRegistrationManager> agentRegistrationManagerProvider,
      Provider<AgentManager> agentManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider) {
    this.agentRegistrationManagerProvider = agentRegistrationManagerProvider;
    this.agentManagerProvider = agentManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.voipSessionStartedNotifierProvider = voipSessionStartedNotifierProvider;
    this.voipSessionEndedNotifierProvider = voipSessionEndedNotifierProvider;
  }

  @Override
  public AgentStatusBarViewControllerImpl get() {
    // The controller's constructor does nothing, so its fields stay null until the seven inject
    // calls below have run; callers must not use the instance earlier.
    AgentStatusBarViewControllerImpl instance = newInstance();
    AgentStatusBarViewControllerImpl_MembersInjector.injectAgentRegistrationManager(instance, agentRegistrationManagerProvider.get());
    AgentStatusBarViewControllerImpl_MembersInjector.injectAgentManager(instance, agentManagerProvider.get());
    AgentStatusBarViewControllerImpl_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    AgentStatusBarViewControllerImpl_MembersInjector.injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    AgentStatusBarViewControllerImpl_MembersInjector.injectVoipSessionProvider(instance, voipSessionProvider.get());
    AgentStatusBarViewControllerImpl_MembersInjector.injectVoipSessionStartedNotifier(instance, voipSessionStartedNotifierProvider.get());
    AgentStatusBarViewControllerImpl_MembersInjector.injectVoipSessionEndedNotifier(instance, voipSessionEndedNotifierProvider.get());
    return instance;
  }

  /**
   * Only wraps the constructor, taking the providers in the same order.
   */
  public static AgentStatusBarViewControllerImpl_Factory create(
      Provider<AgentRegistrationManager> agentRegistrationManagerProvider,
      Provider<AgentManager> agentManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider) {
    return new AgentStatusBarViewControllerImpl_Factory(agentRegistrationManagerProvider, agentManagerProvider, sharedPreferencesProvider, networkStatusReceiverProvider, voipSessionProvider, voipSessionStartedNotifierProvider, voipSessionEndedNotifierProvider);
  }

  /**
   * Returns a controller with no fields injected; anything using this directly must inject the
   * fields before calling initialize.
   */
  public static AgentStatusBarViewControllerImpl newInstance() {
    return new AgentStatusBarViewControllerImpl();
  }
}
