/*
 * Builds VoipOutgoingCallImpl objects for Dagger. get() creates the object through newInstance()
 * and then passes each of the eight dependencies to the matching static inject method on
 * VoipOutgoingCallImpl_MembersInjector. Unlike the manager factory, every dependency here is
 * resolved straight away, with no Lazy wrappers. Each get() call returns a new object with its own
 * voipSession field, so one call object holds the state of only the sessions it creates itself.
 */
package com.jaltatia.android.flare.voip.session;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.call.AnalyticsCallFeatureTracking;
import com.jaltatia.android.flare.calls.OffHookDialer;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoipOutgoingCallImpl_Factory implements Factory<VoipOutgoingCallImpl> {
  /**
   * Each provider's get() is called once per get() call on this factory, when the fields of the
   * new object are filled.
   */
  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider;

  private final Provider<AnalyticsCallFeatureTracking> analyticsCallFeatureTrackingProvider;

  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;

  private final Provider<OffHookDialer> offHookDialerProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  /**
   * Supplies the SharedPreferences that makeCall reads the portal server URL from.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Only stores the providers; building the factory resolves none of them.
   */
  public VoipOutgoingCallImpl_Factory(
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<AnalyticsCallFeatureTracking> analyticsCallFeatureTrackingProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<OffHookDialer> offHookDialerProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.voipSessionStartedNotifierProvider = voipSessionStartedNotifierProvider;
    this.analyticsCallFeatureTrackingProvider = analyticsCallFeatureTrackingProvider;
    this.unifiedPortalRegistrationManagerProvider = unifiedPortalRegistrationManagerProvider;
    this.offHookDialerProvider = offHookDialerProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public VoipOutgoingCallImpl get() {
    // The bare object has every injected field null until the inject calls below have run.
    VoipOutgoingCallImpl instance = newInstance();
    VoipOutgoingCallImpl_MembersInjector.injectActiveVoipCallDetector(
        instance, activeVoipCallDetectorProvider.get());
    // The session provider is passed as a direct instance here, not as a Lazy as in the manager
    // factory.
    VoipOutgoingCallImpl_MembersInjector.injectVoipSessionProvider(
        instance, voipSessionProvider.get());
    VoipOutgoingCallImpl_MembersInjector.injectVoipSessionStartedNotifier(
        instance, voipSessionStartedNotifierProvider.get());
    VoipOutgoingCallImpl_MembersInjector.injectAnalyticsCallFeatureTracking(
        instance, analyticsCallFeatureTrackingProvider.get());
    VoipOutgoingCallImpl_MembersInjector.injectUnifiedPortalRegistrationManager(
        instance, unifiedPortalRegistrationManagerProvider.get());
    VoipOutgoingCallImpl_MembersInjector.injectOffHookDialer(instance, offHookDialerProvider.get());
    VoipOutgoingCallImpl_MembersInjector.injectAudioDeviceManager(
        instance, audioDeviceManagerProvider.get());
    // Preferences are set last; makeCall only reads them later, so this order does not affect how
    // the object is built.
    VoipOutgoingCallImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  /**
   * Static entry point equal to the constructor, with the providers in the same order.
   */
  public static VoipOutgoingCallImpl_Factory create(
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<AnalyticsCallFeatureTracking> analyticsCallFeatureTrackingProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<OffHookDialer> offHookDialerProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new VoipOutgoingCallImpl_Factory(activeVoipCallDetectorProvider, voipSessionProvider, voipSessionStartedNotifierProvider, analyticsCallFeatureTrackingProvider, unifiedPortalRegistrationManagerProvider, offHookDialerProvider, audioDeviceManagerProvider, preferencesProvider);
  }

  /**
   * Returns an object with no dependencies set; calling makeCall on it before injection fails on
   * the null activeVoipCallDetector.
   */
  public static VoipOutgoingCallImpl newInstance() {
    return new VoipOutgoingCallImpl();
  }
}
