/*
 * Injects an existing CompositeContactServiceAdapter in place. injectMembers fills the data set
 * notifier, the two lazy adapter wrappers and the preferences, and then calls the sources notifier
 * setter. The static inject methods are also called one by one by
 * CompositeContactServiceAdapter_Factory, and they write straight to the adapter's protected
 * fields, which Java allows because both classes share a package. The setter call comes last
 * because it triggers the first adapter build, which reads the other fields.
 */
package com.jaltatia.android.flare.contacts.model;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.CESContactsAdapter;
import com.jaltatia.android.flare.contacts.ContactsSourcesChangeNotifier;
import com.jaltatia.android.flare.contacts.SdkAllContactsServiceAdapter;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class CompositeContactServiceAdapter_MembersInjector implements MembersInjector<CompositeContactServiceAdapter> {
  /**
   * Each provider is resolved on every injectMembers call, not at construction.
   */
  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<SdkAllContactsServiceAdapter> sdkAllContactsServiceAdapterProvider;

  private final Provider<CESContactsAdapter> cesContactsAdapterProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider;

  public CompositeContactServiceAdapter_MembersInjector(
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

  public static MembersInjector<CompositeContactServiceAdapter> create(
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<SdkAllContactsServiceAdapter> sdkAllContactsServiceAdapterProvider,
      Provider<CESContactsAdapter> cesContactsAdapterProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider) {
    return new CompositeContactServiceAdapter_MembersInjector(contactDataSetChangeNotifierProvider, sdkAllContactsServiceAdapterProvider, cesContactsAdapterProvider, preferencesProvider, contactsSourcesChangeNotifierProvider);
  }

  /**
   * Invokes the setter on every call, so injecting the same instance twice registers it with the
   * sources notifier again and runs another delete-then-add rebuild.
   */
  @Override
  public void injectMembers(CompositeContactServiceAdapter instance) {
    injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    // Each call wraps the provider in a new DoubleCheck Lazy, so the cached adapter belongs to
    // this injection only.
    injectSdkAllContactsServiceAdapter(instance, DoubleCheck.lazy(sdkAllContactsServiceAdapterProvider));
    injectCesContactsAdapter(instance, DoubleCheck.lazy(cesContactsAdapterProvider));
    injectPreferences(instance, preferencesProvider.get());
    injectSetContactsSourcesChangeNotifier(instance, contactsSourcesChangeNotifierProvider.get());
  }

  /**
   * Plain field assignment; the value is stored exactly as given, including null.
   */
  public static void injectContactDataSetChangeNotifier(
      CompositeContactServiceAdapter instance, ContactDataSetChangeNotifier contactDataSetChangeNotifier) {
    instance.contactDataSetChangeNotifier = contactDataSetChangeNotifier;
  }

  public static void injectSdkAllContactsServiceAdapter(
      CompositeContactServiceAdapter instance, Lazy<SdkAllContactsServiceAdapter> sdkAllContactsServiceAdapter) {
    instance.sdkAllContactsServiceAdapter = sdkAllContactsServiceAdapter;
  }

  public static void injectCesContactsAdapter(
      CompositeContactServiceAdapter instance, Lazy<CESContactsAdapter> cesContactsAdapter) {
    instance.cesContactsAdapter = cesContactsAdapter;
  }

  /**
   * Carries the same qualifier annotation as the preferences field it fills.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(CompositeContactServiceAdapter instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Unlike the other inject methods, this one has side effects: it registers the listener and runs
   * the initial adapter build.
   */
  public static void injectSetContactsSourcesChangeNotifier(
      CompositeContactServiceAdapter instance, ContactsSourcesChangeNotifier contactsSourcesChangeNotifier) {
    instance.setContactsSourcesChangeNotifier(contactsSourcesChangeNotifier);
  }
}
