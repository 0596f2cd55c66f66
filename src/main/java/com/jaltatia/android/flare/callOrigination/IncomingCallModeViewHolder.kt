/*
 * Binds one incoming call option to a list row. The label and icon come straight from the option,
 * while the summary text and the check box depend on which kind of option is bound. A ring-phone
 * entry for a mobile device with no number gets a disabled check box and a not-configured message
 * in place of a number. Every other option shows its summary or number next to an enabled check
 * box.
 */
package com.jaltatia.android.flare.callOrigination

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.android.flare.R

/**
 * Holds the views of a single incoming call option and updates them.
 */
class IncomingCallModeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * These views are looked up once, when the holder is created, and bind reuses them each time
     * the row is recycled for another option.
     */
    private val label: TextView = view.findViewById(R.id.deviceLabel)
    private val icon: ImageView = view.findViewById(R.id.deviceIcon)
    private val summary: TextView = view.findViewById(R.id.callOriginationSummary)
    private val callOriginationSelectedCheckBox: CheckBox = view.findViewById(R.id.selectedMode)

    /**
     * Updates the Call Origination item with data from the given [mode].
     * @param mode call option to bind
     */
    fun bind(mode: IncomingCallMode) {
        label.text = mode.label
        icon.setImageResource(mode.imageId)
        // Callback destinations are matched first and ring phones second, so any option of neither
        // kind falls through to the generic branch.
        when (mode) {
            is CmSimRingIncomingCallMode -> {
                summary.visibility = View.VISIBLE
                summary.text = mode.summary
                callOriginationSelectedCheckBox.isChecked = mode.isModeSelected
                callOriginationSelectedCheckBox.isEnabled = true
            }
            is CesSimRingIncomingCallMode -> {
                val phone = mode.device
                summary.visibility = View.VISIBLE
                callOriginationSelectedCheckBox.isChecked = mode.isModeSelected

                // A mobile device with a null or empty number cannot be rung, so its check box
                // still shows the stored selection but cannot be changed.
                if (phone.isMobile && phone.number.isNullOrEmpty()) {
                    callOriginationSelectedCheckBox.isEnabled = false
                    callOriginationSelectedCheckBox.alpha = 1f
                    summary.setText(R.string.ring_phones_mobile_not_configured)
                } else {
                    callOriginationSelectedCheckBox.isEnabled = true
                    callOriginationSelectedCheckBox.alpha = 1f
                    // Other ring phones show their number as the summary, not mode.summary.
                    summary.text = phone.number
                }
            }
            else -> {
                summary.visibility = View.VISIBLE
                summary.text = mode.summary
                callOriginationSelectedCheckBox.isChecked = mode.isModeSelected
                callOriginationSelectedCheckBox.isEnabled = true
                callOriginationSelectedCheckBox.alpha = 1f
            }
        }
    }
}
