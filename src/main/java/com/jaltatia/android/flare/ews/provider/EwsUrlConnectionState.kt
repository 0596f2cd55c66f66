package com.jaltatia.android.flare.ews.provider

/*
 * Connectivity state of EWS URLs
 */
enum class EwsUrlConnectionState {
    /**
     * Every URL starts as UNKNOWN until a connection attempt sets it.
     */
    UNKNOWN, CAN_CONNECT, CANNOT_CONNECT
}
