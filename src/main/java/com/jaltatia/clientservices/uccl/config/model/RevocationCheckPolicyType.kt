/*
 * Converts certificate revocation policies to and from the integers stored in SharedPreferences:
 * getAsInt gives each constant's number, and the lookup functions turn a stored number back into a
 * constant.
 */
package com.jaltatia.clientservices.uccl.config.model

import android.content.SharedPreferences
import java.util.function.IntSupplier

/**
 * Revocation policy flag enumeration used to restrict the scope of certificate revocation checks in scenarios.
 */
enum class RevocationCheckPolicyType(private val value: Int) : IntSupplier {
    DISABLED (0), BEST_EFFORT (1), REQUIRED (2);

    override fun getAsInt(): Int = value
}

/**
 * defaultValue matters here only when the key is absent, as the integer returned by getInt.
 */
fun getRevocationPolicyFromPreferences(preferences: SharedPreferences, preferenceKey: String, defaultValue: RevocationCheckPolicyType) : RevocationCheckPolicyType =
        getRevocationPolicyByValue(preferences.getInt(preferenceKey, defaultValue.asInt))

/**
 * For example, 2 gives REQUIRED, while 7 or -1 matches no branch and returns defaultValue.
 */
fun getRevocationPolicyByValue(value: Int, defaultValue: RevocationCheckPolicyType = RevocationCheckPolicyType.DISABLED) : RevocationCheckPolicyType {
    var result : RevocationCheckPolicyType = defaultValue
    when (value) {
        0 -> result = RevocationCheckPolicyType.DISABLED
        1 -> result = RevocationCheckPolicyType.BEST_EFFORT
        2 -> result = RevocationCheckPolicyType.REQUIRED
    }
    return result
}
