// Stand-in for the client SDK's call log participant (call log server): in-memory, see README.
package com.jaltatia.clientservices.calllog;

import java.util.Date;

/** A remote party of a stand-in call log entry, as the app or the call record gave it. */
class StandInCallLogParticipant implements CallLogParticipant {
    private final String displayName;
    private final String remoteAddress;
    private final String remoteNumber;
    private final Date startTime;
    private final Date endTime;
    private final CallLogAddressSourceType sourceType;

    StandInCallLogParticipant(String displayName, String remoteAddress, String remoteNumber, Date startTime, Date endTime,
                              CallLogAddressSourceType sourceType) {
        this.displayName = displayName == null ? "" : displayName;
        this.remoteAddress = remoteAddress == null ? "" : remoteAddress;
        this.remoteNumber = remoteNumber == null ? "" : remoteNumber;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sourceType = sourceType == null ? CallLogAddressSourceType.USER : sourceType;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getRemoteAddress() {
        return remoteAddress;
    }

    @Override
    public String getRemoteNumber() {
        return remoteNumber;
    }

    @Override
    public CallLogAddressSourceType getSourceType() {
        return sourceType;
    }

    Date getStartTime() {
        return startTime;
    }

    Date getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        return "CallLogParticipant[" + displayName + " <" + remoteAddress + ">]";
    }
}
