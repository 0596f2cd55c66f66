package com.jaltatia.android.flare.calendar.model

import android.provider.CalendarContract.Attendees

/**
 * Model enum class for calendar attendee statuses. Mirrors Android native values from Attendees class.
 *
 * see android.provider.CalendarContract.Attendees.
 */
enum class Status {
    /**
     * Each entry maps to the matching CalendarContract.Attendees status constant that
     * getStatusByConstant resolves.
     */
    ACCEPTED {
        override val constant: Int = Attendees.ATTENDEE_STATUS_ACCEPTED
    },
    DECLINED {
        override val constant: Int = Attendees.ATTENDEE_STATUS_DECLINED
    },
    INVITED {
        override val constant: Int = Attendees.ATTENDEE_STATUS_INVITED
    },
    /**
     * Declared as a var with a private setter, unlike its siblings; it is readable like the other
     * constants.
     */
    NONE {
        override var constant = Attendees.ATTENDEE_STATUS_NONE
            private set
    },
    TENTATIVE {
        override val constant: Int = Attendees.ATTENDEE_STATUS_TENTATIVE
    };

    abstract val constant: Int
}
