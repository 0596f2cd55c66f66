package com.jaltatia.android.flare.calls.collab;

import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.collaboration.contentsharing.ContentSharing;
import com.jaltatia.clientservices.collaboration.contentsharing.ContentSharingListener;
import com.jaltatia.clientservices.collaboration.drawing.Point;
import com.jaltatia.clientservices.collaboration.drawing.Size;

/**
 * This {@link ContentSharingListener} is here for convienience purpose so that
 * other implementation of {@link ContentSharingListener} does not have to
 * implement all the interface methods when all they need is certain callback
 * methods (such as {@link #onSharingFrameReceived(ContentSharing, Size)}
 */
public abstract class BaseContentSharingListener implements ContentSharingListener {
    /**
     * Every callback here is a no-op, so a subclass overrides only the events it needs. The class
     * is abstract, so it cannot be registered directly.
     */
    @Override
    public void onContentSharingStarted(ContentSharing contentSharing, Participant participant) {}

    @Override
    public void onContentSharingEnded(ContentSharing contentSharing) {}

    @Override
    public void onContentSharingPaused(ContentSharing contentSharing) {}

    @Override
    public void onContentSharingResumed(ContentSharing contentSharing) {}

    @Override
    public void onCursorReceived(ContentSharing contentSharing, Point point) {}

    @Override
    public void onSharingFrameReceived(ContentSharing contentSharing, Size size) {
    }
}
