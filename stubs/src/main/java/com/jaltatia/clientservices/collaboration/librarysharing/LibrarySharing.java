// Stand-in for the client SDK's library sharing of a collaboration, see README.
package com.jaltatia.clientservices.collaboration.librarysharing;

public interface LibrarySharing {
    void addListener(LibrarySharingListener listener);

    void removeListener(LibrarySharingListener listener);
}
