/*
 * Declares how callers report and withdraw top-bar errors. The raise overloads take either a ready
 * entry, or a type with title and message string ids plus a login result, an ErrorEvent or a
 * category. raiseLoginError also takes format arguments for the message. clearErrorsByMessage
 * removes errors by message resource id instead of by type, and filterErrorsBy returns the current
 * items that match a predicate. raiseConnectedNotification raises the connected notification.
 */
package com.jaltatia.android.flare.error.mgr

import com.jaltatia.android.flare.capabilities.ErrorEvent
import com.jaltatia.android.flare.error.base.TopbarErrorRowEntry
import com.jaltatia.android.flare.error.base.TopbarErrorType
import com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory
import com.jaltatia.android.flare.login.LoginResult

interface ErrorRaiser : ErrorDisplayer {
    fun raiseError(rowEntry: TopbarErrorRowEntry)
    fun raiseError(rowEntry: TopbarErrorRowEntry, loginResult: LoginResult?)

    fun raiseError(topbarErrorType: TopbarErrorType,
                   errorEvent: ErrorEvent,
                   titleText: Int,
                   errorText: Int)

    fun raiseError(topbarErrorType: TopbarErrorType,
                   topbarErrorTypeCategory: TopbarErrorTypeCategory,
                   loginResult: LoginResult?,
                   titleText: Int,
                   errorText: Int)

    fun raiseLoginError(topbarErrorType: TopbarErrorType,
                        loginResult: LoginResult?,
                        errorText: Int,
                        vararg formatArgs: Any)

    fun raiseError(topbarErrorType: TopbarErrorType,
                   loginResult: LoginResult?,
                   errorText: Int)

    fun raiseError(topbarErrorType: TopbarErrorType,
                   loginResult: LoginResult?,
                   titleText: Int,
                   errorText: Int)

    /**
     * Removes errors with the given message.
     * @param message Message resource id of the errors to be removed.
     */
    fun clearErrorsByMessage(message: Int)

    fun filterErrorsBy(predicate: (RaisableErrorItem) -> Boolean) : List<RaisableErrorItem>

    fun raiseConnectedNotification()
}
