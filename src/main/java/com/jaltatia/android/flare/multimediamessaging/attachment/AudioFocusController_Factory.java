/*
 * Builds AudioFocusController instances for dependency injection, taking the AudioManager from a
 * provider.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import android.media.AudioManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioFocusController_Factory implements Factory<AudioFocusController> {
  private final Provider<AudioManager> audioManagerProvider;

  public AudioFocusController_Factory(Provider<AudioManager> audioManagerProvider) {
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public AudioFocusController get() {
    return newInstance(audioManagerProvider.get());
  }

  public static AudioFocusController_Factory create(
      Provider<AudioManager> audioManagerProvider) {
    return new AudioFocusController_Factory(audioManagerProvider);
  }

  /**
   * Direct construction without a provider.
   */
  public static AudioFocusController newInstance(AudioManager audioManager) {
    return new AudioFocusController(audioManager);
  }
}
