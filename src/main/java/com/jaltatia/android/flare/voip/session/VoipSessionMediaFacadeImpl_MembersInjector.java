/*
 * Fills the four @Inject fields of an already constructed VoipSessionMediaFacadeImpl. The static
 * inject methods write each field directly, which works because the fields are protected and this
 * class is in the same package. The factory calls these setters one at a time after construction.
 * injectMembers instead resolves all four providers itself and applies them in declaration order.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.VideoUXManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoipSessionMediaFacadeImpl_MembersInjector implements MembersInjector<VoipSessionMediaFacadeImpl> {
  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<VideoCaptureManager> videoCaptureManagerProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<VideoUXManager> videoUXManagerProvider;

  public VoipSessionMediaFacadeImpl_MembersInjector(
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<VideoCaptureManager> videoCaptureManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VideoUXManager> videoUXManagerProvider) {
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
    this.videoCaptureManagerProvider = videoCaptureManagerProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.videoUXManagerProvider = videoUXManagerProvider;
  }

  /**
   * Stores the providers without calling them; no dependency is fetched until injectMembers runs.
   */
  public static MembersInjector<VoipSessionMediaFacadeImpl> create(
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<VideoCaptureManager> videoCaptureManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VideoUXManager> videoUXManagerProvider) {
    return new VoipSessionMediaFacadeImpl_MembersInjector(audioDeviceManagerProvider, videoCaptureManagerProvider, voipSessionProvider, videoUXManagerProvider);
  }

  @Override
  public void injectMembers(VoipSessionMediaFacadeImpl instance) {
    // Each provider is resolved at call time in this order. If one get() throws, the fields set
    // before it stay set and the later ones stay null.
    injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
    injectVideoCaptureManager(instance, videoCaptureManagerProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectVideoUXManager(instance, videoUXManagerProvider.get());
  }

  /**
   * Plain assignment: any existing value is overwritten and the argument is not checked, so a null
   * here leaves the facade with a null manager.
   */
  public static void injectAudioDeviceManager(VoipSessionMediaFacadeImpl instance, AudioDeviceManager audioDeviceManager) {
    instance.audioDeviceManager = audioDeviceManager;
  }

  public static void injectVideoCaptureManager(VoipSessionMediaFacadeImpl instance, VideoCaptureManager videoCaptureManager) {
    instance.videoCaptureManager = videoCaptureManager;
  }

  /**
   * Receives the resolved VoipSessionProvider itself, not the Provider wrapper that the factory
   * and this class keep under a similar name.
   */
  public static void injectVoipSessionProvider(VoipSessionMediaFacadeImpl instance, VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectVideoUXManager(VoipSessionMediaFacadeImpl instance, VideoUXManager videoUXManager) {
    instance.videoUXManager = videoUXManager;
  }
}
