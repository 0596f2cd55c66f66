/*
 * Sealed base for ring-phone rows; isRingAlsoDevice is a read-only view of ringAlsoDevice.
 */
package com.jaltatia.android.flare.settings.ringphones

sealed class RingPhoneListItem {
    abstract var ringAlsoDevice: Boolean
    val isRingAlsoDevice: Boolean get() = ringAlsoDevice
}
