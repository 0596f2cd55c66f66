/*
 * Outgoing VoIP row holding its summary text and selection, unselected by default, with type fixed
 * to VOIP.
 */
package com.jaltatia.android.flare.callOrigination

import com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType.VOIP

data class VoipOutgoingCallMode(val summary: String, override val selected: Boolean = false) : OutgoingCallMode() {

    override val type = VOIP
}
