/*
 * Sealed base for outgoing callback modes that each target one Device.
 */
package com.jaltatia.android.flare.callOrigination

import com.jaltatia.onex.hss.shared.objects.Device

sealed class CesCallbackOutgoingCallMode : OutgoingCallMode() {
    abstract val device: Device
}
