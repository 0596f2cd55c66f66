/*
 * Fills AudioManagerReporter's two injected fields: injectMembers asks each provider for a value
 * on every call and assigns it through the static setters, which can also be called directly with
 * values already in hand.
 */
package com.jaltatia.android.flare.devtools;

import android.media.AudioManager;

import com.jaltatia.clientservices.media.AudioInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioManagerReporter_MembersInjector implements MembersInjector<AudioManagerReporter> {
  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<AudioInterface> audioInterfaceProvider;

  public AudioManagerReporter_MembersInjector(Provider<AudioManager> audioManagerProvider, Provider<AudioInterface> audioInterfaceProvider) {
    this.audioManagerProvider = audioManagerProvider;
    this.audioInterfaceProvider = audioInterfaceProvider;
  }

  public static MembersInjector<AudioManagerReporter> create(Provider<AudioManager> audioManagerProvider, Provider<AudioInterface> audioInterfaceProvider) {
    return new AudioManagerReporter_MembersInjector(audioManagerProvider, audioInterfaceProvider);
  }

  @Override
  public void injectMembers(AudioManagerReporter instance) {
    // A provider's get runs once per injectMembers call, so whether the same instance comes back
    // each time depends on the provider's scoping.
    injectAudioManager(instance, audioManagerProvider.get());
    injectAudioInterface(instance, audioInterfaceProvider.get());
  }

  public static void injectAudioManager(AudioManagerReporter instance, AudioManager audioManager) {
    // Assigns the protected field directly, which works because this class is in the reporter's
    // package.
    instance.audioManager = audioManager;
  }

  public static void injectAudioInterface(AudioManagerReporter instance, AudioInterface audioInterface) {
    instance.audioInterface = audioInterface;
  }
}
