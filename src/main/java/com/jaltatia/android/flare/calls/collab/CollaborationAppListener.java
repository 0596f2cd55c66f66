/*
 * Declares callbacks for a collaboration's start, stop and capability change, plus creation
 * failure reported either without or with a CollaborationFailure giving the cause.
 */
package com.jaltatia.android.flare.calls.collab;

import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.collaboration.CollaborationFailure;
import com.jaltatia.clientservices.collaboration.CollaborationService;

public interface CollaborationAppListener {

    void onCollaborationStarted(Collaboration collaboration);

    void onCollaborationStopped(Collaboration collaboration);

    void onCollaborationCapabilityChanged(Collaboration collaboration);

    /**
     * Overloaded creation-failure callback: this form carries no failure detail, and implementers
     * must provide both forms.
     */
    void onCollaborationCreationFailed(CollaborationService collaborationService);

    void onCollaborationCreationFailed(CollaborationService collaborationService, final CollaborationFailure collaborationFailure);

}
