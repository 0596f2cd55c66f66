/*
 * Injects an existing AgentManagerImpl. injectMembers takes one value from each provider, writes
 * it into the instance's agentService and sharedPreferences fields, and then invokes
 * registerAsListener. AgentManagerImpl_Factory calls the same static inject methods, so both paths
 * keep the same field order and the same final registration step.
 */
package com.jaltatia.android.flare.voip.agent;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.agent.AgentService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgentManagerImpl_MembersInjector implements MembersInjector<AgentManagerImpl> {
  private final Provider<AgentService> agentServiceProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AgentManagerImpl_MembersInjector(
      Provider<AgentService> agentServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.agentServiceProvider = agentServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<AgentManagerImpl> create(
      Provider<AgentService> agentServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AgentManagerImpl_MembersInjector(agentServiceProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(AgentManagerImpl instance) {
    injectAgentService(instance, agentServiceProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    // Registration takes no provider value and is a method call on the instance rather than a
    // field write. It runs once per injectMembers call and always after both fields are set.
    injectRegisterAsListener(instance);
  }

  public static void injectAgentService(AgentManagerImpl instance, AgentService agentService) {
    instance.agentService = agentService;
  }

  /**
   * The qualifier selects which SharedPreferences binding is wanted; the method itself only
   * assigns the field.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(AgentManagerImpl instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectRegisterAsListener(AgentManagerImpl instance) {
    instance.registerAsListener();
  }
}
