/*
 * A Dagger factory that builds a ContactSearch and fills its four injected fields. get creates the
 * object with the no-argument constructor, then asks each Provider for a value and hands it to the
 * matching ContactSearch_MembersInjector setter. Every call therefore yields a new, fully injected
 * instance. create wraps the four providers, while newInstance returns an object whose injected
 * fields are still unset.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeNotifier;
import com.jaltatia.android.flare.contacts.search.providers.EnterpriseContactSearchProvider;
import com.jaltatia.android.flare.contacts.search.providers.NetworkContactSearchProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactSearch_Factory implements Factory<ContactSearch> {
  private final Provider<EnterpriseContactSearchProvider> enterpriseContactSearchProvider;

  private final Provider<NetworkContactSearchProvider> networkContactSearchProvider;

  private final Provider<SearchListChangeNotifier> searchListChangeNotifierProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  /**
   * Only stores the providers; nothing is fetched from them until get runs.
   */
  public ContactSearch_Factory(
      Provider<EnterpriseContactSearchProvider> enterpriseContactSearchProvider,
      Provider<NetworkContactSearchProvider> networkContactSearchProvider,
      Provider<SearchListChangeNotifier> searchListChangeNotifierProvider,
      Provider<ContactFormatter> contactFormatterProvider) {
    this.enterpriseContactSearchProvider = enterpriseContactSearchProvider;
    this.networkContactSearchProvider = networkContactSearchProvider;
    this.searchListChangeNotifierProvider = searchListChangeNotifierProvider;
    this.contactFormatterProvider = contactFormatterProvider;
  }

  /**
   * Each provider's get runs once per instance; whether it returns a shared object or a fresh one
   * is up to that provider.
   */
  @Override
  public ContactSearch get() {
    ContactSearch instance = newInstance();
    ContactSearch_MembersInjector.injectEnterpriseContactSearchProvider(
        instance, enterpriseContactSearchProvider.get());
    ContactSearch_MembersInjector.injectNetworkContactSearchProvider(
        instance, networkContactSearchProvider.get());
    ContactSearch_MembersInjector.injectSearchListChangeNotifier(
        instance, searchListChangeNotifierProvider.get());
    ContactSearch_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    return instance;
  }

  public static ContactSearch_Factory create(
      Provider<EnterpriseContactSearchProvider> enterpriseContactSearchProvider,
      Provider<NetworkContactSearchProvider> networkContactSearchProvider,
      Provider<SearchListChangeNotifier> searchListChangeNotifierProvider,
      Provider<ContactFormatter> contactFormatterProvider) {
    return new ContactSearch_Factory(
        enterpriseContactSearchProvider,
        networkContactSearchProvider,
        searchListChangeNotifierProvider,
        contactFormatterProvider);
  }

  /**
   * The result is uninjected, so init would fail on the null notifier until the fields are set.
   */
  public static ContactSearch newInstance() {
    return new ContactSearch();
  }
}
