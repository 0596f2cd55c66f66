/*
 * Builds EnterpriseContactSearchProvider objects for the injector by taking an adapter and a
 * notifier from two providers and passing them to the search provider's constructor. Nothing is
 * assigned after construction, since both dependencies are constructor arguments.
 */
package com.jaltatia.android.flare.contacts.search.providers;

import com.jaltatia.android.flare.contacts.SdkEnterpriseContactServiceAdapter;
import com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnterpriseContactSearchProvider_Factory implements Factory<EnterpriseContactSearchProvider> {
  private final Provider<SdkEnterpriseContactServiceAdapter> enterpriseContactServiceAdapterProvider;

  private final Provider<SearchListChangeNotifier> searchListChangeNotifierProvider;

  public EnterpriseContactSearchProvider_Factory(
      Provider<SdkEnterpriseContactServiceAdapter> enterpriseContactServiceAdapterProvider,
      Provider<SearchListChangeNotifier> searchListChangeNotifierProvider) {
    this.enterpriseContactServiceAdapterProvider = enterpriseContactServiceAdapterProvider;
    this.searchListChangeNotifierProvider = searchListChangeNotifierProvider;
  }

  @Override
  public EnterpriseContactSearchProvider get() {
    // Requests a fresh value from both providers on every call and returns a new search provider
    // each time.
    return newInstance(enterpriseContactServiceAdapterProvider.get(), searchListChangeNotifierProvider.get());
  }

  public static EnterpriseContactSearchProvider_Factory create(
      Provider<SdkEnterpriseContactServiceAdapter> enterpriseContactServiceAdapterProvider,
      Provider<SearchListChangeNotifier> searchListChangeNotifierProvider) {
    // Equivalent to calling the constructor with the same two providers.
    return new EnterpriseContactSearchProvider_Factory(enterpriseContactServiceAdapterProvider, searchListChangeNotifierProvider);
  }

  public static EnterpriseContactSearchProvider newInstance(
      SdkEnterpriseContactServiceAdapter enterpriseContactServiceAdapter,
      SearchListChangeNotifier searchListChangeNotifier) {
    // Lets callers build a search provider from ready values without any Provider lookup.
    return new EnterpriseContactSearchProvider(enterpriseContactServiceAdapter, searchListChangeNotifier);
  }
}
