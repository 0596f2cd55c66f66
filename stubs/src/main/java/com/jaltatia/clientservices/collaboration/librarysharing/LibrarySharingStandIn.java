// Stand-in for the client SDK's library sharing: no library is shared to this endpoint; keeps the
// app's listeners, see README.
// Constructed by CollaborationStandIn: new LibrarySharingStandIn().
package com.jaltatia.clientservices.collaboration.librarysharing;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class LibrarySharingStandIn implements LibrarySharing {
    private final Set<LibrarySharingListener> listeners = new CopyOnWriteArraySet<>();

    public LibrarySharingStandIn() {
    }

    @Override
    public void addListener(LibrarySharingListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(LibrarySharingListener listener) {
        listeners.remove(listener);
    }
}
