/*
 * Sets the dependency fields of a RingToneManagerImpl from fourteen providers and hands two more
 * values to its startListeningForEvents method. injectMembers calls get() once on each provider,
 * in a fixed order, except for the audio device manager, whose provider is only wrapped in a Lazy
 * so the manager is not built during injection. The public static inject methods each do one step,
 * so other code can run a single step with a value it already holds.
 */
package com.jaltatia.android.flare.voip.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Vibrator;
import com.jaltatia.android.flare.calls.OffHookDialer;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.presence.SelfPresenceManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;
import com.jaltatia.clientservices.media.AudioInterface;
import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Injects the fields of RingToneManagerImpl, then calls its startListeningForEvents method last,
 * once every field is set.
 */
public final class RingToneManagerImpl_MembersInjector implements MembersInjector<RingToneManagerImpl> {
  /**
   * Each provider is kept rather than its value, so every injectMembers call asks for its values
   * again; whether these are new objects depends on how each binding is scoped.
   */
  private final Provider<Vibrator> vibratorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  private final Provider<SharedPreferences> prefsProvider;

  /**
   * get() is never called on this provider here; it is only wrapped into a Lazy.
   */
  private final Provider<AudioDeviceManager> lazyAudioDeviceManagerProvider;

  private final Provider<AudioInterface> audioInterfaceProvider;

  private final Provider<CallTonesProvider> callTonesProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<IncomingCallProvider> incomingCallProvider;

  private final Provider<OffHookDialer> offHookDialerProvider;

  private final Provider<SelfPresenceManager> presenceManagerProvider;

  private final Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider;

  /**
   * A second provider of the CellularCallsObserver type; the one above fills the field, this one
   * only supplies the argument of startListeningForEvents.
   */
  private final Provider<CellularCallsObserver> cellularCallsObserverProvider2;

  /**
   * Stores the providers without calling any of them, so nothing is built until injectMembers
   * runs.
   */
  public RingToneManagerImpl_MembersInjector(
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

  /**
   * Two parameters share the CellularCallsObserver type, so swapping them still compiles; the
   * fourth fills the field and the last goes to startListeningForEvents.
   */
  public static MembersInjector<RingToneManagerImpl> create(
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
    return new RingToneManagerImpl_MembersInjector(
        vibratorProvider, contextProvider, audioManagerProvider, cellularCallsObserverProvider, prefsProvider, lazyAudioDeviceManagerProvider, audioInterfaceProvider, callTonesProvider, voipSessionProvider, incomingCallProvider, offHookDialerProvider, presenceManagerProvider, voipSessionStartedNotifierProvider, cellularCallsObserverProvider2);
  }

  @Override
  public void injectMembers(RingToneManagerImpl instance) {
    // Fields are filled one after the other; if a provider throws, the later fields stay unset and
    // startListeningForEvents is not called.
    injectVibrator(instance, vibratorProvider.get());
    injectContext(instance, contextProvider.get());
    injectAudioManager(instance, audioManagerProvider.get());
    injectCellularCallsObserver(instance, cellularCallsObserverProvider.get());
    injectPrefs(instance, prefsProvider.get());
    // The wrapped provider is asked only on the first get() of the Lazy, and every later get()
    // returns that same instance, also across threads.
    injectLazyAudioDeviceManager(instance, DoubleCheck.lazy(lazyAudioDeviceManagerProvider));
    injectAudioInterface(instance, audioInterfaceProvider.get());
    injectCallTonesProvider(instance, callTonesProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectIncomingCallProvider(instance, incomingCallProvider.get());
    injectOffHookDialer(instance, offHookDialerProvider.get());
    injectPresenceManager(instance, presenceManagerProvider.get());
    // Runs after all twelve field assignments; the notifier and the observer go in as arguments
    // and are not stored in fields by this injector.
    injectStartListeningForEvents(instance, voipSessionStartedNotifierProvider.get(), cellularCallsObserverProvider2.get());
  }

  /**
   * Each field injector is a bare assignment with no null check, so whatever the provider returns
   * lands in the field unchanged.
   */
  public static void injectVibrator(RingToneManagerImpl instance, Vibrator vibrator) {
    instance.vibrator = vibrator;
  }

  /**
   * Carries the same qualifier as the context field, so the Context supplied is the one bound
   * under that qualifier.
   */
  @ApplicationContext
  public static void injectContext(RingToneManagerImpl instance, Context context) {
    instance.context = context;
  }

  public static void injectAudioManager(RingToneManagerImpl instance, AudioManager audioManager) {
    instance.audioManager = audioManager;
  }

  public static void injectCellularCallsObserver(RingToneManagerImpl instance, CellularCallsObserver cellularCallsObserver) {
    instance.cellularCallsObserver = cellularCallsObserver;
  }

  /**
   * Same as for the context: the qualifier picks which SharedPreferences binding fills the field.
   */
  @DefaultSharedPreferences
  public static void injectPrefs(RingToneManagerImpl instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectLazyAudioDeviceManager(RingToneManagerImpl instance, Lazy<AudioDeviceManager> lazyAudioDeviceManager) {
    instance.lazyAudioDeviceManager = lazyAudioDeviceManager;
  }

  public static void injectAudioInterface(RingToneManagerImpl instance, AudioInterface audioInterface) {
    instance.audioInterface = audioInterface;
  }

  public static void injectCallTonesProvider(RingToneManagerImpl instance, CallTonesProvider callTonesProvider) {
    instance.callTonesProvider = callTonesProvider;
  }

  public static void injectVoipSessionProvider(RingToneManagerImpl instance, VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectIncomingCallProvider(RingToneManagerImpl instance, IncomingCallProvider incomingCallProvider) {
    instance.incomingCallProvider = incomingCallProvider;
  }

  public static void injectOffHookDialer(RingToneManagerImpl instance, OffHookDialer offHookDialer) {
    instance.offHookDialer = offHookDialer;
  }

  public static void injectPresenceManager(RingToneManagerImpl instance, SelfPresenceManager presenceManager) {
    instance.presenceManager = presenceManager;
  }

  public static void injectStartListeningForEvents(RingToneManagerImpl instance,
      VoipSessionStartedNotifier sessionStartedNotifier, CellularCallsObserver cellularCallsObserver) {
    // A method call, not an assignment, so whatever it sets up happens again each time
    // injectMembers runs on the same instance.
    instance.startListeningForEvents(sessionStartedNotifier, cellularCallsObserver);
  }
}
