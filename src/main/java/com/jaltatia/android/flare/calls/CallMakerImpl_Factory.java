/*
 * Builds CallMakerImpl for the injection framework: it constructs the object with the no-argument
 * constructor, then fills its eight injected fields, each from its own Provider. The providers are
 * supplied once, through the constructor or create, and kept for the factory's lifetime. get()
 * asks each of them for a value every time it is called.
 */
package com.jaltatia.android.flare.calls;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.cellular.CellularDirectProcessor;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallMakerImpl_Factory implements Factory<CallMakerImpl> {
  /**
   * One provider for each injected field of CallMakerImpl, in the order those fields are declared
   * there.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<CallFactory> callFactoryProvider;

  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  private final Provider<CellularDirectProcessor> cellularDirectProcessorProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  public CallMakerImpl_Factory(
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

  @Override
  public CallMakerImpl get() {
    // newInstance leaves every field null, so the object is not usable until all eight injections
    // below have run; its first call would otherwise throw a NullPointerException.
    CallMakerImpl instance = newInstance();
    // Each line passes one provider's value to the CallMakerImpl_MembersInjector method named for
    // that field.
    CallMakerImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallMakerImpl_MembersInjector.injectCallOrigination(instance, callOriginationProvider.get());
    CallMakerImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    CallMakerImpl_MembersInjector.injectCallFactory(instance, callFactoryProvider.get());
    CallMakerImpl_MembersInjector.injectActiveVoipCallDetector(instance, activeVoipCallDetectorProvider.get());
    CallMakerImpl_MembersInjector.injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    CallMakerImpl_MembersInjector.injectCellularDirectProcessor(instance, cellularDirectProcessorProvider.get());
    CallMakerImpl_MembersInjector.injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point that does the same as the constructor, wiring a factory from the eight
   * providers.
   */
  public static CallMakerImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CallFactory> callFactoryProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<CellularDirectProcessor> cellularDirectProcessorProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider) {
    return new CallMakerImpl_Factory(preferencesProvider, callOriginationProvider, capabilitiesProvider, callFactoryProvider, activeVoipCallDetectorProvider, analyticsCallsTrackingProvider, cellularDirectProcessorProvider, bridgeLineManagerProvider);
  }

  /**
   * Returns a bare CallMakerImpl with no fields injected; a caller using it directly must inject
   * every field itself.
   */
  public static CallMakerImpl newInstance() {
    return new CallMakerImpl();
  }
}
