/*
 * Gives AudioOutputPickerFragment its AudioDeviceManager for Dagger, taking a fresh value from the
 * provider on each injection and writing it straight into the fragment's protected field.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.voip.media.AudioDeviceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioOutputPickerFragment_MembersInjector implements MembersInjector<AudioOutputPickerFragment> {
  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  public AudioOutputPickerFragment_MembersInjector(
      Provider<AudioDeviceManager> audioDeviceManagerProvider) {
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
  }

  public static MembersInjector<AudioOutputPickerFragment> create(
      Provider<AudioDeviceManager> audioDeviceManagerProvider) {
    return new AudioOutputPickerFragment_MembersInjector(audioDeviceManagerProvider);
  }

  @Override
  public void injectMembers(AudioOutputPickerFragment instance) {
    // Each call asks the provider again, so what is injected depends on how that provider is
    // scoped.
    injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
  }

  public static void injectAudioDeviceManager(AudioOutputPickerFragment instance,
      AudioDeviceManager audioDeviceManager) {
    instance.audioDeviceManager = audioDeviceManager;
  }
}
