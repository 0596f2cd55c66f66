// Stand-in for the client SDK's call log CallLogActionType (call log server): in-memory, see README.
package com.jaltatia.clientservices.calllog;

public enum CallLogActionType {
    UNDEFINED,
    ANSWERED,
    OUTGOING,
    MISSED,
    REDIRECTED,
    INCOMING,
    TRANSFERRED;
}
