/*
 * Sets CreateContactGroupDialogFragment's contactsManager from a Dagger provider. create wraps the
 * provider, and injectMembers calls get() on it for each injection and writes the field through
 * the static injectContactsManager. That static method can also be called on its own with a ready
 * instance.
 */
package com.jaltatia.android.flare.contacts.groups;

import com.jaltatia.android.flare.contacts.ContactsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateContactGroupDialogFragment_MembersInjector implements MembersInjector<CreateContactGroupDialogFragment> {
  private final Provider<ContactsManager> contactsManagerProvider;

  public CreateContactGroupDialogFragment_MembersInjector(
      Provider<ContactsManager> contactsManagerProvider) {
    this.contactsManagerProvider = contactsManagerProvider;
  }

  public static MembersInjector<CreateContactGroupDialogFragment> create(
      Provider<ContactsManager> contactsManagerProvider) {
    return new CreateContactGroupDialogFragment_MembersInjector(contactsManagerProvider);
  }

  @Override
  public void injectMembers(CreateContactGroupDialogFragment instance) {
    injectContactsManager(instance, contactsManagerProvider.get());
  }

  public static void injectContactsManager(
      CreateContactGroupDialogFragment instance, ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }
}
