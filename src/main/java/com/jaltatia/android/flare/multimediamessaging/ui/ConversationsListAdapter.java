package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationsKt;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.flare.presence.PresenceUtil;
import com.jaltatia.android.flare.util.DateUtil;
import com.jaltatia.android.flare.util.TextViewUtil;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton, so every list shares one conversation list, selection id and listener; the last
 * caller of setListener wins.
 */
@Singleton
public class ConversationsListAdapter extends BaseAdapter {
    private final Logger log = LoggerFactory.getLogger(ConversationsListAdapter.class);

    /**
     * Lets the fragment re-highlight the previously selected row in two-pane mode once that row's
     * view has been built.
     */
    public interface ConversationsListSelectionCallback {
        // Will need to add event types if more than
        // one type of event needs callback notification
        void onSelectedViewCreated(int position);
    }

    private ConversationsListSelectionCallback listener;

    /**
     * Conversations list
     */
    private final List<Conversation> conversationList = new ArrayList<>();

    @Inject protected BuddyPresenceTracker buddyPresenceTracker;
    @Inject @ApplicationResources protected Resources resources;
    @Inject protected ParticipantContactMatcher contactMatcher;
    @Inject protected ContactsImageStore contactsImageStore;
    @Inject protected CallLogFormatter callLogFormatter;
    @Inject protected MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier;
    @Inject protected ConversationManager conversationManager;
    @Inject protected MultimediaMessagingManager multimediaMessagingManager;
    @Inject protected ContactFormatter contactFormatter;

    private String previouslySelectedConversationId;

    @Inject
    public ConversationsListAdapter() {
        // Needs to be explicit so dagger can inject it.
    }


    public void setDataSource() {
        updateConversations();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so an id only stays tied to a conversation until the list is reloaded
        // and reordered.
        return true;
    }

    @Override
    public int getCount() {
        return conversationList.size();
    }

    @Override
    public Conversation getItem(int position) {
        return conversationList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        if (convertView == null) {
            // A parent is needed to inflate a new row; recycled rows skip inflation.
            assert parent != null;
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.messaging_tab_conversation_list_item, parent, false);
        }

        // Initialize the views.
        TextView conversationUnreadCount = (TextView) convertView.findViewById(R.id.tvUnreadBadge);
        TextView conversationSubjectOrParticipant = (TextView) convertView.findViewById(R.id.tvTitle);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        TextView previewText = (TextView) convertView.findViewById(R.id.tvMessage);
        final ImageView conversationPicture = (ImageView) convertView.findViewById(R.id.ivAvatar);
        final ImageView conversationPresence = (ImageView) convertView.findViewById(R.id.ivPresence);
        ImageView conversationZangIcon = (ImageView) convertView.findViewById(R.id.ivZang);


        /**
         * Get item at position.
         */
        Conversation conversation = conversationList.get(position);

        int unreadCount = conversation.getUnreadMessageCount();

        // Recycled rows may still carry the presence listener of the conversation they showed
        // before; it is removed and the tag cleared so an old contact's presence updates cannot
        // repaint this row.
        PresenceSubscriptionListener previousListener = PresenceUtil.getContactPresenceSubscriptionFromView(convertView);
        buddyPresenceTracker.removePresenceListener(previousListener);
        PresenceUtil.setupPresenceSubscriptionTag(convertView, null);

        // Group conversations show a group avatar and no presence, since there is no single
        // contact to track.
        if (conversation.isMultiParty()) {
            conversationPresence.setVisibility(View.GONE);
            contactsImageStore.setContactImageView(conversationPicture, null, R.drawable.ic_common_avatar_group_48);
        } else {
            MessagingParticipant participantOtherThanUser = MessagingUtility.getActiveParticipantOtherThanUser(conversation);
            Contact contact = contactMatcher.getContact(participantOtherThanUser);
            // If no contact is matched and the conversation is Zang, a contact is built from the
            // participant itself so that an avatar can still be shown.
            if (contact == null && ConversationsKt.isZangConversation(conversation) && participantOtherThanUser != null) {
                contact = MessagingUtility.getMessagingParticipantContact(conversationManager, participantOtherThanUser,
                        messagingParticipantImageAddedNotifier);
            }
            contactsImageStore.setContactImageView(conversationPicture, contact, R.drawable.ic_common_avatar_48);
            if (contact == null) {
                conversationPresence.setVisibility(View.GONE);
            } else {
                // Attach listener to this view for presence
                PresenceSubscriptionListener presenceSubscriptionListener = new PresenceSubscriptionListener() {
                    @Override
                    public void onPresenceUpdated(Contact contact, Presence presenceData) {
                        PresenceUtil.displayPresenceForContact(contact, conversationPresence, resources);
                    }
                };

                // Store presence listener into the Tag() of this convertView
                buddyPresenceTracker.addPresenceListener(contact, presenceSubscriptionListener);
                PresenceUtil.setupPresenceSubscriptionTag(convertView, presenceSubscriptionListener);

                // Show presence for participant
                PresenceUtil.displayPresenceForContact(contact, conversationPresence, resources);
            }
        }

        conversationSubjectOrParticipant.setText
                (MessagingUtility.getSubjectOrParticipantsLabel(resources, conversation, contactFormatter, true));

