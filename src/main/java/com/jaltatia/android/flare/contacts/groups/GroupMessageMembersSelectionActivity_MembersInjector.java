/*
 * Dagger members injector that fills the activity's three @Inject fields, plus the base activity's
 * Android injector, from providers. injectMembers takes one value from each provider in a fixed
 * order: the base injector first, then the contacts manager, the picker cache and the messaging
 * manager. The static inject methods assign the protected fields directly, which works because
 * this class is in the same package as the activity. The fields must be filled before the
 * activity's onCreate reads them.
 */
package com.jaltatia.android.flare.contacts.groups;

import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class GroupMessageMembersSelectionActivity_MembersInjector
    implements MembersInjector<GroupMessageMembersSelectionActivity> {
  /**
   * Provider for the base class's DispatchingAndroidInjector, passed on to
   * DaggerAppCompatActivity_MembersInjector rather than stored on the activity here.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;

  private final Provider<MultimediaMessagingManager> messagingManagerProvider;

  public GroupMessageMembersSelectionActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
    this.messagingManagerProvider = messagingManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<GroupMessageMembersSelectionActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider) {
    return new GroupMessageMembersSelectionActivity_MembersInjector(
        androidInjectorProvider,
        contactsManagerProvider,
        contactGroupPickerCacheProvider,
        messagingManagerProvider);
  }

  /**
   * Calls get() on each provider once per injection, so whether the activity shares instances with
   * others depends on each provider's scope.
   */
  @Override
  public void injectMembers(GroupMessageMembersSelectionActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
    injectMessagingManager(instance, messagingManagerProvider.get());
  }

  /**
   * Each static setter assigns one field with no null check; injectMembers calls all three after
   * the base injector.
   */
  public static void injectContactsManager(
      GroupMessageMembersSelectionActivity instance, ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectContactGroupPickerCache(
      GroupMessageMembersSelectionActivity instance,
      ContactGroupPickerCache contactGroupPickerCache) {
    instance.contactGroupPickerCache = contactGroupPickerCache;
  }

  public static void injectMessagingManager(
      GroupMessageMembersSelectionActivity instance, MultimediaMessagingManager messagingManager) {
    instance.messagingManager = messagingManager;
  }
}
