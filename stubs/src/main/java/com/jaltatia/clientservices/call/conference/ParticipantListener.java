// Stand-in for the client SDK's conference participant listener, see README.
package com.jaltatia.clientservices.call.conference;

public interface ParticipantListener {
    void onParticipantMatchedContactsChanged(Participant participant);
}
