/*
 * Supplies the message of the top-spot error, or null.
 */
package com.jaltatia.android.flare.error.mgr

interface TopErrorMessageProvider {
    fun getTopErrorMessage(): String?
}
