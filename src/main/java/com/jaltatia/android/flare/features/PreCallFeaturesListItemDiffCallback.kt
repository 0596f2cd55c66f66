package com.jaltatia.android.flare.features

import androidx.recyclerview.widget.DiffUtil

/**
 * A feature is one row; a rebuilt item is drawn again, as its row reads the feature's status when bound.
 */
class PreCallFeaturesListItemDiffCallback : DiffUtil.ItemCallback<PreCallFeaturesListItem>() {

    override fun areItemsTheSame(oldItem: PreCallFeaturesListItem, newItem: PreCallFeaturesListItem): Boolean =
        oldItem.feature == newItem.feature

    override fun areContentsTheSame(oldItem: PreCallFeaturesListItem, newItem: PreCallFeaturesListItem): Boolean =
        oldItem === newItem
}
