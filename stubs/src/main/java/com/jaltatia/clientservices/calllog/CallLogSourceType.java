// Stand-in for the client SDK's call log CallLogSourceType (call log server): in-memory, see README.
package com.jaltatia.clientservices.calllog;

public enum CallLogSourceType {
    UNDEFINED,
    VOICE,
    VIDEO,
    EC500;
}
