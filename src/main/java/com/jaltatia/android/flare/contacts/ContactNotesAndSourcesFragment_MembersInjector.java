/*
 * Fills the fragment's injected members. It first sets the Android injector that DaggerFragment
 * needs and then the ContactsManager, and each value is taken fresh from its Provider every time
 * injectMembers runs.
 */
package com.jaltatia.android.flare.contacts;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ContactNotesAndSourcesFragment_MembersInjector
    implements MembersInjector<ContactNotesAndSourcesFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  public ContactNotesAndSourcesFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ContactsManager> contactsManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.contactsManagerProvider = contactsManagerProvider;
  }

  public static MembersInjector<ContactNotesAndSourcesFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ContactsManager> contactsManagerProvider) {
    return new ContactNotesAndSourcesFragment_MembersInjector(androidInjectorProvider, contactsManagerProvider);
  }

  @Override
  public void injectMembers(ContactNotesAndSourcesFragment instance) {
    // The base class's injector is set before the fragment's own field, so inherited members are
    // in place first.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
  }

  public static void injectContactsManager(ContactNotesAndSourcesFragment instance,
      ContactsManager contactsManager) {
    // Writes straight into the fragment's protected field, so this assignment depends on
    // contactsManager staying visible within the package.
    instance.contactsManager = contactsManager;
  }
}
