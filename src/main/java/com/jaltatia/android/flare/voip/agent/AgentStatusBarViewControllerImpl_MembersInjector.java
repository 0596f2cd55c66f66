/*
 * Fills the dependency fields of an AgentStatusBarViewControllerImpl from seven javax.inject
 * Providers, as a Dagger MembersInjector. The constructor, or the static create factory, stores
 * the providers. Each injectMembers call asks every provider for a value and passes it to a
 * matching static setter, which writes it straight into a field of the instance. The static
 * setters can also be called on their own with ready values and no providers. Because the fields
 * are assigned directly from outside the class, they must be visible to this package.
 */
package com.jaltatia.android.flare.voip.agent;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgentStatusBarViewControllerImpl_MembersInjector implements MembersInjector<AgentStatusBarViewControllerImpl> {
  /**
   * Providers are stored rather than their values, so one injector can fill many instances and
   * each call to injectMembers asks the providers again.
   */
  private final Provider<AgentRegistrationManager> agentRegistrationManagerProvider;

  private final Provider<AgentManager> agentManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider;

  private final Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider;

  public AgentStatusBarViewControllerImpl_MembersInjector(Provider<AgentRegistrationManager> agentRegistrationManagerProvider, Provider<AgentManager> agentManagerProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<NetworkStatusReceiver> networkStatusReceiverProvider, Provider<VoipSessionProvider> voipSessionProvider, Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider, Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider) {
    this.agentRegistrationManagerProvider = agentRegistrationManagerProvider;
    this.agentManagerProvider = agentManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.voipSessionStartedNotifierProvider = voipSessionStartedNotifierProvider;
    this.voipSessionEndedNotifierProvider = voipSessionEndedNotifierProvider;
  }

  /**
   * Static factory that only forwards to the constructor; its parameters come in the same order as
   * the constructor's.
   */
  public static MembersInjector<AgentStatusBarViewControllerImpl> create(Provider<AgentRegistrationManager> agentRegistrationManagerProvider, Provider<AgentManager> agentManagerProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<NetworkStatusReceiver> networkStatusReceiverProvider, Provider<VoipSessionProvider> voipSessionProvider, Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider, Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider) {
    return new AgentStatusBarViewControllerImpl_MembersInjector(agentRegistrationManagerProvider, agentManagerProvider, sharedPreferencesProvider, networkStatusReceiverProvider, voipSessionProvider, voipSessionStartedNotifierProvider, voipSessionEndedNotifierProvider);
  }

  @Override
  public void injectMembers(AgentStatusBarViewControllerImpl instance) {
    // The providers are read one at a time in this fixed order; if a get() call throws, the fields
    // after it are left untouched on the instance.
    injectAgentRegistrationManager(instance, this.agentRegistrationManagerProvider.get());
    injectAgentManager(instance, this.agentManagerProvider.get());
    injectSharedPreferences(instance, this.sharedPreferencesProvider.get());
    injectNetworkStatusReceiver(instance, this.networkStatusReceiverProvider.get());
    injectVoipSessionProvider(instance, this.voipSessionProvider.get());
    injectVoipSessionStartedNotifier(instance, this.voipSessionStartedNotifierProvider.get());
    injectVoipSessionEndedNotifier(instance, this.voipSessionEndedNotifierProvider.get());
  }

  /**
   * Plain assignment with no null check, so a null argument leaves the field null.
   */
  public static void injectAgentRegistrationManager(AgentStatusBarViewControllerImpl instance, AgentRegistrationManager agentRegistrationManager) {
    instance.agentRegistrationManager = agentRegistrationManager;
  }

  public static void injectAgentManager(AgentStatusBarViewControllerImpl instance, AgentManager agentManager) {
    instance.agentManager = agentManager;
  }

  /**
   * The annotation marks which SharedPreferences binding feeds this field; the method itself
   * assigns whatever SharedPreferences it is given.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(AgentStatusBarViewControllerImpl instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectNetworkStatusReceiver(AgentStatusBarViewControllerImpl instance, NetworkStatusReceiver networkStatusReceiver) {
    instance.networkStatusReceiver = networkStatusReceiver;
  }

  public static void injectVoipSessionProvider(AgentStatusBarViewControllerImpl instance, VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectVoipSessionStartedNotifier(AgentStatusBarViewControllerImpl instance, VoipSessionStartedNotifier voipSessionStartedNotifier) {
    instance.voipSessionStartedNotifier = voipSessionStartedNotifier;
  }

  public static void injectVoipSessionEndedNotifier(AgentStatusBarViewControllerImpl instance, VoipSessionEndedNotifier voipSessionEndedNotifier) {
    instance.voipSessionEndedNotifier = voipSessionEndedNotifier;
  }
}
