/*
 * Keeps the conversations found by a message search, each paired with its first matching message,
 * and renders them as list rows. Callers feed results through addConversation, which records the
 * message under the conversation id, keeps the list sorted by last entry time and tells the list
 * to redraw. getView then reads that list and map to fill each row's text, time, avatar,
 * attachment icon, unread badge and presence. Presence listeners are held by a
 * BuddyPresenceTracker: each row swaps its own listener as views are recycled, and the lifecycle
 * methods unregister, register or clear them all.
 */
package com.jaltatia.android.flare.multimediamessaging.search;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationsKt;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingUtility;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.flare.presence.PresenceUtil;
import com.jaltatia.android.flare.util.DateUtil;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One adapter is shared by the search screens, so earlier results stay until they are cleared.
 */
@Singleton
public class ConversationSearchAdapterImpl extends BaseAdapter implements ConversationSearchAdapter {

    /**
     * Filled by field injection after the constructor returns, so none of these collaborators can
     * be used inside the constructor.
     */
    @Inject
    protected ParticipantContactMatcher contactMatcher;

    @Inject
    protected ContactsManager contactsManager;

    @Inject @ApplicationResources
    protected Resources resources;

    @Inject
    protected ContactFormatter contactFormatter;

    @Inject
    protected CallLogFormatter callLogFormatter;

    @Inject
    protected ContactsImageStore contactsImageStore;

    @Inject
    protected BuddyPresenceTracker buddyPresenceTracker;

    @Inject
    protected MultimediaMessagingManager messagingManager;

    @Inject
    public ConversationSearchAdapterImpl() {
        // Needs to be explicit so dagger can inject it.
    }

    /**
     * Conversations currently shown, sorted by last entry time after every add; row positions
     * index straight into this list.
     */
    @NonNull
    private final List<Conversation> conversations = new ArrayList<>();

    /**
     * First search hit per conversation id; a value is null when its conversation was added with
     * an empty result list.
     */
    @NonNull
    private final Map<String, Message> latestSearchMessages = new HashMap<>();

    @Override
    public void addConversation(@NonNull Conversation conversation, @NonNull List<Message> searchResults) {
        // A conversation is accepted only if its id has no stored message or a null one. For
        // example, adding A with [m1, m2] stores m1, and adding A again with [m3] is then ignored,
        // so the first stored hit wins.
        if (!latestSearchMessages.containsKey(conversation.getId()) || latestSearchMessages.get(conversation.getId()) == null) {
            // The first element of the results is taken as the latest hit; an empty list stores
            // null, which later reaches the preview text unchanged.
            Message searchResultMessage = searchResults.isEmpty() ? null : searchResults.get(0);
            latestSearchMessages.put(conversation.getId(), searchResultMessage);
            conversations.add(conversation);
            ConversationsKt.sortConversationListByLastEntryTime(conversations);
            notifyDataSetChanged();
        }
    }

    @Override
    public Message getLatestSearchMessage(@NonNull Conversation conversation) {
        // Returns null both for a conversation never added and for one added with no results.
        return latestSearchMessages.get(conversation.getId());
    }



    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Conversation getItem(int groupPosition) {
        return conversations.get(groupPosition);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a layout is inflated only when no old view is offered, so every field
        // below must be set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.messaging_tab_conversation_list_item, parent, false);
        }

        TextView conversationUnreadCount = (TextView) convertView.findViewById(R.id.tvUnreadBadge);
        TextView conversationSubjectOrParticipant = (TextView) convertView.findViewById(R.id.tvTitle);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        TextView previewText = (TextView) convertView.findViewById(R.id.tvMessage);
        ImageView conversationPicture = (ImageView) convertView.findViewById(R.id.ivAvatar);
        ImageView conversationPresence = (ImageView) convertView.findViewById(R.id.ivPresence);
        ImageView attachmentIcon = (ImageView) convertView.findViewById(R.id.ivAttachment);
        View closedOrInactiveConversationIndicator = convertView.findViewById(R.id.message_list_closed_or_inactive_conversation_indicator);

        Conversation conversation = getItem(position);

        // Same as closed or not active; for example a closed but active conversation, or an open
        // but inactive one, both count as closed or inactive.
        boolean isClosedOrInactive = !(!conversation.isClosed() && conversation.isActive());
        boolean isMultiparty;
        if (isClosedOrInactive) {
            // For these conversations the group look depends on participant count: three or more
            // participants give the group avatar, two do not.
            isMultiparty = conversation.getParticipants().size() > 2;
        } else {
            isMultiparty = conversation.isMultiParty();
        }

        updatePreviewText(previewText, conversation);
        updateTime(tvTime, conversation);
        updatePresence(convertView, conversationPresence, conversation);
        updateTitle(conversationSubjectOrParticipant, conversation);
        updateAttachment(attachmentIcon, conversation);
        MessagingUtility.updateUnreadMessagesBadgeCountVisibility(conversationUnreadCount, conversation, resources);
        updateConversationIcon(conversationPicture, conversation, isMultiparty);

        closedOrInactiveConversationIndicator.setVisibility(ViewUtil.visibleOrInvisible(isClosedOrInactive));

        // Closed or inactive rows use one subtitle color for title, time and preview alike; other
        // rows get their colors from MessagingUtility, which is also given the unread badge.
        if (isClosedOrInactive) {
            final ColorStateList conversationDefaultSubtitleTextColor = resources.getColorStateList(R.color.message_conversation_item_subtitle);
            formatTitleAndPreviewText(previewText, conversationSubjectOrParticipant,
                    tvTime, conversationDefaultSubtitleTextColor, conversationDefaultSubtitleTextColor);
        } else {
            MessagingUtility.updateConversationListItemTextColors(conversationSubjectOrParticipant, tvTime, previewText,
                    conversationUnreadCount, conversation, resources);
        }

