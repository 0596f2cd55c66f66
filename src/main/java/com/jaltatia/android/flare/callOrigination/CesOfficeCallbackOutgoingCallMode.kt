/*
 * Callback mode for an office Device, tagged CALLBACK_OFFICE. Only that type and its class set it
 * apart from the mobile and other variants.
 */
package com.jaltatia.android.flare.callOrigination

import com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType
import com.jaltatia.onex.hss.shared.objects.Device

data class CesOfficeCallbackOutgoingCallMode(
    override val device: Device,
    override val selected: Boolean = false
) : CesCallbackOutgoingCallMode() {
    override val type = CallOriginationType.CALLBACK_OFFICE
}
