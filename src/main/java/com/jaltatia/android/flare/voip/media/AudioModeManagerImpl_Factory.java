/*
 * Builds an AudioModeManagerImpl in two steps: newInstance calls the empty constructor, then get
 * fills the four injected fields and registers the instance for lifecycle events through the
 * static helpers of AudioModeManagerImpl_MembersInjector. Each get call asks every provider again
 * and returns a new instance, because this factory keeps no instance of its own.
 */
package com.jaltatia.android.flare.voip.media;

import android.media.AudioManager;

import com.jaltatia.android.flare.ApplicationLifecycleNotifier;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioModeManagerImpl_Factory implements Factory<AudioModeManagerImpl> {
  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<ApplicationLifecycleNotifier> notifierProvider;

  public AudioModeManagerImpl_Factory(
      Provider<AudioManager> audioManagerProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<ApplicationLifecycleNotifier> notifierProvider) {
    this.audioManagerProvider = audioManagerProvider;
    this.cellularCallsObserverProvider = cellularCallsObserverProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
    this.notifierProvider = notifierProvider;
  }

  /**
   * The session provider is wrapped with DoubleCheck.lazy and not resolved here.
   * VoipSessionProvider is only obtained the first time determineAudioMode calls get() on it, and
   * the same object is reused after that.
   */
  @Override
  public AudioModeManagerImpl get() {
    AudioModeManagerImpl instance = newInstance();
    AudioModeManagerImpl_MembersInjector.injectAudioManager(instance, audioManagerProvider.get());
    AudioModeManagerImpl_MembersInjector.injectCellularCallsObserver(
        instance, cellularCallsObserverProvider.get());
    AudioModeManagerImpl_MembersInjector.injectVoipSessionProvider(
        instance, DoubleCheck.lazy(voipSessionProvider));
    AudioModeManagerImpl_MembersInjector.injectAudioDeviceManager(
        instance, audioDeviceManagerProvider.get());
    // Registration comes last because lifecycle callbacks lead to updateAudioMode. That method
    // reads audioManager, cellularCallsObserver, voipSessionProvider and audioDeviceManager, so
    // registering earlier could let a callback find one of them still null.
    AudioModeManagerImpl_MembersInjector.injectRegisterForActivityLifecycleEvents(
        instance, notifierProvider.get());
    return instance;
  }

  /**
   * Only stores the five providers; nothing is resolved until get is called.
   */
  public static AudioModeManagerImpl_Factory create(
      Provider<AudioManager> audioManagerProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<ApplicationLifecycleNotifier> notifierProvider) {
    return new AudioModeManagerImpl_Factory(
        audioManagerProvider,
        cellularCallsObserverProvider,
        voipSessionProvider,
        audioDeviceManagerProvider,
        notifierProvider);
  }

  public static AudioModeManagerImpl newInstance() {
    return new AudioModeManagerImpl();
  }
}
