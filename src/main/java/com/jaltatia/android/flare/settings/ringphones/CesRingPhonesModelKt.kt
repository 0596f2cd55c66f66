/*
 * Wraps devices as list items and back; the cast throws for items that are not
 * CesDeviceRingPhoneListItem.
 */
@file:JvmName("CesRingPhonesModelKt")

package com.jaltatia.android.flare.settings.ringphones

import com.jaltatia.onex.hss.shared.objects.Device

internal val Device.asRingPhoneListItem: CesDeviceRingPhoneListItem
    get() = CesDeviceRingPhoneListItem(this)

internal val RingPhoneListItem.device: Device
    get() = (this as CesDeviceRingPhoneListItem).device
