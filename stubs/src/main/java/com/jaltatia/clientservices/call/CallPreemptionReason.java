// Stand-in for the client SDK's call preemption reasons, see README.
package com.jaltatia.clientservices.call;

public enum CallPreemptionReason {
    NONE
}
