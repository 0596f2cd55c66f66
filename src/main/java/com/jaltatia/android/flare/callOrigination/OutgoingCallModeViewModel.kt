/*
 * Builds the lists shown on the outgoing call mode screen and applies the user's choice.
 * Capability, network, mode and CM callback updates all end in refresh. refresh recomputes the
 * mobile list, the CES callback list, the CM callback list and the manage-phones flag on a
 * background dispatcher, then posts them to LiveData. A click goes through
 * onOutgoingCallModeClicked, which writes preferences, may push the change to the CES engine or
 * the call feature service, sets callOrigination.callOriginationType and refreshes. Listeners
 * registered in init are removed in onCleared.
 */
package com.jaltatia.android.flare.callOrigination

import android.content.SharedPreferences
import android.content.res.Resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jaltatia.android.flare.callOrigination.models.CallOrigination
import com.jaltatia.android.flare.calls.BaseCallFeatureServiceListener
import com.jaltatia.android.flare.capabilities.Capabilities
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener
import com.jaltatia.android.flare.capabilities.Server
import com.jaltatia.android.flare.ces.devices.DeviceHandler
import com.jaltatia.android.flare.ces.engine.CesEngine
import com.jaltatia.android.flare.ces.engine.ModeUpdatedNotifier
import com.jaltatia.android.flare.csdk.callbackDestinations
import com.jaltatia.android.flare.csdk.callbackNumbers
import com.jaltatia.android.flare.csdk.setCallbackNumbers
import com.jaltatia.android.flare.injection.ApplicationResources
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.util.NetworkStatusListener
import com.jaltatia.android.flare.util.NetworkStatusReceiver
import com.jaltatia.android.flare.voip.session.VoipFnuManager
import com.jaltatia.android.onex.engine.ModeUpdatedListener
import com.jaltatia.clientservices.call.feature.CallFeatureService
import com.jaltatia.clientservices.call.feature.CallFeatureServiceListener
import com.jaltatia.clientservices.call.feature.SimRingCallbackDestination
import com.jaltatia.clientservices.call.feature.SimRingCallbackStatusParameters
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import com.jaltatia.onex.hss.shared.enums.DeviceTagType
import com.jaltatia.onex.hss.shared.objects.Device

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class OutgoingCallModeViewModel @Inject constructor(
    @ApplicationResources private val resources: Resources,
    @DefaultSharedPreferences private val preferences: SharedPreferences,
    private val capabilities: Capabilities,
    private val networkStatusReceiver: NetworkStatusReceiver,
    private val modeUpdatedNotifier: ModeUpdatedNotifier,
    private val callOrigination: CallOrigination,
    private val engine: CesEngine,
    private val deviceHandler: DeviceHandler,
    private val voipFnuManager: VoipFnuManager,
    private val callFeatureService: CallFeatureService,
    @Named("Default") private val dispatcher: CoroutineDispatcher
) : ViewModel(), CapabilitiesChangedListener, OutgoingCallModeItemListener, NetworkStatusListener, ModeUpdatedListener {

    private val log: Logger = LoggerFactory.getLogger(OutgoingCallModeViewModel::class.java)

    /**
     * Each list starts empty, so observers get a value before the first refresh posts one.
     */
    private val mobileCallsLiveData = MutableLiveData<List<OutgoingCallMode>>(emptyList())
    val mobileCalls: LiveData<List<OutgoingCallMode>> = mobileCallsLiveData

    private val cesCallbacksLiveData = MutableLiveData<List<CesCallbackOutgoingCallMode>>(emptyList())
    val cesCallbacks: LiveData<List<CesCallbackOutgoingCallMode>> = cesCallbacksLiveData

    private val callbackServiceLiveData = MutableLiveData<List<CmCallbackOutgoingCallMode>>(emptyList())
    val callbackService: LiveData<List<CmCallbackOutgoingCallMode>> = callbackServiceLiveData

    /**
     * Starts false; refreshAsync later posts the value of canManageMyPhones.
     */
    private val manageMyPhonesVisibleLiveData = MutableLiveData(false)
    val manageMyPhonesVisible: LiveData<Boolean> = manageMyPhonesVisibleLiveData

    private val canManageMyPhones: Boolean
        get() = capabilities.can(Capabilities.Capability.CES_RING_PHONES) || capabilities.can(Capabilities.Capability.CM_CALL_BACK)

    private val voipCallAvailable: Boolean
        get() = capabilities.can(Capabilities.Capability.VOIP_CALL)

    /**
     * Direct dial needs DIRECT_DIAL, and while calling mode is enabled it also needs EC500. For
     * example, with calling mode on and no EC500, the direct dial row is left out.
     */
    private val directDialCallAvailable: Boolean
        get() = capabilities.can(Capabilities.Capability.DIRECT_DIAL) && (!callOrigination.isCallingModeEnabled || capabilities.can(Capabilities.Capability.EC500))

    /**
     * Created on first use. Only the CM callback update in onOutgoingCallModeClicked launches on
     * it, unlike refresh, which runs in viewModelScope.
     */
    val coroutineScope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    private val featureServiceListener: CallFeatureServiceListener = object : BaseCallFeatureServiceListener() {
        override fun onSimRingCallbackStatusChanged(
            callFeatureService: CallFeatureService,
            enabled: Boolean,
            simRingCallbackStatusParameters: SimRingCallbackStatusParameters
        ) {
            /**
             * CM has sent an update of the Callbacks numbers. Adjust the Call Origination Type in the event
             * that the current Callback has been removed.
             */
            onUpdatedCmCallbackNumbers()
        }
    }

    init {
        // These registrations pair one for one with the removals in onCleared. Callbacks can
        // arrive from construction on, before any screen observes the LiveData.
        capabilities.addCapabilityChangedListener(this)
        networkStatusReceiver.registerListener(this)
        modeUpdatedNotifier.addModeUpdatedListener(this)
        callFeatureService.addListener(featureServiceListener)
    }

    override fun onCleared() {
        capabilities.removeCapabilityChangedListener(this)
        networkStatusReceiver.unregisterListener(this)
        modeUpdatedNotifier.removeModeUpdatedListener(this)
        callFeatureService.removeListener(featureServiceListener)
    }

    override fun capabilitiesChanged(
        serverType: Server.ServerType,
        capabilitiesChanged: Set<Capabilities.Capability>,
        enabled: Boolean
    ) {
        // Only CES, EC500 and SM capability changes rebuild the lists; changes for other server
        // types are ignored.
        when (serverType) {
            Server.ServerType.CES, Server.ServerType.EC500, Server.ServerType.SM -> refresh()
            else -> {}
        }
    }

    override fun onNetworkChange(
        status: NetworkStatusListener.NetworkChangeType,
        dataNetworkType: NetworkStatusListener.DataNetworkType
    ) {
        refresh()
    }

    override fun modeUpdated() {
        refresh()
    }

    /**
     * If CM callback is the current type and its stored number is no longer among the service's
     * callback numbers, the type falls back. It becomes VOIP when VOIP_CALL is allowed, otherwise
     * NO_CALL_ORIGINATION, and the stored number is cleared. refresh runs in every case.
     */
    private fun onUpdatedCmCallbackNumbers() {
        if (callOrigination.callOriginationType == CallOrigination.CallOriginationType.CM_CALLBACK) {
            val callbackNumbers = callFeatureService.callbackNumbers
            val cmCallbackNumber = preferences.cmCallbackNumber
            if (!callbackNumbers.contains(cmCallbackNumber)) {
                callOrigination.callOriginationType =
                    if (capabilities.can(Capabilities.Capability.VOIP_CALL)) CallOrigination.CallOriginationType.VOIP
                    else CallOrigination.CallOriginationType.NO_CALL_ORIGINATION
                preferences.clearCmCallbackNumber()
            }
        }
        refresh()
    }

    fun refresh() {
        // Runs on the injected dispatcher inside viewModelScope, so pending work stops when the
        // ViewModel is cleared.
        viewModelScope.launch(dispatcher) {
            refreshAsync()
        }
    }

    private fun refreshAsync() {
        callOrigination.callOriginationType
        // postValue is used because this runs off the main thread. The four values are posted
        // separately, so an observer may see one list change before the others.
        mobileCallsLiveData.postValue(determineMobileCallOptions())
        cesCallbacksLiveData.postValue(determineCesCallbackOptions())
        callbackServiceLiveData.postValue(determineCmCallbackOptions())
        manageMyPhonesVisibleLiveData.postValue(canManageMyPhones)
    }

    /**
     * VoIP is added first, then direct dial, each only if allowed. Both compare against the single
     * current type, so at most one of them is checked.
     */
    private fun determineMobileCallOptions(): MutableList<OutgoingCallMode> {
        val mobileCalls: MutableList<OutgoingCallMode> = mutableListOf()
        if (voipCallAvailable) {
            val summary: String = CallOrigination.CallOriginationType.VOIP.getOutgoingSummaryText(resources, preferences)
            val checked = callOrigination.callOriginationType == CallOrigination.CallOriginationType.VOIP
            mobileCalls.add(VoipOutgoingCallMode(summary, checked))
        }
        if (directDialCallAvailable) {
            val checked = (callOrigination.callOriginationType == CallOrigination.CallOriginationType.DIRECT_DIAL)
            mobileCalls.add(DirectDialOutgoingCallMode(checked))
        }
        return mobileCalls
    }

    /**
     * Needs CES_CALL_BACK. Each non-deleted device that passes isValidCallback becomes one option,
     * in the order deviceHandler returns them.
     */
    private fun determineCesCallbackOptions(): MutableList<CesCallbackOutgoingCallMode> = if (!capabilities.can(Capabilities.Capability.CES_CALL_BACK))
        mutableListOf()
    else deviceHandler.allNotDeleted
        .filter { isValidCallback(it)}
        .map { getAsCallbackOption(it)  }
        .toMutableList()

    /**
     * Rejects a device with no number, or with a number made only of characters up to ' ' (the
     * trim drops all of those). It also rejects office devices while calling mode is on and any
     * device tagged NULL.
     */
    private fun isValidCallback(device : Device) : Boolean =
        when {
            device.number == null -> false
            device.number.trim { it <= ' ' }.isEmpty() -> false
            device.deviceTagType == DeviceTagType.OFFICE && capabilities.isCallingModeEnabled -> false
            device.deviceTagType == DeviceTagType.NULL -> false
            else -> true
        }

    /**
     * Tags other than MOBILE and OFFICE map to the CALLBACK_OTHER option. NULL tags do not reach
     * this point because isValidCallback drops them.
     */
    private fun getAsCallbackOption(device: Device): CesCallbackOutgoingCallMode {
        return when (device.deviceTagType) {
            DeviceTagType.MOBILE -> CesMobileCallbackOutgoingCallMode(device, isCallbackDevice(CallOrigination.CallOriginationType.CALLBACK_MOBILE, device))
            DeviceTagType.OFFICE -> CesOfficeCallbackOutgoingCallMode(device, isCallbackDevice(CallOrigination.CallOriginationType.CALLBACK_OFFICE, device))
            else -> CesOtherCallbackOutgoingCallMode(device, isCallbackDevice(CallOrigination.CallOriginationType.CALLBACK_OTHER, device))
        }
    }

    /**
     * A device is checked only when the current type matches its callback kind and a selected
     * callback device exists. Matching is then by label, not by id or number.
     */
    private fun isCallbackDevice(type: CallOrigination.CallOriginationType, device: Device): Boolean {
        if (type != callOrigination.callOriginationType) {
            return false
        }
        val selectedCallbackDevice = callOrigination.selectedCallbackDevice ?: return false
        return device.label == selectedCallbackDevice.label
    }

    private fun determineCmCallbackOptions(): MutableList<CmCallbackOutgoingCallMode> {
        // The list is empty unless CM_CALL_BACK is allowed and sim-ring callback is enabled on the
        // service.
        if (!capabilities.can(Capabilities.Capability.CM_CALL_BACK) || !callFeatureService.isSimRingCallbackEnabled) return mutableListOf()
        val callbackOn = callOrigination.callOriginationType == CallOrigination.CallOriginationType.CM_CALLBACK
        val destinations = callFeatureService.simRingCallbackStatusParameters.callbackDestinations
        // One row per destination. A row is checked only when CM callback is the current type and
        // its number equals the stored CM callback number.
        return destinations.map { CmCallbackOutgoingCallMode(it, callbackOn && it.number == preferences.cmCallbackNumber) }
            .toMutableList()
    }

    /**
     * Preferences are written before callOriginationType is set, so the refresh at the end sees
     * the device id and CM number that go with the new type.
     */
    override fun onOutgoingCallModeClicked(mode: OutgoingCallMode) {
        val type = mode.type
        if (mode is CesCallbackOutgoingCallMode) {
            val device = mode.device
            log.info("Set Callback Call Using device to label: {}, number: {}, deviceTagType: {}", device.label, device.number, device.deviceTagType)
            // The device id is stored only for CES callbacks and is not cleared for other modes,
            // unlike the CM number below.
            preferences.setCallUsingDevice(device.id)
        }
        if (mode is CmCallbackOutgoingCallMode) {
            // Only a CM selection keeps a stored number; determineCmCallbackOptions compares
            // against it to check its row.
            preferences.setCmCallbackNumber(mode.destination.number)
        } else {
            preferences.clearCmCallbackNumber()
        }
        // The incoming type and the engine and service updates apply only while calling mode is
        // enabled. The outgoing type at the end is set either way.
        if (callOrigination.isCallingModeEnabled) {
            // Office and CM callbacks leave the incoming call origination type unchanged.
            if (type != CallOrigination.CallOriginationType.CALLBACK_OFFICE &&
                type != CallOrigination.CallOriginationType.CM_CALLBACK) {
                CallOriginationUtil.setIncomingCallOriginationType(preferences, type)
                // For direct dial, the incoming type just set is overwritten with EC500,
                // DIRECT_DIAL is stored as the outgoing type, and EC500 is activated through
                // voipFnuManager.
                if (type == CallOrigination.CallOriginationType.DIRECT_DIAL) {
                    CallOriginationUtil.setIncomingCallOriginationType(preferences, CallOrigination.CallOriginationType.EC500)
                    if (callOrigination.isCallingModeEnabled) {
                        CallOriginationUtil.setOutgoingCallOriginationType(preferences, CallOrigination.CallOriginationType.DIRECT_DIAL)
                    }
                    voipFnuManager.activateEC500()
                }
            }
            if (mode is CesCallbackOutgoingCallMode) {
                // Hands the chosen CES device and its callback type to the engine.
                engine.updateRingBackDevices(type, mode.device)
            }
            if (mode is CmCallbackOutgoingCallMode) {
                // Rebuilds each destination from its number and label, marking as active only the
                // one equal to the CM number just stored. The list is sent from coroutineScope, so
                // the click handler does not wait for it.
                val callbackDestinations = callFeatureService.callbackDestinations
                val updatedDestinations: MutableList<SimRingCallbackDestination> = ArrayList()
                for (number in callbackDestinations) {
                    updatedDestinations.add(
                        SimRingCallbackDestination(number.number, number.label, number.number == preferences.cmCallbackNumber)
                    )
                }
                coroutineScope.launch {
                    callFeatureService.setCallbackNumbers(updatedDestinations)
                }
            }
        }
        // Set last, so the refresh that follows posts lists whose checked rows reflect this type.
        callOrigination.callOriginationType = type
        log.info("Set CallOriginationType {}", type.name)
        refresh()
    }


}
