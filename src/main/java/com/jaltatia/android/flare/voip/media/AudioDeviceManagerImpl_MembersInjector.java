/*
 * Injects an already built AudioDeviceManagerImpl. injectMembers fetches a value from each of six
 * providers and passes it to a static setter. Three setters assign a field directly, and the
 * detector setter assigns a Lazy that creates the detector on first use and then keeps it. The
 * last step calls startListeningForEvents with two notifiers. AudioDeviceManagerImpl_Factory calls
 * these same static setters in the same order after constructing an instance, so changing one step
 * here changes both paths.
 */
package com.jaltatia.android.flare.voip.media;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;
import com.jaltatia.clientservices.uccl.UCClientCreationNotifier;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class AudioDeviceManagerImpl_MembersInjector implements MembersInjector<AudioDeviceManagerImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider;

  private final Provider<UCClientCreationNotifier> clientCreationNotifierProvider;

  /**
   * Providers are held unresolved; none is called until injectMembers.
   */
  public AudioDeviceManagerImpl_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider,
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

  public static MembersInjector<AudioDeviceManagerImpl> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider,
      Provider<UCClientCreationNotifier> clientCreationNotifierProvider) {
    return new AudioDeviceManagerImpl_MembersInjector(sharedPreferencesProvider, cellularCallsObserverProvider, analyticsCallsTrackingProvider, activeVoipCallDetectorProvider, voipAllSessionsEndedNotifierProvider, clientCreationNotifierProvider);
  }

  @Override
  public void injectMembers(AudioDeviceManagerImpl instance) {
    // Order matters: fields are assigned first and startListeningForEvents is called last, so
    // listening starts only on a fully populated instance.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectCellularCallsObserver(instance, cellularCallsObserverProvider.get());
    injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    // A new DoubleCheck wrapper is made on each injectMembers call. Within one manager the
    // detector is fetched once, but two injected managers each hold their own Lazy.
    injectActiveVoipCallDetector(instance, DoubleCheck.lazy(activeVoipCallDetectorProvider));
    injectStartListeningForEvents(instance, voipAllSessionsEndedNotifierProvider.get(), clientCreationNotifierProvider.get());
  }

  /**
   * The qualifier names the SharedPreferences binding wanted; the setter simply assigns the given
   * instance.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(AudioDeviceManagerImpl instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectCellularCallsObserver(AudioDeviceManagerImpl instance,
      CellularCallsObserver cellularCallsObserver) {
    instance.cellularCallsObserver = cellularCallsObserver;
  }

  public static void injectAnalyticsCallsTracking(AudioDeviceManagerImpl instance,
      AnalyticsCallsTracking analyticsCallsTracking) {
    instance.analyticsCallsTracking = analyticsCallsTracking;
  }

  /**
   * Stores the Lazy itself; the manager must call get() on it to obtain the detector, and the
   * first such call triggers creation.
   */
  public static void injectActiveVoipCallDetector(AudioDeviceManagerImpl instance,
      Lazy<ActiveVoipCallDetector> activeVoipCallDetector) {
    instance.activeVoipCallDetector = activeVoipCallDetector;
  }

  /**
   * Both notifiers are fetched just before the call and passed only as arguments; nothing here
   * stores them, so whether they are kept is up to startListeningForEvents.
   */
  public static void injectStartListeningForEvents(AudioDeviceManagerImpl instance,
      VoipAllSessionsEndedNotifier voipAllSessionsEndedNotifier,
      UCClientCreationNotifier clientCreationNotifier) {
    instance.startListeningForEvents(voipAllSessionsEndedNotifier, clientCreationNotifier);
  }
}
