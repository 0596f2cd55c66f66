// Stand-in for the client SDK's participant media status, see README.
package com.jaltatia.clientservices.call.conference;

public enum ParticipantMediaStatus {
    NO_MEDIA,
    SELF_MUTED,
    BOTH_MUTED,
    SEND_BLOCKED_BY_SERVER
}
