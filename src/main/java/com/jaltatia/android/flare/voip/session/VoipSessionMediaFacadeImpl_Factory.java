/*
 * Builds VoipSessionMediaFacadeImpl instances for Dagger. It holds one Provider per injected
 * field. On each get() it constructs a bare instance and then fills its fields through the members
 * injector's static setters. Because the providers are queried inside get(), each request fetches
 * its dependencies from them again, and whether those dependencies are shared depends on the
 * providers themselves.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.VideoUXManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoipSessionMediaFacadeImpl_Factory implements Factory<VoipSessionMediaFacadeImpl> {
  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<VideoCaptureManager> videoCaptureManagerProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<VideoUXManager> videoUXManagerProvider;

  public VoipSessionMediaFacadeImpl_Factory(
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<VideoCaptureManager> videoCaptureManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VideoUXManager> videoUXManagerProvider) {
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
    this.videoCaptureManagerProvider = videoCaptureManagerProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.videoUXManagerProvider = videoUXManagerProvider;
  }

  @Override
  public VoipSessionMediaFacadeImpl get() {
    // newInstance leaves all four fields null, so the four inject calls below must all run before
    // the instance is returned.
    VoipSessionMediaFacadeImpl instance = newInstance();
    VoipSessionMediaFacadeImpl_MembersInjector.injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
    VoipSessionMediaFacadeImpl_MembersInjector.injectVideoCaptureManager(instance, videoCaptureManagerProvider.get());
    // The field here is a Provider despite its name; get() yields the VoipSessionProvider that is
    // stored on the facade.
    VoipSessionMediaFacadeImpl_MembersInjector.injectVoipSessionProvider(instance, voipSessionProvider.get());
    VoipSessionMediaFacadeImpl_MembersInjector.injectVideoUXManager(instance, videoUXManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; none of them is called until get() runs.
   */
  public static VoipSessionMediaFacadeImpl_Factory create(
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<VideoCaptureManager> videoCaptureManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VideoUXManager> videoUXManagerProvider) {
    return new VoipSessionMediaFacadeImpl_Factory(audioDeviceManagerProvider, videoCaptureManagerProvider, voipSessionProvider, videoUXManagerProvider);
  }

  /**
   * Skips injection entirely, so a caller using this directly must set all four fields itself.
   */
  public static VoipSessionMediaFacadeImpl newInstance() {
    return new VoipSessionMediaFacadeImpl();
  }
}
