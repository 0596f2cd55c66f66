package com.jaltatia.android.flare.ews.notifications;

import android.text.TextUtils;

import com.jaltatia.android.flare.ews.meetingretrieval.MeetingsUpdatedListener;
import com.jaltatia.android.flare.ews.model.EwsCalendarFolder;
import com.jaltatia.android.flare.ews.model.EwsItemId;
import com.jaltatia.android.flare.ews.util.EwsRequestFactory;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.BlockingQueue;

/**
 * Reads streamed calendar notifications in a thread and puts the resulting streaming events in a queue.
 */
public class StreamingEventsReaderRunnable implements Runnable, StreamingEventListener {
    private static final long BIG_SLEEP = 15000;    // ms to sleep when waiting for data to stream
    private static final long LITTLE_SLEEP = 500;   // ms to sleep in between data reads when network buffer not empty
    private final Logger log = LoggerFactory.getLogger(StreamingEventsReaderRunnable.class);
    private final String subscriptionId;
    private final URL ewsURL;
    private final EwsCalendarFolder ewsCalendarFolder;
    private final BlockingQueue<StreamingEvent> streamingEventsQueue;
    private final EwsRequestFactory ewsRequestFactory;
    private MeetingsUpdatedListener meetingsUpdatedListener;
    private BufferedReader bufferedReader = null;
    private GetStreamingEvents streamingEventRequest = null;
    private volatile boolean shutdown = false;

    /**
     * @param ewsURL EWS calendar URL
     * @param streamingEventsQueue queue to put StreamingEvent objects in
     */
    public StreamingEventsReaderRunnable(String subscriptionId, URL ewsURL, BlockingQueue<StreamingEvent> streamingEventsQueue,
                                         MeetingsUpdatedListener meetingsUpdatedListener, EwsCalendarFolder ewsCalendarFolder,
                                         EwsRequestFactory ewsRequestFactory) {
        this.subscriptionId = subscriptionId;
        this.ewsURL = ewsURL;
        this.streamingEventsQueue = streamingEventsQueue;
        this.meetingsUpdatedListener = meetingsUpdatedListener;
        this.ewsCalendarFolder = ewsCalendarFolder;
        this.ewsRequestFactory = ewsRequestFactory;
    }

    @Override
    public void run() {
        // On startup failure, a FAILED event is queued and cleanUp() still runs.
        boolean streamingOk = startStreamingEvents();
        if (streamingOk) {
            GetStreamingEventsResponseParser getStreamingEventsResponseParser = new GetStreamingEventsResponseParser(this);
            String partialEvent = null;
            // stop() only sets the flag. A thread blocked in read() or sleep() notices it only
            // after that call returns.
            while (!shutdown) {
                try {
                    String events = readEvents();
                    long sleepTime = BIG_SLEEP;
                    if (!TextUtils.isEmpty(events)) {
                        if (!TextUtils.isEmpty(partialEvent)) {
                            // A fragment left from the last read goes in front of the new data, so
                            // a response split across reads is parsed whole.
                            events = new StringBuilder(partialEvent).append(events).toString();
                        }
                        // parse the complete responses; a trailing partial one is kept for the next read
                        String toParse = getFullEvents(events);
                        partialEvent = getPartialEvent(events);
                        if (!TextUtils.isEmpty(toParse)) {
                            GetStreamingEventsResponseParser.StreamingEventParserResult result = getStreamingEventsResponseParser.parse(toParse, ewsCalendarFolder);
                            if (result == GetStreamingEventsResponseParser.StreamingEventParserResult.FAIL) {
                                log.debug("Ews streaming event {}", events);
                                log.debug("Ews StreamingEventsReaderRunnable failed");
                                // run loop will exit
                                handleStreamingFailed();
                                break;
                            } else if (result == GetStreamingEventsResponseParser.StreamingEventParserResult.CLOSED) {
                                // run loop will exit
                                break;
                            }
                        }
                        // A pending fragment means more data is probably on its way, so the loop
                        // waits 500 ms instead of 15000 ms.
                        if (!TextUtils.isEmpty(partialEvent)) sleepTime = LITTLE_SLEEP;
                    }
                    Thread.sleep(sleepTime);
                } catch (InterruptedException ie) {
                    log.debug("Ews StreamingEventsReaderRunnable interrupted");
                } catch (IOException ioe) {
                    log.debug("Ews failed to read event {}", ioe);
                    // run loop will exit
                    handleStreamingFailed();
                    break;
                }
            }
        }
        else {
            log.debug("Ews StreamingEventsReaderRunnable failed on startup");
            handleStreamingFailed();
        }
        log.debug("Ews StreamingEventsReaderRunnable thread ended");
        cleanUp();
    }

