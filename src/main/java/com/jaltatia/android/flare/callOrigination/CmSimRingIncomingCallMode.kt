/*
 * Wraps a sim-ring callback destination as a CM_CALLBACK incoming mode with a desk-phone icon.
 */
package com.jaltatia.android.flare.callOrigination

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.callOrigination.models.CallOrigination
import com.jaltatia.clientservices.call.feature.SimRingCallbackDestination

/**
 * Declaring isModeSelected here replaces the parent's getter, so selection starts from the
 * destination's sim-ring flag and is then stored on this object.
 */
data class CmSimRingIncomingCallMode(
    override val destination: SimRingCallbackDestination,
    override var isModeSelected : Boolean = destination.isSimultaneousRingEnabled
) : CmSimRingDestination() {

    override val type = CallOrigination.CallOriginationType.CM_CALLBACK
    override val imageId = R.drawable.ic_common_calltype_outgoing_deskphone
}
