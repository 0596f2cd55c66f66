/*
 * Kotlin extensions on SharedPreferences that return an empty string or empty set for absent keys
 * instead of null.
 */
package com.jaltatia.android.flare.util

import android.content.SharedPreferences

/**
 * Convenience methods for extracting values from shared preferences.
 */

fun SharedPreferences.getString(key: String): String = this.getString(key, "")!!

/**
 * A missing key counts as unset, because it reads as the empty default.
 */
fun SharedPreferences.isStringPreferenceSetAndNonEmpty(key: String) = this.getString(key).length > 0

fun SharedPreferences.getStringSet(setKey: String): Set<String> = this.getStringSet(setKey, emptySet<String>())!!

/**
 * Checks contains first, so an absent key gives false.
 */
fun SharedPreferences.stringSetContains(setKey: String, str: String) = this.contains(setKey) && this.getStringSet(setKey).contains(str)
