/*
 * A Dagger members injector for ContactSearch. It holds one Provider for each of the four @Inject
 * fields and writes a value from each into a given instance. injectMembers fetches from all four
 * providers and calls the static setters, which the factory also calls directly after constructing
 * an object. The setters write the protected fields from this class, which is possible because
 * both classes sit in the same package.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeNotifier;
import com.jaltatia.android.flare.contacts.search.providers.EnterpriseContactSearchProvider;
import com.jaltatia.android.flare.contacts.search.providers.NetworkContactSearchProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactSearch_MembersInjector implements MembersInjector<ContactSearch> {
  private final Provider<EnterpriseContactSearchProvider> enterpriseContactSearchProvider;

  private final Provider<NetworkContactSearchProvider> networkContactSearchProvider;

  private final Provider<SearchListChangeNotifier> searchListChangeNotifierProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  public ContactSearch_MembersInjector(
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
   * Returns a new injector over the given providers; no values are fetched until injectMembers
   * runs.
   */
  public static MembersInjector<ContactSearch> create(
      Provider<EnterpriseContactSearchProvider> enterpriseContactSearchProvider,
      Provider<NetworkContactSearchProvider> networkContactSearchProvider,
      Provider<SearchListChangeNotifier> searchListChangeNotifierProvider,
      Provider<ContactFormatter> contactFormatterProvider) {
    return new ContactSearch_MembersInjector(
        enterpriseContactSearchProvider,
        networkContactSearchProvider,
        searchListChangeNotifierProvider,
        contactFormatterProvider);
  }

  @Override
  public void injectMembers(ContactSearch instance) {
    injectEnterpriseContactSearchProvider(instance, enterpriseContactSearchProvider.get());
    injectNetworkContactSearchProvider(instance, networkContactSearchProvider.get());
    injectSearchListChangeNotifier(instance, searchListChangeNotifierProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
  }

  /**
   * Static so the factory can inject without building an injector. The value is stored as given,
   * null included.
   */
  public static void injectEnterpriseContactSearchProvider(
      ContactSearch instance,
      EnterpriseContactSearchProvider enterpriseContactSearchProvider) {
    instance.enterpriseContactSearchProvider = enterpriseContactSearchProvider;
  }

  public static void injectNetworkContactSearchProvider(
      ContactSearch instance,
      NetworkContactSearchProvider networkContactSearchProvider) {
    instance.networkContactSearchProvider = networkContactSearchProvider;
  }

  /**
   * The notifier set here is what init registers with and close unregisters from, so it must be in
   * place before init.
   */
  public static void injectSearchListChangeNotifier(
      ContactSearch instance,
      SearchListChangeNotifier searchListChangeNotifier) {
    instance.searchListChangeNotifier = searchListChangeNotifier;
  }

  public static void injectContactFormatter(
      ContactSearch instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }
}
