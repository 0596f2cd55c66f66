// Stand-in for the client SDK's user types: see README.
package com.jaltatia.clientservices.user;

public enum MediaTransportPreference {
    NO_MEDIA,
    WIFI_ONLY,
    ALL_TRANSPORTS
}
