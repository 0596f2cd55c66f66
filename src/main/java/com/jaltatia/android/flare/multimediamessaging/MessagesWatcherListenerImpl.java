/*
 * Keeps one conversation's message list in step with its retrieval watcher. When the watcher now
 * registered for that conversation reports a change, the list is rebuilt from the watcher's full
 * snapshot, sorted by received date, stored on the manager, and the manager is told to notify its
 * listeners. Progress and completion callbacks do nothing. Failures are logged only for watchers
 * that were not cancelled.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.support.annotation.NonNull;

import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.DataRetrievalWatcherListener;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener for the messages in conversation
 * <br/>
 * Informs MultimediaMessagingManager to change list of messages associated to conversation
 * Informs listeners to update the UI
 */
public class MessagesWatcherListenerImpl implements DataRetrievalWatcherListener<Message> {

    private final Logger log = LoggerFactory.getLogger(MessagesWatcherListenerImpl.class);

    private final String conversationId;
    /**
     * One buffer is reused: it is cleared and refilled on every change, and this same list
     * instance goes to the manager each time.
     */
    private final List<Message> messageList = new ArrayList<>();

    private final MultimediaMessagingManager multimediaMessagingManager;
    private final MessagingDataRetrievalWatcherManager watcherManager;


    public MessagesWatcherListenerImpl(@NonNull String conversationId, @NonNull MultimediaMessagingManager multimediaMessagingManager,
                                       @NonNull MessagingDataRetrievalWatcherManager watcherManager) {
        this.conversationId = conversationId;
        this.multimediaMessagingManager = multimediaMessagingManager;
        this.watcherManager = watcherManager;
    }

    @Override
    public void onRetrievalProgress(DataRetrievalWatcher<Message> dataRetrievalWatcher, boolean isPostRetrievalProcessingComplete, int numberRetrieved, int percentComplete) {
        // ignored: changes are handled in onCollectionChanged
    }

    @Override
    public void onRetrievalCompleted(DataRetrievalWatcher<Message> dataRetrievalWatcher) {
        // ignored: changes are handled in onCollectionChanged
    }

    @Override
    public void onRetrievalFailed(DataRetrievalWatcher<Message> dataRetrievalWatcher, Exception exception) {
        // A cancelled watcher's failure is expected, so it is not logged.
        if (!dataRetrievalWatcher.isCancelled()) {
            log.warn("Message retrieval failed due to error {}", exception);
        }
    }

    @Override
    public void onCollectionChanged(DataRetrievalWatcher<Message> dataRetrievalWatcher, DataCollectionChangeType dataCollectionChangeType, List<Message> list) {
        log.debug("onCollectionChanged changeType={}, changedItems={}", dataCollectionChangeType, list.size());
        // only react to the watcher currently registered for this conversation
        if (watcherManager.getMessageRetrievalWatcher(conversationId) == dataRetrievalWatcher) {
            // Rebuilds from the whole snapshot rather than applying the changed items, so the
            // change type and list are only used in the log line above.
            messageList.clear();
            messageList.addAll(dataRetrievalWatcher.getSnapshot());
            // Sorts before handing the list on, so the manager always receives messages in
            // received-date order.
            MessagingUtility.sortMessagesByReceivedDate(messageList);
            multimediaMessagingManager.updateMessagesForConversationId(conversationId, messageList);
            // Runs after the manager has the new list, so the notification reflects the updated
            // messages.
            notifyListenersConversationCollectionChanged();
        }
    }

    private void notifyListenersConversationCollectionChanged() {
        multimediaMessagingManager.notifyConversationCollectionChanged();
    }
}
