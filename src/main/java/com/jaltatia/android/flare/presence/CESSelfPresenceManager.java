/*
 * Mirrors the user's own presence, which the CES engine holds in its active call handling mode,
 * and sends changes back through the engine. Reads come from cached fields filled from that mode
 * and its message list. The cache is refreshed at construction, in init when the presence resource
 * is available, and on every engine call to modeUpdated, which then notifies presence listeners.
 * setPresenceState edits the live mode and sends it at once. setPresenceNote adds or edits the
 * message text and keeps a copy of the mode in activeMode, which the next modeUpdated resolves to
 * a message ID and sends; neither setter touches the cache.
 */
package com.jaltatia.android.flare.presence;

import android.text.TextUtils;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.ModeUpdatedListener;
import com.jaltatia.android.onex.handlers.CallHandlingModeHandler;
import com.jaltatia.onex.hss.shared.enums.CallHandlingAvailabilityType;
import com.jaltatia.onex.hss.shared.objects.CallHandlingMode;
import com.jaltatia.onex.hss.shared.objects.CallHandlingModeMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This {@link SelfPresenceManager} is used in the CES connection. It is using the CES engine to determine the state of
 * the self presence.
 */
@Singleton
public class CESSelfPresenceManager extends AbstractSelfPresenceManager implements ModeUpdatedListener {

    private static final int MAX_PRESENCE_NOTE_LENGTH = 50;

    /**
     * The fixed order here is what PresenceArrayAdapter.indexForPresenceState indexes into, so
     * UNSPECIFIED is at position 0. The list is unmodifiable and shared by every caller.
     */
    private static final List<PresenceState> ALL_PRESENCE_STATES;
    static {
        List<PresenceState> states = new ArrayList<>(6);
        states.add(PresenceState.UNSPECIFIED);
        states.add(PresenceState.AVAILABLE);
        states.add(PresenceState.BUSY);
        states.add(PresenceState.UNAVAILABLE);
        states.add(PresenceState.OUT_OF_OFFICE);
        states.add(PresenceState.OFFLINE);
        ALL_PRESENCE_STATES = Collections.unmodifiableList(states);
    }

    /**
     * Only cachePresenceState writes this flag; the setters leave it alone, so reads reflect the
     * mode as last reported by the engine.
     */
    private boolean cachedIsAutomaticPresenceState = false;
    /**
     * Stays null until an active mode has been read; getPresenceState maps null to UNSPECIFIED.
     */
    private PresenceState cachedPresenceState = null;
    /**
     * Holds the message text, not its ID; getPresenceNote maps null to the empty string.
     */
    private String cachedPresenceMessage = null;
    /**
     * Pending copy of the mode built by prepareCallHandlingMode. While it is non-null, a note
     * change is still waiting to be sent by checkAndSendCallHandlingModeUpdateRequest.
     */
    private CallHandlingMode activeMode = null;

    private final CesEngine engine;

    /**
     * Constructs manager for the specified engine.
     * @param engine CES engine to use.
     */
    @Inject
    public CESSelfPresenceManager(CesEngine engine) {
        this.engine = engine;
        this.engine.addModeUpdatedListener(this);
        // Runs before the factory injects capabilities, shared preferences and analytics tracking,
        // so nothing in this constructor may use them. cachePresenceState sets the message from
        // the ID lookup, then cachePresenceStatusMessage replaces it with the text found by server
        // ID, or null.
        cachePresenceState();
        cachePresenceStatusMessage();
        log.debug("CESSelfPresenceManager initialized {}", this);
    }

    @Override
    public List<PresenceState> getAllPresenceStates() {
        return ALL_PRESENCE_STATES;
    }

    @Override
    public SelfPresenceAvailability getPresenceAvailability() {
        // Login is checked first, so a logged-out client reports NOT_LOGGED_IN even when the
        // engine also has no presence resource.
        if (!capabilities.isCesLoggedIn()) {
            return SelfPresenceAvailability.UNAVAILABLE_NOT_LOGGED_IN;
        }
        if (!engine.isPresenceResourceAvailable()) {
            return SelfPresenceAvailability.UNAVAILABLE_NOT_CONFIGURED;
        }
        return SelfPresenceAvailability.AVAILABLE;
    }

    @Override
    public boolean isPresenceServiceAvailable() {
        // True only when logged in, configured, and a cached mode gives a state other than
        // UNSPECIFIED.
        return (getPresenceAvailability() == SelfPresenceAvailability.AVAILABLE) && (getPresenceState() != PresenceState.UNSPECIFIED);
    }

    @Override
    public boolean isAutomaticPresence() {
        return cachedIsAutomaticPresenceState;
    }

    @Override
    public PresenceState getPresenceState() {
        return (cachedPresenceState == null) ? PresenceState.UNSPECIFIED : cachedPresenceState;
    }


