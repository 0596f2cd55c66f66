/*
 * Supplies NewContactSearchProvider objects by constructing one with the empty constructor and
 * then setting its quick-search cache field from a provider.
 */
package com.jaltatia.android.flare.contacts.search.providers;

import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewContactSearchProvider_Factory implements Factory<NewContactSearchProvider> {
  private final Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider;

  public NewContactSearchProvider_Factory(
      Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider) {
    this.quickSearchContactsCacheProvider = quickSearchContactsCacheProvider;
  }

  @Override
  public NewContactSearchProvider get() {
    NewContactSearchProvider instance = newInstance();
    // The cache must be set before filterItems runs, since that method writes each new contact
    // into it; a fresh value is requested on every get.
    NewContactSearchProvider_MembersInjector.injectQuickSearchContactsCache(instance, quickSearchContactsCacheProvider.get());
    return instance;
  }

  public static NewContactSearchProvider_Factory create(
      Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider) {
    return new NewContactSearchProvider_Factory(quickSearchContactsCacheProvider);
  }

  public static NewContactSearchProvider newInstance() {
    // Returns an instance with no cache set.
    return new NewContactSearchProvider();
  }
}
