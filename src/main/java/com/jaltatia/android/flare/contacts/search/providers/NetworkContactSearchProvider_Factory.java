/*
 * Builds NetworkContactSearchProvider objects for the injector, passing an adapter and a notifier
 * taken from two providers straight into the constructor. Because both dependencies are
 * constructor arguments, no field is set after construction.
 */
package com.jaltatia.android.flare.contacts.search.providers;

import com.jaltatia.android.flare.contacts.SdkEnterpriseContactServiceAdapter;
import com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkContactSearchProvider_Factory implements Factory<NetworkContactSearchProvider> {
  /**
   * Providers are stored here and only queried inside get.
   */
  private final Provider<SdkEnterpriseContactServiceAdapter> enterpriseContactServiceAdapterProvider;

  private final Provider<SearchListChangeNotifier> searchListChangeNotifierProvider;

  public NetworkContactSearchProvider_Factory(
      Provider<SdkEnterpriseContactServiceAdapter> enterpriseContactServiceAdapterProvider,
      Provider<SearchListChangeNotifier> searchListChangeNotifierProvider) {
    this.enterpriseContactServiceAdapterProvider = enterpriseContactServiceAdapterProvider;
    this.searchListChangeNotifierProvider = searchListChangeNotifierProvider;
  }

  @Override
  public NetworkContactSearchProvider get() {
    // Asks both providers for a value on every call, so each call returns a new search provider.
    return newInstance(enterpriseContactServiceAdapterProvider.get(), searchListChangeNotifierProvider.get());
  }

  public static NetworkContactSearchProvider_Factory create(
      Provider<SdkEnterpriseContactServiceAdapter> enterpriseContactServiceAdapterProvider,
      Provider<SearchListChangeNotifier> searchListChangeNotifierProvider) {
    // Same result as the constructor with these two providers in this order.
    return new NetworkContactSearchProvider_Factory(enterpriseContactServiceAdapterProvider, searchListChangeNotifierProvider);
  }

  public static NetworkContactSearchProvider newInstance(
      SdkEnterpriseContactServiceAdapter enterpriseContactServiceAdapter,
      SearchListChangeNotifier searchListChangeNotifier) {
    // Builds a search provider from ready values, skipping the Provider lookups used by get.
    return new NetworkContactSearchProvider(enterpriseContactServiceAdapter, searchListChangeNotifier);
  }
}
