// Stand-in for the client SDK's PresenceException (presence server): in-memory, see README.
package com.jaltatia.clientservices.presence;

/** A failed presence request. */
public class PresenceException extends Exception {
    private final PresenceError error;

    public PresenceException(PresenceError error) {
        super(String.valueOf(error));
        this.error = error;
    }

    public PresenceError getError() {
        return error;
    }
}
