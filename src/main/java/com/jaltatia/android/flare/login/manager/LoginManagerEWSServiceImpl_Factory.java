/*
 * Produces a new LoginManagerEWSServiceImpl on each get() call. The registration manager is passed
 * to the constructor. Then two fields inherited from AbstractLoginManagerService are written by
 * that class's static injectors: the login manager, wrapped in a Lazy so it is resolved only on
 * first use, and the service config checker. Construction has to come before the two field writes,
 * because they need the instance.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.ews.registration.EwsRegistrationManager;
import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginManagerEWSServiceImpl_Factory implements Factory<LoginManagerEWSServiceImpl> {
  private final Provider<EwsRegistrationManager> registrationManagerProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  public LoginManagerEWSServiceImpl_Factory(
      Provider<EwsRegistrationManager> registrationManagerProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    this.registrationManagerProvider = registrationManagerProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
  }

  @Override
  public LoginManagerEWSServiceImpl get() {
    // The two base-class fields remain unset until the injection calls below run.
    LoginManagerEWSServiceImpl instance = newInstance(registrationManagerProvider.get());
    AbstractLoginManagerService_MembersInjector.injectLoginManager(instance, DoubleCheck.lazy(loginManagerProvider));
    AbstractLoginManagerService_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    return instance;
  }

  public static LoginManagerEWSServiceImpl_Factory create(
      Provider<EwsRegistrationManager> registrationManagerProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    return new LoginManagerEWSServiceImpl_Factory(registrationManagerProvider, loginManagerProvider, serviceConfigCheckerProvider);
  }

  /**
   * Skips field injection, so an instance from here has no login manager or config checker until
   * they are set.
   */
  public static LoginManagerEWSServiceImpl newInstance(EwsRegistrationManager registrationManager) {
    return new LoginManagerEWSServiceImpl(registrationManager);
  }
}
