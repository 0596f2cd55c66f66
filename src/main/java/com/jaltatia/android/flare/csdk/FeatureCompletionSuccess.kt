/*
 * A single, stateless, shared instance of FeatureCompletionResult.
 */
package com.jaltatia.android.flare.csdk

object FeatureCompletionSuccess : FeatureCompletionResult()
