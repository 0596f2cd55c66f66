// Stand-in for the desk phone platform library, which can't be had here: the services whose state the
// application reports to the desk phone.
package com.jaltatia.deskphoneservices;

public enum DeskPhoneServiceType {
    /** Unified login. */
    UL
}
