/*
 * Keeps the LiveData behind the pre-call features screen in step with capability changes and
 * feature status events. On creation it registers itself with Capabilities and the
 * FeatureStatusChangeNotifier and then fills every value once; onCleared removes both
 * registrations. Each refresh rebuilds a whole list from the CallFeatureService and posts it, so
 * observers receive a new list rather than an edited one. Capability changes refresh everything,
 * while feature events refresh only the list their feature belongs to.
 */
package com.jaltatia.android.flare.features

import android.content.res.Resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jaltatia.android.flare.capabilities.Capabilities
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener
import com.jaltatia.android.flare.capabilities.Server
import com.jaltatia.android.flare.csdk.preCallFeatures
import com.jaltatia.android.flare.injection.ApplicationResources
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier
import com.jaltatia.clientservices.call.feature.CallFeatureService
import com.jaltatia.clientservices.call.feature.FeatureMode
import com.jaltatia.clientservices.call.feature.FeatureStatus
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters
import com.jaltatia.clientservices.call.feature.FeatureType
import com.jaltatia.clientservices.call.feature.FeatureType.AUTO_CALLBACK
import com.jaltatia.clientservices.call.feature.FeatureType.GROUP_CALL_PICKUP
import com.jaltatia.clientservices.call.feature.FeatureType.LIMIT_CALLS
import com.jaltatia.clientservices.call.feature.FeatureType.RETRIEVE_CALL
import com.jaltatia.clientservices.call.feature.FeatureType.SEND_NN

import javax.inject.Inject

/**
 * Glue between all events that could impact the pre-call feature list, and a livedata holding the state
 * of what the page should show.
 */
