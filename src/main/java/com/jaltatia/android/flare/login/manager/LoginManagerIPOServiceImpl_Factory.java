/*
 * Creates a LoginManagerIPOServiceImpl on each get() call, passing all three dependencies through
 * its constructor with no field injection afterwards. The login manager arrives as a Lazy built by
 * DoubleCheck.lazy, so it is resolved only when the service first asks for it. The registration
 * manager and service config checker are taken from their providers while the object is being
 * built.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginManagerIPOServiceImpl_Factory implements Factory<LoginManagerIPOServiceImpl> {
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<IPORegistrationManager> registrationManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  public LoginManagerIPOServiceImpl_Factory(
      Provider<LoginManager> loginManagerProvider,
      Provider<IPORegistrationManager> registrationManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.registrationManagerProvider = registrationManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
  }

  @Override
  public LoginManagerIPOServiceImpl get() {
    // Arguments follow the constructor's order: the lazy login manager, then the registration
    // manager, then the config checker.
    return newInstance(
        DoubleCheck.lazy(loginManagerProvider),
        registrationManagerProvider.get(),
        serviceConfigCheckerProvider.get());
  }

  public static LoginManagerIPOServiceImpl_Factory create(
      Provider<LoginManager> loginManagerProvider,
      Provider<IPORegistrationManager> registrationManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    return new LoginManagerIPOServiceImpl_Factory(loginManagerProvider, registrationManagerProvider, serviceConfigCheckerProvider);
  }

  /**
   * Lets callers build the service from dependencies they already hold, without going through the
   * providers.
   */
  public static LoginManagerIPOServiceImpl newInstance(Lazy<LoginManager> loginManager,
      IPORegistrationManager registrationManager, ServiceConfigChecker serviceConfigChecker) {
    return new LoginManagerIPOServiceImpl(loginManager, registrationManager, serviceConfigChecker);
  }
}
