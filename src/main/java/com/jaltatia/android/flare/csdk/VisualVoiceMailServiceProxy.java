/*
 * Forwards VisualVoiceMailService calls to the current user's service and remembers listeners, so
 * they carry over when instantiateService installs a service from a new user. If a user already
 * exists when the proxy is constructed, its service is taken at once. Queries and actions take
 * lock, call ensureServiceExists, then return the service's answer unchanged. isServiceAvailable
 * is false while no service is held.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.user.User;
import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailCompletionHandler;
import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailMessage;
import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailService;
import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailServiceListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

@SuppressWarnings({"WeakerAccess", "unused"})
public class VisualVoiceMailServiceProxy extends AbstractServiceProxy<VisualVoiceMailService> implements VisualVoiceMailService {

    // The set persists across service swaps. CopyOnWriteArraySet drops duplicate adds and gives
    // loops a snapshot.
    private final Set<VisualVoiceMailServiceListener> listeners = new CopyOnWriteArraySet<>();

    @Inject
    protected VisualVoiceMailServiceProxy(final UserFactory userFactory) {
        super(userFactory);
        //note that just in case a user already exists when the proxy is created, instantiate
        //the service too.
        final User user = userFactory.getUser();
        // listeners is still empty at this point, so nothing needs registering on the service
        // taken here.
        if(user != null) {
            service = user.getVisualVoiceMailService();
        }
    }

    @Override
    protected void instantiateService(final User user) {
        // Each listener stored so far is registered on the new service, so clients keep receiving
        // events without adding themselves again. If no service results, they stay only in the
        // set.
        service = user.getVisualVoiceMailService();

        if (isServiceInstantiated()) {
            // ensure listeners are added to the service
            for(VisualVoiceMailServiceListener listener : listeners) {
                service.addListener(listener);
            }
        }

    }

    @Override
    public void addListener(final VisualVoiceMailServiceListener listener) {
        // The listener is stored first so that a service installed later also receives it. A
        // repeated add leaves the set unchanged but registers the listener on the live service
        // again.
        listeners.add(listener);
        if (isServiceInstantiated()) {
            service.addListener(listener);
        }
    }

    @Override
    public void removeListener(final VisualVoiceMailServiceListener listener) {
        // Removal from the set keeps the listener off every later service.
        listeners.remove(listener);
        if (isServiceInstantiated()) {
            service.removeListener(listener);
        }
    }

    @Override
    public boolean isServiceAvailable() {
        // Unlike the methods below, this check does not take lock. The short-circuit returns false
        // before service is used.
        return isServiceInstantiated() && service.isServiceAvailable();
    }

    @Override
    public void retrieveAllMessages(DataRetrievalWatcher<VisualVoiceMailMessage> watcher) {
        // lock spans ensureServiceExists and the delegated call, so code that also takes lock sees
        // both act on one service reference.
        lock.lock();
        try {
            ensureServiceExists();
            service.retrieveAllMessages(watcher);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void deleteMessage(VisualVoiceMailMessage message, VisualVoiceMailCompletionHandler completionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.deleteMessage(message, completionHandler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean hasUnreadMessages() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.hasUnreadMessages();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int getUnreadMessageCount() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getUnreadMessageCount();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getRetrieveMessagesCapability() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getRetrieveMessagesCapability();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getDeleteMessagesCapability() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getDeleteMessagesCapability();
        } finally {
            lock.unlock();
        }
    }
}
