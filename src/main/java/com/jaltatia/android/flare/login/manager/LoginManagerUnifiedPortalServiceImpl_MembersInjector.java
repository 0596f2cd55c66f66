/*
 * Re-injects the field dependencies of an existing LoginManagerUnifiedPortalServiceImpl. It has no
 * registration manager provider because that dependency is a constructor argument. Both injected
 * fields are set through AbstractLoginManagerService's members injector, and this class sets no
 * field of its own.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class LoginManagerUnifiedPortalServiceImpl_MembersInjector implements MembersInjector<LoginManagerUnifiedPortalServiceImpl> {
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  public LoginManagerUnifiedPortalServiceImpl_MembersInjector(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
  }

  public static MembersInjector<LoginManagerUnifiedPortalServiceImpl> create(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    return new LoginManagerUnifiedPortalServiceImpl_MembersInjector(loginManagerProvider, serviceConfigCheckerProvider);
  }

  @Override
  public void injectMembers(LoginManagerUnifiedPortalServiceImpl instance) {
    // A new DoubleCheck.lazy replaces any previously cached LoginManager on the instance.
    AbstractLoginManagerService_MembersInjector.injectLoginManager(instance, DoubleCheck.lazy(loginManagerProvider));
    AbstractLoginManagerService_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
  }
}
