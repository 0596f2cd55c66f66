/*
 * Builds a UnifiedPortalMultipleAccountLoginService by pulling a Capabilities, LoginManager,
 * ServiceConfigChecker and UnifiedPortalRegistrationManager from four providers held since
 * construction, then passing them to the UnifiedPortalMultipleAccountLoginServiceImpl constructor.
 * get() resolves the providers and delegates to the static newInstance, and create() is the static
 * way to wrap four providers in a new factory.
 */
package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnifiedPortalMultipleAccountLoginService_Factory implements Factory<UnifiedPortalMultipleAccountLoginService> {
  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<UnifiedPortalRegistrationManager> registrationManagerProvider;

  public UnifiedPortalMultipleAccountLoginService_Factory(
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
  public UnifiedPortalMultipleAccountLoginService get() {
    // Each call resolves all four providers in argument order and constructs a new object through
    // newInstance, so one factory yields a fresh service on every get(). An exception from any
    // provider stops construction before the constructor runs.
    return newInstance(capabilitiesProvider.get(), loginManagerProvider.get(), serviceConfigCheckerProvider.get(), registrationManagerProvider.get());
  }

  public static UnifiedPortalMultipleAccountLoginService_Factory create(
      Provider<Capabilities> capabilitiesProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<UnifiedPortalRegistrationManager> registrationManagerProvider) {
    return new UnifiedPortalMultipleAccountLoginService_Factory(capabilitiesProvider, loginManagerProvider, serviceConfigCheckerProvider, registrationManagerProvider);
  }

  public static UnifiedPortalMultipleAccountLoginService newInstance(Capabilities capabilities,
      LoginManager loginManager, ServiceConfigChecker serviceConfigChecker,
      UnifiedPortalRegistrationManager registrationManager) {
    // The concrete class is chosen only here, so callers of get() and newInstance see just the
    // declared service type.
    return new UnifiedPortalMultipleAccountLoginServiceImpl(capabilities, loginManager, serviceConfigChecker, registrationManager);
  }
}
