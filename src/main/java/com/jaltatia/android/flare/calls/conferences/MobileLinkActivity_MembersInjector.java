package com.jaltatia.android.flare.calls.conferences;

import android.media.AudioManager;

import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fields of a MobileLinkActivity with Dagger-supplied dependencies. Four providers are
 * held from construction. injectMembers takes one value from each and writes it into the activity:
 * first the Android injector through the DaggerAppCompatActivity injector, then the VoIP session
 * provider, the audio manager and the audio device manager. The static inject methods assign the
 * activity's fields directly, so those fields must stay non-private and visible from this package.
 */
public final class MobileLinkActivity_MembersInjector implements MembersInjector<MobileLinkActivity> {
  /**
   * Providers are stored rather than values, so every injectMembers call asks for its values at
   * injection time.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  public MobileLinkActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> voipSessionProvider, Provider<AudioManager> audioManagerProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
  }

  public static MembersInjector<MobileLinkActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> voipSessionProvider, Provider<AudioManager> audioManagerProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider) {
    // Static factory with the same argument order as the constructor.
    return new MobileLinkActivity_MembersInjector(androidInjectorProvider, voipSessionProvider, audioManagerProvider, audioDeviceManagerProvider);
  }

  @Override
  public void injectMembers(MobileLinkActivity instance) {
    // The base activity's injector is set first, before this class's own three fields.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectAudioManager(instance, audioManagerProvider.get());
    injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
  }

  /**
   * Callable on its own to set a single field without going through injectMembers.
   */
  public static void injectVoipSessionProvider(MobileLinkActivity instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectAudioManager(MobileLinkActivity instance, AudioManager audioManager) {
    instance.audioManager = audioManager;
  }

  public static void injectAudioDeviceManager(MobileLinkActivity instance,
      AudioDeviceManager audioDeviceManager) {
    instance.audioDeviceManager = audioDeviceManager;
  }
}
