package com.jaltatia.android.flare.ews.model

/**
 * An Exchange item's id and change key, as the server hands them out in FindItem, GetItem and
 * streaming notifications. Two ids are the same item version only when both values match.
 */
data class EwsItemId(val id: String, val changeKey: String)
