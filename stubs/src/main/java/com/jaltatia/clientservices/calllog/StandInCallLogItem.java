// Stand-in for the client SDK's call log entry (call log server): in-memory, see README.
package com.jaltatia.clientservices.calllog;

import com.jaltatia.clientservices.call.CallForwardingInformation;
import com.jaltatia.clientservices.call.CallPrecedenceLevel;
import com.jaltatia.clientservices.call.CallPreemptionReason;
import com.jaltatia.clientservices.call.CallType;
import com.jaltatia.clientservices.call.SupervisorCallType;
import com.jaltatia.clientservices.common.Capability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One call log entry of {@link CallLogServiceStandIn}: what the app or the call record gave. */
class StandInCallLogItem implements CallLogItem {
    private final String remoteNumber;
    private final String localUserName;
    private final String subject;
    private final Date startTime;
    private final Date endTime;
    private final CallLogSourceType sourceType;
    private final CallLogActionType action;
    private volatile CallLogReadStatus readStatus;
    private final List<CallLogParticipant> remoteParticipants;
    private final List<CallLogItem> callEvents;
    private final Map<String, String> properties;
    /** The line appearance owner the call was made or taken on ("": the user's own line) and its meeting ("": none). */
    String lineOwner = "", conferenceId = "", portalUrl = "";

    StandInCallLogItem(String remoteNumber, String localUserName, String subject, Date startTime, Date endTime,
                       CallLogSourceType sourceType, CallLogActionType action, boolean isRead,
                       List<CallLogParticipant> remoteParticipants, List<CallLogItem> callEvents,
                       Map<String, String> properties) {
        this.remoteNumber = remoteNumber == null ? "" : remoteNumber;
        this.localUserName = localUserName == null ? "" : localUserName;
        this.subject = subject == null ? "" : subject;
        this.startTime = startTime == null ? new Date() : startTime;
        this.endTime = endTime == null ? this.startTime : endTime;
        this.sourceType = sourceType == null ? CallLogSourceType.UNDEFINED : sourceType;
        this.action = action == null ? CallLogActionType.UNDEFINED : action;
        this.readStatus = isRead ? CallLogReadStatus.READ : CallLogReadStatus.UNDEFINED;
        this.remoteParticipants = remoteParticipants == null
                ? new ArrayList<CallLogParticipant>() : new ArrayList<>(remoteParticipants);
        this.callEvents = callEvents == null ? new ArrayList<CallLogItem>() : new ArrayList<>(callEvents);
        this.properties = properties == null ? new HashMap<String, String>() : new HashMap<>(properties);
    }

    void markAsRead() {
        readStatus = CallLogReadStatus.READ;
    }

    @Override
    public String getLocalUserName() {
        return localUserName;
    }

    @Override
    public String getLineAppearanceOwner() {
        return lineOwner;
    }

    @Override
    public List<CallLogParticipant> getRemoteParticipants() {
        return Collections.unmodifiableList(remoteParticipants);
    }

    @Override
    public String getSubject() {
        return subject;
    }

    @Override
    public Date getStartTime() {
        return startTime;
    }

    @Override
    public Date getEndTime() {
        return endTime;
    }

    @Override
    public long getDurationInSeconds() {
        return Math.max(0, (endTime.getTime() - startTime.getTime()) / 1000);
    }

    @Override
    public long getTotalCallDurationInSeconds() {
        long total = getDurationInSeconds();
        for (CallLogItem event : callEvents) {
            total += event.getDurationInSeconds();
        }
        return total;
    }

    @Override
    public CallLogSourceType getCallLogSource() {
        return sourceType;
    }

    @Override
    public CallLogActionType getCallLogAction() {
        return action;
    }

    @Override
    public CallLogReadStatus getCallLogReadStatus() {
        return readStatus;
    }

    @Override
    public boolean isConference() {
        if (!conferenceId.isEmpty() || !portalUrl.isEmpty()) {
            return true;
        }
        for (CallLogParticipant participant : remoteParticipants) {
            if (participant.getSourceType() == CallLogAddressSourceType.CONFERENCE) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isIgnored() {
        return false;
    }

    @Override
    public String getRemoteNumber() {
        return remoteNumber;
    }

    @Override
    public boolean isCallerIdPrivate() {
        return false;
    }

    @Override
    public boolean isRemote() {
        return false;
    }

    @Override
    public Capability getRedialCapability() {
        return new Capability();
    }

    @Override
    public Map<String, String> getProperties() {
        return Collections.unmodifiableMap(properties);
    }

    @Override
    public List<CallLogItem> getCallEvents() {
        return Collections.unmodifiableList(callEvents);
    }

    @Override
    public List<CallLogParticipant> getConferenceRemoteParticipants() {
        List<CallLogParticipant> conference = new ArrayList<>();
        for (CallLogParticipant participant : remoteParticipants) {
            if (participant.getSourceType() == CallLogAddressSourceType.CONFERENCE) {
                conference.add(participant);
            }
        }
        return conference;
    }

    @Override
    public boolean wasCallAConference() {
        if (isConference()) {
            return true;
        }
        for (CallLogItem event : callEvents) {
            if (event.isConference()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public CallType getCallType() {
        return CallType.DEFAULT_REGISTERED_CALLTYPE;
    }

    @Override
    public String getPortalURL() {
        return portalUrl;
    }

    @Override
    public String getConferenceId() {
        return conferenceId;
    }

    @Override
    public String getConferencePasscode() {
        return "";
    }

    @Override
    public String getVirtualRoomName() {
        return "";
    }

    @Override
    public boolean getIsPresentationOnlyMode() {
        return false;
    }

    @Override
    public CallPrecedenceLevel getPrecedenceLevel() {
        return CallPrecedenceLevel.NOT_SPECIFIED;
    }

    @Override
    public CallPreemptionReason getPreemptionReason() {
        return CallPreemptionReason.NONE;
    }

    @Override
    public int getCallCount() {
        return 1;
    }

    @Override
    public String getHuntGroupName() {
        return "";
    }

    @Override
    public String getHuntGroupNumber() {
        return "";
    }

    @Override
    public String getTag() {
        return "";
    }

    @Override
    public int getInstanceId() {
        return 0;
    }

    @Override
    public String getVectorDirectoryNumberName() {
        return "";
    }

    @Override
    public SupervisorCallType getSupervisorCallType() {
        return null;
    }

    @Override
    public boolean isAutomaticCallDistributionCall() {
        return false;
    }

    @Override
    public CallForwardingInformation getForwardingInformation() {
        return null;
    }

    @Override
    public MissedCallReason getMissedCallReason() {
        return MissedCallReason.UNDEFINED;
    }

    @Override
    public String getSendNNExtension() {
        return "";
    }

    @Override
    public String toString() {
        return "CallLogItem[" + action + " " + remoteNumber + " " + startTime + ", " + remoteParticipants + "]";
    }
}
