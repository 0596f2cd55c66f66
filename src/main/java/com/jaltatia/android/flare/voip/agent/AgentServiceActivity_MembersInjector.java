/*
 * Fills the four injected fields of AgentServiceActivity from providers given to the constructor
 * or to create. injectMembers calls get on each provider once and assigns the results in a fixed
 * order: first the Android injector through the base activity's injector, then shared preferences,
 * agent manager and agent service. The static inject methods write one field each, so a single
 * field can also be set directly, for example in a test.
 */
package com.jaltatia.android.flare.voip.agent;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.agent.AgentService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class AgentServiceActivity_MembersInjector implements MembersInjector<AgentServiceActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AgentManager> agentManagerProvider;

  private final Provider<AgentService> agentServiceProvider;

  public AgentServiceActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AgentManager> agentManagerProvider,
      Provider<AgentService> agentServiceProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.agentManagerProvider = agentManagerProvider;
    this.agentServiceProvider = agentServiceProvider;
  }

  public static MembersInjector<AgentServiceActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AgentManager> agentManagerProvider,
      Provider<AgentService> agentServiceProvider) {
    return new AgentServiceActivity_MembersInjector(
        androidInjectorProvider,
        sharedPreferencesProvider,
        agentManagerProvider,
        agentServiceProvider);
  }

  @Override
  public void injectMembers(AgentServiceActivity instance) {
    // Whether each get returns a fresh or a shared instance depends on how that provider's binding
    // is scoped.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAgentManager(instance, agentManagerProvider.get());
    injectAgentService(instance, agentServiceProvider.get());
  }

  /**
   * The qualifier matches the one on the activity's field and selects the default shared
   * preferences binding.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(
      AgentServiceActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAgentManager(AgentServiceActivity instance, AgentManager agentManager) {
    instance.agentManager = agentManager;
  }

  public static void injectAgentService(AgentServiceActivity instance, AgentService agentService) {
    instance.agentService = agentService;
  }
}
