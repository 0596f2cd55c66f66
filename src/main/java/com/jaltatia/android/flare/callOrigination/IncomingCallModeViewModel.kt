/*
 * Backs the incoming call settings screen. It gathers the VoIP and EC500 options, the ring phones
 * of the active call handling mode and the callback destinations of the call feature service, and
 * publishes each through read-only LiveData. Every listener registered in init leads to refresh,
 * which rebuilds and posts all lists and labels on the injected dispatcher. Taps rewrite the
 * stored origination type in shared preferences, or push ring-phone and callback choices to the
 * ring-phone manager or the feature service, and then refresh. reloginRequired compares the type
 * stored at construction with the one stored now.
 */
package com.jaltatia.android.flare.callOrigination

import android.content.SharedPreferences
import android.content.res.Resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.callOrigination.CallOriginationUtil.DEVICE_TYPE_ORIG_TYPE_MAP
import com.jaltatia.android.flare.callOrigination.CallOriginationUtil.getIncomingCallOrigTypeFromPrefs
import com.jaltatia.android.flare.callOrigination.CallOriginationUtil.setIncomingCallOriginationType
import com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType
import com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType.VOIP
import com.jaltatia.android.flare.calls.BaseCallFeatureServiceListener
import com.jaltatia.android.flare.calls.cellular.EC500Util.isEC500Configured
import com.jaltatia.android.flare.capabilities.Capabilities
import com.jaltatia.android.flare.capabilities.Capabilities.Capability.CES_ENABLED
import com.jaltatia.android.flare.capabilities.Capabilities.Capability.CES_RING_PHONES
import com.jaltatia.android.flare.capabilities.Capabilities.Capability.CM_SIM_RING
import com.jaltatia.android.flare.capabilities.Capabilities.Capability.VOIP_CALL
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener
import com.jaltatia.android.flare.capabilities.Server
import com.jaltatia.android.flare.ces.engine.CesEngine
import com.jaltatia.android.flare.csdk.callbackDestinations
import com.jaltatia.android.flare.csdk.setCallbackNumbers
import com.jaltatia.android.flare.injection.ApplicationResources
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.settings.ringphones.RingMyPhonesRingphones
import com.jaltatia.android.flare.util.NetworkStatusListener
import com.jaltatia.android.flare.util.NetworkStatusListener.DataNetworkType
import com.jaltatia.android.flare.util.NetworkStatusListener.NetworkChangeType
import com.jaltatia.android.flare.util.NetworkStatusReceiver
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier
import com.jaltatia.android.flare.voip.session.VoipFnuManager
import com.jaltatia.android.onex.engine.ModeUpdatedListener
import com.jaltatia.android.onex.handlers.CallHandlingModeHandler
import com.jaltatia.clientservices.call.feature.CallFeatureService
import com.jaltatia.clientservices.call.feature.CallFeatureServiceListener
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters
import com.jaltatia.clientservices.call.feature.FeatureType
import com.jaltatia.clientservices.call.feature.SimRingCallbackDestination
import com.jaltatia.clientservices.call.feature.SimRingCallbackStatusParameters
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import com.jaltatia.onex.hss.shared.enums.DeviceTagType
import com.jaltatia.onex.hss.shared.enums.DeviceTagType.MOBILE
import com.jaltatia.onex.hss.shared.enums.DeviceTagType.OFFICE
import com.jaltatia.onex.hss.shared.objects.CallHandlingMode
import com.jaltatia.onex.hss.shared.objects.Device

import java.util.BitSet

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Limit on selected ring phones that are not mobile devices. With three already selected,
 * onCesRingPhoneTapped refuses to select a fourth.
 */
private const val RING_ALSO_DEVICES_MAX_COUNT = 3

