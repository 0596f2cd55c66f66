/*
 * Keeps a set of error event listeners and passes each raise or clear from a server on to every
 * registered listener, after logging it at debug. The copy-on-write set lets a listener add or
 * remove listeners during a notification without breaking the loop. Adding the same listener twice
 * leaves one entry, so that listener hears each event once.
 */
package com.jaltatia.android.flare.capabilities;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ErrorEventNotifierImpl implements ErrorEventNotifier {

    private final Logger log = LoggerFactory.getLogger(ErrorEventNotifierImpl.class);

    private final Set<ErrorEventListener> listeners = new CopyOnWriteArraySet<>();

    @Inject
    public ErrorEventNotifierImpl() {
    }

    @Override
    public void addErrorEventListener(ErrorEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeErrorEventListener(ErrorEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void notifyRaiseErrorListeners(Server.ServerType serverType, ErrorEvent errorEvent) {
        log.debug("Raising {} for {}", errorEvent, serverType);
        for (ErrorEventListener listener : listeners) {
            listener.raiseEvent(serverType, errorEvent);
        }
    }

    @Override
    public void notifyClearErrorListeners(Server.ServerType serverType, ErrorEvent errorEvent) {
        log.debug("Clearing {} for {}", errorEvent, serverType);
        for (ErrorEventListener listener : listeners) {
            listener.clearEvent(serverType, errorEvent);
        }
    }
}
