// Stand-in for the client SDK's call log CallLogReadStatus (call log server): in-memory, see README.
package com.jaltatia.clientservices.calllog;

public enum CallLogReadStatus {
    UNDEFINED,
    READ;
}
