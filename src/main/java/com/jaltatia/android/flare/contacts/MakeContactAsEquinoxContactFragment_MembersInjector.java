/*
 * Performs field injection for MakeContactAsEquinoxContactFragment from five providers that are
 * stored at construction and read only when injectMembers runs. Each injection calls get() once on
 * every provider and assigns the result to the fragment. The contacts manager, formatter and
 * data-set change notifier are set through the static setters of
 * EnterpriseContactOperationsFragment_MembersInjector. The preferences and the group picker cache
 * are set through this class's own static methods, which can also be called alone to set a single
 * field.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MakeContactAsEquinoxContactFragment_MembersInjector implements MembersInjector<MakeContactAsEquinoxContactFragment> {
  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;

  /**
   * Only stores the providers; no dependency is resolved until injectMembers is called.
   */
  public MakeContactAsEquinoxContactFragment_MembersInjector(
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider, Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider, Provider<SharedPreferences> preferencesProvider, Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider) {  
    this.contactsManagerProvider = contactsManagerProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.preferencesProvider = preferencesProvider;
    this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
  }

  /**
   * Static entry point that returns a new injector on every call, wrapping the given providers.
   */
  public static MembersInjector<MakeContactAsEquinoxContactFragment> create(
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider, Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider, Provider<SharedPreferences> preferencesProvider, Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider) {  
    return new MakeContactAsEquinoxContactFragment_MembersInjector(contactsManagerProvider, contactFormatterProvider, contactDataSetChangeNotifierProvider, preferencesProvider, contactGroupPickerCacheProvider);
  }

  @Override
  public void injectMembers(MakeContactAsEquinoxContactFragment instance) {
    // The three fields handled by the other injector's setters are assigned first, and the two
    // that belong to this fragment are assigned after them.
    EnterpriseContactOperationsFragment_MembersInjector.injectContactsManager(instance, contactsManagerProvider.get());
    EnterpriseContactOperationsFragment_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    EnterpriseContactOperationsFragment_MembersInjector.injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
  }

  @DefaultSharedPreferences
  public static void injectPreferences(MakeContactAsEquinoxContactFragment instance, SharedPreferences preferences) {
    // Writes the field directly, so the fragment's preferences field must be reachable from this
    // package and cannot be private.
    instance.preferences = preferences;
  }

  public static void injectContactGroupPickerCache(MakeContactAsEquinoxContactFragment instance, ContactGroupPickerCache contactGroupPickerCache) {
    instance.contactGroupPickerCache = contactGroupPickerCache;
  }
}
