/*
 * Fills the injected fields of RecentsDetailActivity for Dagger. It keeps one Provider per
 * dependency and, on each injectMembers call, takes a value from every provider and stores it in
 * the activity. Fields declared by the base activity classes go through their own injectors before
 * this class's recentsManager field is set.
 */
package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.android.flare.CallBannerActivity_MembersInjector;
import com.jaltatia.android.flare.calls.banner.CallBannerManager;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.tts.TtsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class RecentsDetailActivity_MembersInjector implements MembersInjector<RecentsDetailActivity> {
  /**
   * Each provider is queried once per injectMembers call. Whether the same object comes back each
   * time depends on how the binding is scoped.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallBannerManager> callBannerManagerProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  public RecentsDetailActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<RecentsManager> recentsManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callBannerManagerProvider = callBannerManagerProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.recentsManagerProvider = recentsManagerProvider;
  }

  /**
   * Same as calling the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<RecentsDetailActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<RecentsManager> recentsManagerProvider) {
    return new RecentsDetailActivity_MembersInjector(
        androidInjectorProvider,
        callBannerManagerProvider,
        ttsManagerProvider,
        recentsManagerProvider);
  }

  @Override
  public void injectMembers(RecentsDetailActivity instance) {
    // Base class fields are set first, in class-hierarchy order, then this activity's own field on
    // the next lines.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    CallBannerActivity_MembersInjector.injectCallBannerManager(
        instance, callBannerManagerProvider.get());
    CallBannerActivity_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    injectRecentsManager(instance, recentsManagerProvider.get());
  }

  /**
   * Static so that it can be called without an injector instance. It assigns the protected field
   * directly, which works because this class shares the activity's package.
   */
  public static void injectRecentsManager(RecentsDetailActivity instance, RecentsManager recentsManager) {
    instance.recentsManager = recentsManager;
  }
}
