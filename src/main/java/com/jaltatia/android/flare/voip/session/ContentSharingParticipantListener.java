package com.jaltatia.android.flare.voip.session;

import com.jaltatia.clientservices.call.conference.Participant;

/**
 * Listener for changes in the content sharing participant.
 */
public interface ContentSharingParticipantListener {

    /**
     * Called when content sharing participant is updated so that the UI can update itself.
     *
     * @param contentSharingParticipant
     *         the method is called with null if after update no participant is sharing content
     */
    void onContentSharingParticipantUpdated(Participant contentSharingParticipant);
}
