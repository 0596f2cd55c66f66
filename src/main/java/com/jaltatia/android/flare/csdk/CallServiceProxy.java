/*
 * Presents the current user's call service behind one long-lived object and tells interested
 * parties when that service comes and goes. It keeps two listener sets: call listeners, which are
 * forwarded to the live service and replayed onto each new one, and availability listeners, which
 * only this proxy calls. instantiateService attaches the call listeners first and then fires
 * onCallServiceAvailable; notifyListenersServiceUnavailable fires onCallServiceUnavailable.
 * Queries and call creation take the base class lock and go through ensureServiceExists, while
 * capability getters fall back to the no-user capability.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCreationInfo;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallServiceListener;
import com.jaltatia.clientservices.call.CallType;
import com.jaltatia.clientservices.call.LineAppearance;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.user.User;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CallServiceProxy extends AbstractServiceProxy<CallService> implements VariableAvailabilityCallService {

    /**
     * Call listeners remembered across user changes. The copy-on-write set drops duplicates and
     * lets the replay loop walk a snapshot.
     */
    private final Set<CallServiceListener> listeners = new CopyOnWriteArraySet<CallServiceListener>();

    /**
     * Availability listeners live only here and are never passed to the underlying service.
     */
    private final Set<CallServiceAvailabilityListener> availabilityListeners = new CopyOnWriteArraySet<CallServiceAvailabilityListener>();

    @Inject
    public CallServiceProxy(UserFactory userFactory) {
        super(userFactory);
    }

    @Override
    public void addListener(CallServiceListener callServiceListener) {
        // Stored even when no service exists, so instantiateService can attach it once one does.
        listeners.add(callServiceListener);
        if (isServiceInstantiated()) {
            service.addListener(callServiceListener);
        }
    }

    @Override
    public void removeListener(CallServiceListener callServiceListener) {
        listeners.remove(callServiceListener);
        if (isServiceInstantiated()) {
            service.removeListener(callServiceListener);
        }
    }

    @Override
    public void addCallServiceAvailabilityListener(CallServiceAvailabilityListener callServiceAvailabilityListener) {
        // Registering triggers no callback. A listener added while the service is already up only
        // hears of the next change, so callers should check isServiceAvailable themselves.
        availabilityListeners.add(callServiceAvailabilityListener);
    }

    @Override
    public void removeCallServiceAvailabilityListener(CallServiceAvailabilityListener callServiceAvailabilityListener) {
        availabilityListeners.remove(callServiceAvailabilityListener);
    }

    @Override
    public List<LineAppearance> getLineAppearances() {
        lock.lock();
        try {
            // Operations that return calls or call state rely on ensureServiceExists and have no
            // fallback value; the service is reached only if that check returns normally.
            ensureServiceExists();
            return service.getLineAppearances();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Call getActiveCall() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getActiveCall();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Collection<Call> getCalls() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getCalls();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Collection<Call> getIgnoredCalls() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getIgnoredCalls();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Call createCall() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.createCall();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Call createCall(CallCreationInfo callCreationInfo) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.createCall(callCreationInfo);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean hasHeldCall() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.hasHeldCall();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean hasInitiatingCall() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.hasInitiatingCall();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getVideoCapability() {
        lock.lock();
        try {
            // Capabilities can be asked for without a user: when isServiceAvailable is false, the
            // base class's no-user capability is returned and the service is not touched.
            return isServiceAvailable() ? service.getVideoCapability() : getCapabilityForNoUserCase();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getVideoCapability(CallType callType) {
        lock.lock();
        try {
            return isServiceAvailable() ? service.getVideoCapability(callType) : getCapabilityForNoUserCase();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getVoIPCallingCapability() {
        lock.lock();
        try {
            return isServiceAvailable() ? service.getVoIPCallingCapability() : getCapabilityForNoUserCase();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getVoIPCallingCapability(CallType callType) {
        lock.lock();
        try {
            return isServiceAvailable() ? service.getVoIPCallingCapability(callType) : getCapabilityForNoUserCase();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isAutoAnswerAdministered() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.isAutoAnswerAdministered();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public List<String> getEmergencyNumbers() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getEmergencyNumbers();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getCreateCallCapability(CallCreationInfo callCreationInfo) {
        lock.lock();
        try {
            // Uses the same fallback as the other capability getters, so without a service the
            // answer is the no-user capability whatever the creation info holds.
            return isServiceAvailable() ? service.getCreateCallCapability(callCreationInfo) : getCapabilityForNoUserCase();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public String applyDialingRulesForEC500(String number) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.applyDialingRulesForEC500(number);
        } finally {
            lock.unlock();
        }
    }

    @Override
    protected void instantiateService(User user) {
        // The new user's service replaces the old one. Listeners are replayed and availability
        // announced only if the base class reports it instantiated, so a user without a call
        // service produces no available callback.
        service = user.getCallService();
        if (isServiceInstantiated()) {
            for (CallServiceListener listener : listeners) {
                service.addListener(listener);
            }
            // Runs after the replay, so availability listeners see a service already wired to
            // every remembered call listener.
            notifyListenersServiceAvailable();
        }
    }

    @Override
    public boolean isServiceAvailable() {
        // Availability here means nothing more than an instantiated service.
        return isServiceInstantiated();
    }

    private void notifyListenersServiceAvailable() {
        // Callbacks run one after another on the calling thread, and a listener that throws stops
        // the rest from being told.
        for (CallServiceAvailabilityListener listener : availabilityListeners) {
            listener.onCallServiceAvailable();
        }
    }

    @Override
    protected void notifyListenersServiceUnavailable() {
        // Only availability listeners are told; the call listener set is left as it is for the
        // next service.
        for (CallServiceAvailabilityListener listener : availabilityListeners) {
            listener.onCallServiceUnavailable();
        }
    }
}
