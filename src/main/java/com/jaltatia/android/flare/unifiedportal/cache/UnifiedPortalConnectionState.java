package com.jaltatia.android.flare.unifiedportal.cache;

/**
 * Enumeration of possible states when checking for portal connectivity.
 */
public enum UnifiedPortalConnectionState {
    /**
     * Portal is connectable.
     */
    CAN_CONNECT,
    /**
     * Portal cannot be connected - does not support meeting me conferences due to incompatible version or allowed capability.
     */
    CANNOT_CONNECT,
    /**
     * Connection check is in progress or requested but not resolved.
     */
    CONNECTION_STATE_REQUESTED,
    /**
     * Connection check is pending - this is regarded as a pending intent to check and will be done as soon as possible.
     */
    CONNECTION_STATE_PENDING,
    /**
     * Connection has no status for the given URL. No attempt to check has been made.
     */
    CONNECTION_STATE_UNKNOWN
}
