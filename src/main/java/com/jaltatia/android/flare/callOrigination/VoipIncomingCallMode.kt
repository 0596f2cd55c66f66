/*
 * Incoming VoIP call mode entry. Label, summary and selection come from the constructor, while
 * type and icon are fixed to VOIP.
 */
package com.jaltatia.android.flare.callOrigination

import com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType
import com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType.VOIP

data class VoipIncomingCallMode(override val label:String,
                          override val summary:String,
                          override var isModeSelected: Boolean) : IncomingCallMode() {
    override val type = CallOriginationType.VOIP
    override val imageId = VOIP.activeIcon
}
