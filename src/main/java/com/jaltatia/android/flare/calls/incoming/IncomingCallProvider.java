package com.jaltatia.android.flare.calls.incoming;

import com.jaltatia.android.flare.calls.TransducerType;
import com.jaltatia.android.flare.voip.session.IncomingCallListChangedListener;
import com.jaltatia.clientservices.call.feature.CallPickupAlertParameters;

import java.util.List;

/**
 * Keeps track of the incoming calls that are currently alerting and lets callers find, ignore or
 * answer them.
 */
public interface IncomingCallProvider {

    boolean isAnyIncomingCalls();
    List<IncomingCall> getIncomingCalls();
    IncomingCall getFirstIncomingCall();
    IncomingCall getFirstIncomingDirectCall();
    IncomingCall getFirstIncomingBridgeCall();
    /**
     * Looks up a direct call by its user connection id.
     */
    IncomingCall getIncomingDirectCallById(int userConnectionId);
    IncomingCall getIncomingCallByType(IncomingCallType type, int callId);

    void addIncomingCallListChangedListener(IncomingCallListChangedListener listener);
    void removeIncomingCallListChangedListener(IncomingCallListChangedListener listener);

    void ignoreAllIncomingCalls();
    /**
     * Ignores every incoming call except the one given, which keeps alerting.
     */
    void ignoreAllOtherIncomingCalls(IncomingCall except);
    void ignoreIncomingCall(IncomingCall incomingCall);

    /**
     * Checks whether there is at least one incoming call in ringing state.
     * 
     * @return true when there is at least one incoming call in ringing state, false otherwise
     */
    boolean isAnyRingingIncomingCalls();

    /**
     * Retrieves latest (the newest) incoming ringing call.
     * 
     * @return call IncomingCall object representing the call or null if there is no such call 
     */
    IncomingCall getLatestRingingIncomingCall();

    /**
     * The isVideoAllowed flag controls whether video may be offered when the call is answered.
     */
    void answerIncomingCall(IncomingCall incomingCall, TransducerType transducerType, boolean isVideoAllowed);

    /**
     * Attempts answering an incoming call in ringing state.
     * 
     * @param transducerType chosen type of transducer
     * @return the answered incoming call or null if there was no call to answer
     */
    IncomingCall tryAnswerIncomingCall(TransducerType transducerType);

    /**
     * Creates a group call from pickup alert parameters.
     */
    void addIncomingGroupCall(CallPickupAlertParameters callPickupAlertParameters);
}
