/*
 * Fills one row of the outgoing call mode list from an OutgoingCallMode item. bind chooses the
 * label, summary and icon from the item's concrete subtype. VoIP and direct dial rows use their
 * CallOriginationType entries and app resources. The three CES callback kinds share
 * bindCesDeviceItem with their device. CM callback rows show the destination's own label and
 * number. After any branch, the checkbox mirrors item.selected and the item is stored as the row
 * view's tag.
 */
package com.jaltatia.android.flare.callOrigination

import android.content.res.Resources
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType
import com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType.CALLBACK_MOBILE
import com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType.CALLBACK_OFFICE
import com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType.CALLBACK_OTHER
import com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType.DIRECT_DIAL
import com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType.VOIP
import com.jaltatia.onex.hss.shared.objects.Device

class OutgoingCallModeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Views are looked up once per holder, so bind only replaces their contents when a recycled
     * row is reused.
     */
    private val resources: Resources = view.resources

    private val label: TextView = view.findViewById(R.id.deviceLabel)
    private val icon: ImageView = view.findViewById(R.id.deviceIcon)
    private val summary: TextView = view.findViewById(R.id.callOriginationSummary)
    private val callOriginationSelectedCheckBox: CheckBox = view.findViewById(R.id.selectedMode)

    fun bind(item: OutgoingCallMode) {
        when(item) {
            is VoipOutgoingCallMode -> {
                label.setText(VOIP.getLabelText(resources))
                // Each branch sets the summary VISIBLE itself, so the row does not depend on
                // visibility left by an earlier bound item.
                summary.visibility = View.VISIBLE
                summary.text = item.summary
                icon.setImageResource(VOIP.activeIcon)
            }
            is DirectDialOutgoingCallMode -> {
                label.setText(DIRECT_DIAL.getLabelText(resources))
                summary.visibility = View.VISIBLE
                summary.text = resources.getString(R.string.ec500_call_summary)
                icon.setImageResource(DIRECT_DIAL.activeIcon)
            }
            is CesMobileCallbackOutgoingCallMode -> {
                bindCesDeviceItem(CALLBACK_MOBILE, item.device)
            }
            is CesOfficeCallbackOutgoingCallMode -> {
                bindCesDeviceItem(CALLBACK_OFFICE, item.device)
            }
            is CesOtherCallbackOutgoingCallMode -> {
                bindCesDeviceItem(CALLBACK_OTHER, item.device)
            }
            is CmCallbackOutgoingCallMode -> {
                label.setText(item.destination.label)
                summary.visibility = View.VISIBLE
                summary.text = item.destination.number
                icon.setImageResource(R.drawable.ic_common_calltype_outgoing_deskphone)
            }
        }
        // This runs after the when, so every subtype gets the checkbox state and tag. The tag lets
        // code holding the row view read back the bound item.
        callOriginationSelectedCheckBox.isChecked = item.selected
        itemView.tag = item
    }

    private fun bindCesDeviceItem(type: CallOriginationType, device: Device) {
        // The CES label is built from the device rather than from resources alone, unlike the VoIP
        // and direct dial rows.
        label.text = type.getLabelText(device)
        summary.visibility = View.VISIBLE
        summary.text = type.getSummaryText(resources, device)
        icon.setImageResource(type.activeIcon)
    }
}
