/*
 * Sets the quick-search cache field of an existing NewContactSearchProvider, either through
 * injectMembers, which asks the stored provider for a value, or through the static setter that
 * NewContactSearchProvider_Factory also calls.
 */
package com.jaltatia.android.flare.contacts.search.providers;

import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewContactSearchProvider_MembersInjector implements MembersInjector<NewContactSearchProvider> {
  private final Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider;

  public NewContactSearchProvider_MembersInjector(
      Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider) {
    this.quickSearchContactsCacheProvider = quickSearchContactsCacheProvider;
  }

  public static MembersInjector<NewContactSearchProvider> create(
      Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider) {
    return new NewContactSearchProvider_MembersInjector(quickSearchContactsCacheProvider);
  }

  @Override
  public void injectMembers(NewContactSearchProvider instance) {
    // Each call asks the provider again and overwrites any earlier cache reference.
    injectQuickSearchContactsCache(instance, quickSearchContactsCacheProvider.get());
  }

  public static void injectQuickSearchContactsCache(NewContactSearchProvider instance,
      QuickSearchContactsCache quickSearchContactsCache) {
    // Direct field write, possible because the field is protected and this class is in the same
    // package.
    instance.quickSearchContactsCache = quickSearchContactsCache;
  }
}
