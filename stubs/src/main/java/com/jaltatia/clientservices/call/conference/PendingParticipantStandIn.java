// Stand-in for the client SDK's participant waiting to be admitted to a locked conference, see README.
// Constructed by ConferenceStandIn.requestToJoin(address, displayName) (a run's hook).
package com.jaltatia.clientservices.call.conference;

import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.common.StandInCallbacks;

public class PendingParticipantStandIn extends BaseParticipantStandIn implements PendingParticipant {
    private final ConferenceStandIn conference;

    PendingParticipantStandIn(ConferenceStandIn conference, String address, String displayName) {
        super(null, address, displayName, false);
        this.conference = conference;
    }

    @Override
    public void accept(final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                conference.admit(PendingParticipantStandIn.this, true, completionHandler);
            }
        });
    }

    @Override
    public void deny(final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                conference.admit(PendingParticipantStandIn.this, false, completionHandler);
            }
        });
    }
}
