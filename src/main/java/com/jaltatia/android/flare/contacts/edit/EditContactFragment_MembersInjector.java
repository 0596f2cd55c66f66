/*
 * Sets the dependencies of an EditContactFragment through Dagger's MembersInjector contract. The
 * three providers are held from construction, and injectMembers pulls one value from each and
 * writes it onto the fragment. The Android injector is written first through the DaggerFragment
 * helper, then the contacts manager and the image store through the static setters. Those setters
 * can also be called on their own to set a single field.
 */
package com.jaltatia.android.flare.contacts.edit;

import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class EditContactFragment_MembersInjector implements MembersInjector<EditContactFragment> {
  /**
   * Each provider is read once per injectMembers call, so the fragment gets whatever instance the
   * provider returns at that moment.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  public EditContactFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
  }

  public static MembersInjector<EditContactFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider) {
    return new EditContactFragment_MembersInjector(
        androidInjectorProvider, contactsManagerProvider, contactsImageStoreProvider);
  }

  @Override
  public void injectMembers(EditContactFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
  }

  /**
   * Assigns the field directly, so EditContactFragment.contactsManager must be visible in this
   * package; no null check is made.
   */
  public static void injectContactsManager(
      EditContactFragment instance, ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectContactsImageStore(
      EditContactFragment instance, ContactsImageStore contactsImageStore) {
    instance.contactsImageStore = contactsImageStore;
  }
}
