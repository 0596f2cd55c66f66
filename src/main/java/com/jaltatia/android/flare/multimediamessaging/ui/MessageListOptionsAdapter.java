/*
 * Drives the options dropdown for one conversation. It builds a list of labelled items, grouped
 * into sections, from what the current conversation allows, and decides at display time whether
 * each item can be tapped. Items are matched throughout by their label strings, which ButterKnife
 * fills from resources in the constructor before the first build. The constructor's build runs
 * while conversationId is still null, so the list starts empty. Callers must call
 * setConversationId and then updateMenuOptionParticipantCount to fill it. The conversation is
 * looked up again from the manager on each check, so enablement follows live state.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationsKt;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.util.BaseCustomSpinnerAdapter;
import com.jaltatia.clientservices.messaging.Conversation;

import java.util.Objects;

import javax.inject.Inject;

public class MessageListOptionsAdapter extends BaseCustomSpinnerAdapter<ListOptionsItem> {

    private final MultimediaMessagingManager multimediaMessagingManager;
    private final ParticipantContactMatcher contactMatcher;

    @BindColor(R.color.blue_gray)
    protected int colorNormal;

    @BindColor(R.color.red)
    protected int colorRed;

    @BindString(R.string.messaging_option_participants_with_count)
    protected String optionMenuParticipantsWithCount;

    @BindString(R.string.messaging_option_participants)
    protected String optionMenuParticipants;

    @BindString(R.string.messaging_conversation_option_item_edit_subject)
    protected String messagingConversationOptionItemEditSubject;

    @BindString(R.string.messaging_conversation_add_participant)
    protected String messagingConversationAddParticipant;

    @BindString(R.string.messaging_conversation_contact_details)
    protected String messagingConversationContactDetails;

    @BindString(R.string.messaging_option_remove_conversation)
    protected String messagingOptionRemoveConversation;

    @BindString(R.string.messaging_option_leave_conversation)
    protected String messagingOptionLeaveConversation;

    @BindString(R.string.messaging_option_mark_all_as_read)
    protected String messagingOptionMarkAllAsRead;

    /**
     * Feeds the participants label text, the contact-details cutoff and whether the participants
     * item is enabled. It is zero until the first update.
     */
    private int numOfActiveParticipants;

    /**
     * While this is null, retrieveConversation returns null and the build leaves the list empty.
     */
    private String conversationId;

    @Inject
    public MessageListOptionsAdapter(Activity activity, MultimediaMessagingManager multimediaMessagingManager, ParticipantContactMatcher contactMatcher) {
        super(activity);
        this.multimediaMessagingManager = multimediaMessagingManager;
        this.contactMatcher = contactMatcher;
        // The labels and colours must be bound before setupOptionItemsList reads them. With no
        // conversation yet, that call only clears the list.
        ButterKnife.bind(this, activity);
        setupOptionItemsList(false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Blanks the collapsed spinner's text, so only the dropdown rows show labels. This expects
        // the row layout to contain android.R.id.text1.
        View view = super.getView(position, convertView, parent);
        ((TextView)view.findViewById(android.R.id.text1)).setText("");
        return view;
    }

    @Override
    protected String labelForItem(ListOptionsItem item) {
        String itemName = item.getName();
        // Only the participants item gets the count. For example, with 3 active participants the
        // with-count resource is formatted with 3, while the other items keep their plain names.
        if (Objects.equals(item.getName(), optionMenuParticipants)) {
            itemName = String.format(optionMenuParticipantsWithCount, numOfActiveParticipants);
        }
        return itemName;
    }

    @Override
    protected boolean showSeparator(int position) {
        // Returns true if this section has different sectionId than previous one, false otherwise
        // Separator showed below all items in previous section
        ListOptionsItem currentItem = getItem(position);
        // The section ids in order are 0 for edit subject, mark as read, participants and add
        // participant, then 1 for contact details, then 2 for leave or remove. For the sequence
        // 0,0,1,2, separators appear at positions 2 and 3, and never at position 0.
        return (position > 0) && (getItem(position - 1).getSectionId() != currentItem.getSectionId());
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        TextView dropdownMenuLabel = (TextView) view.findViewById(R.id.tv_dropdown_menu_label);
        dropdownMenuLabel.setTextColor(getColorForPosition(position));
        return view;
    }

    private int getColorForPosition(int position) {
        // Disabled rows are shown in mid gray whatever text colour the item carries.
        if (isEnabled(position)) {
            return getItem(position).getTextColor();
        } else {
            return ContextCompat.getColor(getContext(), R.color.mid_gray);
        }
    }

    /**
     * Only the first item whose label matches is changed, and nothing is refreshed when no label
     * matches. For labels that isEnabled handles itself, this flag is not what decides enablement.
     */
    public void setOption(String optionTitleToChange, boolean optionNewState) {
        for (int i = 0; i < getCount(); i++) {
            ListOptionsItem item = getItem(i);
            String optionTitle = item.getName();

            if (Objects.equals(optionTitle, optionTitleToChange)) {
                item.setEnabled(optionNewState);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void updateMenuOptionParticipantCount(int numOfActiveParticipants, boolean removeConversationInsteadOfLeaveConversation) {
        // The count is stored before the rebuild because setupOptionItemsList reads it to decide
        // whether contact details is offered.
        if (this.numOfActiveParticipants != numOfActiveParticipants) {
            this.numOfActiveParticipants = numOfActiveParticipants;
        }
        setupOptionItemsList(removeConversationInsteadOfLeaveConversation);
        notifyDataSetChanged();
    }

    private void setupOptionItemsList(boolean removeConversationInsteadOfLeaveConversation) {
        // The list is cleared first so that repeated builds do not duplicate items. If the
        // conversation cannot be found, the list stays empty.
        clear();

        final Conversation conversation = retrieveConversation();
        if (conversation == null) {
            return;
        }

        if (ConversationsKt.isEditSubjectAllowed(conversation)) {
            add(new ListOptionsItem(messagingConversationOptionItemEditSubject, colorNormal, null, 0));
        }
        // mark all as read option is ALWAYS allowed
        add(new ListOptionsItem(messagingOptionMarkAllAsRead, colorNormal, null, 0));
        if (ConversationsKt.isViewParticipantsListAllowed(conversation)) {
            add(new ListOptionsItem(optionMenuParticipants, colorNormal, null, 0));
        }
        if (ConversationsKt.isAddParticipantAllowed(conversation)) {
            add(new ListOptionsItem(messagingConversationAddParticipant, colorNormal, null, 0));
        }
        // With 2 participants the contact item appears when contact info is available. With 3 it
        // is left out. A count of 0, as before any update, also passes this test.
        if (numOfActiveParticipants <= 2 && isContactInfoAvailable()) {
            add(new ListOptionsItem(messagingConversationContactDetails, colorNormal, null, 1));
        }
        if (ConversationsKt.isLeaveConversationAllowed(conversation)) {
            ListOptionsItem leaveItem;
            // Both choices use the same section and red colour, and isEnabled treats them the same
            // way. The flag only picks which label is shown.
            if (removeConversationInsteadOfLeaveConversation) {
                leaveItem = new ListOptionsItem(messagingOptionRemoveConversation, colorRed, null, 2);
            } else {
                leaveItem = new ListOptionsItem(messagingOptionLeaveConversation, colorRed, null, 2);
            }
            add(leaveItem);
        }
    }

    private boolean isEditSubjectItemEnabled() {
        final Conversation conversation = retrieveConversation();
        // A missing conversation disables this item, unlike mark as read and leave, which default
        // to enabled.
        return conversation != null && ConversationsKt.isEditSubjectAvailable(conversation);
    }

    private boolean isAddParticipantItemEnabled() {
        final Conversation conversation = retrieveConversation();
        return conversation != null && ConversationsKt.isAddParticipantAvailable(conversation);
    }

    private boolean isContactInfoAvailable() {
        final Conversation conversation = retrieveConversation();
        return conversation != null && ConversationsKt.isContactAvailable(conversation, contactMatcher);
    }

    private Conversation retrieveConversation() {
        // The lookup runs on every call instead of being cached, so each enablement check sees the
        // manager's current conversation state.
        return conversationId == null ? null : multimediaMessagingManager.getConversationWithId(conversationId);
    }

    private boolean isMarkAllReadItemEnabled() {
        final Conversation conversation = retrieveConversation();
        // With no conversation this returns true, so the item stays tappable by default.
        return conversation == null || ConversationsKt.isMarkAllReadAvailable(conversation);
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    private boolean isLeaveItemEnabled() {
        final Conversation conversation = retrieveConversation();
        // Serves both the leave label and the remove label. Like mark as read, it defaults to
        // enabled when no conversation is found.
        return conversation == null || ConversationsKt.isLeaveCapabilityAllowed(conversation);
    }

    @Override
    protected boolean isCustomDropdownWidthEnabled() {
        return false;
    }

    @Override
    protected int getCustomDropdownWidth() {
        return ListView.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean isEnabled(int position) {
        ListOptionsItem item = getItem(position);
        String itemName = item.getName();

        // The branches compare the item's label against the bound resource strings. If two
        // resources held the same text, the earlier branch would win.
        if (itemName.equals(messagingOptionMarkAllAsRead)) {
            return isMarkAllReadItemEnabled();
        } else if (itemName.equals(messagingOptionLeaveConversation)) {
            return isLeaveItemEnabled();
        } else if (itemName.equals(messagingOptionRemoveConversation)) {
            return isLeaveItemEnabled();
        } else if (itemName.equals(messagingConversationOptionItemEditSubject)) {
            return isEditSubjectItemEnabled();
        } else if (itemName.equals(messagingConversationAddParticipant)) {
            return isAddParticipantItemEnabled();
        } else if (itemName.equals(optionMenuParticipants)) {
            // Participants stay disabled until a positive count has been supplied through
            // updateMenuOptionParticipantCount.
            return numOfActiveParticipants > 0;
        } else {
            // Labels not handled above, such as contact details, fall back to the base adapter's
            // own enablement.
            return super.isEnabled(position);
        }
    }
}
