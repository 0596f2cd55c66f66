// Stand-in for the client SDK's PresenceException (presence server): in-memory, see README.
package com.jaltatia.clientservices.presence;

/** A failed presence request. */
public class PresenceException extends Exception {
    public PresenceException(String message) {
        super(message);
    }
}
