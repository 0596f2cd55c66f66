package com.jaltatia.clientservices.calllog.impl;

import com.jaltatia.clientservices.call.CallForwardingInformation;
import com.jaltatia.clientservices.call.CallPrecedenceLevel;
import com.jaltatia.clientservices.call.CallPreemptionReason;
import com.jaltatia.clientservices.call.CallType;
import com.jaltatia.clientservices.call.SupervisorCallType;
import com.jaltatia.clientservices.calllog.CallLogActionType;
import com.jaltatia.clientservices.calllog.CallLogAddressSourceType;
import com.jaltatia.clientservices.calllog.CallLogItem;
import com.jaltatia.clientservices.calllog.CallLogParticipant;
import com.jaltatia.clientservices.calllog.CallLogReadStatus;
import com.jaltatia.clientservices.calllog.CallLogSourceType;
import com.jaltatia.clientservices.calllog.MissedCallReason;
import com.jaltatia.clientservices.common.Capability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* Private implementation */
/**
 * This class hold the information for each of the call logs.
 */
class CallLogItemImpl implements CallLogItem {

    /**
     * Local user name provided during login.
     */
    private String localUserName;
    /**
     * User who actually owns the call when the log record belongs to a call controller.
     */
    private String lineAppearanceOwner;

    /**
     * Getters hand out read-only views of this list, so callers cannot add or remove participants;
     * the view still reflects later changes made inside this class.
     */
    private List<CallLogParticipant> remoteParticipants = new ArrayList<CallLogParticipant>();
    private String sessionSubject;

    private Date startTime;
    private Date endTime;
    private long durationInSeconds;
    private CallLogSourceType callLogSource;
    private CallLogActionType callLogAction;
    private CallLogReadStatus callLogReadStatus;
    private boolean isConference;
    private boolean isIgnored;
    private String remoteNumber;
    private boolean isCallerIdPrivate;
    private boolean isRemote;
    private Capability redialCapability;
    /**
     * Starts empty and is never null unless reassigned. getProperties wraps it in an unmodifiable
     * view, so the map can only be changed from inside this class.
     */
    private Map<String, String> properties = new HashMap<String, String>();

    /**
     * Set of call events for the call.  Empty if there are no events.
     */
    private List<CallLogItem> callEvents = new ArrayList<CallLogItem>();    // By default, no call events

    /**
     * Kept apart from durationInSeconds, which covers only this call, while this total also covers
     * transferred history calls. Both take part in equals and hashCode.
     */
    private long totalDurationInSeconds;
    private CallType callType;

    //  Conference Related  fields
    private String conferenceId;
    private String portalURL;
    private String conferencePasscode;
    private String virtualRoomName;
    private boolean isPresentationOnlyMode;

    //  Precedence and preemption info
    protected CallPrecedenceLevel mPrecedenceLevel = CallPrecedenceLevel.NOT_SPECIFIED;
    protected CallPreemptionReason mPreemptionReason = CallPreemptionReason.NONE;
    
    // ICD/Coordination related
    // Call Count of the dialog that has missed/answered/rejected state the same as the call before this call happened.
    private int mCallCount;
    private String mHuntGroupName;
    private String mHuntGroupNumber;
    private String mTag;
    private int mInstanceId;
    private String vdnName;

    // ACD call support
    private boolean isAcdCall;
    private SupervisorCallType supervisorCallType;

    //CallForwardingInformation
    private CallForwardingInformation callForwardInfo;

    // Missed Call related info
    private MissedCallReason missedCallReason;

    private String mSendNNExtension;

    /**
     * Returns current user's local login name associated with call log entry.
     */
    public String getLocalUserName() {
        return localUserName;
    }

    /**
     * For call the log records owned by a 3rd party call controller,(for example, a desktop shared control)
     * a call logic record, is created on the call controller's UCS server, instead of on the user's
     * own UCS server.  In his case getLocalUserName() return the location user name which is the user of the call controller
     * However, he was not the real user of the call.  In this case, this api provides which user is the
     * real user of this call.
     */
    public String getLineAppearanceOwner() {
        return lineAppearanceOwner;
    }

    /**
     * @return List of remote participants in the dialog
     */
    public List<CallLogParticipant> getRemoteParticipants() {
        // The returned list rejects modification but is not a copy. Participants added to this
        // item later are still seen through a view taken earlier.
        return Collections.unmodifiableList(remoteParticipants);
    }

