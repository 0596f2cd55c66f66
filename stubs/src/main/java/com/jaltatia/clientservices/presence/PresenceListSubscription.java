// Stand-in for the client SDK's PresenceListSubscription (presence server): in-memory, see README.
package com.jaltatia.clientservices.presence;

/** A subscription to the presence of a list of contacts. */
public interface PresenceListSubscription {
}
