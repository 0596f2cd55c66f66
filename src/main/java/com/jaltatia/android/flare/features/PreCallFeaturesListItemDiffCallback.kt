package com.jaltatia.android.flare.features

import androidx.recyclerview.widget.DiffUtil

/**
 * A feature is one row; its contents change with its label, icon or whether it is enabled.
 */
class PreCallFeaturesListItemDiffCallback : DiffUtil.ItemCallback<PreCallFeaturesListItem>() {

    override fun areItemsTheSame(oldItem: PreCallFeaturesListItem, newItem: PreCallFeaturesListItem): Boolean =
        oldItem.feature == newItem.feature

    override fun areContentsTheSame(oldItem: PreCallFeaturesListItem, newItem: PreCallFeaturesListItem): Boolean =
        oldItem == newItem && oldItem.isEnabled == newItem.isEnabled
}
