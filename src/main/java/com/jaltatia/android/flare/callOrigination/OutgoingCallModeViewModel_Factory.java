/*
 * Builds OutgoingCallModeViewModel instances from eleven Providers captured at construction. Each
 * get() resolves every Provider once, in constructor-parameter order, and passes the results to
 * newInstance, which calls the view model constructor directly. Two get() calls therefore yield
 * two distinct view models, even when the Providers return the same dependency objects. The
 * constructor and create only store the Providers, so nothing is resolved before get().
 * newInstance can be used on its own when the eleven values are already at hand.
 */
package com.jaltatia.android.flare.callOrigination;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.ces.engine.ModeUpdatedNotifier;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class OutgoingCallModeViewModel_Factory implements Factory<OutgoingCallModeViewModel> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<ModeUpdatedNotifier> modeUpdatedNotifierProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<CesEngine> engineProvider;

  private final Provider<DeviceHandler> deviceHandlerProvider;

  private final Provider<VoipFnuManager> voipFnuManagerProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  /**
   * The CoroutineDispatcher passed through unchanged to the view model; which dispatcher it is
   * depends entirely on the binding that supplies this Provider.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Arguments are passed by position here, in create, and in newInstance. Every parameter has a
   * distinct type, so a misordered argument fails to compile rather than silently mixing up
   * dependencies.
   */
  public OutgoingCallModeViewModel_Factory(Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<ModeUpdatedNotifier> modeUpdatedNotifierProvider,
      Provider<CallOrigination> callOriginationProvider, Provider<CesEngine> engineProvider,
      Provider<DeviceHandler> deviceHandlerProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.modeUpdatedNotifierProvider = modeUpdatedNotifierProvider;
    this.callOriginationProvider = callOriginationProvider;
    this.engineProvider = engineProvider;
    this.deviceHandlerProvider = deviceHandlerProvider;
    this.voipFnuManagerProvider = voipFnuManagerProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public OutgoingCallModeViewModel get() {
    // Resolves all eleven Providers on every call. If any Provider throws, construction stops
    // before a view model exists and the providers already resolved are not rolled back.
    return newInstance(resourcesProvider.get(), preferencesProvider.get(), capabilitiesProvider.get(), networkStatusReceiverProvider.get(), modeUpdatedNotifierProvider.get(), callOriginationProvider.get(), engineProvider.get(), deviceHandlerProvider.get(), voipFnuManagerProvider.get(), callFeatureServiceProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static equivalent of the constructor; like the constructor, it resolves no Provider.
   */
  public static OutgoingCallModeViewModel_Factory create(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<ModeUpdatedNotifier> modeUpdatedNotifierProvider,
      Provider<CallOrigination> callOriginationProvider, Provider<CesEngine> engineProvider,
      Provider<DeviceHandler> deviceHandlerProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new OutgoingCallModeViewModel_Factory(resourcesProvider, preferencesProvider, capabilitiesProvider, networkStatusReceiverProvider, modeUpdatedNotifierProvider, callOriginationProvider, engineProvider, deviceHandlerProvider, voipFnuManagerProvider, callFeatureServiceProvider, dispatcherProvider);
  }

  /**
   * A plain constructor call with no Provider lookups, so callers or tests can build the view
   * model from concrete values.
   */
  public static OutgoingCallModeViewModel newInstance(Resources resources,
      SharedPreferences preferences, Capabilities capabilities,
      NetworkStatusReceiver networkStatusReceiver, ModeUpdatedNotifier modeUpdatedNotifier,
      CallOrigination callOrigination, CesEngine engine, DeviceHandler deviceHandler,
      VoipFnuManager voipFnuManager, CallFeatureService callFeatureService,
      CoroutineDispatcher dispatcher) {
    return new OutgoingCallModeViewModel(resources, preferences, capabilities, networkStatusReceiver, modeUpdatedNotifier, callOrigination, engine, deviceHandler, voipFnuManager, callFeatureService, dispatcher);
  }
}
