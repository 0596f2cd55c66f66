/*
 * Sim-ring incoming mode for an other Device, typed CALLBACK_OTHER. It shares the others icon with
 * the office variant, while its label and summary still come from the device.
 */
package com.jaltatia.android.flare.callOrigination

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType
import com.jaltatia.onex.hss.shared.objects.Device

data class CesOtherSimRingIncomingCallMode(
    override val device: Device,
    override var isModeSelected: Boolean = false
) : CesSimRingIncomingCallMode() {
    override val type = CallOriginationType.CALLBACK_OTHER
    override val imageId = R.drawable.ic_common_calltype_outgoing_others
}
