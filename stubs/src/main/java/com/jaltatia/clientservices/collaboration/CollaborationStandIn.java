// Stand-in for the client SDK's collaboration session of a call: in memory; its events reach
// the app's collaboration listeners on the main thread, see README.
// Constructed by CollaborationServiceStandIn.
package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.call.Chat;
import com.jaltatia.clientservices.collaboration.contentsharing.ContentSharing;
import com.jaltatia.clientservices.collaboration.contentsharing.ContentSharingStandIn;
import com.jaltatia.clientservices.collaboration.librarysharing.LibrarySharing;
import com.jaltatia.clientservices.collaboration.librarysharing.LibrarySharingStandIn;
import com.jaltatia.clientservices.collaboration.slider.Slider;
import com.jaltatia.clientservices.collaboration.slider.SliderStandIn;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.StandInCallbacks;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class CollaborationStandIn implements Collaboration {
    private final CollaborationServiceStandIn service;
    private final int callId;
    private final int collaborationId;
    private final Set<CollaborationListener> listeners = new CopyOnWriteArraySet<>();
    private final Chat chat;
    private final ContentSharingStandIn contentSharing = new ContentSharingStandIn();
    private final WhiteboardStandIn whiteboard = new WhiteboardStandIn();
    private final SliderStandIn slider = new SliderStandIn();
    private final LibrarySharingStandIn librarySharing = new LibrarySharingStandIn();
    private volatile boolean receivingSharingPaused;
    private volatile boolean ended;

    CollaborationStandIn(CollaborationServiceStandIn service, int callId, int collaborationId, Chat chat) {
        this.chat = chat;
        this.service = service;
        this.callId = callId;
        this.collaborationId = collaborationId;
    }

    void reportStarted() {
        for (CollaborationListener listener : listeners) {
            listener.onCollaborationInitialized(this);
            listener.onCollaborationStarted(this);
            listener.onCollaborationServiceAvailable(this);
            // the server then tells what the session allows (the slider)
            listener.onCollaborationCapabilitiesChanged(this);
        }
    }

    boolean isEnded() {
        return ended;
    }

    /** For a run: the collaboration server ends the session. */
    public void endRemotely() {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (ended) {
                    return;
                }
                ended = true;
                for (CollaborationListener listener : listeners) {
                    listener.onCollaborationEnded(CollaborationStandIn.this);
                }
                service.onCollaborationRemoved(CollaborationStandIn.this);
            }
        });
    }

    @Override
    public void addListener(CollaborationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(CollaborationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getCallId() {
        return callId;
    }

    @Override
    public int getCollaborationId() {
        return collaborationId;
    }

    @Override
    public Chat getChat() {
        return chat;
    }

    @Override
    public ContentSharing getContentSharing() {
        return contentSharing;
    }

    @Override
    public Whiteboard getWhiteboard() {
        return whiteboard;
    }

    @Override
    public Slider getSlider() {
        return slider;
    }

    @Override
    public LibrarySharing getLibrarySharing() {
        return librarySharing;
    }

    @Override
    public Capability getSliderCapability() {
        return new Capability();
    }

    @Override
    public boolean isReceivingSharingPaused() {
        return receivingSharingPaused;
    }

    @Override
    public void pauseReceivingSharing(final ReceivingSharingControlCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                receivingSharingPaused = true;
                if (completionHandler != null) {
                    completionHandler.onSuccess();
                }
            }
        });
    }

    @Override
    public void resumeReceivingSharing(final ReceivingSharingControlCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                receivingSharingPaused = false;
                if (completionHandler != null) {
                    completionHandler.onSuccess();
                }
            }
        });
    }
}
