/*
 * Extensions on CallFeatureService that find the status parameters for one feature type and list
 * which available features are pre-call features.
 */
package com.jaltatia.android.flare.csdk

import com.jaltatia.clientservices.call.feature.CallFeatureService
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters
import com.jaltatia.clientservices.call.feature.FeatureType

fun CallFeatureService.getFeatureStatusParameters(feature: FeatureType): FeatureStatusParameters? =
    availableFeatures.firstOrNull { it.feature == feature }

/**
 * Keeps the order of availableFeatures and drops every feature outside the pre-call set.
 */
val CallFeatureService.preCallFeatures: List<FeatureType>
    get() = availableFeatures
        .map { it.feature }
        .filter { it.isPreCallFeature() }

/**
 * Fixed set of seven feature types, and any other type counts as not pre-call.
 */
private fun FeatureType.isPreCallFeature(): Boolean =
    when (this) {
        FeatureType.GROUP_CALL_PICKUP,
        FeatureType.CALL_UNPARK,
        FeatureType.AUTO_CALLBACK,
        FeatureType.RETRIEVE_CALL,
        FeatureType.CALLING_PARTY_NUMBER_BLOCK,
        FeatureType.CALLING_PARTY_NUMBER_UNBLOCK,
        FeatureType.LIMIT_CALLS -> true

        else -> false
    }
