/*
 * Fills the injectable fields of GroupAddContactsSelectionFragment from six Dagger providers. The
 * constructor, or the static create factory, only stores the providers, and nothing is resolved
 * until injectMembers runs. injectMembers then calls get() on each provider and writes the result
 * into the fragment. The android injector goes through DaggerFragment's injector, and the five
 * fragment fields go through the static setters below. Those setters assign the fields directly,
 * so the fields must stay visible to this package.
 */
package com.jaltatia.android.flare.contacts.groups;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class GroupAddContactsSelectionFragment_MembersInjector implements MembersInjector<GroupAddContactsSelectionFragment> {
  /**
   * Providers are kept instead of values, so each injectMembers call asks for a value again;
   * whether get() returns a shared instance depends on how the binding is scoped.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;

  public GroupAddContactsSelectionFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
  }

  /**
   * Builds the same injector as the constructor; it exists so callers can obtain a MembersInjector
   * without naming the concrete class.
   */
  public static MembersInjector<GroupAddContactsSelectionFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider) {
    return new GroupAddContactsSelectionFragment_MembersInjector(
        androidInjectorProvider,
        capabilitiesProvider,
        contactsImageStoreProvider,
        contactsManagerProvider,
        contactFormatterProvider,
        contactGroupPickerCacheProvider);
  }

  @Override
  public void injectMembers(GroupAddContactsSelectionFragment instance) {
    // The DaggerFragment base field is set before the fragment's own fields, following the class
    // hierarchy from base class to subclass.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The remaining five fields are independent of each other, so their order among themselves
    // carries no meaning.
    injectCapabilities(instance, capabilitiesProvider.get());
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
  }

  /**
   * Each static setter writes one field with no null check, so a null value is stored as given.
   */
  public static void injectCapabilities(
      GroupAddContactsSelectionFragment instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectContactsImageStore(
      GroupAddContactsSelectionFragment instance, ContactsImageStore contactsImageStore) {
    instance.contactsImageStore = contactsImageStore;
  }

  public static void injectContactsManager(
      GroupAddContactsSelectionFragment instance, ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectContactFormatter(
      GroupAddContactsSelectionFragment instance, ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectContactGroupPickerCache(
      GroupAddContactsSelectionFragment instance, ContactGroupPickerCache contactGroupPickerCache) {
    instance.contactGroupPickerCache = contactGroupPickerCache;
  }
}
