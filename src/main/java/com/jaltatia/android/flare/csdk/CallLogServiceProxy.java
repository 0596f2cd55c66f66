/*
 * Stands in for the call-log service of whichever user is current, so callers can keep one object
 * across sign-ins. Listeners are kept in a local set. instantiateService pushes them onto each new
 * service, and notifyListenersServiceUnavailable takes them off the old one while leaving them in
 * the set, so the next user's service gets them again. Each call-log operation takes the base
 * class lock. It forwards to the service when one is instantiated, and otherwise logs a warning
 * and returns a neutral value: nothing, null, an empty list or the no-user capability.
 * markAllCallLogsAsRead differs by going through ensureServiceExists.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.calllog.CallLogActionType;
import com.jaltatia.clientservices.calllog.CallLogAddressSourceType;
import com.jaltatia.clientservices.calllog.CallLogCompletionHandler;
import com.jaltatia.clientservices.calllog.CallLogItem;
import com.jaltatia.clientservices.calllog.CallLogParticipant;
import com.jaltatia.clientservices.calllog.CallLogService;
import com.jaltatia.clientservices.calllog.CallLogServiceListener;
import com.jaltatia.clientservices.calllog.CallLogSourceType;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.user.User;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CallLogServiceProxy extends AbstractServiceProxy<CallLogService> implements CallLogService {

    private final Logger log = LoggerFactory.getLogger(CallLogServiceProxy.class);

    /**
     * Listeners remembered across service changes. The copy-on-write set ignores a duplicate add,
     * and the loops below walk a snapshot, so another thread may add or remove while they iterate.
     */
    private final Set<CallLogServiceListener> listeners = new CopyOnWriteArraySet<CallLogServiceListener>();

    @Inject
    public CallLogServiceProxy(UserFactory userFactory) {
        super(userFactory);
    }

    @Override
    protected void instantiateService(User user) {
        // Replaces whatever service was held with the new user's one. The loop runs only if the
        // base class then reports it instantiated; it attaches every remembered listener,
        // including ones added while no user existed.
        service = user.getCallLogService();
        if (isServiceInstantiated()) {
            for (CallLogServiceListener listener : listeners) {
                service.addListener(listener);
            }
        }
    }

    @Override
    public void addListener(CallLogServiceListener callLogServiceListener) {
        // The set is updated first and unconditionally, so a listener added before any user exists
        // is not lost; instantiateService attaches it later.
        listeners.add(callLogServiceListener);
        if (isServiceInstantiated()) {
            service.addListener(callLogServiceListener);
        }
    }

    @Override
    public void removeListener(CallLogServiceListener callLogServiceListener) {
        // Taking the listener out of the set stops it being reattached to a future service; the
        // live service is told only if one is instantiated.
        listeners.remove(callLogServiceListener);
        if (isServiceInstantiated()) {
            service.removeListener(callLogServiceListener);
        }
    }

    @Override
    public void resynchronizeCallLogs(CallLogCompletionHandler completionHandler) {
        // The lock is held across both the check and the call, so other holders of the lock cannot
        // swap the service between them. Without a service, only a warning is logged and the
        // completion handler is never called.
        lock.lock();
        try {
            if (isServiceInstantiated()) {
                service.resynchronizeCallLogs(completionHandler);
            } else {
                log.warn("resynchronizeCallLogs, service is not available");
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void removeCallLogs(List<CallLogItem> callLogItemsToRemove, CallLogCompletionHandler completionHandler) {
        lock.lock();
        try {
            if (isServiceInstantiated()) {
                // The list and handler go to the service as given; without a service the request
                // is dropped with a warning, as in resynchronizeCallLogs.
                service.removeCallLogs(callLogItemsToRemove, completionHandler);
            } else {
                log.warn("removeCallLogs, service is not available");
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void removeAllCallLogs(CallLogCompletionHandler completionHandler) {
        lock.lock();
        try {
            if (isServiceInstantiated()) {
                service.removeAllCallLogs(completionHandler);
            } else {
                log.warn("removeAllCallLogs, service is not available");
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void markAllCallLogsAsRead(CallLogCompletionHandler completionHandler) {
        lock.lock();
        try {
            // Unlike the neighbouring operations there is no warning branch: ensureServiceExists
            // decides what happens without a service, and the forwarding call runs only if it
            // returns normally.
            ensureServiceExists();
            service.markAllCallLogsAsRead(completionHandler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void addCallLogs(List<CallLogItem> callLogItemsToAdd, CallLogCompletionHandler completionHandler) {
        lock.lock();
        try {
            if (isServiceInstantiated()) {
                service.addCallLogs(callLogItemsToAdd, completionHandler);
            } else {
                log.warn("addCallLogs, service is not available");
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public CallLogItem createCallLogItem(String callId, String localAddress, String remoteAddress, Date startTime, Date endTime, CallLogSourceType adapterType, CallLogActionType action, boolean answered, boolean isRead, boolean isActive, List<CallLogParticipant> participants, List<CallLogItem> consultCalls, Map<String, String> adapterFields) {
        lock.lock();
        try {
            if (isServiceInstantiated()) {
                // All thirteen arguments pass through unchanged, and the item itself is built by
                // the service.
                return service.createCallLogItem(callId, localAddress, remoteAddress, startTime, endTime, adapterType, action, answered, isRead, isActive, participants, consultCalls, adapterFields);
            } else {
                log.warn("createCallLogItem, service is not available");
            }
        } finally {
            lock.unlock();
        }
        // Reached only when no service was instantiated, after finally has released the lock, so
        // callers must handle a null item.
        return null;
    }

    @Override
    public CallLogParticipant createCallLogRemoteParticipant(String callId, String displayName, String uri, Date srcTime, Date endTime, boolean isActive, CallLogAddressSourceType addressSrcType) {
        lock.lock();
        try {
            if (isServiceInstantiated()) {
                return service.createCallLogRemoteParticipant(callId, displayName, uri, srcTime, endTime, isActive, addressSrcType);
            } else {
                log.warn("createCallLogRemoteParticipant, service is not available");
            }
        } finally {
            lock.unlock();
        }
        // Null, rather than a placeholder participant, is what signals that no service was
        // available.
        return null;
    }

    @Override
    public List<CallLogItem> getCallLogs() {
        lock.lock();
        try {
            // Without a service this returns the shared immutable empty list, so callers can
            // iterate over it but must not add to it.
            return isServiceInstantiated() ? service.getCallLogs() : Collections.<CallLogItem>emptyList();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getNetworkCallLogsCapability() {
        lock.lock();
        try {
            // Every capability getter below has this shape: the service's answer when one exists,
            // otherwise the base class's no-user capability with a warning logged.
            final Capability capability;
            if (isServiceInstantiated()) {
                capability = service.getNetworkCallLogsCapability();
            } else {
                log.warn("Service is unavailable, getNetworkCallLogsCapability");
                capability = getCapabilityForNoUserCase();
            }
            return capability;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getAddCallLogsCapability() {
        lock.lock();
        try {
            final Capability capability;
            if (isServiceInstantiated()) {
                capability = service.getAddCallLogsCapability();
            } else {
                log.warn("Service is unavailable, getAddCallLogsCapability");
                capability = getCapabilityForNoUserCase();
            }
            return capability;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getRemoveCallLogsCapability() {
        lock.lock();
        try {
            final Capability capability;
            if (isServiceInstantiated()) {
                capability = service.getRemoveCallLogsCapability();
            } else {
                log.warn("Service is unavailable, getRemoveCallLogsCapability");
                capability = getCapabilityForNoUserCase();
            }
            return capability;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getMarkCallLogsAsReadCapability() {
        lock.lock();
        try {
            final Capability capability;
            if (isServiceInstantiated()) {
                capability = service.getMarkCallLogsAsReadCapability();
            } else {
                log.warn("Service is unavailable, getMarkCallLogsAsReadCapability");
                capability = getCapabilityForNoUserCase();
            }
            return capability;
        } finally {
            lock.unlock();
        }
    }

    @Override
    protected void notifyListenersServiceUnavailable() {
        // Only detaches listeners from the outgoing service. They stay in the set so
        // instantiateService can attach them to the next one, and no listener is called back here.
        if (isServiceInstantiated()) {
            for (CallLogServiceListener listener : listeners) {
                service.removeListener(listener);
            }
        }
    }
}
