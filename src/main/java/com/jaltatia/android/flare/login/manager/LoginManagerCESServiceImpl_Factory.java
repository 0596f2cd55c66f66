/*
 * Creates a LoginManagerCESServiceImpl on each get() call by running its empty constructor and
 * then setting all five injected fields. It does this through the static setters of
 * LoginManagerCESServiceImpl_MembersInjector. Four dependencies are taken from their providers
 * immediately. The login manager provider is wrapped with DoubleCheck.lazy, so LoginManager is
 * looked up only when the service first calls get() on it. create is a static shorthand for the
 * constructor, taking the same five providers in the same order.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.recents.base.RecentsManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginManagerCESServiceImpl_Factory implements Factory<LoginManagerCESServiceImpl> {
  private final Provider<CesLoginManager> cesLoginManagerProvider;

  private final Provider<CesEngine> cesEngineProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  public LoginManagerCESServiceImpl_Factory(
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

  @Override
  public LoginManagerCESServiceImpl get() {
    // The instance is not usable until the following five lines run, since each of its four
    // service methods reads at least one injected field.
    LoginManagerCESServiceImpl instance = newInstance();
    LoginManagerCESServiceImpl_MembersInjector.injectCesLoginManager(instance, cesLoginManagerProvider.get());
    LoginManagerCESServiceImpl_MembersInjector.injectCesEngine(instance, cesEngineProvider.get());
    LoginManagerCESServiceImpl_MembersInjector.injectLoginManager(instance, DoubleCheck.lazy(loginManagerProvider));
    LoginManagerCESServiceImpl_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    LoginManagerCESServiceImpl_MembersInjector.injectRecentsManager(instance, recentsManagerProvider.get());
    return instance;
  }

  public static LoginManagerCESServiceImpl_Factory create(
      Provider<CesLoginManager> cesLoginManagerProvider,
      Provider<CesEngine> cesEngineProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<RecentsManager> recentsManagerProvider) {
    return new LoginManagerCESServiceImpl_Factory(cesLoginManagerProvider, cesEngineProvider, loginManagerProvider, serviceConfigCheckerProvider, recentsManagerProvider);
  }

  /**
   * Returns an instance whose injected fields are all null. A caller using it directly must set
   * them before calling any service method.
   */
  public static LoginManagerCESServiceImpl newInstance() {
    return new LoginManagerCESServiceImpl();
  }
}
