// Stand-in for the client SDK's PresenceSubscriptionListener (presence server): in-memory, see README.
package com.jaltatia.clientservices.presence;

import com.jaltatia.clientservices.contact.Contact;

/** Presence updates for a contact whose presence is watched. */
public interface PresenceSubscriptionListener {
    void onPresenceUpdated(Contact contact, Presence presence);
}
