/*
 * Exposes the presence service through one injectable object that works both before and after a
 * delegate exists. Listener registrations are kept in a proxy-side set and replayed by
 * instantiateService onto each new delegate. Most other calls take the inherited lock, run
 * ensureServiceExists and forward to the delegate. Self presence, note length, configuration and
 * capability queries instead return a fallback when no usable delegate is present.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceAccessControlList;
import com.jaltatia.clientservices.presence.PresenceListSubscription;
import com.jaltatia.clientservices.presence.PresenceService;
import com.jaltatia.clientservices.presence.PresenceServiceListener;
import com.jaltatia.clientservices.presence.PresenceState;
import com.jaltatia.clientservices.user.User;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PresenceServiceProxy extends AbstractServiceProxy<PresenceService> implements PresenceService {
    /**
     * Proxy-side listener record; CopyOnWriteArraySet ignores duplicates and lets
     * instantiateService iterate a snapshot.
     */
    private final Set<PresenceServiceListener> listeners = new CopyOnWriteArraySet<>();

    @Inject
    public PresenceServiceProxy(UserFactory userFactory) {
        super(userFactory);
    }

    /**
     * Records the listener first and then attaches it to any existing delegate, without taking the
     * lock. The order is the reverse of MessagingServiceProxy.addListener.
     */
    @Override
    public void addListener(PresenceServiceListener listener) {
        listeners.add(listener);
        if (isServiceInstantiated()) {
            service.addListener(listener);
        }
    }

    /**
     * Drops the listener from the set before detaching it from the delegate, so a delegate
     * installed in between does not have it replayed.
     */
    @Override
    public void removeListener(PresenceServiceListener listener) {
        listeners.remove(listener);
        if (isServiceInstantiated()) {
            service.removeListener(listener);
        }
    }

    /**
     * Under the lock, returns false when no delegate is instantiated, else the delegate's answer.
     * The capability getters below call this while already holding the lock.
     */
    @Override
    public boolean isServiceAvailable() {
        lock.lock();
        try {
            if (isServiceInstantiated() && service.isServiceAvailable()) {
                return true;
            }
            return false;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isServiceConfigured() {
        lock.lock();
        try {
            if (isServiceInstantiated() && service.isServiceConfigured()) {
                return true;
            }
            return false;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Without a delegate this returns a freshly constructed Presence on each call instead of
     * reaching ensureServiceExists; the proxy keeps no reference to it.
     */
    @Override
    public Presence getSelfPresence() {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getSelfPresence() : new Presence();
        } finally {
            lock.unlock();
        }
    }

    /**
     * From here the methods need a delegate: they run ensureServiceExists under the lock and
     * return the delegate's value with no fallback.
     */
    @Override
    public PresenceAccessControlList getPresenceAccessControlList() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getPresenceAccessControlList();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void publishPresence(Presence presence) {
        lock.lock();
        try {
            ensureServiceExists();
            service.publishPresence(presence);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public PresenceListSubscription createPresenceListSubscription() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.createPresenceListSubscription();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void removePresenceListSubscription(PresenceListSubscription presenceListSubscription) {
        lock.lock();
        try {
            ensureServiceExists();
            service.removePresenceListSubscription(presenceListSubscription);
        } finally {
            lock.unlock();
        }
    }

    /**
     * The seconds value is forwarded with no range check in the proxy. The proxy does not keep it,
     * so it is not reapplied when instantiateService installs a new delegate.
     */
    @Override
    public void setAutoAwayTimeout(long autoAwayTimeoutInSeconds) {
        lock.lock();
        try {
            ensureServiceExists();
            service.setAutoAwayTimeout(autoAwayTimeoutInSeconds);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public long getAutoAwayTimeout() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getAutoAwayTimeout();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void setSendAllCallsOnDoNotDisturb(boolean enabled) {
        lock.lock();
        try {
            ensureServiceExists();
            service.setSendAllCallsOnDoNotDisturb(enabled);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean getSendAllCallsOnDoNotDisturb() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getSendAllCallsOnDoNotDisturb();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Replaces the delegate with the user's presence service; if isServiceInstantiated rejects it,
     * the listeners stay only in the set.
     */
    @Override
    protected void instantiateService(User user) {
        service = user.getPresenceService();

        // Attach listeners that were registered before the service existed
        if (isServiceInstantiated()) {
            for (PresenceServiceListener listener : listeners) {
                service.addListener(listener);
            }
        }
    }

    /**
     * Falls back to 0 when no delegate is instantiated instead of calling ensureServiceExists.
     */
    @Override
    public int getPresenceNoteMaxTextLength() {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getPresenceNoteMaxTextLength() : 0;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Gated on isServiceAvailable, which is stricter than being instantiated: an instantiated but
     * unavailable delegate also yields getCapabilityForNoUserCase().
     */
    @Override
    public Capability getPresenceAccessControlListCapability() {
        lock.lock();
        try {
            return isServiceAvailable() ? service.getPresenceAccessControlListCapability() : getCapabilityForNoUserCase();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getAutomaticModeCapability() {
        lock.lock();
        try {
            return isServiceAvailable() ? service.getAutomaticModeCapability() : getCapabilityForNoUserCase();
        } finally {
            lock.unlock();
        }
    }

    /**
     * The state sets are returned as the delegate provides them; the proxy does not copy them.
     */
    @Override
    public Set<PresenceState> getAutomaticPresenceStates() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getAutomaticPresenceStates();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Set<PresenceState> getManualPresenceStates() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getManualPresenceStates();
        } finally {
            lock.unlock();
        }
    }
}
