/*
 * Builds SdkAllContactsServiceAdapterImpl by passing the ContactService to its constructor. It
 * then sets the data set notifier and preferences through
 * AbstractSdkContactServiceAdapter_MembersInjector, reading all three providers once per get()
 * call.
 */
package com.jaltatia.android.flare.contacts.model;

import android.content.SharedPreferences;

import com.jaltatia.clientservices.contact.ContactService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SdkAllContactsServiceAdapterImpl_Factory implements Factory<SdkAllContactsServiceAdapterImpl> {
  private final Provider<ContactService> contactServiceProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public SdkAllContactsServiceAdapterImpl_Factory(
      Provider<ContactService> contactServiceProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.contactServiceProvider = contactServiceProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SdkAllContactsServiceAdapterImpl get() {
    // Constructor injection comes first, so the base class constructor runs before the notifier
    // and preferences are assigned and cannot see them.
    SdkAllContactsServiceAdapterImpl instance = newInstance(contactServiceProvider.get());
    AbstractSdkContactServiceAdapter_MembersInjector.injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    AbstractSdkContactServiceAdapter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  public static SdkAllContactsServiceAdapterImpl_Factory create(
      Provider<ContactService> contactServiceProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new SdkAllContactsServiceAdapterImpl_Factory(contactServiceProvider, contactDataSetChangeNotifierProvider, preferencesProvider);
  }

  /**
   * Constructs the object with only the service, so the notifier and preferences stay unset until
   * they are injected.
   */
  public static SdkAllContactsServiceAdapterImpl newInstance(ContactService contactService) {
    return new SdkAllContactsServiceAdapterImpl(contactService);
  }
}
