/*
 * Keeps a set of start listeners. When told the application is starting, it sets a volatile
 * started flag and then calls each listener in turn.
 */
package com.jaltatia.android.flare.app;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ApplicationStartingNotifierImpl implements ApplicationStartingNotifier {

    private final Logger log = LoggerFactory.getLogger(ApplicationStartingNotifierImpl.class);

    /**
     * A copy-on-write set ignores duplicate listeners. The notify loop runs over a snapshot, so a
     * listener may add or remove listeners while it is being told without a
     * ConcurrentModificationException.
     */
    private final Set<ApplicationStartingListener> listeners = new CopyOnWriteArraySet<>();
    private volatile boolean serviceStarted;

    @Inject
    public ApplicationStartingNotifierImpl() {
    }

    @Override
    public void addListener(ApplicationStartingListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ApplicationStartingListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void notifyListenersOfApplicationStart() {
        log.debug("Application starting, telling {} listeners", listeners.size());
        // The flag is set before any listener runs, so a listener that calls isServiceStarted
        // already sees true.
        serviceStarted = true;
        for (ApplicationStartingListener listener : listeners) {
            listener.onApplicationStarting();
        }
    }

    @Override
    public boolean isServiceStarted() {
        return serviceStarted;
    }
}
