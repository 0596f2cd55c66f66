// Stand-in for the desk phone platform library, which can't be had here: what is asked of the
// platform's configuration socket.
package com.jaltatia.deskphoneservices.socket;

public enum DeskPhoneSocketAction {
    UNSPECIFIED,
    READ_CONFIGURATION,
    READ_CREDENTIALS
}
