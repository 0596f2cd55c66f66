package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.pushnotification.PushNotificationCompletionHandler;
import com.jaltatia.clientservices.pushnotification.PushNotificationService;
import com.jaltatia.clientservices.pushnotification.PushNotificationServiceListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.user.ServiceStatus;
import com.jaltatia.clientservices.user.User;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

/**
 * Proxy for {@link PushNotificationService} which maintains references to the listeners associated with
 * the service. This allows the listeners to stay associated with the service even when the service
 * itself is recreated due to user recreation. This class also adapts the responses to reflect
 * the fact that in real life, the service instance will change but here we do not.
 */
@SuppressWarnings({"WeakerAccess"})
public class PushNotificationServiceProxy extends AbstractServiceProxy<PushNotificationService> implements PushNotificationService {

    private final Logger log = LoggerFactory.getLogger(PushNotificationServiceProxy.class);
    // Copy-on-write so listeners can be added or removed while instantiateService iterates them on
    // another thread, without a ConcurrentModificationException.
    private final Set<PushNotificationServiceListener> listeners = new CopyOnWriteArraySet<>();

    @Inject
    protected PushNotificationServiceProxy(final UserFactory userFactory) {
        super(userFactory);
        // note that just in case a user already exists when the proxy is created, instantiate
        // the service too.
        final User user = userFactory.getUser();
        if(user != null) {
            service = user.getPushNotificationService();
        }
    }

    @Override
    protected void instantiateService(final User user) {
        // Called on each user recreation; the new service starts with no listeners, so every
        // stored listener is attached again here.
        service = user.getPushNotificationService();
        if (isServiceInstantiated()) {
            // ensure the listeners are added to the service
            for (final PushNotificationServiceListener listener : listeners) {
                service.addListener(listener);
            }
        }
    }

    @Override
    public void addListener(final PushNotificationServiceListener listener) {
        // The listener is stored even with no service yet, so it is attached once a user is
        // created.
        listeners.add(listener);
        if (isServiceInstantiated()) {
            service.addListener(listener);
        }
    }

    @Override
    public void removeListener(final PushNotificationServiceListener listener) {
        // Removed from the stored set as well, so a later user recreation does not attach it
        // again.
        listeners.remove(listener);
        if (isServiceInstantiated()) {
            service.removeListener(listener);
        }
    }

    @Override
    public ServiceStatus getTelephonyEventServiceStatus() {
        lock.lock();
        try {
            if (isServiceInstantiated()) {
                return service.getTelephonyEventServiceStatus();
            }
        } finally {
            lock.unlock();
        }
        // With no user there is no service to ask, so a disabled status is returned instead of
        // throwing.
        return new ServiceStatus(ServiceStatus.DisabledReason.INVALID_STATE);
    }

    @Override
    public void deactivate(PushNotificationCompletionHandler handler) {
        lock.lock();
        try {
            // Unlike processRemoteNotification, deactivate does not silently skip when no user
            // exists; it defers to ensureServiceExists.
            ensureServiceExists();
            service.deactivate(handler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void processRemoteNotification(Map<String, String> payload, PushNotificationCompletionHandler handler) {
        lock.lock();
        try {
            // A notification arriving with no user is logged and dropped; the handler is never
            // called in that case.
            if (isServiceInstantiated()) {
                service.processRemoteNotification(payload, handler);
            } else {
                log.error("No PushNotificationService instance available because User does not exist.");
            }
        } finally {
            lock.unlock();
        }
    }
}
