/*
 * Immutable value holding an EWS calendar folder's id, change key and display name.
 */
package com.jaltatia.android.flare.ews.model

data class EwsCalendarFolder(val folderId: String, val changeKey: String, val displayName: String)
