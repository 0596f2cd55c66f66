package com.jaltatia.android.flare.calls.incoming;

import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.clientservices.call.feature.CallPickupAlertParameters;
import com.jaltatia.clientservices.call.feature.TeamButton;
import com.jaltatia.clientservices.call.feature.TeamButtonIncomingCall;

/**
 * Creates the {@link IncomingCall} of each kind of call that can ring: a VoIP call, a call ringing
 * on a team button, and a call of a pickup group.
 */
public interface IncomingCallFactory {

    IncomingRegularVoipCall createIncomingRegularVoipCall(VoipSession voipSession);

    IncomingTeamButtonCall createIncomingTeamButtonCall(TeamButton teamButton, TeamButtonIncomingCall teamButtonIncomingCall);

    IncomingGroupCall createIncomingGroupCall(CallPickupAlertParameters callPickupAlertParameters);
}