    @Override
    public String getPresenceNote() {
        return (cachedPresenceMessage == null) ? "" : cachedPresenceMessage;
    }

    @Override
    public void init() {
        engine.addModeUpdatedListener(this);
        // Without a presence resource, init only registers the listener and pushes nothing.
        if (engine.isPresenceResourceAvailable()) {
            // forcefully adjust the cached presence state
            cachePresenceState();
            cachePresenceStatusMessage();
            // Both calls pass through the change checks in the setters below, so they may end up
            // sending nothing.
            setPresenceState(PresenceState.UNSPECIFIED);
            setPresenceNote("");
        }
        log.debug("CESSelfPresenceManager init {}", this);
    }

    @Override
    public void dispose() {
        engine.removeModeUpdatedListener(this);
        log.debug("CESSelfPresenceManager dispose {}", this);

    }

    /**
     * Returns null when the engine has no mode handler or no active mode; every caller checks for
     * null.
     */
    private CallHandlingMode getCallHandlingMode() {
        CallHandlingModeHandler modeHandler = engine.getModeHandler();
        return modeHandler == null ? null : modeHandler.getActiveCallHandlingMode();
    }

    @Override
    public void setPresenceState(com.jaltatia.android.flare.presence.PresenceState state) {

        // Asking for an automatic state while the cache already says automatic is a no-op.
        if (state.isAutomatic() && cachedIsAutomaticPresenceState) {
            log.debug("setPresenceState {} - ignoring already automatic", state);
            return;
        }

        // Re-selecting the cached manual state is a no-op. While automatic is on, the same state
        // still goes through, because sending it turns automatic off.
        if (this.cachedPresenceState == state && !cachedIsAutomaticPresenceState) {
            log.debug("setPresenceState {} - ignoring unchanged", state);
            return;
        }

        log.debug("setPresenceState {}", state.name());
        // The handler's mode object is edited in place and then sent. The cache changes only when
        // the engine reports back through modeUpdated.
        final CallHandlingMode mode = getCallHandlingMode();
        if (mode == null) {
            log.warn("setPresenceState: mActiveMode is null");
            return;
        }

        // UNSPECIFIED is sent as AVAILABLE with the system-managed flag set, which is automatic
        // presence. Any other state maps through toCESPresenceState and clears the flag.
        if (state == PresenceState.UNSPECIFIED) {
            mode.setAvailabilityType(CallHandlingAvailabilityType.AVAILABLE);
            mode.setSystemAutomaticallyManagesAvailability(true);
        } else {
            mode.setAvailabilityType(state.toCESPresenceState());
            mode.setSystemAutomaticallyManagesAvailability(false);
        }

        // The cached state may still be null here, so it is read through getPresenceState.
        log.debug("setPresenceState state {} -> {} ({} {})", getPresenceState().name(), state.name(), mode.getAvailabilityType(), mode.isSystemAutomaticallyManagesAvailability());

        // The analytics event fires only after every guard has passed, and before the send.
        analyticsSendSelectPresenceEvent(state);

        engine.sendCallHandlingModeUpdate(mode);
    }

    @Override
    public void setPresenceNote(String presenceNote) {
        log.debug("setPresenceNote {}", presenceNote);

        final CallHandlingMode callHandlingMode = getCallHandlingMode();
        if (callHandlingMode == null) {
            log.warn("setPresenceNote: mActiveMode is null");
            return;
        }

        final String newPresenceMessage = trimPresenceNote(presenceNote);
        final String ourCallHandlerModeMessage = cachedPresenceMessage;
        // The comparison ignores case, so changing "Lunch" to "lunch" counts as unchanged. With no
        // cached message, any non-empty note counts as changed.
        final boolean hasMessageChanged = (ourCallHandlerModeMessage != null && !newPresenceMessage.equalsIgnoreCase(ourCallHandlerModeMessage))
                || (ourCallHandlerModeMessage == null && !TextUtils.isEmpty(newPresenceMessage));
        if (hasMessageChanged) {
            log.debug("setPresenceNote {}", newPresenceMessage);

            // When the server lists no non-deleted messages, a new message is added. Otherwise the
            // message the mode points to is edited, so the old text is replaced rather than kept.
            if(isFirstStatusMessage()) {
                engine.sendCallHandlingModeAddMessage(newPresenceMessage);
            } else {
                // Update active default message
                engine.sendCallHandlingModeEditMessage(callHandlingMode.getCallHandlingModeMessage(), newPresenceMessage);
            }

            // Stores the note text, not an ID, in activeMode. The mode update waits for
            // modeUpdated, when the message can be looked up by its text.
            prepareCallHandlingMode(callHandlingMode.getAvailabilityType(), newPresenceMessage);

        } else if (hasPresenceStateChanged(callHandlingMode)) {
            // When the note is unchanged, the live mode is resent only if it no longer matches the
            // cached state.
            engine.sendCallHandlingModeUpdate(callHandlingMode);
        }

        log.debug("setPresenceNote");
    }

