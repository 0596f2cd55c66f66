// Stand-in for the client SDK's CallLogParticipant (call log server): in-memory, see README.
package com.jaltatia.clientservices.calllog;

/** A remote party of a call log entry. */
public interface CallLogParticipant {
    String getDisplayName();

    String getRemoteAddress();

    String getRemoteNumber();

    CallLogAddressSourceType getSourceType();
}
