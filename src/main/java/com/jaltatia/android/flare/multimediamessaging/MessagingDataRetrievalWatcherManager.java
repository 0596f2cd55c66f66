package com.jaltatia.android.flare.multimediamessaging;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.LeaveConversationResponse;
import com.jaltatia.clientservices.messaging.Message;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Manager for data retrievals related to messaging
 */
@Singleton
public class MessagingDataRetrievalWatcherManager {

    @Nullable
    private DataRetrievalWatcher<Conversation> conversationsWatcher;

    /**
     * A plain HashMap, so access is expected from a single thread.
     */
    private final Map<String, DataRetrievalWatcher<Message>> messageWatchersMap = new HashMap<>();
    private final ApplicationComponent applicationComponent;

    @Nullable
    private DataRetrievalWatcher<LeaveConversationResponse> leaveConversationResponseWatcher;

    @Inject
    public MessagingDataRetrievalWatcherManager(Application application) {
        // The application must be a FlareApplication, otherwise the cast throws at construction.
        applicationComponent = ((FlareApplication) application).getApplicationComponent();
    }

    /**
     * Check if DataRetrievalWatcher for conversation list has been created and initialized so far. if yes, then it will be returned, otherwise a new one will be created and returned
     *
     * @return non null DataRetrievalWatcher
     */
    @NonNull
    public DataRetrievalWatcher<Conversation> getConversationRetrievalWatcher() {
        if (conversationsWatcher == null) {
            conversationsWatcher = new DataRetrievalWatcher<>();
            // The listener is attached only once, when the watcher is first built, so later calls
            // return it without adding another listener.
            conversationsWatcher.addListener(createConversationWatcherListener());
        }
        return conversationsWatcher;
    }

    /**
     * Check if DataRetrievalWatcher for a specific Conversation has been created and initialized so far. if yes, then it will be returned, otherwise a new one will be created and returned
     *
     * @param conversationId - id of the conversation for which message list the data fetching should be supervised
     * @return non null DataRetrievalWatcher
     */
    @NonNull
    public DataRetrievalWatcher<Message> getMessageRetrievalWatcher(String conversationId) {
        // One watcher per conversation id, kept until clearWatchers; a null id is allowed as a
        // key.
        if (!messageWatchersMap.containsKey(conversationId)) {
            DataRetrievalWatcher<Message> messageWatcher = new DataRetrievalWatcher<>();
            messageWatcher.addListener(createMessagesWatcherListener(conversationId));
            messageWatchersMap.put(conversationId, messageWatcher);
        }
        return messageWatchersMap.get(conversationId);
    }

    /**
     * Check if DataRetrievalWatcher for a leaveConversationResponse has been created and initialized so far. if yes, then it will be returned, otherwise a new one will be created and returned
     *
     * @return non null DataRetrievalWatcher
     */
    public DataRetrievalWatcher<LeaveConversationResponse> getLeaveConversationResponseWatcher() {
        if (leaveConversationResponseWatcher == null) {
            leaveConversationResponseWatcher = new DataRetrievalWatcher<>();
        }
        return leaveConversationResponseWatcher;
    }

    /**
     * Cancels and drops the conversation and message watchers
     */
    public void clearWatchers() {
        if (conversationsWatcher != null) {
            conversationsWatcher.cancel();
        }

        for (DataRetrievalWatcher<Message> watcher : messageWatchersMap.values()) {
            watcher.cancel();
        }
        // Nulling lets the next get build a fresh watcher with a new listener rather than reusing
        // a cancelled one.
        conversationsWatcher = null;
        // The leave-conversation watcher is neither cancelled nor dropped here and lives on across
        // clears.
        messageWatchersMap.clear();
    }

    @NonNull
    private ConversationWatcherListenerImpl createConversationWatcherListener() {
        return new ConversationWatcherListenerImpl(getMultimediaMessagingManager(), this);
    }

    @NonNull
    private MessagesWatcherListenerImpl createMessagesWatcherListener(@NonNull String conversationId) {
        return new MessagesWatcherListenerImpl(conversationId, getMultimediaMessagingManager(), this);
    }

    @NonNull
    private MultimediaMessagingManager getMultimediaMessagingManager() {
        // The manager is looked up on each call rather than injected, so it is fetched when a
        // listener is made.
        return applicationComponent.multimediaMessagingManager();
    }
}
