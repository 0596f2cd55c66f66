// Stand-in for the client SDK's ring types, see README.
package com.jaltatia.clientservices.call.feature;

public enum RingType {
    UNDEFINED,
    OFF,
    SINGLE,
    ABBREVIATED,
    DELAYED,
    IFBUSYSILENT,
    INTERCOM
}