class IncomingCallModeViewModel @Inject constructor(
    @ApplicationResources private val resources: Resources,
    @DefaultSharedPreferences private val preferences: SharedPreferences,
    private val capabilities: Capabilities,
    private val networkStatusReceiver: NetworkStatusReceiver,
    private val voipFnuManager: VoipFnuManager,
    private val featureStatusChangeNotifier: FeatureStatusChangeNotifier,
    private val engine: CesEngine,
    private val modeHandler: CallHandlingModeHandler,
    private val ringMyPhoneManager: RingMyPhonesRingphones,
    private val callFeatureService: CallFeatureService,
    @Named("Default") private val dispatcher: CoroutineDispatcher
) : ViewModel(),
    NetworkStatusListener,
    FeatureStatusChangeListener,
    ModeUpdatedListener,
    CapabilitiesChangedListener {

    /**
     * Recomputed by updateUnselectionParameter. When true, tapping the only selected VoIP or EC500
     * option clears it instead of keeping it selected.
     */
    private var canUnselectItem = false

    private val log = LoggerFactory.getLogger(IncomingCallModeViewModel::class.java)

    /**
     * Each backing MutableLiveData starts with a non-null value and only receives non-null lists,
     * which is what the .value!! reads in the getters below rely on.
     */
    private val incomingCallOptionsLiveData = MutableLiveData<List<IncomingCallMode>>(emptyList())
    val incomingCallOptions: LiveData<List<IncomingCallMode>> = incomingCallOptionsLiveData
    private val cesRingPhonesLiveData = MutableLiveData<List<CesSimRingIncomingCallMode>>(emptyList())
    val cesRingPhones: LiveData<List<CesSimRingIncomingCallMode>> = cesRingPhonesLiveData
    private val cesVisibleLiveData = MutableLiveData(false)
    val cesVisible: LiveData<Boolean> = cesVisibleLiveData
    private val cesLabelTextLiveData = MutableLiveData("")
    val cesLabelText: LiveData<String> = cesLabelTextLiveData
    private val callbackServiceLiveData = MutableLiveData<List<CmSimRingIncomingCallMode>>(emptyList())
    val callbackService: LiveData<List<CmSimRingIncomingCallMode>> = callbackServiceLiveData
    private val cmLabelTextLiveData = MutableLiveData("")
    val cmLabelText: LiveData<String> = cmLabelTextLiveData
    private val manageMyPhonesAvailableLiveData = MutableLiveData(false)
    val manageMyPhonesAvailable: LiveData<Boolean> = manageMyPhonesAvailableLiveData
    /**
     * Read once during construction from preferences. reloginRequired compares it with the type
     * stored later.
     */
    private val startingCallOriginationType = currentCallOriginationType
    /**
     * Created on first use and independent of viewModelScope. Within this class, only
     * onCmSimRingItemTapped launches work on it.
     */
    val coroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Default) }

    /**
     * Any change in sim-ring callback status reported by the feature service triggers a full
     * refresh.
     */
    private val featureServiceListener: CallFeatureServiceListener = object : BaseCallFeatureServiceListener() {
        override fun onSimRingCallbackStatusChanged(
            callFeatureService: CallFeatureService,
            enabled: Boolean,
            simRingCallbackStatusParameters: SimRingCallbackStatusParameters
        ) {
            refresh()
        }
    }

    private val voipAvailable: Boolean
        get() = capabilities.can(VOIP_CALL)

    /**
     * EC500 is offered only when the feature is available and is also configured in preferences.
     */
    private val ec500Available: Boolean
        get() = voipFnuManager.isFeatureAvailable(FeatureType.EC500) && isEC500Configured(preferences)

    private val currentCallOriginationType: CallOriginationType
        get() = getIncomingCallOrigTypeFromPrefs(preferences)

    /**
     * Reads the same stored type as currentCallOriginationType. The entry builders compare against
     * it to mark the stored option as selected.
     */
    private val callOriginationLastSelectedType: CallOriginationType
        get() {
            return currentCallOriginationType
        }

    private val firstSelectedDeviceTagType: DeviceTagType?
        get() {
            // Follows list order: this is the tag type of the earliest selected ring phone, or
            // null when none is selected.
            return cesRingPhones.value!!.firstOrNull { it.isModeSelected }?.device?.deviceTagType
        }

    private val hasMobileItemsSelected: Boolean
        get() {
            return cesRingPhones.value!!.any { it.isModeSelected && it.device.isMobile }
        }

    private val hasOtherItemsSelected: Boolean
        get() {
            return cesRingPhones.value!!.any { it.isModeSelected && !it.device.isMobile }
        }

    private val countOfSimRingDevicesExcludingMobile: Int
        get() {
            // Only selected non-mobile phones are counted, which is the figure checked against
            // RING_ALSO_DEVICES_MAX_COUNT.
            return cesRingPhones.value!!.count { !it.device.isMobile && it.isModeSelected }
        }

    private val isMobileAndVoipSelected: Boolean
        get() {
            // True when VoIP is stored while at least one mobile ring phone is selected.
            // updateUnselectionParameter uses this.
            return currentCallOriginationType == VOIP && hasMobileItemsSelected
        }

    private val canManageMyPhones: Boolean
        get() {
            return capabilities.can(CES_RING_PHONES) || capabilities.can(CM_SIM_RING)
        }

    /**
     * All three conditions must hold, so an empty ring-phone list alone makes this false.
     */
    private val cesEnabled: Boolean
        get() = capabilities.can(CES_ENABLED)
                && capabilities.can(CES_RING_PHONES)
                && cesRingPhones.value!!.isNotEmpty()

    private val determineCesLabelText: String
        get() {
            // Picks the multiple-selection label when at least one VoIP or EC500 option exists,
            // and the plain ring-phones label otherwise.
            return if (incomingCallOptions.value!!.isNotEmpty()) {
                resources.getString(R.string.label_ring_phones_multiple_selection)
            } else {
                resources.getString(R.string.label_ring_phones)
            }
        }

    private val determineCmLabelText: String
        get() {
            val callbackDestinations = callFeatureService.callbackDestinations
            // The label depends only on whether at least one destination has simultaneous ring
            // enabled, not on how many do.
            val selected = callbackDestinations.filter { it.isSimultaneousRingEnabled }

            return if (selected.isEmpty()) {
                resources.getString(R.string.label_no_sim_ring_destination_selected)
            } else {
                resources.getString(R.string.label_sim_ring_destination_selected)
            }
        }

    /**
     * Read from the mode handler on each access. determineCesRingPhones returns an empty list when
     * it is null.
     */
    private val callHandlingMode: CallHandlingMode?
        get() = modeHandler.activeCallHandlingMode

    val reloginRequired: Boolean
        get() = isReloginRequired(startingCallOriginationType, currentCallOriginationType)

    /**
     * The five registrations here are matched one for one by the removals in onCleared.
     * activateEC500 runs before the first refresh.
     */
    init {
        networkStatusReceiver.registerListener(this)
        featureStatusChangeNotifier.addFeatureStatusChangeListener(this)
        engine.addModeUpdatedListener(this)
        capabilities.addCapabilityChangedListener(this)
        callFeatureService.addListener(featureServiceListener)
        activateEC500()
        refresh()
    }

    override fun onCleared() {
        networkStatusReceiver.unregisterListener(this)
        featureStatusChangeNotifier.removeFeatureStatusChangeListener(this)
        engine.removeModeUpdatedListener(this)
        capabilities.removeCapabilityChangedListener(this)
        callFeatureService.removeListener(featureServiceListener)

        super.onCleared()
    }

    fun refresh() {
        // refreshAsync runs inside viewModelScope, so it is cancelled when the view model is
        // cleared. It posts its results rather than setting them, because it runs on the
        // dispatcher's thread.
        viewModelScope.launch(dispatcher) {
            refreshAsync()
        }
    }

    private fun refreshAsync() {
        // Runs first, so any correction to the stored type is in place before the VoIP and EC500
        // entries are built from it.
        handleUnselection()
        incomingCallOptionsLiveData.postValue(determineIncomingCallOptions())
        cesRingPhonesLiveData.postValue(determineCesRingPhones())
        // If the second post below also happens before the main thread delivers, only the later
        // value reaches observers. Visibility then ends true whenever CES_RING_PHONES is granted
        // and the freshly built ring-phone list is not empty.
        cesVisibleLiveData.postValue(cesEnabled)
        // Show CES when ring phones are allowed and there are ring phones to list
        if (capabilities.can(CES_RING_PHONES) && determineCesRingPhones().isNotEmpty()) {
            cesVisibleLiveData.postValue(true)
        }
        cesLabelTextLiveData.postValue(determineCesLabelText)
        cmLabelTextLiveData.postValue(determineCmLabelText)
        callbackServiceLiveData.postValue(determineCmCallbackOptions())
        manageMyPhonesAvailableLiveData.postValue(canManageMyPhones)
    }

    /**
     * VoIP always comes before EC500. For example, with both available the result is [VoIP,
     * EC500], and with neither it is an empty list.
     */
    private fun determineIncomingCallOptions(): List<IncomingCallMode> {
        val list = arrayListOf<IncomingCallMode>()

        if (voipAvailable) {
            list.add(createVoipEntry())
        }

        if (ec500Available) {
            list.add(createEC500Entry())
        }

        return list
    }

    private fun determineCesRingPhones(): List<CesSimRingIncomingCallMode> {
        // Without CES there are no ring phones, which also makes cesEnabled false and hides the
        // section unless the later check in refreshAsync shows it.
        if (!capabilities.can(CES_ENABLED)) {
            return emptyList()
        }

        val callHandlingMode = callHandlingMode
        val enabledDevices: List<String>

        if (callHandlingMode != null) {
            enabledDevices = callHandlingMode.listOfEnabledDeviceIDs
        } else {
            log.warn("Call handling mode is NULL. Ring phone list is not updated")
            return emptyList()
        }

        val devices = ringMyPhoneManager.allNotDeletedExcludingOffice
        // Each device becomes one entry, selected when its id is in the mode's enabled list. The
        // order is kept, and checkedDevices maps bit i to entry i.
        return devices.map { device ->
            asCesSimRingIncomingCallMode(device, enabledDevices)
        }
    }

    private fun asCesSimRingIncomingCallMode(device: Device, enabledDevices: List<String>): CesSimRingIncomingCallMode {
        // MOBILE and OFFICE tags get their own entry classes. Any other tag gets the generic
        // entry.
        return when (device.deviceTagType) {
            MOBILE -> CesMobileSimRingIncomingCallMode(device, enabledDevices.contains(device.id))
            OFFICE -> CesOfficeSimRingIncomingCallMode(device, enabledDevices.contains(device.id))
            else -> CesOtherSimRingIncomingCallMode(device, enabledDevices.contains(device.id))
        }
    }

    private fun determineCmCallbackOptions(): List<CmSimRingIncomingCallMode> {
        // Both the CM_SIM_RING capability and an enabled sim-ring callback are needed. Otherwise
        // the callback list is empty.
        if (!capabilities.can(CM_SIM_RING) || !callFeatureService.isSimRingCallbackEnabled) {
            return emptyList()
        }

        val callbackDestinations = callFeatureService.simRingCallbackStatusParameters.callbackDestinations

        // One entry per destination, in the service's order. activeSimRingNumbers later turns
        // these entries back into destinations.
        return callbackDestinations.map { destination ->
            CmSimRingIncomingCallMode(destination)
        }
    }

    private fun createVoipEntry(): VoipIncomingCallMode {
        return VoipIncomingCallMode(
            VOIP.getLabelText(resources),
            VOIP.getIncomingSummaryText(resources, preferences),
            VOIP == callOriginationLastSelectedType
        )
    }

    private fun createEC500Entry(): EC500IncomingCallMode {
        return EC500IncomingCallMode(
            CallOriginationType.EC500.getLabelText(resources),
            CallOriginationType.EC500.getIncomingSummaryText(resources, preferences),
            CallOriginationType.EC500 == callOriginationLastSelectedType
        )
    }

    /**
     * Turns the EC500 feature on when EC500 is the selected origination type and the feature is available but off.
     */
    private fun activateEC500() {
        if (currentCallOriginationType == CallOriginationType.EC500 && voipFnuManager.isFeatureAvailable(FeatureType.EC500) && !voipFnuManager.isFeatureOn(FeatureType.EC500)) {
            voipFnuManager.setEC500Status(true)
        }
    }

    /**
     * With unselection allowed and VoIP the only selected option, tapping VoIP leaves nothing
     * selected. Tapping EC500 instead moves the selection to EC500. Without unselection, the
     * tapped option simply becomes the only one selected.
     */
    fun onGeneralIncomingCallOptionTapped(tapped: IncomingCallMode) {
        // Copies, so the list adapter still holds the shown state and sees the change
        val list = incomingCallOptions.value!!.map { if (it is EC500IncomingCallMode) it.copy() else if (it is VoipIncomingCallMode) it.copy() else it }
        // The position is looked up in the current value, so tapped must equal one of its
        // elements. Otherwise indexOf gives -1 and the lookup throws.
        val item = list[incomingCallOptions.value!!.indexOf(tapped)]
        if (canUnselectItem) {
            val anyOtherSelected = list.any { it.isModeSelected && item != it }
            val anySelected = list.any { it.isModeSelected }

            // Unselect all items
            for (mode in list) {
                mode.isModeSelected = false
            }

            // Select the tapped item unless it was the only one selected
            if (anyOtherSelected || !anySelected) {
                item.isModeSelected = true
            }
        } else {
            for (mode in list) {
                mode.isModeSelected = false
            }
            item.isModeSelected = true
        }

        // Notify observers about the updated selection
        incomingCallOptionsLiveData.postValue(list)

        // Store selected type
        if (item.isModeSelected) {
            // The new type is stored before refresh starts, so the rebuilt entries and
            // activateEC500 both see it.
            setIncomingCallOriginationType(preferences, item.type)
            activateEC500()
            refresh()
            updateUnselectionParameter()
        } else {
            // The tap cleared the last option. If a ring phone is selected, the stored type falls
            // back to the type mapped from the earliest selected phone's tag; if none is, the
            // stored type is left unchanged.
            val firstSelectedType = firstSelectedDeviceTagType

            if (firstSelectedType != null) {
                val type = DEVICE_TYPE_ORIG_TYPE_MAP[firstSelectedType]
                // The !! requires DEVICE_TYPE_ORIG_TYPE_MAP to have an entry for every tag type a
                // selected phone can carry.
                setIncomingCallOriginationType(preferences, type!!)

                refresh()
            }
            // Recomputed on both paths, so the next tap uses the new selection.
            updateUnselectionParameter()
        }
    }

    fun onCesRingPhoneTapped(mode: CesSimRingIncomingCallMode): Boolean {
        val device = mode.device
        // Only new selections of non-mobile phones are limited. Deselecting, or selecting a mobile
        // phone, is never refused. A false result leaves the entry unchanged.
        if (!mode.isModeSelected && !device.isMobile && countOfSimRingDevicesExcludingMobile >= RING_ALSO_DEVICES_MAX_COUNT) {
            return false
        }

        // The entry is changed in place inside the current LiveData list, so checkedDevices sees
        // the new state on the next line without a post.
        mode.isModeSelected = !mode.isModeSelected

        ringMyPhoneManager.sendRingMyPhonesUpdateToEngine(callHandlingMode, checkedDevices)

        return true
    }

    fun onCmSimRingItemTapped(tapped: CmSimRingIncomingCallMode) {
        // Copies, so the list adapter still holds the shown state and sees the change
        val list = callbackService.value!!.map { it.copy() }
        val mode = list[callbackService.value!!.indexOf(tapped)]
        mode.isModeSelected = !mode.isModeSelected
        // setValue is used rather than postValue, so this must be called on the main thread.
        // activeSimRingNumbers on the next line already reads the new list.
        callbackServiceLiveData.value = list
        val destinations = activeSimRingNumbers

        // The update is sent on coroutineScope, so the tap returns without waiting for the feature
        // service.
        coroutineScope.launch {
            callFeatureService.setCallbackNumbers(destinations)
        }
    }

    /**
     * Every entry becomes a destination, with its selection as the enabled flag. For example, two
     * entries where only the second is selected give (n1, l1, false) and (n2, l2, true).
     */
    private val activeSimRingNumbers: List<SimRingCallbackDestination>
        get() = callbackService.value!!.map { mode ->
            SimRingCallbackDestination(mode.destination.number, mode.destination.label, mode.isModeSelected)
        }

    /**
     * Changes the current entries in place, then reposts the same list so observers are notified.
     */
    private fun setSelectedType(type: CallOriginationType) {
        val list = incomingCallOptions.value!!

        for (mode in list) {
            mode.isModeSelected = mode.type == type
        }

        incomingCallOptionsLiveData.postValue(list)
    }

    private fun unselectAll() {
        val list = incomingCallOptions.value!!
        for (mode in list) {
            mode.isModeSelected = false
        }

        incomingCallOptionsLiveData.postValue(list)
    }

    override fun onNetworkChange(status: NetworkChangeType, dataNetworkType: DataNetworkType) {
        refresh()
    }

    override fun onFeatureStatusChanged(featureStatusParams: FeatureStatusParameters?) {
        // Only EC500 status changes matter here. A null parameter or any other feature is ignored.
        if (featureStatusParams?.feature == FeatureType.EC500) {
            refresh()
        }
    }

    override fun modeUpdated() {
        refresh()
    }

    override fun capabilitiesChanged(serverType: Server.ServerType, capabilitiesChanged: Set<Capabilities.Capability>, enabled: Boolean) {
        refresh()
    }

    /**
     * Bit i is set when the i-th entry of cesRingPhones is selected. For example, selected flags
     * [true, false, true] give bits 0 and 2.
     */
    private val checkedDevices: BitSet
        get() {
            val list = cesRingPhones.value!!
            val checked = BitSet(list.size)
            for (i in list.indices) {
                if (list[i].isModeSelected) {
                    checked.set(i)
                }
            }

            return checked
        }

    private fun updateUnselectionParameter() {
        // Unselection is allowed only with CES logged in, and only when a non-mobile phone is
        // selected or VoIP is stored with a mobile phone selected.
        canUnselectItem = (hasOtherItemsSelected || isMobileAndVoipSelected) && capabilities.isCesLoggedIn()
    }

    /**
     * Works from the ring-phone list of the previous refresh. It keeps the stored type consistent
     * with those selections before new entries are built.
     */
    private fun handleUnselection() {
        val first = firstSelectedDeviceTagType
        // Nothing changes unless CES is logged in and either a mobile phone is selected or no
        // phone is selected.
        if (capabilities.isCesLoggedIn() &&
            (hasMobileItemsSelected || first == null)
        ) {
            val current = currentCallOriginationType
            if (first != null) {
                // A phone is selected while EC500 is stored. The options are cleared, and the type
                // mapped from the earliest selected phone's tag is stored.
                if (current == CallOriginationType.EC500) {
                    val type = DEVICE_TYPE_ORIG_TYPE_MAP[first]
                    unselectAll()
                    setIncomingCallOriginationType(preferences, type!!)
                }
            } else {
                // Nothing is selected, select VOIP/EC500
                if (current != VOIP && current != CallOriginationType.EC500) {
                    // Select VoIP if we have the capability
                    if (capabilities.can(VOIP_CALL)) {
                        // VoIP takes precedence. EC500 is chosen only without VoIP and when EC500
                        // is both granted and configured. If neither applies, the stored type
                        // stays as it is.
                        setIncomingCallOriginationType(preferences, VOIP)
                        setSelectedType(VOIP)
                    } else if (capabilities.can(Capabilities.Capability.EC500) && isEC500Configured(preferences)) {
                        setIncomingCallOriginationType(preferences, CallOriginationType.EC500)
                        setSelectedType(CallOriginationType.EC500)
                    }
                }
            }
        }
        updateUnselectionParameter()
    }
}
