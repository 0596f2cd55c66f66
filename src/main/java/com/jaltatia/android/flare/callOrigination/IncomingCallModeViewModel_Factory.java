/*
 * Builds IncomingCallModeViewModel for Dagger from eleven providers, one for each constructor
 * argument. The constructor and create only store the providers. Nothing is resolved until get,
 * which asks every provider for a value and builds a new view model on each call, with no caching
 * here. newInstance does the construction from plain values, so it can be called without
 * providers. The provider fields, the parameters of create and newInstance, and the view model
 * constructor all follow the same order. Since all eleven types differ, a mismatch fails to
 * compile rather than passing the wrong value.
 */
package com.jaltatia.android.flare.callOrigination;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.settings.ringphones.RingMyPhonesRingphones;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.android.onex.handlers.CallHandlingModeHandler;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class IncomingCallModeViewModel_Factory implements Factory<IncomingCallModeViewModel> {

    /**
     * The providers are not called when they are stored, so building this factory creates none of
     * the dependencies. Whether each get call receives fresh or shared instances depends on how
     * each provider is scoped.
     */
    private final Provider<Resources> resourcesProvider;
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<Capabilities> capabilitiesProvider;
    private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;
    private final Provider<VoipFnuManager> voipFnuManagerProvider;
    private final Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider;
    private final Provider<CesEngine> engineProvider;
    private final Provider<CallHandlingModeHandler> modeHandlerProvider;
    private final Provider<RingMyPhonesRingphones> ringMyPhoneManagerProvider;
    private final Provider<CallFeatureService> callFeatureServiceProvider;
    /**
     * The coroutine dispatcher is injected like any other dependency, so changing its binding
     * changes which dispatcher the view model receives without touching this class.
     */
    private final Provider<CoroutineDispatcher> dispatcherProvider;

    public IncomingCallModeViewModel_Factory(
            Provider<Resources> resourcesProvider,
            Provider<SharedPreferences> preferencesProvider,
            Provider<Capabilities> capabilitiesProvider,
            Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
            Provider<VoipFnuManager> voipFnuManagerProvider,
            Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
            Provider<CesEngine> engineProvider,
            Provider<CallHandlingModeHandler> modeHandlerProvider,
            Provider<RingMyPhonesRingphones> ringMyPhoneManagerProvider,
            Provider<CallFeatureService> callFeatureServiceProvider,
            Provider<CoroutineDispatcher> dispatcherProvider) {
        // The fields are final, so a factory's providers cannot change after construction.
        this.resourcesProvider = resourcesProvider;
        this.preferencesProvider = preferencesProvider;
        this.capabilitiesProvider = capabilitiesProvider;
        this.networkStatusReceiverProvider = networkStatusReceiverProvider;
        this.voipFnuManagerProvider = voipFnuManagerProvider;
        this.featureStatusChangeNotifierProvider = featureStatusChangeNotifierProvider;
        this.engineProvider = engineProvider;
        this.modeHandlerProvider = modeHandlerProvider;
        this.ringMyPhoneManagerProvider = ringMyPhoneManagerProvider;
        this.callFeatureServiceProvider = callFeatureServiceProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public IncomingCallModeViewModel get() {
        // The providers are called in parameter order on every call. If one throws, the view model
        // is not built and the later providers are not called.
        return newInstance(
                resourcesProvider.get(),
                preferencesProvider.get(),
                capabilitiesProvider.get(),
                networkStatusReceiverProvider.get(),
                voipFnuManagerProvider.get(),
                featureStatusChangeNotifierProvider.get(),
                engineProvider.get(),
                modeHandlerProvider.get(),
                ringMyPhoneManagerProvider.get(),
                callFeatureServiceProvider.get(),
                dispatcherProvider.get());
    }

    /**
     * Static equivalent of the constructor; it returns a factory holding the same eleven
     * providers.
     */
    public static IncomingCallModeViewModel_Factory create(
            Provider<Resources> resourcesProvider,
            Provider<SharedPreferences> preferencesProvider,
            Provider<Capabilities> capabilitiesProvider,
            Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
            Provider<VoipFnuManager> voipFnuManagerProvider,
            Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
            Provider<CesEngine> engineProvider,
            Provider<CallHandlingModeHandler> modeHandlerProvider,
            Provider<RingMyPhonesRingphones> ringMyPhoneManagerProvider,
            Provider<CallFeatureService> callFeatureServiceProvider,
            Provider<CoroutineDispatcher> dispatcherProvider) {
        return new IncomingCallModeViewModel_Factory(
                resourcesProvider,
                preferencesProvider,
                capabilitiesProvider,
                networkStatusReceiverProvider,
                voipFnuManagerProvider,
                featureStatusChangeNotifierProvider,
                engineProvider,
                modeHandlerProvider,
                ringMyPhoneManagerProvider,
                callFeatureServiceProvider,
                dispatcherProvider);
    }

    /**
     * Builds the view model from values that are already resolved, bypassing the providers; each
     * call returns a new instance.
     */
    public static IncomingCallModeViewModel newInstance(
            Resources resources,
            SharedPreferences preferences,
            Capabilities capabilities,
            NetworkStatusReceiver networkStatusReceiver,
            VoipFnuManager voipFnuManager,
            FeatureStatusChangeNotifier featureStatusChangeNotifier,
            CesEngine engine,
            CallHandlingModeHandler modeHandler,
            RingMyPhonesRingphones ringMyPhoneManager,
            CallFeatureService callFeatureService,
            CoroutineDispatcher dispatcher) {
        // The arguments are passed by position, so their order must match the view model
        // constructor's parameter list.
        return new IncomingCallModeViewModel(
                resources,
                preferences,
                capabilities,
                networkStatusReceiver,
                voipFnuManager,
                featureStatusChangeNotifier,
                engine,
                modeHandler,
                ringMyPhoneManager,
                callFeatureService,
                dispatcher);
    }
}