    /**
     * Set a flag so the run loop ends.
     */
    public void stop() {
        log.debug("Ews StreamingEventsReaderRunnable requested to shutdown");
        shutdown = true;
    }

    /**
     * Call GetStreamingEvents to start streaming events.
     * @return true if successful
     */
    public boolean startStreamingEvents() {
        streamingEventRequest = ewsRequestFactory.createGetStreamingEvents();
        bufferedReader = streamingEventRequest.startStreamingEvents(ewsURL, subscriptionId);
        return bufferedReader != null;
    }

    private String readEvents() throws IOException {
        StringBuilder eventsBuilder = new StringBuilder();
        char[] buffer = new char[1024];
        int charsRead;
        do {
            // Blocks until at least one char arrives. After that it keeps reading only while
            // ready() is true, which returns what is buffered now rather than a full response.
            charsRead = bufferedReader.read(buffer, 0, buffer.length);
            // End of stream returns whatever was read so far, or throws if nothing was read and no
            // stop was requested, so the run loop reports the failure and exits.
            if (charsRead < 0) {
                if (eventsBuilder.length() == 0 && !shutdown) throw new IOException("Ews streaming connection reached end of stream");
                break;
            }
            eventsBuilder.append(buffer, 0, charsRead);
        } while (bufferedReader.ready());
        return eventsBuilder.toString();
    }

    /**
     * Returns everything up to and including the last "</Envelope>", or null if there is none. For
     * example, "A</Envelope>B" gives "A</Envelope>".
     */
    private static String getFullEvents(String events) {
        if (!TextUtils.isEmpty(events)) {
            final String ENVELOPE_END = "</Envelope>";
            int envelopePos = events.lastIndexOf(ENVELOPE_END);
            if (envelopePos != -1) {
                return events.substring(0, envelopePos + ENVELOPE_END.length());
            }
        }
        return null;
    }

    /**
     * Returns what comes after the last "</Envelope>", or the whole text if there is none. For
     * example, "A</Envelope>B" gives "B", and "A</Envelope>" gives an empty string.
     */
    private static String getPartialEvent(String events) {
        if (!TextUtils.isEmpty(events)) {
            final String ENVELOPE_END = "</Envelope>";
            int envelopePos = events.lastIndexOf(ENVELOPE_END);
            if (envelopePos == -1) {
                return events;
            } else {
                return events.substring(envelopePos + ENVELOPE_END.length());
            }
        }
        return null;
    }

    private void handleStreamingFailed() {
        try {
            // put() blocks while a bounded queue is full. It is stopped only by an interrupt, in
            // which case the event is dropped.
            streamingEventsQueue.put(new StreamingEvent(StreamingEvent.StreamingEventType.FAILED));
        } catch (InterruptedException e) {
            log.error("Ews streaming event queue is full, size = {}", streamingEventsQueue.size());
        }
    }

    /**
     * The streaming connection reported a status of OK.
     */
    @Override
    public void onStreamingStatusOk() {
        try {
            streamingEventsQueue.put(new StreamingEvent(StreamingEvent.StreamingEventType.OK));
        } catch (InterruptedException e) {
            log.error("Ews streaming event queue is full, size = {}", streamingEventsQueue.size());
        }
    }

    /**
     * Streaming events have stopped due to a closed streaming connection.
     */
    @Override
    public void onStreamingStatusClosed() {
        try {
            streamingEventsQueue.put(new StreamingEvent(StreamingEvent.StreamingEventType.CLOSED));
        } catch (InterruptedException e) {
            log.error("Ews streaming event queue is full, size = {}", streamingEventsQueue.size());
        }
    }

    /**
     * A calendar notification was parsed; passes changed items on to the meetings listener.
     */
    @Override
    public void onCalendarItemUpdated(Set<EwsItemId> itemsToRetrieve, Set<EwsItemId> itemsToDelete) {
        // a parsed notification means the connection is still up, so post the ok event
        onStreamingStatusOk();
        // now retrieve items that need it
        boolean hasItemsToRetrieve = !itemsToRetrieve.isEmpty();
        boolean hasItemsToDelete = !itemsToDelete.isEmpty();
        if (hasItemsToRetrieve || hasItemsToDelete) {
            // Gets the parser's shared sets directly. They are cleared on the next parse().
            meetingsUpdatedListener.onMeetingsUpdated(itemsToRetrieve, itemsToDelete);
        }
    }

    private void cleanUp() {
        if (streamingEventRequest != null) streamingEventRequest.cleanUpResources();
        // Nulling this drops the reference, so no updates can be sent after the thread has ended.
        meetingsUpdatedListener = null;
    }
}
