/*
 * Fills the options adapter's colour and label fields from a Context's resources. No views or
 * listeners are bound, so unbind has nothing to release. The adapter relies on these values being
 * in place before it builds its item list and compares labels in isEnabled.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.jaltatia.android.flare.R;

public class MessageListOptionsAdapter_ViewBinding implements Unbinder {
    @Deprecated
    public MessageListOptionsAdapter_ViewBinding(MessageListOptionsAdapter target, View source) {
        // Uses the view's context, so the result matches the Context constructor.
        this(target, source.getContext());
    }

    public MessageListOptionsAdapter_ViewBinding(MessageListOptionsAdapter target, Context context) {
        Resources res = context.getResources();
        // ContextCompat resolves the colour through the context, including its theme on platforms
        // that support themed colours.
        target.colorRed = ContextCompat.getColor(context, R.color.red);
        target.colorNormal = ContextCompat.getColor(context, R.color.blue_gray);
        target.messagingConversationOptionItemEditSubject = res.getString(R.string.messaging_conversation_option_item_edit_subject);
        target.messagingOptionMarkAllAsRead = res.getString(R.string.messaging_option_mark_all_as_read);
        target.messagingOptionLeaveConversation = res.getString(R.string.messaging_option_leave_conversation);
        target.messagingOptionRemoveConversation = res.getString(R.string.messaging_option_remove_conversation);
        target.optionMenuParticipantsWithCount = res.getString(R.string.messaging_option_participants_with_count);
        target.optionMenuParticipants = res.getString(R.string.messaging_option_participants);
        target.messagingConversationAddParticipant = res.getString(R.string.messaging_conversation_add_participant);
        target.messagingConversationContactDetails = res.getString(R.string.messaging_conversation_contact_details);
    }

    /**
     * Left empty because only plain values were copied, and no views or listeners need detaching.
     */
    @Override
    public void unbind() {
    }
}
