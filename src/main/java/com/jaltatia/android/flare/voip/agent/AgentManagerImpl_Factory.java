/*
 * Builds AgentManagerImpl instances for injection. get() creates a bare instance with the
 * no-argument constructor, fills its fields from the two providers, then calls the instance's
 * listener registration, all through the static helpers of AgentManagerImpl_MembersInjector.
 */
package com.jaltatia.android.flare.voip.agent;

import android.content.SharedPreferences;

import com.jaltatia.clientservices.agent.AgentService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgentManagerImpl_Factory implements Factory<AgentManagerImpl> {
  private final Provider<AgentService> agentServiceProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AgentManagerImpl_Factory(
      Provider<AgentService> agentServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.agentServiceProvider = agentServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AgentManagerImpl get() {
    // The registration call comes only after both fields are assigned, in the same order the
    // members injector uses, so the instance never registers with null fields.
    AgentManagerImpl instance = newInstance();
    AgentManagerImpl_MembersInjector.injectAgentService(instance, agentServiceProvider.get());
    AgentManagerImpl_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    AgentManagerImpl_MembersInjector.injectRegisterAsListener(instance);
    return instance;
  }

  public static AgentManagerImpl_Factory create(
      Provider<AgentService> agentServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AgentManagerImpl_Factory(agentServiceProvider, sharedPreferencesProvider);
  }

  /**
   * Returns an instance with no fields set; a caller using it directly must inject agentService
   * and sharedPreferences before relying on it.
   */
  public static AgentManagerImpl newInstance() {
    return new AgentManagerImpl();
  }
}
