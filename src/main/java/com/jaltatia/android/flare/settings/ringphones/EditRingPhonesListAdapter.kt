/*
 * Backs the editable ring-phone list. Each row is inflated from one layout, filled by the view
 * holder, and connected to the listener for taps and a long-press context menu. Row changes are
 * worked out by RingPhoneListItemDiffCallback, so the list is updated by handing ListAdapter whole
 * new lists.
 */
package com.jaltatia.android.flare.settings.ringphones

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.jaltatia.android.flare.R

internal class EditRingPhonesListAdapter(private val listener: RingPhoneListItemSelectedListener)
    : ListAdapter<RingPhoneListItem, RingPhoneListItemViewHolder>(RingPhoneListItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RingPhoneListItemViewHolder {
        return RingPhoneListItemViewHolder(inflateView(parent))
    }

    private fun inflateView(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        // RecyclerView attaches the row itself, so the view must not be added to parent here.
        return inflater.inflate(R.layout.edit_ringphone_item, parent, false)
    }

    override fun onBindViewHolder(holder: RingPhoneListItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)

        holder.itemView.run {
            // Listeners are set again on every bind because holders are recycled, and each lambda
            // must capture the item now at this position.
            setOnClickListener { listener.onRingPhoneListItemSelected(item) }
            setOnCreateContextMenuListener { menu, _, _ ->
                listener.myCreateContextMenu(menu, item)
                // The listener has to add delete_menu_item while building the menu, because
                // findItem's result is used directly; returning true marks the click as handled.
                menu.findItem(R.id.delete_menu_item).setOnMenuItemClickListener {
                    listener.onRingPhoneListItemDeleteRequested(item)
                    true
                }
            }
        }
    }
}
