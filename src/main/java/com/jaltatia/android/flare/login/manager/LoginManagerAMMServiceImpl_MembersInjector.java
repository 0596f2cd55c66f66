/*
 * Fills the dependency fields of an already constructed LoginManagerAMMServiceImpl from three
 * stored providers. The login manager is handed over wrapped in a Lazy, so LoginManager is looked
 * up only on the first get() call on it and the same object is reused afterwards. The registration
 * manager and service config checker are taken from their providers at once, during injection.
 * Each public static inject method writes exactly one field and needs no injector instance, so it
 * can be called on its own.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.multimediamessaging.model.AmmRegistrationManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class LoginManagerAMMServiceImpl_MembersInjector implements MembersInjector<LoginManagerAMMServiceImpl> {
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<AmmRegistrationManager> registrationManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  public LoginManagerAMMServiceImpl_MembersInjector(
      Provider<LoginManager> loginManagerProvider,
      Provider<AmmRegistrationManager> registrationManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.registrationManagerProvider = registrationManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
  }

  public static MembersInjector<LoginManagerAMMServiceImpl> create(
      Provider<LoginManager> loginManagerProvider,
      Provider<AmmRegistrationManager> registrationManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    return new LoginManagerAMMServiceImpl_MembersInjector(
        loginManagerProvider, registrationManagerProvider, serviceConfigCheckerProvider);
  }

  @Override
  public void injectMembers(LoginManagerAMMServiceImpl instance) {
    // DoubleCheck.lazy does not create LoginManager here; the first get() on the returned Lazy
    // resolves it and later calls return that same cached object.
    injectLoginManager(instance, DoubleCheck.lazy(loginManagerProvider));
    // These two dependencies are fetched now. Each injection asks the provider again, so whether
    // instances share one object depends on how the provider is scoped.
    injectRegistrationManager(instance, registrationManagerProvider.get());
    injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
  }

  public static void injectLoginManager(LoginManagerAMMServiceImpl instance, Lazy<LoginManager> loginManager) {
    // Assigns the field directly, which needs package visibility into the service. A null argument
    // is stored as is, with no check.
    instance.loginManager = loginManager;
  }

  public static void injectRegistrationManager(
      LoginManagerAMMServiceImpl instance, AmmRegistrationManager registrationManager) {
    instance.registrationManager = registrationManager;
  }

  public static void injectServiceConfigChecker(
      LoginManagerAMMServiceImpl instance, ServiceConfigChecker serviceConfigChecker) {
    instance.serviceConfigChecker = serviceConfigChecker;
  }
}
