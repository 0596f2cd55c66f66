/*
 * Implements Dagger's MembersInjector for VoipOutgoingCallImpl: it holds one Provider for each of
 * eight dependencies and, when injectMembers runs, asks each provider for a value and writes it
 * straight into the matching field of the given call object. The static inject methods do the
 * single-field writes and are shared by injectMembers. Because they assign VoipOutgoingCallImpl's
 * fields directly from this class, those fields must be visible within the package, not private.
 */
package com.jaltatia.android.flare.voip.session;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.call.AnalyticsCallFeatureTracking;
import com.jaltatia.android.flare.calls.OffHookDialer;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Immutable once built: every provider field is final and set once in the constructor, so one
 * injector can be reused for any number of call instances.
 */
public final class VoipOutgoingCallImpl_MembersInjector implements MembersInjector<VoipOutgoingCallImpl> {

    /**
     * Providers are stored, not their values, so get() is called again on each injectMembers call
     * rather than once when the injector is built.
     */
    private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

    private final Provider<VoipSessionProvider> voipSessionProvider;

    private final Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider;

    private final Provider<AnalyticsCallFeatureTracking> analyticsCallFeatureTrackingProvider;

    private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;

    private final Provider<OffHookDialer> offHookDialerProvider;

    private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    /**
     * Parameter order must match the eight provider fields one for one, since the arguments are
     * assigned positionally to the same-named fields.
     */
    public VoipOutgoingCallImpl_MembersInjector(Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider, Provider<VoipSessionProvider> voipSessionProvider, Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider, Provider<AnalyticsCallFeatureTracking> analyticsCallFeatureTrackingProvider, Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider, Provider<OffHookDialer> offHookDialerProvider, Provider<AudioDeviceManager> audioDeviceManagerProvider, Provider<SharedPreferences> preferencesProvider) {
        this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
        this.voipSessionProvider = voipSessionProvider;
        this.voipSessionStartedNotifierProvider = voipSessionStartedNotifierProvider;
        this.analyticsCallFeatureTrackingProvider = analyticsCallFeatureTrackingProvider;
        this.unifiedPortalRegistrationManagerProvider = unifiedPortalRegistrationManagerProvider;
        this.offHookDialerProvider = offHookDialerProvider;
        this.audioDeviceManagerProvider = audioDeviceManagerProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Static factory with the same argument order as the constructor, returned as the
     * MembersInjector interface so callers do not depend on this concrete class.
     */
    public static MembersInjector<VoipOutgoingCallImpl> create(Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider, Provider<VoipSessionProvider> voipSessionProvider, Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider, Provider<AnalyticsCallFeatureTracking> analyticsCallFeatureTrackingProvider, Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider, Provider<OffHookDialer> offHookDialerProvider, Provider<AudioDeviceManager> audioDeviceManagerProvider, Provider<SharedPreferences> preferencesProvider) {
        return new VoipOutgoingCallImpl_MembersInjector(activeVoipCallDetectorProvider, voipSessionProvider, voipSessionStartedNotifierProvider, analyticsCallFeatureTrackingProvider, unifiedPortalRegistrationManagerProvider, offHookDialerProvider, audioDeviceManagerProvider, preferencesProvider);
    }

    /**
     * Calls get() on each provider and assigns the result, in field order from the call detector
     * to preferences. If any provider throws, the exception propagates and the fields after it are
     * left untouched, so an instance can end up partly injected.
     */
    @Override
    public void injectMembers(VoipOutgoingCallImpl instance) {
        injectActiveVoipCallDetector(instance, activeVoipCallDetectorProvider.get());
        injectVoipSessionProvider(instance, voipSessionProvider.get());
        injectVoipSessionStartedNotifier(instance, voipSessionStartedNotifierProvider.get());
        injectAnalyticsCallFeatureTracking(instance, analyticsCallFeatureTrackingProvider.get());
        injectUnifiedPortalRegistrationManager(instance, unifiedPortalRegistrationManagerProvider.get());
        injectOffHookDialer(instance, offHookDialerProvider.get());
        injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }

    /**
     * Each static setter writes its argument as given, including null, with no check. Code that
     * already has a dependency can use it to set that one field without building a whole injector.
     */
    public static void injectActiveVoipCallDetector(VoipOutgoingCallImpl instance, ActiveVoipCallDetector activeVoipCallDetector) {
        instance.activeVoipCallDetector = activeVoipCallDetector;
    }

    public static void injectVoipSessionProvider(VoipOutgoingCallImpl instance, VoipSessionProvider voipSessionProvider) {
        instance.voipSessionProvider = voipSessionProvider;
    }

    public static void injectVoipSessionStartedNotifier(VoipOutgoingCallImpl instance, VoipSessionStartedNotifier voipSessionStartedNotifier) {
        instance.voipSessionStartedNotifier = voipSessionStartedNotifier;
    }

    public static void injectAnalyticsCallFeatureTracking(VoipOutgoingCallImpl instance, AnalyticsCallFeatureTracking analyticsCallFeatureTracking) {
        instance.analyticsCallFeatureTracking = analyticsCallFeatureTracking;
    }

    public static void injectUnifiedPortalRegistrationManager(VoipOutgoingCallImpl instance, UnifiedPortalRegistrationManager unifiedPortalRegistrationManager) {
        instance.unifiedPortalRegistrationManager = unifiedPortalRegistrationManager;
    }

    public static void injectOffHookDialer(VoipOutgoingCallImpl instance, OffHookDialer offHookDialer) {
        instance.offHookDialer = offHookDialer;
    }

    public static void injectAudioDeviceManager(VoipOutgoingCallImpl instance, AudioDeviceManager audioDeviceManager) {
        instance.audioDeviceManager = audioDeviceManager;
    }

    /**
     * The DefaultSharedPreferences annotation is kept on this setter, so the SharedPreferences it
     * accepts is tied to that qualifier rather than to an unannotated SharedPreferences.
     */
    @DefaultSharedPreferences
    public static void injectPreferences(VoipOutgoingCallImpl instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }
}
