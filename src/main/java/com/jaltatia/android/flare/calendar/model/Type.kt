package com.jaltatia.android.flare.calendar.model

import android.provider.CalendarContract.Attendees

/**
 * Model enum class for calendar attendee types. Mirrors Android native values from Attendees class.
 *
 * @see android.provider.CalendarContract.Attendees.
 */
enum class Type {
    /**
     * Declared as a var with a private setter; entries map to the Attendees type constants that
     * getTypeByConstant resolves.
     */
    NONE {
        override var constant = Attendees.TYPE_NONE
            private set
    },
    REQUIRED {
        override val constant: Int = Attendees.TYPE_REQUIRED
    },
    OPTIONAL {
        override val constant: Int = Attendees.TYPE_OPTIONAL
    },
    RESOURCE {
        override val constant: Int = Attendees.TYPE_RESOURCE
    };

    abstract val constant: Int
}
