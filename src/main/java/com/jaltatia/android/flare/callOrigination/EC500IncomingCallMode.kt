/*
 * Incoming EC500 mode whose label, summary and selection come from the caller, while its type and
 * icon are always EC500.
 */
package com.jaltatia.android.flare.callOrigination

import com.jaltatia.android.flare.callOrigination.models.CallOrigination

data class EC500IncomingCallMode(
    override val label: String,
    override val summary: String,
    override var isModeSelected: Boolean
) : IncomingCallMode() {
    override val type: CallOrigination.CallOriginationType = CallOrigination.CallOriginationType.EC500
    override val imageId: Int = CallOrigination.CallOriginationType.EC500.getActiveIcon()
}
