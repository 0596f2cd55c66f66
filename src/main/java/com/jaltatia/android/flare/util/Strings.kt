/*
 * Removes leading prefixes repeatedly until none of the given prefixes match.
 */
package com.jaltatia.android.flare.util

fun String.stripPrefixes(prefixes: Iterable<String>): String {
    // For example, "abac" with prefixes a and b becomes "c".
    val prefix = prefixes.find { this.startsWith(it) }

    if (prefix != null) {
        val suffix = substring(prefix.length)

        return suffix.stripPrefixes(prefixes)
    }
    return this
}