        return convertView;
    }

    private void updateConversationIcon(@NonNull ImageView conversationPicture, @NonNull Conversation conversation, boolean isMultiPartyConversation) {
        int defaultIconId = isMultiPartyConversation ? R.drawable.ic_common_avatar_group_48 : R.drawable.ic_common_avatar_48;
        Participant participantOtherThanUser = MessagingUtility.getActiveParticipantOtherThanUser(conversation);
        Contact contactOtherParticipant = contactMatcher.getContact(participantOtherThanUser);

        //check if two party conversation and has other participant as part of conversation
        if (isMultiPartyConversation || contactOtherParticipant == null) {
            contactsImageStore.setContactImageView(conversationPicture, null, defaultIconId);
        } else {
            contactsImageStore.setContactImageView(conversationPicture, contactOtherParticipant, defaultIconId);
        }
    }

    private void updateAttachment(@NonNull ImageView attachmentIcon, @NonNull Conversation conversation) {
        // Unread attachments take priority, so a conversation with both unread and read ones shows
        // the new-attachments icon. With none, the icon is set to gone and takes no space.
        if (conversation.hasUnreadAttachments()) {
            attachmentIcon.setVisibility(View.VISIBLE);
            attachmentIcon.setImageResource(R.drawable.ic_messages_list_attachments_new);
        } else if (conversation.hasAttachments()) {
            attachmentIcon.setVisibility(View.VISIBLE);
            attachmentIcon.setImageResource(R.drawable.ic_messages_list_attachments);
        } else {
            attachmentIcon.setVisibility(View.GONE);
        }
    }

    private void updateTitle(@NonNull TextView title, @NonNull Conversation conversation) {
        String subjectOrParticipantsLabel = MessagingUtility.getSubjectOrParticipantsLabel(resources, conversation, contactFormatter, true);
        title.setText(subjectOrParticipantsLabel);
    }

    private void updatePresence(@NonNull View convertView, @NonNull final ImageView conversationPresence, @NonNull Conversation conversation) {
        // The view may come from another conversation's row, so the listener kept in its tag is
        // removed and the tag cleared first; otherwise that listener would keep drawing another
        // contact's presence into this row's icon.
        PresenceSubscriptionListener oldPresenceSubscription = PresenceUtil.getContactPresenceSubscriptionFromView(convertView);
        buddyPresenceTracker.removePresenceListener(oldPresenceSubscription);
        PresenceUtil.setupPresenceSubscriptionTag(convertView, null);

        // Group conversations, and two-party ones whose other participant matches no contact, show
        // no presence icon and leave no listener behind.
        if (conversation.isMultiParty()) {
            //no presence for group conversation
            conversationPresence.setVisibility(View.GONE);
        } else {
            MessagingParticipant participantOtherThanUser = MessagingUtility.getActiveParticipantOtherThanUser(conversation);
            final Contact contact = contactMatcher.getContact(participantOtherThanUser);
            if (contact == null) {
                conversationPresence.setVisibility(View.GONE);
            } else {
                PresenceSubscriptionListener newPresenceSubscription = new PresenceSubscriptionListener() {
                    @Override
                    public void onPresenceUpdated(Contact contact, Presence presenceData) {
                        PresenceUtil.displayPresenceForContact(contact, conversationPresence, resources);
                    }
                };
                buddyPresenceTracker.addPresenceListener(contact, newPresenceSubscription);
                // The listener is kept in the view's tag so the next bind of this view can find
                // and remove it.
                PresenceUtil.setupPresenceSubscriptionTag(convertView, newPresenceSubscription);

                // Presence is drawn once now so the row does not wait for the first update.
                PresenceUtil.displayPresenceForContact(contact, conversationPresence, resources);
            }
        }
    }

    @Override
    public void onDestroyView() {
        buddyPresenceTracker.clear();
    }

    @Override
    public void onPause() {
        // Paired with onResume: listeners are unregistered here and registered again there, while
        // clearing is left to onDestroyView and clearSearchResults.
        buddyPresenceTracker.unregisterAllPresenceListeners();
    }


    @Override
    public void onResume() {
        buddyPresenceTracker.registerAllPresenceListeners();
    }


    private void updatePreviewText(@NonNull TextView previewText, @NonNull Conversation conversation) {
        Message latestMessage = latestSearchMessages.get(conversation.getId());
        // The preview is built from the stored search hit, not from the conversation's newest
        // message; a null hit is passed on as is.
        previewText.setText(MessagingUtility.getPreviewText(resources, contactFormatter, conversation, latestMessage));
    }

    private void updateTime(@NonNull TextView tvTime, @NonNull Conversation conversation) {
        // Shows the conversation's last entry time, the same value the list is sorted by, not the
        // time of the search hit.
        String formattedConversationDate = DateUtil.formatDate(callLogFormatter, resources, conversation.getLastEntryTime());
        tvTime.setText(formattedConversationDate);
    }

    private static void formatTitleAndPreviewText(TextView previewText, TextView title, TextView time, ColorStateList titleAndDateColor, ColorStateList previewColor) {
        title.setTextColor(titleAndDateColor);
        time.setTextColor(titleAndDateColor);
        previewText.setTextColor(previewColor);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public void clearSearchResults() {
        // Must run on the main thread, since it changes the lists the list view reads and then
        // notifies it.
        ThreadUtil.assertThatRunningOnMainThread();
        conversations.clear();
        latestSearchMessages.clear();
        // The tracker is cleared too, so listeners from rows of the old results stop updating.
        buddyPresenceTracker.clear();
        notifyDataSetChanged();
    }
}
