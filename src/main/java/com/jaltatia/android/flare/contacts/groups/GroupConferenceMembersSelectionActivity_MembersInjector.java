/*
 * Injects GroupConferenceMembersSelectionActivity from five Dagger providers. The constructor or
 * create only stores the providers. injectMembers resolves each one, filling fields from the base
 * class down to the subclass. The android injector is set through DaggerAppCompatActivity's
 * injector, and the call banner and TTS managers through CallBannerActivity's injector. The
 * activity's own two fields are set last through the static setters here. Because the base class
 * setters are reused, changes to CallBannerActivity's injected fields carry over without edits in
 * this class.
 */
package com.jaltatia.android.flare.contacts.groups;

import com.jaltatia.android.flare.CallBannerActivity_MembersInjector;
import com.jaltatia.android.flare.calls.banner.CallBannerManager;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.tts.TtsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class GroupConferenceMembersSelectionActivity_MembersInjector implements MembersInjector<GroupConferenceMembersSelectionActivity> {
  /**
   * Each provider is asked for a value only inside injectMembers, so creating this injector
   * resolves nothing.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallBannerManager> callBannerManagerProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  public GroupConferenceMembersSelectionActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider,
      Provider<ContactsManager> contactsManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callBannerManagerProvider = callBannerManagerProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
    this.contactsManagerProvider = contactsManagerProvider;
  }

  /**
   * Same result as the constructor, exposed as a MembersInjector for callers that need only the
   * interface.
   */
  public static MembersInjector<GroupConferenceMembersSelectionActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider,
      Provider<ContactsManager> contactsManagerProvider) {
    return new GroupConferenceMembersSelectionActivity_MembersInjector(
        androidInjectorProvider,
        callBannerManagerProvider,
        ttsManagerProvider,
        contactGroupPickerCacheProvider,
        contactsManagerProvider);
  }

  @Override
  public void injectMembers(GroupConferenceMembersSelectionActivity instance) {
    // Base class fields come first: the DaggerAppCompatActivity injector, then
    // CallBannerActivity's two managers.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    CallBannerActivity_MembersInjector.injectCallBannerManager(instance, callBannerManagerProvider.get());
    CallBannerActivity_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    // The contactGroupPickerCache field must be set before onCreate, which clears the cache on
    // first launch.
    injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
  }

  /**
   * The field is written directly with no null check, so a null value is stored as given.
   */
  public static void injectContactGroupPickerCache(
      GroupConferenceMembersSelectionActivity instance,
      ContactGroupPickerCache contactGroupPickerCache) {
    instance.contactGroupPickerCache = contactGroupPickerCache;
  }

  /**
   * Same direct assignment for the contacts manager, which is injected but not read in the
   * activity's shown methods.
   */
  public static void injectContactsManager(
      GroupConferenceMembersSelectionActivity instance, ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }
}
