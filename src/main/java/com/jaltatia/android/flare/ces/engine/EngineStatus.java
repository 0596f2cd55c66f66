/*
 * Lifecycle and login states that the CES engine's status can take.
 */
package com.jaltatia.android.flare.ces.engine;

/**
 * CES client Status.
 */
public enum EngineStatus {
    NULL, 
    INITIALIZING, 
    STOPPED, 
    STARTED, 
    NOT_LOGGED_IN, 
    LOGIN_IN_PROGRESS, 
    LOGGED_IN, 
    RECONNECT_IN_PROGRESS,
    DISCONNECTED
}
