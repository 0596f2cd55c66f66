// Stand-in for the client SDK's common types (in-memory, no server): see README.
package com.jaltatia.clientservices.common;

/** A search that failed, with the reason the directory gave. */
public class DataRetrievalSearchFailException extends Exception {
    /** Why a search failed. */
    public enum FailureReason {
        UNKNOWN,
        NOT_SUPPORTED
    }

    private final FailureReason failureReason;

    public DataRetrievalSearchFailException(FailureReason failureReason) {
        super("Search failed: " + failureReason);
        this.failureReason = failureReason;
    }

    public FailureReason getFailureReason() {
        return failureReason;
    }
}
