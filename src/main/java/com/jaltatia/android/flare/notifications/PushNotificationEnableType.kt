package com.jaltatia.android.flare.notifications

import java.util.function.IntSupplier

/**
 * This enum represents push notification setting value.
 *
 * It enumerates the values and returns its int value as it is implemented as IntSupplier.
 */
enum class PushNotificationEnableType(private val value: Int) : IntSupplier {
    /**
     * Zero doubles as the undefined state, so a missing or zeroed setting reads as DEACTIVATED.
     */
    DEACTIVATED(0),    // means deactivated as well as undefined
    DISABLED(1),
    ACTIVATED(2);

    override fun getAsInt(): Int = this.value

    /**
     * Only ACTIVATED counts as enabled; DISABLED and DEACTIVATED both read false.
     */
    val isEnabled: Boolean
        get() { return this == ACTIVATED }
}
