/*
 * Injects the activity's four members in base-to-derived order. The Android injector for
 * DaggerAppCompatActivity comes first, then the call banner manager and TTS manager through
 * CallBannerActivity's injector, and finally this activity's own VoipSessionProvider. Each
 * provider's get runs on every injectMembers call, so the values come from whatever scope those
 * providers apply.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.CallBannerActivity_MembersInjector;
import com.jaltatia.android.flare.calls.banner.CallBannerManager;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ContactPickerListActivity_MembersInjector
    implements MembersInjector<ContactPickerListActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallBannerManager> callBannerManagerProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  /**
   * Despite the name, this field is a Provider of a VoipSessionProvider, not the session provider
   * itself.
   */
  private final Provider<VoipSessionProvider> voipSessionProvider;

  public ContactPickerListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callBannerManagerProvider = callBannerManagerProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.voipSessionProvider = voipSessionProvider;
  }

  public static MembersInjector<ContactPickerListActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider) {
    return new ContactPickerListActivity_MembersInjector(androidInjectorProvider, callBannerManagerProvider, ttsManagerProvider, voipSessionProvider);
  }

  @Override
  public void injectMembers(ContactPickerListActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    CallBannerActivity_MembersInjector.injectCallBannerManager(instance, callBannerManagerProvider.get());
    CallBannerActivity_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    // The activity's own field is set last, after all inherited members are in place.
    injectVoipSessionProvider(instance, voipSessionProvider.get());
  }

  public static void injectVoipSessionProvider(ContactPickerListActivity instance,
      VoipSessionProvider voipSessionProvider) {
    // Assigns the activity's protected field directly, so that field has to stay visible within
    // the package.
    instance.voipSessionProvider = voipSessionProvider;
  }
}
