// Stand-in for the client SDK's visual voice mail service (IP Office voicemail server): in memory, see README.
package com.jaltatia.clientservices.visualvoicemail;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.StandInCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The user's voice mailbox on the IP Office voicemail server. No caller leaves messages here, so
 * the mailbox is empty: retrieving completes with no messages and deleting finds nothing. The
 * service is available while the user is registered and IP Office messaging is configured.
 */
public class VisualVoiceMailServiceStandIn implements VisualVoiceMailService {
    private final CopyOnWriteArraySet<VisualVoiceMailServiceListener> listeners = new CopyOnWriteArraySet<>();
    private final List<VisualVoiceMailMessage> messages = new ArrayList<>();
    private final boolean configured;
    private volatile boolean available;

    /** @param configured whether the user's configuration has a voicemail server (IP Office messaging) */
    public VisualVoiceMailServiceStandIn(boolean configured) {
        this.configured = configured;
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
        watcher.deliverItems(snapshot, true);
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
                    for (VisualVoiceMailServiceListener listener : listeners) {
                        listener.onVisualVoiceMailServiceUnreadMessageCountChanged(VisualVoiceMailServiceStandIn.this,
                                getUnreadMessageCount());
                    }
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
