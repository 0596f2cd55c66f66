/*
 * Builds a wired AcsRegistrationManagerImpl from four providers. The credentials manager goes to
 * the constructor; the configuration proxy, preferences and contact service are then set as
 * fields; registerAsListener runs last. Each get call builds a new instance, so keeping a single
 * one is up to whatever holds this factory.
 */
package com.jaltatia.android.flare.aads.registration;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.login.registration.AbstractSdkBasedRegistrationManager_MembersInjector;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AcsRegistrationManagerImpl_Factory implements Factory<AcsRegistrationManagerImpl> {
  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ContactService> contactServiceProvider;

  public AcsRegistrationManagerImpl_Factory(
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ContactService> contactServiceProvider) {
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.configurationProxyProvider = configurationProxyProvider;
    this.preferencesProvider = preferencesProvider;
    this.contactServiceProvider = contactServiceProvider;
  }

  @Override
  public AcsRegistrationManagerImpl get() {
    // The order is required: registerAsListener dereferences preferences and contactService, so it
    // must come after both injections. The configuration proxy is set through the superclass
    // injector because that field belongs to the superclass.
    AcsRegistrationManagerImpl instance = newInstance(credentialsManagerProvider.get());
    AbstractSdkBasedRegistrationManager_MembersInjector.injectConfigurationProxy(instance, configurationProxyProvider.get());
    AcsRegistrationManagerImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AcsRegistrationManagerImpl_MembersInjector.injectContactService(instance, contactServiceProvider.get());
    AcsRegistrationManagerImpl_MembersInjector.injectRegisterAsListener(instance);
    return instance;
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static AcsRegistrationManagerImpl_Factory create(
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ContactService> contactServiceProvider) {
    return new AcsRegistrationManagerImpl_Factory(credentialsManagerProvider, configurationProxyProvider, preferencesProvider, contactServiceProvider);
  }

  /**
   * Returns a bare object with no fields injected and no listeners registered; its username-change
   * callback is the only wiring done here.
   */
  public static AcsRegistrationManagerImpl newInstance(CredentialsManager credentialsManager) {
    return new AcsRegistrationManagerImpl(credentialsManager);
  }
}
