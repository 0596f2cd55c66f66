package com.jaltatia.android.flare.multimediamessaging;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.util.BaseCustomSpinnerAdapter;
import com.jaltatia.clientservices.messaging.Conversation;
import com.google.inject.Inject;

/**
 * Adapter for popup menu on Messaging Entry Detail
 */
public class MessageListOptionsAdapter extends BaseCustomSpinnerAdapter<ListOptionsItem> implements SpinnerAdapter {

    @NonNull
    private final MultimediaMessagingManager multimediaMessagingManager;
    @NonNull
    private final ParticipantContactMatcher contactMatcher;
    /**
     * subject conversation menu option
     */
    private String messagingConversationOptionItemEditSubject;
    /**
     * mark all as read menu option
     */
    private String messagingOptionMarkAllAsRead;
    /**
     * leave conversation menu option
     */
    private String messagingOptionLeaveConversation;
    /**
     * participants chat menu option
     */
    private String optionMenuParticipants;
    /**
     * participants chat menu with active participants count
     */
    private String optionMenuParticipantsWithCount;
    /**
     * string resource for add participants chat menu option
     */
    private String messagingConversationAddParticipant;
    /**
     * string resource for contact details option
     */
    private String messagingConversationContactDetails;
    /***
     * number of active participants
     */
    private int numOfActiveParticipants;
    /**
     * id of the conversation the menu is shown for
     */
    @Nullable
    private String conversationId;

    @Inject
    public MessageListOptionsAdapter(@NonNull Context context,
                                     @NonNull MultimediaMessagingManager multimediaMessagingManager,
                                     @NonNull ParticipantContactMatcher contactMatcher) {
        super(context);
        this.multimediaMessagingManager = multimediaMessagingManager;
        this.contactMatcher = contactMatcher;
        // Strings must be loaded before the item list is built, because every item name and the
        // isEnabled lookups compare against these fields.
        setupStrings();
        setupOptionItemsList();
    }

    private void setupStrings() {
        Resources resources = getContext().getResources();
        messagingConversationOptionItemEditSubject = resources.getString(R.string.messaging_conversation_option_item_edit_subject);
        messagingOptionMarkAllAsRead = resources.getString(R.string.messaging_option_mark_all_as_read);
        messagingOptionLeaveConversation = resources.getString(R.string.messaging_option_leave_conversation);
        optionMenuParticipants = resources.getString(R.string.messaging_option_participants);
        optionMenuParticipantsWithCount = resources.getString(R.string.messaging_option_participants_with_count);
        messagingConversationAddParticipant = resources.getString(R.string.messaging_conversation_add_participant);
        messagingConversationContactDetails = resources.getString(R.string.messaging_conversation_contact_details);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView tvText = (TextView) view.findViewById(android.R.id.text1);
        // The collapsed spinner shows no label; only the dropdown rows carry text.
        tvText.setText("");
        return view;
    }


    @Override
    protected boolean isCustomDropdownWidthEnabled() {
        return false;
    }

    @Override
    protected int getCustomDropdownWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected String labelForItem(ListOptionsItem menuOption) {
        String menuOptionName = menuOption.getName();
        // Items are matched by their display string, so two options that share a localized label
        // would be treated as the same option here and in isEnabled and setOption.
        if (menuOption.getName().equals(optionMenuParticipants)) {
            // show participants chat menu option with count of active participants
            menuOptionName = String.format(optionMenuParticipantsWithCount, numOfActiveParticipants);
        }
        return menuOptionName;
    }

    @Override
    protected boolean showSeparator(int position) {
        ListOptionsItem item = getItem(position);
        // A separator goes above the first item of each new section; position 0 never gets one.
        // For example, sections 0,0,0,0,1,2 give separators at positions 4 and 5.
        return (position > 0 && getItem(position - 1).getSectionId() != item.getSectionId());
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        TextView tvLabel = (TextView) view.findViewById(R.id.tv_dropdown_menu_label);
        tvLabel.setTextColor(getColorForPosition(position));
        return view;
    }

    private int getColorForPosition(int position) {
        // Disabled rows are drawn in mid gray whatever their own color, so the color follows
        // isEnabled rather than the item's stored flag.
        return isEnabled(position) ? getItem(position).getTextColor() : ContextCompat.getColor(getContext(), R.color.mid_gray);
    }

