/*
 * Sets the ContactsManager dependency on a ContactEmailsFragment. It takes a fresh value from the
 * provider each time injectMembers is called. The field is assigned directly, which requires it to
 * be visible to this class in the same package.
 */
package com.jaltatia.android.flare.commonViews;

import com.jaltatia.android.flare.contacts.ContactsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactEmailsFragment_MembersInjector implements MembersInjector<ContactEmailsFragment> {
  private final Provider<ContactsManager> contactsManagerProvider;

  public ContactEmailsFragment_MembersInjector(Provider<ContactsManager> contactsManagerProvider) {
    this.contactsManagerProvider = contactsManagerProvider;
  }

  public static MembersInjector<ContactEmailsFragment> create(
      Provider<ContactsManager> contactsManagerProvider) {
    return new ContactEmailsFragment_MembersInjector(contactsManagerProvider);
  }

  @Override
  public void injectMembers(ContactEmailsFragment instance) {
    // One provider lookup per injected fragment.
    injectContactsManager(instance, contactsManagerProvider.get());
  }

  public static void injectContactsManager(ContactEmailsFragment instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }
}
