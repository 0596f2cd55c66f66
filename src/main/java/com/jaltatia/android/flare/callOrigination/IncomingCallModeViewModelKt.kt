@file:JvmName("IncomingCallModeViewModelKt")

package com.jaltatia.android.flare.callOrigination

/**
 * Limit of 3 ring-also devices, visible only in this file.
 */
private const val RING_ALSO_DEVICES_MAX_COUNT = 3