    /**
     * For Session initiation protocol (SIP) call this is the subject of the session. Otherwise empty string.
     */
    public String getSubject() {
        return sessionSubject;
    }

    /**
     * Start time of the dialog.
     */
    public Date getStartTime() {
        return startTime;
    }

    /**
     * End time of the dialog.
     */
    public Date getEndTime() {
        return endTime;
    }

    /**
     * Applicable only to calls, Duration is rounded off to seconds.
     */
    public long getDurationInSeconds() {
        return durationInSeconds;
    }

    /**
     * Get the total call duration of the call and all of its transfered history calls.
     */
    public long getTotalCallDurationInSeconds() {
        return totalDurationInSeconds;
    }

    /**
     * Can be direct call, Conference, or other.
     */
    public CallLogSourceType getCallLogSource() {
        return callLogSource;
    }

    /**
     * Can be accepted, missed, forwarded, rejected, etc.
     */
    public CallLogActionType getCallLogAction() {
        return callLogAction;
    }

    /**
     * Read status for the call log, handled and unhandled.
     */
    public CallLogReadStatus getCallLogReadStatus() {
        return callLogReadStatus;
    }

    /**
     * This will return true if one of the participants is conference.  Not for conference call.
     */
    public boolean isConference() {
        return isConference;
    }

    /**
     * True if IP Office ignored this call entry from the call log.
     * By default, all ignored IPO-only call log entries will be excluded.
     * Use "showIgnoredEntries" application property to include ignored entries.
     */
    public boolean isIgnored() {
        return isIgnored;
    }

    /**
     * Direct extension of the remote party.  If caller Id is private, will contain empty string.
     * @return extension string without URI scheme
     */
    public String getRemoteNumber() {
        return remoteNumber;
    }

    /**
     * Is Caller Id private?  If private, caller Id is replaced by the string "Private".
     */
    public boolean isCallerIdPrivate() {
        return isCallerIdPrivate;
    }

    /**
     * Is it a remote session or not,  Skype for web session is considered as a remote session, 
     * @return true if it's a remote session, otherwise return false.
     */
    public boolean isRemote() {
        return isRemote;
    }
    
    /**
     * {@inheritDoc}
     */
    public Capability getRedialCapability() {
        return redialCapability;
    }

    /**
     * {@inheritDoc}
     */
    public Map<String, String> getProperties() {
        // Read-only view of the live map; a caller that needs a snapshot must copy it.
        return Collections.unmodifiableMap(properties);
    }

    /**
     * {@inheritDoc}
     */
    public List<CallLogItem> getCallEvents(){
        return Collections.unmodifiableList(callEvents);
    }

