/*
 * Every query gets a fixed neutral answer, and every setter, listener call and lifecycle call does
 * nothing, so this manager never changes state or notifies anyone.
 */
package com.jaltatia.android.flare.presence;

import java.util.Collections;
import java.util.List;

/**
 * Null Pattern implementation of {@link SelfPresenceManager}. When presence is disabled or not available
 * this class is used instead of the real implementation.
 */
public class NullSelfPresenceManager implements SelfPresenceManager {
    @Override
    public List<PresenceState> getAllPresenceStates() {
        // With an empty list, PresenceArrayAdapter shows no rows and indexForPresenceState returns
        // -1.
        return Collections.emptyList();
    }

    @Override
    public SelfPresenceAvailability getPresenceAvailability() {
        // UNKNOWN, unlike the not-logged-in and not-configured values that the CES manager
        // reports.
        return SelfPresenceAvailability.UNKNOWN;
    }

    @Override
    public boolean isPresenceServiceAvailable() {
        return false;
    }

    @Override
    public void setPresenceState(com.jaltatia.android.flare.presence.PresenceState presenceState) {
    }

    @Override
    public int getMaxPresenceNoteLength() {
        // A zero length limit for the note.
        return 0;
    }

    @Override
    public PresenceState getPresenceState() {
        return PresenceState.UNSPECIFIED;
    }

    @Override
    public void setPresenceNote(String presenceNote) {
    }

    @Override
    public String getPresenceNote() {
        return "";
    }

    @Override
    public boolean isAutomaticPresence() {
        return false;
    }

    /**
     * Listeners are dropped, so onPresenceChanged is never delivered.
     */
    @Override
    public void addPresenceChangeListener(PresenceChangeListener listener) {

    }

    @Override
    public void removePresenceChangeListener(PresenceChangeListener listener) {

    }

    @Override
    public void dispose() {

    }

    @Override
    public void init() { }

}
