package com.jaltatia.clientservices.calllog;

import com.jaltatia.clientservices.call.CallForwardingInformation;
import com.jaltatia.clientservices.call.CallPrecedenceLevel;
import com.jaltatia.clientservices.call.CallPreemptionReason;
import com.jaltatia.clientservices.call.CallType;
import com.jaltatia.clientservices.call.SupervisorCallType;
import com.jaltatia.clientservices.common.Capability;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Interface for all call logs, used by CallHistoryLog.
 */
public interface CallLogItem
{

    /**
     * Returns current user's local login name associated with call log entry.
     */
    public String getLocalUserName();

    /**
     *  For call the log records owned by a 3rd party call controller, for example, a desktop shared control, 
     *       a call logic record, is created on the call controller's UCS server, instead of on the user's own UCS server.
     *  In his case the getLocalUserName() return the location user name which is the user of the call controller. However, 
     *       he was not the real user of the call.  In this case, this api provides which user is the real user of this call. 
     */
    public String getLineAppearanceOwner();
    
    /**
     * @return List of remote participants in the dialog.  By default, this will contain 1 object.
     */
    public List<CallLogParticipant> getRemoteParticipants();

    /**
     * For Session initiation protocol (SIP) call this is the subject of the session. Otherwise empty string.
     */
    public String getSubject();

    /**
     * Start time of the dialog.
     */
    public Date getStartTime();

    /**
     * End time of the dialog.
     */
    public Date getEndTime();

    /**
     * Applicable only to calls, Duration is rounded off to seconds.
     */
    public long getDurationInSeconds();

    /**
     * Get the total call duration of the call and all of its transfered history calls.
     */
    public long getTotalCallDurationInSeconds();

    /**
     * Can be direct call, Conference, or other.
     */
    public CallLogSourceType getCallLogSource();

    /**
     * Can be accepted, missed, forwarded, rejected, etc.
     */
    public CallLogActionType getCallLogAction();

    /**
     * Read status for the call log, handled and unhandled.
     */
    public CallLogReadStatus getCallLogReadStatus();

    /**
     * This will return true if one of the participants is conference.  Not for conference call.
     */
    boolean isConference();

    /** True if IP Office ignored this call entry from the call log.
     * By default, all ignored IPO-only call log entries will be excluded.
     * Use "showIgnoredEntries" application property to include ignored entries.
     */
    public boolean isIgnored();

    /**
     * Direct extension of the remote party.  If caller Id is private, will contain empty string.
     * @return extension string without URI scheme
     */
    public String getRemoteNumber();

    /**
     * Is Caller Id private?  If private, caller Id is replaced by the string "Private".
     */
    public boolean isCallerIdPrivate();

    /**
     * Is it a remote session or not,  Skype for web session is considered as a remote session, 
     * @return true if it's a remote session, otherwise return false.
     */
    public boolean isRemote();

    /**
     * Indicates if a place call capability is available for redial.
     *
     * @return {@link Capability#ENABLED} if place call capability exists in CallCapabilities for redial, otherwise {@link Capability#DISABLED}.
     */
    public Capability getRedialCapability();

    /**
     * Additional raw properties returned from Jaltatia Aura&#174; Communication Manager for H.323 endpoints or AML call logs.
     *
     * Known keys are {@link CallLogProperties}.
     *
     * @return the additional properties
     */
    public Map<String, String> getProperties();

    /**
     * Get Jaltatia Communication Manager or SIP call events for the call.  This will be empty if there are no events.
     */
    public List<CallLogItem> getCallEvents();

    /**
     * Get service user names of conference participants.
     * For calls not connected to a conference, the returned list will be empty.
     */
    public List<CallLogParticipant> getConferenceRemoteParticipants();

    /**
     * Returns true if the call is a conference call, or if any of the call events is a conference call.
     */
    public boolean wasCallAConference();

    /**
     * Recognizes between internal and external calls.
     *
     * @return the recognized call type
     *
     * @see CallType
     */
    public CallType getCallType();

    /**
     * This value represents instant conference URL for call logs 
     * related to scheduled or instant conference calls.
     *
     * @return portal URL
     */

    public String getPortalURL();

    /**
     * Instant/Adhoc/Scheduled Conference Id
     */
    public String getConferenceId();

    /**
     * Instant/Adhoc/Scheduled Conference Id Passcode
     */
    public String getConferencePasscode();

    /**
     * Instant/Adhoc/Scheduled Conference Virtual Room name
     */
    public String getVirtualRoomName();

    /**
     * Modality  of Conference Participant. Presentation only mode is when the user is screen sharing with no audio or video.
     * This information is only available in the call log created as part of a Conference Participant event in a conference.
     */
    public boolean getIsPresentationOnlyMode();

    /**
     * Returns call precedence level for the call.
     *
     * @see CallPrecedenceLevel
     * @see #getPreemptionReason
     */
    abstract public CallPrecedenceLevel getPrecedenceLevel();

    /**
     * Reason for preemption of the call if this call was a preempted call.
     * If this call was not a preempted call, the value is NONE.
     *
     * @see CallPreemptionReason
     * @see #getPrecedenceLevel
     */
    abstract public CallPreemptionReason getPreemptionReason();

    /**
     * Returns the call count associated with a call log. This value represents the number of occurrences of this call from the latest call log update.
     * For example, if this value is 3, the user has received 3 calls that end in the same state (missed/answered/rejected) as another one that occurred before it, and to which the call log is rendered.
     * Not valid for call log attribute updates.
     *
     *
     * @return call count
     */
    abstract public int getCallCount();

    /**
     * Returns the icd hunt group name when user is configured to  have ICD call.
     *
     * @return hunt group name
     */
    abstract public String getHuntGroupName();

    /**
     * Returns the icd hunt group number when user is configured to  have ICD call.
     *
     * @return hunt group number
     */
    abstract public String getHuntGroupNumber();

    /**
     * Returns the inherited tag from ICD call.
     *
     * @return tag value
     */
    abstract public String getTag();

    /**
     * Returns the instance Id associated with the call.  
     * CallInformation may have a different instance Id if, e.g. it is sent on H.323
     *
     * @return call instance Id
     */
    abstract public int getInstanceId();

    /**
     * If the call was routed to the user via ACD, this returns
     * VectorDirectoryNumberName information.
     *
     * @return VDN name in message
     */
    abstract public String getVectorDirectoryNumberName();

    /**
     * If the call was generated by supervisor
     * we need to know the call is request by a supervisor or
     * this is a supervisor-assist call.
     *
     * @return supervisor call type
     */
    abstract public SupervisorCallType getSupervisorCallType();

    /**
     * If the call ns present in call log then, if it was a missed call from ACD or non-ACD agent. 
     * If it was a ACD agent then there is a icd call id present in the call log which can be used to determine this and the application can show the missed icd call to user. 
     * If it was a non-ACD agent call then the call should be shown to user as a normal missed call.     
     *
     * @return boolean value
     */
    abstract public boolean isAutomaticCallDistributionCall();

    /**
     * returns detailed information about the call forwarding information in the new call
     *
     * @return CallForwardingInformation call forwarding information
     */
    abstract public CallForwardingInformation getForwardingInformation();

    /**
     * Returns the reason why a dialog was missed.
     */
    abstract public MissedCallReason getMissedCallReason();

    /**
     * Get Send NN extension set to application based on user profile. CM send the extension information to SIP if it is a shared call.
     *
     * @return SendNN extension string for SIP line appearance call.
     */
    public String getSendNNExtension();
}
