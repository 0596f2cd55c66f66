/*
 * Stands in for a user's collaboration service that may not exist yet, implementing
 * CollaborationService by forwarding to the inherited service field. Listeners are remembered in a
 * local set, so those added before instantiateService runs are attached when the real service
 * arrives. Creation calls hold the inherited lock and call ensureServiceExists before forwarding.
 * hasActiveCollaboration only reads under the lock and answers false rather than creating a
 * service.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.collaboration.CollaborationService;
import com.jaltatia.clientservices.collaboration.CollaborationServiceListener;
import com.jaltatia.clientservices.collaboration.CreateCollaborationCompletionHandler;
import com.jaltatia.clientservices.user.User;

import java.net.URI;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton scope means every injection point shares one listener set and one service reference.
 */
@Singleton
public class CollaborationServiceProxy extends AbstractServiceProxy<CollaborationService> implements CollaborationService {

    /**
     * CopyOnWriteArraySet ignores duplicate listeners and lets instantiateService iterate over a
     * snapshot while other threads add or remove listeners.
     */
    private final Set<CollaborationServiceListener> listeners = new CopyOnWriteArraySet<>();

    @Inject
    public CollaborationServiceProxy(UserFactory userFactory) {
        super(userFactory);
    }

    @Override
    public void addListener(CollaborationServiceListener collaborationServiceListener) {
        listeners.add(collaborationServiceListener);
        // A listener is attached to the live service only if one is already present. Otherwise
        // instantiateService attaches it later from the set.
        if (isServiceInstantiated()) {
            service.addListener(collaborationServiceListener);
        }
    }

    @Override
    public void removeListener(CollaborationServiceListener collaborationServiceListener) {
        listeners.remove(collaborationServiceListener);
        if (isServiceInstantiated()) {
            service.removeListener(collaborationServiceListener);
        }
    }

    @Override
    public Collaboration createCollaboration(String collaborationId, String title, String subject, String conferenceUrl, CreateCollaborationCompletionHandler createCollaborationCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.createCollaboration(collaborationId, title, subject, conferenceUrl, createCollaborationCompletionHandler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void createCollaboration(URI collaborationLink, CreateCollaborationCompletionHandler createCollaborationCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.createCollaboration(collaborationLink, createCollaborationCompletionHandler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Collaboration createCollaborationForCall(Call call, CreateCollaborationCompletionHandler createCollaborationCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.createCollaborationForCall(call, createCollaborationCompletionHandler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean hasActiveCollaboration() {
        lock.lock();
        try {
            // Returns false without touching service when none has been instantiated.
            return isServiceInstantiated() && service.hasActiveCollaboration();
        } finally {
            lock.unlock();
        }
    }

    @Override
    protected void instantiateService(User user) {
        // Takes the service from the given user and then replays every remembered listener onto
        // it. If the check that follows fails, no listener is attached and all of them stay in the
        // set.
        service = user.getCollaborationService();

        if (isServiceInstantiated()) {
            for (CollaborationServiceListener collaborationServiceListener : listeners) {
                service.addListener(collaborationServiceListener);
            }
        }
    }

}
