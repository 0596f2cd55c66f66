/*
 * Binds one pre-call feature row by asking the CallFeatureService for the feature's capability,
 * availability and status, then setting the label, icon and switch according to the feature type.
 * The capability result is narrowed in some branches, and the final value becomes the enabled flag
 * of the whole row. Click listeners go on the label and icon, and the checked-change listener goes
 * on the switch. Callers attach those listeners separately from bind, so bind only sets the view
 * state.
 */
package com.jaltatia.android.flare.features

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.commonViews.ViewUtil
import com.jaltatia.android.flare.csdk.getFeatureStatusParameters
import com.jaltatia.clientservices.call.feature.CallFeatureService
import com.jaltatia.clientservices.call.feature.FeatureStatus
import com.jaltatia.clientservices.call.feature.FeatureStatus.ALERTING
import com.jaltatia.clientservices.call.feature.FeatureStatus.ON
import com.jaltatia.clientservices.call.feature.FeatureType
import com.jaltatia.clientservices.call.feature.FeatureType.AUTO_CALLBACK
import com.jaltatia.clientservices.call.feature.FeatureType.CALLING_PARTY_NUMBER_BLOCK
import com.jaltatia.clientservices.call.feature.FeatureType.CALLING_PARTY_NUMBER_UNBLOCK
import com.jaltatia.clientservices.call.feature.FeatureType.CALL_UNPARK
import com.jaltatia.clientservices.call.feature.FeatureType.GROUP_CALL_PICKUP
import com.jaltatia.clientservices.call.feature.FeatureType.LIMIT_CALLS
import com.jaltatia.clientservices.call.feature.FeatureType.RETRIEVE_CALL
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

class PreCallFeaturesListItemViewHolder(view: View,
                                        private val callFeatureService: CallFeatureService) : RecyclerView.ViewHolder(view) {

    private val label: TextView = view.findViewById(R.id.preCallFeatureLabel)
    private val icon: ImageView = view.findViewById(R.id.preCallFeatureIcon)
    private val toggleButton: Switch = view.findViewById(R.id.preCallFeatureStatus)
    /**
     * Holds the layout's default text colors, read at construction, so the AUTO_CALLBACK branch
     * can restore them after applying the highlight color on a reused row.
     */
    private val labelColors = label.textColors
    private val log: Logger = LoggerFactory.getLogger(PreCallFeaturesListAdapter::class.java)

    fun bind(item: PreCallFeaturesListItem) {
        val loadFeature = item.feature
        // Starts as the service's capability for this feature; the GROUP_CALL_PICKUP and
        // LIMIT_CALLS branches narrow it, and the last line of bind applies it to the whole row.
        var canEnable = callFeatureService.getFeatureCapability(loadFeature).isAllowed
        when (loadFeature) {
            GROUP_CALL_PICKUP -> {
                icon.setImageResource(item.icon)
                val featureStatus = getFeatureStatus(loadFeature)
                // ALERTING counts as active just like ON. For example, allowed with ALERTING shows
                // the icon, while allowed with OFF hides it.
                val featureState = (featureStatus == ON || featureStatus == ALERTING)
                val featureEnable = canEnable && featureState
                icon.visibility = if (featureEnable.not()) View.GONE else View.VISIBLE
                toggleButton.visibility = View.GONE
                label.visibility = View.VISIBLE
                label.isEnabled = true

                // Narrowing canEnable here disables the whole row when pickup is not active, not
                // just the icon.
                canEnable = featureEnable
            }
            CALL_UNPARK, CALLING_PARTY_NUMBER_BLOCK, CALLING_PARTY_NUMBER_UNBLOCK -> {
                toggleButton.visibility = View.GONE
                label.visibility = View.VISIBLE
                label.isEnabled = true
                icon.visibility = View.GONE
            }
            AUTO_CALLBACK -> {
                if (callFeatureService.isFeatureAvailable(AUTO_CALLBACK)) {
                    label.visibility = if (canEnable) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    toggleButton.visibility = View.GONE
                    // The label is enabled and highlighted only while an automatic callback is
                    // set; otherwise it goes back to labelColors, because views are reused across
                    // rows.
                    if (callFeatureService.isAutoCallbackEnabled) {
                        label.isEnabled = true
                        label.setTextColor(ViewUtil.getAutoCallbackEnableColor())
                    } else {
                        label.isEnabled = false
                        label.setTextColor(labelColors)
                    }
                }
            }
            LIMIT_CALLS -> {
                if (callFeatureService.isFeatureAvailable(LIMIT_CALLS)) {
                    val featureStatus = getFeatureStatus(loadFeature)
                    canEnable = callFeatureService.isFeatureAvailable(LIMIT_CALLS) && canEnable
                    label.visibility = if (canEnable) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    label.isEnabled = canEnable
                    toggleButton.visibility = if (canEnable) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    log.debug("limit call canEnableFeature:{$canEnable} , status:{$featureStatus}")

                    // Both the switch and item.isEnabled follow ON exactly, so any other status,
                    // including UNDEFINED from getFeatureStatus, leaves the switch unchecked.
                    toggleButton.isChecked = (featureStatus == ON)
                    item.isEnabled = (featureStatus == ON)
                    log.debug("limit call canEnableFeature item isLimitCallsEnabled :{" + item.isEnabled + "}")
                }
            }
            RETRIEVE_CALL -> {
                toggleButton.visibility = View.GONE
                icon.visibility = View.GONE
                label.visibility = View.VISIBLE
                // The label's enabled state needs both availability and capability, but canEnable
                // is not narrowed here, so the row's enabled flag follows the capability alone.
                label.isEnabled = (callFeatureService.isFeatureAvailable(RETRIEVE_CALL) && canEnable)
            }
            else -> {
                throw AssertionError("Unexpected pre-call feature $loadFeature")
            }
        }

        // The label text is set for every handled type after the type-specific branch.
        label.text = item.label
        itemView.isEnabled = canEnable
    }

    private fun getFeatureStatus(feature: FeatureType): FeatureStatus {
        val featureStatusParameters = callFeatureService.getFeatureStatusParameters(feature)
        // A null status-parameters result becomes UNDEFINED, which no branch treats as active.
        return featureStatusParameters?.status ?: FeatureStatus.UNDEFINED
    }

    /**
     * The label and icon share one listener; the switch is wired separately through
     * setOnCheckedChangeListener.
     */
    fun setOnClickListener(listener: View.OnClickListener) {
        label.setOnClickListener(listener)
        icon.setOnClickListener(listener)
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        toggleButton.setOnCheckedChangeListener(listener)
    }

}
