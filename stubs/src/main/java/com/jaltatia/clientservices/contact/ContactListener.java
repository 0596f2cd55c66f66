// Stand-in for the client SDK's ContactListener (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

/** Changes of one {@link Contact}. */
public interface ContactListener {
    void onContactUpdated(Contact contact);
}
