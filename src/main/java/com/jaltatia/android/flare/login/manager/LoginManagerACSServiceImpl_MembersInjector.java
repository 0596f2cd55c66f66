/*
 * Injects the two inherited AbstractLoginManagerService fields into an existing
 * LoginManagerACSServiceImpl, using that class's static helpers. The AcsRegistrationManager is not
 * handled here because it is a constructor argument, not a field. Each injectMembers call creates
 * a new Lazy for the LoginManager and fetches a serviceConfigChecker from its provider.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class LoginManagerACSServiceImpl_MembersInjector
    implements MembersInjector<LoginManagerACSServiceImpl> {
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  public LoginManagerACSServiceImpl_MembersInjector(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
  }

  public static MembersInjector<LoginManagerACSServiceImpl> create(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    return new LoginManagerACSServiceImpl_MembersInjector(
        loginManagerProvider, serviceConfigCheckerProvider);
  }

  @Override
  public void injectMembers(LoginManagerACSServiceImpl instance) {
    AbstractLoginManagerService_MembersInjector.injectLoginManager(
        instance, DoubleCheck.lazy(loginManagerProvider));
    AbstractLoginManagerService_MembersInjector.injectServiceConfigChecker(
        instance, serviceConfigCheckerProvider.get());
  }
}
