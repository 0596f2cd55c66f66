/*
 * Fills the dependencies of an already built AgentRegistrationManagerImpl. injectMembers reads
 * each provider once and passes the configuration proxy to the parent class's injector. It then
 * assigns the four subclass fields and calls registerAsListener last. The static inject methods
 * are also called one by one by the factory, so both injection paths use the same assignments and
 * the same order.
 */
package com.jaltatia.android.flare.voip.agent;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.registration.AbstractSdkBasedRegistrationManager_MembersInjector;
import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgentRegistrationManagerImpl_MembersInjector
    implements MembersInjector<AgentRegistrationManagerImpl> {
  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<AgentService> agentServiceProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public AgentRegistrationManagerImpl_MembersInjector(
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

  public static MembersInjector<AgentRegistrationManagerImpl> create(
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<AgentService> agentServiceProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new AgentRegistrationManagerImpl_MembersInjector(configurationProxyProvider, agentServiceProvider, serviceConfigCheckerProvider, credentialsManagerProvider, preferencesProvider);
  }

  /**
   * The order matches the factory: the configuration proxy first, then the subclass fields, then
   * listener registration.
   */
  @Override
  public void injectMembers(AgentRegistrationManagerImpl instance) {
    AbstractSdkBasedRegistrationManager_MembersInjector.injectConfigurationProxy(instance, configurationProxyProvider.get());
    injectAgentService(instance, agentServiceProvider.get());
    injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    injectCredentialsManager(instance, credentialsManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    // Comes after injectAgentService, because registerAsListener uses agentService to add the
    // listener.
    injectRegisterAsListener(instance);
  }

  /**
   * Writes the protected field directly, which works because this class is in the same package.
   */
  public static void injectAgentService(AgentRegistrationManagerImpl instance,
      AgentService agentService) {
    instance.agentService = agentService;
  }

  public static void injectServiceConfigChecker(AgentRegistrationManagerImpl instance,
      ServiceConfigChecker serviceConfigChecker) {
    instance.serviceConfigChecker = serviceConfigChecker;
  }

  public static void injectCredentialsManager(AgentRegistrationManagerImpl instance,
      CredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }

  /**
   * Carries the field's qualifier, marking which SharedPreferences binding supplies the value.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(AgentRegistrationManagerImpl instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Calls the injected method on the instance so the manager starts receiving AgentService events.
   */
  public static void injectRegisterAsListener(AgentRegistrationManagerImpl instance) {
    instance.registerAsListener();
  }
}
