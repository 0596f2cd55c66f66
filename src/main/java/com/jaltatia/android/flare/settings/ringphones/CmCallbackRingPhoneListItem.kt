/*
 * List item wrapping a sim-ring callback destination; ringAlsoDevice defaults to false.
 */
package com.jaltatia.android.flare.settings.ringphones

import com.jaltatia.clientservices.call.feature.SimRingCallbackDestination

data class CmCallbackRingPhoneListItem(val destination: SimRingCallbackDestination, override var ringAlsoDevice: Boolean = false) : RingPhoneListItem()
