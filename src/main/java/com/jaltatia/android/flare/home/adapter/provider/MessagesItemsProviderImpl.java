/*
 * Builds the messaging section of the home list: conversation items read from
 * MultimediaMessagingManager, or a single placeholder when there is nothing to show. Every
 * callback it listens for (conversation collection, contact match, registration, participant
 * image, load timeout) goes through notifyChange, which rebuilds the whole list and then
 * broadcasts a home list change. Which placeholder appears depends on the hide-on-disconnect
 * preference, the MESSAGING capability, whether login failed through network loss, and whether the
 * load timeout has passed.
 */
package com.jaltatia.android.flare.home.adapter.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageStatusListener;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedListener;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedNotifier;
import com.jaltatia.android.flare.home.adapter.group.HomeListMessagesGroup;
import com.jaltatia.android.flare.home.adapter.item.ConversationHomeListItem;
import com.jaltatia.android.flare.home.adapter.item.HomeListItem;
import com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationCollectionChangedListener;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingBadgeNotifier;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingRegistrationListener;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MessagesItemsProviderImpl implements MessagesItemsProvider,
                                                  ConversationCollectionChangedListener,
                                                  TimeoutManager.OnTimeoutListener,
                                                  ParticipantContactMatchChangedListener,
                                                  MessagingRegistrationListener,
                                                  MessagingParticipantImageStatusListener {

    private final Logger log = LoggerFactory.getLogger(MessagesItemsProviderImpl.class);

    /**
     * Copy-on-write so iterator() returns a snapshot; the conversation read and count/get calls
     * synchronize on this list, so a reader waits until that clear-and-fill step has finished.
     */
    private final List<ConversationHomeListItem> conversations = new CopyOnWriteArrayList<>();
    /**
     * Set to true only by the timeout callback and never reset; before it an empty result shows
     * LOADING, after it EMPTY_PLACEHOLDER.
     */
    private boolean isTimeoutReached = false;
    
    private final MessagingBadgeNotifier messagingBadgeNotifier;
    private final HomeListChangeNotifier homeListChangeNotifier;
    private final Capabilities capabilities;
    private final MultimediaMessagingManager messagingManager;
    private final SharedPreferences preferences;

    @Inject
    public MessagesItemsProviderImpl(HomeListChangeNotifier homeListChangeNotifier,
                              MessagingBadgeNotifier messagingBadgeNotifier,
                              ParticipantContactMatchChangedNotifier notifier,
                              Capabilities capabilities,
                              MultimediaMessagingManager messagingManager,
                              @DefaultSharedPreferences SharedPreferences preferences,
                              MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier) {
        this.messagingBadgeNotifier = messagingBadgeNotifier;
        this.homeListChangeNotifier = homeListChangeNotifier;
        this.capabilities = capabilities;
        this.messagingManager = messagingManager;
        this.preferences = preferences;

        // The list is filled before any listener is registered, so callers see items or a
        // placeholder from the start; no broadcast is sent for this first build.
        updateConversationsList();

        // Starts the load timeout; once it fires, an empty list shows EMPTY_PLACEHOLDER instead of
        // LOADING.
        TimeoutManager timeoutManager = new TimeoutManager();
        timeoutManager.registerTimeoutListener(this);
        timeoutManager.start();

        messagingManager.addConversationCollectionChangedListener(this);
        messagingManager.addMessagingRegistrationListener(this);
        notifier.addParticipantContactMatchChangedListener(this);
        messagingParticipantImageAddedNotifier.addParticipantImageListener(this);
    }

    @Override
    public Iterator<ConversationHomeListItem> iterator() {
        return conversations.iterator();
    }

    @Override
    public int getItemsCount() {
        synchronized (conversations) {
            return conversations.size();
        }
    }

    @Override
    public ConversationHomeListItem getItemAt(int position) {
        synchronized (conversations) {
            return conversations.get(position);
        }
    }

    private ConversationHomeListItem produceEmptyListPlaceholder() {
        // Used only when the manager returned no open conversations.
        return (isTimeoutReached) ? produceEmptyPlaceholder() : produceLoadingPlaceholder();
    }

    private static ConversationHomeListItem produceEmptyPlaceholder() {
        return new ConversationHomeListItem(HomeListItem.ItemType.EMPTY_PLACEHOLDER);
    }

    private static ConversationHomeListItem produceLoadingPlaceholder() {
        return new ConversationHomeListItem(HomeListItem.ItemType.LOADING);
    }

    private void notifyChange() {
        // Rebuild comes before the broadcast so listeners that re-read count and items see the new
        // list.
        updateConversationsList();
        homeListChangeNotifier.broadcastHomeListChanged();
    }

    private void updateConversationsList() {
        // Conversations are hidden only when the preference is on and MESSAGING is missing. Then
        // the badge is forced to 0 and the list holds one placeholder: NO_CONNECTION when login
        // failed through network loss, NOT_CONNECTED otherwise.
        if (PreferencesUtil.isEsmHideOnDisconnect(preferences) && !capabilities.can(Capabilities.Capability.MESSAGING)) {
            messagingBadgeNotifier.notifyListenersOfBadgeCount(0);
            if (messagingManager.isLoginFailedDueToNetworkLoss())
                addPlaceholderToList(HomeListItem.ItemType.NO_CONNECTION_PLACEHOLDER);
            else
                addPlaceholderToList(HomeListItem.ItemType.NOT_CONNECTED_PLACEHOLDER);
        } else {
            readConversationsFromManager();
        }
    }

    private void readConversationsFromManager(){
        synchronized (conversations) {
            conversations.clear();
            List<Conversation> conversationList = messagingManager.getConversations();

            // Stops once HomeListMessagesGroup.MAX_ITEMS_COUNT items were added, and closed
            // conversations are skipped without counting; with a limit of 2 and conversations A
            // (closed), B, C, D the list becomes B, C.
            for(int i=0; i<conversationList.size() && !hasReachedMaxItemsCount(); i++) {
                Conversation anConversation = conversationList.get(i);
                if(!anConversation.isClosed()) {
                    conversations.add(new ConversationHomeListItem(anConversation));
                }
            }
        }

        // Runs after the lock is released and adds a placeholder only when no open conversation
        // was found.
        checkConversations();
    }

    private void addPlaceholderToList(HomeListItem.ItemType itemType) {
        log.debug("addPlaceholderToList, itemType: {}",itemType);

        synchronized (conversations) {
            conversations.clear();
            conversations.add(new ConversationHomeListItem(itemType));
        }
    }

    private boolean hasReachedMaxItemsCount() {
        // Measured on the list being filled, which was cleared before the loop, so it counts only
        // items added in this build.
        return conversations.size() >= HomeListMessagesGroup.MAX_ITEMS_COUNT;
    }

    private void checkConversations() {
        if (conversations.isEmpty()) {
            conversations.add(produceEmptyListPlaceholder());
        }
    }

    /**
     * If timer has expired this callback is executed.
     */
    @Override
    public void onTimeoutReached() {
        // notifyChange rebuilds the list from the manager, so a LOADING placeholder from before
        // becomes EMPTY_PLACEHOLDER if there are still no open conversations.
        isTimeoutReached = true;

        checkConversations();
        notifyChange();
    }

    /*
    * ConversationCollectionChangedListener
     */
    @Override
    public void onCollectionChanged() {
        notifyChange();
    }

    /*
    * ParticipantContactMatchChangedListener
     */
    @Override
    public void onContactChanged(String participantURI, Contact contact) {
        // The participant and contact are not used; any match change rebuilds the whole list.
        notifyChange();
    }

    @Override
    public void onMessagingRegistered() {
        // The badge total is taken from the manager on each registration; if the section is
        // hidden, the rebuild that follows resets it to 0.
        int totalBadgeCount = messagingManager.determineTotalBadgeCount();
        messagingBadgeNotifier.notifyListenersOfBadgeCount(totalBadgeCount);

        notifyChange();
    }

    @Override
    public void onMessagingUnregistered() {
        notifyChange();
    }

    @Override
    public void onMessagingParticipantImageAvailable(String participantURI, byte[] contactPhoto) {
        notifyChange();
    }
}
