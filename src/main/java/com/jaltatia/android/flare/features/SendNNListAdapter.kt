/*
 * Shows one row per SendNN item with a mode label, the extension and a switch. A click on the
 * switch reports the item and the switch to the listener. Before that it copies the switch state
 * into the item, except when a transient item is being turned on.
 */
package com.jaltatia.android.flare.features

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.android.flare.R
import com.jaltatia.clientservices.call.feature.FeatureMode

class SendNNListAdapter(
    private val listener: SendNNEnabledListener,
) : RecyclerView.Adapter<SendNNListAdapter.SendNNListItemViewHolder>() {
	/**
	 * Must be set through updateList before the adapter is attached, because getItemCount reads it
	 * and reading a lateinit before assignment throws.
	 */
	private lateinit var mList: List<SendNNListItem>
	
	fun updateList(list: List<SendNNListItem>) {
		mList = list
		// Rebinds every row, since no per-item change is computed.
		notifyDataSetChanged()
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SendNNListItemViewHolder {
		val itemView = LayoutInflater.from(parent.context).inflate(R.layout.send_nn_list_item, parent, false)
		return SendNNListItemViewHolder(parent.context, itemView)
	}
	
	override fun getItemCount() = mList.size
	
	override fun onBindViewHolder(holder: SendNNListItemViewHolder, position: Int) {
		val item = mList[position]
		holder.bind(item)
		
		// Set on each bind, replacing the click listener of a recycled holder, so the closure
		// refers to the item now at this row.
		holder.toggleButton.setOnClickListener { view ->
			val enabled = holder.toggleButton.isChecked
			val switch = view.findViewById<Switch>(R.id.sendNNFeatureStatus)
			// When a transient item is switched on, its enabled value is left unchanged and the
			// outcome is left to the listener. Every other click stores the new switch state in
			// the item first.
			if (item.mode == FeatureMode.TRANSIENT && enabled) {
				listener.onSendNNEnabled(item, switch)
			} else {
				item.enabled = enabled
				listener.onSendNNEnabled(item, switch)
			}
		}
	}
	
	class SendNNListItemViewHolder(private val context: Context, view: View) : RecyclerView.ViewHolder(view) {
		private val featureLabel: TextView = itemView.findViewById(R.id.sendNNFeatureLabel)
		private val featureExtension: TextView = itemView.findViewById(R.id.sendNNExtension)
		val toggleButton: Switch = itemView.findViewById(R.id.sendNNFeatureStatus)
		
		fun bind(item: SendNNListItem) {
			// Permanent mode gets its own label, and any other mode uses the transient label.
			featureLabel.text = if (item.mode == FeatureMode.PERMANENT) {
				context.getString(R.string.feature_send_nn_permanent_mode)
			} else {
				context.getString(R.string.feature_send_nn_transient_mode)
			}
			
			featureExtension.text = item.extension
			toggleButton.isChecked = item.enabled
			toggleButton.text = item.extension
		}
	}
	
	interface SendNNEnabledListener {
		fun onSendNNEnabled(item: SendNNListItem, toggle: Switch)
	}
}
