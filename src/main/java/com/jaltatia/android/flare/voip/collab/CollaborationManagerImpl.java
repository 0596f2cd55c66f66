/*
 * Keeps the list of known collaborations and relays their events to registered
 * CollaborationManagerListener objects. It subscribes to the CollaborationService when injected. A
 * successful creation attaches a CollaborationListenerImpl to the new collaboration and lists it,
 * and that listener later calls back into onCollaborationStarted, onCollaborationStopped,
 * addCollaborationIfNotExist and removeCollaboration. Lookups search the list linearly, by call id
 * or by object identity of the chat or content sharing. The list is a plain ArrayList with no
 * locking, while the listener set is copy-on-write.
 */
package com.jaltatia.android.flare.voip.collab;

import androidx.annotation.NonNull;

import com.jaltatia.android.flare.calls.collab.CollaborationManagerListener;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.Chat;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.collaboration.CollaborationFailure;
import com.jaltatia.clientservices.collaboration.CollaborationService;
import com.jaltatia.clientservices.collaboration.contentsharing.ContentSharing;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CollaborationManagerImpl implements CollaborationManager {

    private final Logger log = LoggerFactory.getLogger(CollaborationManagerImpl.class);

    /**
     * addCollaborationIfNotExist keeps one entry per call id, but a successful creation appends
     * without checking.
     */
    private final List<Collaboration> collaborations = new ArrayList<>(1);

    /**
     * Copy-on-write lets a listener add or remove listeners while an event is being delivered,
     * without a ConcurrentModificationException. A listener added twice is held once.
     */
    private final Set<CollaborationManagerListener> listeners = new CopyOnWriteArraySet<>();


    @Inject
    public CollaborationManagerImpl(){

    }

    /**
     * The injector calls this right after construction; the constructor does not. An instance
     * built with new alone is therefore not subscribed to service events.
     */
    @Inject
    protected void registerAsCollaborationServiceListener(CollaborationService collaborationService){
        collaborationService.addListener(this);
    }

    @Override
    public void addListener(final CollaborationManagerListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(CollaborationManagerListener listener) {
        listeners.remove(listener);
    }

    /*********************************************************/
    /**              Implements CollaborationManager         */
    /*********************************************************/
    @Override
    public void onCollaborationStarted(@NonNull Collaboration collaboration) {
        log.debug("onCollaborationStarted");
        for (CollaborationManagerListener listener : listeners) {
            listener.onCollaborationStarted(collaboration);
        }
    }

    @Override
    public void onCollaborationStopped(@NonNull Collaboration collaboration) {
        log.debug("onCollaborationStopped");
        for (CollaborationManagerListener listener : listeners) {
            listener.onCollaborationStopped(collaboration);
        }
    }


    /*********************************************************/
    /**              Implements CollaborationServiceListener */
    /*********************************************************/
    @Override
    public void onCollaborationServiceCollaborationRemoved(CollaborationService collaborationService, Collaboration collaboration) {
        log.debug("onCollaborationServiceCollaborationRemoved");
        // An explicit iterator is used so that matches can be removed during the walk. Every entry
        // with both the same call id and the same collaboration id is removed, not just the first.
        Iterator<Collaboration> iterator = collaborations.iterator();
        while (iterator.hasNext()) {
            Collaboration collab = iterator.next();
            if(collab.getCallId() == collaboration.getCallId() && collab.getCollaborationId() == collaboration.getCollaborationId()){
                iterator.remove();
                log.debug("Collaboration (id={}) is removed from call (id={})", collab.getCollaborationId(), collab.getCallId());
            }
        }
    }

    @Override
    public void onCollaborationServiceCollaborationCreationSucceeded(CollaborationService collaborationService, Collaboration collaboration) {
        log.debug("onCollaborationServiceCollaborationCreationSucceeded for callId: {} and collabId: {}", collaboration.getCallId(), collaboration.getCollaborationId());
        // The per-collaboration listener is attached before the collaboration is listed. When it
        // later reports a start, addCollaborationIfNotExist finds this entry by call id and does
        // not add it again. For example, creation for call 7 lists it, and the start event for
        // call 7 then leaves one entry.
        collaboration.addListener(new CollaborationListenerImpl(this));
        collaborations.add(collaboration);
    }

    @Override
    public void onCollaborationServiceCollaborationCreationFailed(CollaborationService collaborationService, CollaborationFailure collaborationFailure) {
        log.debug("onCollaborationServiceCollaborationCreationFailed(): {}", collaborationFailure);
        // Creation failures go straight to listeners, and nothing is added to the list.
        for (CollaborationManagerListener listener : listeners) {
            listener.onCollaborationCreationFailed(collaborationService, collaborationFailure);
        }
    }

    @Override
    public void onCollaborationServiceCollaborationCreationFailed(CollaborationService collaborationService) {
        log.debug("onCollaborationServiceCollaborationCreationFailed");
        for (CollaborationManagerListener listener : listeners) {
            listener.onCollaborationCreationFailed(collaborationService);
        }
    }

    /*********************************************************/
    /**              Public utility methods                  */
    /*********************************************************/
    @Override
    public void removeCollaboration(Collaboration collaboration) {
        if (!collaborations.isEmpty()) {
            for (Collaboration existingCollaboration : collaborations) {
                // The call id match only decides that a removal happens. List.remove then removes
                // the element equal to the argument.
                if (collaboration.getCallId() == existingCollaboration.getCallId()) {
                    collaborations.remove(collaboration);
                    // Breaking right after the removal is required, because continuing the
                    // for-each loop over a modified ArrayList would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
        }
    }

    @Override
    public void addCollaborationIfNotExist(Collaboration collaboration) {
        if (!collaborations.isEmpty()) {
            for (Collaboration existingCollaboration : collaborations) {
                // The list keeps one collaboration per call id. A second one for the same call is
                // ignored, and the first stays.
                if (collaboration.getCallId() == existingCollaboration.getCallId()) {
                    return;
                }
            }
        }
        collaborations.add(collaboration);
    }

    @Override
    public Collaboration getCollaborationForCall(Call call) {
        for (Collaboration collaboration : collaborations) {
            // Returns the first entry whose call id matches, or null if none does, so callers must
            // handle null.
            if (call.getCallId() == collaboration.getCallId()) {
                return collaboration;
            }
        }
        return null;
    }

    @Override
    public boolean hasCollaborationWithChat(Chat chat) {
        for (Collaboration collaboration : collaborations) {
            // Compared by reference, not with equals, so only the very same Chat object counts.
            if (collaboration.getChat() == chat) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Collaboration getCollaborationForContentSharing(ContentSharing contentSharing) {
        for (Collaboration collaboration : collaborations) {
            // Compared by reference. A null argument matches the first collaboration whose
            // getContentSharing returns null.
            if (contentSharing == collaboration.getContentSharing()) {
                return collaboration;
            }
        }
        return null;
    }

    @Override
    public boolean isSliderAvailable(Collaboration collaboration){
        // Reads the slider capability directly from the collaboration without consulting the list,
        // so it also works for collaborations that are not tracked.
        return collaboration.getSliderCapability().isAllowed();
    }

    @Override
    public void onCollaborationCapabilityChanged(Collaboration collaboration){
        for (CollaborationManagerListener listener : listeners) {
            listener.onCollaborationCapabilityChanged(collaboration);
        }
    }
}
