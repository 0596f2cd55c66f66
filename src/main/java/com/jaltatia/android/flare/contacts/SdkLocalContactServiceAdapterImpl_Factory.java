/*
 * Builds SdkLocalContactServiceAdapterImpl objects for Dagger in two steps: constructor injection
 * with a ContactService, then injection of the change notifier and preferences through the base
 * class's injector helpers. The three providers are stored at construction and read only in get().
 * Each get() call builds a new object, so any reuse of one instance has to happen outside this
 * class.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.model.AbstractSdkContactServiceAdapter_MembersInjector;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.clientservices.contact.ContactService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SdkLocalContactServiceAdapterImpl_Factory implements Factory<SdkLocalContactServiceAdapterImpl> {
  private final Provider<ContactService> contactServiceProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public SdkLocalContactServiceAdapterImpl_Factory(
      Provider<ContactService> contactServiceProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.contactServiceProvider = contactServiceProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * The object has to exist before its members can be set, so newInstance runs first and the two
   * members are injected afterwards. This is the same order that
   * SdkLocalContactServiceAdapterImpl_MembersInjector uses.
   */
  @Override
  public SdkLocalContactServiceAdapterImpl get() {
    SdkLocalContactServiceAdapterImpl instance = newInstance(contactServiceProvider.get());
    AbstractSdkContactServiceAdapter_MembersInjector.injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    AbstractSdkContactServiceAdapter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  public static SdkLocalContactServiceAdapterImpl_Factory create(
      Provider<ContactService> contactServiceProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new SdkLocalContactServiceAdapterImpl_Factory(contactServiceProvider, contactDataSetChangeNotifierProvider, preferencesProvider);
  }

  public static SdkLocalContactServiceAdapterImpl newInstance(
      ContactService contactService) {
    return new SdkLocalContactServiceAdapterImpl(contactService);
  }
}
