package com.jaltatia.android.flare.calendar.model

import android.provider.CalendarContract.Attendees

/**
 * Model enum class for calendar attendee roles. Mirrors Android native values from Attendees class.
 *
 * see android.provider.CalendarContract.Attendees.
 */
enum class Role {
    /**
     * Each entry maps to the matching CalendarContract.Attendees relationship constant that
     * getRoleByConstant resolves.
     */
    ATTENDEE {
        override val constant: Int = Attendees.RELATIONSHIP_ATTENDEE
    },
    /**
     * Declared as a var with a private setter, unlike its siblings; it is readable like the other
     * constants.
     */
    NONE {
        override var constant = Attendees.RELATIONSHIP_NONE
            private set
    },
    ORGANIZER {
        override val constant: Int = Attendees.RELATIONSHIP_ORGANIZER
    },
    PERFORMER {
        override val constant: Int = Attendees.RELATIONSHIP_PERFORMER
    },
    SPEAKER {
        override val constant: Int = Attendees.RELATIONSHIP_SPEAKER
    };

    abstract val constant: Int
}
