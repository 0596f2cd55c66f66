package com.jaltatia.android.flare.credentials.oauth2

/**
 * Thrown when an unknown realm is used.
 */
class UnknownRealmException(val realm: String) : Exception("Unknown realm \"$realm\"")