    /**
     * Linear search of the non-deleted messages by exact, case-sensitive text. Returns the first
     * match's ID, or null if nothing matches.
     */
    private String getCallHandlingModeMessageId(String callHandlingModeMessageStr) {
        final List<CallHandlingModeMessage> callHandlingModeMessages = engine.getMessageHandler().getAllNotDeleted();
        for(CallHandlingModeMessage callHandlingModeMessage : callHandlingModeMessages) {
            if(callHandlingModeMessage.getMessage() != null && callHandlingModeMessage.getMessage().equals(callHandlingModeMessageStr)) {
                log.debug("getCallHandlingModeMessageId id {} message {}", callHandlingModeMessage.getId(), callHandlingModeMessage.getMessage());
                return callHandlingModeMessage.getId();
            }
        }
        return null;
    }

    /**
     * Reverse lookup that returns the text for an ID, or null when the ID is unknown or deleted.
     */
    private String getCallHandlingModeMessage(String callHandlingModelMessageId) {
        final List<CallHandlingModeMessage> callHandlingModeMessages = engine.getMessageHandler().getAllNotDeleted();
        for(CallHandlingModeMessage callHandlingModeMessage : callHandlingModeMessages) {
            if(callHandlingModeMessage.getId() != null && callHandlingModeMessage.getId().equals(callHandlingModelMessageId)) {
                log.debug("getCallHandlingModeMessage id {} message {}", callHandlingModeMessage.getId(), callHandlingModeMessage.getMessage());
                return callHandlingModeMessage.getMessage();
            }
        }
        return null;
    }

    /**
     * With no active mode, all cached fields keep their previous values.
     */
    private void cachePresenceState() {
        final CallHandlingMode callHandlingMode = getCallHandlingMode();
        if (callHandlingMode != null) {
            logPresenceState(callHandlingMode);
            cachedIsAutomaticPresenceState = callHandlingMode.isSystemAutomaticallyManagesAvailability();
            cachedPresenceState = PresenceState.fromCESPresenceState(callHandlingMode.getAvailabilityType());
            cachedPresenceMessage = getCallHandlingModeMessage(callHandlingMode.getCallHandlingModeMessage());
        }
    }

    /**
     * Looks the message up by server ID through findByServerId rather than the non-deleted list; a
     * miss sets the cached text to null.
     */
    private void cachePresenceStatusMessage() {
        final CallHandlingMode callHandlingMode = getCallHandlingMode();
        if(callHandlingMode != null) {
            final Dbo<CallHandlingModeMessage> callHandlingModeMessageDbo = engine.getMessageHandler().findByServerId(callHandlingMode.getCallHandlingModeMessage());
            cachedPresenceMessage = (callHandlingModeMessageDbo == null) ? null : callHandlingModeMessageDbo.getServerObj().getMessage();
        }
    }

    private void logPresenceState(CallHandlingMode callHandlingMode) {
        // Returning early skips the message-list scan in getCallHandlingModeMessage when debug
        // logging is off.
        if (!log.isDebugEnabled()) {
            return;
        }

        final StringBuilder sb = new StringBuilder(128);
        sb.append("CES self presence state: ").append(callHandlingMode.getAvailabilityType());

        final String messageId = callHandlingMode.getCallHandlingModeMessage();
        if (!"ACC01ADE5".equals(messageId)) { // this well-known message ID is not logged
            sb.append(", message ID ").append(messageId);
        }

        final String message = getCallHandlingModeMessage(messageId);
        if (message != null) {
            sb.append(", message name \"").append(message).append('"');
        }
        if (callHandlingMode.isSystemAutomaticallyManagesAvailability()) {
            sb.append(", automatic");
        }

        log.debug(sb.toString());
    }

    @Override
    public void modeUpdated() {
        log.debug("modeUpdated start");
        // The cache is refreshed first, so hasPresenceStateChanged in the next step compares
        // against what the engine just reported.
        cachePresenceState();
        checkAndSendCallHandlingModeUpdateRequest();
        // Listeners are called last, so they read the refreshed cache.
        notifyPresenceChangeListeners();
        log.debug("modeUpdated finished");
    }

    /**
     * True when the non-deleted message list is empty.
     */
    private boolean isFirstStatusMessage() {
        final int messageNumber = engine.getMessageHandler().getAllNotDeleted().size();
        log.debug("isFirstStatusMessage : {}", messageNumber);
        return messageNumber <= 0;
    }

