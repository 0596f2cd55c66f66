/*
 * Fills the dependency fields of an OffHookDialerImpl after it has been built, taking each value
 * from a Provider that was stored when the injector was created. injectMembers calls one static
 * setter per field in a fixed order. Five fields (context, preferences, callService,
 * bridgeLineManager, analyticsCallsTracking) get a value resolved right away through get(). The
 * other six get a dagger Lazy wrapped around their provider, so those objects are only created
 * when the dialer first asks for them. The setters assign the fields directly, so those fields
 * must be visible from this package.
 */
package com.jaltatia.android.flare.calls;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.deskphoneintegration.DeskPhoneServicesFacade;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class OffHookDialerImpl_MembersInjector
    implements MembersInjector<OffHookDialerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * The provider is plain; the "Lazy" in the name refers to the target field, which injectMembers
   * fills with a Lazy built from this provider.
   */
  private final Provider<AudioDeviceManager> audioDeviceManagerLazyProvider;

  private final Provider<DeskPhoneServicesFacade> deskPhoneServicesFacadeLazyProvider;

  private final Provider<RingToneManager> ringToneManagerLazyProvider;

  private final Provider<VariableAvailabilityCallService> callServiceProvider;

  /**
   * This is a Provider of VoipSessionProvider objects, and it is handed to the instance wrapped in
   * a Lazy like the other deferred dependencies.
   */
  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  /**
   * Only stores the providers and resolves nothing, so building the injector creates no dependency
   * objects.
   */
  public OffHookDialerImpl_MembersInjector(Provider<Context> contextProvider,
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

  public static MembersInjector<OffHookDialerImpl> create(Provider<Context> contextProvider,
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
      return new OffHookDialerImpl_MembersInjector(contextProvider, preferencesProvider, audioDeviceManagerLazyProvider, deskPhoneServicesFacadeLazyProvider, ringToneManagerLazyProvider, callServiceProvider, voipSessionProvider, voipSessionStartedNotifierProvider, bridgeLineManagerProvider, activeVoipCallDetectorProvider, analyticsCallsTrackingProvider);
  }


  /**
   * A new Lazy is built on every call, so a deferred object is shared only by the instance that
   * received that Lazy, unless the binding behind the provider is itself scoped. If an eager get()
   * throws, the fields already assigned stay set and the rest are left untouched.
   */
  @Override
  public void injectMembers(OffHookDialerImpl instance) {
    // Eager: the dependency is created or fetched now, during injection.
    OffHookDialerImpl_MembersInjector.injectContext(instance, contextProvider.get());
    OffHookDialerImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // DoubleCheck.lazy memoises the result: the first get() on the Lazy calls the provider, and
    // later calls return that same object, with thread-safe double-checked locking.
    OffHookDialerImpl_MembersInjector.injectAudioDeviceManagerLazy(instance, DoubleCheck.lazy(audioDeviceManagerLazyProvider));
    OffHookDialerImpl_MembersInjector.injectDeskPhoneServicesFacadeLazy(instance, DoubleCheck.lazy(deskPhoneServicesFacadeLazyProvider));
    OffHookDialerImpl_MembersInjector.injectRingToneManagerLazy(instance, DoubleCheck.lazy(ringToneManagerLazyProvider));
    OffHookDialerImpl_MembersInjector.injectCallService(instance, callServiceProvider.get());
    OffHookDialerImpl_MembersInjector.injectVoipSessionProvider(instance, DoubleCheck.lazy(voipSessionProvider));
    OffHookDialerImpl_MembersInjector.injectVoipSessionStartedNotifier(instance, DoubleCheck.lazy(voipSessionStartedNotifierProvider));
    OffHookDialerImpl_MembersInjector.injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    OffHookDialerImpl_MembersInjector.injectActiveVoipCallDetector(instance, DoubleCheck.lazy(activeVoipCallDetectorProvider));
    OffHookDialerImpl_MembersInjector.injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
  }

  /**
   * The qualifier states which Context binding feeds this field; at runtime the value is simply
   * whatever contextProvider returned.
   */
  @ApplicationContext
  public static void injectContext(OffHookDialerImpl instance, Context context) {
    instance.context = context;
  }

  @DefaultSharedPreferences
  public static void injectPreferences(OffHookDialerImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * This setter and the ones below do a plain assignment with no null check, so a null argument is
   * stored as null.
   */
  public static void injectAudioDeviceManagerLazy(OffHookDialerImpl instance, Lazy<AudioDeviceManager> audioDeviceManagerLazy) {
    instance.audioDeviceManagerLazy = audioDeviceManagerLazy;
  }

  public static void injectDeskPhoneServicesFacadeLazy(OffHookDialerImpl instance, Lazy<DeskPhoneServicesFacade> deskPhoneServicesFacadeLazy) {
    instance.deskPhoneServicesFacadeLazy = deskPhoneServicesFacadeLazy;
  }

  public static void injectRingToneManagerLazy(OffHookDialerImpl instance, Lazy<RingToneManager> ringToneManagerLazy) {
    instance.ringToneManagerLazy = ringToneManagerLazy;
  }

  public static void injectCallService(OffHookDialerImpl instance, VariableAvailabilityCallService callService) {
    instance.callService = callService;
  }

  public static void injectVoipSessionProvider(OffHookDialerImpl instance, Lazy<VoipSessionProvider> voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectVoipSessionStartedNotifier(OffHookDialerImpl instance, Lazy<VoipSessionStartedNotifier> voipSessionStartedNotifier) {
    instance.voipSessionStartedNotifier = voipSessionStartedNotifier;
  }

  public static void injectBridgeLineManager(OffHookDialerImpl instance, BridgeLineManager bridgeLineManager) {
    instance.bridgeLineManager = bridgeLineManager;
  }

  public static void injectActiveVoipCallDetector(OffHookDialerImpl instance, Lazy<ActiveVoipCallDetector> activeVoipCallDetector) {
    instance.activeVoipCallDetector = activeVoipCallDetector;
  }

  public static void injectAnalyticsCallsTracking(OffHookDialerImpl instance, AnalyticsCallsTracking analyticsCallsTracking) {
    instance.analyticsCallsTracking = analyticsCallsTracking;
  }
}
