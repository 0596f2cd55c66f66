// Stand-in for the client SDK's library sharing listener, see README.
package com.jaltatia.clientservices.collaboration.librarysharing;

import com.jaltatia.clientservices.call.conference.Participant;

public interface LibrarySharingListener {
    void onLibrarySharingStarted(LibrarySharing librarySharing);

    void onLibrarySharingEnded(LibrarySharing librarySharing);

    void onSlideShared(LibrarySharing librarySharing, Slide slide, Participant participant);
}
