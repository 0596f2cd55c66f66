package com.jaltatia.android.flare.crash

/**
 * The AES key and the initialisation vector derived from a passphrase (see getSha256Key).
 */
internal class DerivedKey(val key: ByteArray, val iv: ByteArray)
