/*
 * Fills the four injected fields of a VideoMidCallControlsDialog from Dagger providers. The
 * constructor, or the equivalent static create factory, keeps one Provider per dependency.
 * injectMembers then asks each provider for a value and passes it to a static setter that writes
 * the matching field on the dialog. The setters take a value directly rather than a provider, so a
 * caller can set a single field on its own.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each provider field pairs with exactly one injected dialog field and one static setter below.
 */
public final class VideoMidCallControlsDialog_MembersInjector implements MembersInjector<VideoMidCallControlsDialog> {
  private final Provider<VideoCaptureManager> videoCaptureManagerProvider;

  private final Provider<VideoUXManager> videoUXManagerProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  public VideoMidCallControlsDialog_MembersInjector(
      Provider<VideoCaptureManager> videoCaptureManagerProvider,
      Provider<VideoUXManager> videoUXManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
    this.videoCaptureManagerProvider = videoCaptureManagerProvider;
    this.videoUXManagerProvider = videoUXManagerProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.cameraAvailabilityManagerProvider = cameraAvailabilityManagerProvider;
  }

  /**
   * Static factory that only forwards to the constructor, with the providers in the same order.
   */
  public static MembersInjector<VideoMidCallControlsDialog> create(
      Provider<VideoCaptureManager> videoCaptureManagerProvider,
      Provider<VideoUXManager> videoUXManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
    return new VideoMidCallControlsDialog_MembersInjector(videoCaptureManagerProvider, videoUXManagerProvider, voipSessionProvider, cameraAvailabilityManagerProvider);
  }

  /**
   * Provider.get() is called once per field on every injectMembers call; whether the same object
   * comes back each time depends on how that provider is bound.
   */
  @Override
  public void injectMembers(VideoMidCallControlsDialog instance) {
    injectVideoCaptureManager(instance, videoCaptureManagerProvider.get());
    injectVideoUXManager(instance, videoUXManagerProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
  }

  public static void injectVideoCaptureManager(VideoMidCallControlsDialog instance,
      VideoCaptureManager videoCaptureManager) {
    // Writes the field directly instead of through a setter, so the dialog must keep this field
    // non-private and in the same package.
    instance.videoCaptureManager = videoCaptureManager;
  }

  public static void injectVideoUXManager(VideoMidCallControlsDialog instance,
      VideoUXManager videoUXManager) {
    instance.videoUXManager = videoUXManager;
  }

  public static void injectVoipSessionProvider(VideoMidCallControlsDialog instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectCameraAvailabilityManager(VideoMidCallControlsDialog instance,
      CameraAvailabilityManager cameraAvailabilityManager) {
    instance.cameraAvailabilityManager = cameraAvailabilityManager;
  }
}
