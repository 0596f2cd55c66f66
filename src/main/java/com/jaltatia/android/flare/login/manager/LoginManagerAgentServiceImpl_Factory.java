/*
 * Builds a new LoginManagerAgentServiceImpl on each get() call. The registration manager goes in
 * through the constructor. The login manager and service config checker are then written into
 * fields inherited from the base class, using AbstractLoginManagerService_MembersInjector's static
 * methods. Field injection needs an existing object, so construction must come first. The login
 * manager is passed as a Lazy and is resolved only when the service first asks for it.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.voip.agent.AgentRegistrationManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginManagerAgentServiceImpl_Factory implements Factory<LoginManagerAgentServiceImpl> {
  private final Provider<AgentRegistrationManager> registrationManagerProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  public LoginManagerAgentServiceImpl_Factory(
      Provider<AgentRegistrationManager> registrationManagerProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    this.registrationManagerProvider = registrationManagerProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
  }

  @Override
  public LoginManagerAgentServiceImpl get() {
    // Constructor injection happens first. The two base-class fields stay unset until the next two
    // lines run.
    LoginManagerAgentServiceImpl instance = newInstance(registrationManagerProvider.get());
    AbstractLoginManagerService_MembersInjector.injectLoginManager(instance, DoubleCheck.lazy(loginManagerProvider));
    AbstractLoginManagerService_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    return instance;
  }

  public static LoginManagerAgentServiceImpl_Factory create(
      Provider<AgentRegistrationManager> registrationManagerProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    return new LoginManagerAgentServiceImpl_Factory(registrationManagerProvider, loginManagerProvider, serviceConfigCheckerProvider);
  }

  /**
   * Only calls the constructor. A caller using this directly must still set loginManager and
   * serviceConfigChecker before the service is complete.
   */
  public static LoginManagerAgentServiceImpl newInstance(AgentRegistrationManager registrationManager) {
    return new LoginManagerAgentServiceImpl(registrationManager);
  }
}
