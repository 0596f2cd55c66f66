/*
 * Receives events for one collaboration and passes the state-changing ones on to the shared
 * CollaborationManager. A start registers the collaboration with the manager by call id, then
 * tells the manager's listeners. An end tells the listeners, then drops the collaboration from the
 * manager. A capability change is forwarded as is, and every other event, including the start and
 * end success or failure results, is only logged.
 */
package com.jaltatia.android.flare.voip.collab;

import androidx.annotation.NonNull;

import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.collaboration.CollaborationFailure;
import com.jaltatia.clientservices.collaboration.CollaborationListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;

public class CollaborationListenerImpl implements CollaborationListener {

    private final Logger log = LoggerFactory.getLogger(CollaborationListenerImpl.class);

    /**
     * CollaborationManagerImpl creates one of these, passing itself as the manager, when a
     * collaboration is created successfully.
     */
    private final CollaborationManager collaborationManager;


    public CollaborationListenerImpl(CollaborationManager collaborationManager) {
        this.collaborationManager = collaborationManager;
    }


    @Override
    public void onCollaborationStarted(@NonNull Collaboration collaboration) {
        log.debug("CollaborationListenerImpl: onCollaborationStarted callId: {}, collaborationId: {}", collaboration.getCallId(),collaboration.getCollaborationId());
        // Adding before notifying means listeners that look the collaboration up by its call
        // during the callback already find it. A collaboration already added on creation is not
        // added twice, because the check is by call id.
        collaborationManager.addCollaborationIfNotExist(collaboration);
        collaborationManager.onCollaborationStarted(collaboration);
    }

    @Override
    public void onCollaborationStartSucceeded(@NonNull Collaboration collaboration) {
        log.debug("CollaborationListenerImpl: onCollaborationStartSucceeded");
    }

    @Override
    public void onCollaborationStartFailed(@NonNull Collaboration collaboration, @NonNull CollaborationFailure collaborationFailure) {
        // A failed start is only logged. Neither the manager nor its listeners are told.
        log.debug("CollaborationListenerImpl: onCollaborationStartFailed reason: {}", collaborationFailure.getFailureReason());

    }

    @Override
    public void onCollaborationEnded(@NonNull Collaboration collaboration) {
        log.debug("CollaborationListenerImpl: onCollaborationEnded callId: {}, collaborationId: {}", collaboration.getCallId(),collaboration.getCollaborationId());
        // Listeners are told before removal, so during their callback the collaboration is still
        // in the manager's list.
        collaborationManager.onCollaborationStopped(collaboration);
        collaborationManager.removeCollaboration(collaboration);

    }

    @Override
    public void onCollaborationEndSucceeded(@NonNull Collaboration collaboration) {
        log.debug("CollaborationListenerImpl: onCollaborationEndSucceeded");
    }

    @Override
    public void onCollaborationEndFailed(@NonNull Collaboration collaboration, @NonNull CollaborationFailure collaborationFailure) {
        log.debug("CollaborationListenerImpl:: onCollaborationEndFailed");
    }

    @Override
    public void onCollaborationServiceAvailable(@NonNull Collaboration collaboration) {
        log.debug("CollaborationListenerImpl:: onCollaborationServiceAvailable");
    }

    @Override
    public void onCollaborationServiceUnavailable(@NonNull Collaboration collaboration) {
        log.debug("onCollaborationServiceUnavailable");
    }

    @Override
    public void onCollaborationCapabilitiesChanged(@NonNull Collaboration collaboration) {
        log.debug("CollaborationListenerImpl:: onCollaborationCapabilitiesChanged");
        // Forwarded unchanged. The manager passes it on to every registered
        // CollaborationManagerListener.
        collaborationManager.onCollaborationCapabilityChanged(collaboration);
    }

    @Override
    public void onCollaborationGetParticipantsResult(@NonNull Collaboration collaboration, @NonNull List<Participant> list) {
        log.debug("onCollaborationGetParticipantsResult");
    }

    @Override
    public void onCollaborationNearEndByEject(@NonNull Collaboration collaboration) {
        log.debug("onCollaborationNearEndByEject");
    }

    @Override
    public void onCollaborationPresenterPrivilegeChanged(@NonNull Collaboration collaboration) {
        log.debug("onCollaborationPresenterPrivilegeChanged");
    }

    @Override
    public void onCollaborationModeratorPrivilegeChanged(@NonNull Collaboration collaboration) {
        log.debug("onCollaborationModeratorPrivilegeChanged");
    }

    @Override
    public void onCollaborationInitialized(@NonNull Collaboration collaboration) {
        log.debug("onCollaborationInitialized");
    }
}
