/*
 * Runs an event loop that keeps an EWS streaming subscription alive, driven by a DelayQueue of
 * StreamingEvents that each carry a delay. run() takes due events one at a time and dispatches
 * them through handleEvent. Subscribe, retry, health-check and restart steps all work by putting
 * delayed events back on the same queue, so all state changes happen on the run() thread. A
 * separate reader thread receives notifications and shares the queue with this loop. stop() only
 * enqueues STOP, and run() does the unsubscribe and teardown when that event is taken.
 */
package com.jaltatia.android.flare.ews.notifications;

import android.text.TextUtils;

import com.jaltatia.android.flare.ews.meetingretrieval.MeetingsUpdatedListener;
import com.jaltatia.android.flare.ews.model.EwsCalendarFolder;
import com.jaltatia.android.flare.ews.util.EwsRequestFactory;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * StreamingNotificationsRunnable keeps an EWS streaming notification subscription running
 */
public class StreamingNotificationsRunnable implements Runnable {
    /**
     * In seconds; multiplied by 1000 and 5 below, 30 gives a window of 150000 ms.
     */
    public static final long STREAMING_CONNECTION_TIMEOUT = 30; // in seconds

    private final Logger log = LoggerFactory.getLogger(StreamingNotificationsRunnable.class);

    /**
     * 30 * 1000 * 5 = 150000 ms: both the delay of each STREAMING_CHECK event and the longest gap
     * since the last OK event for which streaming still counts as healthy.
     */
    private static final long STREAMING_OK_INTERVAL_CHECK_TIME = STREAMING_CONNECTION_TIMEOUT * 1000L * 5L;
    /**
     * Each new stream schedules a RESTART_STREAMING this far ahead (29 minutes), which tears down
     * and renews the subscription.
     */
    private static final long STREAMING_RESTART_DELAY_MILLIS = 1740000L; // 1 minute short of 30 minutes

    private final EwsRequestFactory ewsRequestFactory;

    /**
     * DelayQueue hands out an event only once its delay has run out, so scheduled checks, restarts
     * and retries wait in take() until due; it is unbounded, so put() never blocks. The reader
     * thread is given this same queue.
     */
    private final BlockingQueue<StreamingEvent> streamingEventQueue = new DelayQueue<>();

    /**
     * Counts consecutive failed subscribe attempts; reset to 0 by an OK event while streaming, and
     * read by shouldRetrySubscription and getStartSubscriptionHoldOffTime.
     */
    private int subscriptionFailureCount = 0;
    /**
     * Millisecond time of the last sign of a working stream; changeState sets it to 0 on entering
     * UNSUBSCRIBED.
     */
    private long lastStreamOkEvent = 0;

    /**
     * changeState sets this to null whenever the state becomes UNSUBSCRIBED.
     */
    private String subscriptionId;

    private MeetingsUpdatedListener meetingsUpdatedListener;
    enum SubscriptionState { UNSUBSCRIBED, SUBSCRIBED, STREAMING };
    private SubscriptionState subscriptionState;

    private StreamingEventsReaderRunnable streamingEventsReaderRunnable;
    private Thread streamingEventsReaderThread;

    /**
     * Static, so reader thread names stay unique across all instances of this class.
     */
    private static final AtomicInteger THREAD_COUNTER = new AtomicInteger(1);

    private URL ewsURL;
    private EwsCalendarFolder ewsCalendarFolder;

    public StreamingNotificationsRunnable(EwsRequestFactory ewsRequestFactory) {
        this.ewsRequestFactory = ewsRequestFactory;
    }

    /**
     * Can be called from any thread because it only enqueues STOP; the loop in run() performs the
     * actual teardown when it takes that event.
     */
    public void stop() {
        try {
            log.debug("Ews streaming requesting stop");
            streamingEventQueue.put(new StreamingEvent(StreamingEvent.StreamingEventType.STOP));
        }
        catch (InterruptedException e) {
            log.error("Ews failed to add to stop event to queue: {}", e);
        }
    }

    public void addListener(MeetingsUpdatedListener listener) {
        this.meetingsUpdatedListener = listener;
    }

    public void setEwsUrl(URL ewsUrl) {
        this.ewsURL = ewsUrl;
    }

    public void setEwsCalendarFolder(EwsCalendarFolder ewsCalendarFolder) {
        this.ewsCalendarFolder = ewsCalendarFolder;
    }

    @Override
    public void run() {

        log.debug("Ews streaming notification thread started");

        // State and failure count are reset and leftover events other than STOP are dropped before
        // the first subscribe is scheduled with no delay.
        subscriptionState = SubscriptionState.UNSUBSCRIBED;
        subscriptionFailureCount = 0;

        clearEventQueue();
        scheduleStartSubscription(0);


        try {
            StreamingEvent event;
            do {
                // Blocks until the next event's delay has expired; a STOP event is fully handled
                // before the loop test ends the loop.
                event = streamingEventQueue.take();
                handleEvent(event);
            } while (event.getEventType() != StreamingEvent.StreamingEventType.STOP);
            log.debug("Ews streaming notification stopping");
        }
        catch (InterruptedException e)
        {
            // Interruption of take() ends the loop without handleStopEvent being called.
            log.debug("Ews streaming notification interrupted");
        }

        log.debug("Ews streaming notification thread ended");
    }

