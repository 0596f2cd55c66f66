/*
 * Fills the three injected fields of an existing ContactsResolverImpl by writing them directly,
 * which requires those fields to be reachable from this package. injectMembers() pulls each
 * provider once and applies the setters in a fixed order. The static setters are also called one
 * by one from ContactsResolverImpl_Factory after it constructs the object.
 */
package com.jaltatia.android.flare.contacts.resolver;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsResolverImpl_MembersInjector implements MembersInjector<ContactsResolverImpl> {
  private final Provider<ContactsResolverResultChooser> resultChooserProvider;
  private final Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider;
  private final Provider<SharedPreferences> preferencesProvider;

  public ContactsResolverImpl_MembersInjector(
      Provider<ContactsResolverResultChooser> resultChooserProvider,
      Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.resultChooserProvider = resultChooserProvider;
    this.quickSearchContactsCacheProvider = quickSearchContactsCacheProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<ContactsResolverImpl> create(
      Provider<ContactsResolverResultChooser> resultChooserProvider,
      Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new ContactsResolverImpl_MembersInjector(resultChooserProvider, quickSearchContactsCacheProvider, preferencesProvider);
  }

  /**
   * Works on an already built object, so it suits instances created outside the factory; calling
   * it again replaces all three fields with fresh provider values.
   */
  @Override
  public void injectMembers(ContactsResolverImpl instance) {
    injectResultChooser(instance, resultChooserProvider.get());
    injectQuickSearchContactsCache(instance, quickSearchContactsCacheProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectResultChooser(ContactsResolverImpl instance,
      ContactsResolverResultChooser resultChooser) {
    instance.resultChooser = resultChooser;
  }

  public static void injectQuickSearchContactsCache(ContactsResolverImpl instance,
      QuickSearchContactsCache quickSearchContactsCache) {
    instance.quickSearchContactsCache = quickSearchContactsCache;
  }

  /**
   * The qualifier picks the SharedPreferences binding marked DefaultSharedPreferences for this
   * field rather than an unqualified one.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(ContactsResolverImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
