/*
 * Stores the CM callback settings in SharedPreferences and decides when a change of origination
 * type needs a relogin; JvmName keeps the Java class name CmCallbackKt.
 */
@file:JvmName("CmCallbackKt")

package com.jaltatia.android.flare.callOrigination

import android.content.SharedPreferences

import androidx.core.content.edit

import com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType

fun SharedPreferences.isCmCallbackEnabled() = getBoolean("prefs_enable_callback_service", false)

val SharedPreferences.cmCallbackNumber: String?
    get() = getString("prefs_cm_callback_number", null)

fun SharedPreferences.setCmCallbackNumber(number: String) = edit {
    putString("prefs_cm_callback_number", number)
}

fun SharedPreferences.clearCmCallbackNumber() = edit {
    remove("prefs_cm_callback_number")
}

/**
 * Only a switch between VOIP and CM_CALLBACK avoids relogin; for example, null to VOIP returns
 * true, because null counts as neither.
 */
fun isReloginRequired(old: CallOriginationType?, new: CallOriginationType) =
    old != new
            && (!isVoipOrCmCallback(old) || !isVoipOrCmCallback(new))

private fun isVoipOrCmCallback(type: CallOriginationType?) =
    type == CallOriginationType.VOIP || type == CallOriginationType.CM_CALLBACK
