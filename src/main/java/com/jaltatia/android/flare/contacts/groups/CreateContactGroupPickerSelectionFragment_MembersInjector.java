/*
 * Dagger members injector for CreateContactGroupPickerSelectionFragment that assigns its @Inject
 * fields from six providers stored at construction or through create. injectMembers first sets the
 * Android injector through DaggerFragment_MembersInjector. It then sets capabilities, image store,
 * formatter, picker cache and contacts manager, in that order, each from a fresh provider get().
 * The fragment extends DaggerFragment, so these fields are in place before onCreate reads the
 * cache and onViewCreated registers with capabilities. The static helpers assign the fragment's
 * protected fields directly, which works because both classes share a package. A field renamed or
 * made private in the fragment must be changed here as well.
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

public final class CreateContactGroupPickerSelectionFragment_MembersInjector
    implements MembersInjector<CreateContactGroupPickerSelectionFragment> {
  /**
   * Providers are only stored here. Each value is fetched at injection time, so scoping depends on
   * how the binding is defined.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  public CreateContactGroupPickerSelectionFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider,
      Provider<ContactsManager> contactsManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
    this.contactsManagerProvider = contactsManagerProvider;
  }

  public static MembersInjector<CreateContactGroupPickerSelectionFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider,
      Provider<ContactsManager> contactsManagerProvider) {
    return new CreateContactGroupPickerSelectionFragment_MembersInjector(
        androidInjectorProvider, capabilitiesProvider, contactsImageStoreProvider, 
        contactFormatterProvider, contactGroupPickerCacheProvider, contactsManagerProvider);
  }

  /**
   * Each call resolves every provider again, so injecting twice can hand the fragment new
   * instances for unscoped bindings.
   */
  @Override
  public void injectMembers(CreateContactGroupPickerSelectionFragment instance) {
    // The base DaggerFragment field is set through its own generated helper before the fragment's
    // fields.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
  }

  /**
   * Static so a single field can be set without building the whole injector. The same holds for
   * each helper below.
   */
  public static void injectCapabilities(CreateContactGroupPickerSelectionFragment instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectContactsImageStore(CreateContactGroupPickerSelectionFragment instance,
      ContactsImageStore contactsImageStore) {
    instance.contactsImageStore = contactsImageStore;
  }

  public static void injectContactFormatter(CreateContactGroupPickerSelectionFragment instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectContactGroupPickerCache(
      CreateContactGroupPickerSelectionFragment instance,
      ContactGroupPickerCache contactGroupPickerCache) {
    instance.contactGroupPickerCache = contactGroupPickerCache;
  }

  public static void injectContactsManager(CreateContactGroupPickerSelectionFragment instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }
}
