package com.jaltatia.android.flare.ews.util;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * Base of the events that go through the EWS DelayQueues: an event becomes due once its delay,
 * counted from its creation, has run out. Without a delay it is due at once; a negative delay
 * makes it due at once and puts it ahead of the events that are merely due.
 */
public abstract class DelayedEvent implements Delayed {

    /**
     * Wall-clock time in milliseconds at which the event becomes due.
     */
    private final long expiryTime;

    protected DelayedEvent() {
        this(0);
    }

    protected DelayedEvent(long delayMillis) {
        this.expiryTime = System.currentTimeMillis() + delayMillis;
    }

    /**
     * @return the wall-clock time in milliseconds at which the event becomes due
     */
    public long getExpiryTime() {
        return expiryTime;
    }

    @Override
    public long getDelay(TimeUnit unit) {
        return unit.convert(expiryTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public int compareTo(Delayed other) {
        if (other instanceof DelayedEvent) {
            return Long.compare(expiryTime, ((DelayedEvent) other).expiryTime);
        }
        return Long.compare(getDelay(TimeUnit.MILLISECONDS), other.getDelay(TimeUnit.MILLISECONDS));
    }
}
