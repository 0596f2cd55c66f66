/*
 * Sets the two injected fields of VoipVideoCallController from Dagger providers. injectMembers
 * calls get() on each provider and passes the value to a static helper that assigns the field
 * directly, which works because the fields are protected and this class is in the same package.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoipVideoCallController_MembersInjector implements MembersInjector<VoipVideoCallController> {
  private final Provider<VideoCaptureManager> videoCaptureManagerProvider;

  private final Provider<VideoUXManager> videoUXManagerProvider;

  public VoipVideoCallController_MembersInjector(
      Provider<VideoCaptureManager> videoCaptureManagerProvider,
      Provider<VideoUXManager> videoUXManagerProvider) {
    this.videoCaptureManagerProvider = videoCaptureManagerProvider;
    this.videoUXManagerProvider = videoUXManagerProvider;
  }

  public static MembersInjector<VoipVideoCallController> create(
      Provider<VideoCaptureManager> videoCaptureManagerProvider,
      Provider<VideoUXManager> videoUXManagerProvider) {
    return new VoipVideoCallController_MembersInjector(
        videoCaptureManagerProvider, videoUXManagerProvider);
  }

  /**
   * The capture manager is set before the UX manager, and each call resolves both providers again.
   */
  @Override
  public void injectMembers(VoipVideoCallController instance) {
    injectVideoCaptureManager(instance, videoCaptureManagerProvider.get());
    injectVideoUXManager(instance, videoUXManagerProvider.get());
  }

  /**
   * Usable without an injector object. It assigns whatever value is passed, null included, and
   * replaces any earlier one.
   */
  public static void injectVideoCaptureManager(VoipVideoCallController instance,
      VideoCaptureManager videoCaptureManager) {
    instance.videoCaptureManager = videoCaptureManager;
  }

  public static void injectVideoUXManager(VoipVideoCallController instance,
      VideoUXManager videoUXManager) {
    instance.videoUXManager = videoUXManager;
  }
}
