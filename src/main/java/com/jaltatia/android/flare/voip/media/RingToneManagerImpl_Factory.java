/*
 * Dagger factory for RingToneManagerImpl. The constructor only stores providers. Each get builds a
 * new instance with the no-argument constructor, injects every field from its provider, and then
 * calls the listening method with the session-started notifier and a cellular calls observer. The
 * audio device manager is the only dependency handed over lazily; every other one is requested at
 * once during get.
 */
package com.jaltatia.android.flare.voip.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Vibrator;

import com.jaltatia.android.flare.calls.OffHookDialer;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.presence.SelfPresenceManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;
import com.jaltatia.clientservices.media.AudioInterface;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RingToneManagerImpl_Factory implements Factory<RingToneManagerImpl> {
  private final Provider<Vibrator> vibratorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AudioManager> audioManagerProvider;

  /**
   * Feeds the field injection; the listening method gets its observer from the second provider of
   * this type.
   */
  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  private final Provider<SharedPreferences> prefsProvider;

  /**
   * Wrapped in DoubleCheck.lazy during get, so the manager is requested only when the instance
   * first calls get on it, and is reused after that.
   */
  private final Provider<AudioDeviceManager> lazyAudioDeviceManagerProvider;

  private final Provider<AudioInterface> audioInterfaceProvider;

  /**
   * Its get yields the CallTonesProvider object that is injected into the field.
   */
  private final Provider<CallTonesProvider> callTonesProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<IncomingCallProvider> incomingCallProvider;

  private final Provider<OffHookDialer> offHookDialerProvider;

  private final Provider<SelfPresenceManager> presenceManagerProvider;

  private final Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider;

  /**
   * Same type as the first observer provider; used only as an argument to the listening method.
   */
  private final Provider<CellularCallsObserver> cellularCallsObserverProvider2;

  /**
   * Stores the providers without calling any of them; nothing is created until get.
   */
  public RingToneManagerImpl_Factory(
      Provider<Vibrator> vibratorProvider,
      Provider<Context> contextProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<AudioDeviceManager> lazyAudioDeviceManagerProvider,
      Provider<AudioInterface> audioInterfaceProvider,
      Provider<CallTonesProvider> callTonesProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<IncomingCallProvider> incomingCallProvider,
      Provider<OffHookDialer> offHookDialerProvider,
      Provider<SelfPresenceManager> presenceManagerProvider,
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider2) {
    this.vibratorProvider = vibratorProvider;
    this.contextProvider = contextProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.cellularCallsObserverProvider = cellularCallsObserverProvider;
    this.prefsProvider = prefsProvider;
    this.lazyAudioDeviceManagerProvider = lazyAudioDeviceManagerProvider;
    this.audioInterfaceProvider = audioInterfaceProvider;
    this.callTonesProvider = callTonesProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.incomingCallProvider = incomingCallProvider;
    this.offHookDialerProvider = offHookDialerProvider;
    this.presenceManagerProvider = presenceManagerProvider;
    this.voipSessionStartedNotifierProvider = voipSessionStartedNotifierProvider;
    this.cellularCallsObserverProvider2 = cellularCallsObserverProvider2;
  }

  @Override
  public RingToneManagerImpl get() {
    // All field injections run before the listening method.
    RingToneManagerImpl instance = newInstance();
    RingToneManagerImpl_MembersInjector.injectVibrator(instance, vibratorProvider.get());
    RingToneManagerImpl_MembersInjector.injectContext(instance, contextProvider.get());
    RingToneManagerImpl_MembersInjector.injectAudioManager(instance, audioManagerProvider.get());
    RingToneManagerImpl_MembersInjector.injectCellularCallsObserver(
        instance, cellularCallsObserverProvider.get());
    RingToneManagerImpl_MembersInjector.injectPrefs(instance, prefsProvider.get());
    // Unlike the other fields, this one gets a Lazy wrapper rather than the object itself.
    RingToneManagerImpl_MembersInjector.injectLazyAudioDeviceManager(
        instance, DoubleCheck.lazy(lazyAudioDeviceManagerProvider));
    RingToneManagerImpl_MembersInjector.injectAudioInterface(instance, audioInterfaceProvider.get());
    RingToneManagerImpl_MembersInjector.injectCallTonesProvider(instance, callTonesProvider.get());
    RingToneManagerImpl_MembersInjector.injectVoipSessionProvider(instance, voipSessionProvider.get());
    RingToneManagerImpl_MembersInjector.injectIncomingCallProvider(instance, incomingCallProvider.get());
    RingToneManagerImpl_MembersInjector.injectOffHookDialer(instance, offHookDialerProvider.get());
    RingToneManagerImpl_MembersInjector.injectPresenceManager(instance, presenceManagerProvider.get());
    // Last step, after every field is set, so anything the listening method reaches through those
    // fields is already present.
    RingToneManagerImpl_MembersInjector.injectStartListeningForEvents(instance, voipSessionStartedNotifierProvider.get(), cellularCallsObserverProvider2.get());
    return instance;
  }

  /**
   * Parameter order must match the constructor exactly. Two parameters share the
   * CellularCallsObserver type, so swapping them would still compile.
   */
  public static RingToneManagerImpl_Factory create(
      Provider<Vibrator> vibratorProvider,
      Provider<Context> contextProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<AudioDeviceManager> lazyAudioDeviceManagerProvider,
      Provider<AudioInterface> audioInterfaceProvider,
      Provider<CallTonesProvider> callTonesProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<IncomingCallProvider> incomingCallProvider,
      Provider<OffHookDialer> offHookDialerProvider,
      Provider<SelfPresenceManager> presenceManagerProvider,
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider2) {
    return new RingToneManagerImpl_Factory(vibratorProvider, contextProvider,
        audioManagerProvider, cellularCallsObserverProvider, prefsProvider,
        lazyAudioDeviceManagerProvider, audioInterfaceProvider, callTonesProvider,
        voipSessionProvider, incomingCallProvider, offHookDialerProvider,
        presenceManagerProvider, voipSessionStartedNotifierProvider, cellularCallsObserverProvider2);
  }

  /**
   * Returns an instance with no members injected; callers outside get must inject it themselves.
   */
  public static RingToneManagerImpl newInstance() {
    return new RingToneManagerImpl();
  }
}
