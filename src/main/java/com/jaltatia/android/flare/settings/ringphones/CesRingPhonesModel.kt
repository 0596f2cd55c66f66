/*
 * Keeps the settings list of ring phones in step with the device handler's non-deleted devices. It
 * turns user add, edit and delete actions into device handler calls, or into a setup-account
 * request for mobile devices. Add and update flags are set before a request so that the engine's
 * error callback can pick the right failure text. The mobile flag decides whether an edit-mobile
 * analytics error is sent. Engine responses, mode changes and finished updates only reach this
 * model and the UI between registerListeners and unregisterListeners.
 */
package com.jaltatia.android.flare.settings.ringphones

import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking
import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking
import com.jaltatia.android.flare.callOrigination.models.CallOrigination
import com.jaltatia.android.flare.capabilities.Capabilities
import com.jaltatia.android.flare.ces.devices.DeviceHandler
import com.jaltatia.android.flare.ces.engine.CesEngine
import com.jaltatia.android.onex.engine.ModeUpdatedListener
import com.jaltatia.android.onex.engine.ServerResponseListener
import com.jaltatia.android.onex.engine.ServerUpdateReceivedListener
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import com.jaltatia.onex.hss.shared.enums.APIType
import com.jaltatia.onex.hss.shared.enums.DeviceTagType
import com.jaltatia.onex.hss.shared.enums.ErrorCode
import com.jaltatia.onex.hss.shared.objects.Device
import com.jaltatia.onex.hss.shared.objects.SetupAccountRequest
import java.util.Random

