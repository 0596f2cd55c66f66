/*
 * Shows call-origination rows in a RecyclerView, each with a label, icon, summary and a checkbox
 * that mirrors the entry's isModeSelected flag. A row click changes the selection flags in the
 * shared list, passes the clicked entry to the listener and redraws every row. By default a click
 * selects exactly the clicked row; after enableItemUnselection(true) a click can also leave no row
 * selected. setSelectedType and unselectAll let callers set the selection from code.
 */
package com.jaltatia.android.flare.callOrigination

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.callOrigination.models.CallOrigination

class IncomingCallOriginationAdapter(private val callOriginationList: List<CallOriginationRowEntry>,
                                     private val clickListener: OnItemClickListener) : RecyclerView.Adapter<IncomingCallOriginationAdapter.ViewHolder>() {

    /**
     * When false, a click always leaves exactly one row selected; when true, the clicked row can
     * end up unselected.
     */
    private var canUnselectItem = false

    inner class ViewHolder(listItemView: View) : RecyclerView.ViewHolder(listItemView) {
        val label = itemView.findViewById<TextView>(R.id.deviceLabel)
        val icon = itemView.findViewById<ImageView>(R.id.deviceIcon)
        val summary = itemView.findViewById<TextView>(R.id.callOriginationSummary)
        val callOriginationSelectedCheckBox = itemView.findViewById<CheckBox>(R.id.selectedMode)
        val itemHolder: View = itemView
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        val callOriginationView = inflater.inflate(R.layout.call_origination_item, parent, false)

        val viewHolder = ViewHolder(callOriginationView)
        return viewHolder
    }

    /**
     * Each bind installs a new click listener that keeps the position from this bind, so the rows
     * must be rebound whenever the list changes.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val entry = callOriginationList[position]

        val label = viewHolder.label
        val icon = viewHolder.icon
        val summary = viewHolder.summary
        val callOriginationSelectedCheckBox = viewHolder.callOriginationSelectedCheckBox
        val itemHolder = viewHolder.itemHolder

        label.text = entry.label
        icon.setImageResource(entry.imageId)
        summary.text = entry.summary
        callOriginationSelectedCheckBox.isChecked = entry.isModeSelected
        itemHolder.setOnClickListener {
            if (canUnselectItem) {
                // Clicking the only selected row clears the selection; any other click selects the row
                var selectAnother = false
                for (r in callOriginationList) {
                    if (r.isModeSelected && r != callOriginationList[position])
                        selectAnother = true
                }

                // True when any row, including the clicked one, is selected; combined with
                // selectAnother it catches the case where only the clicked row was selected.
                var shouldUnselect = false

                for (r in callOriginationList) {
                    if (r.isModeSelected)
                        shouldUnselect = true
                }

                for (r in callOriginationList) r.isModeSelected = false

                // Rows A, B, C with only B selected: clicking B gives selectAnother false and
                // shouldUnselect true, so nothing is selected; clicking A gives selectAnother
                // true, so A is selected.
                if (selectAnother || !shouldUnselect)
                    callOriginationList[position].isModeSelected = true
            } else {
                for (r in callOriginationList){
                    r.isModeSelected = false
                }
                callOriginationList[position].isModeSelected = true
            }
            // Runs after the flags change, so the listener can read the clicked entry's new
            // isModeSelected, which may now be false.
            clickListener.onItemClick(callOriginationList[position])
            // Rebinds every row, since one click can change the checkbox of any row.
            notifyDataSetChanged()
        }

    }

    fun enableItemUnselection(enabled: Boolean) {
        canUnselectItem = enabled
    }

    fun unselectAll() {
        for (entry in callOriginationList) entry.isModeSelected = false
        notifyDataSetChanged()
    }

    /**
     * Marks every entry of the given type as selected, so several rows can be selected if they
     * share a type.
     */
    fun setSelectedType(type: CallOrigination.CallOriginationType) {
        unselectAll()

        for(entry in callOriginationList) {
            if (entry.type == type)
                entry.isModeSelected = true
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return callOriginationList.size
    }

    interface OnItemClickListener {
        fun onItemClick(item: CallOriginationRowEntry)
    }
}
