/*
 * Produces LoginManagerAMMServiceImpl instances by calling the no-argument constructor and then
 * writing all three fields through LoginManagerAMMServiceImpl_MembersInjector. Every get() builds
 * a separate object. The registration manager and config checker are taken from their providers at
 * that moment, while the LoginManager is wrapped in a Lazy and fetched on first use.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.multimediamessaging.model.AmmRegistrationManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginManagerAMMServiceImpl_Factory implements Factory<LoginManagerAMMServiceImpl> {
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<AmmRegistrationManager> registrationManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  public LoginManagerAMMServiceImpl_Factory(
      Provider<LoginManager> loginManagerProvider,
      Provider<AmmRegistrationManager> registrationManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.registrationManagerProvider = registrationManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
  }

  @Override
  public LoginManagerAMMServiceImpl get() {
    // All three fields are null at this point; returning the object before the injections below
    // would leave login, logout and isServiceConnected without their collaborators.
    LoginManagerAMMServiceImpl instance = newInstance();
    LoginManagerAMMServiceImpl_MembersInjector.injectLoginManager(
        instance, DoubleCheck.lazy(loginManagerProvider));
    LoginManagerAMMServiceImpl_MembersInjector.injectRegistrationManager(
        instance, registrationManagerProvider.get());
    LoginManagerAMMServiceImpl_MembersInjector.injectServiceConfigChecker(
        instance, serviceConfigCheckerProvider.get());
    return instance;
  }

  public static LoginManagerAMMServiceImpl_Factory create(
      Provider<LoginManager> loginManagerProvider,
      Provider<AmmRegistrationManager> registrationManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    return new LoginManagerAMMServiceImpl_Factory(
        loginManagerProvider, registrationManagerProvider, serviceConfigCheckerProvider);
  }

  /**
   * Bare construction with no fields set, so the caller must inject them afterwards.
   */
  public static LoginManagerAMMServiceImpl newInstance() {
    return new LoginManagerAMMServiceImpl();
  }
}
