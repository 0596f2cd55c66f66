/*
 * Fills a ContactDetailsContactGroupsFragment's injected fields from three Dagger providers. The
 * constructor or create stores the providers, and injectMembers then takes one value from each and
 * writes it into the fragment. The static inject methods each write one field straight from a
 * given value, so another injector or a test can set one dependency without a provider.
 */
package com.jaltatia.android.flare.contacts.groups;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ContactDetailsContactGroupsFragment_MembersInjector implements MembersInjector<ContactDetailsContactGroupsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  public ContactDetailsContactGroupsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.contactFormatterProvider = contactFormatterProvider;
  }

  public static MembersInjector<ContactDetailsContactGroupsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider) {
    return new ContactDetailsContactGroupsFragment_MembersInjector(
        androidInjectorProvider, contactsManagerProvider, contactFormatterProvider);
  }

  @Override
  public void injectMembers(ContactDetailsContactGroupsFragment instance) {
    // The Android injector field belongs to DaggerFragment, so it is set through that class's
    // injector before this fragment's own two fields. Each call to injectMembers calls get() again
    // on every provider; whether the fragment gets a shared or a new instance depends on how the
    // binding is scoped.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
  }

  public static void injectContactsManager(
      ContactDetailsContactGroupsFragment instance, ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectContactFormatter(
      ContactDetailsContactGroupsFragment instance, ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }
}
