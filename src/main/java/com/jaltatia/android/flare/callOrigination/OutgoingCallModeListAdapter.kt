/*
 * Shows outgoing call options in a RecyclerView, diffing each submitted list with
 * OutgoingCallModeDiffCallback so only changed rows rebind. Each row inflates the shared item
 * layout into an OutgoingCallModeViewHolder, and a click reports that row's option to the
 * listener.
 */
package com.jaltatia.android.flare.callOrigination

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.jaltatia.android.flare.R

/**
 * Adapter for the call origination list.
 *
 *
 * The adapter is displayed in [OutgoingCallModeActivity] and its items are handled by [OutgoingCallModeViewHolder].
 *
 */
class OutgoingCallModeListAdapter(private val listener: OutgoingCallModeItemListener) :
    ListAdapter<OutgoingCallMode, OutgoingCallModeViewHolder>(OutgoingCallModeDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OutgoingCallModeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.call_origination_item, parent, false)
        return OutgoingCallModeViewHolder(view)
    }

    override fun onBindViewHolder(holder: OutgoingCallModeViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The click listener is set again on every bind, so a recycled row reports the option it
        // currently shows.
        holder.itemView.setOnClickListener { listener.onOutgoingCallModeClicked(item) }
    }

}
