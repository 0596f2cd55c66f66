/*
 * Sets the dialog fragment's injected fields from providers. The Android injector held by the base
 * DaggerAppCompatDialogFragment is set first, then the presence manager and the text-to-speech
 * manager.
 */
package com.jaltatia.android.flare.presence;

import com.jaltatia.android.flare.tts.TtsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

public final class SelfPresenceDialogFragment_MembersInjector
    implements MembersInjector<SelfPresenceDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SelfPresenceManager> selfPresenceManagerProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  public SelfPresenceDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SelfPresenceManager> selfPresenceManagerProvider,
      Provider<TtsManager> ttsManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.selfPresenceManagerProvider = selfPresenceManagerProvider;
    this.ttsManagerProvider = ttsManagerProvider;
  }

  public static MembersInjector<SelfPresenceDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SelfPresenceManager> selfPresenceManagerProvider,
      Provider<TtsManager> ttsManagerProvider) {
    return new SelfPresenceDialogFragment_MembersInjector(
        androidInjectorProvider, selfPresenceManagerProvider, ttsManagerProvider);
  }

  @Override
  public void injectMembers(SelfPresenceDialogFragment instance) {
    // The base class's injector field is filled before this class's own fields.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    // onViewCreated and onResume read these fields, so injection must run before the view is
    // created. DaggerAppCompatDialogFragment does this in onAttach.
    injectSelfPresenceManager(instance, selfPresenceManagerProvider.get());
    injectTtsManager(instance, ttsManagerProvider.get());
  }

  /**
   * Static setters write the protected fields directly, which the shared package allows.
   */
  public static void injectSelfPresenceManager(
      SelfPresenceDialogFragment instance, SelfPresenceManager selfPresenceManager) {
    instance.selfPresenceManager = selfPresenceManager;
  }

  public static void injectTtsManager(SelfPresenceDialogFragment instance, TtsManager ttsManager) {
    instance.ttsManager = ttsManager;
  }
}
