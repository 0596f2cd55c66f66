/*
 * Builds UnifiedPortalMultipleAccountLoginServiceImpl instances from four providers: capabilities,
 * login manager, service config checker and unified portal registration manager. The constructor,
 * or create, stores these providers. Each get() call asks every provider for a value and hands the
 * four results to newInstance, which calls the implementation's constructor. The factory caches
 * nothing, so every get() call yields a new service object.
 */
package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnifiedPortalMultipleAccountLoginServiceImpl_Factory implements Factory<UnifiedPortalMultipleAccountLoginServiceImpl> {
  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<UnifiedPortalRegistrationManager> registrationManagerProvider;

  public UnifiedPortalMultipleAccountLoginServiceImpl_Factory(
      Provider<Capabilities> capabilitiesProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<UnifiedPortalRegistrationManager> registrationManagerProvider) {
    this.capabilitiesProvider = capabilitiesProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.registrationManagerProvider = registrationManagerProvider;
  }

  @Override
  public UnifiedPortalMultipleAccountLoginServiceImpl get() {
    return newInstance(capabilitiesProvider.get(), loginManagerProvider.get(), serviceConfigCheckerProvider.get(), registrationManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor that returns a new factory around the same providers.
   */
  public static UnifiedPortalMultipleAccountLoginServiceImpl_Factory create(
      Provider<Capabilities> capabilitiesProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<UnifiedPortalRegistrationManager> registrationManagerProvider) {
    return new UnifiedPortalMultipleAccountLoginServiceImpl_Factory(capabilitiesProvider, loginManagerProvider, serviceConfigCheckerProvider, registrationManagerProvider);
  }

  /**
   * Lets a caller that already holds the four dependencies build the service without providers.
   * The argument order matches the implementation's constructor.
   */
  public static UnifiedPortalMultipleAccountLoginServiceImpl newInstance(
      Capabilities capabilities,
      LoginManager loginManager,
      ServiceConfigChecker serviceConfigChecker,
      UnifiedPortalRegistrationManager registrationManager) {
    return new UnifiedPortalMultipleAccountLoginServiceImpl(capabilities, loginManager, serviceConfigChecker, registrationManager);
  }
}
