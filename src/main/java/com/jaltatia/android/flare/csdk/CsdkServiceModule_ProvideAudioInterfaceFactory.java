/*
 * Dagger factory for the audio interface binding. create returns one shared factory held in a
 * lazily initialized holder class, and each get calls the module method again.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.media.AudioInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CsdkServiceModule_ProvideAudioInterfaceFactory implements Factory<AudioInterface> {
  @Override
  public AudioInterface get() {
    return provideAudioInterface();
  }

  public static CsdkServiceModule_ProvideAudioInterfaceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AudioInterface provideAudioInterface() {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(CsdkServiceModule.provideAudioInterface());
  }

  private static final class InstanceHolder {
    private static final CsdkServiceModule_ProvideAudioInterfaceFactory INSTANCE = new CsdkServiceModule_ProvideAudioInterfaceFactory();
  }
}
