/*
 * Builds AgentRegistrationManagerImpl instances for Dagger from one provider per dependency. get()
 * creates the object with the no-argument constructor, then sets the base class's configuration
 * proxy and the four subclass fields through the members injectors. Last, it calls
 * registerAsListener. Each get() call makes a new instance and reads every provider once.
 */
package com.jaltatia.android.flare.voip.agent;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.registration.AbstractSdkBasedRegistrationManager_MembersInjector;
import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgentRegistrationManagerImpl_Factory
    implements Factory<AgentRegistrationManagerImpl> {
  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<AgentService> agentServiceProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public AgentRegistrationManagerImpl_Factory(
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<AgentService> agentServiceProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.configurationProxyProvider = configurationProxyProvider;
    this.agentServiceProvider = agentServiceProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AgentRegistrationManagerImpl get() {
    // The injected fields are set only after construction, because the constructor takes no
    // dependencies.
    AgentRegistrationManagerImpl instance = newInstance();
    AbstractSdkBasedRegistrationManager_MembersInjector.injectConfigurationProxy(instance, configurationProxyProvider.get());
    AgentRegistrationManagerImpl_MembersInjector.injectAgentService(instance, agentServiceProvider.get());
    AgentRegistrationManagerImpl_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    AgentRegistrationManagerImpl_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    AgentRegistrationManagerImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // Must stay last: registerAsListener calls agentService.addListener, which would throw a
    // NullPointerException if it ran before agentService was injected above.
    AgentRegistrationManagerImpl_MembersInjector.injectRegisterAsListener(instance);
    return instance;
  }

  /**
   * Stores the providers as given and does not check them.
   */
  public static AgentRegistrationManagerImpl_Factory create(
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<AgentService> agentServiceProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new AgentRegistrationManagerImpl_Factory(configurationProxyProvider, agentServiceProvider, serviceConfigCheckerProvider, credentialsManagerProvider, preferencesProvider);
  }

  /**
   * Returns an instance with no dependencies set; its methods read the injected fields, so it must
   * be injected before use.
   */
  public static AgentRegistrationManagerImpl newInstance() {
    return new AgentRegistrationManagerImpl();
  }
}
