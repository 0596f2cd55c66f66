/*
 * Builds VoipFnuManagerImpl objects for Dagger. get() first creates an empty instance through
 * newInstance(), then passes each dependency to the matching static setter on
 * VoipFnuManagerImpl_MembersInjector. Three dependencies (the VoIP session provider, the ring tone
 * manager and the incoming call provider) are handed over as DoubleCheck.lazy wrappers, so they
 * are only resolved when the manager first asks for them. All the others are fetched from their
 * providers straight away. Every call to get() constructs a new manager, and the final step
 * registers it for call feature service events once all its fields are set.
 */
package com.jaltatia.android.flare.voip.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallFeatureService;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoipFnuManagerImpl_Factory implements Factory<VoipFnuManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  /**
   * Kept as a plain Provider here and wrapped in DoubleCheck.lazy inside get(), so no
   * VoipSessionProvider is created while the manager is being built.
   */
  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<CallService> callServiceProvider;

  /**
   * Supplies the VariableAvailabilityCallFeatureService that is stored in the manager's
   * callFeatureService field; it is a different binding from callFeatureServiceEventsProvider
   * below.
   */
  private final Provider<VariableAvailabilityCallFeatureService> callFeatureServiceProvider;

  /**
   * Wrapped lazily in get(), like voipSessionProvider, so the ring tone manager is only obtained
   * on first use.
   */
  private final Provider<RingToneManager> ringToneManagerProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  /**
   * Also wrapped lazily in get(), so the incoming call provider is only resolved when the manager
   * first calls get() on its Lazy.
   */
  private final Provider<IncomingCallProvider> incomingCallProvider;

  /**
   * Supplies a CallFeatureService that get() passes to listenForCallFeatureServiceEvents; this
   * code does not assign it to a field.
   */
  private final Provider<CallFeatureService> callFeatureServiceEventsProvider;

  /**
   * Only stores the providers and calls get() on none of them, so building the factory creates no
   * dependencies.
   */
  public VoipFnuManagerImpl_Factory(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<CallService> callServiceProvider,
      Provider<VariableAvailabilityCallFeatureService> callFeatureServiceProvider,
      Provider<RingToneManager> ringToneManagerProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<IncomingCallProvider> incomingCallProvider,
      Provider<CallFeatureService> callFeatureServiceEventsProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.cellularCallsObserverProvider = cellularCallsObserverProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.callServiceProvider = callServiceProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.ringToneManagerProvider = ringToneManagerProvider;
    this.analyticsFeatureTrackingProvider = analyticsFeatureTrackingProvider;
    this.incomingCallProvider = incomingCallProvider;
    this.callFeatureServiceEventsProvider = callFeatureServiceEventsProvider;
  }

  @Override
  public VoipFnuManagerImpl get() {
    // The instance comes from the no-argument constructor, so every field is unset until the
    // inject calls below run.
    VoipFnuManagerImpl instance = newInstance();
    VoipFnuManagerImpl_MembersInjector.injectContext(instance, contextProvider.get());
    VoipFnuManagerImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    VoipFnuManagerImpl_MembersInjector.injectCellularCallsObserver(
        instance, cellularCallsObserverProvider.get());
    // DoubleCheck.lazy returns a Lazy that calls voipSessionProvider.get() at most once and caches
    // the result; each manager gets its own Lazy.
    VoipFnuManagerImpl_MembersInjector.injectVoipSessionProvider(
        instance, DoubleCheck.lazy(voipSessionProvider));
    VoipFnuManagerImpl_MembersInjector.injectCallService(instance, callServiceProvider.get());
    VoipFnuManagerImpl_MembersInjector.injectCallFeatureService(
        instance, callFeatureServiceProvider.get());
    VoipFnuManagerImpl_MembersInjector.injectLazyRingToneManager(
        instance, DoubleCheck.lazy(ringToneManagerProvider));
    VoipFnuManagerImpl_MembersInjector.injectAnalyticsFeatureTracking(
        instance, analyticsFeatureTrackingProvider.get());
    VoipFnuManagerImpl_MembersInjector.injectLazyIncomingCallProvider(
        instance, DoubleCheck.lazy(incomingCallProvider));
    // Runs after every field assignment, so anything the listener setup reads from those fields is
    // already in place.
    VoipFnuManagerImpl_MembersInjector.injectListenForCallFeatureServiceEvents(
        instance, callFeatureServiceEventsProvider.get());
    return instance;
  }

  /**
   * Static entry point that does the same as the constructor; it takes the same ten providers in
   * the same order.
   */
  public static VoipFnuManagerImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<CallService> callServiceProvider,
      Provider<VariableAvailabilityCallFeatureService> callFeatureServiceProvider,
      Provider<RingToneManager> ringToneManagerProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<IncomingCallProvider> incomingCallProvider,
      Provider<CallFeatureService> callFeatureServiceEventsProvider) {
    return new VoipFnuManagerImpl_Factory(contextProvider, preferencesProvider, cellularCallsObserverProvider, voipSessionProvider, callServiceProvider, callFeatureServiceProvider, ringToneManagerProvider, analyticsFeatureTrackingProvider, incomingCallProvider, callFeatureServiceEventsProvider);
  }

  /**
   * Returns a manager with no dependencies set; a caller using this directly must inject the
   * members itself before using the object.
   */
  public static VoipFnuManagerImpl newInstance() {
    return new VoipFnuManagerImpl();
  }
}
