/*
 * Binds pre-call feature rows for a list view, taking both the row count and each item from the
 * view model's live list rather than the ArrayAdapter's own storage. getView delegates to
 * getViewInternal, which reuses or inflates a row and calls bindView. bindView asks the call
 * feature service whether each feature is allowed, available or in a given status, and from that
 * sets icon visibility, label state and whether the whole row is enabled. Only five feature types
 * are expected; any other throws AssertionError.
 */
package com.jaltatia.android.flare.features

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.commonViews.ViewUtil
import com.jaltatia.android.flare.csdk.getFeatureStatusParameters
import com.jaltatia.clientservices.call.feature.CallFeatureService
import com.jaltatia.clientservices.call.feature.FeatureStatus
import com.jaltatia.clientservices.call.feature.FeatureType

/**
 * An [ArrayAdapter] that displays the pre-call features held by the
 * [PreCallFeaturesViewModel] as rows with a label and icon. Each row is
 * enabled according to the capability and availability of its feature.
 */
internal class FeatureListAdapter(context: Context, private val viewModel: PreCallFeaturesViewModel, private val callFeatureService: CallFeatureService) : ArrayAdapter<PreCallFeaturesListItem>(context, PRE_CALL_FEATURES_ROW_LAYOUT) {

    private val inflater = LayoutInflater.from(context)
    /**
     * Read on each call and force-unwrapped, so the view model must have published a list before
     * the adapter is asked for a count, item or view.
     */
    private val featureList : List<PreCallFeaturesListItem>
        get() = viewModel.preCallFeatures.value!!

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getViewInternal(position, convertView, parent)
    }

    /**
     * Parent and convertView default to null so rows can be built outside a ListView; with no
     * parent the row is inflated without layout parameters from a container.
     */
    fun getViewInternal(position: Int, convertView: View? = null, parent: ViewGroup?=null): View {
        var view = convertView
        if(view == null) {
            view = inflater.inflate(PRE_CALL_FEATURES_ROW_LAYOUT, parent, false)
        }
        bindView(view!!, featureList[position])
        return view
    }

    private fun bindView(view: View, featureListItem: PreCallFeaturesListItem) {
        val label = view.findViewById<TextView>(R.id.preCallFeatureLabel)
        val icon = view.findViewById<ImageView>(R.id.preCallFeatureIcon)
        // Recycled rows may carry hidden or disabled labels from a previous feature, so both are
        // reset before the per-feature rules apply.
        label.visibility = View.VISIBLE
        label.isEnabled = true

        val feature = featureListItem.feature

        var isAllowed = callFeatureService.getFeatureCapability(feature).isAllowed
        when(feature) {
            FeatureType.CALL_UNPARK ,
            FeatureType.CALLING_PARTY_NUMBER_BLOCK,
            FeatureType.CALLING_PARTY_NUMBER_UNBLOCK-> {
                icon.visibility = View.GONE
            }

            FeatureType.RETRIEVE_CALL -> {
                icon.visibility = View.GONE
                // Only the label reflects availability here; the row itself is still enabled from
                // capability alone.
                label.isEnabled = callFeatureService.isFeatureAvailable(FeatureType.RETRIEVE_CALL) && isAllowed
            }
            FeatureType.GROUP_CALL_PICKUP -> {
                icon.setImageResource(featureListItem.icon)
                // Example: an allowed capability with a status of OFF or UNDEFINED makes isAllowed
                // false, which hides the icon and disables the row.
                val featureStatus = getFeatureStatus(feature)
                isAllowed =
                    isAllowed && (featureStatus === FeatureStatus.ON || featureStatus === FeatureStatus.ALERTING)
                icon.visibility = if(isAllowed) View.VISIBLE else View.GONE
            }
            FeatureType.AUTO_CALLBACK -> {
                // When auto callback is unavailable the label keeps whatever colour the recycled
                // row had.
                if (callFeatureService.isFeatureAvailable(FeatureType.AUTO_CALLBACK)) {
                    label.visibility = if(isAllowed) View.VISIBLE else View.GONE
                    if (callFeatureService.isAutoCallbackEnabled) {
                        label.setTextColor(ViewUtil.getAutoCallbackEnableColor())
                    } else {
                        label.isEnabled = false
                    }
                }
            }
            else -> {
                throw AssertionError("Unexpected pre-call feature $feature")            }
        }

        label.text = featureListItem.label
        view.isEnabled = isAllowed

    }

    /**
     * When the service returns no parameters the status falls back to UNDEFINED, which group call
     * pickup treats as not allowed.
     */
    private fun getFeatureStatus(feature: FeatureType): FeatureStatus {
        val parameters = callFeatureService.getFeatureStatusParameters(feature)
        return parameters?.status ?: FeatureStatus.UNDEFINED
    }

    override fun getItem(position: Int) = featureList[position]

    override fun getCount() = featureList.size
}
