/*
 * Names the row layout that FeatureListAdapter inflates and passes to ArrayAdapter.
 */
@file:JvmName("FeatureListAdapterKt")

package com.jaltatia.android.flare.features

import com.jaltatia.android.flare.R

internal val PRE_CALL_FEATURES_ROW_LAYOUT = R.layout.pre_call_feature_list_item
