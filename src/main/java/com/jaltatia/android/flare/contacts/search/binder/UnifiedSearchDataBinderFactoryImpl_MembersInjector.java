/*
 * Fills the seven dependency fields of a UnifiedSearchDataBinderFactoryImpl from javax.inject
 * providers. The constructor or the static create method captures one Provider per dependency.
 * injectMembers then pulls a value from each with get() and passes it to the matching static
 * inject method, which writes the target's field directly. The static inject methods can also be
 * called on their own to set a single field. Because they assign fields from outside the target
 * class, those fields cannot be private.
 */
package com.jaltatia.android.flare.contacts.search.binder;

import android.content.res.Resources;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only the providers; nothing is resolved until injectMembers runs, so every injection uses
 * whatever the providers return at that moment.
 */
public final class UnifiedSearchDataBinderFactoryImpl_MembersInjector implements MembersInjector<UnifiedSearchDataBinderFactoryImpl> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<BuddyPresenceManager> buddyPresenceManagerProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;

  private final Provider<MultimediaMessagingManager> messagingManagerProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  /**
   * Stores the providers as given, without calling any of them, so a provider that cannot yet
   * supply a value only fails once injectMembers is called.
   */
  public UnifiedSearchDataBinderFactoryImpl_MembersInjector(Provider<Resources> resourcesProvider, Provider<ContactFormatter> contactFormatterProvider, Provider<BuddyPresenceManager> buddyPresenceManagerProvider, Provider<ContactsImageStore> contactsImageStoreProvider, Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider, Provider<MultimediaMessagingManager> messagingManagerProvider, Provider<ContactsManager> contactsManagerProvider) {  
    this.resourcesProvider = resourcesProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.buddyPresenceManagerProvider = buddyPresenceManagerProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
    this.messagingManagerProvider = messagingManagerProvider;
    this.contactsManagerProvider = contactsManagerProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor and returns the injector typed
   * as the MembersInjector interface, so callers need not name this class.
   */
  public static MembersInjector<UnifiedSearchDataBinderFactoryImpl> create(Provider<Resources> resourcesProvider, Provider<ContactFormatter> contactFormatterProvider, Provider<BuddyPresenceManager> buddyPresenceManagerProvider, Provider<ContactsImageStore> contactsImageStoreProvider, Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider, Provider<MultimediaMessagingManager> messagingManagerProvider, Provider<ContactsManager> contactsManagerProvider){
      return new UnifiedSearchDataBinderFactoryImpl_MembersInjector(resourcesProvider, contactFormatterProvider, buddyPresenceManagerProvider, contactsImageStoreProvider, contactGroupPickerCacheProvider, messagingManagerProvider, contactsManagerProvider);
  }

  /**
   * Calls get() once on each provider per injection, in field order from resources to
   * contactsManager; if one throws, the fields set before it stay set and the rest are left as
   * they were.
   */
  @Override
  public void injectMembers(UnifiedSearchDataBinderFactoryImpl instance) {
    injectResources(instance, resourcesProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectBuddyPresenceManager(instance, buddyPresenceManagerProvider.get());
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
    injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
    injectMessagingManager(instance, messagingManagerProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
  }

  /**
   * Besides carrying the ApplicationResources annotation, it does the same plain assignment as the
   * other inject methods, and a null argument is stored as-is because nothing is checked.
   */
  @ApplicationResources
  public static void injectResources(UnifiedSearchDataBinderFactoryImpl instance, Resources resources) {
    instance.resources = resources;
  }

  /**
   * Overwrites any earlier value, so calling it again on an already injected instance replaces the
   * formatter.
   */
  public static void injectContactFormatter(UnifiedSearchDataBinderFactoryImpl instance, ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectBuddyPresenceManager(UnifiedSearchDataBinderFactoryImpl instance, BuddyPresenceManager buddyPresenceManager) {
    instance.buddyPresenceManager = buddyPresenceManager;
  }

  public static void injectContactsImageStore(UnifiedSearchDataBinderFactoryImpl instance, ContactsImageStore contactsImageStore) {
    instance.contactsImageStore = contactsImageStore;
  }

  public static void injectContactGroupPickerCache(UnifiedSearchDataBinderFactoryImpl instance, ContactGroupPickerCache contactGroupPickerCache) {
    instance.contactGroupPickerCache = contactGroupPickerCache;
  }

  public static void injectMessagingManager(UnifiedSearchDataBinderFactoryImpl instance, MultimediaMessagingManager messagingManager) {
    instance.messagingManager = messagingManager;
  }

  public static void injectContactsManager(UnifiedSearchDataBinderFactoryImpl instance, ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }
}
