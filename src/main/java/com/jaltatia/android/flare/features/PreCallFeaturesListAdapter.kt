/*
 * Drives a RecyclerView of pre-call features, with the diff callback deciding how submitted lists
 * update rows. Each bound row forwards clicks on its item to the handler given to the constructor.
 * For the limit-calls feature, checked changes also go to the handler, after the new checked state
 * is written into the item's isEnabled.
 */
package com.jaltatia.android.flare.features

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.jaltatia.android.flare.R
import com.jaltatia.clientservices.call.feature.CallFeatureService
import com.jaltatia.clientservices.call.feature.FeatureType

class PreCallFeaturesListAdapter(private val callFeatureService : CallFeatureService, private val onItemClickedHandler: (PreCallFeaturesListItem) -> Unit) :
        ListAdapter<PreCallFeaturesListItem, PreCallFeaturesListItemViewHolder>(PreCallFeaturesListItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreCallFeaturesListItemViewHolder {
        return PreCallFeaturesListItemViewHolder(createChildView(parent), callFeatureService)
    }

    private fun createChildView(parent: ViewGroup): View {
        return getLayoutInflater(parent)
            .inflate(R.layout.pre_call_feature_list_item, parent, false)
    }

    private fun getLayoutInflater(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }

    override fun onBindViewHolder(viewHolder: PreCallFeaturesListItemViewHolder, position: Int) {
        val item = getItem(position)

        viewHolder.bind(item)
        // The lambda captures the item bound at this position, so a rebind replaces it with the
        // current item.
        viewHolder.setOnClickListener{ onItemClickedHandler(item) }

        if(item.feature == FeatureType.LIMIT_CALLS) {
            viewHolder.setOnCheckedChangeListener { _, isChecked ->
                item.isEnabled = isChecked
                onItemClickedHandler(item)
            }
        }
    }
}
