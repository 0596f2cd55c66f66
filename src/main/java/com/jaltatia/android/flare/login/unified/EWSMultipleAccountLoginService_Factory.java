/*
 * Builds EWSMultipleAccountLoginService objects for Dagger using constructor injection alone.
 * get() takes one value from each of the four providers and passes them straight to newInstance,
 * with no field-injection step afterwards. Each call creates a new service.
 */
package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ews.registration.EwsRegistrationManager;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.manager.LoginManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EWSMultipleAccountLoginService_Factory implements Factory<EWSMultipleAccountLoginService> {
  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<EwsRegistrationManager> registrationManagerProvider;

  public EWSMultipleAccountLoginService_Factory(
      Provider<Capabilities> capabilitiesProvider, Provider<LoginManager> loginManagerProvider, Provider<ServiceConfigChecker> serviceConfigCheckerProvider, Provider<EwsRegistrationManager> registrationManagerProvider) {
    this.capabilitiesProvider = capabilitiesProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.registrationManagerProvider = registrationManagerProvider;
  }

  @Override
  public EWSMultipleAccountLoginService get() {
    // Arguments follow the constructor order: capabilities, login manager, config checker, then
    // registration manager.
    return newInstance(capabilitiesProvider.get(), loginManagerProvider.get(), serviceConfigCheckerProvider.get(), registrationManagerProvider.get());
  }

  // Static entry that only wraps the four providers; nothing is resolved until get() is called.
  public static EWSMultipleAccountLoginService_Factory create(
      Provider<Capabilities> capabilitiesProvider, Provider<LoginManager> loginManagerProvider, Provider<ServiceConfigChecker> serviceConfigCheckerProvider, Provider<EwsRegistrationManager> registrationManagerProvider) {
    return new EWSMultipleAccountLoginService_Factory(capabilitiesProvider, loginManagerProvider, serviceConfigCheckerProvider, registrationManagerProvider);
  }

  public static EWSMultipleAccountLoginService newInstance(Capabilities capabilities, LoginManager loginManager, ServiceConfigChecker serviceConfigChecker, EwsRegistrationManager registrationManager) {
    return new EWSMultipleAccountLoginService(capabilities, loginManager, serviceConfigChecker, registrationManager);
  }
}
