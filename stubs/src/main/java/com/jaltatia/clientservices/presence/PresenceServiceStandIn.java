// Stand-in for the client SDK's presence service (presence server): in-memory, see README.
//
// Constructed by the user: new PresenceServiceStandIn(presenceConfiguration, selfAddress), with the
// user's PresenceConfiguration (may be null: presence not configured) and the user's own address
// (for example the SIP user id). The user calls setServiceAvailable(true) when it has registered
// and setServiceAvailable(false) when it stops.
package com.jaltatia.clientservices.presence;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.common.StandInCallbacks;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The user's self presence as the presence server keeps it: the app publishes a presence with the
 * options it sets (1: the manual state, 4: the note); the server applies them, answers
 * onPresencePublishSuccessful and then sends the new self presence (onSelfPresenceReceived). In
 * automatic mode (manual state UNSPECIFIED) the server derives the overall state while the service
 * is available: ON_A_CALL while a call of the user is connected, AWAY once the user has been idle
 * for the away timeout, else AVAILABLE. The self presence is known to the server under the user's address, so contacts with
 * that address report it ({@link PresenceDirectoryStandIn}).
 * <p>
 * Run controls: {@link #setPublishFailure} makes publishing fail, {@link #setAccessControlFailure}
 * makes allowing and blocking watchers fail; {@link #receiveWatcherRequest} delivers a request of
 * someone to watch the user's presence.
 */
public class PresenceServiceStandIn implements PresenceService {
    /** Longest note the stand-in server keeps. */
    static final int PRESENCE_NOTE_MAX_LENGTH = 255;
    /** Option bits of {@link Presence#getSupportedOptions()} the server applies. */
    private static final int OPTION_MANUAL_STATE = 1;
    private static final int OPTION_NOTE = 4;

    private static volatile String publishFailure;
    private static volatile PresenceError accessControlFailure;
    private static volatile PresenceServiceStandIn current;

    private final PresenceConfiguration configuration;
    private final String selfAddress;
    private final CopyOnWriteArraySet<PresenceServiceListener> listeners = new CopyOnWriteArraySet<>();
    private final AccessControlList accessControlList = new AccessControlList();
    private final Presence selfPresence = new Presence();
    private volatile boolean available;
    private volatile long autoAwayTimeout;
    private volatile boolean sendAllCallsOnDoNotDisturb;
    private volatile boolean onCall;
    private volatile int idleMinutes;

    public PresenceServiceStandIn(PresenceConfiguration configuration, String selfAddress) {
        this.configuration = configuration;
        this.selfAddress = selfAddress;
        if (configuration != null) {
            autoAwayTimeout = configuration.getAwayTimeout();
            sendAllCallsOnDoNotDisturb = configuration.getSendAllCallsOnDoNotDisturb();
        }
        selfPresence.setOverallState(PresenceState.OFFLINE);
        current = this;
    }

    /** Run control: later publishes fail with this reason (null: they succeed). */
    public static void setPublishFailure(String reason) {
        publishFailure = reason;
    }

    /** Run control: later allow/block requests fail with this error (null: they succeed). */
    public static void setAccessControlFailure(PresenceError error) {
        accessControlFailure = error;
    }

    /** Run control: someone at this address asks to watch the user's presence. */
    public static void receiveWatcherRequest(String address, String displayName) {
        PresenceServiceStandIn service = current;
        if (service != null) {
            service.accessControlList.receiveRequest(new PresenceWatcher(address, displayName));
        }
    }

    /** Run control: the user's device reports no activity for this many minutes (0: active again). */
    public static void reportIdle(int minutes) {
        if (current != null) {
            current.derive(current.onCall, minutes);
        }
    }

    /** Called by the user: whether a call of the user is connected (established or held); a call is activity. */
    public void setOnCall(boolean connected) {
        derive(connected, connected ? 0 : idleMinutes);
    }

    /** The automatic presence derived anew from the user's calls and idleness, sent to the user and the directory. */
    private void derive(boolean connected, int idle) {
        if (onCall == connected && idleMinutes == idle) {
            return;
        }
        onCall = connected;
        idleMinutes = idle;
        final Presence self = updateOverallState();
        if (available) {
            StandInCallbacks.post(() -> {
                for (PresenceServiceListener listener : listeners) {
                    listener.onSelfPresenceReceived(PresenceServiceStandIn.this, new Presence(self));
                }
            });
            publishToDirectory(self);
        }
    }

    /** Called by the user: the presence server is reachable (or no longer). */
    public void setServiceAvailable(final boolean nowAvailable) {
        if (available == nowAvailable) {
            return;
        }
        available = nowAvailable;
        final Presence self = updateOverallState();
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (PresenceServiceListener listener : listeners) {
                    if (nowAvailable) {
                        listener.onPresenceServiceAvailable(PresenceServiceStandIn.this);
                        listener.onSelfPresenceReceived(PresenceServiceStandIn.this, new Presence(self));
                    } else {
                        listener.onPresenceServiceUnavailable(PresenceServiceStandIn.this);
                    }
                }
            }
        });
        publishToDirectory(self);
    }

    /** Recomputes the overall state, tells the directory, and returns a copy of the self presence. */
    private Presence updateOverallState() {
        Presence copy;
        synchronized (selfPresence) {
            PresenceState manual = selfPresence.getManualState();
            if (!available) {
                selfPresence.setOverallState(PresenceState.OFFLINE);
            } else if (manual == null || manual == PresenceState.UNSPECIFIED) {
                // the away timeout is in milliseconds, as the app's configuration gives it
                selfPresence.setOverallState(onCall ? PresenceState.ON_A_CALL : autoAwayTimeout > 0
                        && idleMinutes * 60_000L >= autoAwayTimeout ? PresenceState.AWAY : PresenceState.AVAILABLE);
            } else {
                selfPresence.setOverallState(manual);
            }
            copy = new Presence(selfPresence);
        }
        return copy;
    }

    /** Tells the presence server's directory the self presence now known (after the app's own callbacks). */
    private void publishToDirectory(final Presence self) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                PresenceDirectoryStandIn.setPresence(selfAddress, available ? self : null);
            }
        });
    }

    @Override
    public void addListener(PresenceServiceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(PresenceServiceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isServiceAvailable() {
        return available;
    }

    @Override
    public boolean isServiceConfigured() {
        return configuration != null && configuration.isEnabled();
    }

    @Override
    public Presence getSelfPresence() {
        synchronized (selfPresence) {
            return new Presence(selfPresence);
        }
    }

    @Override
    public void publishPresence(final Presence presence) {
        final String failure = publishFailure != null ? publishFailure
                : !available ? "Presence service is not available" : null;
        if (failure != null) {
            StandInCallbacks.post(new Runnable() {
                @Override
                public void run() {
                    for (PresenceServiceListener listener : listeners) {
                        listener.onPresencePublishFailed(PresenceServiceStandIn.this, presence, failure);
                    }
                }
            });
            return;
        }
        idleMinutes = 0; // publishing is the user's activity
        synchronized (selfPresence) {
            int options = presence.getSupportedOptions();
            if ((options & OPTION_MANUAL_STATE) != 0) {
                selfPresence.setManualState(presence.getManualState());
            }
            if ((options & OPTION_NOTE) != 0) {
                String note = presence.getNote() == null ? "" : presence.getNote();
                selfPresence.setNote(note.length() > PRESENCE_NOTE_MAX_LENGTH ? note.substring(0, PRESENCE_NOTE_MAX_LENGTH) : note);
            }
            selfPresence.setSupportedOptions(selfPresence.getSupportedOptions() | options);
        }
        final Presence self = updateOverallState();
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (PresenceServiceListener listener : listeners) {
                    listener.onPresencePublishSuccessful(PresenceServiceStandIn.this, presence);
                }
                for (PresenceServiceListener listener : listeners) {
                    listener.onSelfPresenceReceived(PresenceServiceStandIn.this, new Presence(self));
                }
            }
        });
        publishToDirectory(self);
    }

    @Override
    public PresenceAccessControlList getPresenceAccessControlList() {
        return accessControlList;
    }

    @Override
    public PresenceListSubscription createPresenceListSubscription() {
        return new PresenceListSubscription() {
        };
    }

    @Override
    public void removePresenceListSubscription(PresenceListSubscription presenceListSubscription) {
    }

    @Override
    public void setAutoAwayTimeout(long autoAwayTimeoutInSeconds) {
        autoAwayTimeout = autoAwayTimeoutInSeconds;
    }

    @Override
    public long getAutoAwayTimeout() {
        return autoAwayTimeout;
    }

    @Override
    public void setSendAllCallsOnDoNotDisturb(boolean enabled) {
        sendAllCallsOnDoNotDisturb = enabled;
    }

    @Override
    public boolean getSendAllCallsOnDoNotDisturb() {
        return sendAllCallsOnDoNotDisturb;
    }

    @Override
    public int getPresenceNoteMaxTextLength() {
        return PRESENCE_NOTE_MAX_LENGTH;
    }

    private Capability whenAvailable() {
        return available ? new Capability() : new Capability(CapabilityDenialReason.INVALID_STATE);
    }

    @Override
    public Capability getPresenceAccessControlListCapability() {
        return whenAvailable();
    }

    @Override
    public Capability getAutomaticModeCapability() {
        return whenAvailable();
    }

    /** The states the server may compute in automatic mode. */
    @Override
    public Set<PresenceState> getAutomaticPresenceStates() {
        return Collections.unmodifiableSet(EnumSet.of(PresenceState.AVAILABLE, PresenceState.ON_A_CALL, PresenceState.AWAY, PresenceState.OFFLINE));
    }

    /** The states the user may choose. */
    @Override
    public Set<PresenceState> getManualPresenceStates() {
        return Collections.unmodifiableSet(EnumSet.of(PresenceState.AVAILABLE, PresenceState.BUSY, PresenceState.AWAY,
                PresenceState.DO_NOT_DISTURB, PresenceState.OUT_OF_OFFICE, PresenceState.OFFLINE));
    }

    /** Who may watch the user's presence: requests come in, the app allows or blocks. */
    private final class AccessControlList implements PresenceAccessControlList {
        private final Set<PresenceWatcher> allowed = new LinkedHashSet<>();
        private final Set<PresenceWatcher> blocked = new LinkedHashSet<>();
        private final CopyOnWriteArraySet<PresenceAccessControlListener> aclListeners = new CopyOnWriteArraySet<>();
        private final CopyOnWriteArraySet<PresenceWatcherRequestListener> requestListeners = new CopyOnWriteArraySet<>();

        /** No policy values are known to the app, so none is reported. */
        @Override
        public PresenceACLPolicy getPresenceACLPolicy() {
            return null;
        }

        @Override
        public synchronized Set<PresenceWatcher> getAllowedPresenceWatchers() {
            return new LinkedHashSet<>(allowed);
        }

        @Override
        public synchronized Set<PresenceWatcher> getBlockedPresenceWatchers() {
            return new LinkedHashSet<>(blocked);
        }

        /** The error for an allow/block request now, or null. */
        private PresenceError refusal() {
            return accessControlFailure != null ? accessControlFailure : available ? null : PresenceError.INVALID_STATE;
        }

        private void refuse(final PresenceCompletionHandler completionHandler, final PresenceError error) {
            StandInCallbacks.post(new Runnable() {
                @Override
                public void run() {
                    if (completionHandler != null) {
                        completionHandler.onError(new PresenceException(error));
                    }
                }
            });
        }

        @Override
        public void allowPresenceWatcher(PresenceWatcher presenceWatcher, PresenceCompletionHandler completionHandler) {
            PresenceError error = refusal();
            if (error != null) {
                refuse(completionHandler, error);
                return;
            }
            synchronized (this) {
                blocked.remove(presenceWatcher);
                allowed.add(presenceWatcher);
            }
            rulesChanged(completionHandler);
        }

        @Override
        public void blockPresenceWatcher(PresenceWatcher presenceWatcher, PresenceCompletionHandler completionHandler) {
            PresenceError error = refusal();
            if (error != null) {
                refuse(completionHandler, error);
                return;
            }
            synchronized (this) {
                allowed.remove(presenceWatcher);
                blocked.add(presenceWatcher);
            }
            rulesChanged(completionHandler);
        }

        private void rulesChanged(final PresenceCompletionHandler completionHandler) {
            final Set<PresenceWatcher> nowAllowed = getAllowedPresenceWatchers();
            final Set<PresenceWatcher> nowBlocked = getBlockedPresenceWatchers();
            StandInCallbacks.post(new Runnable() {
                @Override
                public void run() {
                    if (completionHandler != null) {
                        completionHandler.onSuccess();
                    }
                    for (PresenceAccessControlListener listener : aclListeners) {
                        listener.onPresenceAccessControlRulesChanged(AccessControlList.this, nowAllowed, nowBlocked);
                    }
                }
            });
        }

        void receiveRequest(final PresenceWatcher watcher) {
            StandInCallbacks.post(new Runnable() {
                @Override
                public void run() {
                    for (PresenceWatcherRequestListener listener : requestListeners) {
                        listener.onPresenceWatcherRequestReceived(AccessControlList.this, watcher);
                    }
                }
            });
        }

        @Override
        public void addPresenceAccessControlListener(PresenceAccessControlListener listener) {
            aclListeners.add(listener);
        }

        @Override
        public void removePresenceAccessControlListener(PresenceAccessControlListener listener) {
            aclListeners.remove(listener);
        }

        @Override
        public void addPresenceWatcherRequestListener(PresenceWatcherRequestListener listener) {
            requestListeners.add(listener);
        }

        @Override
        public void removePresenceWatcherRequestListener(PresenceWatcherRequestListener listener) {
            requestListeners.remove(listener);
        }
    }
}
