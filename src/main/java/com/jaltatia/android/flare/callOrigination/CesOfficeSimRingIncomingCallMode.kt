/*
 * Sim-ring incoming mode for an office Device, typed CALLBACK_OFFICE. It uses the same others icon
 * as the Other variant, so the two differ in type but not in image.
 */
package com.jaltatia.android.flare.callOrigination

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType
import com.jaltatia.onex.hss.shared.objects.Device

data class CesOfficeSimRingIncomingCallMode(
    override val device: Device,
    override var isModeSelected: Boolean = false
) : CesSimRingIncomingCallMode() {
    override val type = CallOriginationType.CALLBACK_OFFICE
    override val imageId = R.drawable.ic_common_calltype_outgoing_others
}
