// Stand-in for the client SDK's collaboration service listener, see README.
package com.jaltatia.clientservices.collaboration;

public interface CollaborationServiceListener {
    void onCollaborationServiceCollaborationCreationSucceeded(CollaborationService collaborationService, Collaboration collaboration);

    void onCollaborationServiceCollaborationCreationFailed(CollaborationService collaborationService, CollaborationFailure collaborationFailure);

    void onCollaborationServiceCollaborationCreationFailed(CollaborationService collaborationService);

    void onCollaborationServiceCollaborationRemoved(CollaborationService collaborationService, Collaboration collaboration);
}
