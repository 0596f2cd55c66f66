/*
 * Builds a short readable summary of a contact search request's non-empty terms, with a
 * null-tolerant wrapper and corporate search limits.
 */
@file:JvmName("SearchesKt")

package com.jaltatia.android.flare.contacts

import com.jaltatia.clientservices.contact.ContactSearchRequest

val ContactSearchRequest.termsSummary : String
    get() {
        StringBuilder(256).run {
            append('(')
            // Tracks whether an earlier term was written, so later terms get a ", " separator; the
            // department branch sets it too, so location is separated after either earlier term.
            var wroteName = false

            nameSearchString?.let {
                if (!it.isEmpty()) {
                    append("name~=\"").append(it).append('"')
                    wroteName = true
                }
            }

            departmentSearchString?.let {
                if (!it.isEmpty()) {
                    if (wroteName)
                        append(", ")
                    append("dept~=\"").append(it).append('"')
                    wroteName = true
                }
            }

            locationSearchString?.let {
                if (!it.isEmpty()) {
                    if (wroteName)
                        append(", ")
                    append("loc~=\"").append(it).append('"')
                }
            }
            // Null or empty terms are skipped, so a request with no terms gives "()"; name "Ann"
            // and location "NY" give (name~="Ann", loc~="NY").
            append(')')
            return toString()
        }
    }

/**
 * A null request yields the literal text null.
 */
fun getContactSearchRequestTermsSummary(searchRequest: ContactSearchRequest?) = searchRequest?.termsSummary ?: "null"

internal const val MAX_CORP_SEARCH_RESULTS_TO_DISPLAY = 50
internal const val MAX_CORP_SEARCH_LENGTH_MSEC = 20 * 1000 // 20 seconds
