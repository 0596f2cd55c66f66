/*
 * Injects the two fields that LoginManagerAgentServiceImpl inherits from its abstract base into an
 * instance created elsewhere. It keeps providers for the login manager and service config checker.
 * It hands each assignment to AbstractLoginManagerService_MembersInjector, because the agent class
 * declares no injected fields of its own. The registration manager is not set here, since it
 * arrives through the constructor.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class LoginManagerAgentServiceImpl_MembersInjector implements MembersInjector<LoginManagerAgentServiceImpl> {
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  public LoginManagerAgentServiceImpl_MembersInjector(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
  }

  public static MembersInjector<LoginManagerAgentServiceImpl> create(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    return new LoginManagerAgentServiceImpl_MembersInjector(loginManagerProvider, serviceConfigCheckerProvider);
  }

  @Override
  public void injectMembers(LoginManagerAgentServiceImpl instance) {
    // Every injected instance gets its own Lazy, which resolves the login manager on first use and
    // then keeps it.
    AbstractLoginManagerService_MembersInjector.injectLoginManager(instance, DoubleCheck.lazy(loginManagerProvider));
    AbstractLoginManagerService_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
  }
}
