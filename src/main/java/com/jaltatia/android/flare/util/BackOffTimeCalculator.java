package com.jaltatia.android.flare.util;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * A class implementing the {@link Iterator} interface that calculates time intervals in an
 * exponentially growing fashion.
 *
 * Once the maximum interval is reached, it is returned on every further call.
 *
 */
public class BackOffTimeCalculator implements Iterator<Long> {
    /**
     * Example with the defaults: 500, 1000, 2000, 4000 ms, and so on, capped at one hour (3600000
     * ms).
     */
    private final static long DEFAULT_INITIAL = 500;
    private final static long DEFAULT_MAXIMUM = TimeUnit.HOURS.toMillis(1);
    /** Maximum time interval in milli seconds */
    private final long maximumDelay;
    /** Next time interval in milli seconds. */
    private long nextDelay;

    public BackOffTimeCalculator() {
        this(DEFAULT_INITIAL, DEFAULT_MAXIMUM);
    }

    /**
     * @param nextDelay the number of milliseconds for the first delay
     * @param maximumDelay the maximum number of milliseconds used as delay
     */
    public BackOffTimeCalculator(long nextDelay, long maximumDelay) {
        this.maximumDelay = maximumDelay;
        this.nextDelay = nextDelay;
    }

    /**
     * Return the next time interval in milliseconds as a {@link Long}. The first interval
     * returned is the initial delay. Each subsequent call
     * should then be returning twice the previous interval, but should not be larger than
     * {@code maximumDelay}. Thus, {@code next()} only stops to increase the time delay once
     * {@code maximumDelay} was reached.
     *
     * @return The next time interval in milliseconds.
     */
    @Override
    public Long next() {
        // determine returned value
        long returnable = nextDelay;

        // determine new next value
        // no need to further increase nextDelay beyond maximumDelay as it is set to maximal value
        // already any activity would be senseless if once maximal value was reached
        if (nextDelay != maximumDelay) {
            // Doubling continues until the cap; after that the value is kept at maximumDelay.
            nextDelay = nextDelay * 2;

            // and ensure that new value does not exceed maximum value
            if (nextDelay > maximumDelay) {
                // Clamping makes nextDelay equal maximumDelay exactly, so the check above stops
                // any more doubling.
                nextDelay = maximumDelay;
            }
        }
        return returnable;
    }

    @Override
    public String toString() {
        return "<" + ObjectUtil.getObjectIdentity(this) + " next=" + nextDelay + "ms, maximum=" + maximumDelay + "ms>";
    }

    @Override
    public boolean hasNext() {
        // The sequence never ends, so callers decide when to stop asking.
        return true;
    }
}
