/*
 * Carries a conversation picker selection: the dialog id and chosen item held by ListDialogEvent,
 * plus the contacts item id and attachment that ConversationPickerDialog read from its arguments.
 */
package com.jaltatia.android.flare.multimediamessaging.dialog.event;

import android.os.Parcelable;

import com.jaltatia.android.flare.commonViews.ListOptionsItem;

public class ConversationPickerEvent extends ListDialogEvent {

    private final String contactsItemId;
    /**
     * Null when the dialog was built without an attachment intent.
     */
    private final Parcelable attachmentExtra;

    public String getContactsItemId() {
        return contactsItemId;
    }

    public Parcelable getAttachmentExtra() {
        return attachmentExtra;
    }

    public ConversationPickerEvent(int id, ListOptionsItem listOptionsItem, String contactsItemId, Parcelable attachmentExtra) {
        super(id, listOptionsItem);
        this.contactsItemId = contactsItemId;
        this.attachmentExtra = attachmentExtra;
    }

}
