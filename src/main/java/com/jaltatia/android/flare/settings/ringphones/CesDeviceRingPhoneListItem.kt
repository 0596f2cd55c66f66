package com.jaltatia.android.flare.settings.ringphones

import com.jaltatia.onex.hss.shared.enums.DeviceTagType
import com.jaltatia.onex.hss.shared.objects.Device

/**
 * Data class equality covers both the device and the ring-also flag, so toggling the flag changes
 * equals and hashCode.
 */
internal data class CesDeviceRingPhoneListItem(val device: Device, override var ringAlsoDevice: Boolean = false) : RingPhoneListItem(), Comparable<CesDeviceRingPhoneListItem> {

    /**
     * Compare two [CesDeviceRingPhoneListItem] :
     * - 1 if device is Office/Mobile and other is not Office
     * - -1 if other is Office/Mobile and device is not Office
     * - otherwise the comparison of the device ids
     *
     * @param other The ring phone to be compared.
     * @return the comparison result
     */
    override fun compareTo(other: CesDeviceRingPhoneListItem): Int =
            when {
                // Office and mobile devices sort after all others, so a plain device among them
                // comes first; ties fall back to comparing device ids.
                device.deviceTagType.let { it == DeviceTagType.OFFICE || it == DeviceTagType.MOBILE } &&
                        other.device.deviceTagType != DeviceTagType.OFFICE -> 1

                // Mirror of the branch above, so that a plain device compared with an office or
                // mobile one returns -1 instead of 1.
                other.device.deviceTagType.let { it == DeviceTagType.OFFICE || it == DeviceTagType.MOBILE } &&
                        device.deviceTagType != DeviceTagType.OFFICE -> -1

                else -> device.id.compareTo(other.device.id)
            }

}
