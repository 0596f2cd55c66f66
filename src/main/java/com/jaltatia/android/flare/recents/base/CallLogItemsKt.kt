/*
 * Maps a CallLogItem's action, participants and line data onto the values a RecentsItem carries.
 * getCallLogType folds REDIRECTED into MISSED and ANSWERED into INCOMING, while getCallLogResult
 * keeps them apart, so a redirected call becomes MISSED with result REDIRECTED. Transferred,
 * undefined and unknown actions map to NULL in both.
 */
package com.jaltatia.android.flare.recents.base

import com.jaltatia.android.flare.contacts.match.ContactMatcherUtil
import com.jaltatia.clientservices.calllog.CallLogActionType
import com.jaltatia.clientservices.calllog.CallLogItem
import com.jaltatia.clientservices.calllog.CallLogParticipant
import com.jaltatia.onex.hss.shared.enums.CallLogResult
import com.jaltatia.onex.hss.shared.enums.CallLogType

/*
 * Internal helpers used to convert a CallLogItem to a RecentsItem.
 */

internal fun isIncomingOrMissed(callLogItem: CallLogItem): Boolean {
    // Incoming here covers answered calls as well, because getCallLogType maps ANSWERED to
    // INCOMING.
    val callLogType = getCallLogType(callLogItem)
    return (callLogType == CallLogType.INCOMING || callLogType == CallLogType.MISSED)
}

internal fun getRecentsType(callLogItem: CallLogItem): RecentsType {
    return RecentsType.VOIP
}

internal fun getCallLogType(callLogItem: CallLogItem): CallLogType {
    return when (callLogItem.callLogAction) {
        CallLogActionType.MISSED, CallLogActionType.REDIRECTED -> CallLogType.MISSED
        CallLogActionType.ANSWERED, CallLogActionType.INCOMING -> CallLogType.INCOMING
        CallLogActionType.OUTGOING -> CallLogType.OUTGOING
        CallLogActionType.TRANSFERRED, CallLogActionType.UNDEFINED -> CallLogType.NULL
        else -> CallLogType.NULL
    }
}

internal fun getCallLogResult(callLogItem: CallLogItem): CallLogResult {
    return when (callLogItem.callLogAction) {
        CallLogActionType.MISSED -> CallLogResult.INCOMPLETE
        CallLogActionType.REDIRECTED -> CallLogResult.REDIRECTED
        CallLogActionType.ANSWERED, CallLogActionType.INCOMING, CallLogActionType.OUTGOING -> CallLogResult.COMPLETED
        CallLogActionType.TRANSFERRED, CallLogActionType.UNDEFINED -> CallLogResult.NULL
        else -> CallLogResult.NULL
    }
}

internal fun getCallLogParticipant(callLogItem: CallLogItem): CallLogParticipant? {
    // For an answered non-conference call the participant is chosen from the call events. Example:
    // no events and participants [A, B, C] gives C; with events, the first participant of the
    // first event wins; no events and a single participant falls through to firstOrNull.
    if (callLogItem.callLogAction == CallLogActionType.ANSWERED && !callLogItem.isConference()) {
        if (callLogItem.callEvents.isEmpty() && callLogItem.remoteParticipants.size > 1) {
            // no call events but several remote participants: take the last one
            return callLogItem.remoteParticipants[callLogItem.remoteParticipants.size - 1]
        } else if (callLogItem.callEvents.size >= 1) {
            // take the first remote participant of the first call event
            return callLogItem.callEvents[0].remoteParticipants[0]
        }
    }
    val remoteParticipants: List<CallLogParticipant> = callLogItem.remoteParticipants
    // Null when there are no remote participants, which the converter logs as an error.
    return remoteParticipants.firstOrNull()
}

internal fun getCallDomainType(callLogItem: CallLogItem): CallDomainType {
    // Both identifiers are normalized the same way before comparing, so differences in how they
    // are written do not count as different users.
    val bridgedLineOwner = ContactMatcherUtil.normalizePhoneIdentifier(callLogItem.getLineAppearanceOwner())
    // A non-empty line owner that differs from the local user marks a bridged-line call; this
    // check wins over the ACD and vector directory number checks below.
    if (bridgedLineOwner.isNotEmpty() && ContactMatcherUtil.normalizePhoneIdentifier(callLogItem.getLocalUserName()) != bridgedLineOwner) {
        return CallDomainType.BRIDGED_LINE_CALLS
    } else if (callLogItem.isAutomaticCallDistributionCall() || !callLogItem.getVectorDirectoryNumberName().isEmpty()) {
        return CallDomainType.CUSTOMER_CALL_HISTORY
    }
    return CallDomainType.YOUR_HISTORY
}
