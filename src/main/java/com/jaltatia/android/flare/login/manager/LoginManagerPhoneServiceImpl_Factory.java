/*
 * Builds LoginManagerPhoneServiceImpl for Dagger by calling the no-argument constructor and then
 * setting the three injected fields through the members injector's static helpers. Each get()
 * produces a new instance and queries the providers again. The registration manager and config
 * checker are fetched eagerly. The LoginManager provider is wrapped in DoubleCheck.lazy, so it is
 * resolved only when the service first calls get() on it, and at most once per instance.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginManagerPhoneServiceImpl_Factory implements Factory<LoginManagerPhoneServiceImpl> {
  private final Provider<VoipRegistrationManager> registrationManagerProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  public LoginManagerPhoneServiceImpl_Factory(
      Provider<VoipRegistrationManager> registrationManagerProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    this.registrationManagerProvider = registrationManagerProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
  }

  @Override
  public LoginManagerPhoneServiceImpl get() {
    // Fields are assigned only after construction returns, so the constructor sees all of them as
    // null.
    LoginManagerPhoneServiceImpl instance = newInstance();
    LoginManagerPhoneServiceImpl_MembersInjector.injectRegistrationManager(instance, registrationManagerProvider.get());
    // DoubleCheck.lazy memoizes the first value the provider yields, so repeated
    // loginManager.get() calls on one service return the same object.
    LoginManagerPhoneServiceImpl_MembersInjector.injectLoginManager(instance, DoubleCheck.lazy(loginManagerProvider));
    LoginManagerPhoneServiceImpl_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static LoginManagerPhoneServiceImpl_Factory create(
      Provider<VoipRegistrationManager> registrationManagerProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    return new LoginManagerPhoneServiceImpl_Factory(registrationManagerProvider, loginManagerProvider, serviceConfigCheckerProvider);
  }

  public static LoginManagerPhoneServiceImpl newInstance() {
    return new LoginManagerPhoneServiceImpl();
  }
}
