/*
 * Fills the injected state of AddContactToGroupFragment. injectMembers first hands the android
 * injector to the DaggerFragment base through DaggerFragment_MembersInjector, then sets
 * contactsManager from its provider. The static injectContactsManager lets a caller set that one
 * field with a ready value, and the providers are queried on every injectMembers call.
 */
package com.jaltatia.android.flare.contacts.groups;

import com.jaltatia.android.flare.contacts.ContactsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class AddContactToGroupFragment_MembersInjector
    implements MembersInjector<AddContactToGroupFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  public AddContactToGroupFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ContactsManager> contactsManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.contactsManagerProvider = contactsManagerProvider;
  }

  public static MembersInjector<AddContactToGroupFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ContactsManager> contactsManagerProvider) {
    return new AddContactToGroupFragment_MembersInjector(androidInjectorProvider, contactsManagerProvider);
  }

  @Override
  public void injectMembers(AddContactToGroupFragment instance) {
    // The base-class part is injected before the fragment's own field, following the class
    // hierarchy.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
  }

  public static void injectContactsManager(AddContactToGroupFragment instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }
}
