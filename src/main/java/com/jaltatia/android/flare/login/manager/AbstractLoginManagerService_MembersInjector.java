/*
 * Sets the two injected fields of any AbstractLoginManagerService, whatever its registration
 * manager type. The static inject methods are also called by subclass factories, such as the ACS
 * factory, to write the same two fields after construction.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.registration.RegistrationManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class AbstractLoginManagerService_MembersInjector<T extends RegistrationManager>
    implements MembersInjector<AbstractLoginManagerService<T>> {
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  public AbstractLoginManagerService_MembersInjector(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
  }

  public static <T extends RegistrationManager> MembersInjector<AbstractLoginManagerService<T>> create(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    return new AbstractLoginManagerService_MembersInjector<T>(
        loginManagerProvider, serviceConfigCheckerProvider);
  }

  @Override
  public void injectMembers(AbstractLoginManagerService<T> instance) {
    // DoubleCheck.lazy wraps the provider so the LoginManager is requested at most once, on the
    // first get() of this instance's Lazy, and then cached. serviceConfigChecker, by contrast, is
    // fetched immediately.
    injectLoginManager(instance, DoubleCheck.lazy(loginManagerProvider));
    injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
  }

  /**
   * Assigns the protected field directly, which works because this class is in the same package as
   * AbstractLoginManagerService.
   */
  public static <T extends RegistrationManager> void injectLoginManager(
      AbstractLoginManagerService<T> instance, Lazy<LoginManager> loginManager) {
    instance.loginManager = loginManager;
  }

  public static <T extends RegistrationManager> void injectServiceConfigChecker(
      AbstractLoginManagerService<T> instance, ServiceConfigChecker serviceConfigChecker) {
    instance.serviceConfigChecker = serviceConfigChecker;
  }
}
