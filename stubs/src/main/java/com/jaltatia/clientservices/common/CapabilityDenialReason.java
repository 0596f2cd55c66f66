// Stand-in for the client SDK's common types (in-memory, no server): see README.
package com.jaltatia.clientservices.common;

public enum CapabilityDenialReason {
    NOT_SUPPORTED,
    INVALID_STATE,
    NOT_LICENSED,
    NETWORK_UNAVAILABLE,
    CELLULAR_CALL_IN_PROGRESS
}
