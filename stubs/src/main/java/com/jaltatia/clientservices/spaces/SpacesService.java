// Stand-in for the client SDK's SpacesService (spaces server): in-memory, see README.
package com.jaltatia.clientservices.spaces;

/** The spaces service of a user; the app only hands it on. */
public interface SpacesService {
}
