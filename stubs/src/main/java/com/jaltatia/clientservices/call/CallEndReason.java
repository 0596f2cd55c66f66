// Stand-in for the client SDK's call end reasons, see README.
package com.jaltatia.clientservices.call;

public enum CallEndReason {
    CALL_ENDED_LOCALLY,
    CALL_DISCONNECTED
}
