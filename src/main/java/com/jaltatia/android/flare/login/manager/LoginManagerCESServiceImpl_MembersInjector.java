/*
 * Sets the five injected fields of an existing LoginManagerCESServiceImpl from stored providers.
 * injectMembers calls one static setter per field, in the same order the CES factory uses. Four
 * values come straight from their providers. The login manager provider is wrapped in
 * DoubleCheck.lazy, so it is resolved on first use and reused afterwards. The static setters
 * assign the protected fields directly, which works because they share a package with the service.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.recents.base.RecentsManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class LoginManagerCESServiceImpl_MembersInjector implements MembersInjector<LoginManagerCESServiceImpl> {
  private final Provider<CesLoginManager> cesLoginManagerProvider;

  private final Provider<CesEngine> cesEngineProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  public LoginManagerCESServiceImpl_MembersInjector(
      Provider<CesLoginManager> cesLoginManagerProvider,
      Provider<CesEngine> cesEngineProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<RecentsManager> recentsManagerProvider) {
    this.cesLoginManagerProvider = cesLoginManagerProvider;
    this.cesEngineProvider = cesEngineProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.recentsManagerProvider = recentsManagerProvider;
  }

  public static MembersInjector<LoginManagerCESServiceImpl> create(
      Provider<CesLoginManager> cesLoginManagerProvider,
      Provider<CesEngine> cesEngineProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<RecentsManager> recentsManagerProvider) {
    return new LoginManagerCESServiceImpl_MembersInjector(cesLoginManagerProvider, cesEngineProvider, loginManagerProvider, serviceConfigCheckerProvider, recentsManagerProvider);
  }

  @Override
  public void injectMembers(LoginManagerCESServiceImpl instance) {
    // Each call injects fresh provider results. Injecting the same instance twice overwrites every
    // field, and the login manager's Lazy is replaced by a new, unresolved one.
    injectCesLoginManager(instance, cesLoginManagerProvider.get());
    injectCesEngine(instance, cesEngineProvider.get());
    injectLoginManager(instance, DoubleCheck.lazy(loginManagerProvider));
    injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    injectRecentsManager(instance, recentsManagerProvider.get());
  }

  /**
   * No null check is made. A null argument only shows up later, when a service method uses that
   * field.
   */
  public static void injectCesLoginManager(LoginManagerCESServiceImpl instance, CesLoginManager cesLoginManager) {
    instance.cesLoginManager = cesLoginManager;
  }

  public static void injectCesEngine(LoginManagerCESServiceImpl instance, CesEngine cesEngine) {
    instance.cesEngine = cesEngine;
  }

  public static void injectLoginManager(LoginManagerCESServiceImpl instance, Lazy<LoginManager> loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectServiceConfigChecker(LoginManagerCESServiceImpl instance,
      ServiceConfigChecker serviceConfigChecker) {
    instance.serviceConfigChecker = serviceConfigChecker;
  }

  public static void injectRecentsManager(LoginManagerCESServiceImpl instance,
      RecentsManager recentsManager) {
    instance.recentsManager = recentsManager;
  }
}
