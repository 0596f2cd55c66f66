package com.jaltatia.android.flare.callOrigination

import androidx.recyclerview.widget.DiffUtil

/**
 * An incoming call option stays the same row while its kind, type and label stay; its contents
 * change with its summary or selection.
 */
class IncomingCallModeDiffCallback : DiffUtil.ItemCallback<IncomingCallMode>() {

    override fun areItemsTheSame(oldItem: IncomingCallMode, newItem: IncomingCallMode): Boolean =
        oldItem.javaClass == newItem.javaClass && oldItem.type == newItem.type && oldItem.label == newItem.label

    override fun areContentsTheSame(oldItem: IncomingCallMode, newItem: IncomingCallMode): Boolean =
        oldItem == newItem && oldItem.isModeSelected == newItem.isModeSelected && oldItem.summary == newItem.summary
}
