package com.jaltatia.android.flare.csdk

/**
 * Result of a call feature request: success or failure with its error.
 */
sealed class FeatureCompletionResult
