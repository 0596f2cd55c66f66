/*
 * Builds ContactsResolverImpl objects for Dagger. get() first calls the two-argument constructor
 * with a ContactService and a SharedPreferences. It then sets the resultChooser,
 * quickSearchContactsCache and preferences fields through the static setters of
 * ContactsResolverImpl_MembersInjector. Each get() call pulls every provider once and returns a
 * new object. create() only wraps the five providers, and newInstance() is the constructor step
 * alone, with no fields set.
 */
package com.jaltatia.android.flare.contacts.resolver;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.clientservices.contact.ContactService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsResolverImpl_Factory implements Factory<ContactsResolverImpl> {
  private final Provider<ContactService> contactServiceProvider;
  /**
   * Feeds the constructor argument; the preferences field is filled from
   * membersPreferencesProvider below, so the two can come from different bindings.
   */
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<ContactsResolverResultChooser> resultChooserProvider;
  private final Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider;
  private final Provider<SharedPreferences> membersPreferencesProvider;

  public ContactsResolverImpl_Factory(Provider<ContactService> contactServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ContactsResolverResultChooser> resultChooserProvider,
      Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider,
      Provider<SharedPreferences> membersPreferencesProvider) {
    this.contactServiceProvider = contactServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.resultChooserProvider = resultChooserProvider;
    this.quickSearchContactsCacheProvider = quickSearchContactsCacheProvider;
    this.membersPreferencesProvider = membersPreferencesProvider;
  }

  @Override
  public ContactsResolverImpl get() {
    // The constructor runs before any field is assigned, so code in it cannot rely on
    // resultChooser, quickSearchContactsCache or preferences.
    ContactsResolverImpl instance = newInstance(contactServiceProvider.get(), preferencesProvider.get());
    ContactsResolverImpl_MembersInjector.injectResultChooser(instance, resultChooserProvider.get());
    ContactsResolverImpl_MembersInjector.injectQuickSearchContactsCache(instance, quickSearchContactsCacheProvider.get());
    // Set last, so this value replaces any value the constructor left in the preferences field.
    ContactsResolverImpl_MembersInjector.injectPreferences(instance, membersPreferencesProvider.get());
    return instance;
  }

  public static ContactsResolverImpl_Factory create(Provider<ContactService> contactServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ContactsResolverResultChooser> resultChooserProvider,
      Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider,
      Provider<SharedPreferences> membersPreferencesProvider) {
    return new ContactsResolverImpl_Factory(contactServiceProvider, preferencesProvider, resultChooserProvider, quickSearchContactsCacheProvider, membersPreferencesProvider);
  }

  /**
   * Returns an object whose injected fields are still unset; callers must run the member setters
   * themselves, as get() does.
   */
  public static ContactsResolverImpl newInstance(ContactService contactService,
      SharedPreferences preferences) {
    return new ContactsResolverImpl(contactService, preferences);
  }
}
