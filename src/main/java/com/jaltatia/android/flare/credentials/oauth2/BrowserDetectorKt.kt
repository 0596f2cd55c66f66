/*
 * Gives the top-level extension the Java class name BrowserDetectorKt. The extension appends a
 * browser's package name and version, marks custom-tab support, and returns the same builder for
 * chaining.
 */
@file:JvmName("BrowserDetectorKt")

package com.jaltatia.android.flare.credentials.oauth2

import net.openid.appauth.browser.BrowserDescriptor

internal fun StringBuilder.appendBrowserDescriptor(
    bd: BrowserDescriptor,
) : StringBuilder {
    append(bd.packageName)
        .append(' ')
        .append(bd.version)

    if (bd.useCustomTab) {
        append(" (custom tabs)")
    }

    return this
}
