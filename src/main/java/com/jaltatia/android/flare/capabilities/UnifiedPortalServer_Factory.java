/*
 * Builds a fully injected UnifiedPortalServer for Dagger. It creates the object with the
 * no-argument constructor, sets the two AbstractServer members, sets the registration manager, and
 * only then calls the login registration method. The three providers are kept and queried again on
 * each get(), so every call returns a new instance wired to whatever the providers supply.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnifiedPortalServer_Factory implements Factory<UnifiedPortalServer> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<UnifiedPortalRegistrationManager> upsRegistrationManagerProvider;

  public UnifiedPortalServer_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<UnifiedPortalRegistrationManager> upsRegistrationManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.upsRegistrationManagerProvider = upsRegistrationManagerProvider;
  }

  @Override
  public UnifiedPortalServer get() {
    // Order matters: the registration call reads upsRegistrationManager, so it must follow the
    // field injection above it.
    UnifiedPortalServer instance = newInstance();
    AbstractServer_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServer_MembersInjector.injectServiceConfigChecker(
        instance, serviceConfigCheckerProvider.get());
    UnifiedPortalServer_MembersInjector.injectUpsRegistrationManager(
        instance, upsRegistrationManagerProvider.get());
    UnifiedPortalServer_MembersInjector.injectRegisterForLoginEvents(instance);
    return instance;
  }

  public static UnifiedPortalServer_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<UnifiedPortalRegistrationManager> upsRegistrationManagerProvider) {
    return new UnifiedPortalServer_Factory(
        preferencesProvider, serviceConfigCheckerProvider, upsRegistrationManagerProvider);
  }

  /**
   * Creates the bare object with no members set; it must be injected before use.
   */
  public static UnifiedPortalServer newInstance() {
    return new UnifiedPortalServer();
  }
}
