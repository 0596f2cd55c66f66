/*
 * Fills the two injected fields of AddContactToGroupConfirmationDialog from providers.
 * injectMembers pulls one ContactsManager and one SharedPreferences on each call and writes them
 * straight into the protected fields. The static inject methods let a caller set either field on
 * its own with a value it already holds. The preferences method carries the
 * DefaultSharedPreferences qualifier, matching the field.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddContactToGroupConfirmationDialog_MembersInjector
    implements MembersInjector<AddContactToGroupConfirmationDialog> {
  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public AddContactToGroupConfirmationDialog_MembersInjector(
      Provider<ContactsManager> contactsManagerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.contactsManagerProvider = contactsManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<AddContactToGroupConfirmationDialog> create(
      Provider<ContactsManager> contactsManagerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new AddContactToGroupConfirmationDialog_MembersInjector(contactsManagerProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(AddContactToGroupConfirmationDialog instance) {
    // Each provider is asked on every injection, so whether instances are shared depends on how
    // the providers are scoped.
    injectContactsManager(instance, contactsManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectContactsManager(AddContactToGroupConfirmationDialog instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  @DefaultSharedPreferences
  public static void injectPreferences(AddContactToGroupConfirmationDialog instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
