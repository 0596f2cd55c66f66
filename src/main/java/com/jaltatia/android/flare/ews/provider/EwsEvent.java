/*
 * Models the messages that change or report the EWS provider's state: each event reports one
 * EwsEventType from getEventType(), and the subclasses carry the data their type needs, such as an
 * auto discovery result, a failure LoginResult, the sets of item ids to retrieve and delete, a
 * stop flag, or an autodiscover URL that needs proxy credentials. Every event is a DelayedEvent;
 * all events here are built with a delay argument of 0 except MeetingsRefreshEwsEvent, which
 * forwards its own time argument.
 */
package com.jaltatia.android.flare.ews.provider;

import com.jaltatia.android.flare.ews.autodiscovery.AutoDiscoveryResult;
import com.jaltatia.android.flare.ews.model.EwsItemId;
import com.jaltatia.android.flare.ews.util.DelayedEvent;
import com.jaltatia.android.flare.login.LoginResult;

import java.net.URL;
import java.util.Set;

/**
 * Internal class whose instances represent changes in EWS state or requests to change EWS state.
 */
abstract class EwsEvent extends DelayedEvent {

    /**
     * START is the only type with no named subclass, so this one shared constant stands for it; it
     * has no payload, and the no-argument constructor gives it a delay of 0.
     */
    static final EwsEvent START_EVENT = new EwsEvent() {
        @Override
        EwsEventType getEventType() {
            return EwsEventType.START;
        }

        @Override
        public String toString() {
            return EwsEventType.START.toString();
        }
    };

    /**
     * Each constant matches exactly one class in this file, so a handler can switch on
     * getEventType() and then cast to that class to read its payload.
     */
    enum EwsEventType {
        START,
        STOP,
        MEETINGS_UPDATED,
        AUTO_DISCOVERY_COMPLETE,
        AUTO_DISCOVERY_FAILED,
        MEETINGS_REFRESH,
        PROXY_AUTHENTICATION_REQUIRED
    }

    protected EwsEvent() {
        // Subclasses that call no super constructor of their own end up here, which is how every
        // event except MeetingsRefreshEwsEvent gets a delay of 0.
        this(0);
    }

    protected EwsEvent(final long delayMillis) {
        super(delayMillis);
    }

    abstract EwsEventType getEventType();

    static class AutoDiscoveryCompleteEwsEvent extends EwsEvent {

        private final AutoDiscoveryResult autoDiscoveryResult;

        /**
         * The result is stored as given with no null check; a null result prints as "null" in
         * toString.
         */
        AutoDiscoveryCompleteEwsEvent(final AutoDiscoveryResult autoDiscoveryResult) {
            this.autoDiscoveryResult = autoDiscoveryResult;
        }

        @Override
        EwsEventType getEventType() {
            return EwsEventType.AUTO_DISCOVERY_COMPLETE;
        }

        AutoDiscoveryResult getAutoDiscoveryResult() {
            return autoDiscoveryResult;
        }

        @Override
        public String toString() {
            return EwsEventType.AUTO_DISCOVERY_COMPLETE + " " + autoDiscoveryResult;
        }
    }

    /**
     * State transition event indicating auto discovery failed
     */
    static class AutoDiscoveryFailedEwsEvent extends EwsEvent {
        private final LoginResult autoDiscoveryFailureResult;

        AutoDiscoveryFailedEwsEvent(final LoginResult autoDiscoveryFailureResult) {
            this.autoDiscoveryFailureResult = autoDiscoveryFailureResult;
        }

        @Override
        EwsEventType getEventType() {
            return EwsEventType.AUTO_DISCOVERY_FAILED;
        }

        LoginResult getAutoDiscoveryFailureResult() {
            return autoDiscoveryFailureResult;
        }

        @Override
        public String toString() {
            return EwsEventType.AUTO_DISCOVERY_FAILED + " " + autoDiscoveryFailureResult;
        }
    }

    static class MeetingsUpdatedEwsEvent extends EwsEvent {

        private final Set<EwsItemId> itemsToRetrieve;
        private final Set<EwsItemId> itemsToDelete;

        /**
         * Both sets are stored by reference, not copied, so later changes made by the caller to
         * those sets show through the getters.
         */
        MeetingsUpdatedEwsEvent(final Set<EwsItemId> itemsToRetrieve, final Set<EwsItemId> itemsToDelete) {
            this.itemsToRetrieve = itemsToRetrieve;
            this.itemsToDelete = itemsToDelete;
        }

        @Override
        EwsEventType getEventType() {
            return EwsEventType.MEETINGS_UPDATED;
        }

        Set<EwsItemId> getItemsToRetrieve() {
            return itemsToRetrieve;
        }

        Set<EwsItemId> getItemsToDelete() {
            return itemsToDelete;
        }

        @Override
        public String toString() {
            return EwsEventType.MEETINGS_UPDATED + " retrieve=" + itemsToRetrieve + " delete=" + itemsToDelete;
        }
    }

    /**
     * Stops EWS event
     */
    static class StopEwsEvent extends EwsEvent {

        /**
         * Flag which defines if meetings list should be cleared.
         */
        private final boolean clearMeetingsList;

        /**
         * true asks the handler of this stop to clear the meetings list as well as stopping.
         */
        StopEwsEvent(final boolean clearMeetingsList) {
            this.clearMeetingsList = clearMeetingsList;
        }

        @Override
        EwsEventType getEventType() {
            return EwsEventType.STOP;
        }

        boolean shouldClearMeetingsList() {
            return clearMeetingsList;
        }

        @Override
        public String toString() {
            // The extra text is added only when the flag is set, so a plain stop prints just
            // "STOP".
            if (shouldClearMeetingsList()) {
                return EwsEventType.STOP + " should clear meetings list";
            }
            else {
                return EwsEventType.STOP.toString();
            }
        }
    }

    static class MeetingsRefreshEwsEvent extends EwsEvent {

        /**
         * The argument is passed to DelayedEvent as its delay value, and toString reports the
         * expiry time that DelayedEvent derives from it, not the argument itself.
         */
        MeetingsRefreshEwsEvent(final long futureTime) {
            super(futureTime);
        }

        @Override
        EwsEventType getEventType() {
            return EwsEventType.MEETINGS_REFRESH;
        }

        @Override
        public String toString() {
            return EwsEventType.MEETINGS_REFRESH + " at " + getExpiryTime();
        }
    }

    /**
     * State transition event for when auto discovery needs proxy credentials
     */
    static class ProxyAuthenticationRequiredEwsEvent extends EwsEvent {
        private final URL autoDiscoverRequestURL;

        /**
         * The URL is kept so whoever handles this event can report which autodiscover request
         * needs proxy credentials; it is not checked for null.
         */
        ProxyAuthenticationRequiredEwsEvent(final URL autoDiscoverRequestURL) {
            this.autoDiscoverRequestURL = autoDiscoverRequestURL;
        }

        @Override
        EwsEventType getEventType() {
            return EwsEventType.PROXY_AUTHENTICATION_REQUIRED;
        }

        URL getAutoDiscoverRequestURL() {
            return autoDiscoverRequestURL;
        }

        @Override
        public String toString() {
            return EwsEventType.PROXY_AUTHENTICATION_REQUIRED + " " + autoDiscoverRequestURL;
        }
    }
}