    private void startSubscription() {
        // Clearing first drops pending checks and restarts from any earlier stream, so only those
        // scheduled for the new stream remain; a pending STOP is kept.
        clearEventQueue();

        // Without a URL the attempt is counted as a failure, the same as an empty id from the
        // server.
        if (ewsURL == null) {
            subscriptionId = null;
        }
        else {
            subscriptionId = ewsRequestFactory.createStreamingSubscription().startStreamingSubscription(ewsURL);
        }


        // Failure path: with hold-offs of 0, 5000 and 20000 ms, a first failure (count 1) retries
        // after 5 s, a second (count 2) after 20 s, and after a third (count 3) the queued
        // START_SUBSCRIPTION is ignored by shouldRetrySubscription.
        if (TextUtils.isEmpty(subscriptionId)) {
            subscriptionFailureCount++;
            log.debug("Ews failed to start streaming subscription {}", Integer.valueOf(subscriptionFailureCount));

            changeState(SubscriptionState.UNSUBSCRIBED);
            scheduleStartSubscription(getStartSubscriptionHoldOffTime());
        }
        else {
            changeState(SubscriptionState.SUBSCRIBED);
            startStreamingNotifications();
        }
    }

    private void unsubscribeToStreamingEvents() {
        // Needs subscriptionId, so callers must run this before changeState(UNSUBSCRIBED) clears
        // it.
        if (subscriptionId != null) {
            ewsRequestFactory.createStreamingUnsubscribe().unsubscribe(ewsURL, subscriptionId);
        }
    }

    private void startStreamingNotifications() {

        // Each start schedules a fresh health check and a 29-minute restart, launches a new reader
        // thread bound to the current subscription id, then stamps lastStreamOkEvent so the first
        // check measures from now.
        changeState(SubscriptionState.STREAMING);

        scheduleStreamingCheck();
        scheduleStreamingRestart();

        streamingEventsReaderRunnable = new StreamingEventsReaderRunnable(
                subscriptionId, ewsURL, streamingEventQueue, meetingsUpdatedListener,
                ewsCalendarFolder, ewsRequestFactory);

        String threadName = "EwsStreamingEventsReceiver." + Integer.toString(THREAD_COUNTER.getAndIncrement());
        streamingEventsReaderThread = new Thread(streamingEventsReaderRunnable, threadName);
        streamingEventsReaderThread.start();

        lastStreamOkEvent = System.currentTimeMillis();
    }

    private void stopStreamEventsReceiver() {
        // The null check lets handlers call this whether or not a reader is currently running.
        if (streamingEventsReaderRunnable != null) {
            streamingEventsReaderRunnable.stop();
            streamingEventsReaderThread.interrupt();
            streamingEventsReaderRunnable = null;
        }
    }

    private boolean isStreamingOk() {
        long currentTime = System.currentTimeMillis();

        // Example: an OK stamped at 1000000 and a check at 1120000 give 120000 < 150000, healthy;
        // a check at 1160000 gives 160000, not healthy.
        long mills = currentTime - lastStreamOkEvent;

        return mills < STREAMING_OK_INTERVAL_CHECK_TIME;
    }

    private void handleEvent(StreamingEvent event) {

        StreamingEvent.StreamingEventType eventType = event.getEventType();

        switch (eventType) {
            case START_SUBSCRIPTION:
                // After three consecutive failures START_SUBSCRIPTION is ignored, so no further
                // attempt is made until the count is reset.
                if (shouldRetrySubscription()) {
                    startSubscription();
                }
                break;

            case OK:
                handleOkEvent(event);
                break;

            case CLOSED:
                handleClosedEvent();
                break;

            case FAILED:
                handleFailedEvent();
                break;

            case STREAMING_CHECK:
                handleStreamingCheckEvent();
                break;

            case RESTART_STREAMING:
                handleRestartStreamingEvent();
                break;

            case STOP:
                handleStopEvent();
                break;
        }
    }

    private void handleOkEvent(StreamingEvent event) {
        log.debug("Ews handleOkEvent");
        // OK events that arrive while the state is not STREAMING are only logged.
        if (isStreaming()) {
            // Stores the event's expiry time, not the current clock, as the moment of the last
            // good stream.
            lastStreamOkEvent = event.getExpiryTime();
            subscriptionFailureCount = 0;
        }
        else {
            log.debug("Ews invalid state {} for ok event", subscriptionState);
        }
    }

    private void handleClosedEvent() {
        log.debug("Ews handleClosedEvent");
        // A closed stream is renewed at once with a new subscription, with no hold-off.
        if (isStreaming()) {
            changeState(SubscriptionState.UNSUBSCRIBED);
            startSubscription();
        }
        else {
            log.debug("Ews invalid state {} for closed event", subscriptionState);
        }
    }

