/*
 * Fills the dependency fields of a ContactGroupPickerSelectionFragment from six javax.inject
 * Providers. The constructor and the static create factory only store the providers, so nothing is
 * fetched until injectMembers runs. Each injectMembers call asks every provider once, in a fixed
 * order: first the Android injector, handed to DaggerFragment_MembersInjector, then the fragment's
 * own five fields through the static inject helpers. Those helpers assign one field each and can
 * also be called on their own.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ContactGroupPickerSelectionFragment_MembersInjector implements MembersInjector<ContactGroupPickerSelectionFragment> {
  /**
   * Unlike the other five, this provider's value is not assigned by a helper in this class; it
   * goes through DaggerFragment_MembersInjector.injectAndroidInjector.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;

  private final Provider<MultimediaMessagingManager> messagingManagerProvider;

  /**
   * Only stores the providers; none of them is asked for a value here, so building the injector
   * has no effect on the fragment.
   */
  public ContactGroupPickerSelectionFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
    this.messagingManagerProvider = messagingManagerProvider;
  }

  /**
   * Same as the constructor; the providers must be passed in this exact order, since each is
   * stored into the field of the matching position.
   */
  public static MembersInjector<ContactGroupPickerSelectionFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider) {
    return new ContactGroupPickerSelectionFragment_MembersInjector(androidInjectorProvider, capabilitiesProvider, contactsImageStoreProvider, contactFormatterProvider, contactGroupPickerCacheProvider, messagingManagerProvider);
  }

  @Override
  public void injectMembers(ContactGroupPickerSelectionFragment instance) {
    // Each get() runs once per injected fragment; whether two fragments receive the same object
    // depends on how the binding behind that provider is scoped, not on this class.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
    injectMessagingManager(instance, messagingManagerProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's field must be reachable from this package.
   */
  public static void injectCapabilities(ContactGroupPickerSelectionFragment instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectContactsImageStore(ContactGroupPickerSelectionFragment instance,
      ContactsImageStore contactsImageStore) {
    instance.contactsImageStore = contactsImageStore;
  }

  public static void injectContactFormatter(ContactGroupPickerSelectionFragment instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectContactGroupPickerCache(ContactGroupPickerSelectionFragment instance,
      ContactGroupPickerCache contactGroupPickerCache) {
    instance.contactGroupPickerCache = contactGroupPickerCache;
  }

  public static void injectMessagingManager(ContactGroupPickerSelectionFragment instance,
      MultimediaMessagingManager messagingManager) {
    instance.messagingManager = messagingManager;
  }
}
