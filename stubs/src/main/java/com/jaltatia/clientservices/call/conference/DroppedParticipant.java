// Stand-in for the client SDK's participant who left the conference, see README.
package com.jaltatia.clientservices.call.conference;

public interface DroppedParticipant extends Participant {
}
