// Stand-in for the client SDK's user types: see README.
package com.jaltatia.clientservices.user;

/**
 * What the SIP server is told when the user denies an incoming call. The application stores the
 * ordinal (0 to 2), so the order is the stored value.
 */
public enum CallDenialPolicy {
    BUSY,
    DECLINE,
    TEMPORARILY_UNAVAILABLE
}
