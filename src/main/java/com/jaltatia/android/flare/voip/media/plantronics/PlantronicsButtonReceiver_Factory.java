/*
 * Builds the headset button receiver with its no-argument constructor and then sets its three
 * injected fields through the members injector's static methods. Each get() call resolves every
 * provider again and returns a fresh receiver. The receiver's listener set is static, so all
 * receivers built here share it.
 */
package com.jaltatia.android.flare.voip.media.plantronics;

import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlantronicsButtonReceiver_Factory implements Factory<PlantronicsButtonReceiver> {
  /**
   * Held as providers so that each dependency is resolved on every get() call.
   */
  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<IncomingCallProvider> incomingCallProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  public PlantronicsButtonReceiver_Factory(
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<IncomingCallProvider> incomingCallProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider) {
    this.voipSessionProvider = voipSessionProvider;
    this.incomingCallProvider = incomingCallProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
  }

  @Override
  public PlantronicsButtonReceiver get() {
    // Construction takes no arguments; every dependency arrives afterwards as a field assignment,
    // so the receiver is ready only after get() returns.
    PlantronicsButtonReceiver instance = newInstance();
    PlantronicsButtonReceiver_MembersInjector.injectVoipSessionProvider(
        instance, voipSessionProvider.get());
    PlantronicsButtonReceiver_MembersInjector.injectIncomingCallProvider(
        instance, incomingCallProvider.get());
    PlantronicsButtonReceiver_MembersInjector.injectAudioDeviceManager(
        instance, audioDeviceManagerProvider.get());
    return instance;
  }

  public static PlantronicsButtonReceiver_Factory create(
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<IncomingCallProvider> incomingCallProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider) {
    return new PlantronicsButtonReceiver_Factory(
        voipSessionProvider, incomingCallProvider, audioDeviceManagerProvider);
  }

  /**
   * Returns a receiver whose three fields are unset; they must be injected before it handles a
   * hook press.
   */
  public static PlantronicsButtonReceiver newInstance() {
    return new PlantronicsButtonReceiver();
  }
}
