/*
 * Fills the injected fields of a VoipMediaStatisticsActivity, including those declared by the
 * classes it extends. injectMembers takes values from four providers in a fixed order. The Android
 * injector is set through DaggerAppCompatActivity's injector, and the banner and TTS managers
 * through CallBannerActivity's injector. Only the session provider is written here. The
 * constructor and create both just store the providers.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.calls.banner.CallBannerManager;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class VoipMediaStatisticsActivity_MembersInjector implements MembersInjector<VoipMediaStatisticsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallBannerManager> callBannerManagerProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  public VoipMediaStatisticsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callBannerManagerProvider = callBannerManagerProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.voipSessionProvider = voipSessionProvider;
  }

  public static MembersInjector<VoipMediaStatisticsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider) {
    return new VoipMediaStatisticsActivity_MembersInjector(androidInjectorProvider, callBannerManagerProvider, ttsManagerProvider, voipSessionProvider);
  }

  /**
   * Superclass fields are filled first, in the order of the class hierarchy, and the field
   * declared by this activity comes last.
   */
  @Override
  public void injectMembers(VoipMediaStatisticsActivity instance) {
    // Delegating to the superclass injectors keeps this class from writing their fields itself;
    // those injectors own that access.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    com.jaltatia.android.flare.CallBannerActivity_MembersInjector.injectCallBannerManager(instance, callBannerManagerProvider.get());
    com.jaltatia.android.flare.CallBannerActivity_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
  }

  public static void injectVoipSessionProvider(VoipMediaStatisticsActivity instance,
      VoipSessionProvider voipSessionProvider) {
    // A direct field write, which is why voipSessionProvider in the activity is protected rather
    // than private.
    instance.voipSessionProvider = voipSessionProvider;
  }
}
