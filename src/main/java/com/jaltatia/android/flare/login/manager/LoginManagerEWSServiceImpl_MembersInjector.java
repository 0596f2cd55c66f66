/*
 * Fills the two inherited fields of an EWS login service built elsewhere. It hands both
 * assignments to AbstractLoginManagerService_MembersInjector, because the EWS class declares no
 * injected fields of its own. The registration manager is not set here, since it is a constructor
 * argument.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class LoginManagerEWSServiceImpl_MembersInjector implements MembersInjector<LoginManagerEWSServiceImpl> {
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  public LoginManagerEWSServiceImpl_MembersInjector(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
  }

  public static MembersInjector<LoginManagerEWSServiceImpl> create(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    return new LoginManagerEWSServiceImpl_MembersInjector(loginManagerProvider, serviceConfigCheckerProvider);
  }

  @Override
  public void injectMembers(LoginManagerEWSServiceImpl instance) {
    // Each call makes a new Lazy, and the login manager behind it is resolved only when the
    // service first calls get() on it.
    AbstractLoginManagerService_MembersInjector.injectLoginManager(instance, DoubleCheck.lazy(loginManagerProvider));
    AbstractLoginManagerService_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
  }
}
