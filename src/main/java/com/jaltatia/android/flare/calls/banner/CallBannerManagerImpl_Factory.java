/*
 * Dagger factory that builds a CallBannerManagerImpl with its no-argument constructor and then
 * sets its three injected fields from the stored providers. Each get() creates a new instance and
 * resolves every provider again. The field stores go through CallBannerManagerImpl_MembersInjector
 * in a fixed order: notifier, then session provider, then video manager.
 */
package com.jaltatia.android.flare.calls.banner;

import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallBannerManagerImpl_Factory implements Factory<CallBannerManagerImpl> {
  private final Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<VideoUXManager> videoUXManagerProvider;

  public CallBannerManagerImpl_Factory(
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VideoUXManager> videoUXManagerProvider) {
    this.voipSessionStartedNotifierProvider = voipSessionStartedNotifierProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.videoUXManagerProvider = videoUXManagerProvider;
  }

  /**
   * The fields are set after construction, so the constructor body cannot use them.
   */
  @Override
  public CallBannerManagerImpl get() {
    CallBannerManagerImpl instance = newInstance();
    CallBannerManagerImpl_MembersInjector.injectVoipSessionStartedNotifier(instance, voipSessionStartedNotifierProvider.get());
    CallBannerManagerImpl_MembersInjector.injectVoipSessionProvider(instance, voipSessionProvider.get());
    CallBannerManagerImpl_MembersInjector.injectVideoUXManager(instance, videoUXManagerProvider.get());
    return instance;
  }

  /**
   * Static factory that forwards the three providers unchanged.
   */
  public static CallBannerManagerImpl_Factory create(
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VideoUXManager> videoUXManagerProvider) {
    return new CallBannerManagerImpl_Factory(voipSessionStartedNotifierProvider, voipSessionProvider, videoUXManagerProvider);
  }

  /**
   * Bare construction with no injection; a caller using it must set the three fields itself before
   * the manager is used.
   */
  public static CallBannerManagerImpl newInstance() {
    return new CallBannerManagerImpl();
  }
}
