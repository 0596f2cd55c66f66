/*
 * Displays IncomingCallMode items as call_origination_item rows and reports each row tap to the
 * listener given at construction. New lists arrive through submitList and are diffed with
 * IncomingCallModeDiffCallback, so only changed rows rebind.
 */
package com.jaltatia.android.flare.callOrigination

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.jaltatia.android.flare.R

class IncomingCallModeListAdapter(
    private val clickListener: IncomingCallModeItemListener
) : ListAdapter<IncomingCallMode, IncomingCallModeViewHolder>(IncomingCallModeDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncomingCallModeViewHolder {
        return IncomingCallModeViewHolder(createChildView(parent))
    }

    private fun createChildView(parent: ViewGroup): View {
        return getLayoutInflater(parent).inflate(R.layout.call_origination_item, parent, false)
    }

    private fun getLayoutInflater(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }

    override fun onBindViewHolder(viewHolder: IncomingCallModeViewHolder, position: Int) {
        val incomingCallMode = getItem(position)
        viewHolder.bind(incomingCallMode)
        // The click listener is set again on every bind, so a recycled row reports the mode it
        // currently shows rather than one it showed before.
        viewHolder.itemView.setOnClickListener {
            clickListener.onIncomingCallModeClicked(incomingCallMode)
        }
    }
}
