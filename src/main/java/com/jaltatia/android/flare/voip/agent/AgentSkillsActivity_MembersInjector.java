/*
 * Fills the seven injected members of AgentSkillsActivity: the Android injector of its base
 * activity, plus fields for agent manager, VoIP session provider, session started and ended
 * notifiers, agent service and shared preferences. The constructor and the static create factory
 * take the same providers in the same order and store them. injectMembers calls get on each
 * provider once and hands the result to the matching static inject method, which assigns one
 * field. Each of those methods carries an InjectedFieldSignature naming the fully qualified field
 * it writes. Shared preferences uses the same default qualifier as the agent service screen.
 */
package com.jaltatia.android.flare.voip.agent;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;
import com.jaltatia.clientservices.agent.AgentService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class AgentSkillsActivity_MembersInjector implements MembersInjector<AgentSkillsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AgentManager> agentManagerProvider;

  /**
   * The provider yields the VoipSessionProvider that is stored in the activity field of the same
   * name.
   */
  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider;

  private final Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider;

  private final Provider<AgentService> agentServiceProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Every parameter has a distinct type argument, so passing providers in the wrong order fails to
   * compile instead of wiring the wrong object.
   */
  public AgentSkillsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AgentManager> agentManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider,
      Provider<AgentService> agentServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.agentManagerProvider = agentManagerProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.voipSessionStartedNotifierProvider = voipSessionStartedNotifierProvider;
    this.voipSessionEndedNotifierProvider = voipSessionEndedNotifierProvider;
    this.agentServiceProvider = agentServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<AgentSkillsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AgentManager> agentManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider,
      Provider<AgentService> agentServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AgentSkillsActivity_MembersInjector(
        androidInjectorProvider,
        agentManagerProvider,
        voipSessionProvider,
        voipSessionStartedNotifierProvider,
        voipSessionEndedNotifierProvider,
        agentServiceProvider,
        sharedPreferencesProvider);
  }

  /**
   * The base class's Android injector is set first, then the six activity fields in the declared
   * order; none of the field assignments depends on another.
   */
  @Override
  public void injectMembers(AgentSkillsActivity instance) {
    // The base activity's own injector writes the field inherited from the Dagger activity class.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAgentManager(instance, agentManagerProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectVoipSessionStartedNotifier(instance, voipSessionStartedNotifierProvider.get());
    injectVoipSessionEndedNotifier(instance, voipSessionEndedNotifierProvider.get());
    injectAgentService(instance, agentServiceProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * The signature string names the exact field this method assigns, here the activity's
   * agentManager.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.voip.agent.AgentSkillsActivity.agentManager")
  public static void injectAgentManager(AgentSkillsActivity instance, AgentManager agentManager) {
    instance.agentManager = agentManager;
  }

  /**
   * Writes the VoipSessionProvider obtained from the provider field of the same name.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.voip.agent.AgentSkillsActivity.voipSessionProvider")
  public static void injectVoipSessionProvider(AgentSkillsActivity instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  /**
   * Assigns the notifier that the activity uses for session-start events.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.voip.agent.AgentSkillsActivity.voipSessionStartedNotifier")
  public static void injectVoipSessionStartedNotifier(AgentSkillsActivity instance,
      VoipSessionStartedNotifier voipSessionStartedNotifier) {
    instance.voipSessionStartedNotifier = voipSessionStartedNotifier;
  }

  /**
   * Assigns the notifier that the activity uses for session-end events.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.voip.agent.AgentSkillsActivity.voipSessionEndedNotifier")
  public static void injectVoipSessionEndedNotifier(AgentSkillsActivity instance,
      VoipSessionEndedNotifier voipSessionEndedNotifier) {
    instance.voipSessionEndedNotifier = voipSessionEndedNotifier;
  }

  /**
   * Assigns the same AgentService type that the agent service screen injects.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.voip.agent.AgentSkillsActivity.agentService")
  public static void injectAgentService(AgentSkillsActivity instance, AgentService agentService) {
    instance.agentService = agentService;
  }

  /**
   * The DefaultSharedPreferences qualifier selects the default preferences binding, matching the
   * qualifier on the activity's field.
   */
  @DefaultSharedPreferences
  @InjectedFieldSignature("com.jaltatia.android.flare.voip.agent.AgentSkillsActivity.sharedPreferences")
  public static void injectSharedPreferences(AgentSkillsActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
