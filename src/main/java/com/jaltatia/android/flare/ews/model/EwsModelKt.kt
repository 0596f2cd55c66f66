@file:JvmName("EwsModelKt")

package com.jaltatia.android.flare.ews.model

import android.content.SharedPreferences

import com.jaltatia.android.flare.calendar.model.Status
import com.jaltatia.android.flare.ews.util.getEwsAuthenticationType
import com.jaltatia.android.flare.ews.util.getEwsDomain
import com.jaltatia.android.flare.ews.util.getEwsServerAddress
import com.jaltatia.android.flare.ews.util.getEwsUsername

/**
 * Reads username, domain, server address and authentication type from preferences; the server may
 * be null.
 */
fun createEwsUserInfo(preferences: SharedPreferences): EwsUserInfo {
    return EwsUserInfo(getEwsUsername(preferences), getEwsDomain(preferences), getEwsServerAddress(preferences), getEwsAuthenticationType(preferences))
}

/**
 * Case-insensitive match of the response type, e.g. "Accept" gives ACCEPTED; null or any unknown
 * value gives Status.NONE.
 */
fun getStatusFromEwsResponseType(responseType: String?): Status {
    return when (responseType?.toLowerCase()) {
        "accept" -> Status.ACCEPTED
        "tentative" -> Status.TENTATIVE
        "decline" -> Status.DECLINED
        "noresponsereceived" -> Status.INVITED
        else -> Status.NONE
    }
}