    /**
     * Builds a separate CallHandlingMode so the live mode is left untouched. Fields are copied one
     * by one, and availability and message are replaced by the arguments.
     */
    private void prepareCallHandlingMode(CallHandlingAvailabilityType newAvailabilityType, String newStatusMessage) {
        log.debug("prepareCallHandlingMode()");

        final CallHandlingMode mode = getCallHandlingMode();
        if(mode == null) {
            log.debug("ActiveCallHandlingMode is not set!");
            return;
        }

        // Overwrites any earlier pending copy, so only the latest note change is kept.
        activeMode = new CallHandlingMode();
        activeMode.setId(mode.getId());
        activeMode.setName(mode.getName());
        activeMode.setModeType(mode.getModeType());
        activeMode.setLabel(mode.getLabel());
        activeMode.setModeNameForUserDefinedType(mode.getModeNameForUserDefinedType());
        activeMode.setTheActiveMode(mode.isTheActiveMode());
        activeMode.setSystemAutomaticallyManagesAvailability(mode.isSystemAutomaticallyManagesAvailability());
        activeMode.setSilentAlert(mode.isSilentAlert());
        activeMode.setBuiltIn(mode.isBuiltIn());
        activeMode.setHasAdHocChanges(mode.isHasAdHocChanges());
        activeMode.setBaseCallHandlingModeID(mode.getBaseCallHandlingModeID());
        activeMode.setListOfEnabledDeviceIDs(mode.getListOfEnabledDeviceIDs());

        activeMode.setAvailabilityType(newAvailabilityType);
        activeMode.setBlockType(mode.getBlockType());
        activeMode.setCallHandlingModeMessage(newStatusMessage);
        activeMode.setCallHandlingModeMessages(mode.getCallHandlingModeMessages());
        activeMode.setDeliverBridgedCalls(mode.isDeliverBridgedCalls());

        log.debug(activeMode.toDebugString());
    }

    private void checkAndSendCallHandlingModeUpdateRequest() {

        if (activeMode == null) {
            return;
        }

        // Turns the pending note text into a message ID. The result is null until the server lists
        // that text, and until then the note part is not sent.
        final String messageIdToUpdate = getCallHandlingModeMessageId(activeMode.getCallHandlingModeMessage());

        final CallHandlingMode callHandlingMode = getCallHandlingMode();

        String currentPresenceMessage = null;
        try {
            if(callHandlingMode == null) {
                log.warn("checkAndSendCallHandlingModeUpdateRequest getCallHandlingMode() returned null");
                return;
            }
            currentPresenceMessage = callHandlingMode.getCallHandlingModeMessage();
        } catch (RuntimeException e) {
            log.error("checkAndSendCallHandlingModeUpdateRequest caught exception", e);
        }

        // Counts as changed only when both IDs are known and they differ.
        boolean hasMessageChanged = currentPresenceMessage != null
                && messageIdToUpdate != null
                && currentPresenceMessage.equals(messageIdToUpdate) == false;

        boolean hasPresenceStateChanged = hasPresenceStateChanged(activeMode);

        // Example: the pending text resolves to ID m2 while the live mode points at m1. If
        // availability also differs, the live mode gets m2 and the pending availability; otherwise
        // the pending copy is sent with m2. In both cases activeMode is cleared.
        if (messageIdToUpdate != null && hasMessageChanged ) {
            if(hasPresenceStateChanged) {
                callHandlingMode.setCallHandlingModeMessage(messageIdToUpdate);
                callHandlingMode.setAvailabilityType(activeMode.getAvailabilityType());
                engine.sendCallHandlingModeUpdate(callHandlingMode);
            } else {
                activeMode.setCallHandlingModeMessage(messageIdToUpdate);
                engine.sendCallHandlingModeUpdate(activeMode);
            }
            activeMode = null;
        } else if (hasPresenceStateChanged) {
            CallHandlingMode mode = getCallHandlingMode();
            if(mode != null) {
                mode.setAvailabilityType(activeMode.getAvailabilityType());
                engine.sendCallHandlingModeUpdate(mode);
                activeMode = null;
            }
        }
    }

    /**
     * With nothing cached, any non-null mode counts as changed. Otherwise it is changed when the
     * automatic flags differ or, for a manual cached state, when the mode's availability maps to
     * another state. Example: cached BUSY against a system-managed mode gives true.
     */
    private boolean hasPresenceStateChanged(CallHandlingMode mode) {
        if (cachedPresenceState == null) {
            return mode != null;
        }

        return (cachedPresenceState.isAutomatic() != mode.isSystemAutomaticallyManagesAvailability()) ||
                (!cachedPresenceState.isAutomatic() && cachedPresenceState != PresenceState.fromCESPresenceState(mode.getAvailabilityType()));
    }

    @Override
    public int getMaxPresenceNoteLength() {
        // A fixed note limit that does not depend on the engine.
        return MAX_PRESENCE_NOTE_LENGTH;
    }
}
