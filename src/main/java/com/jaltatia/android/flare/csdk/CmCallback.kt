/*
 * Reads and writes the up to four SIM ring callback destinations of a CallFeatureService. Reads
 * give an empty list while the feature is disabled and skip slots without a number. Writes spread
 * the list over four slots, filling gaps with an empty destination, and turn the completion
 * handler callback into a suspend call that returns FeatureCompletionSuccess or
 * FeatureCompletionFailure.
 */
package com.jaltatia.android.flare.csdk

import com.jaltatia.clientservices.call.feature.CallFeatureService
import com.jaltatia.clientservices.call.feature.FeatureCompletionHandler
import com.jaltatia.clientservices.call.feature.FeatureException
import com.jaltatia.clientservices.call.feature.SimRingCallbackDestination
import com.jaltatia.clientservices.call.feature.SimRingCallbackStatusParameters
import kotlinx.coroutines.CompletableDeferred

val CallFeatureService.callbackDestinations: List<SimRingCallbackDestination>
    get() = if (isSimRingCallbackEnabled) {
        simRingCallbackStatusParameters.callbackDestinations
    } else {
        emptyList()
    }

/**
 * Collects slots 1 to 4 in order and skips those whose number is null or empty, so numbers "",
 * "123", null, "456" give two entries.
 */
val SimRingCallbackStatusParameters.callbackDestinations: List<SimRingCallbackDestination>
    get() = ArrayList<SimRingCallbackDestination>().also {
        destination1.number.takeUnless{ it.isNullOrEmpty() }?.apply { it += destination1 }
        destination2.number.takeUnless{ it.isNullOrEmpty() }?.apply { it += destination2 }
        destination3.number.takeUnless{ it.isNullOrEmpty() }?.apply { it += destination3 }
        destination4.number.takeUnless{ it.isNullOrEmpty() }?.apply { it += destination4 }
    }

/**
 * Returns the existing SIM Ring Callback destination numbers.
 *
 * @return the list of existing SIM Ring Callback destination numbers.
 */
val CallFeatureService.callbackNumbers: List<String>
    get() {
        return if (isSimRingCallbackEnabled) {
            // Each number is trimmed after the filter, so a slot holding " " passes and comes out
            // as an empty string.
            simRingCallbackStatusParameters.callbackDestinations.map { it.number.trim() }
        } else {
            emptyList()
        }
    }

suspend fun CallFeatureService.setSimRingCallbackStatusParametersAwait(simRingCallbackStatusParameters: SimRingCallbackStatusParameters): FeatureCompletionResult {
    // The deferred is completed by whichever handler callback fires, and errors come back as a
    // FeatureCompletionFailure value rather than being thrown.
    val deferred = CompletableDeferred<FeatureCompletionResult>()
    setSimRingCallbackStatusParameters(simRingCallbackStatusParameters, object : FeatureCompletionHandler {
        override fun onSuccess() {
            deferred.complete(FeatureCompletionSuccess)
        }

        override fun onError(error: FeatureException) {
            deferred.complete(FeatureCompletionFailure(error))
        }
    })
    return deferred.await()
}

/**
 * Sets the given list of numbers as SIM Ring Callback destination.
 *
 * @param destinations the list of numbers to be set as SIM Ring Callback destination.
 * @return the [FeatureCompletionResult] of the request.
 */
suspend fun CallFeatureService.setCallbackNumbers(destinations: List<SimRingCallbackDestination>): FeatureCompletionResult {
    return setSimRingCallbackStatusParametersAwait(createSimRingCallbackStatusParameters(destinations))
}

/**
 * Rejects more than four destinations with IllegalArgumentException and puts one shared empty
 * destination into every unused slot, so two destinations fill slots 1 and 2 and leave 3 and 4
 * empty.
 */
fun createSimRingCallbackStatusParameters(destinations: List<SimRingCallbackDestination>): SimRingCallbackStatusParameters {
    val size = destinations.size
    val empty = SimRingCallbackDestination(null, null, false)
    if (size > 4) {
        throw IllegalArgumentException("Maximum of four callback numbers allowed (not $size)")
    }
    return SimRingCallbackStatusParameters(
        if (size > 0) destinations[0] else empty,
        if (size > 1) destinations[1] else empty,
        if (size > 2) destinations[2] else empty,
        if (size > 3) destinations[3] else empty,
        null)
}
