/*
 * Constructs LoginManagerZangServiceImpl for Dagger in two phases. First the Zang registration
 * manager is resolved and passed to the constructor. Then the fields are filled in order: the lazy
 * LoginManager and the ServiceConfigChecker through the base class's injector, and the
 * SharedPreferences through this class's own injector. Each get() returns a new instance and
 * queries every provider except the LoginManager one, which stays deferred behind DoubleCheck.lazy
 * until first use.
 */
package com.jaltatia.android.flare.login.manager;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginManagerZangServiceImpl_Factory implements Factory<LoginManagerZangServiceImpl> {
  private final Provider<ZangRegistrationManager> registrationManagerProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public LoginManagerZangServiceImpl_Factory(
      Provider<ZangRegistrationManager> registrationManagerProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.registrationManagerProvider = registrationManagerProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LoginManagerZangServiceImpl get() {
    LoginManagerZangServiceImpl instance = newInstance(registrationManagerProvider.get());
    AbstractLoginManagerService_MembersInjector.injectLoginManager(instance, DoubleCheck.lazy(loginManagerProvider));
    AbstractLoginManagerService_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    // Preferences are set last, so a call to getServiceUsername before this point would pass null
    // to PreferencesUtil.
    LoginManagerZangServiceImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  public static LoginManagerZangServiceImpl_Factory create(
      Provider<ZangRegistrationManager> registrationManagerProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new LoginManagerZangServiceImpl_Factory(registrationManagerProvider, loginManagerProvider, serviceConfigCheckerProvider, preferencesProvider);
  }

  public static LoginManagerZangServiceImpl newInstance(
      ZangRegistrationManager zangRegManager) {
    return new LoginManagerZangServiceImpl(zangRegManager);
  }
}
