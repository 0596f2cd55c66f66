/*
 * Builds OffHookDialerImpl instances for Dagger. get() creates a bare instance with newInstance
 * and then fills each injected field through OffHookDialerImpl_MembersInjector. Some dependencies
 * are resolved straight from their providers, and the Lazy ones are wrapped with DoubleCheck.lazy.
 * The factory keeps no instance itself, so each get() call returns a new object.
 */
package com.jaltatia.android.flare.calls;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.deskphoneintegration.DeskPhoneServicesFacade;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class OffHookDialerImpl_Factory implements Factory<OffHookDialerImpl> {
  /**
   * Providers are held rather than resolved, so nothing is fetched until get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerLazyProvider;

  private final Provider<DeskPhoneServicesFacade> deskPhoneServicesFacadeLazyProvider;

  private final Provider<RingToneManager> ringToneManagerLazyProvider;

  private final Provider<VariableAvailabilityCallService> callServiceProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  /**
   * Only stores the providers; no dependency is created here.
   */
  public OffHookDialerImpl_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AudioDeviceManager> audioDeviceManagerLazyProvider,
      Provider<DeskPhoneServicesFacade> deskPhoneServicesFacadeLazyProvider,
      Provider<RingToneManager> ringToneManagerLazyProvider,
      Provider<VariableAvailabilityCallService> callServiceProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.audioDeviceManagerLazyProvider = audioDeviceManagerLazyProvider;
    this.deskPhoneServicesFacadeLazyProvider = deskPhoneServicesFacadeLazyProvider;
    this.ringToneManagerLazyProvider = ringToneManagerLazyProvider;
    this.callServiceProvider = callServiceProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.voipSessionStartedNotifierProvider = voipSessionStartedNotifierProvider;
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
    this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
    this.analyticsCallsTrackingProvider = analyticsCallsTrackingProvider;
  }

  @Override
  public OffHookDialerImpl get() {
    OffHookDialerImpl instance = newInstance();
    OffHookDialerImpl_MembersInjector.injectContext(instance, contextProvider.get());
    OffHookDialerImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // DoubleCheck.lazy resolves its provider on the first Lazy.get() and caches the result. For
    // example, the ring tone manager is created only when the dialer first calls
    // ringToneManagerLazy.get().
    OffHookDialerImpl_MembersInjector.injectAudioDeviceManagerLazy(instance, DoubleCheck.lazy(audioDeviceManagerLazyProvider));
    OffHookDialerImpl_MembersInjector.injectDeskPhoneServicesFacadeLazy(instance, DoubleCheck.lazy(deskPhoneServicesFacadeLazyProvider));
    OffHookDialerImpl_MembersInjector.injectRingToneManagerLazy(instance, DoubleCheck.lazy(ringToneManagerLazyProvider));
    OffHookDialerImpl_MembersInjector.injectCallService(instance, callServiceProvider.get());
    OffHookDialerImpl_MembersInjector.injectVoipSessionProvider(instance, DoubleCheck.lazy(voipSessionProvider));
    OffHookDialerImpl_MembersInjector.injectVoipSessionStartedNotifier(instance, DoubleCheck.lazy(voipSessionStartedNotifierProvider));
    OffHookDialerImpl_MembersInjector.injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    OffHookDialerImpl_MembersInjector.injectActiveVoipCallDetector(instance, DoubleCheck.lazy(activeVoipCallDetectorProvider));
    OffHookDialerImpl_MembersInjector.injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the given providers in a new factory.
   */
  public static OffHookDialerImpl_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AudioDeviceManager> audioDeviceManagerLazyProvider,
      Provider<DeskPhoneServicesFacade> deskPhoneServicesFacadeLazyProvider,
      Provider<RingToneManager> ringToneManagerLazyProvider,
      Provider<VariableAvailabilityCallService> callServiceProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider) {
    return new OffHookDialerImpl_Factory(contextProvider, preferencesProvider, audioDeviceManagerLazyProvider, deskPhoneServicesFacadeLazyProvider, ringToneManagerLazyProvider, callServiceProvider, voipSessionProvider, voipSessionStartedNotifierProvider, bridgeLineManagerProvider, activeVoipCallDetectorProvider, analyticsCallsTrackingProvider);
  }

  /**
   * Returns an instance with no fields injected; it must receive member injection before use, as
   * get() does.
   */
  public static OffHookDialerImpl newInstance() {
    return new OffHookDialerImpl();
  }
}
