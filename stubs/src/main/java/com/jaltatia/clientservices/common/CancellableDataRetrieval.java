// Stand-in for the client SDK's common types (in-memory, no server): see README.
package com.jaltatia.clientservices.common;

/** A retrieval the application can cancel; cancelling does not call its completion handler. */
public interface CancellableDataRetrieval {
    void cancel();
}
