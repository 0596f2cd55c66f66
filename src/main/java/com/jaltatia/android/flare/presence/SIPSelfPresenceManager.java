/*
 * Adapts the presence service to the app's self-presence contract. Reads of state, note and
 * availability go straight to the service's current self presence. Writes build a new Presence
 * carrying only the changed option and publish it. The manager listens to the service and turns
 * every publish result, received self presence and availability change into the inherited
 * change-listener notification. Service availability also drives the access control list, which is
 * initialised by init or when the service comes up, and disposed by dispose or when it goes down.
 */
package com.jaltatia.android.flare.presence;

import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceService;
import com.jaltatia.clientservices.presence.PresenceServiceListener;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The SIP implementation of {@link SelfPresenceManager}.
 */
@Singleton
public class SIPSelfPresenceManager extends AbstractSelfPresenceManager implements PresenceServiceListener {
    /**
     * Provides a {@link Lazy} wrapped instance of {@link SIPPresenceAccessControlList}, which is initialized when the
     * presence service is available and disposed when it becomes unavailable.
     */
    @Inject
    protected Lazy<SIPPresenceAccessControlList> sipPresenceAccessControlListLazy;

    /**
     * No presence value is cached here; every getter asks this service at call time.
     */
    private final PresenceService presenceService;

    /**
     * @param presenceService the active presence service
     */
    @Inject
    public SIPSelfPresenceManager(final PresenceService presenceService) {
        this.presenceService = presenceService;
        // Registration starts at construction, before the factory sets any injected field.
        presenceService.addListener(this);
        log.debug("initialized {}", this);
    }

    @Override
    public List<PresenceState> getAllPresenceStates() {
        // UNSPECIFIED, when allowed, always comes first, followed by the manual states in the
        // service's order. For example, with automatic mode allowed and two manual states, the
        // list has three entries and UNSPECIFIED is at index 0.
        final List<PresenceState> allPresenceStates = new ArrayList<>();
        if (presenceService.getAutomaticModeCapability().isAllowed()) {
            allPresenceStates.add(PresenceState.UNSPECIFIED);
        }
        for (final com.jaltatia.clientservices.presence.PresenceState presenceState : presenceService.getManualPresenceStates()) {
            allPresenceStates.add(PresenceState.fromCSPresenceState(presenceState));
        }

        return Collections.unmodifiableList(allPresenceStates);
    }

    @Override
    public SelfPresenceAvailability getPresenceAvailability() {
        // The checks run in priority order. Not logged in wins over not configured, which wins
        // over service not available. For example, a device that is logged out and also
        // unconfigured reports UNAVAILABLE_NOT_LOGGED_IN.
        if (!capabilities.isVoIPLoggedIn()) {
            return SelfPresenceAvailability.UNAVAILABLE_NOT_LOGGED_IN;
        }
        if (!presenceService.isServiceConfigured()) {
            return SelfPresenceAvailability.UNAVAILABLE_NOT_CONFIGURED;
        }
        // An effective state of UNSPECIFIED also counts as unavailable, even while the service is
        // up.
        if (!presenceService.isServiceAvailable() || getPresenceState() == PresenceState.UNSPECIFIED) {
            return SelfPresenceAvailability.UNAVAILABLE_SERVICE_NOT_AVAILABLE;
        }
        return SelfPresenceAvailability.AVAILABLE;
    }

    @Override
    public boolean isPresenceServiceAvailable() {
        // Only AVAILABLE maps to true; every UNAVAILABLE_* value gives false.
        return this.getPresenceAvailability() == SelfPresenceAvailability.AVAILABLE;
    }

    @Override
    public boolean isAutomaticPresence() {
        // A manual state of UNSPECIFIED is the marker for automatic mode.
        return presenceService.getSelfPresence().getManualState() == com.jaltatia.clientservices.presence.PresenceState.UNSPECIFIED;
    }

    @Override
    public PresenceState getPresenceState() {
        // In automatic mode the service's overall state is reported; otherwise the user's manual
        // choice is.
        if (isAutomaticPresence()) {
            return PresenceState.fromCSPresenceState(presenceService.getSelfPresence().getOverallState());
        } else {
            return PresenceState.fromCSPresenceState(presenceService.getSelfPresence().getManualState());
        }
    }

