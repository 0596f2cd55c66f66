/*
 * Helpers for the crash report sender: they format timestamps for file names, copy report data
 * into Properties for XML output, and spot reports whose stack trace starts with the
 * developer-request marker.
 */
@file:JvmName("CrashReportFileSenderKt")

package com.jaltatia.android.flare.crash

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Properties
import java.util.TimeZone
import org.acra.ReportField
import org.acra.collector.CrashReportData

/**
 * Format timestamp compatible with fs naming
 * @param timestamp Date to format.
 * @return Formatted timestamp.
 */
internal fun formatTimestamp(timestamp: Date): String {
    return createTimeFormat().format(timestamp)
}

private fun createTimeFormat(): DateFormat {
    // A US locale and UTC keep names the same on every device; the pattern gives eight digits, a
    // literal T, then six digits, with no separators.
    return SimpleDateFormat(TIME_FORMAT_PATTERN, Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
}

internal val CrashReportData.asProperties: Properties get() {
    return Properties().apply {
        for (mutableEntry in this@asProperties) {
            // Each key is stored through toString(), so the properties hold field names as plain
            // text.
            val (key, value) = mutableEntry
            setProperty(key.toString(), value)
        }
    }
}

internal val CrashReportData.isDesignerTriggered: Boolean get() {
    val stackTrace = getProperty(ReportField.STACK_TRACE)
    return stackTrace.startsWith(DESIGNER_TRIGGERED_TRACE_START)
}

private const val TIME_FORMAT_PATTERN = "yyyyMMdd'T'HHmmss"

private const val DESIGNER_TRIGGERED_TRACE_START = "java.lang.Exception: Report requested by developer"
