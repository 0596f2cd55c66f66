package com.jaltatia.android.flare.capabilities;

/**
 * Told when a server raises an error event, and when it clears one.
 */
public interface ErrorEventListener {

    void raiseEvent(Server.ServerType serverType, ErrorEvent errorEvent);

    void clearEvent(Server.ServerType serverType, ErrorEvent errorEvent);
}
