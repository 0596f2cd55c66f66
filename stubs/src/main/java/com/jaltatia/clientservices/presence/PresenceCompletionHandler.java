// Stand-in for the client SDK's PresenceCompletionHandler (presence server): in-memory, see README.
package com.jaltatia.clientservices.presence;

/** Answer to a presence request. */
public interface PresenceCompletionHandler {
    void onSuccess();

    void onError(PresenceException exception);
}
