/*
 * Pulls meeting details out of a calendar item's description text. The provider is found by
 * searching for fixed host strings. Dial-in and access numbers are found by locating a localized
 * label from string resources, ignoring case, and taking the first run of digits after it. Each
 * call re-reads the description, and nothing is cached between calls. A null description, a
 * missing label or no digits after it all yield an empty string.
 */
package com.jaltatia.android.flare.calendar

import android.content.Context
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.calendar.model.CalendarItem

class AlternateDialInUtil(private val calendarItem: CalendarItem, private val context: Context) {

    /**
     * Each value except UNKNOWN is a case-sensitive substring searched for in the description;
     * UNKNOWN's value is never searched for.
     */
    enum class MeetingProvider(val value: String) {
        TEAMS("teams.microsoft.com"),
        CISCO_WEB_EX("meet132.webex.com"),
        JALTATIA("conference-portal.example"),
        UNKNOWN("Unknown provider")
    }

    private fun getSearchMeetingId(): String {
        return context.getString(R.string.meeting_id)
    }

    private fun getSearchAccessNumber(): String {
        return context.getString(R.string.access_number)
    }

    private fun getSearchMeetingNumber(): String {
        return context.getString(R.string.meeting_number)
    }

    fun getMeetingProvider(): MeetingProvider {
        val eventSummary = calendarItem.description
        return if (eventSummary == null) {
            MeetingProvider.UNKNOWN
        } else if (eventSummary.contains(MeetingProvider.TEAMS.value, false)) {
            MeetingProvider.TEAMS
        } else if (eventSummary.contains(MeetingProvider.CISCO_WEB_EX.value, false)) {
            MeetingProvider.CISCO_WEB_EX
        } else if (eventSummary.contains(MeetingProvider.JALTATIA.value, false)) {
            MeetingProvider.JALTATIA
        } else {
            MeetingProvider.UNKNOWN
        }
    }

    fun getDialInNumber(): String {
        if (calendarItem.description == null) {
            return ""
        }
        if (!hasMeetingNumberInfo()) {
            return ""
        }
        // When both labels are present, the meeting ID label wins over the meeting number label.
        val filteredDialNumber = filterDialNumber()
        return if (filteredDialNumber.isNotEmpty()) {
            generateNumber(filteredDialNumber)
        } else {
            ""
        }
    }

    fun getAccessNumber(): String {
        if (calendarItem.description == null) {
            return ""
        }
        if (!hasMeetingAccessNumberInfo()) {
            return ""
        }
        val filteredAccessNumber = filterAccessNumber()
        return if (filteredAccessNumber.isNotEmpty()) {
            generateNumber(filteredAccessNumber)
        } else {
            ""
        }
    }

    private fun filterDialNumber(): String {
        val eventSummary = calendarItem.description
        return if (eventSummary == null) {
            ""
        } else if (eventSummary.contains(getSearchMeetingId(), true)) {
            // Cuts from the first case-insensitive match of the label, so digits that appear
            // before the label are ignored.
            eventSummary.substring(eventSummary.indexOf(getSearchMeetingId(), 0, true))
        } else if (eventSummary.contains(getSearchMeetingNumber(), true)) {
            eventSummary.substring(eventSummary.indexOf(getSearchMeetingNumber(), 0, true))
        } else {
            ""
        }
    }

    private fun filterAccessNumber(): String {
        val eventSummary = calendarItem.description
        return if (eventSummary == null) {
            ""
        } else if (eventSummary.contains(getSearchAccessNumber(), true)) {
            // Only the access number label is searched for here, and text before its first match
            // is dropped.
            eventSummary.substring(eventSummary.indexOf(getSearchAccessNumber(), 0, true))
        } else {
            ""
        }
    }


    // Collects the digits from the first digit on, skipping whitespace other than '\r',
    // until any other character is reached.
    private fun generateNumber(value: String): String {
        val generatedNumber = StringBuilder()
        val phoneStr = findFirstDigit(value)
        var i = 0
        // For "ID: 123 456\n789-0", findFirstDigit yields "123 456\n789-0"; spaces and the newline
        // are skipped and '-' stops the loop, giving "123456789".
        while (i < phoneStr.length && (phoneStr[i].isDigit() || phoneStr[i].isWhitespace() && phoneStr[i] != '\r')) {
            if (phoneStr[i].isDigit()) {
                generatedNumber.append(phoneStr[i])
            }
            i++
        }
        return generatedNumber.toString()
    }

    private fun findFirstDigit(text: String): String {
        for (i in text.indices) {
            if (text[i].isDigit()) {
                // Returns the suffix starting at the first digit; when there are no digits, "" is
                // returned and generateNumber produces "".
                return text.substring(i)
            }
        }
        return ""
    }

    private fun hasMeetingNumberInfo(): Boolean {
        val eventSummary = calendarItem.description
        return if (eventSummary == null) {
            false
        } else {
            eventSummary.contains(getSearchMeetingId(), true)
                || eventSummary.contains(getSearchMeetingNumber(), true)
        }
    }

    private fun hasMeetingAccessNumberInfo(): Boolean {
        val eventSummary = calendarItem.description
        return if (eventSummary == null) {
            false
        } else {
            eventSummary.contains(getSearchAccessNumber(), true)
        }
    }
}
