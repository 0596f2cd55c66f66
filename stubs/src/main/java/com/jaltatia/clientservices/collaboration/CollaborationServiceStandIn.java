// Stand-in for the client SDK's collaboration service (collaboration server): collaborations
// created in memory and reported to the app's service listeners on the main thread, see README.
// Constructed by the user (sdk1): new CollaborationServiceStandIn().
// A run: setCreationFailure(CollaborationError) makes creations fail.
package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.Chat;
import com.jaltatia.clientservices.call.ChatStandIn;
import com.jaltatia.clientservices.call.conference.ConferenceStandIn;
import com.jaltatia.clientservices.common.StandInCallbacks;

import java.net.URI;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A created collaboration is reported created, then started to the listeners the app adds to it.
 * A collaboration for a conference link or id belongs to no call (call id -1).
 */
public class CollaborationServiceStandIn implements CollaborationService {
    private static final AtomicInteger COLLABORATION_IDS = new AtomicInteger();
    private static volatile CollaborationError creationFailure;

    private final Set<CollaborationServiceListener> listeners = new CopyOnWriteArraySet<>();
    private final List<CollaborationStandIn> collaborations = new CopyOnWriteArrayList<>();

    public CollaborationServiceStandIn() {
    }

    /** Collaborations fail to be created with this reason from now on; null lets them succeed again. */
    public static void setCreationFailure(CollaborationError error) {
        creationFailure = error;
    }

    void onCollaborationRemoved(CollaborationStandIn collaboration) {
        collaborations.remove(collaboration);
        for (CollaborationServiceListener listener : listeners) {
            listener.onCollaborationServiceCollaborationRemoved(this, collaboration);
        }
    }

    /** A call's collaboration shares the chat of the call's conference; any other has its own. */
    private CollaborationStandIn create(Call call) {
        final CollaborationError failure = creationFailure;
        final Chat chat = call != null && call.getConference() instanceof ConferenceStandIn
                ? ((ConferenceStandIn) call.getConference()).getChat() : new ChatStandIn(null);
        final CollaborationStandIn collaboration = failure == null
                ? new CollaborationStandIn(this, call == null ? -1 : call.getCallId(), COLLABORATION_IDS.incrementAndGet(), chat)
                : null;
        if (collaboration != null) {
            collaborations.add(collaboration);
        }
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (collaboration == null) {
                    final CollaborationFailure report = new CollaborationFailure(failure, 0, "");
                    for (CollaborationServiceListener listener : listeners) {
                        listener.onCollaborationServiceCollaborationCreationFailed(CollaborationServiceStandIn.this, report);
                    }
                    return;
                }
                for (CollaborationServiceListener listener : listeners) {
                    listener.onCollaborationServiceCollaborationCreationSucceeded(CollaborationServiceStandIn.this, collaboration);
                }
                StandInCallbacks.post(new Runnable() {
                    @Override
                    public void run() {
                        collaboration.reportStarted();
                    }
                });
            }
        });
        return collaboration;
    }

    @Override
    public void addListener(CollaborationServiceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(CollaborationServiceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public Collaboration createCollaboration(String collaborationId, String title, String subject, String conferenceUrl,
                                             CreateCollaborationCompletionHandler completionHandler) {
        return create(null);
    }

    @Override
    public void createCollaboration(URI collaborationLink, CreateCollaborationCompletionHandler completionHandler) {
        create(null);
    }

    @Override
    public Collaboration createCollaborationForCall(Call call, CreateCollaborationCompletionHandler completionHandler) {
        return create(call);
    }

    @Override
    public boolean hasActiveCollaboration() {
        for (CollaborationStandIn collaboration : collaborations) {
            if (!collaboration.isEnded()) {
                return true;
            }
        }
        return false;
    }
}
