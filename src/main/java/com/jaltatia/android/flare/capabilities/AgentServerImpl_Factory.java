/*
 * Builds an agent server in two steps. It calls the no-argument constructor, then fills fields
 * from the providers: first the preferences and service config checker held by the base class, and
 * agentService last. Each get() makes a new instance and asks each provider for exactly one value.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.clientservices.agent.AgentService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgentServerImpl_Factory implements Factory<AgentServerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<AgentService> agentServiceProvider;

  public AgentServerImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<AgentService> agentServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.agentServiceProvider = agentServiceProvider;
  }

  @Override
  public AgentServerImpl get() {
    AgentServerImpl instance = newInstance();
    // The base-class fields are set before the subclass field, matching the order used by the
    // members injector.
    AbstractServer_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServer_MembersInjector.injectServiceConfigChecker(
        instance, serviceConfigCheckerProvider.get());
    AgentServerImpl_MembersInjector.injectAgentService(instance, agentServiceProvider.get());
    return instance;
  }

  public static AgentServerImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<AgentService> agentServiceProvider) {
    return new AgentServerImpl_Factory(preferencesProvider, serviceConfigCheckerProvider, agentServiceProvider);
  }

  /**
   * Bypasses the providers, so agentService on the returned instance stays null until something
   * injects it.
   */
  public static AgentServerImpl newInstance() {
    return new AgentServerImpl();
  }
}
