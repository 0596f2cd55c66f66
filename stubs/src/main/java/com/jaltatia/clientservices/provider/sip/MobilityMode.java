// Stand-in for the client SDK's provider types: see README.
package com.jaltatia.clientservices.provider.sip;

public enum MobilityMode {
    UNSPECIFIED,
    FIXED,
    MOBILE
}
