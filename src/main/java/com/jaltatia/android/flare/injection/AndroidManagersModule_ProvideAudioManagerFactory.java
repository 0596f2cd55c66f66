/*
 * Dagger provider for AudioManager. It keeps one AndroidManagersModule and asks it again for the
 * service on each get(); create() is the static way to build one.
 */
package com.jaltatia.android.flare.injection;

import android.media.AudioManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideAudioManagerFactory implements Factory<AudioManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideAudioManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public AudioManager get() {
    return provideAudioManager(module);
  }

  public static AndroidManagersModule_ProvideAudioManagerFactory create(AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideAudioManagerFactory(module);
  }

  /**
   * Throws NullPointerException when the module's lookup yields null, so injection fails at this
   * point.
   */
  public static AudioManager provideAudioManager(AndroidManagersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioManager());
  }
}
