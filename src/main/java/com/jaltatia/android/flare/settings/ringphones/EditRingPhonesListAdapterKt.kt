/*
 * Maps a device's tag type to the drawable used for its list icon: office and mobile tags get
 * their own icons, and any other value gets the generic one.
 */
@file:JvmName("EditRingPhonesListAdapterKt")

package com.jaltatia.android.flare.settings.ringphones

import androidx.annotation.DrawableRes

import com.jaltatia.android.flare.R
import com.jaltatia.onex.hss.shared.enums.DeviceTagType
import com.jaltatia.onex.hss.shared.objects.Device

@DrawableRes
internal fun Device.getIcon(): Int =
        when (deviceTagType) {
            DeviceTagType.OFFICE -> R.drawable.ic_common_calltype_outgoing_deskphone
            DeviceTagType.MOBILE -> R.drawable.ic_common_calltype_outgoing_mymobile
            else -> R.drawable.ic_common_calltype_outgoing_others
        }
