// Stand-in for the client SDK's collaboration listener, see README.
package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.call.conference.Participant;

import java.util.List;

public interface CollaborationListener {
    void onCollaborationInitialized(Collaboration collaboration);

    void onCollaborationStarted(Collaboration collaboration);

    void onCollaborationStartSucceeded(Collaboration collaboration);

    void onCollaborationStartFailed(Collaboration collaboration, CollaborationFailure collaborationFailure);

    void onCollaborationEnded(Collaboration collaboration);

    void onCollaborationEndSucceeded(Collaboration collaboration);

    void onCollaborationEndFailed(Collaboration collaboration, CollaborationFailure collaborationFailure);

    void onCollaborationServiceAvailable(Collaboration collaboration);

    void onCollaborationServiceUnavailable(Collaboration collaboration);

    void onCollaborationCapabilitiesChanged(Collaboration collaboration);

    void onCollaborationGetParticipantsResult(Collaboration collaboration, List<Participant> participants);

    void onCollaborationNearEndByEject(Collaboration collaboration);

    void onCollaborationPresenterPrivilegeChanged(Collaboration collaboration);

    void onCollaborationModeratorPrivilegeChanged(Collaboration collaboration);
}
