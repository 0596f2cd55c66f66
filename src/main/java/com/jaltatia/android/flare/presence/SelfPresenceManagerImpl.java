/*
 * Acts as the single SelfPresenceManager for the app and forwards every query and setter to the
 * active delegate. That delegate is a null manager or the SIP, CES or agent manager. When the
 * delegate changes, the old one is detached and disposed, the stored custom presence reminder
 * dismiss time is cleared, and the new one is initialised, attached and announced. Delegate
 * changes are relayed to this class's own listener set. Listeners are also notified when a
 * capability change on a CES, SM or agent server changes availability.
 */
package com.jaltatia.android.flare.presence;

import android.content.Context;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.agent.AgentRegistrationManager;

import dagger.Lazy;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SelfPresenceManagerImpl extends AbstractPresenceManager<SelfPresenceManager> implements SelfPresenceManager, PresenceChangeListener {
    /**
     * Each Lazy creates its delegate only on first selection and returns that same instance
     * whenever it is selected again.
     */
    @Inject
    protected Lazy<SIPSelfPresenceManager> sipSelfPresenceManagerLazy;
    @Inject
    protected Lazy<CESSelfPresenceManager> cesSelfPresenceManagerLazy;
    @Inject
    protected Lazy<AgentSelfPresenceManager> agentSelfPresenceManagerLazy;

    /**
     * Duplicate listeners are ignored. Iteration works on a snapshot, so a listener may add or
     * remove listeners during notification.
     */
    private final Set<PresenceChangeListener> presenceChangeListeners = new CopyOnWriteArraySet<>();

    /**
     * Holds the last availability seen by capabilitiesChanged. It starts at UNKNOWN, so the first
     * relevant check notifies unless the delegate also reports UNKNOWN.
     */
    private SelfPresenceAvailability presenceAvailability = SelfPresenceAvailability.UNKNOWN;

    @Inject
    public SelfPresenceManagerImpl(@ApplicationContext final Context appContext, final Capabilities capabilities, final AgentRegistrationManager agentRegistrationManager) {
        // The base receives a NullSelfPresenceManager as the delegate to use before any real one
        // is chosen.
        super(appContext, capabilities, agentRegistrationManager, new NullSelfPresenceManager());
    }

    @Override
    public List<PresenceState> getAllPresenceStates() {
        // Each call reads the delegate at call time, so results follow whichever manager is active
        // at that moment.
        return activePresenceManager.getAllPresenceStates();
    }

    @Override
    public SelfPresenceAvailability getPresenceAvailability() {
        return activePresenceManager.getPresenceAvailability();
    }

    @Override
    public boolean isPresenceServiceAvailable() {
        return activePresenceManager.isPresenceServiceAvailable();
    }

    @Override
    public boolean isAutomaticPresence() {
        return activePresenceManager.isAutomaticPresence();
    }

    @Override
    public PresenceState getPresenceState() {
        return activePresenceManager.getPresenceState();
    }

    @Override
    public void setPresenceState(final PresenceState newPresenceState) {
        activePresenceManager.setPresenceState(newPresenceState);
    }

    @Override
    public String getPresenceNote() {
        return activePresenceManager.getPresenceNote();
    }

    @Override
    public void setPresenceNote(final String newNote) {
        activePresenceManager.setPresenceNote(newNote);
    }

    @Override
    public int getMaxPresenceNoteLength() {
        return activePresenceManager.getMaxPresenceNoteLength();
    }

    @Override
    public boolean isPresenceNoteSelectable() {
        return activePresenceManager.isPresenceNoteSelectable();
    }

    @Override
    public void addPresenceChangeListener(final PresenceChangeListener listener) {
        // Listeners attach here rather than to a delegate, so they stay registered across delegate
        // switches.
        presenceChangeListeners.add(listener);
    }

    @Override
    public void removePresenceChangeListener(final PresenceChangeListener listener) {
        presenceChangeListeners.remove(listener);
    }

    @Override
    public void onPresenceChanged() {
        // Invoked by the active delegate and relayed to every listener.
        notifyPresenceChangeListeners();
    }

    private void notifyPresenceChangeListeners() {
       for (final PresenceChangeListener listener : presenceChangeListeners) {
           listener.onPresenceChanged();
       }
    }

    @Override
    protected void cleanupPreviousPresenceManager() {
        // Detaching first stops this class from relaying changes raised by the outgoing delegate.
        activePresenceManager.removePresenceChangeListener(this);
        activePresenceManager.dispose();
        PreferencesUtil.clearCustomPresenceReminderDismissTime(preferences);
    }

    @Override
    protected void handleNewPresenceManager() {
        // The delegate is initialised before it is attached. The explicit notification afterwards
        // makes sure listeners re-read after the switch.
        activePresenceManager.init();
        activePresenceManager.addPresenceChangeListener(this);
        notifyPresenceChangeListeners();
    }

    @Override
    protected SelfPresenceManager getPresenceManagerInstance(final PresenceManagerType presenceManagerType) {
        SelfPresenceManager presenceManager;
        switch (presenceManagerType) {
            case NO_PRESENCE_MANAGER:
                // Unlike the other cases, this creates a new null manager on every call.
                presenceManager = new NullSelfPresenceManager();
                break;
            case SIP_PRESENCE_MANAGER:
                presenceManager = sipSelfPresenceManagerLazy.get();
                break;
            case CES_PRESENCE_MANAGER:
                presenceManager = cesSelfPresenceManagerLazy.get();
                break;
            case AGENT_PRESENCE_MANAGER:
                presenceManager = agentSelfPresenceManagerLazy.get();
                break;
            default:
                // Reached only for a type that none of the cases above handles.
                throw new AssertionError("Unexpected fall through in switch statement for " + presenceManagerType);
        }
        return presenceManager;
    }

    @Override
    public void capabilitiesChanged(final Server.ServerType serverType, final Set<Capabilities.Capability> capabilities, final boolean newValue) {
        // The base's handling runs first, so availability is read after it.
        super.capabilitiesChanged(serverType, capabilities, newValue);
        // Other server types never notify from here. For example, an SM change that moves
        // availability from AVAILABLE to UNAVAILABLE_NOT_LOGGED_IN stores the new value and
        // notifies once. A second change with the same result does not notify.
        if (serverType == Server.ServerType.CES || serverType == Server.ServerType.SM || serverType == Server.ServerType.AGENT_SERVER) {
            final SelfPresenceAvailability presenceAvailability = getPresenceAvailability();
            if (this.presenceAvailability != presenceAvailability) {
                this.presenceAvailability = presenceAvailability;
                notifyPresenceChangeListeners();
            }
        }
    }

    // The active delegate is disposed in cleanupPreviousPresenceManager.
    @Override
    public void dispose() { }

    // The active delegate is initialised in handleNewPresenceManager.
    @Override
    public void init() { }
}
