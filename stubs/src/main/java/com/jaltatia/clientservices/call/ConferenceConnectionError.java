// Stand-in for the client SDK's conference connection errors, see README.
package com.jaltatia.clientservices.call;

public enum ConferenceConnectionError {
    SUCCESS,
    CONNECTION_FAILED,
    CONNECTION_FAILED_TO_RECOVER,
    INVALID_CERTIFICATE,
    NETWORK_NOT_AVAILABLE,
    UNKNOWN
}
