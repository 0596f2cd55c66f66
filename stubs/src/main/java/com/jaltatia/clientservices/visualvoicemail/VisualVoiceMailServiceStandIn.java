// Stand-in for the client SDK's visual voice mail service (IP Office voicemail server): in memory, see README.
package com.jaltatia.clientservices.visualvoicemail;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.StandInCallbacks;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The user's voice mailbox on the IP Office voicemail server. The mailbox holds the messages a run
 * leaves with {@link #addMessageFromRun} (none otherwise): retrieving reports them as added to the
 * watcher's collection, and later messages and deletions are reported to the watchers that
 * retrieved. The service is available while the user is registered and IP Office messaging is
 * configured.
 */
public class VisualVoiceMailServiceStandIn implements VisualVoiceMailService {
    private static volatile VisualVoiceMailServiceStandIn current;

    private final List<DataRetrievalWatcher<VisualVoiceMailMessage>> watchers = new ArrayList<>();
    private final CopyOnWriteArraySet<VisualVoiceMailServiceListener> listeners = new CopyOnWriteArraySet<>();
    private final List<VisualVoiceMailMessage> messages = new ArrayList<>();
    private final boolean configured;
    private volatile boolean available;

    /** @param configured whether the user's configuration has a voicemail server (IP Office messaging) */
    public VisualVoiceMailServiceStandIn(boolean configured) {
        this.configured = configured;
        current = this;
    }

    /**
     * Run control: a caller leaves a message in the user's mailbox, from this address (and name),
     * received at this time (null: now), this long (seconds), with this audio file (may be null:
     * downloading it then fails).
     */
    public static VisualVoiceMailMessage addMessageFromRun(String callerAddress, String callerName, Date receivedDate,
                                                           int durationSeconds, File audioFile) {
        VisualVoiceMailServiceStandIn service = current;
        if (service == null) {
            return null;
        }
        final StandInVisualVoiceMailMessage message =
                new StandInVisualVoiceMailMessage(callerAddress, callerName, receivedDate, durationSeconds, audioFile);
        synchronized (service.messages) {
            service.messages.add(message);
        }
        service.reportChange(DataCollectionChangeType.ITEMS_ADDED, message);
        return message;
    }

    private void reportChange(DataCollectionChangeType changeType, VisualVoiceMailMessage message) {
        List<DataRetrievalWatcher<VisualVoiceMailMessage>> retrieving;
        synchronized (watchers) {
            retrieving = new ArrayList<>(watchers);
        }
        for (DataRetrievalWatcher<VisualVoiceMailMessage> watcher : retrieving) {
            watcher.deliverCollectionChange(changeType, Collections.singletonList(message));
        }
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (VisualVoiceMailServiceListener listener : listeners) {
                    listener.onVisualVoiceMailServiceUnreadMessageCountChanged(VisualVoiceMailServiceStandIn.this,
                            getUnreadMessageCount());
                }
            }
        });
    }

    /** Called by the user when it registers (true) or stops (false). */
    public void setServiceAvailable(final boolean nowAvailable) {
        final boolean changed = configured && available != nowAvailable;
        available = configured && nowAvailable;
        if (!changed) {
            return;
        }
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (VisualVoiceMailServiceListener listener : listeners) {
                    if (nowAvailable) {
                        listener.onVisualVoiceMailServiceAvailable(VisualVoiceMailServiceStandIn.this);
                    } else {
                        listener.onVisualVoiceMailServiceUnavailable(VisualVoiceMailServiceStandIn.this);
                    }
                    listener.onVisualVoiceMailServiceCapabilitiesChanged(VisualVoiceMailServiceStandIn.this);
                }
            }
        });
    }

    @Override
    public void addListener(VisualVoiceMailServiceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(VisualVoiceMailServiceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isServiceAvailable() {
        return available;
    }

    @Override
    public void retrieveAllMessages(DataRetrievalWatcher<VisualVoiceMailMessage> watcher) {
        if (!available) {
            watcher.deliverFailure(new VisualVoiceMailException(
                    new VisualVoiceMailError(VisualVoiceMailError.ErrorCode.INVALID_STATE)));
            return;
        }
        List<VisualVoiceMailMessage> snapshot;
        synchronized (messages) {
            snapshot = new ArrayList<>(messages);
        }
        synchronized (watchers) {
            if (!watchers.contains(watcher)) {
                watchers.add(watcher);
            }
        }
        if (!snapshot.isEmpty()) {
            watcher.deliverCollectionChange(DataCollectionChangeType.ITEMS_ADDED, snapshot);
        }
        watcher.deliverItems(null, true);
    }

    @Override
    public void deleteMessage(final VisualVoiceMailMessage message, final VisualVoiceMailCompletionHandler completionHandler) {
        final boolean removed;
        synchronized (messages) {
            removed = available && messages.remove(message);
        }
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (removed) {
                    completionHandler.onSuccess();
                    reportChange(DataCollectionChangeType.ITEMS_DELETED, message);
                } else {
                    completionHandler.onError(new VisualVoiceMailException(new VisualVoiceMailError(available
                            ? VisualVoiceMailError.ErrorCode.INVALID_RESPONSE : VisualVoiceMailError.ErrorCode.INVALID_STATE)));
                }
            }
        });
    }

    @Override
    public boolean hasUnreadMessages() {
        return getUnreadMessageCount() > 0;
    }

    @Override
    public int getUnreadMessageCount() {
        int unread = 0;
        synchronized (messages) {
            for (VisualVoiceMailMessage message : messages) {
                if (!message.isRead()) {
                    unread++;
                }
            }
        }
        return unread;
    }

    @Override
    public Capability getRetrieveMessagesCapability() {
        return available ? new Capability() : new Capability(CapabilityDenialReason.INVALID_STATE);
    }

    @Override
    public Capability getDeleteMessagesCapability() {
        return available ? new Capability() : new Capability(CapabilityDenialReason.INVALID_STATE);
    }
}