internal class CesRingPhonesModel constructor(
        private val resources: Resources,
        private val preferences: SharedPreferences,
        private val ui: RingPhonesUi,
        private val capabilities: Capabilities,
        private val callOrigination: CallOrigination,
        private val engine: CesEngine,
        private val deviceHandler: DeviceHandler,
        private val analyticsErrorTracking: AnalyticsErrorTracking,
        private val analyticsFeatureTracking: AnalyticsFeatureTracking
) : RingPhonesModel<CesDeviceRingPhoneListItem>, ServerResponseListener, ModeUpdatedListener, ServerUpdateReceivedListener {

    override val listItems: LiveData<List<CesDeviceRingPhoneListItem>>
        get() = _listItems

    /**
     * Add is always enabled: this field is typed as read-only LiveData, so no code can change it
     * after construction.
     */
    override val addItemEnabled: LiveData<Boolean> = MutableLiveData(true)

    /**
     * Starting with an empty list keeps listItems.value non-null. getItem, getEditListItemBundle
     * and isDuplicateDevice rely on this with !!, even before the first posted list arrives.
     */
    private val _listItems = MutableLiveData<List<CesDeviceRingPhoneListItem>>(listOf())
    private val log: Logger = LoggerFactory.getLogger(CesRingPhonesModel::class.java)
    /**
     * Source of the ids given to newly created devices.
     */
    private val random = Random()
    /**
     * Set while an add or an update awaits the server; responseReceived reads these flags to
     * choose the failure text, then clears them.
     */
    private var addInProgress = false
    private var updateInProgress = false
    /**
     * Set only by sendUpdateMobileRequest, so an error then counts as a failed mobile edit for
     * analytics.
     */
    private var deviceBeingEditedIsMobile = false

    override val shouldNameBeVisible: Boolean = true

    init {
        // postValue delivers later on the main thread, so listItems.value is still the empty list
        // right after construction.
        refreshList()
    }

    private fun refreshList() {
        // Each device becomes a new item with ringAlsoDevice set to false, so any earlier
        // ring-also choices are not carried over.
        _listItems.postValue(deviceHandler.allNotDeleted.map { it.asRingPhoneListItem })
    }

    override fun registerListeners() {
        engine.addServerUpdateListener(this, false)
        engine.addServerResponseListener(this)
        engine.addModeUpdatedListener(this)
    }

    override fun unregisterListeners() {
        engine.removeServerUpdateListener(this)
        engine.removeServerResponseListener(this)
        engine.removeModeUpdatedListener(this)
    }

    override fun getItem(position: Int): CesDeviceRingPhoneListItem {
        // Throws if position is outside the current list.
        return listItems.value!![position]
    }

    override fun refreshRingPhones() {
        // Clearing the flags first means a later error response gets no add or update prefix.
        clearFlags()
        refreshList()
    }

    override fun clearFlags() {
        addInProgress = false
        updateInProgress = false
    }

    override fun serverUpdateProcessingFinished() {
        // A finished server update ends any mobile edit, so a later error is no longer tracked as
        // an edit-mobile failure.
        deviceBeingEditedIsMobile = false
        ui.dismissUpdateDialogAndRefresh()
    }

    override fun modeUpdated() {
        ui.dismissUpdateDialogAndRefresh()
    }

    override fun responseReceived(code: Int, message: String) {
        log.debug("Response received: {} {}", code, message)

        // If neither flag is set, msg stays empty for unmapped codes, and the response is only
        // logged.
        var msg = ""
        if (addInProgress) {
            msg = resources.getString(R.string.svr_add_ringphone_failed)
            addInProgress = false
        }
        // If both flags are set, the update text wins because it is assigned last.
        if (updateInProgress) {
            msg = resources.getString(R.string.svr_update_ringphone_failed)
            updateInProgress = false
        }
        msg = messageForErrorCode(code, message, msg)

        // For NO_MOBILE_TELEPHONY_RESOURCE or VALIDATE_PHONE_NUMBER_FAILED with no flag set, msg
        // becomes " " plus the server message, which is non-empty, so a dialog is still shown.
        if (msg.isNotEmpty()) {
            if (deviceBeingEditedIsMobile) {
                analyticsErrorTracking.analyticsSendEditMobileNumberErrorEvent()
            }

            ui.showErrorDialog(msg)
            deviceBeingEditedIsMobile = false
            ui.dismissUpdateDialogAndRefresh()
        }
    }

    /**
     * Example: an update is in progress and VALIDATE_PHONE_NUMBER_FAILED arrives with "bad". The
     * result is the update-failed text, a space, then "bad". A null custom message adds only the
     * space.
     */
    private fun messageForErrorCode(code: Int, custom: String?, msg: String): String =
            with(msg) {
                when (ErrorCode.lookup(code)) {
                    ErrorCode.NO_MOBILE_TELEPHONY_RESOURCE, ErrorCode.VALIDATE_PHONE_NUMBER_FAILED -> "$msg ${custom.orEmpty()}"

                    // Returns the update-failed text even when no add or update flag was set.
                    ErrorCode.DELETE_DEVICE_FAILED -> resources.getString(R.string.svr_update_ringphone_failed)

                    else -> msg
                }
            }


// RingPhonesModel implementation
    override fun isListItemEditable(item: RingPhoneListItem): Boolean =
            item.device.isModifiable()


    /**
     * position is found by data-class equality on device and ringAlsoDevice, giving -1 if the item
     * is not in the current list.
     */
    override fun getEditListItemBundle(item: RingPhoneListItem): Bundle =
            item.device.run {
                bundleOf(
                        "DIALOG_DATA_RP_LABEL" to label,
                        "DIALOG_DATA_RP_NUMBER" to number,
                        "DIALOG_DATA_RP_IS_EDITABLE" to true,
                        "DIALOG_DATA_POSITION" to listItems.value!!.indexOf(item)
                )
            }

    override fun isListItemPotentiallyDeletable(item: RingPhoneListItem): Boolean =
            item.device.let { it.isModifiable() && it.canBeDeleted }

    override fun getDeletePhoneMessage(item: RingPhoneListItem): String {
        val device = item.device
        val messageBuilder = StringBuilder(256)

        // The label and the number each take a line, and any replacement note follows.
        messageBuilder.append(device.label).append('\n').append(device.number).append('\n')

        // The replacement note is only considered for devices the server has already taken.
        if (device.isServerUpdated()) {
            val selectedDevice = callOrigination.selectedCallbackDevice

            if (selectedDevice != null && device.id == selectedDevice.id) {
                messageBuilder.append(resources.getString(R.string.edit_ringphone_delete_confirm_replace))

                val fallbackDevice = callOrigination.defaultCesCallbackDevice

                // When the deleted device is the selected callback device, the note names the
                // default CES callback device if there is one. Otherwise it falls back by
                // capability, checking VOIP before DIRECT_DIAL.
                if (fallbackDevice != null) {
                    messageBuilder.append(fallbackDevice.label).append("\n ").append(fallbackDevice.number)
                } else {
                    if (capabilities.can(Capabilities.Capability.VOIP_CALL)) {
                        messageBuilder.append(resources.getString(R.string.edit_ringphone_delete_confirm_voip))
                    } else if (capabilities.can(Capabilities.Capability.DIRECT_DIAL)) {
                        messageBuilder.append(resources.getString(R.string.edit_ringphone_delete_confirm_ec500))
                    } else {
                        messageBuilder.append(resources.getString(R.string.edit_ringphone_delete_confirm_nothing))
                    }
                }
            }
        }
        return messageBuilder.toString()
    }

    override fun deleteListItem(item: RingPhoneListItem) {
        // For a device the server has not yet taken, nothing is sent, and the list is left
        // unchanged.
        if (item.device.isServerUpdated()) {
            deviceHandler.deleteDevice(item.device.id)
        }
    }

    override fun shouldSmsBeVisible(item: RingPhoneListItem): Boolean =
            item.device.isMobile

    override fun createNewNumberEntry(name: String, number: String) {
        // New entries are always tagged OTHER. Their id is a random int as text, for example
        // "-1843", and may be negative.
        val device = Device().apply {
            label = name
            setNumber(number)
            deviceTagType = DeviceTagType.OTHER
            id = random.nextInt().toString()
        }

        // Flags and the updating dialog are set only after validation passes, so a rejected entry
        // leaves no pending state.
        if (isDeviceValid(device)) {
            ui.displayUpdatingDialog()
            addInProgress = true
            deviceHandler.addDevice(device)
        }
    }

    override fun handleNumberUpdate(newName: String, newNumber: String, sms: String, oldItem: RingPhoneListItem, oldName: String, oldNumber: String) {
        val oldDevice = oldItem.device
        // The id and tag type are kept, so an edited MOBILE device goes through the setup-account
        // request instead of updateDevice.
        val device = Device(oldDevice.id, newName, newNumber, oldDevice.deviceTagType)

        if (isDeviceValid(device, oldName, oldNumber)) {
            updateInProgress = true
            ui.displayUpdatingDialog()
            if (device.deviceTagType == DeviceTagType.MOBILE) {
                sendUpdateMobileRequest(device, sms)
            } else {
                deviceHandler.updateDevice(device)
            }
        }
    }

    /**
     * Check if the device is valid :
     * - Check that the name and number are not blank
     * - Check if the device is unique
     *
     * @param newDevice The device to be checked
     * @param prevName The previous device name
     * @param prevNumber The previous device number
     * @return true if the device is valid
     */
    private fun isDeviceValid(newDevice: Device, prevName: String? = null, prevNumber: String? = null): Boolean {
        // A null label or number passes this test, because null?.isBlank() != true is true. Only
        // blank strings fail, and they are rejected with no dialog.
        if (newDevice.label?.isBlank() != true && newDevice.number?.isBlank() != true) {
            if (isDuplicateDevice(newDevice, prevName, prevNumber)) {
                ui.showDuplicateEntriesDialog()
                return false
            }
            return true
        }
        return false
    }

    /**
     * Check if the device is already present in the devices list :
     * - For a new device, check if the name or number already exist
     * - For an updated device, check if the name or number are different and already used
     *
     * @param newDevice The device to be checked
     * @param prevName The previous device name
     * @param prevNumber The previous device number
     * @return true if the device is already in the devices list
     */
    private fun isDuplicateDevice(newDevice: Device, prevName: String?, prevNumber: String?): Boolean {
        listItems.value!!.forEach { listItem ->
            val (device) = listItem
            // Both previous values being null marks an add; an edit passes the old name and
            // number.
            if (prevName == null && prevNumber == null) {
                // Labels match ignoring case and numbers must match exactly. For example, adding
                // "home" when "Home" exists counts as a duplicate.
                if (newDevice.label.equals(device.label, true) || newDevice.number == device.number) {
                    return true
                }
            } else {
                // In an edit, a field counts only if it changed, so the entry being edited does
                // not clash with its own unchanged name or number.
                if (prevName != null && prevName != newDevice.label && newDevice.label.equals(device.label, true)) {
                    return true
                }
                if (prevNumber != null && prevNumber != newDevice.number && newDevice.number == device.number) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Send setup account request to configure the mobile number and SMS address
     * @param newDevice The updated device to be configured (number & name)
     * @param smsAddress The sms Address if defined
     */
    private fun sendUpdateMobileRequest(newDevice: Device, smsAddress: String) {
        // Set before the request so that responseReceived can send the edit-mobile error event.
        deviceBeingEditedIsMobile = true
        val request = SetupAccountRequest().apply {
            mobileDisplayName = newDevice.label
            mobileNumber = newDevice.number
            this.smsAddress = smsAddress
        }
        // commit writes the SMS address synchronously, before the server answers, and it stays
        // saved even if the request fails.
        preferences.edit().putString("prefs_sms_address", smsAddress).commit()
        analyticsFeatureTracking.analyticsSendMobileSmsConfigured(smsAddress.isNotEmpty())
        engine.sendRequest(APIType.SETUP_ACCOUNT, request, newDevice.number) {
            // A null or unsuccessful result is reported through ui.reportError, separately from
            // the responseReceived error path.
            if (it == null || !it.isSuccess) {
                ui.reportError(resources.getString(R.string.svr_account_setup_failed))
            }
        }
    }

    override fun clearUpdatingState() {
        deviceBeingEditedIsMobile = false
    }

    /**
     * Left empty; completion is handled in serverUpdateProcessingFinished.
     */
    override fun serverUpdateReceived() {
    }
}
