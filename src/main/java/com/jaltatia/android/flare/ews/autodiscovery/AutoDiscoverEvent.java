/*
 * Carries one Autodiscover command, start or stop, with an optional request and an optional delay
 * kept by DelayedEvent. The constructor picked decides what is set: the one-argument form leaves
 * the request null, and only the three-argument form passes a delay to the superclass.
 */
package com.jaltatia.android.flare.ews.autodiscovery;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.ews.util.DelayedEvent;

/**
 * Event that starts or stops Autodiscover, optionally after a delay.
 */
class AutoDiscoverEvent extends DelayedEvent {

    @NonNull private final AutodiscoverEventType eventType;
    private final AutoDiscoverRequest autoDiscoverRequest;

    /**
     * Builds an event with no request; the delay is whatever DelayedEvent's no-argument
     * constructor leaves.
     */
    AutoDiscoverEvent(@NonNull AutodiscoverEventType eventType) {
        this.eventType = eventType;
        this.autoDiscoverRequest = null;
    }

    AutoDiscoverEvent(@NonNull AutodiscoverEventType eventType, @NonNull AutoDiscoverRequest autoDiscoverRequest) {
        this.eventType = eventType;
        this.autoDiscoverRequest = autoDiscoverRequest;
    }

    /**
     * The delay goes to DelayedEvent first, since super must run before the fields are assigned.
     */
    AutoDiscoverEvent(@NonNull AutodiscoverEventType eventType, @NonNull AutoDiscoverRequest autoDiscoverRequest, int delay) {
        super(delay);
        this.eventType = eventType;
        this.autoDiscoverRequest = autoDiscoverRequest;
    }

    /**
     * Returns null for events made with the one-argument constructor, so callers must check before
     * use.
     */
    AutoDiscoverRequest getAutoDiscoverRequest() {
        return autoDiscoverRequest;
    }

    /**
     * The events different types:
     * {@link AutodiscoverEventType#AUTODISCOVER} - Start Autodiscover (can contain {@link AutoDiscoverRequest})
     * {@link AutodiscoverEventType#STOP} - Stop Autodiscover
     */
    enum AutodiscoverEventType {
        AUTODISCOVER,
        STOP
    }

    @NonNull
    AutodiscoverEventType getEventType() {
        return eventType;
    }
}
