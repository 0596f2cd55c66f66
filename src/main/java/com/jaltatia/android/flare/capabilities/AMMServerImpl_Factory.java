/*
 * Builds a fully wired AMMServerImpl. get() constructs it, sets the inherited preferences and
 * serviceConfigChecker fields, then messagingService, and only then calls the registration method,
 * so the preference listener is added once preferences exists. Each get() call makes a new
 * instance and draws one value from every provider.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.clientservices.messaging.MessagingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AMMServerImpl_Factory implements Factory<AMMServerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  public AMMServerImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<MessagingService> messagingServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.messagingServiceProvider = messagingServiceProvider;
  }

  @Override
  public AMMServerImpl get() {  AMMServerImpl instance = newInstance();
    AbstractServer_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServer_MembersInjector.injectServiceConfigChecker(
        instance, serviceConfigCheckerProvider.get());
    AMMServerImpl_MembersInjector.injectMessagingService(instance, messagingServiceProvider.get());
    // Must follow injectPreferences, because registration dereferences the preferences field.
    AMMServerImpl_MembersInjector.injectRegisterForSharedPreferencesChanges(instance);
    return instance;
  }

  public static AMMServerImpl_Factory create(Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<MessagingService> messagingServiceProvider) {
    return new AMMServerImpl_Factory(preferencesProvider, serviceConfigCheckerProvider, messagingServiceProvider);
  }

  /**
   * Returns a bare instance with null injected fields and no preference listener; callers must
   * inject it before use.
   */
  public static AMMServerImpl newInstance() {
    return new AMMServerImpl();
  }
}
