/*
 * Injects an already constructed AMMServerImpl in the same order as its factory: base-class fields
 * first, then messagingService, then the registration call. The static helpers let the factory run
 * each step without holding an injector instance.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.clientservices.messaging.MessagingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AMMServerImpl_MembersInjector implements MembersInjector<AMMServerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  public AMMServerImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<MessagingService> messagingServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.messagingServiceProvider = messagingServiceProvider;
  }

  public static MembersInjector<AMMServerImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<MessagingService> messagingServiceProvider) {
    return new AMMServerImpl_MembersInjector(preferencesProvider, serviceConfigCheckerProvider, messagingServiceProvider);
  }

  @Override
  public void injectMembers(AMMServerImpl instance) {
    // Each call pulls fresh values from the providers, so injecting one instance twice can swap
    // its dependencies and runs the registration again.
    AbstractServer_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServer_MembersInjector.injectServiceConfigChecker(
        instance, serviceConfigCheckerProvider.get());
    injectMessagingService(instance, messagingServiceProvider.get());
    // Last step, because registration uses the preferences field set above.
    injectRegisterForSharedPreferencesChanges(instance);
  }

  public static void injectMessagingService(AMMServerImpl instance,
      MessagingService messagingService) {
    // Direct field write, possible because the field is protected and this class shares the
    // package.
    instance.messagingService = messagingService;
  }

  public static void injectRegisterForSharedPreferencesChanges(AMMServerImpl instance) {
    instance.registerForSharedPreferencesChanges();
  }
}
