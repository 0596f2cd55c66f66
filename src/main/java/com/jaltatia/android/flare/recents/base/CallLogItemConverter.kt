/*
 * Builds a RecentsItem from a CallLogItem, using the internal call-log helpers to pick the
 * participant and to map the type, result and domain. The chosen party's number goes into the peer
 * slot for incoming or missed calls and into the destination slot otherwise. A conference takes
 * its number from the item itself rather than from a participant. The privacy preference and the
 * restricted label are read again on each conversion, so changes take effect without rebuilding
 * this singleton.
 */
package com.jaltatia.android.flare.recents.base

import android.content.SharedPreferences
import android.content.res.Resources
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.injection.ApplicationResources
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.clientservices.calllog.CallLogItem
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * This class provide convert method that converts CallLogItem to RecentsItem.
 */
@Singleton
public class CallLogItemConverter @Inject constructor(@ApplicationResources val resources: Resources, @DefaultSharedPreferences val preferences: SharedPreferences) {
    private val log: Logger = LoggerFactory.getLogger(this.javaClass.getSimpleName())

    /**
     * Read from preferences on every access, so a changed setting applies to the next conversion;
     * false when the key is absent.
     */
    private val enforcePrivacy: Boolean
        get() = preferences.getBoolean("prefs_locally_enforce_privacy_header", false)

    private val restricted: String
        get() = resources.getString(R.string.restricted)


    /**
     * Create a simple RecentsItem object (by converting it from CallLogItem object).
     *
     * @param callLogItem A CallLogItem object that retrieved from call log query.
     * @return A RecentsItem that represents the call log item
     */
    public fun recentsItemFromCallLogItem(callLogItem: CallLogItem): RecentsItem {
        var destNumber: String? = null
        var peerNumber: String? = null
        // Hiding applies only when the caller withheld its ID and the local privacy preference is
        // on; either alone keeps the number and name visible.
        val hidePrivate = callLogItem.isCallerIdPrivate && enforcePrivacy

        // Picked for conferences too, because its display name still feeds the RecentsItem even
        // though its number is not used there.
        val participant = getCallLogParticipant(callLogItem)

        // At most one of peerNumber and destNumber is set; the other stays null.
        if (callLogItem.isConference()) {
            if (isIncomingOrMissed(callLogItem)) {
                peerNumber = callLogItem.getRemoteNumber()
            } else {
                destNumber = callLogItem.getRemoteNumber()
            }
        } else if (participant == null) {
            // With no participant, both numbers and the display name stay null, but an item is
            // still returned.
            log.warn("No participants in call log, error situation")
        } else {

            if (isIncomingOrMissed(callLogItem)) {
                // A hidden incoming number becomes an empty string, not null; outgoing calls keep
                // the destination even when hidePrivate is true, and only the name is replaced.
                peerNumber = if (hidePrivate) "" else participant.getRemoteNumber()
            } else {
                destNumber = participant.getRemoteNumber()
            }
        }
        log.debug("recentsItemFromCallLogItem displayName:{}, vdnName:{}", participant?.displayName, callLogItem.getVectorDirectoryNumberName())

        // Every conversion gets a new random id, so converting the same CallLogItem twice gives
        // different ids; conferences report a call count of 0 and no hunt group name.
        return RecentsItem(
                UUID.randomUUID().toString(),
                getRecentsType(callLogItem),
                getCallLogType(callLogItem),
                getCallLogResult(callLogItem),
                callLogItem.getCallLogReadStatus(),
                callLogItem.getTotalCallDurationInSeconds().toInt(),
                callLogItem.getCallLogSource(),
                peerNumber,
                destNumber,
                if (hidePrivate) restricted else participant?.displayName,
                if (callLogItem.isConference()) 0 else callLogItem.getCallCount(),
                if (callLogItem.isConference()) null else callLogItem.getHuntGroupName(),
                callLogItem.getStartTime(),
                callLogItem.isConference(),
                callLogItem.getLineAppearanceOwner(),
                getCallDomainType(callLogItem),
                callLogItem)
    }

}
