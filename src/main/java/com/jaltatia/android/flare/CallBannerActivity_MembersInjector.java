/*
 * Fills the injected fields of a CallBannerActivity from three providers given at construction.
 * Each provider's get() is called only when injectMembers runs, not when the injector is built.
 * The Android injector declared on the Dagger base class is set first, through that class's own
 * injector, and then the two fields declared on CallBannerActivity. The static inject methods each
 * write one field and need no injector instance.
 */
package com.jaltatia.android.flare;

import com.jaltatia.android.flare.calls.banner.CallBannerManager;
import com.jaltatia.android.flare.tts.TtsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the Android injector inherited from the Dagger activity base class, then the call banner
 * manager and the TTS manager declared on CallBannerActivity. Subclass injectors call the static
 * helpers below for these two fields.
 */
public final class CallBannerActivity_MembersInjector implements MembersInjector<CallBannerActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallBannerManager> callBannerManagerProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  public CallBannerActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callBannerManagerProvider = callBannerManagerProvider;
    this.ttsManagerProvider = ttsManagerProvider;
  }

  /**
   * Does the same as the constructor; it exists so that callers can use a factory method.
   */
  public static MembersInjector<CallBannerActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider) {
    return new CallBannerActivity_MembersInjector(androidInjectorProvider, callBannerManagerProvider, ttsManagerProvider);
  }

  @Override
  public void injectMembers(CallBannerActivity instance) {
    // Superclass members are injected before this class's own fields.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCallBannerManager(instance, callBannerManagerProvider.get());
    injectTtsManager(instance, ttsManagerProvider.get());
  }

  /**
   * The fields are protected, so this class can write them only because it is in the same package
   * as CallBannerActivity.
   */
  public static void injectCallBannerManager(CallBannerActivity instance,
      CallBannerManager callBannerManager) {
    instance.callBannerManager = callBannerManager;
  }

  public static void injectTtsManager(CallBannerActivity instance, TtsManager ttsManager) {
    instance.ttsManager = ttsManager;
  }
}
