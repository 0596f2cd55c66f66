/*
 * Forwards VoiceMessagingService calls to the current user's service and also listens to that
 * service itself to track whether it is available. instantiateService registers the proxy first
 * and then every stored client listener. The availability callbacks set the available flag, and
 * onUserRemoved clears it. isServiceAvailable is true only when a service is held and the last
 * callback reported it available.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.user.User;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingService;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingServiceListener;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingStatusParameters;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
@SuppressWarnings("WeakerAccess")
public class VoiceMessagingServiceProxy extends AbstractServiceProxy<VoiceMessagingService> implements VariableAvailabilityVoiceMessagingService, VoiceMessagingServiceListener {
    private final Set<VoiceMessagingServiceListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Starts false and changes only through the availability callbacks or user removal, so a new
     * service counts as unavailable until it reports otherwise.
     */
    private boolean available = false;

    @Inject
    public VoiceMessagingServiceProxy (final UserFactory userFactory) {
        super(userFactory);
    }

    @Override
    protected void instantiateService(final User user) {
        service = user.getVoiceMessagingService();
        if (isServiceInstantiated()) {
            // The proxy registers itself for availability events. It is not kept in listeners, so
            // removeListener never detaches it.
            service.addListener(this);
            //ensure listeners are added to the service
            for(VoiceMessagingServiceListener listener : listeners) {
                service.addListener(listener);
            }
        }
    }

    @Override
    public void addListener(final VoiceMessagingServiceListener listener) {
        // Here the live service is updated before the set, the reverse of the other proxies. A
        // later service still receives the listener through the set.
        if (isServiceInstantiated()) {
            service.addListener(listener);
        }
        listeners.add(listener);
    }

    @Override
    public void removeListener(final VoiceMessagingServiceListener listener) {
        if (isServiceInstantiated()) {
            service.removeListener(listener);
        }
        listeners.remove(listener);
    }

    @Override
    public String getVoicemailNumber() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getVoicemailNumber();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public VoiceMessagingStatusParameters getVoiceMessagingStatus() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getVoiceMessagingStatus();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Left empty on purpose: the proxy listens only for availability changes.
     */
    @Override
    public void onVoicemailNumberChanged(VoiceMessagingService voiceMessagingService, String s) {

    }

    @Override
    public void onMessageWaitingStatusChanged(VoiceMessagingService voiceMessagingService, VoiceMessagingStatusParameters voiceMessagingStatusParameters) {

    }

    @Override
    public void onVoiceMessagingServiceAvailable(VoiceMessagingService voiceMessagingService) {
        available = true;
    }

    @Override
    public void onVoiceMessagingServiceUnavailable(VoiceMessagingService voiceMessagingService) {
        available = false;
    }

    @Override
    public void onUserRemoved(User user) {
        super.onUserRemoved(user);
        // Reset after the base class handles removal, so a removed user's service is never
        // reported as available.
        available = false;
    }

    @Override
    public boolean isServiceAvailable() {
        // Both conditions must hold; for example, with a service held but no available callback
        // yet, this returns false.
        return (isServiceInstantiated() && available);
    }
}
