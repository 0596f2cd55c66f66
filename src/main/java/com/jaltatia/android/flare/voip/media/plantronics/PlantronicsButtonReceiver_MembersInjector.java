/*
 * Sets the three injected fields of an existing headset button receiver. This happens either all
 * at once through injectMembers, using values from its providers, or one field at a time through
 * the static methods, which the factory also calls. Each step is a plain assignment, so the order
 * carries no dependency.
 */
package com.jaltatia.android.flare.voip.media.plantronics;

import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlantronicsButtonReceiver_MembersInjector
    implements MembersInjector<PlantronicsButtonReceiver> {
  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<IncomingCallProvider> incomingCallProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  public PlantronicsButtonReceiver_MembersInjector(
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<IncomingCallProvider> incomingCallProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider) {
    this.voipSessionProvider = voipSessionProvider;
    this.incomingCallProvider = incomingCallProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
  }

  /**
   * Returns a new injector; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<PlantronicsButtonReceiver> create(
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<IncomingCallProvider> incomingCallProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider) {
    return new PlantronicsButtonReceiver_MembersInjector(
        voipSessionProvider, incomingCallProvider, audioDeviceManagerProvider);
  }

  @Override
  public void injectMembers(PlantronicsButtonReceiver instance) {
    // Resolves each provider at call time, so a receiver injected twice holds whatever the
    // providers return on the second call.
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectIncomingCallProvider(instance, incomingCallProvider.get());
    injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
  }

  public static void injectVoipSessionProvider(
      PlantronicsButtonReceiver instance, VoipSessionProvider voipSessionProvider) {
    // Direct assignment works because the protected field is also visible to classes in the same
    // package.
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectIncomingCallProvider(
      PlantronicsButtonReceiver instance, IncomingCallProvider incomingCallProvider) {
    instance.incomingCallProvider = incomingCallProvider;
  }

  public static void injectAudioDeviceManager(
      PlantronicsButtonReceiver instance, AudioDeviceManager audioDeviceManager) {
    instance.audioDeviceManager = audioDeviceManager;
  }
}
