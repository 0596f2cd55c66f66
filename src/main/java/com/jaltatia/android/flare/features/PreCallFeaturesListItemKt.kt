/*
 * Maps each pre-call FeatureType to the drawable, the toggle flag and the string resource that the
 * pre-call feature list uses. Only seven types are handled. Any other type throws AssertionError
 * instead of falling back to a default, so a new pre-call type needs an entry in all three
 * properties. A small helper turns a flag into a word for text.
 */
package com.jaltatia.android.flare.features

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.jaltatia.android.flare.R
import com.jaltatia.clientservices.call.feature.FeatureType
import com.jaltatia.clientservices.call.feature.FeatureType.AUTO_CALLBACK
import com.jaltatia.clientservices.call.feature.FeatureType.CALLING_PARTY_NUMBER_BLOCK
import com.jaltatia.clientservices.call.feature.FeatureType.CALLING_PARTY_NUMBER_UNBLOCK
import com.jaltatia.clientservices.call.feature.FeatureType.CALL_UNPARK
import com.jaltatia.clientservices.call.feature.FeatureType.GROUP_CALL_PICKUP
import com.jaltatia.clientservices.call.feature.FeatureType.LIMIT_CALLS
import com.jaltatia.clientservices.call.feature.FeatureType.RETRIEVE_CALL

/**
 * Get feature icon ID.
 */
@get:DrawableRes
internal val FeatureType.preCallFeatureIconId: Int
    get() = when (this) {
        GROUP_CALL_PICKUP -> R.drawable.ic_nav_calls_pickup
        AUTO_CALLBACK -> R.drawable.ic_activecall_advctrl_feature_autocallback_on
        // -1 is not a valid resource ID, so it marks these five types as having no icon; only
        // GROUP_CALL_PICKUP and AUTO_CALLBACK get a drawable.
        CALL_UNPARK,
        RETRIEVE_CALL,
        CALLING_PARTY_NUMBER_BLOCK,
        CALLING_PARTY_NUMBER_UNBLOCK,
        LIMIT_CALLS -> -1
        else -> throw AssertionError("Unexpected pre-call feature type $this")
    }

/**
 * Get feature ToggleButton status.
 */
internal val FeatureType.preCallFeatureToggleButton: Boolean
    get() = when (this) {
        AUTO_CALLBACK,
        CALL_UNPARK,
        RETRIEVE_CALL,
        CALLING_PARTY_NUMBER_BLOCK,
        CALLING_PARTY_NUMBER_UNBLOCK,
        GROUP_CALL_PICKUP -> false
        // LIMIT_CALLS is the only type that gets a switch; the view holder shows that switch and
        // checks it from the feature's ON status.
        LIMIT_CALLS -> true
        else -> throw AssertionError("Unexpected pre-call feature type $this")
    }

/**
 * Get feature string ID.
 */
@get:StringRes
internal val FeatureType.preCallFeatureStringId: Int
    get() = when (this) {
        GROUP_CALL_PICKUP -> R.string.feature_call_pickup
        AUTO_CALLBACK -> R.string.cancel_automatic_callback
        CALL_UNPARK -> R.string.feature_call_unpark
        RETRIEVE_CALL -> R.string.feature_retrieve_call
        CALLING_PARTY_NUMBER_BLOCK -> R.string.calling_party_number_block
        CALLING_PARTY_NUMBER_UNBLOCK -> R.string.calling_party_number_unblock
        LIMIT_CALLS -> R.string.feature_limit_incoming_calls
        else -> throw AssertionError("Unexpected pre-call feature type $this")
    }

/**
 * Returns a fixed lowercase word, not a localized resource; for example, true gives "enabled" and
 * false gives "disabled".
 */
internal fun enabledOrDisabled(enabled: Boolean) = if (enabled) "enabled" else "disabled"
