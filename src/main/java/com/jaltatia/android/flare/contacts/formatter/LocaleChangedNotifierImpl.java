/*
 * Keeps a set of locale-change listeners and calls each one in turn when broadcastLocaleChanged
 * runs. The Singleton scope lets one instance hold this set for every injection site in its
 * component.
 */
package com.jaltatia.android.flare.contacts.formatter;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation for a method to send notification intent(LocaleChangedListener)
 */
@Singleton
public class LocaleChangedNotifierImpl implements LocaleChangedNotifier {
    private final Logger log = LoggerFactory.getLogger(LocaleChangedNotifierImpl.class);

    /**
     * Copy-on-write set: adding the same listener twice keeps one entry. A broadcast iterates over
     * a snapshot, so a listener added during it is first called on the next broadcast.
     */
    private final Set<LocaleChangedListener> listeners = new CopyOnWriteArraySet<>();

    @Inject
    public LocaleChangedNotifierImpl() {
    }

    @Override
    public void broadcastLocaleChanged() {
        log.debug("broadcasting locale changed event");
        // An exception thrown by one listener ends the loop, so the listeners after it are skipped
        // for that broadcast.
        for (final LocaleChangedListener listener : listeners) {
            listener.onLocaleChanged();
        }
    }

    @Override
    public void addLocaleChangedListener(final LocaleChangedListener localeChangedListener) {
        listeners.add(localeChangedListener);
    }
}
