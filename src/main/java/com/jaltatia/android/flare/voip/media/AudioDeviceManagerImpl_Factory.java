/*
 * Builds AudioDeviceManagerImpl instances for Dagger. get creates the object with its no-argument
 * constructor, then sets the shared preferences, the cellular call observer and the analytics
 * tracking. It stores a lazy wrapper for the active VOIP call detector, and last calls
 * startListeningForEvents with the all-sessions-ended notifier and the client creation notifier.
 * It does this through the static setters of AudioDeviceManagerImpl_MembersInjector, so both share
 * one set of injection steps. Each get call fetches values from the providers and returns a new
 * manager.
 */
package com.jaltatia.android.flare.voip.media;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;
import com.jaltatia.clientservices.uccl.UCClientCreationNotifier;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioDeviceManagerImpl_Factory implements Factory<AudioDeviceManagerImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider;

  private final Provider<UCClientCreationNotifier> clientCreationNotifierProvider;

  /**
   * Only stores the providers; nothing is fetched until get is called.
   */
  public AudioDeviceManagerImpl_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider,
      Provider<UCClientCreationNotifier> clientCreationNotifierProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.cellularCallsObserverProvider = cellularCallsObserverProvider;
    this.analyticsCallsTrackingProvider = analyticsCallsTrackingProvider;
    this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
    this.voipAllSessionsEndedNotifierProvider = voipAllSessionsEndedNotifierProvider;
    this.clientCreationNotifierProvider = clientCreationNotifierProvider;
  }

  @Override
  public AudioDeviceManagerImpl get() {
    AudioDeviceManagerImpl instance = newInstance();
    AudioDeviceManagerImpl_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    AudioDeviceManagerImpl_MembersInjector.injectCellularCallsObserver(instance, cellularCallsObserverProvider.get());
    AudioDeviceManagerImpl_MembersInjector.injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    // DoubleCheck.lazy defers asking the provider for the detector until the manager first uses
    // it, then keeps returning that same instance.
    AudioDeviceManagerImpl_MembersInjector.injectActiveVoipCallDetector(instance, DoubleCheck.lazy(activeVoipCallDetectorProvider));
    // Method injection runs last, after every field is assigned, so startListeningForEvents sees
    // the injected fields already in place.
    AudioDeviceManagerImpl_MembersInjector.injectStartListeningForEvents(instance, voipAllSessionsEndedNotifierProvider.get(), clientCreationNotifierProvider.get());
    return instance;
  }

  public static AudioDeviceManagerImpl_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider,
      Provider<UCClientCreationNotifier> clientCreationNotifierProvider) {
    return new AudioDeviceManagerImpl_Factory(sharedPreferencesProvider, cellularCallsObserverProvider, analyticsCallsTrackingProvider, activeVoipCallDetectorProvider, voipAllSessionsEndedNotifierProvider, clientCreationNotifierProvider);
  }

  /**
   * Builds the bare object with no injection; all injected fields stay unset until the setters
   * run.
   */
  public static AudioDeviceManagerImpl newInstance() {
    return new AudioDeviceManagerImpl();
  }
}
