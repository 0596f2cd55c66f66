/*
 * Builds a fully injected CompositeContactServiceAdapter from five providers. It creates the
 * instance with the no-argument constructor, sets its fields through the members injector's static
 * methods, and finishes with the sources notifier setter. That last step registers the adapter as
 * a listener and runs its initial adapter build, so it must stay after the field assignments.
 */
package com.jaltatia.android.flare.contacts.model;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.CESContactsAdapter;
import com.jaltatia.android.flare.contacts.ContactsSourcesChangeNotifier;
import com.jaltatia.android.flare.contacts.SdkAllContactsServiceAdapter;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositeContactServiceAdapter_Factory implements Factory<CompositeContactServiceAdapter> {
  /**
   * Providers are held unresolved and only queried inside get(), so each get() call fetches
   * whatever they currently supply.
   */
  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<SdkAllContactsServiceAdapter> sdkAllContactsServiceAdapterProvider;

  private final Provider<CESContactsAdapter> cesContactsAdapterProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider;

  public CompositeContactServiceAdapter_Factory(
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<SdkAllContactsServiceAdapter> sdkAllContactsServiceAdapterProvider,
      Provider<CESContactsAdapter> cesContactsAdapterProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider) {
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.sdkAllContactsServiceAdapterProvider = sdkAllContactsServiceAdapterProvider;
    this.cesContactsAdapterProvider = cesContactsAdapterProvider;
    this.preferencesProvider = preferencesProvider;
    this.contactsSourcesChangeNotifierProvider = contactsSourcesChangeNotifierProvider;
  }

  @Override
  public CompositeContactServiceAdapter get() {
    CompositeContactServiceAdapter instance = newInstance();
    CompositeContactServiceAdapter_MembersInjector.injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    // Wrapping the provider in DoubleCheck.lazy defers creating the SDK adapter until
    // configureAdapters first calls get(), and it caches the result for later calls on this Lazy.
    CompositeContactServiceAdapter_MembersInjector.injectSdkAllContactsServiceAdapter(instance, DoubleCheck.lazy(sdkAllContactsServiceAdapterProvider));
    CompositeContactServiceAdapter_MembersInjector.injectCesContactsAdapter(instance, DoubleCheck.lazy(cesContactsAdapterProvider));
    CompositeContactServiceAdapter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // Kept last because the setter immediately uses the data set notifier and both Lazy fields
    // assigned above.
    CompositeContactServiceAdapter_MembersInjector.injectSetContactsSourcesChangeNotifier(instance, contactsSourcesChangeNotifierProvider.get());
    return instance;
  }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static CompositeContactServiceAdapter_Factory create(
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<SdkAllContactsServiceAdapter> sdkAllContactsServiceAdapterProvider,
      Provider<CESContactsAdapter> cesContactsAdapterProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider) {
    return new CompositeContactServiceAdapter_Factory(contactDataSetChangeNotifierProvider, sdkAllContactsServiceAdapterProvider, cesContactsAdapterProvider, preferencesProvider, contactsSourcesChangeNotifierProvider);
  }

  /**
   * Constructs the object without any injection, so members must be injected before it is used.
   */
  public static CompositeContactServiceAdapter newInstance() {
    return new CompositeContactServiceAdapter();
  }
}
