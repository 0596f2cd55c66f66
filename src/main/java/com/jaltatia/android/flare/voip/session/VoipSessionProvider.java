/*
 * Declares the lookup, query and lifecycle operations over the app's VoIP sessions. They cover
 * finding a session by ID, conference, collaboration or role (foreground, merge target, parked,
 * most recently held), counting sessions and testing them by state, creating outgoing, group and
 * ad hoc sessions, and ending sessions in bulk. It also inherits ActiveVoipCallDetector. In the
 * media facade shown here, getVoipSessionByID receives a call's ID, and isForegroundVoipSession
 * decides whether the camera is touched at all.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.android.flare.calls.MakeCallConfiguration;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.collaboration.Collaboration;

import java.util.List;

public interface VoipSessionProvider extends ActiveVoipCallDetector {

    List<Call> getAlertingSessions();

    VoipSession getActiveVoipSession();

    VoipSession getForegroundVoipSession();

    /**
     * Gives the foreground session as an int ID, whereas getForegroundVoipSession returns the
     * object; setForegroundVoipSessionId and clearForegroundVoipSessionId below take or reset an
     * int of this kind.
     */
    int getForegroundVoipSessionID();

    VoipSession getEstablishedUnheldSession();

    VoipSession getMergeTarget();

    VoipSession getMostRecentlyHeldSession();

    List<Conference> getAllAdvancedConferenceCalls();

    int getNumberOfVoIPSessionsInMobilelinkDiscovering();

    VoipSession getVoipSessionByCollaboration(Collaboration collaboration);

    VoipSession getVoipSessionByConference(Conference conference);

    VoipSession getUnAnsweredOutgoingSession();

    /**
     * Returns the number of non-null <code>VoipSession</code> objects
     * which are curently present.
     * @return The number of non-null <code>VoipSession</code> objects
     * which are curently present.
     */
    int getVoipSessionCount();

    VoipSession getParkedSession();

    /**
     * The media facade passes Call.getCallId() here, so on that path a call ID and a session ID
     * are looked up as the same number.
     */
    VoipSession getVoipSessionByID(final int voipSessionId);

    VoipSession getActiveSessionToEnd();

    VoipSession getVoipSessionToDisplay();

    VoipSession createOutgoingVoipSession(final MakeCallConfiguration makeCallConfiguration);

    VoipSession createOutgoingGroupCallSession(final MakeCallConfiguration makeCallConfiguration);

    /**
     * Returns nothing, so a caller that needs the new session must find it through the other
     * lookups.
     */
    void createVoipSessionForCMAdhoc(final VoipSession previousSession,
                                     final String centralManagerConferenceContributionId,
                                     final String phoneNumber);

    /**
     * Setter counterpart to getMergeTarget above.
     */
    void setMergeTarget(VoipSession voipSession);

    /**
     * The media facade checks this first, before its active and held checks, when deciding on
     * camera capture.
     */
    boolean isForegroundVoipSession(VoipSession voipSession);

    boolean isAnyLocalCall();

    boolean isAnyActiveAcceptingSession();

    boolean isAnyCollabOrWhiteboardSharingCall();

    boolean isAnyEstablishedVideoCall();

    int getNumberOfEstablishedOrActiveLocalVoIPSessions();

    boolean isAnyEstablishedOrActiveLocalVoIPSessions();

    boolean isAnyLocalVideoCall();

    void clearForegroundVoipSessionId();

    void setForegroundVoipSessionId(final int foregroundVoipSessionID);

    void updateSessionsForAnsweredIncomingSession(final VoipSession voipSession);

    void updateCameraFramerateForVoipSessionIfNeeded();

    void cancelAllUnansweredOutgoingCalls();

    void endAllMediaPreservedVoipSessions();

    void endAllVoipSessions();

    /**
     * Looks up by int ID in the Call direction, while getVoipSessionByID returns the session
     * wrapper.
     */
    Call getCallByID(final int callId);

    List<VoipSession> getAllVoipSessions();
}
