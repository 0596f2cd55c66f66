/*
 * Fills the injectable fields of an already constructed AcsRegistrationManagerImpl and then calls
 * its registerAsListener method, in the same order the factory uses. The static helpers are shared
 * with the factory, so both paths set the configuration proxy, preferences and contact service
 * before any listener is registered.
 */
package com.jaltatia.android.flare.aads.registration;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.registration.AbstractSdkBasedRegistrationManager_MembersInjector;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AcsRegistrationManagerImpl_MembersInjector implements MembersInjector<AcsRegistrationManagerImpl> {
  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ContactService> contactServiceProvider;

  public AcsRegistrationManagerImpl_MembersInjector(
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ContactService> contactServiceProvider) {
    this.configurationProxyProvider = configurationProxyProvider;
    this.preferencesProvider = preferencesProvider;
    this.contactServiceProvider = contactServiceProvider;
  }

  public static MembersInjector<AcsRegistrationManagerImpl> create(
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ContactService> contactServiceProvider) {
    return new AcsRegistrationManagerImpl_MembersInjector(configurationProxyProvider, preferencesProvider, contactServiceProvider);
  }

  @Override
  public void injectMembers(AcsRegistrationManagerImpl instance) {
    // The configuration proxy, preferences and contact service are each fetched from their
    // provider on every call, and registration happens only after all three fields are set.
    AbstractSdkBasedRegistrationManager_MembersInjector.injectConfigurationProxy(instance, configurationProxyProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectContactService(instance, contactServiceProvider.get());
    injectRegisterAsListener(instance);
  }

  @DefaultSharedPreferences
  public static void injectPreferences(AcsRegistrationManagerImpl instance,
      SharedPreferences preferences) {
    // Assigns the package-visible field directly, which is why this helper lives in the same
    // package as the manager.
    instance.preferences = preferences;
  }

  public static void injectContactService(AcsRegistrationManagerImpl instance,
      ContactService contactService) {
    instance.contactService = contactService;
  }

  /**
   * Must run after injectPreferences and injectContactService, because registerAsListener uses
   * both fields.
   */
  public static void injectRegisterAsListener(AcsRegistrationManagerImpl instance) {
    instance.registerAsListener();
  }
}
