package com.jaltatia.android.flare.calls.collab;

import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.collaboration.librarysharing.LibrarySharing;
import com.jaltatia.clientservices.collaboration.librarysharing.LibrarySharingListener;
import com.jaltatia.clientservices.collaboration.librarysharing.Slide;

/**
 * Provide an default empty implementation of {@link LibrarySharingListener}
 * interface that can be used by inner listeners that don't need all of the
 * callbacks.
 */
public class BaseLibrarySharingListener implements LibrarySharingListener {
    /**
     * All callbacks are no-ops. The class is not abstract, so it can be instantiated and
     * registered as a listener that ignores every event.
     */
    @Override
    public void onSlideShared(LibrarySharing librarySharing, Slide slide, Participant participant) {}

    @Override
    public void onLibrarySharingStarted(LibrarySharing librarySharing) {}

    @Override
    public void onLibrarySharingEnded(LibrarySharing librarySharing) {}
}