    private void handleFailedEvent() {
        log.debug("Ews handleFailedEvent");
        // A reader failure counts toward the retry limit; the retry runs after the hold-off for
        // the new count.
        subscriptionFailureCount++;
        changeState(SubscriptionState.UNSUBSCRIBED);
        scheduleStartSubscription(getStartSubscriptionHoldOffTime());
    }

    private void handleStreamingCheckEvent(){
        log.debug("Ews handleStreamingCheckEvent");
        if (isStreaming()) {
            // Healthy: schedule the next check. Stale: replace the reader thread on the same
            // subscription id, which also schedules a new check and a new restart.
            if (isStreamingOk()) {
                scheduleStreamingCheck();
            }
            else {
                stopStreamEventsReceiver();
                startStreamingNotifications();
            }
        }
        else {
            log.debug("Ews invalid state {} for streaming check event", subscriptionState);
        }
    }

    private void handleRestartStreamingEvent() {
        log.debug("Ews handleRestartStreamingEvent");

        // Order matters: stop the reader, unsubscribe while subscriptionId is still set, let
        // changeState clear it, then subscribe anew.
        stopStreamEventsReceiver();
        unsubscribeToStreamingEvents();
        changeState(SubscriptionState.UNSUBSCRIBED);
        startSubscription();
    }

    private void handleStopEvent() {
        log.debug("Ews handleStopEvent");

        // Same teardown as a restart but without resubscribing; run() then leaves its loop because
        // this event was STOP.
        stopStreamEventsReceiver();
        unsubscribeToStreamingEvents();
        changeState(SubscriptionState.UNSUBSCRIBED);
    }

    private void scheduleStreamingCheck() {
        try {
            streamingEventQueue.put(new StreamingEvent(StreamingEvent.StreamingEventType.STREAMING_CHECK, STREAMING_OK_INTERVAL_CHECK_TIME));
        }
        catch (InterruptedException e) {
            log.error("Ews failed to add to streaming check event to queue: {}", e);
        }
    }

    private void scheduleStreamingRestart() {
        try {
            streamingEventQueue.put(new StreamingEvent(StreamingEvent.StreamingEventType.RESTART_STREAMING, STREAMING_RESTART_DELAY_MILLIS));
        }
        catch (InterruptedException e)
        {
            log.error("Ews failed to add to restart streaming event to queue: {}", e);
        }
    }

    private void scheduleStartSubscription(long delayMills) {
        try {
            streamingEventQueue.put(new StreamingEvent(StreamingEvent.StreamingEventType.START_SUBSCRIPTION, delayMills));
        }
        catch (InterruptedException e)
        {
            log.error("Ews failed to add start subscription event to queue: {}", e);
        }
    }

    private boolean shouldRetrySubscription() {
        // Allows attempts while fewer than 3 consecutive failures have been counted.
        final int subscriptionMaxRetries = 3;
        return (subscriptionFailureCount < subscriptionMaxRetries);
    }

    private long getStartSubscriptionHoldOffTime() {
        // Delay in ms before the next subscribe attempt: 0 with no failures, 5000 after one, 20000
        // after two or more.
        if (subscriptionFailureCount == 0) {
            return 0;
        }
        else if (subscriptionFailureCount == 1) {
            return 5000;
        }
        else {
            return 20000;
        }
    }

    private boolean isStreaming() {
        return (subscriptionState == SubscriptionState.STREAMING);
    }

    private void changeState(SubscriptionState newSubscriptionState) {
        SubscriptionState oldSubscriptionState = subscriptionState;
        // Only real transitions log and act; entering UNSUBSCRIBED resets the subscription id and
        // the OK timestamp.
        if (oldSubscriptionState != newSubscriptionState) {
            log.debug("Ews streaming changing state from {} to {}", oldSubscriptionState, newSubscriptionState);

            subscriptionState = newSubscriptionState;

            if (newSubscriptionState == SubscriptionState.UNSUBSCRIBED) {
                // if unsubscribed can clear subscription id
                subscriptionId = null;
                lastStreamOkEvent = 0;
            }
        }
    }

    /**
     * Called at start-up and before every subscribe attempt.
     */
    private void clearEventQueue() {
        // Make a copy of queue to avoid ConcurrentModificationException
        List<StreamingEvent> queue = new ArrayList<>(streamingEventQueue);

        // drop stop events from the copy so they stay in the queue, all others get removed
        ListIterator<StreamingEvent> it = queue.listIterator();
        while (it.hasNext()) {
            StreamingEvent event = it.next();

            if (event.getEventType() == StreamingEvent.StreamingEventType.STOP) {
                it.remove();
            }
        }

        // removeAll works on the live queue, so events posted by the reader thread after the copy
        // was taken are kept.
        streamingEventQueue.removeAll(queue);
    }
}