class PreCallFeaturesViewModel @Inject constructor(@ApplicationResources private val resources: Resources,
                                                   private val capabilities: Capabilities,
                                                   private val callFeatureService: CallFeatureService,
                                                   private val featureStatusChangeNotifier: FeatureStatusChangeNotifier
) : ViewModel(), CapabilitiesChangedListener, FeatureStatusChangeListener {

    /**
     * True when VoIP is not logged in. Because postValue delivers later on the main thread,
     * observers may first see the false default before the value posted in init.
     */
    private val signedOutVisibleLiveData = MutableLiveData(false)
    val signedOutVisible: LiveData<Boolean> = signedOutVisibleLiveData

    private val ec500VisibleLiveData = MutableLiveData(false)
    val ec500Visible: LiveData<Boolean> = ec500VisibleLiveData

    private val preCallFeaturesLiveData = MutableLiveData<List<PreCallFeaturesListItem>>(emptyList())
    val preCallFeatures: LiveData<List<PreCallFeaturesListItem>> = preCallFeaturesLiveData

    private val sendNNLiveData = MutableLiveData<List<SendNNListItem>>(emptyList())
    val sendNNList: LiveData<List<SendNNListItem>> = sendNNLiveData

    //emit an event on feature change for send NN
    private val shouldNotifySendNNLiveData = MutableLiveData(false)
    val shouldNotifySendNN: LiveData<Boolean> = shouldNotifySendNNLiveData

    init {
        // Observe changes in capabilities
        capabilities.addCapabilityChangedListener(this)
        // The listeners are registered before the first load, so a change that arrives during init
        // still triggers a refresh.
        featureStatusChangeNotifier.addFeatureStatusChangeListener(this)
        updateForCapabilitiesChange()
        // load initial set of call features
        refreshCallFeatureList()
        refreshSendNNList()
    }

    /**
     * Requires both VOIP_ENABLED and VOIP_FNU; if either is missing, the signed-out state is
     * shown.
     */
    private val isVoipLoggedIn: Boolean
        get() = capabilities.can(Capabilities.Capability.VOIP_ENABLED) && capabilities.can(Capabilities.Capability.VOIP_FNU)

    private val ec500Available: Boolean
        get() = capabilities.can(Capabilities.Capability.DIRECT_DIAL)

    private fun getPreCallFeatureListItems(): List<PreCallFeaturesListItem> {
        // Without VOIP_CALL the list is empty, whatever features the service offers; each item is
        // built with true as its third argument.
        return if (capabilities.can(Capabilities.Capability.VOIP_CALL)) {
            callFeatureService.preCallFeatures.map { featureType ->
                PreCallFeaturesListItem(resources, featureType, true)
            }
        } else {
            emptyList()
        }
    }

    private fun getSendNNListItems(): List<SendNNListItem> {
        // Requires both VOIP_CALL and the SEND_NN capability. Each available SEND_NN entry becomes
        // one row, so two owner extensions give two rows, and the flag is true only when the
        // status is ON.
        return if (capabilities.can(Capabilities.Capability.VOIP_CALL) && callFeatureService.sendNNCapability.isAllowed) {
            callFeatureService.availableFeatures.filter {
                it.feature.equals(SEND_NN)
            }.map {
                SendNNListItem(it.mode, it.ownerExtension, it.status.equals(FeatureStatus.ON))
            }
        } else {
            emptyList()
        }
    }

    /**
     * Unregister the listeners added when this view model was created.
     */
    override fun onCleared() {
        capabilities.removeCapabilityChangedListener(this)
        featureStatusChangeNotifier.removeFeatureStatusChangeListener(this)
    }

    /**
     * The arguments are ignored: any capability change refreshes both visibility flags and both
     * lists.
     */
    override fun capabilitiesChanged(serverType: Server.ServerType, capabilitiesChanged: Set<Capabilities.Capability>, enabled: Boolean) {
        // Any capabilities change could influence the state of the pre-call feature list
        updateForCapabilitiesChange()
        refreshCallFeatureList()
        refreshSendNNList()
    }

    override fun onFeatureStatusChanged(featureStatusParams: FeatureStatusParameters) {
        // When feature status changes, refresh the status for feature in list
        when (featureStatusParams.feature) {
            GROUP_CALL_PICKUP, AUTO_CALLBACK, LIMIT_CALLS -> {
                refreshCallFeatureList()
            }
            SEND_NN -> {
                //in case of permanent feature enabled we should show dialog
                val active = callFeatureService.availableFeatures.filter { it.feature == SEND_NN }
                // The flag is posted as true only when some SEND_NN entry is PERMANENT; this class
                // never posts false to it.
                if (active.any { it.mode == FeatureMode.PERMANENT }) {
                    shouldNotifySendNNLiveData.postValue(true)
                }
                refreshSendNNList()
            }
            else -> { }
        }
    }

    override fun onFeatureCapabilityChanged(feature: FeatureType) {
        // When feature capability changes, refresh the state of the feature list
        when (feature) {
            // Capability changes for other types, including GROUP_CALL_PICKUP and AUTO_CALLBACK,
            // do not refresh anything.
            LIMIT_CALLS, RETRIEVE_CALL -> refreshCallFeatureList()
            SEND_NN -> refreshSendNNList()
            else -> { // Not need to refresh list
            }
        }
    }

    private fun updateForCapabilitiesChange() {
        signedOutVisibleLiveData.postValue(!isVoipLoggedIn)
        ec500VisibleLiveData.postValue(ec500Available)
    }

    fun refreshCallFeatureList() {
        // postValue can be called from any thread; if several posts happen before delivery,
        // observers see only the last list.
        preCallFeaturesLiveData.postValue(getPreCallFeatureListItems())
    }

    fun refreshSendNNList() {
        sendNNLiveData.postValue(getSendNNListItems())
    }

    /**
     * Builds a new list instead of reading the posted one, so the result reflects current
     * capabilities. It returns null when VOIP_CALL is missing or the service does not offer the
     * feature.
     */
    fun getFeatureEntry(feature: FeatureType): PreCallFeaturesListItem? {
        return getPreCallFeatureListItems().find { it.feature == feature }
    }

}
