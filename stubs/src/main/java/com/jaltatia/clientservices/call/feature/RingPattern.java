// Stand-in for the client SDK's ring patterns, see README.
package com.jaltatia.clientservices.call.feature;

public enum RingPattern {
    UNDEFINED,
    HALFRING,
    INTERCOM
}
