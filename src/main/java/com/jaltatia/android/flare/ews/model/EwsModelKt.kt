/*
 * Builds EWS user info from stored preferences and maps an EWS response-type string to a calendar
 * Status.
 */
@file:JvmName("EwsModelKt")

package com.jaltatia.android.flare.ews.model

import android.content.SharedPreferences

import com.jaltatia.android.flare.calendar.model.Status
import com.jaltatia.android.flare.ews.util.ewsAuthenticationType
import com.jaltatia.android.flare.ews.util.ewsDomain
import com.jaltatia.android.flare.ews.util.ewsServerAddress
import com.jaltatia.android.flare.ews.util.ewsUsername

fun createEwsUserInfo(preferences: SharedPreferences): EwsUserInfo {
    return EwsUserInfo(preferences.ewsUsername, preferences.ewsDomain, preferences.ewsServerAddress, preferences.ewsAuthenticationType)
}

fun getStatusFromEwsResponseType(responseType: String?): Status {
    // Matching ignores case, so "Accept" gives ACCEPTED and "NoResponseReceived" gives INVITED. A
    // null or unrecognised value gives Status.NONE.
    return when (responseType?.lowercase()) {
        "accept" -> Status.ACCEPTED
        "tentative" -> Status.TENTATIVE
        "decline" -> Status.DECLINED
        "noresponsereceived" -> Status.INVITED
        else -> Status.NONE
    }
}
