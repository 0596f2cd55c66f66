/*
 * Picks the ring-phones model for a screen from the current capabilities. If either the call-back
 * or the sim-ring capability is present, the callback-based model is built; otherwise the
 * device-based model is built. Injected dependencies are passed on to whichever model is chosen,
 * together with the UI given by the caller. The capability check runs on each call, so a change in
 * capabilities between calls changes which model the next call returns.
 */
package com.jaltatia.android.flare.settings.ringphones

import android.content.SharedPreferences
import android.content.res.Resources

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking
import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking
import com.jaltatia.android.flare.callOrigination.models.CallOrigination
import com.jaltatia.android.flare.capabilities.Capabilities
import com.jaltatia.android.flare.capabilities.Capabilities.Capability.CM_CALL_BACK
import com.jaltatia.android.flare.capabilities.Capabilities.Capability.CM_SIM_RING
import com.jaltatia.android.flare.ces.devices.DeviceHandler
import com.jaltatia.android.flare.ces.engine.CesEngine
import com.jaltatia.android.flare.injection.ApplicationResources
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.clientservices.call.CallService
import com.jaltatia.clientservices.call.feature.CallFeatureService

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.CoroutineScope

class RingPhonesModelFactory @Inject constructor(
    @ApplicationResources private val resources: Resources,
    @DefaultSharedPreferences private val preferences: SharedPreferences,
    private val capabilities: Capabilities,
    private val callOrigination: CallOrigination,
    private val callFeatureService: CallFeatureService,
    private val engine: CesEngine,
    private val deviceHandler: DeviceHandler,
    private val analyticsErrorTracking: AnalyticsErrorTracking,
    private val analyticsFeatureTracking: AnalyticsFeatureTracking,
    @Named("Application") private val coroutineScope: CoroutineScope,
    private val callService: CallService) {

    private val haveEmxCapability get() = capabilities.can(CM_CALL_BACK) || capabilities.can(CM_SIM_RING)

    /**
     * The star projection lets either implementation be returned whatever its item type, and
     * callers then see items only as RingPhoneListItem.
     */
    fun createRingPhonesModel(ui: RingPhonesUi): RingPhonesModel<*> =
        if (haveEmxCapability) {
            CmCallbacksRingPhonesModel(resources, preferences, ui, callFeatureService, coroutineScope, callService)
        } else {
            // Only this branch uses the engine, the device handler and the analytics trackers.
            CesRingPhonesModel(resources, preferences, ui, capabilities, callOrigination, engine, deviceHandler,
                             analyticsErrorTracking, analyticsFeatureTracking)
        }
}
