package com.jaltatia.android.flare.csdk

import com.jaltatia.clientservices.call.feature.FeatureError
import com.jaltatia.clientservices.call.feature.FeatureException

/**
 * Feature failure result carrying the error and a readable reason, empty by default.
 */
data class FeatureCompletionFailure(val error: FeatureError, val reason: String = "") : FeatureCompletionResult() {

    /**
     * Reason is derived from the exception by its reason extension property.
     */
    constructor(exception: FeatureException)
            : this(exception.error, exception.reason)

}