        Message previewMessageForConversation = conversationManager.getPreviewMessageForConversation(conversation.getId());
        String conversationPreviewText = MessagingUtility.getPreviewText(resources, contactFormatter, conversation, previewMessageForConversation);
        previewText.setText(conversationPreviewText);

        Date lastEntryTime = conversation.getLastEntryTime();

        Date lastAccessedTime = conversation.getLastAccessedTime();
        Date lastUpdatedTime = conversation.getLastUpdatedTime();
        log.debug("ConversationId: {}, LastEntryTime: {}, lastAccessedTime: {}, lastUpdatedTime: {}",
                conversation.getId(), lastEntryTime, lastAccessedTime, lastUpdatedTime);

        // Show the time of the last entry.
        String time = DateUtil.formatDate(callLogFormatter, resources, conversation.getLastEntryTime());
        tvTime.setText(time);

        MessagingUtility.updateUnreadMessagesBadgeCountVisibility(conversationUnreadCount, conversation, resources);

        MessagingUtility.updateConversationListItemTextColors(conversationSubjectOrParticipant, tvTime, previewText,
                conversationUnreadCount, conversation, resources);

        ImageView attachmentIcon = (ImageView) convertView.findViewById(R.id.ivAttachment);
        // Unread attachments take precedence over read ones. The drawable id is also stored as the
        // view tag, so the current icon can be read back from the view.
        if (conversation.hasUnreadAttachments()) {
            attachmentIcon.setVisibility(View.VISIBLE);
            attachmentIcon.setImageResource(R.drawable.ic_messages_list_attachments_new);
            attachmentIcon.setTag(R.drawable.ic_messages_list_attachments_new);
        } else if (conversation.hasAttachments()) {
            attachmentIcon.setVisibility(View.VISIBLE);
            attachmentIcon.setImageResource(R.drawable.ic_messages_list_attachments);
            attachmentIcon.setTag(R.drawable.ic_messages_list_attachments);
        } else {
            attachmentIcon.setVisibility(View.GONE);
        }

        conversationUnreadCount.setText(TextViewUtil.badgeCountString(unreadCount, resources));
        conversationZangIcon.setVisibility(ViewUtil.visibleOrInvisible(ConversationsKt.isZangConversation(conversation)));

        boolean mTwoPane = convertView.getResources().getBoolean(R.bool.twoPane);

        // In two-pane mode, report the previously selected conversation so it can be highlighted again,
        // and use a selector drawable as the item background
        if (mTwoPane) {
            // Skips rows already activated, so a row that is already shown as selected is not
            // reported again on every rebind. The listener must be set before two-pane rows are
            // drawn, or this call fails with a null pointer.
            if (isPreviouslySelectedItem(conversation) && !convertView.isActivated()) {
                listener.onSelectedViewCreated(position);
            }
            convertView.setBackgroundResource(R.drawable.list_selector);
        }

        return convertView;
    }


    public boolean isPreviouslySelectedItem(Conversation conversation) {
        // TextUtils.equals is null-safe, so nothing matches before a selection is made.
        return TextUtils.equals(previouslySelectedConversationId, conversation.getId());
    }

    public void setPreviouslySelectedConversationId(Conversation conversation) {
        previouslySelectedConversationId = conversation.getId();
    }
    /**
     * Sets the listener to handle user interactions in the list, replacing any listener set before.
     * @param listener
     */
    public void setListener(ConversationsListSelectionCallback listener) {
        this.listener = listener;
    }


    /**
     * Removes the specified listener. If this was the listener that was previously set on this adapter,
     * it will remove it, otherwise nothing happens.
     * @param listener
     */
    public void removeListener(ConversationsListSelectionCallback listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    @Nullable
    public Conversation getConversation(String conversationId) {
        for (Conversation conversation : conversationList) {
            // Linear scan over the loaded list; returns null when the id is not loaded. The
            // conversation ids must not be null.
            if (conversation.getId().equals(conversationId)) {
                return conversation;
            }
        }
        return null;
    }

    /**
     * @return true once the Zang conversations have been loaded (see {@link MultimediaMessagingManager#isZangConversationLoaded()})
     */
    public boolean isZangConversationLoaded() {
        return multimediaMessagingManager.isZangConversationLoaded();
    }

    /**
     * Asks the messaging manager for the next page of Zang conversations.
     *
     * @return true if a further page was requested
     */
    public boolean loadNextZangConversation() {
        return multimediaMessagingManager.loadNextZangConversation();
    }

    public Collection<Conversation> getAllConversations() {
        return multimediaMessagingManager.getConversations();
    }

    /**
     * Reloads the conversations from the messaging manager and refreshes the list.
     */
    public void updateConversations() {

        // The list is cleared and then refilled in place, keeping the adapter's list instance.
        Collection<Conversation> updatedConversations = getAllConversations();
        conversationList.clear();
        for (Conversation conversation: updatedConversations) {
            conversationList.add(conversation);
        }

        // Clear all the previous presence watchers
        buddyPresenceTracker.clear();

        // Notify the adapter that the data set has changed which will cause the ListView to be updated
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public void onDestroyView() {
        buddyPresenceTracker.clear();
    }

    public void onPause() {
        // Unregister all presence listeners since view is being paused
        buddyPresenceTracker.unregisterAllPresenceListeners();
    }

    public void onResume() {
        // Register all presence listeners since view is being resumed
        buddyPresenceTracker.registerAllPresenceListeners();
    }
}
