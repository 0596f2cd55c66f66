@file:JvmName("OutgoingCallModeViewModelKt")

package com.jaltatia.android.flare.callOrigination

import android.content.SharedPreferences

import androidx.core.content.edit

import com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType
import com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType.CALLBACK_MOBILE
import com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType.CALLBACK_OFFICE
import com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType.CALLBACK_OTHER
import com.jaltatia.android.flare.ces.engine.CesEngine
import com.jaltatia.android.flare.voip.session.VoipFnuManager
import com.jaltatia.clientservices.call.feature.FeatureType
import com.jaltatia.onex.hss.shared.objects.Device

/**
 * Save the selected call using device id
 */
fun SharedPreferences.setCallUsingDevice(id: String) {
    this.edit {
        putString("prefs_call_using", id)
    }
}
/**
 * Function activates EC500 if it is available and not already on
 */
internal fun VoipFnuManager.activateEC500() {
    // Only turns EC500 on when the feature exists and is off, so repeated calls send no redundant
    // status change.
    if (this.isFeatureAvailable(FeatureType.EC500) && !this.isFeatureOn(FeatureType.EC500)) {
        this.setEC500Status(true)
    }
}

/**
 * Function update enabled devices for ringback device call mode feature
 */
internal fun CesEngine.updateRingBackDevices(type: CallOriginationType, device: Device) {
    // Does nothing when not logged in to the server, so no update is sent offline.
    if (this.isLoggedInToServer) {
        when(type) {
            // Mobile and other callbacks enable only the chosen device; any non-callback type
            // clears the list.
            CALLBACK_MOBILE, CALLBACK_OTHER -> this.activateRingBackDevice(device.id)
            // office callback leaves the enabled devices untouched
            CALLBACK_OFFICE -> {}
            else -> this.activateRingBackDevice()
        }
    }
}

/**
 * Function replaces the enabled devices of the call handling mode with [ids] and sends the update;
 * calling it with no ids clears the list
 */
private fun CesEngine.activateRingBackDevice(vararg ids:String) {
    // If there is no call handling mode, nothing is set and no update is sent.
    this.callHandlingMode?.run {
        setListOfEnabledDeviceIDs(ids.asList())
        // Qualified with the label because inside run, this is the call handling mode, not the
        // engine.
        this@activateRingBackDevice.sendCallHandlingModeUpdate(this)
    }
}
