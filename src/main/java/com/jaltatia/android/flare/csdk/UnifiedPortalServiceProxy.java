/*
 * Forwards UnifiedPortalService calls to the current user's service and keeps its own listener
 * set, so callers can hold one object while the service underneath is replaced. instantiateService
 * swaps in a new user's service and registers each remembered listener on it. addListener and
 * removeListener update both the set and any live service. Work methods take lock, call
 * ensureServiceExists, then pass their arguments and completion handlers through unchanged.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration;
import com.jaltatia.clientservices.unifiedportal.GetPortalUserTokenCompletionHandler;
import com.jaltatia.clientservices.unifiedportal.GetResourcesCompletionHandler;
import com.jaltatia.clientservices.unifiedportal.RequestToJoinMeetingCompletionHandler;
import com.jaltatia.clientservices.unifiedportal.SendClientInfoCompletionHandler;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalService;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalServiceListener;
import com.jaltatia.clientservices.user.User;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UnifiedPortalServiceProxy extends AbstractServiceProxy<UnifiedPortalService> implements UnifiedPortalService {

    /**
     * CopyOnWriteArraySet ignores duplicates and iterates over a snapshot, so adding or removing
     * during a registration or notification loop does not throw.
     */
    private final Set<UnifiedPortalServiceListener> listeners = new CopyOnWriteArraySet<>();

    @Inject
    public UnifiedPortalServiceProxy(final UserFactory userFactory) {
        super(userFactory);
    }

    /**
     * When the new user yields a service, every stored listener is registered on it, so clients
     * need not register again after user recreation. If isServiceInstantiated is false afterwards,
     * the loop is skipped and the listeners wait in the set.
     */
    @Override
    protected void instantiateService(final User user) {
        service = user.getUnifiedPortalService();
        if (isServiceInstantiated()) {
            // ensure listeners are added to the service
            for(UnifiedPortalServiceListener listener : listeners) {
                service.addListener(listener);
            }
        }
    }

    @Override
    public void addListener(final UnifiedPortalServiceListener listener) {
        // The listener is stored even when no service exists yet, so a later service still
        // receives it. Adding the same listener twice leaves the set unchanged but forwards it to
        // the live service again.
        listeners.add(listener);
        if (isServiceInstantiated()) {
            service.addListener(listener);
        }
    }

    @Override
    public void removeListener(final UnifiedPortalServiceListener listener) {
        // Once out of the set, the listener is not registered on any later service.
        listeners.remove(listener);
        if (isServiceInstantiated()) {
            service.removeListener(listener);
        }
    }

    @Override
    public boolean isServiceAvailable() {
        lock.lock();
        try {
            // The short-circuit stops service from being dereferenced when none is held, so the
            // answer is false.
            return isServiceInstantiated() && service.isServiceAvailable();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void getResources(UnifiedPortalConfiguration unifiedPortalConfiguration, GetResourcesCompletionHandler completionHandler) {
        // lock is held from ensureServiceExists through the delegated call, so other code taking
        // lock cannot interleave between the check and the call.
        lock.lock();
        try {
            ensureServiceExists();
            service.getResources(unifiedPortalConfiguration, completionHandler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void getResources(UnifiedPortalConfiguration unifiedPortalConfiguration, String conferenceId, GetResourcesCompletionHandler completionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.getResources(unifiedPortalConfiguration, conferenceId, completionHandler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void requestToJoinMeeting(UnifiedPortalConfiguration unifiedPortalConfiguration, String conferenceId, String userName, boolean presentationOnlyMode, String callbackNumber, String conferencePasscode, RequestToJoinMeetingCompletionHandler requestToJoinMeetingCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.requestToJoinMeeting(unifiedPortalConfiguration, conferenceId, userName, presentationOnlyMode, callbackNumber, conferencePasscode, requestToJoinMeetingCompletionHandler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void getPortalUserToken(UnifiedPortalConfiguration unifiedPortalConfiguration, GetPortalUserTokenCompletionHandler getPortalUserTokenCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.getPortalUserToken(unifiedPortalConfiguration, getPortalUserTokenCompletionHandler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void getPortalUserToken(UnifiedPortalConfiguration unifiedPortalConfiguration, String conferenceId, GetPortalUserTokenCompletionHandler getPortalUserTokenCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.getPortalUserToken(unifiedPortalConfiguration, conferenceId, getPortalUserTokenCompletionHandler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void sendClientInfo(UnifiedPortalConfiguration unifiedPortalConfiguration, String clientName, String clientVersion, SendClientInfoCompletionHandler sendClientInfoCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.sendClientInfo(unifiedPortalConfiguration, clientName, clientVersion, sendClientInfoCompletionHandler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    protected void notifyListenersServiceUnavailable() {
        // Walks the proxy's own set, so listeners added before the current service existed are
        // told too; the current service reference is passed as the source.
        for (final UnifiedPortalServiceListener listener : listeners) {
            listener.onUnifiedPortalServiceUnavailable(service);
        }
    }
}
