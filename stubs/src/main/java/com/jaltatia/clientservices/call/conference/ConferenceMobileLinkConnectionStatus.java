// Stand-in for the client SDK's mobile link connection status, see README.
package com.jaltatia.clientservices.call.conference;

public enum ConferenceMobileLinkConnectionStatus {
    CONNECTED
}
