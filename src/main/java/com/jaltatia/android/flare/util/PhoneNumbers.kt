package com.jaltatia.android.flare.util

private val PHONE_NUMBER_SEPARATORS = setOf(' ', '-', '.', '(', ')', '/')

/**
 * True when the text is written the way a phone number or extension is: digits, with at most a
 * leading '+', the dial characters '*', '#' and ',' and the usual separators (spaces, dashes, dots,
 * brackets, slashes); for example "+1 (555) 123-4567" or "4501". A handle such as
 * "john@example.com" is not.
 */
fun looksLikePhoneNumber(text: String): Boolean {
    val trimmed = text.trim()
    if (trimmed.isEmpty()) {
        return false
    }
    var digits = 0
    trimmed.forEachIndexed { index, c ->
        when {
            c.isDigit() -> digits++
            c == '+' -> if (index != 0) return false
            c == '*' || c == '#' || c == ',' -> Unit
            c in PHONE_NUMBER_SEPARATORS -> Unit
            else -> return false
        }
    }
    return digits > 0
}
