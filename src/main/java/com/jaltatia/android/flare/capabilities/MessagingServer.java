package com.jaltatia.android.flare.capabilities;

/**
 * A server that provides messaging (AMM or Zang), whose registration manager reports the
 * messaging status to it.
 */
public interface MessagingServer extends Server {

    /**
     * Stores the new status of the messaging service and tells the server's listeners that the
     * messaging capability changed.
     */
    void notifyListenersServerChanged(Status status);
}
