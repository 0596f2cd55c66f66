package com.jaltatia.android.flare.calls.conferences;

import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceListener;

/**
 * This is extended interface for ConferenceListener interface with additional methods
 */
public interface ExtendedConferenceListener extends ConferenceListener {

  /**
   * Notification of all the participants mute status.
   *
   * @param conference corresponding call back Conference
   */
    void onConferenceAllParticipantsMuted(Conference conference);

    /**
     * Notification of all the participants un-mute status.
     *
     * @param conference corresponding call back Conference
     */
    void onConferenceAllParticipantsUnMuted(Conference conference);

}
