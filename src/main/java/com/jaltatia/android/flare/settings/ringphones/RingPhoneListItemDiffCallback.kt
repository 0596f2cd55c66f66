package com.jaltatia.android.flare.settings.ringphones

import androidx.recyclerview.widget.DiffUtil

/**
 * Tells list updates which ring phone entries are the same phone (a CES device by its server ID,
 * a callback destination by its number) and whether an entry's contents changed.
 */
internal class RingPhoneListItemDiffCallback : DiffUtil.ItemCallback<RingPhoneListItem>() {

    override fun areItemsTheSame(oldItem: RingPhoneListItem, newItem: RingPhoneListItem): Boolean =
            when {
                oldItem is CesDeviceRingPhoneListItem && newItem is CesDeviceRingPhoneListItem ->
                    if (oldItem.device.id != null) oldItem.device.id == newItem.device.id
                    else oldItem.device.number == newItem.device.number
                oldItem is CmCallbackRingPhoneListItem && newItem is CmCallbackRingPhoneListItem ->
                    oldItem.destination.number == newItem.destination.number
                else -> false
            }

    override fun areContentsTheSame(oldItem: RingPhoneListItem, newItem: RingPhoneListItem): Boolean =
            oldItem == newItem
}
