/*
 * Fills the eight dependency fields of an already-built CallMakerImpl from eight Providers, as a
 * Dagger MembersInjector. The providers are captured at construction, either directly or through
 * create. injectMembers then pulls one value from each provider and passes it to a matching static
 * inject method that writes a single field. The static methods can also be called on their own to
 * set one field without any provider. Nothing here checks for null, so a provider that yields null
 * leaves that field null.
 */
package com.jaltatia.android.flare.calls;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.cellular.CellularDirectProcessor;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallMakerImpl_MembersInjector implements MembersInjector<CallMakerImpl> {
  /**
   * Each provider is stored as given and read only inside injectMembers. Whether repeated
   * injections share an instance therefore depends on how that provider is bound, not on this
   * class.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<CallFactory> callFactoryProvider;

  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  private final Provider<CellularDirectProcessor> cellularDirectProcessorProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  public CallMakerImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CallFactory> callFactoryProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<CellularDirectProcessor> cellularDirectProcessorProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.callOriginationProvider = callOriginationProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.callFactoryProvider = callFactoryProvider;
    this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
    this.analyticsCallsTrackingProvider = analyticsCallsTrackingProvider;
    this.cellularDirectProcessorProvider = cellularDirectProcessorProvider;
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
  }

  /**
   * Same as calling the constructor, but typed as the MembersInjector interface so callers depend
   * only on injectMembers.
   */
  public static MembersInjector<CallMakerImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CallFactory> callFactoryProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<CellularDirectProcessor> cellularDirectProcessorProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider) {
    return new CallMakerImpl_MembersInjector(
        preferencesProvider,
        callOriginationProvider,
        capabilitiesProvider,
        callFactoryProvider,
        activeVoipCallDetectorProvider,
        analyticsCallsTrackingProvider,
        cellularDirectProcessorProvider,
        bridgeLineManagerProvider);
  }

  /**
   * Fields are written one at a time in this fixed order, with no rollback. If a get() call
   * throws, for example the fourth one for CallFactory, the first three fields stay set and the
   * remaining five keep whatever they held before.
   */
  @Override
  public void injectMembers(CallMakerImpl instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectCallOrigination(instance, callOriginationProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectCallFactory(instance, callFactoryProvider.get());
    injectActiveVoipCallDetector(instance, activeVoipCallDetectorProvider.get());
    injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    injectCellularDirectProcessor(instance, cellularDirectProcessorProvider.get());
    injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
  }

  /**
   * The qualifier marks that this field takes the DefaultSharedPreferences-qualified
   * SharedPreferences binding rather than any other SharedPreferences.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(CallMakerImpl instance, SharedPreferences preferences) {
    // Plain field writes like this need the CallMakerImpl fields to be visible within this
    // package, so making them private would stop this class from compiling.
    instance.preferences = preferences;
  }

  public static void injectCallOrigination(CallMakerImpl instance, CallOrigination callOrigination) {
    instance.callOrigination = callOrigination;
  }

  public static void injectCapabilities(CallMakerImpl instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  /**
   * Calling a static inject method again replaces the earlier value; nothing guards against
   * injecting twice.
   */
  public static void injectCallFactory(CallMakerImpl instance, CallFactory callFactory) {
    instance.callFactory = callFactory;
  }

  public static void injectActiveVoipCallDetector(
      CallMakerImpl instance, ActiveVoipCallDetector activeVoipCallDetector) {
    instance.activeVoipCallDetector = activeVoipCallDetector;
  }

  public static void injectAnalyticsCallsTracking(
      CallMakerImpl instance, AnalyticsCallsTracking analyticsCallsTracking) {
    instance.analyticsCallsTracking = analyticsCallsTracking;
  }

  public static void injectCellularDirectProcessor(
      CallMakerImpl instance, CellularDirectProcessor cellularDirectProcessor) {
    instance.cellularDirectProcessor = cellularDirectProcessor;
  }

  public static void injectBridgeLineManager(
      CallMakerImpl instance, BridgeLineManager bridgeLineManager) {
    instance.bridgeLineManager = bridgeLineManager;
  }
}
