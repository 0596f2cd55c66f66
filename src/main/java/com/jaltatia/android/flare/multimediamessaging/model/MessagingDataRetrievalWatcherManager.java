package com.jaltatia.android.flare.multimediamessaging.model;

import android.app.Application;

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
 * This class is in charge of keeping data retrieval watchers for whole messaging scope.
 * <P>
 * A single instance holds the watchers for the whole scope of messaging, independent of any
 * Activity, so that watchers do not keep references to Activity instances.
 */
@Singleton
public class MessagingDataRetrievalWatcherManager {
    /**
     * Created lazily and set back to null by clearWatchers, so the next get makes a new one.
     */
    private DataRetrievalWatcher<Conversation> conversationsWatcher;
    /**
     * Keyed by conversation id, with one watcher and listener per conversation, kept until
     * clearWatchers.
     */
    private final Map<String/*Conversation id*/, DataRetrievalWatcher<Message>> messageWatchersMap = new HashMap<>();
    private DataRetrievalWatcher<LeaveConversationResponse> leaveConversationResponseWatcher;
    private final ApplicationComponent applicationComponent;

    @Inject
    public MessagingDataRetrievalWatcherManager(Application application) {
        // The cast assumes the Application is a FlareApplication. Any other type throws
        // ClassCastException.
        applicationComponent = ((FlareApplication) application).getApplicationComponent();
    }

    /**
     * If it is needed it will create conversationsWatcher for listening
     * conversationFetchComplete & conversationFetchFailed events.
     *
     * @return returns conversationRetrievalWatcher
     */
    public DataRetrievalWatcher<Conversation> getConversationRetrievalWatcher() {
        if (conversationsWatcher == null) {
            conversationsWatcher = new DataRetrievalWatcher<>();
            conversationsWatcher.addListener(createConversationWatcherListener());
        }
        return conversationsWatcher;
    }

    /**
     * Repeated calls with the same id return the same watcher, so its listener is added only once.
     */
    public DataRetrievalWatcher<Message> getMessageRetrievalWatcher(String conversationId) {
        if (!messageWatchersMap.containsKey(conversationId)) {
            DataRetrievalWatcher<Message> messageRetrievalWatcher = new DataRetrievalWatcher<>();
            messageRetrievalWatcher.addListener(createMessagesWatcherListener(conversationId));
            messageWatchersMap.put(conversationId, messageRetrievalWatcher);
        }

        return messageWatchersMap.get(conversationId);
    }

    /**
     * Not cancelled or reset by clearWatchers. The same instance lasts for the life of this
     * object.
     */
    public DataRetrievalWatcher<LeaveConversationResponse> getLeaveConversationResponseWatcher() {
        if (leaveConversationResponseWatcher == null) {
            leaveConversationResponseWatcher = new DataRetrievalWatcher<>();
        }

        return leaveConversationResponseWatcher;
    }

    /**
     * Cancels all data retrieval watchers and
     * clear data structures responsible for holding data retrieval watchers.
     */
    public void clearWatchers() {
        if (conversationsWatcher != null) {
            conversationsWatcher.cancel();
        }

        for(DataRetrievalWatcher<Message> watcher : messageWatchersMap.values()) {
            watcher.cancel();
        }

        // Nulled after cancelling so the next request builds a fresh watcher with a new listener.
        conversationsWatcher = null;
        messageWatchersMap.clear();
    }

    private ConversationWatcherListenerImpl createConversationWatcherListener() {
        return new ConversationWatcherListenerImpl(getMultimediaMessagingManager(), this);
    }

    private MessagesWatcherListenerImpl createMessagesWatcherListener(String conversationId) {
        return new MessagesWatcherListenerImpl(conversationId, getMultimediaMessagingManager(), this);
    }

    /**
     * Looked up on every call rather than stored, so each listener gets the manager the component
     * currently provides.
     */
    private MultimediaMessagingManager getMultimediaMessagingManager() {
        return applicationComponent.multimediaMessagingManager();
    }
}
