/*
 * Outgoing call mode for direct dialing; its type is fixed and selection defaults to false.
 */
package com.jaltatia.android.flare.callOrigination

import com.jaltatia.android.flare.callOrigination.models.CallOrigination

data class DirectDialOutgoingCallMode(
    override val selected: Boolean = false
) : OutgoingCallMode() {

    override val type = CallOrigination.CallOriginationType.DIRECT_DIAL
}
