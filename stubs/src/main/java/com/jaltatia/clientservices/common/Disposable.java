// Stand-in for the client SDK's common types (in-memory, no server): see README.
package com.jaltatia.clientservices.common;

/** Marks SDK objects backed by native state. */
public interface Disposable {
    /** Releases the object's state; the SDK's own implementations override it. */
    void dispose();
}
