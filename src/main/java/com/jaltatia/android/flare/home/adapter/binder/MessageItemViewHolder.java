/*
 * Shows one messaging conversation as a home list row. The row holds an avatar, title, last entry
 * time, preview text, attachment and unread markers, text colors, presence and a Zang marker. bind
 * receives every helper as an argument instead of storing it, then runs one update step for each
 * part of the row. Multi-party conversations get the group avatar and no presence. A single-party
 * conversation looks up the other participant's contact for the photo and presence.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.home.adapter.ClickableViewHolder;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationsKt;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingUtility;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.flare.util.DateUtil;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;

public class MessageItemViewHolder extends PresenceItemViewHolder {

    @BindView(R.id.tvTime)
    protected TextView tvTime;

    @BindView(R.id.ivAvatar)
    protected ImageView ivAvatar;

    @BindView(R.id.tvMessage)
    protected TextView tvMessage;

    @BindView(R.id.tvTitle)
    protected TextView tvTitle;

    @BindView(R.id.messaging_conversation_subject_space)
    protected View subjectSpace;

    @BindView(R.id.ivAttachment)
    protected ImageView ivAttachment;

    @BindView(R.id.tvUnreadBadge)
    protected TextView tvUnreadBadge;

    @BindView(R.id.ivZang)
    protected ImageView tvZang;

    /**
     * Package-private, so these holders are created only from within this package.
     */
    MessageItemViewHolder(View itemView, ClickableViewHolder.OnClickListener onClickListener) {
        super(itemView, onClickListener);
        //make added subject field stick to the content
        subjectSpace.setPadding(subjectSpace.getPaddingLeft(),subjectSpace.getPaddingTop(),
                0,subjectSpace.getPaddingBottom());
    }

    /**
     * Each update step writes a separate set of views. updatePresence also detaches the presence
     * listener left from an earlier bind before it sets up a new one.
     */
    public void bind(Conversation conversation, Message lastMessage, ParticipantContactMatcher
            conversationContactMatcher, ContactFormatter contactFormatter,
            ContactsImageStore contactsImageStore, CallLogFormatter callLogFormatter,
            BuddyPresenceTracker buddyPresenceTracker, ConversationManager
            conversationManager,MessagingParticipantImageAddedNotifier imageAddedNotifier){
        updateConversationIcon(conversation, conversationContactMatcher,
                contactsImageStore, conversationManager, imageAddedNotifier,contactFormatter);
        updateConversationTime(conversation, callLogFormatter);
        updateConversationMessage(conversation, lastMessage, contactFormatter);
        updateConversationTitle(conversation, contactFormatter);
        updateAttachmentIcon(conversation);
        updateBadgeIcon(conversation);
        updateColors(conversation);
        updatePresence(conversation, conversationContactMatcher, buddyPresenceTracker);
        updateZangIcon(conversation);
    }

    private void updateZangIcon(Conversation conversation) {
        tvZang.setVisibility(ViewUtil.visibleOrInvisible(ConversationsKt.isZangConversation(conversation)));
    }

    private void updateConversationTitle(Conversation conversation, ContactFormatter
            contactFormatter){
        // The label text comes entirely from MessagingUtility, formatted with contactFormatter and
        // this holder's resources.
        final String title = MessagingUtility.getSubjectOrParticipantsLabel(resources,
                conversation,contactFormatter,true);
        tvTitle.setText(title);
    }

    private void updateConversationTime(Conversation conversation, CallLogFormatter callLogFormatter){
        // The time shown is the conversation's last entry time, not taken from lastMessage.
        // DateUtil formats it with the call-log formatter.
        String dateFormat = DateUtil.formatDate(callLogFormatter, resources, conversation.getLastEntryTime());
        tvTime.setText(dateFormat);
    }

    private void updateConversationMessage(Conversation conversation, Message lastMessage
            , ContactFormatter contactFormatter){
        // lastMessage is passed separately from the conversation, so the preview shows whichever
        // message the caller supplies.
        tvMessage.setText(MessagingUtility.getConversationPreviewTextForViewHolder(resources, contactFormatter, conversation, lastMessage));
    }

    private void updateAttachmentIcon(Conversation conversation){
        // Unread attachments take precedence: a conversation with both unread and read attachments
        // shows the unread icon. With no attachments, GONE removes the icon from the layout.
        if(conversation.hasUnreadAttachments()) {
            ivAttachment.setVisibility(View.VISIBLE);
            ivAttachment.setImageResource(R.drawable.ic_amm_attachment_unread);
        }
        else if(conversation.hasAttachments()){
            ivAttachment.setVisibility(View.VISIBLE);
            ivAttachment.setImageResource(R.drawable.ic_amm_attachment);
        }
        else{
            ivAttachment.setVisibility(View.GONE);
        }
    }

    private void updateConversationIcon(Conversation conversation, ParticipantContactMatcher
            conversationContactMatcher, final ContactsImageStore contactsImageStore, final
                                        ConversationManager conversationManager, final
                                        MessagingParticipantImageAddedNotifier imageAddedNotifier,
                                        ContactFormatter contactFormatter){
        // Passing a null contact and a null name leaves setContactImageView with only the group
        // drawable.
        if (conversation.isMultiParty()) {
            // Use group icon for a multiparty conversation.
            contactsImageStore.setContactImageView(ivAvatar, null, null, R.drawable.ic_common_avatar_group_48);
        } else {
            // Use photo for single party.
            Contact contactInEnterpriseDirectory = MessagingUtility.
                    getConversationContactWithImageNotifier(conversation, conversationContactMatcher,
                            conversationManager, imageAddedNotifier);
            String conversationParticipantName = MessagingUtility.
                    getConversationParticipantName(conversation, contactFormatter);
            // The looked-up contact and the participant name go to setContactImageView together
            // with the single-person default drawable.
            contactsImageStore.setContactImageView(ivAvatar, contactInEnterpriseDirectory,
                    conversationParticipantName, R.drawable.ic_common_avatar_48);
        }
    }

    private void updateBadgeIcon(Conversation conversation){
        // Badge text and visibility are handled entirely by MessagingUtility, from the
        // conversation's unread state.
        MessagingUtility.updateUnreadMessagesBadgeCountVisibility(tvUnreadBadge, conversation, resources);
    }

    private void updateColors(Conversation conversation){
        // Colors are applied to the title, time, message and badge views together, based on the
        // conversation.
        MessagingUtility.updateConversationListItemTextColors(tvTitle, tvTime, tvMessage,
                tvUnreadBadge, conversation, resources);
    }

    private void updatePresence(Conversation conversation, ParticipantContactMatcher conversationContactMatcher,
                                BuddyPresenceTracker buddyPresenceTracker){
        // Dropped first, so a recycled holder does not keep the listener from its previous
        // conversation.
        clearPreviousPresenceListener(buddyPresenceTracker);
        if (!conversation.isMultiParty()) {
            // For a one-to-one chat, the contact is matched from the active participant other than
            // the user.
            Contact contactInEnterpriseDirectory = conversationContactMatcher.getContact(
                    MessagingUtility.getActiveParticipantOtherThanUser(conversation));
            // A null match means no directory contact, so the presence icon is hidden instead of
            // requested.
            if(contactInEnterpriseDirectory != null) {
                requestForPresence(contactInEnterpriseDirectory, buddyPresenceTracker); // show presence
            } else{
                ivPresence.setVisibility(View.GONE);
            }
        }else{
            // Group conversations show no presence icon.
            ivPresence.setVisibility(View.GONE);
        }
    }
}
