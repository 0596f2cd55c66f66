/*
 * Classifies a Device by tag type: office devices are fixed, mobile ones editable but not
 * deletable, others both; a non-null id marks it server updated.
 */
package com.jaltatia.android.flare.settings.ringphones

import com.jaltatia.onex.hss.shared.enums.DeviceTagType
import com.jaltatia.onex.hss.shared.objects.Device

fun Device.isMobile() = deviceTagType == DeviceTagType.MOBILE

fun Device.isModifiable() = deviceTagType != DeviceTagType.OFFICE

val Device.canBeDeleted
    get() =
        deviceTagType != DeviceTagType.OFFICE && deviceTagType != DeviceTagType.MOBILE

fun Device.isServerUpdated() = id != null
