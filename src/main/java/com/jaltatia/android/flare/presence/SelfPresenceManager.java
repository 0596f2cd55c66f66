package com.jaltatia.android.flare.presence;

import java.util.List;

/**
 * Provides access to the implementation-specific managers of self presence.
 * <p/>
 * Depending on the communication server being used, this will return the appropriate implementation which manages the self presence.
 * <p/>
 * No-op implementations exist which can be set as the active self presence manager so that nullpointers are avoided.
 */
public interface SelfPresenceManager extends PresenceChangeNotifier {


    /**
     * Get the list of {@link PresenceState}s that can be selected by the user.
     *
     * @return the list of {@link PresenceState}s that can be selected by the user.
     */
    List<PresenceState> getAllPresenceStates();

    /**
     * Is self presence currently available?
     *
     * @return true if self presence is currently available; otherwise false.
     */
    boolean isPresenceServiceAvailable();


    /**
     * Returns the availability status of self presence.
     *
     * @return the availability status of self presence.
     */
    SelfPresenceAvailability getPresenceAvailability();

    /**
     * Is the presence automatic (i.e. being calculated by JaltatiaAura).
     *
     * @return true if the presence automatic (i.e. being calculated by JaltatiaAura); otherwise false.
     */
    boolean isAutomaticPresence();

    /**
     * Get the current user presence.
     *
     * @return the current user presence.
     */
    PresenceState getPresenceState();

    /**
     * Set the current user presence.
     *
     * @param newPresenceState the new current user presence.
     */
    void setPresenceState(PresenceState newPresenceState);

    /**
     * Get the current user presence note.
     *
     * @return the current user presence note.
     */
    String getPresenceNote();

    /**
     * Set the current user presence note to the passed.
     *
     * @param newNote the new presence note.
     */
    void setPresenceNote(String newNote);

    /**
     * The maximum number of characters to use for the presence note.
     *
     * @return the maximum number of characters to use for the presence note.
     */
    int getMaxPresenceNoteLength();

    /**
     * Is the presence note selectable? For some presence managers (e.g. Agent) the presence note text cannot be
     * changed by the user (though it is automatically changed by the system).
     *
     * @return true if the presence note can be selected. the default implementation returns true.
     */
    default boolean isPresenceNoteSelectable() {
        // Implementations whose note is set by the system override this to return false.
        return true;
    }

    /**
     * Initialize the presence manager.
     */
    void init();

    /**
     * Dispose of the presence manager.
     */
    void dispose();

    /**
     * The possible values of the availability of self presence.
     */
    enum SelfPresenceAvailability {
        /** The status of presence availability is not known. */
        UNKNOWN,
        /** The presence service is available and so presence is able to be set. */
        AVAILABLE,
        /** The presence service is unavailable as the presence service is not configured. */
        UNAVAILABLE_NOT_CONFIGURED,
        /** The presence service is unavailable as the device is not logged in (e.g. do not have a VoIP or agent presence manager). */
        UNAVAILABLE_NOT_LOGGED_IN,
        /** The presence service is unavailable for other reasons (such as communication server not connected). */
        UNAVAILABLE_SERVICE_NOT_AVAILABLE
    }
}