    /**
     * {@inheritDoc}
     */
    public List<CallLogParticipant> getConferenceRemoteParticipants(){
        // A fresh list is built on each call, so callers may change the result freely. It is empty
        // when neither this item nor any event has a CONFERENCE participant.
        List<CallLogParticipant> result = new ArrayList<CallLogParticipant>();

        // Collect conference participants from itself
        for (CallLogParticipant participant : remoteParticipants) {
            if(participant.getSourceType() == CallLogAddressSourceType.CONFERENCE){
                result.add(participant);
            }
        }

        // Collect conference participants from call events
        for (CallLogItem callEvent: callEvents){

            // Each event is read through its public getter, so this works for any CallLogItem
            // implementation and not only this class.
            List<CallLogParticipant> participants =callEvent.getRemoteParticipants();
            for (CallLogParticipant participant : participants) {
                if(participant.getSourceType() == CallLogAddressSourceType.CONFERENCE){
                    result.add(participant);
                }
            }

        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public boolean wasCallAConference(){
        boolean result = false;

        // This item's own flag decides the answer first. Events are scanned only when that flag is
        // false, and the loop stops at the first conference event.
        if( isConference == true){
            result = true;
        }else {
            for (CallLogItem callEvent: callEvents){
                if(callEvent.isConference() == true){
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    public CallType  getCallType() {
        return callType;
    }

    /**
     * {@inheritDoc}
     */
    public String getPortalURL() {
        return portalURL;
    }

    /**
     * {@inheritDoc}
     */
    public String getConferenceId() {
        return conferenceId;
    }

    /**
     * {@inheritDoc}
     */
    public String getConferencePasscode() {
        return conferencePasscode;
    }

        /**
     * {@inheritDoc}
     */
    public String getVirtualRoomName() {
        return virtualRoomName;
    }

    /**
     * {@inheritDoc}
     */
    public boolean getIsPresentationOnlyMode() {
        return isPresentationOnlyMode;
    }

    /**
     * Returns call precedence level for the call.
     *
     * @see CallPrecedenceLevel
     * @see #getPreemptionReason
     */
    public CallPrecedenceLevel getPrecedenceLevel(){
        return mPrecedenceLevel;
    }

    /**
     * Reason for preemption of the call if this call was a preempted call.
     * If this call was not a preempted call, the value is NONE.
     *
     * @see CallPreemptionReason
     * @see #getPrecedenceLevel
     */
    public CallPreemptionReason getPreemptionReason(){
        return mPreemptionReason;
    }

    /**
     * Returns the call count associated with this call log. This value represents the number of occurrences of this call from the latest call log update.
     *
     * For example, if this value is 3, this means the user has received 3 calls in the same state (missed/answered/rejected) before this call has occurred.
     */
    public int getCallCount(){
        return mCallCount;
    }

    /**
     * Returns the icd hunt group name when user is configured to  have ICD call.
     */
    public String getHuntGroupName(){
        return mHuntGroupName;
    }

    /**
     * Returns the icd hunt group number when user is configured to  have ICD call.
     */
    public String getHuntGroupNumber(){
        return mHuntGroupNumber;
    }

    /**
     * Returns the inherited tag from ICD call.
     */
    public String getTag(){
        return mTag;
    }

    /**
     * Returns the instance Id associated with the call.  CallInformation may have a different instance Id if, e.g. it is sent on H.323
     */
    public int getInstanceId(){
        return mInstanceId;
    }

    /**
     * If the call was routed to the user via ACD, this returns
     * VectorDirectoryNumberName information.
     */
     public String getVectorDirectoryNumberName(){
         return vdnName;
     }

    /* (non-Javadoc)
     *    * @see com.jaltatia.clientservices.calllog.CallLogItem#isAutomaticCallDistributionCall()     
     */
    @Override
    public boolean isAutomaticCallDistributionCall() {
        return isAcdCall;
    }

    /* (non-Javadoc)
     * If the call was generated by supervisor
     * we need to know the call is request by a supervisor or
     * this is a supervisor-assist call.
     *    * @see com.jaltatia.clientservices.calllog.CallLogItem#getSupervisorCallType()
     */

    @Override
    public SupervisorCallType getSupervisorCallType() {
        return this.supervisorCallType;
    }
    
    /**
     * returns detailed information about the call forwarding information in the new call
     * @return CallForwardingInformation call forwarding information
    */
    public CallForwardingInformation getForwardingInformation() {
        return callForwardInfo;
    }
    
    /**
     * Returns the reason why a dialog was missed.
     */
    public MissedCallReason getMissedCallReason() {
        return missedCallReason;
    }

    /**
     * {@inheritDoc}
     */
    public String getSendNNExtension() {
        return mSendNNExtension;
    }

    /**
     * { @inheritDoc }
     */
    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier scheme over every field compared in equals, including
        // nativeStorage. A field added to equals must also be added here, or equal items could
        // hash differently.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((callEvents == null) ? 0 : callEvents
                .hashCode());
        result = prime * result
                + ((callLogAction == null) ? 0 : callLogAction.hashCode());
        result = prime * result
                + ((callLogSource == null) ? 0 : callLogSource.hashCode());
        // A long is folded into an int by XOR of its high and low 32 bits, the same folding
        // Long.hashCode uses. For example, 5 gives 5, and 2^32 gives 1.
        result = prime * result
                + (int) (durationInSeconds ^ (durationInSeconds >>> 32));
        result = prime
                * result
                + (int) (totalDurationInSeconds ^ (totalDurationInSeconds >>> 32));
        result = prime * result + ((endTime == null) ? 0 : endTime.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = prime * result + (isCallerIdPrivate ? 1231 : 1237);
        result = prime * result + (isRemote ? 1231 : 1237);
        result = prime * result + (isConference ? 1231 : 1237);
        result = prime * result + (isIgnored ? 1231 : 1237);
        result = prime * result
                + ((localUserName == null) ? 0 : localUserName.hashCode());

        result = prime * result
                + ((lineAppearanceOwner == null) ? 0 : lineAppearanceOwner.hashCode());

        // nativeStorage is part of identity. Two items holding the same log data but different
        // native storage values are neither equal nor guaranteed the same hash.
        result = prime * result + (int) (nativeStorage ^ (nativeStorage >>> 32));
        result = prime * result
                + ((properties == null) ? 0 : properties.hashCode());
        result = prime * result
                + ((redialCapability == null) ? 0 : redialCapability.hashCode());
        result = prime * result
                + ((remoteNumber == null) ? 0 : remoteNumber.hashCode());
        result = prime
                * result
                + ((remoteParticipants == null) ? 0 : remoteParticipants
                        .hashCode());
        result = prime * result
                + ((sessionSubject == null) ? 0 : sessionSubject.hashCode());
        result = prime * result
                + ((startTime == null) ? 0 : startTime.hashCode());

        result = prime * result
                + ((callType == null) ? 0 : callType.hashCode());
        result = prime * result
                + ((conferenceId == null) ? 0 : conferenceId.hashCode());
        result = prime * result
                + ((portalURL == null) ? 0 : portalURL.hashCode());
        result = prime * result
                + ((conferencePasscode == null) ? 0 : conferencePasscode.hashCode());
        result = prime * result
                + ((virtualRoomName == null) ? 0 : virtualRoomName.hashCode());
        result = prime * result + (isPresentationOnlyMode ? 1231 : 1237);
        
        // The enum fields are null-checked here even though they are compared with != in equals.
        // Enum hashCode is identity-based, so these hashes can differ between JVM runs.
        result = prime * result + ((mPrecedenceLevel == null) ? 0 : mPrecedenceLevel.hashCode());
        result = prime * result + ((mPreemptionReason == null) ? 0 : mPreemptionReason.hashCode());
        result = prime * result  + mCallCount;
        result = prime * result + ((mHuntGroupName == null) ? 0 : mHuntGroupName.hashCode());
        result = prime * result + ((mHuntGroupNumber == null) ? 0 : mHuntGroupNumber.hashCode());
        result = prime * result + ((mTag == null) ? 0 : mTag.hashCode());
        result = prime * result  + mInstanceId;
        result = prime * result + ((vdnName == null) ? 0 : vdnName.hashCode());
        result = prime * result + (isAcdCall ? 1231 : 1237);
        result = prime * result + ((supervisorCallType == null) ? 0 : supervisorCallType.hashCode());
        result = prime * result + ((callLogReadStatus == null) ? 0 : callLogReadStatus.hashCode());
        result = prime * result + ((callForwardInfo == null) ? 0 : callForwardInfo.hashCode());
        result = prime * result + ((missedCallReason == null) ? 0 : missedCallReason.hashCode());
        result = prime * result + ((mSendNNExtension == null) ? 0 : mSendNNExtension.hashCode());
        return result;
    }

    /**
     * { @inheritDoc }
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // instanceof accepts subclasses. A subclass that adds fields and overrides equals would
        // break symmetry with this class.
        if (!(obj instanceof CallLogItemImpl))
            return false;
        CallLogItemImpl other = (CallLogItemImpl) obj;
        // Lists and maps compare element by element, so events and participants must have
        // consistent equals of their own.
        if (callEvents == null) {
            if (other.callEvents != null)
                return false;
        } else if (!callEvents.equals(other.callEvents))
            return false;
        // Enum-typed fields are compared by reference, which is enough because each enum constant
        // is a single instance.
        if (callLogAction != other.callLogAction)
            return false;
        if (callLogSource != other.callLogSource)
            return false;
        if (durationInSeconds != other.durationInSeconds)
            return false;
        if (totalDurationInSeconds != other.totalDurationInSeconds)
            return false;
        if (endTime == null) {
            if (other.endTime != null)
                return false;
        } else if (!endTime.equals(other.endTime))
            return false;
        if (isCallerIdPrivate != other.isCallerIdPrivate)
            return false;
        if (isRemote != other.isRemote)
            return false;
        if (isConference != other.isConference)
            return false;
        if (isIgnored != other.isIgnored)
            return false;
        if (localUserName == null) {
            if (other.localUserName != null)
                return false;
        } else if (!localUserName.equals(other.localUserName))
            return false;

        if (lineAppearanceOwner == null) {
            if (other.lineAppearanceOwner != null)
                return false;
        } else if (!lineAppearanceOwner.equals(other.lineAppearanceOwner))
            return false;

        // Compared like any other field, so it affects whether two items are equal.
        if( nativeStorage != other.nativeStorage)
            return false;
        if (properties == null) {
            if (other.properties != null)
                return false;
        } else if (!properties.equals(other.properties))
            return false;

        if (redialCapability == null) {
            if (other.redialCapability != null)
                return false;
        } else if (!redialCapability.equals(other.redialCapability))
            return false;

        if (remoteNumber == null) {
            if (other.remoteNumber != null)
                return false;
        } else if (!remoteNumber.equals(other.remoteNumber))
            return false;
        if (remoteParticipants == null) {
            if (other.remoteParticipants != null)
                return false;
        } else if (!remoteParticipants.equals(other.remoteParticipants))
            return false;
        if (sessionSubject == null) {
            if (other.sessionSubject != null)
                return false;
        } else if (!sessionSubject.equals(other.sessionSubject))
            return false;
        if (startTime == null) {
            if (other.startTime != null)
                return false;
        } else if (!startTime.equals(other.startTime))
            return false;

        if( callType == null){
            if(other.callType != null)
                return false;
        }else if(! callType.equals(other.callType))
            return false;

        if( conferenceId == null){
            if(other.conferenceId != null)
                return false;
        }else if(! conferenceId.equals(other.conferenceId))
            return false;
        if( portalURL == null){
            if(other.portalURL != null)
                return false;
        }else if(! portalURL.equals(other.portalURL))
            return false;
        if( conferencePasscode == null){
            if(other.conferencePasscode != null)
                return false;
        }else if(! conferencePasscode.equals(other.conferencePasscode))
            return false;
        if( virtualRoomName == null){
            if(other.virtualRoomName != null)
                return false;
        }else if(! virtualRoomName.equals(other.virtualRoomName))
            return false;

        if (isPresentationOnlyMode != other.isPresentationOnlyMode)
            return false;

        if( mPrecedenceLevel != other.mPrecedenceLevel)
            return false;
        if( mPreemptionReason != other.mPreemptionReason)
            return false;

        if( mCallCount != other.mCallCount)
            return false;
        if( mHuntGroupName == null){
            if(other.mHuntGroupName != null)
                return false;
        }else if(! mHuntGroupName.equals(other.mHuntGroupName))
            return false;

        if( mHuntGroupNumber == null){
            if(other.mHuntGroupNumber != null)
                return false;
        }else if(! mHuntGroupNumber.equals(other.mHuntGroupNumber))
            return false;

        if( mTag == null){
            if(other.mTag != null)
                return false;
        }else if(! mTag.equals(other.mTag))
            return false;
        if( mInstanceId != other.mInstanceId)
            return false;
        if( vdnName == null){
            if(other.vdnName != null)
                return false;
        }else if(! vdnName.equals(other.vdnName))
            return false;

        if(isAcdCall != other.isAcdCall)
            return false;
        if(supervisorCallType != other.supervisorCallType) {
            return false;
        }
        if( callLogReadStatus != other.callLogReadStatus)
            return false;
        // Equality of forwarding information depends on CallForwardingInformation.equals; if that
        // class does not override it, only the same instance matches.
        if ( callForwardInfo == null ) {
            if ( other.callForwardInfo != null ) {
                return false;
            }
        }else if(!callForwardInfo.equals(other.callForwardInfo)) {
            return false;
        }

        if( missedCallReason != other.missedCallReason)
            return false;

        if( mSendNNExtension == null){
            if(other.mSendNNExtension != null)
                return false;
        }else if(! mSendNNExtension.equals(other.mSendNNExtension))
            return false;

        return true;
    }


    /**
     *  { @inheritDoc }
     */
    public String toString(){
        // Fields are mostly read through the getters, so the output shows the unmodifiable views
        // and the derived values, namely the conference participants and wasCallAConference. Those
        // derived values walk all call events every time this runs.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CallLogItemImpl [localUserName=");
        stringBuilder.append(getLocalUserName());

        stringBuilder.append(", lineAppearanceOwner=");
        stringBuilder.append(getLineAppearanceOwner());

        stringBuilder.append(", remoteParticipants=");
        stringBuilder.append(getRemoteParticipants());

        stringBuilder.append(", sessionSubject=");
        stringBuilder.append(getSubject());

        stringBuilder.append(", startTime=");
        stringBuilder.append(getStartTime());
        stringBuilder.append(", endTime=");
        stringBuilder.append(getEndTime());
        stringBuilder.append(", durationInSeconds=");
        stringBuilder.append(getDurationInSeconds());
        stringBuilder.append(", callLogSource=");
        stringBuilder.append(getCallLogSource());
        stringBuilder.append(", callLogAction=");
        stringBuilder.append(getCallLogAction());

        stringBuilder.append(", isConference=");
        stringBuilder.append(isConference());

        stringBuilder.append(", isIgnored=");
        stringBuilder.append(isIgnored());

        stringBuilder.append(", remoteNumber=");
        stringBuilder.append(getRemoteNumber());
        stringBuilder.append(", isCallerIdPrivate=");
        stringBuilder.append(isCallerIdPrivate());

        stringBuilder.append(", isRemote=");
        stringBuilder.append(isRemote());

        stringBuilder.append(", redialCapability=");
        stringBuilder.append(getRedialCapability());

        stringBuilder.append(", properties=");
        stringBuilder.append(getProperties());

        stringBuilder.append(", callEvents=");
        stringBuilder.append(getCallEvents());

        // Output only: this value is recomputed from remoteParticipants and callEvents, so it adds
        // no state and repeats participants already printed.
        stringBuilder.append(", conferenceRemoteParticipants=");
        stringBuilder.append(getConferenceRemoteParticipants());

        stringBuilder.append(", totalCallDurationInSeconds=");
        stringBuilder.append(getTotalCallDurationInSeconds());

        stringBuilder.append(", wasCallAConference=");
        stringBuilder.append(wasCallAConference());

        stringBuilder.append(", calltype=");
        stringBuilder.append(getCallType());

        stringBuilder.append(", conferenceId=");
        stringBuilder.append(getConferenceId());
        stringBuilder.append(", portalURL=");
        stringBuilder.append(getPortalURL());
        stringBuilder.append(", conferencePasscode=");
        stringBuilder.append(getConferencePasscode());
        stringBuilder.append(", virtualRoomName=");
        stringBuilder.append(getVirtualRoomName());
        stringBuilder.append(", isPresentationOnlyMode=");
        stringBuilder.append(getIsPresentationOnlyMode());

        stringBuilder.append(", precedenceLevel=");
        stringBuilder.append(mPrecedenceLevel);
        stringBuilder.append(", preemptionReason=");
        stringBuilder.append(mPreemptionReason);

        stringBuilder.append(", mCallCount=");
        stringBuilder.append(mCallCount);

        stringBuilder.append(", mHuntGroupName=");
        stringBuilder.append(mHuntGroupName);

        stringBuilder.append(", mHuntGroupNumber=");
        stringBuilder.append(mHuntGroupNumber);

        stringBuilder.append(", mTag=");
        stringBuilder.append(mTag);
        stringBuilder.append(", mInstanceId=");
        stringBuilder.append(mInstanceId);
        stringBuilder.append(", vdnName=");
        stringBuilder.append(getVectorDirectoryNumberName());

        stringBuilder.append(", isAcdCall=");
        stringBuilder.append(isAutomaticCallDistributionCall());

        stringBuilder.append(", supervisorCalltype=");
        stringBuilder.append(getSupervisorCallType());

        stringBuilder.append(", callLogReadStatus=");
        stringBuilder.append(getCallLogReadStatus());
        stringBuilder.append(", callForwardInfo=");
        // A null forwarding info prints as "empty" rather than "null", unlike the other fields.
        if (callForwardInfo != null) {
            stringBuilder.append(callForwardInfo.toString());
        } else {
            stringBuilder.append("empty");
        }

        stringBuilder.append(", missedCallReason=");
        stringBuilder.append(getMissedCallReason());
        stringBuilder.append(", sendNNExtension=");
        stringBuilder.append(getSendNNExtension());

        stringBuilder.append(']');
        return stringBuilder.toString();
    }

    /**
     * Starts at zero. It is not exposed through CallLogItem, yet it takes part in equals and
     * hashCode.
     */
    private long nativeStorage = 0;

}
