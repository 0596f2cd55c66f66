/*
 * Sealed sim-ring incoming mode whose label is the device's label and whose summary is its number,
 * or empty when the number is null.
 */
package com.jaltatia.android.flare.callOrigination

import com.jaltatia.onex.hss.shared.objects.Device

sealed class CesSimRingIncomingCallMode : IncomingCallMode() {
    abstract val device: Device
    override val label: String
        get() = device.label
    override val summary
        get() = device.getNumber() ?: ""
}
