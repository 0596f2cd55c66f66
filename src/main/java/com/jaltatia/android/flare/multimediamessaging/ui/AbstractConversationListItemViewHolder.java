/*
 * Fills one row of a conversation list from a Conversation: title, preview text, time, attachment
 * icon, avatar and contact presence. The constructor binds the row's child views once. After that,
 * updateView can be called many times on the same row with different conversations. Subclasses
 * decide the avatar, which message is previewed and whose presence is shown. Presence is kept live
 * by registering this holder with the BuddyPresenceTracker and recording that subscription in the
 * row view's tag, so the next update of the same view can drop the old subscription first.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.flare.presence.PresenceUtil;
import com.jaltatia.android.flare.util.DateUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;

/**
 * AbstractConversationListItemViewHolder
 *     Holds the conversation list item data
 */
public abstract class AbstractConversationListItemViewHolder implements PresenceSubscriptionListener {

    @BindView(R.id.tvTitle)
    protected TextView titleView;

    @BindView(R.id.tvMessage)
    protected TextView previewText;

    @BindView(R.id.tvTime)
    protected TextView timeView;

    @BindView(R.id.ivAvatar)
    protected ImageView conversationPicture;

    @BindView(R.id.ivPresence)
    protected ImageView conversationPresence;

    @BindView(R.id.tvUnreadBadge)
    protected TextView conversationUnreadCount;

    @BindView(R.id.ivAttachment)
    protected ImageView attachmentIcon;

    protected final CallLogFormatter callLogFormatter;
    protected final ContactFormatter contactFormatter;

    protected final Resources resources;
    protected final View view;

    /**
     * Read from the twoPane boolean resource when the views are bound; it is not updated
     * afterwards.
     */
    @BindBool(R.bool.twoPane)
    protected boolean twoPane;

    protected final BuddyPresenceTracker buddyPresenceTracker;

    protected AbstractConversationListItemViewHolder(CallLogFormatter callLogFormatter,
                                                     ContactFormatter contactFormatter,
                                                     BuddyPresenceTracker buddyPresenceTracker,
                                                     View view) {
        this.callLogFormatter = callLogFormatter;
        this.contactFormatter = contactFormatter;
        this.buddyPresenceTracker = buddyPresenceTracker;

        // Resources are taken from the row view, so a null view fails here.
        this.resources = view.getResources();
        this.view = view;

        // Fills every @BindView and @BindBool field from view. A view missing from the inflated
        // layout makes this throw.
        ButterKnife.bind(this, view);
    }

    /**
     * Refreshes every part of the row. Presence comes last because it may register this holder as
     * a listener and redraw the presence icon at once.
     */
    public void updateView(Conversation conversation) {
        titleView.setText(getConversationTitleText(conversation));
        previewText.setText(MessagingUtility.getConversationPreviewTextForViewHolder(
                resources,
                contactFormatter,
                conversation,
                getPreviewMessageForConversation(conversation)));
        timeView.setText(getConversationTimeText(conversation));
        updateAttachment(conversation);
        updateConversationIcon(conversation);
        updatePresence(conversation);
    }

    /**
     * Same steps as the overload above, except that index is passed on to the preview text
     * builder.
     */
    public void updateView(Conversation conversation, int index){
        titleView.setText(getConversationTitleText(conversation));
        previewText.setText(MessagingUtility.getConversationPreviewTextForViewHolder(
                resources,
                contactFormatter,
                conversation,
                getPreviewMessageForConversation(conversation),
                index));
        timeView.setText(getConversationTimeText(conversation));
        updateAttachment(conversation);
        updateConversationIcon(conversation);
        updatePresence(conversation);
    }

    /**
     * Unread attachments win over read ones, so a conversation with both flags shows the
     * new-attachment icon. The drawable id is also stored as the view's tag so the shown icon can
     * be read back. When the icon is hidden, the tag keeps its last value.
     */
    protected void updateAttachment(Conversation conversation) {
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
    }

    protected abstract void updateConversationIcon(Conversation conversation);

    protected String getConversationTitleText(Conversation conversation) {
        return MessagingUtility.getSubjectOrParticipantsLabel(resources, conversation, contactFormatter, true);
    }

    protected abstract Message getPreviewMessageForConversation(Conversation conversation);

    protected String getConversationTimeText(Conversation conversation) {
        return DateUtil.formatDate(callLogFormatter, resources, conversation.getLastEntryTime());
    }

    /**
     * Row views are reused, so any subscription an earlier conversation left on this view is
     * removed and the tag cleared before deciding again. Otherwise the old contact could keep
     * repainting this row.
     */
    protected void updatePresence(Conversation conversation) {
        PresenceSubscriptionListener presenceSubscription = PresenceUtil.getContactPresenceSubscriptionFromView(view);
        buddyPresenceTracker.removePresenceListener(presenceSubscription);
        PresenceUtil.setupPresenceSubscriptionTag(view, null /* no subscription exists currently */);

        // Multi-party conversations never show presence and leave no subscription registered.
        if (conversation.isMultiParty()) {
            conversationPresence.setVisibility(View.GONE);
        } else {
            Contact conversationContact = getConversationContactForPresence(conversation);

            if (conversationContact == null) {
                conversationPresence.setVisibility(View.GONE);
            } else {
                // The listener is added before the tag is set, and the current presence is drawn
                // at once rather than waiting for the first update.
                buddyPresenceTracker.addPresenceListener(conversationContact, this);
                PresenceUtil.setupPresenceSubscriptionTag(view, this);
                PresenceUtil.displayPresenceForContact(conversationContact, conversationPresence, resources);
            }
        }
    }

    protected abstract Contact getConversationContactForPresence(Conversation conversation);

    /**
     * Reuses convertView when the list supplies one. Otherwise it inflates the row layout against
     * parent for its layout params without attaching it, since the list adds the row itself.
     */
    public static View getConversionListItemView(View convertView, ViewGroup parent) {
        return convertView == null
                ? LayoutInflater.from(parent.getContext()).inflate(R.layout.messaging_tab_conversation_list_item, parent, false)
                : convertView;
    }

    @Override
    public String toString() {
        return ObjectUtil.getObjectIdentity(this);
    }

    /**
     * Called by the tracker for the contact subscribed in updatePresence. The presence argument is
     * not used; the display is driven by the contact alone.
     */
    @Override
    public void onPresenceUpdated(final Contact contact, Presence presence) {
        PresenceUtil.displayPresenceForContact(contact, conversationPresence, resources);
    }
}
