/*
 * Dagger members injector for CreateContactGroupPickerSelectionActivity that fills the activity's
 * injected fields from six providers handed over once, at construction or through create. Each
 * call to injectMembers takes a fresh get() from every provider and passes it on in a fixed order.
 * The Android injector goes first, through DaggerAppCompatActivity_MembersInjector. The call
 * banner manager and TTS manager follow, through CallBannerActivity_MembersInjector. The
 * activity's own fields come last: the picker cache, the contacts manager and the preferences. The
 * static inject helpers write straight to fields, so those fields must stay visible to this
 * package.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.CallBannerActivity_MembersInjector;
import com.jaltatia.android.flare.calls.banner.CallBannerManager;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.tts.TtsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class CreateContactGroupPickerSelectionActivity_MembersInjector
    implements MembersInjector<CreateContactGroupPickerSelectionActivity> {
  /**
   * Each provider is asked for a value on every injectMembers call, not once here, so the activity
   * receives whatever scope the binding defines.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallBannerManager> callBannerManagerProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public CreateContactGroupPickerSelectionActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callBannerManagerProvider = callBannerManagerProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<CreateContactGroupPickerSelectionActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new CreateContactGroupPickerSelectionActivity_MembersInjector(
        androidInjectorProvider, callBannerManagerProvider, ttsManagerProvider, 
        contactGroupPickerCacheProvider, contactsManagerProvider, preferencesProvider);
  }

  /**
   * Field order matters only if a setter has side effects, since the base class fields are set
   * before the ones declared on the activity itself.
   */
  @Override
  public void injectMembers(CreateContactGroupPickerSelectionActivity instance) {
    // Uses the shared helper for the dagger base activity rather than a local one, so that field
    // is set the same way for every subclass.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    CallBannerActivity_MembersInjector.injectCallBannerManager(instance, callBannerManagerProvider.get());
    CallBannerActivity_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Static so other generated code can set this single field without building a whole injector.
   */
  public static void injectContactGroupPickerCache(
      CreateContactGroupPickerSelectionActivity instance,
      ContactGroupPickerCache contactGroupPickerCache) {
    instance.contactGroupPickerCache = contactGroupPickerCache;
  }

  public static void injectContactsManager(CreateContactGroupPickerSelectionActivity instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  /**
   * The qualifier is repeated on the helper so it is clear which SharedPreferences binding fills
   * this field.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(CreateContactGroupPickerSelectionActivity instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
