/*
 * Injects the dependencies of an existing LoginManagerZangServiceImpl. The two base-class fields
 * go through AbstractLoginManagerService's injector, then the preferences field declared on the
 * Zang class is set. The registration manager is a constructor argument and so has no provider
 * here. Each injectMembers call reads every provider again and wraps the LoginManager provider in
 * a new DoubleCheck.lazy, replacing whatever the instance held.
 */
package com.jaltatia.android.flare.login.manager;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class LoginManagerZangServiceImpl_MembersInjector implements MembersInjector<LoginManagerZangServiceImpl> {
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public LoginManagerZangServiceImpl_MembersInjector(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<LoginManagerZangServiceImpl> create(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new LoginManagerZangServiceImpl_MembersInjector(loginManagerProvider, serviceConfigCheckerProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(LoginManagerZangServiceImpl instance) {
    AbstractLoginManagerService_MembersInjector.injectLoginManager(instance, DoubleCheck.lazy(loginManagerProvider));
    AbstractLoginManagerService_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Assigns the protected field directly, which sharing the package allows. The factory calls this
   * same helper after construction.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(LoginManagerZangServiceImpl instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
