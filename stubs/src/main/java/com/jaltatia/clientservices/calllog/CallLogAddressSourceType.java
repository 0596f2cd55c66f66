// Stand-in for the client SDK's call log CallLogAddressSourceType (call log server): in-memory, see README.
package com.jaltatia.clientservices.calllog;

public enum CallLogAddressSourceType {
    USER,
    CONFERENCE;
}
