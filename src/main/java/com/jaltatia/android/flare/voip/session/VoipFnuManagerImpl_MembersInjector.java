/*
 * Fills the dependency fields of a VoipFnuManagerImpl that already exists, as Dagger's
 * MembersInjector for that class. injectMembers() resolves each provider and hands the result to
 * one static inject method per dependency. These static methods are also what
 * VoipFnuManagerImpl_Factory.get() calls, so both paths set the same fields in the same order.
 * Most of the methods assign a field directly, which needs those fields to be reachable from this
 * package. The VoIP session provider, the ring tone manager and the incoming call provider are
 * stored as Lazy wrappers. The last method calls listenForCallFeatureServiceEvents instead of
 * assigning a field, and it runs after all the fields are set.
 */
package com.jaltatia.android.flare.voip.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallFeatureService;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class VoipFnuManagerImpl_MembersInjector implements MembersInjector<VoipFnuManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  /**
   * Turned into a DoubleCheck.lazy wrapper in injectMembers(), so the session provider is only
   * resolved when the manager first uses it.
   */
  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<VariableAvailabilityCallFeatureService> callFeatureServiceProvider;

  /**
   * Also wrapped lazily, so the ring tone manager is obtained on first use and then cached for
   * this instance.
   */
  private final Provider<RingToneManager> ringToneManagerProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  /**
   * Also wrapped lazily; the incoming call provider is only resolved when the manager first calls
   * get() on its Lazy.
   */
  private final Provider<IncomingCallProvider> incomingCallProvider;

  /**
   * Supplies the argument for the method call in injectListenForCallFeatureServiceEvents, not a
   * field value.
   */
  private final Provider<CallFeatureService> callFeatureServiceEventsProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers() runs.
   */
  public VoipFnuManagerImpl_MembersInjector(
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

  /**
   * Static counterpart of the constructor; it takes the same providers in the same order.
   */
  public static MembersInjector<VoipFnuManagerImpl> create(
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
    return new VoipFnuManagerImpl_MembersInjector(contextProvider, preferencesProvider, cellularCallsObserverProvider, voipSessionProvider, callServiceProvider, callFeatureServiceProvider, ringToneManagerProvider, analyticsFeatureTrackingProvider, incomingCallProvider, callFeatureServiceEventsProvider);
  }

  /**
   * Can be called on any existing VoipFnuManagerImpl. Each call makes fresh get() calls on the
   * eager providers and new Lazy wrappers for the three lazy ones, replacing whatever those fields
   * held before.
   */
  @Override
  public void injectMembers(VoipFnuManagerImpl instance) {
    injectContext(instance, contextProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCellularCallsObserver(instance, cellularCallsObserverProvider.get());
    // Each DoubleCheck.lazy wrapper calls the provider once at most, on its first get(), and
    // returns the cached value after that.
    injectVoipSessionProvider(instance, DoubleCheck.lazy(voipSessionProvider));
    injectCallService(instance, callServiceProvider.get());
    injectCallFeatureService(instance, callFeatureServiceProvider.get());
    injectLazyRingToneManager(instance, DoubleCheck.lazy(ringToneManagerProvider));
    injectAnalyticsFeatureTracking(instance, analyticsFeatureTrackingProvider.get());
    injectLazyIncomingCallProvider(instance, DoubleCheck.lazy(incomingCallProvider));
    // Kept last so that listenForCallFeatureServiceEvents runs only after every field above has
    // been assigned.
    injectListenForCallFeatureServiceEvents(instance, callFeatureServiceEventsProvider.get());
  }

  /**
   * Qualifier annotation matching the field's, so the Context bound under ApplicationContext is
   * the one injected here.
   */
  @ApplicationContext
  public static void injectContext(VoipFnuManagerImpl instance, Context context) {
    instance.context = context;
  }

  /**
   * Qualifier annotation that selects the SharedPreferences bound as DefaultSharedPreferences.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(VoipFnuManagerImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCellularCallsObserver(
      VoipFnuManagerImpl instance, CellularCallsObserver cellularCallsObserver) {
    instance.cellularCallsObserver = cellularCallsObserver;
  }

  /**
   * Stores the Lazy wrapper itself, so the manager must call get() on it to reach the
   * VoipSessionProvider.
   */
  public static void injectVoipSessionProvider(
      VoipFnuManagerImpl instance, Lazy<VoipSessionProvider> voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectCallService(VoipFnuManagerImpl instance, CallService callService) {
    instance.callService = callService;
  }

  /**
   * Takes the VariableAvailabilityCallFeatureService binding, which is separate from the
   * CallFeatureService passed to injectListenForCallFeatureServiceEvents.
   */
  public static void injectCallFeatureService(VoipFnuManagerImpl instance, VariableAvailabilityCallFeatureService callFeatureService) {
    instance.callFeatureService = callFeatureService;
  }

  public static void injectLazyRingToneManager(
      VoipFnuManagerImpl instance, Lazy<RingToneManager> lazyRingToneManager) {
    // The manager receives a Lazy wrapper, not a RingToneManager, and resolves it by calling
    // get().
    instance.lazyRingToneManager = lazyRingToneManager;
  }

  public static void injectAnalyticsFeatureTracking(VoipFnuManagerImpl instance,
      AnalyticsFeatureTracking analyticsFeatureTracking) {
    instance.analyticsFeatureTracking = analyticsFeatureTracking;
  }

  public static void injectLazyIncomingCallProvider(
      VoipFnuManagerImpl instance, Lazy<IncomingCallProvider> lazyIncomingCallProvider) {
    // As with the ring tone manager, a Lazy is stored and the manager resolves it when it needs
    // it.
    instance.lazyIncomingCallProvider = lazyIncomingCallProvider;
  }

  /**
   * Method injection: instead of setting a field, this hands the service to the instance's own
   * listenForCallFeatureServiceEvents method.
   */
  public static void injectListenForCallFeatureServiceEvents(VoipFnuManagerImpl instance,
      CallFeatureService callFeatureService) {
    instance.listenForCallFeatureServiceEvents(callFeatureService);
  }
}
