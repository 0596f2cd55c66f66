/*
 * Holds one SendNN row: its mode, its extension and whether it is enabled.
 */
package com.jaltatia.android.flare.features

import com.jaltatia.clientservices.call.feature.FeatureMode

data class SendNNListItem(
    var mode: FeatureMode,
	val extension: String,
	var enabled: Boolean,
)
