/*
 * Gives every WhiteboardListener callback an empty body, so a subclass overrides only the
 * whiteboard, surface and failure events it needs and the rest are silently ignored.
 */
package com.jaltatia.android.flare.calls.collab;

import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.collaboration.CollaborationFailure;
import com.jaltatia.clientservices.collaboration.Whiteboard;
import com.jaltatia.clientservices.collaboration.WhiteboardListener;
import com.jaltatia.clientservices.collaboration.WhiteboardSurface;

/**
 * Declared abstract even though no method is abstract, so it can only be instantiated through a
 * subclass.
 */
public abstract class BaseWhiteBoardListener implements WhiteboardListener {
    @Override
    public void onWhiteboardStarted(Whiteboard whiteboard, WhiteboardSurface whiteboardSurface, Participant participant) {}

    /**
     * Start, end, surface add, remove and set-active each have a separate success callback and
     * failure callback, so overriding one does not cover the other.
     */
    @Override
    public void onWhiteboardStartFailed(Whiteboard whiteboard, CollaborationFailure collaborationFailure) {}

    @Override
    public void onWhiteboardEnded(Whiteboard whiteboard) {}

    @Override
    public void onWhiteboardEndFailed(Whiteboard whiteboard, CollaborationFailure collaborationFailure) {}

    @Override
    public void onWhiteboardSurfaceAdded(Whiteboard whiteboard, WhiteboardSurface whiteboardSurface, Participant participant) {}

    @Override
    public void onWhiteboardSurfaceAddFailed(Whiteboard whiteboard, CollaborationFailure collaborationFailure) {}

    @Override
    public void onWhiteboardSurfaceRemoved(Whiteboard whiteboard, WhiteboardSurface whiteboardSurface, Participant participant) {}

    /**
     * Unlike the add failure, the remove and set-active failures also pass the surface that was
     * involved.
     */
    @Override
    public void onWhiteboardSurfaceRemoveFailed(Whiteboard whiteboard, WhiteboardSurface whiteboardSurface, CollaborationFailure collaborationFailure) {}

    @Override
    public void onWhiteboardSurfaceSetActive(Whiteboard whiteboard, WhiteboardSurface whiteboardSurface, Participant participant) {}

    @Override
    public void onWhiteboardSurfaceSetActiveFailed(Whiteboard whiteboard, WhiteboardSurface whiteboardSurface, CollaborationFailure collaborationFailure) {}
}
