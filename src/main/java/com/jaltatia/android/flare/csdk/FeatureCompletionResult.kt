/*
 * Sealed base type for call feature request outcomes, plus a readable reason text built from an
 * exception's protocol details.
 */
package com.jaltatia.android.flare.csdk

import com.jaltatia.clientservices.call.feature.FeatureException

/**
 * Human readable reason built from the protocol error and warning details of the exception.
 */
val FeatureException.reason: String
    get() {
        val buffer = StringBuilder(128)

        // Skips zero codes and blank texts, puts a space before each part and trims the leading
        // space at the end, so code 403 with reason "Forbidden" gives "403 Forbidden".
        if (protocolErrorCode != 0) {
            buffer.append(' ').append(protocolErrorCode)
        }
        if (!protocolErrorReason.isNullOrBlank()) {
            buffer.append(' ').append(protocolErrorReason)
        }
        if (protocolWarningCode != 0) {
            buffer.append(' ').append(protocolWarningCode)
        }
        if (!protocolWarning.isNullOrBlank()) {
            buffer.append(' ').append(protocolWarning)
        }
        return buffer.toString().trim()
    }

sealed class FeatureCompletionResult
