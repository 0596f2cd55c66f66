/*
 * Fills the injected members of an existing AudioModeManagerImpl. injectMembers does it all at
 * once with the stored providers, and the static inject methods, which
 * AudioModeManagerImpl_Factory also calls, do it one member at a time. The static methods assign
 * the protected fields directly, which works because this class is in the same package as
 * AudioModeManagerImpl. The last step calls registerForActivityLifecycleEvents instead of setting
 * a field, so it belongs after the field assignments.
 */
package com.jaltatia.android.flare.voip.media;

import android.media.AudioManager;

import com.jaltatia.android.flare.ApplicationLifecycleNotifier;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class AudioModeManagerImpl_MembersInjector
    implements MembersInjector<AudioModeManagerImpl> {
  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<ApplicationLifecycleNotifier> notifierProvider;

  public AudioModeManagerImpl_MembersInjector(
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

  public static MembersInjector<AudioModeManagerImpl> create(
      Provider<AudioManager> audioManagerProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<ApplicationLifecycleNotifier> notifierProvider) {
    return new AudioModeManagerImpl_MembersInjector(
        audioManagerProvider,
        cellularCallsObserverProvider,
        voipSessionProvider,
        audioDeviceManagerProvider,
        notifierProvider);
  }

  /**
   * Every call resolves each provider anew and calls registerForActivityLifecycleEvents again, so
   * injecting the same instance twice also hands it to the notifier twice. Fields are set first
   * and registration comes last, in the same order as the factory, because lifecycle callbacks
   * reach updateAudioMode, which reads these fields.
   */
  @Override
  public void injectMembers(AudioModeManagerImpl instance) {
    injectAudioManager(instance, audioManagerProvider.get());
    injectCellularCallsObserver(instance, cellularCallsObserverProvider.get());
    // Each injection makes a new DoubleCheck wrapper. The wrapper defers the VoipSessionProvider
    // lookup until its first get() and returns the cached result from then on.
    injectVoipSessionProvider(instance, DoubleCheck.lazy(voipSessionProvider));
    injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
    injectRegisterForActivityLifecycleEvents(instance, notifierProvider.get());
  }

  public static void injectAudioManager(AudioModeManagerImpl instance, AudioManager audioManager) {
    instance.audioManager = audioManager;
  }

  public static void injectCellularCallsObserver(
      AudioModeManagerImpl instance, CellularCallsObserver cellularCallsObserver) {
    instance.cellularCallsObserver = cellularCallsObserver;
  }

  public static void injectVoipSessionProvider(
      AudioModeManagerImpl instance, Lazy<VoipSessionProvider> voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectAudioDeviceManager(
      AudioModeManagerImpl instance, AudioDeviceManager audioDeviceManager) {
    instance.audioDeviceManager = audioDeviceManager;
  }

  /**
   * Passes the notifier to the instance's own method, which adds the instance as a lifecycle
   * listener; the notifier itself is not kept.
   */
  public static void injectRegisterForActivityLifecycleEvents(
      AudioModeManagerImpl instance, ApplicationLifecycleNotifier notifier) {
    instance.registerForActivityLifecycleEvents(notifier);
  }
}
