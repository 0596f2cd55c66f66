/*
 * Contract for the component that tracks collaborations per call and relays their events to
 * CollaborationManagerListener observers, while also receiving service-level events as a
 * CollaborationServiceListener.
 */
package com.jaltatia.android.flare.voip.collab;

import androidx.annotation.NonNull;

import com.jaltatia.android.flare.calls.collab.CollaborationManagerListener;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.Chat;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.collaboration.CollaborationServiceListener;
import com.jaltatia.clientservices.collaboration.contentsharing.ContentSharing;

public interface CollaborationManager  extends CollaborationServiceListener {

    /**
     * In the implementation, adding, removing and looking up by call all match on call id.
     */
    void addCollaborationIfNotExist(Collaboration collaboration);

    void onCollaborationStarted(@NonNull Collaboration collaboration);

    void onCollaborationStopped(@NonNull Collaboration collaboration);

    void removeCollaboration(Collaboration collaboration);

    /**
     * The implementation returns null when no tracked collaboration belongs to the call.
     */
    Collaboration getCollaborationForCall(Call call);

    boolean hasCollaborationWithChat(Chat chat);

    Collaboration getCollaborationForContentSharing(ContentSharing contentSharing);

    boolean isSliderAvailable(Collaboration collaboration);

    void onCollaborationCapabilityChanged(Collaboration collaboration);

    void addListener(final CollaborationManagerListener listener);

    void removeListener(CollaborationManagerListener listener);

}
