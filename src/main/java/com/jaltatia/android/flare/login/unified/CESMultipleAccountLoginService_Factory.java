/*
 * Builds CESMultipleAccountLoginService objects for Dagger in two stages. The constructor receives
 * capabilities, the login manager and the config checker, and then the CES engine and CES login
 * manager are assigned as fields through the members injector before the object is returned. Each
 * get() call asks every provider again and constructs a new service, so any sharing of instances
 * depends on the providers themselves. create wraps the five providers into a factory. newInstance
 * only runs the constructor.
 */
package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.manager.LoginManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CESMultipleAccountLoginService_Factory implements Factory<CESMultipleAccountLoginService> {
  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<CesEngine> cesEngineProvider;

  private final Provider<CesLoginManager> cesLoginManagerProvider;

  public CESMultipleAccountLoginService_Factory(
      Provider<Capabilities> capabilitiesProvider, Provider<LoginManager> loginManagerProvider, Provider<ServiceConfigChecker> serviceConfigCheckerProvider, Provider<CesEngine> cesEngineProvider, Provider<CesLoginManager> cesLoginManagerProvider) {
    this.capabilitiesProvider = capabilitiesProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.cesEngineProvider = cesEngineProvider;
    this.cesLoginManagerProvider = cesLoginManagerProvider;
  }

  @Override
  public CESMultipleAccountLoginService get() {
    // Constructor injection comes first because the field injectors need an existing instance to
    // write into.
    CESMultipleAccountLoginService instance = newInstance(capabilitiesProvider.get(), loginManagerProvider.get(), serviceConfigCheckerProvider.get());
    // Both field assignments must happen before the service is used, since performLogin calls
    // cesEngine and isRegistering calls cesLoginManager.
    CESMultipleAccountLoginService_MembersInjector.injectCesEngine(instance, cesEngineProvider.get());
    CESMultipleAccountLoginService_MembersInjector.injectCesLoginManager(instance, cesLoginManagerProvider.get());
    return instance;
  }

  public static CESMultipleAccountLoginService_Factory create(
      Provider<Capabilities> capabilitiesProvider, Provider<LoginManager> loginManagerProvider, Provider<ServiceConfigChecker> serviceConfigCheckerProvider, Provider<CesEngine> cesEngineProvider, Provider<CesLoginManager> cesLoginManagerProvider) {
    return new CESMultipleAccountLoginService_Factory(capabilitiesProvider, loginManagerProvider, serviceConfigCheckerProvider, cesEngineProvider, cesLoginManagerProvider);
  }

  // The object returned here has not had cesEngine or cesLoginManager set by this method, so a
  // caller using it directly must inject them itself.
  public static CESMultipleAccountLoginService newInstance(Capabilities capabilities, LoginManager loginManager, ServiceConfigChecker serviceConfigChecker) {
    return new CESMultipleAccountLoginService(capabilities, loginManager, serviceConfigChecker);
  }
}
