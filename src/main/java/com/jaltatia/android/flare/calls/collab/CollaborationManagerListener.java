/*
 * Declares the same five callbacks, with identical signatures, as CollaborationAppListener, so a
 * class implementing both interfaces satisfies each matching pair with a single method.
 */
package com.jaltatia.android.flare.calls.collab;

import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.collaboration.CollaborationFailure;
import com.jaltatia.clientservices.collaboration.CollaborationService;

public interface CollaborationManagerListener {

    void onCollaborationStarted(Collaboration collaboration);

    void onCollaborationStopped(Collaboration collaboration);

    void onCollaborationCapabilityChanged(final Collaboration collaboration);

    /**
     * The two creation-failure overloads differ only in whether a CollaborationFailure is
     * supplied.
     */
    void onCollaborationCreationFailed(CollaborationService collaborationService);

    void onCollaborationCreationFailed(CollaborationService collaborationService, final CollaborationFailure collaborationFailure);
}
