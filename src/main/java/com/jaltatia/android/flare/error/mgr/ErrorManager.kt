/*
 * Combines raising errors, reading the top message and the AAS check with access by position to
 * the shown errors and change listeners. count bounds getItem.
 */
package com.jaltatia.android.flare.error.mgr

import com.jaltatia.android.flare.error.base.TopbarErrorRowEntry

interface ErrorManager : ErrorRaiser, TopErrorMessageProvider, AASSignInErrorProvider {
    val count: Int
    fun addListener(listener: ErrorChangeListener)
    fun removeListener(listener: ErrorChangeListener)
    fun containsErrors(): Boolean
    fun getItem(position: Int): TopbarErrorRowEntry?
}
