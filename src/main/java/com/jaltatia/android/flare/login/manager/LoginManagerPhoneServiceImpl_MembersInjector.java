/*
 * Fills the injected fields of an already constructed LoginManagerPhoneServiceImpl. injectMembers
 * pulls values from the providers on every call and writes them through the static helpers, which
 * the factory also calls directly. The helpers can assign the protected fields because they share
 * the package. Calling injectMembers a second time overwrites all three fields with fresh provider
 * values.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class LoginManagerPhoneServiceImpl_MembersInjector implements MembersInjector<LoginManagerPhoneServiceImpl> {
  private final Provider<VoipRegistrationManager> registrationManagerProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  public LoginManagerPhoneServiceImpl_MembersInjector(
      Provider<VoipRegistrationManager> registrationManagerProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    this.registrationManagerProvider = registrationManagerProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
  }

  public static MembersInjector<LoginManagerPhoneServiceImpl> create(
      Provider<VoipRegistrationManager> registrationManagerProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    return new LoginManagerPhoneServiceImpl_MembersInjector(registrationManagerProvider, loginManagerProvider, serviceConfigCheckerProvider);
  }

  @Override
  public void injectMembers(LoginManagerPhoneServiceImpl instance) {
    injectRegistrationManager(instance, registrationManagerProvider.get());
    // Each call creates a new Lazy, so a re-injected service drops any LoginManager cached by the
    // Lazy it held before.
    injectLoginManager(instance, DoubleCheck.lazy(loginManagerProvider));
    injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
  }

  /**
   * Static, so the factory can set fields without creating a members injector.
   */
  public static void injectRegistrationManager(LoginManagerPhoneServiceImpl instance,
      VoipRegistrationManager registrationManager) {
    instance.registrationManager = registrationManager;
  }

  public static void injectLoginManager(LoginManagerPhoneServiceImpl instance,
      Lazy<LoginManager> loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectServiceConfigChecker(LoginManagerPhoneServiceImpl instance,
      ServiceConfigChecker serviceConfigChecker) {
    instance.serviceConfigChecker = serviceConfigChecker;
  }
}
