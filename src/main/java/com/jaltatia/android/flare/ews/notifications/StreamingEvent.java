package com.jaltatia.android.flare.ews.notifications;

import com.jaltatia.android.flare.ews.util.DelayedEvent;

/**
 * Event and event type used by the streaming event queue.
 */
/* package */ class StreamingEvent extends DelayedEvent {
    /**
     * Events for the streaming queue. A delay, when given, goes to DelayedEvent, so these events
     * can be queued to run later.
     */
    enum StreamingEventType {
        START_SUBSCRIPTION, // start the calendar subscription
        OK,                 // calendar subscription is ok
        CLOSED,             // calendar subscription closed
        FAILED,             // calendar subscription failed due to an error
        STREAMING_CHECK,    // do a Get Events (StreamingCheck) call to see if data is streaming
        RESTART_STREAMING,  // retrieve new subscription key and restart streaming events
        STOP                // stop processing messages from the queue
    };
    private final StreamingEventType eventType;

    /* package */ StreamingEvent(StreamingEventType eventType) {
        // No delay is passed, so this event gets DelayedEvent's default timing.
        this.eventType = eventType;
    }

    /* package */ StreamingEvent(StreamingEventType eventType, long delay) {
        super(delay);
        this.eventType = eventType;
    }

    /* package */ StreamingEventType getEventType() {
        return eventType;
    }
}
