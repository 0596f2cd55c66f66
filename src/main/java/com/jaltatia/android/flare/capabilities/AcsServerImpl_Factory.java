/*
 * Builds a wired AcsServerImpl. get() constructs it, sets preferences and serviceConfigChecker,
 * then contactService, and calls registerForEvents last, since that needs contactService set. Each
 * get() call makes a new instance, which registers one more listener with the ContactService it
 * receives.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.clientservices.contact.ContactService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AcsServerImpl_Factory implements Factory<AcsServerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<ContactService> contactServiceProvider;

  public AcsServerImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<ContactService> contactServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.contactServiceProvider = contactServiceProvider;
  }

  @Override
  public AcsServerImpl get() {  AcsServerImpl instance = newInstance();
    AbstractServer_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServer_MembersInjector.injectServiceConfigChecker(
        instance, serviceConfigCheckerProvider.get());
    AcsServerImpl_MembersInjector.injectContactService(instance, contactServiceProvider.get());
    // Must come after injectContactService, since registration calls addListener on that field.
    AcsServerImpl_MembersInjector.injectRegisterForEvents(instance);
    return instance;
  }

  public static AcsServerImpl_Factory create(Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<ContactService> contactServiceProvider) {
    return new AcsServerImpl_Factory(preferencesProvider, serviceConfigCheckerProvider, contactServiceProvider);
  }

  /**
   * Returns an uninjected instance whose contactService is null and whose listener is not
   * registered.
   */
  public static AcsServerImpl newInstance() {
    return new AcsServerImpl();
  }
}
