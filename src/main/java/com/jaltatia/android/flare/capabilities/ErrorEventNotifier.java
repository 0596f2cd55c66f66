package com.jaltatia.android.flare.capabilities;

/**
 * Passes the error events servers raise and clear on to the listeners (the top bar error sources).
 */
public interface ErrorEventNotifier {

    void addErrorEventListener(ErrorEventListener listener);

    void removeErrorEventListener(ErrorEventListener listener);

    void notifyRaiseErrorListeners(Server.ServerType serverType, ErrorEvent errorEvent);

    void notifyClearErrorListeners(Server.ServerType serverType, ErrorEvent errorEvent);
}
