/*
 * Injects members into an existing UnifiedPortalServer in the same order as its factory:
 * AbstractServer's preferences and config checker first, then the registration manager, then the
 * login-listener registration. The static helpers let the factory apply single steps without
 * holding an injector instance.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnifiedPortalServer_MembersInjector implements MembersInjector<UnifiedPortalServer> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<UnifiedPortalRegistrationManager> upsRegistrationManagerProvider;

  public UnifiedPortalServer_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<UnifiedPortalRegistrationManager> upsRegistrationManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.upsRegistrationManagerProvider = upsRegistrationManagerProvider;
  }

  public static MembersInjector<UnifiedPortalServer> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<UnifiedPortalRegistrationManager> upsRegistrationManagerProvider) {
    return new UnifiedPortalServer_MembersInjector(
        preferencesProvider, serviceConfigCheckerProvider, upsRegistrationManagerProvider);
  }

  /**
   * Listener registration comes last because it uses the manager assigned on the line just before
   * it.
   */
  @Override
  public void injectMembers(UnifiedPortalServer instance) {
    AbstractServer_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServer_MembersInjector.injectServiceConfigChecker(
        instance, serviceConfigCheckerProvider.get());
    instance.upsRegistrationManager = upsRegistrationManagerProvider.get();
    instance.registerForLoginEvents();
  }

  /**
   * Only assigns the field and does not register for login events, so injectRegisterForLoginEvents
   * must be called afterwards.
   */
  public static void injectUpsRegistrationManager(
      UnifiedPortalServer instance,
      UnifiedPortalRegistrationManager upsRegistrationManager) {
    instance.upsRegistrationManager = upsRegistrationManager;
  }

  /**
   * Must run after injectUpsRegistrationManager, because registration calls addLoginListener on
   * that field.
   */
  public static void injectRegisterForLoginEvents(UnifiedPortalServer instance) {
    instance.registerForLoginEvents();
  }
}
