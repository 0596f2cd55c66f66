/*
 * Constructs LoginManagerUnifiedPortalServiceImpl for Dagger. Unlike the phone service, the
 * registration manager is a constructor argument, so it is resolved first, before the object
 * exists. The LoginManager and ServiceConfigChecker fields are then set through
 * AbstractLoginManagerService's members injector. The LoginManager stays behind DoubleCheck.lazy
 * until first use and is reused by that instance afterwards. Each get() call yields a new service
 * object.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginManagerUnifiedPortalServiceImpl_Factory implements Factory<LoginManagerUnifiedPortalServiceImpl> {
  /**
   * Feeds the constructor rather than a field.
   */
  private final Provider<UnifiedPortalRegistrationManager> registrationManagerProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  public LoginManagerUnifiedPortalServiceImpl_Factory(
      Provider<UnifiedPortalRegistrationManager> registrationManagerProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    this.registrationManagerProvider = registrationManagerProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
  }

  @Override
  public LoginManagerUnifiedPortalServiceImpl get() {
    LoginManagerUnifiedPortalServiceImpl instance = newInstance(registrationManagerProvider.get());
    // These values are set only after the constructor returns, so code run during construction
    // sees them unset.
    AbstractLoginManagerService_MembersInjector.injectLoginManager(instance, DoubleCheck.lazy(loginManagerProvider));
    AbstractLoginManagerService_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    return instance;
  }

  public static LoginManagerUnifiedPortalServiceImpl_Factory create(
      Provider<UnifiedPortalRegistrationManager> registrationManagerProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    return new LoginManagerUnifiedPortalServiceImpl_Factory(registrationManagerProvider, loginManagerProvider, serviceConfigCheckerProvider);
  }

  public static LoginManagerUnifiedPortalServiceImpl newInstance(
      UnifiedPortalRegistrationManager upRegManager) {
    return new LoginManagerUnifiedPortalServiceImpl(upRegManager);
  }
}
