/*
 * Outgoing mode that calls back through a SimRingCallbackDestination rather than a Device. It is
 * always typed CM_CALLBACK, and selected defaults to false.
 */
package com.jaltatia.android.flare.callOrigination

import com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType
import com.jaltatia.clientservices.call.feature.SimRingCallbackDestination

data class CmCallbackOutgoingCallMode(
    val destination: SimRingCallbackDestination,
    override val selected: Boolean = false
) : OutgoingCallMode() {
    override val type = CallOriginationType.CM_CALLBACK
}
