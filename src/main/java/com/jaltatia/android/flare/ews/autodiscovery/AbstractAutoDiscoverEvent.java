/*
 * Events placed on a delayed autodiscover queue, each telling its consumer what to do through
 * getEventType. A shared STOP_EVENT instance marks a stop, and AutoDiscoverEvent carries the
 * AutoDiscoverRequest to run, built with or without a delay that is handed to DelayedEvent.
 */
package com.jaltatia.android.flare.ews.autodiscovery;

import com.jaltatia.android.flare.ews.util.DelayedEvent;

abstract class AbstractAutoDiscoverEvent extends DelayedEvent {

    enum AutoDiscoverEventType { AUTO_DISCOVER, STOP }

    /**
     * One shared instance, so a consumer can identify a stop by its STOP type without allocating a
     * new event each time.
     */
    static final AbstractAutoDiscoverEvent STOP_EVENT = new AbstractAutoDiscoverEvent() {
                                                                @Override
                                                                AutoDiscoverEventType getEventType() {
                                                                    return AutoDiscoverEventType.STOP;
                                                                }
                                                            };

    protected AbstractAutoDiscoverEvent() {
        // Only subclasses are permitted to use default constructor
    }

    protected AbstractAutoDiscoverEvent(final int delayTime) {
        super(delayTime);
    }

    /**
     * Consumers branch on this value rather than on the runtime class.
     */
    abstract AutoDiscoverEventType getEventType();



    static final class AutoDiscoverEvent extends AbstractAutoDiscoverEvent {

        private final AutoDiscoverRequest autoDiscoverRequest;

        AutoDiscoverEvent(final AutoDiscoverRequest autoDiscoverRequest) {
            this.autoDiscoverRequest = autoDiscoverRequest;
        }

        /**
         * The delay goes to the DelayedEvent superclass, which holds the timing; this class stores
         * only the request.
         */
        AutoDiscoverEvent(final AutoDiscoverRequest autoDiscoverRequest, final int delayTime) {
            super(delayTime);
            this.autoDiscoverRequest = autoDiscoverRequest;
        }

        @Override
        AutoDiscoverEventType getEventType() {
            return AutoDiscoverEventType.AUTO_DISCOVER;
        }

        AutoDiscoverRequest getAutoDiscoverRequest() {
            return autoDiscoverRequest;
        }

    }
}
