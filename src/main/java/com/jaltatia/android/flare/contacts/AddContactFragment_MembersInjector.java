/*
 * Injects an AddContactFragment with a ContactsManager, a ContactFormatter and a
 * ContactDataSetChangeNotifier. The three providers are held from construction. injectMembers
 * resolves each one and passes it to the static setters in
 * EnterpriseContactOperationsFragment_MembersInjector.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Unlike the fragment injectors that begin with DaggerFragment_MembersInjector, this one sets no
 * DispatchingAndroidInjector; it fills only the three members named in injectMembers.
 */
public final class AddContactFragment_MembersInjector implements MembersInjector<AddContactFragment> {
  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  public AddContactFragment_MembersInjector(
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider) {
    this.contactsManagerProvider = contactsManagerProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
  }

  public static MembersInjector<AddContactFragment> create(
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider) {
    return new AddContactFragment_MembersInjector(contactsManagerProvider, contactFormatterProvider, contactDataSetChangeNotifierProvider);
  }

  @Override
  public void injectMembers(AddContactFragment instance) {
    // Each get() happens at injection time, so the fragment holds whatever ContactsManager,
    // formatter and notifier the providers return then. A provider that throws leaves the members
    // after it unset.
    EnterpriseContactOperationsFragment_MembersInjector.injectContactsManager(instance, contactsManagerProvider.get());
    EnterpriseContactOperationsFragment_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    EnterpriseContactOperationsFragment_MembersInjector.injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
  }
}