    @Override
    public void setPresenceState(final PresenceState newPresenceState) {
        // The new state is compared with the manual state, not the effective one. So picking the
        // current manual state, or UNSPECIFIED while already automatic, publishes nothing and
        // sends no analytics event.
        final com.jaltatia.clientservices.presence.PresenceState newManualState = newPresenceState.toCSPresenceState();
        if (newManualState != presenceService.getSelfPresence().getManualState()) {
            final Presence newPresence = new Presence();
            // 1 selects the manual state option
            newPresence.setSupportedOptions(1);
            newPresence.setManualState(newManualState);

            //send analytics data before and separately from performing function
            analyticsSendSelectPresenceEvent(newPresenceState);

            // The outcome comes back through onPresencePublishSuccessful or
            // onPresencePublishFailed, and both notify listeners.
            presenceService.publishPresence(newPresence);
        }
    }

    @Override
    public String getPresenceNote() {
        final String note = presenceService.getSelfPresence().getNote();
        // A null note becomes "", so callers and the equals check in setPresenceNote never see
        // null.
        return note == null ? "" : note;
    }

    @Override
    public void setPresenceNote(final String newNote) {
        // The comparison uses the untrimmed text. For example, setting "" while the stored note is
        // null or empty publishes nothing.
        if (!getPresenceNote().equals(newNote)) {
            final Presence newPresence = new Presence();
            // 4 selects the note option
            newPresence.setSupportedOptions(4);
            newPresence.setNote(trimPresenceNote(newNote));
            presenceService.publishPresence(newPresence);
        }
    }

    @Override
    public int getMaxPresenceNoteLength() {
        // The limit is whatever the service reports; this class does not fix it.
        return presenceService.getPresenceNoteMaxTextLength();
    }

    @Override
    public void init() {
        presenceService.addListener(this);
        // A reset to automatic state with an empty note. Each setter publishes only if its value
        // differs, so a manual BUSY with a note gives two separate publishes.
        if (presenceService.isServiceAvailable() && presenceService.getSelfPresence() != null) {
            setPresenceState(PresenceState.UNSPECIFIED);
            setPresenceNote("");
        }
        log.debug("init {}", this);

        // If the service is down now, onPresenceServiceAvailable initialises the list later
        // instead.
        if (presenceService.isServiceAvailable()) {
            initializePresenceControl(presenceService);
        }
    }

    /**
     * initialize the presence access control list, the PAC list grants or denies the access to self presence
     *
     * @param presenceService the presence service.
     */
    private void initializePresenceControl(final PresenceService presenceService) {
        if (presenceService != null) {
            // The Lazy creates the list on the first get and returns that same instance on every
            // later call.
            sipPresenceAccessControlListLazy.get().init();
            log.debug("initializePresenceControl {}", sipPresenceAccessControlListLazy);
        }
    }

    @Override
    public void dispose() {
        // Runs whether or not the list was ever initialised; the get creates it if needed before
        // disposing.
        deInitializePresenceControl();
        presenceService.removeListener(this);
        log.debug("dispose {}", this);
    }

    /**
     * De-init the presence access control list
     */
    private void deInitializePresenceControl() {
        sipPresenceAccessControlListLazy.get().dispose();
        log.debug("deInitializePresenceControl {}");
    }

    @Override
    public void onPresencePublishSuccessful(final PresenceService presenceService, final Presence presence) {
        log.debug("onPresencePublishSuccessful: supportedOptions: {} manualState: {} note: \"{}\"", presence.getSupportedOptions(), presence.getManualState(), presence.getNote());
        // Listeners are notified so they re-read the state from the service.
        notifyPresenceChangeListeners();
    }

    @Override
    public void onPresencePublishFailed(final PresenceService presenceService, final Presence presence, final String error) {
        log.warn("onPresencePublishFailed: supportedOptions: {} manualState: {} note: \"{}\" error: {}", presence.getSupportedOptions(), presence.getManualState(), presence.getNote(), error);
        // Failure also notifies, so listeners re-read and see the state the service still holds.
        notifyPresenceChangeListeners();
    }

    @Override
    public void onSelfPresenceReceived(final PresenceService presenceService, final Presence presence) {
        log.debug("onSelfPresenceReceived: supportedOptions: {} overallState: {} manualState: {} note: \"{}\"", presence.getSupportedOptions(), presence.getOverallState(), presence.getManualState(), presence.getNote());
        notifyPresenceChangeListeners();
    }

    @Override
    public void onPresenceServiceAvailable(final PresenceService presenceService) {
        log.debug("onPresenceServiceAvailable");
        notifyPresenceChangeListeners();

        // Listeners are notified before the list is initialised.
        initializePresenceControl(presenceService);
    }

    @Override
    public void onPresenceServiceUnavailable(final PresenceService presenceService) {
        log.debug("onPresenceServiceUnavailable");
        notifyPresenceChangeListeners();

        // Listeners are notified before the list is disposed.
        deInitializePresenceControl();
    }
}
