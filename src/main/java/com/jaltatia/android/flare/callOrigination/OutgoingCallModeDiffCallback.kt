package com.jaltatia.android.flare.callOrigination

import androidx.recyclerview.widget.DiffUtil

/**
 * An outgoing call option stays the same row while its kind and type stay (a callback option also
 * keeps its destination number); its contents change with its selection or summary.
 */
class OutgoingCallModeDiffCallback : DiffUtil.ItemCallback<OutgoingCallMode>() {

    override fun areItemsTheSame(oldItem: OutgoingCallMode, newItem: OutgoingCallMode): Boolean =
        oldItem.javaClass == newItem.javaClass && oldItem.type == newItem.type &&
            (oldItem !is CmCallbackOutgoingCallMode ||
                oldItem.destination.number == (newItem as CmCallbackOutgoingCallMode).destination.number)

    override fun areContentsTheSame(oldItem: OutgoingCallMode, newItem: OutgoingCallMode): Boolean =
        oldItem == newItem
}
