// Stand-in for the client SDK's call log MissedCallReason (call log server): in-memory, see README.
package com.jaltatia.clientservices.calllog;

public enum MissedCallReason {
    UNDEFINED,
    ALL_LINES_BUSY,
    CFWD_BUSY,
    COVERAGE,
    CFWD_ALL,
    LNCC;
}
