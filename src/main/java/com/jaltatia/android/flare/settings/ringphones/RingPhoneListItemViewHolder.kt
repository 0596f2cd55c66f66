/*
 * Fills one ring-phone row with an icon, a label and a number, picking the source by the item's
 * subtype. Device rows take all three from their Device, and callback rows take the label and
 * number from their destination and always use the generic icon. Child views and resources are
 * looked up once, when the holder is created, and reused on every bind.
 */
package com.jaltatia.android.flare.settings.ringphones

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.android.flare.R
import com.jaltatia.onex.hss.shared.objects.Device

internal class RingPhoneListItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val resources: Resources = view.resources
    /**
     * The !! makes a layout that lacks any of these ids fail when the holder is built, not later
     * during bind.
     */
    private val deviceIcon: ImageView = view.findViewById<ImageView>(R.id.deviceIcon)!!
    private val label: TextView = view.findViewById<TextView>(R.id.ringphone_label)!!
    private val ringPhoneNumber: TextView = view.findViewById<TextView>(R.id.ringphone_number)!!

    fun bind(item: RingPhoneListItem) {
        when (item) {
            is CesDeviceRingPhoneListItem -> bindView(item.device)
            is CmCallbackRingPhoneListItem -> bindView(item)
        }
    }

    private fun bindView(device: Device) {
        deviceIcon.setImageDrawable(resources.getDrawable(device.getIcon()))
        label.text = device.label
        ringPhoneNumber.text =
                if (device.number.isNullOrBlank()) {
                    resources.getString(R.string.ring_phones_mobile_not_configured)
                } else {
                    device.number
                }
    }

    private fun bindView(item: CmCallbackRingPhoneListItem) {
        deviceIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_common_calltype_outgoing_others))
        label.text = item.destination.label
        ringPhoneNumber.text = item.destination.number
    }
}
