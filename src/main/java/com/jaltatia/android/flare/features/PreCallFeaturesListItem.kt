/*
 * Holds one pre-call feature row, either built explicitly or derived through the secondary
 * constructor from the feature type's icon, string resource and toggle flag. isEnabled is mutable
 * so the list adapter can record a toggle in place, and as a data class property it also takes
 * part in equality.
 */
package com.jaltatia.android.flare.features

import android.content.res.Resources
import com.jaltatia.android.flare.util.ObjectUtil
import com.jaltatia.clientservices.call.feature.FeatureType

/**
 * Represents a pre-call feature row with a label and icon.
 */
data class PreCallFeaturesListItem(val feature: FeatureType,
                                   val icon: Int,
                                   val label: String,
                                   val toggleButton: Boolean,
                                   var isEnabled:Boolean) {
    constructor(resources: Resources, feature: FeatureType, isEnabled: Boolean = true) :
            this(feature,
                 feature.preCallFeatureIconId,
                 resources.getString(feature.preCallFeatureStringId),
                 feature.preCallFeatureToggleButton,
                 isEnabled)

    override fun toString(): String = "<${ObjectUtil.getUnqualifiedObjectName(super.toString())} $feature ${enabledOrDisabled(isEnabled)}>"
}
