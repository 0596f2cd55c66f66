// Stand-in for the client SDK's PresenceError (presence server): in-memory, see README.
package com.jaltatia.clientservices.presence;

/** Why a presence request failed. */
public enum PresenceError {
    INVALID_STATE;
}
