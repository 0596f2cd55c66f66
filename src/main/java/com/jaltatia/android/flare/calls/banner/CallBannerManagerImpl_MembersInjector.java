/*
 * Sets the three call-related dependencies of a CallBannerManagerImpl by writing straight into its
 * fields. An injector made through create holds one Provider per dependency. Each time
 * injectMembers runs, it asks every provider for a value and assigns it. The static inject methods
 * instead set a single field from a value the caller already has. The injector keeps no state
 * beyond the three providers.
 */
package com.jaltatia.android.flare.calls.banner;

import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallBannerManagerImpl_MembersInjector implements MembersInjector<CallBannerManagerImpl> {
  private final Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<VideoUXManager> videoUXManagerProvider;

  /**
   * Only stores the providers and never calls them here, so nothing is resolved until
   * injectMembers runs.
   */
  public CallBannerManagerImpl_MembersInjector(
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VideoUXManager> videoUXManagerProvider) {
    this.voipSessionStartedNotifierProvider = voipSessionStartedNotifierProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.videoUXManagerProvider = videoUXManagerProvider;
  }

  public static MembersInjector<CallBannerManagerImpl> create(
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VideoUXManager> videoUXManagerProvider) {
    return new CallBannerManagerImpl_MembersInjector(
        voipSessionStartedNotifierProvider, voipSessionProvider, videoUXManagerProvider);
  }

  @Override
  public void injectMembers(CallBannerManagerImpl instance) {
    // Each get() happens at injection time, so every injected instance receives whatever the
    // provider returns at that moment, whether shared or fresh.
    instance.voipSessionStartedNotifier = voipSessionStartedNotifierProvider.get();
    instance.voipSessionProvider = voipSessionProvider.get();
    instance.videoUXManager = videoUXManagerProvider.get();
  }

  /**
   * Lets a caller that already holds the value set this one field without going through a
   * provider.
   */
  public static void injectVoipSessionStartedNotifier(
      CallBannerManagerImpl instance, VoipSessionStartedNotifier voipSessionStartedNotifier) {
    instance.voipSessionStartedNotifier = voipSessionStartedNotifier;
  }

  public static void injectVoipSessionProvider(
      CallBannerManagerImpl instance, VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectVideoUXManager(
      CallBannerManagerImpl instance, VideoUXManager videoUXManager) {
    instance.videoUXManager = videoUXManager;
  }
}
