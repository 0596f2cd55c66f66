/*
 * Dagger factory that builds ACSMultipleAccountLoginServiceImpl from four providers: capabilities,
 * login manager, service config checker and the ACS registration manager. create() only stores the
 * providers. get() asks each provider for a value when it is called and passes the four values to
 * newInstance, which calls the constructor directly.
 */
package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.manager.LoginManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Binds the ACS login service's constructor dependencies. The ACS registration manager is the one
 * dependency that differs from the AMM factory.
 */
public final class ACSMultipleAccountLoginServiceImpl_Factory implements Factory<ACSMultipleAccountLoginServiceImpl> {
  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<AcsRegistrationManager> registrationManagerProvider;

  public ACSMultipleAccountLoginServiceImpl_Factory(Provider<Capabilities> capabilitiesProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<AcsRegistrationManager> registrationManagerProvider) {
    this.capabilitiesProvider = capabilitiesProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.registrationManagerProvider = registrationManagerProvider;
  }

  /**
   * Each call asks all four providers for a value again and builds a new service object. Whether
   * dependencies are shared between calls depends only on how each provider is scoped.
   */
  @Override
  public ACSMultipleAccountLoginServiceImpl get() {
    // The arguments must stay in the constructor's parameter order: capabilities, login manager,
    // config checker, registration manager.
    return newInstance(capabilitiesProvider.get(), loginManagerProvider.get(), serviceConfigCheckerProvider.get(), registrationManagerProvider.get());
  }

  /**
   * Only stores the providers and resolves none of them, so no dependency is created until get()
   * is called.
   */
  public static ACSMultipleAccountLoginServiceImpl_Factory create(
      Provider<Capabilities> capabilitiesProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<AcsRegistrationManager> registrationManagerProvider) {
    return new ACSMultipleAccountLoginServiceImpl_Factory(capabilitiesProvider, loginManagerProvider, serviceConfigCheckerProvider, registrationManagerProvider);
  }

  /**
   * Static path that skips the providers entirely. Use it when all four dependencies are already
   * at hand.
   */
  public static ACSMultipleAccountLoginServiceImpl newInstance(Capabilities capabilities,
      LoginManager loginManager, ServiceConfigChecker serviceConfigChecker,
      AcsRegistrationManager registrationManager) {
    // The constructor is given exactly the values passed in, with no further checks here.
    return new ACSMultipleAccountLoginServiceImpl(capabilities, loginManager, serviceConfigChecker, registrationManager);
  }
}
