/*
 * Fills the three injected fields of EnterpriseContactOperationsFragment from Providers.
 * injectMembers asks each provider for an instance once per call and assigns it straight to the
 * protected field, which is reachable because this class is in the same package. The static inject
 * methods set a single field each, and create is a factory equivalent to the constructor.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterpriseContactOperationsFragment_MembersInjector implements MembersInjector<EnterpriseContactOperationsFragment> {
  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  public EnterpriseContactOperationsFragment_MembersInjector(
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider) {
    this.contactsManagerProvider = contactsManagerProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
  }

  public static MembersInjector<EnterpriseContactOperationsFragment> create(
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider) {
    return new EnterpriseContactOperationsFragment_MembersInjector(contactsManagerProvider, contactFormatterProvider, contactDataSetChangeNotifierProvider);
  }

  @Override
  public void injectMembers(EnterpriseContactOperationsFragment instance) {
    // Whether get returns a new or a shared instance depends on the provider's binding; each field
    // gets one get call per injection.
    injectContactsManager(instance, contactsManagerProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
  }

  public static void injectContactsManager(EnterpriseContactOperationsFragment instance,
      ContactsManager contactsManager) {
    // Plain field assignment with no null check, so a null passed here is stored as is.
    instance.contactsManager = contactsManager;
  }

  public static void injectContactFormatter(EnterpriseContactOperationsFragment instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectContactDataSetChangeNotifier(
      EnterpriseContactOperationsFragment instance,
      ContactDataSetChangeNotifier contactDataSetChangeNotifier) {
    instance.contactDataSetChangeNotifier = contactDataSetChangeNotifier;
  }
}
