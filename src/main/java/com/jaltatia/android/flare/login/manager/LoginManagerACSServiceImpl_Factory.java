/*
 * Creates LoginManagerACSServiceImpl instances in two steps. First the AcsRegistrationManager is
 * passed to the constructor, then the inherited loginManager and serviceConfigChecker fields are
 * set through AbstractLoginManagerService_MembersInjector. Each get() returns a new instance with
 * its own Lazy LoginManager.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginManagerACSServiceImpl_Factory implements Factory<LoginManagerACSServiceImpl> {
  private final Provider<AcsRegistrationManager> registrationManagerProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  public LoginManagerACSServiceImpl_Factory(
      Provider<AcsRegistrationManager> registrationManagerProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    this.registrationManagerProvider = registrationManagerProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
  }

  @Override
  public LoginManagerACSServiceImpl get() {
    // The injected fields are still null here and stay null until the next two calls finish, so
    // the constructor must not use them.
    LoginManagerACSServiceImpl instance =
        newInstance(registrationManagerProvider.get());
    AbstractLoginManagerService_MembersInjector.injectLoginManager(
        instance, DoubleCheck.lazy(loginManagerProvider));
    AbstractLoginManagerService_MembersInjector.injectServiceConfigChecker(
        instance, serviceConfigCheckerProvider.get());
    return instance;
  }

  public static LoginManagerACSServiceImpl_Factory create(
      Provider<AcsRegistrationManager> registrationManagerProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    return new LoginManagerACSServiceImpl_Factory(
        registrationManagerProvider, loginManagerProvider, serviceConfigCheckerProvider);
  }

  /**
   * Constructor only: the returned object still lacks its two injected fields.
   */
  public static LoginManagerACSServiceImpl newInstance(AcsRegistrationManager registrationManager) {
    return new LoginManagerACSServiceImpl(registrationManager);
  }
}
