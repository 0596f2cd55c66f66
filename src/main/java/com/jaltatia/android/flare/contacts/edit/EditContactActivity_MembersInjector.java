/*
 * Fills EditContactActivity's injected members from four providers, calling each provider's get
 * once per injectMembers call. The base activity's Android injector is set first, then the
 * call-banner and text-to-speech managers through the parent class's injector, and finally this
 * activity's own contacts manager. The static create method builds the same injector as the
 * constructor.
 */
package com.jaltatia.android.flare.contacts.edit;

import com.jaltatia.android.flare.CallBannerActivity_MembersInjector;
import com.jaltatia.android.flare.calls.banner.CallBannerManager;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.tts.TtsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class EditContactActivity_MembersInjector implements MembersInjector<EditContactActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallBannerManager> callBannerManagerProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  public EditContactActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ContactsManager> contactsManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callBannerManagerProvider = callBannerManagerProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.contactsManagerProvider = contactsManagerProvider;
  }

  public static MembersInjector<EditContactActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ContactsManager> contactsManagerProvider) {
    return new EditContactActivity_MembersInjector(
        androidInjectorProvider,
        callBannerManagerProvider,
        ttsManagerProvider,
        contactsManagerProvider);
  }

  /**
   * The order follows the class hierarchy, so inherited members are set before this class's own
   * field.
   */
  @Override
  public void injectMembers(EditContactActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    CallBannerActivity_MembersInjector.injectCallBannerManager(
        instance, callBannerManagerProvider.get());
    CallBannerActivity_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
  }

  public static void injectContactsManager(
      EditContactActivity instance, ContactsManager contactsManager) {
    // Writes the protected field directly, which works because this injector is in the same
    // package as the activity.
    instance.contactsManager = contactsManager;
  }
}
