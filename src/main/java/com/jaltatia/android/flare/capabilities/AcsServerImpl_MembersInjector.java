/*
 * Injects an existing AcsServerImpl with the base fields, then contactService, then the event
 * registration, in the factory's order. Its static helpers are the same steps the factory calls
 * directly.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.clientservices.contact.ContactService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AcsServerImpl_MembersInjector implements MembersInjector<AcsServerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<ContactService> contactServiceProvider;

  public AcsServerImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<ContactService> contactServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.contactServiceProvider = contactServiceProvider;
  }

  public static MembersInjector<AcsServerImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<ContactService> contactServiceProvider) {
    return new AcsServerImpl_MembersInjector(preferencesProvider, serviceConfigCheckerProvider, contactServiceProvider);
  }

  @Override
  public void injectMembers(AcsServerImpl instance) {
    // Pulls fresh values from each provider per call, so injecting one instance twice replaces its
    // dependencies and calls registerForEvents again.
    AbstractServer_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServer_MembersInjector.injectServiceConfigChecker(
        instance, serviceConfigCheckerProvider.get());
    injectContactService(instance, contactServiceProvider.get());
    injectRegisterForEvents(instance);
  }

  public static void injectContactService(AcsServerImpl instance,
      ContactService contactService) {
    // Direct write to the protected field, possible because this class is in the same package.
    instance.contactService = contactService;
  }

  public static void injectRegisterForEvents(AcsServerImpl instance) {
    // Runs after injectContactService in injectMembers, so the call has a service to register
    // with.
    instance.registerForEvents();
  }
}
