/*
 * Lists the authentication schemes, each tied to a fixed integer that is exposed through
 * IntSupplier and as a decimal string, and says which schemes count login failures.
 */
package com.jaltatia.android.flare.credentials

import java.util.function.IntSupplier

enum class AuthenticationType(private val intValue: Int) : IntSupplier {
    INDIVIDUAL_CREDENTIALS(0),
    UNIFIED_LOGIN_CREDENTIALS(1),
    ZANG_OAUTH2(2),
    JALTATIA_AUTHENTICATION_SERVICE(3),
    OFFICE_365_OAUTH2(4);

    /**
     * Decimal text of the integer, the form that putAuthenticationType writes to preferences.
     */
    val asString: String
        get() = intValue.toString()

    override fun getAsInt(): Int = intValue

    /**
     * Should credential failures be counted for this type of authentication?
     */
    val shouldCountLoginFailures: Boolean
        get() = when (this) {
            INDIVIDUAL_CREDENTIALS, UNIFIED_LOGIN_CREDENTIALS -> true
            ZANG_OAUTH2, JALTATIA_AUTHENTICATION_SERVICE,
            OFFICE_365_OAUTH2 -> false
        }
}
