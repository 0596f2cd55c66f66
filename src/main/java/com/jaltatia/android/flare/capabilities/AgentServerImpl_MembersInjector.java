/*
 * Fills the injected fields of an agent server that already exists, in the same order as the
 * factory: the base-class preferences and service config checker, then agentService. Each
 * injectMembers call draws one value from each provider. The static injectAgentService is also
 * called by the factory, so both routes assign the field the same way.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.clientservices.agent.AgentService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgentServerImpl_MembersInjector implements MembersInjector<AgentServerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<AgentService> agentServiceProvider;

  public AgentServerImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<AgentService> agentServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.agentServiceProvider = agentServiceProvider;
  }

  public static MembersInjector<AgentServerImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<AgentService> agentServiceProvider) {
    return new AgentServerImpl_MembersInjector(preferencesProvider, serviceConfigCheckerProvider, agentServiceProvider);
  }

  @Override
  public void injectMembers(AgentServerImpl instance) {
    AbstractServer_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServer_MembersInjector.injectServiceConfigChecker(
        instance, serviceConfigCheckerProvider.get());
    // Runs last, so by the time agentService is set the inherited fields are already in place.
    injectAgentService(instance, agentServiceProvider.get());
  }

  public static void injectAgentService(AgentServerImpl instance, AgentService agentService) {
    // Direct assignment works because the field is protected and this class shares its package.
    instance.agentService = agentService;
  }
}