    /**
     * Set enable/disable for option
     *
     * @param menu name of the option
     * @param enable whether the option is enabled
     */
    public void setOption(String menu, boolean enable) {
        // Only the first item whose name matches is changed; if nothing matches, nothing happens
        // and no refresh is sent.
        for (int i = 0; i < getCount(); i++) {
            ListOptionsItem option = getItem(i);
            if (option.getName().equals(menu)) {
                getItem(i).setEnabled(enable);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * In group chat we need to update number of participants in menu option, this method will set count
     * for group chat activity
     *
     * @param updatedNumOfActiveParticipants new number of active participants
     */
    public void updateMenuOptionParticipantCount(int updatedNumOfActiveParticipants) {
        // The list is rebuilt only when the count changes, because the contact details entry
        // depends on it.
        if (numOfActiveParticipants != updatedNumOfActiveParticipants) {
            numOfActiveParticipants = updatedNumOfActiveParticipants;
            setupOptionItemsList();
            notifyDataSetChanged();
        }
    }

    /**
     * Clears and rebuilds every item, so any flags set earlier through setOption are lost on each
     * rebuild.
     */
    private void setupOptionItemsList()
    {
        /**
         * if SectionId is different, then dropdown list is separated per that item (look showSeparator method)
         */
        Context context = getContext();
        // Section ids 0, 1 and 2 decide where showSeparator draws lines, so keep the ids ascending
        // in the order items are added.
        int colorRed = context.getResources().getColor(R.color.red);
        int colorNormal = context.getResources().getColor(R.color.blue_gray);
        clear();

        // Messaging options
        add(new ListOptionsItem(messagingConversationOptionItemEditSubject, colorNormal, null, 0));
        add(new ListOptionsItem(messagingOptionMarkAllAsRead, colorNormal, null, 0));

        // Conversation specific option
        add(new ListOptionsItem(optionMenuParticipants, colorNormal, null, 0));
        add(new ListOptionsItem(messagingConversationAddParticipant, colorNormal, null, 0, isAddParticipantAvailable()));

        // Contact options, show only if we have 1 contact in conversation and we actually have contact available
        if (numOfActiveParticipants <= 2 && isContactAvailable()) {
            add(new ListOptionsItem(messagingConversationContactDetails, colorNormal, null, 1));
        }
        // Built-time enabled flag; isEnabled checks the capability again each time it is called,
        // since the conversation can change after the list is built.
        add(new ListOptionsItem(messagingOptionLeaveConversation, colorRed, null, 2, isLeaveCapabilityAllowed()));
    }

    private boolean isEditSubjectAvailable() {
        Conversation conversation = retrieveConversation();
        return conversation != null && conversation.getUpdateSubjectCapability().isAllowed();
    }

    private boolean isAddParticipantAvailable() {
        Conversation conversation = retrieveConversation();
        return conversation != null && conversation.getAddParticipantsCapability().isAllowed();
    }


    private boolean isContactAvailable() {
        Conversation conversation = retrieveConversation();
        return conversation != null && MessagingUtility.areContactDetailsAvailableForParticipant(conversation, contactMatcher);
    }

    @Nullable
    private Conversation retrieveConversation() {
        // With no conversation id set, every capability check sees a null conversation: edit
        // subject and add participant turn disabled, while mark all read and leave turn enabled.
        return (conversationId == null) ? null : multimediaMessagingManager.getConversationWithId(conversationId);
    }

    private boolean isMarkAllReadItemEnabled() {
        Conversation conversation = retrieveConversation();
        return conversation == null || conversation.hasUnreadMessages();
    }

    /**
     * This does not rebuild the items, so flags and the contact entry chosen at build time keep
     * the old conversation until the next count change.
     */
    public void setConversationId(@Nullable String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * Leave capability should be allowed by default for conversations that are not available anymore or for unsent conversations
     * as we need to be able to remove them from lists etc.
     *
     * @return true if leave conversation option is allowed, false otherwise
     */
    private boolean isLeaveCapabilityAllowed() {
        Conversation conversation = retrieveConversation();
        return conversation == null || conversation.getLeaveCapability().isAllowed() || MessagingUtility.isConversationUnsent(conversation);
    }

    @Override
    public boolean isEnabled(int position) {
        ListOptionsItem item = getItem(position);
        // These four options are always checked live against the conversation; every other option
        // falls back to the base adapter's enabled state.
        return item.getName().equals(messagingOptionMarkAllAsRead) ? isMarkAllReadItemEnabled()
                : item.getName().equals(messagingOptionLeaveConversation) ? isLeaveCapabilityAllowed()
                : item.getName().equals(messagingConversationOptionItemEditSubject) ? isEditSubjectAvailable()
                : item.getName().equals(messagingConversationAddParticipant) ? isAddParticipantAvailable()
                : super.isEnabled(position);
    }
}
