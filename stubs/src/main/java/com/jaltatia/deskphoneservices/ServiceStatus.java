// Stand-in for the desk phone platform library, which can't be had here: the state of a service as
// reported to the desk phone.
package com.jaltatia.deskphoneservices;

public enum ServiceStatus {
    SUCCESS,
    FAIL
}
