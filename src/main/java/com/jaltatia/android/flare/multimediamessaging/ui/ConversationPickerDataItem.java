package com.jaltatia.android.flare.multimediamessaging.ui;

import java.util.Date;

/**
 * Sort order puts the subject flag first, then the newest date, and equality depends only on
 * conversation id.
 */
public class ConversationPickerDataItem implements Comparable<ConversationPickerDataItem> {
    private final String conversationID;
    private final String conversationTitle;
    private final Date dateTime; // Last update dateTime for this conversation
    private final Boolean hasSubject;

    /**
     * Instantiates new data for showing in conversation picker list
     * @param conversationID        ID for handling the conversation
     * @param conversationTitle     title text for displaying in picker list
     * @param dateTime              last updated date and time
     * @param hasSubject            whether the conversation has a subject
     */
    public ConversationPickerDataItem(String conversationID, String conversationTitle, Date dateTime, Boolean hasSubject) {
        // A copy is kept so later changes to the caller's Date do not affect this item. A null
        // dateTime leaves this item without a date.
        this.dateTime = (dateTime == null) ? null : new Date(dateTime.getTime());
        this.conversationID = conversationID;
        this.conversationTitle = conversationTitle;
        this.hasSubject = hasSubject;
    }

    public Boolean isSubjected() {
        return this.hasSubject;
    }

    public Date getDateTime() {
        return this.dateTime;
    }

    public String getConversationID() {
        return this.conversationID;
    }

    public String getConversationTitle() {
        return this.conversationTitle;
    }

    @Override
    public int compareTo(ConversationPickerDataItem compareTo) {
        // A null date makes two items compare as equal. This can break transitivity when some
        // items have no date.
        if ((this.getDateTime() == null) || (compareTo.getDateTime() == null)) {
            return 0;
        } else {
            // Boolean ordering puts false before true, so items without a subject sort first. A
            // null hasSubject throws.
            int isSubjectedComp = this.isSubjected().compareTo(compareTo.isSubjected());
            if(isSubjectedComp != 0) {
                return isSubjectedComp;
            }
            return compareTo.getDateTime().compareTo(this.getDateTime()); // Return newest first
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ConversationPickerDataItem) {
            // Compare and equality disagree: two items with the same date and flag compare as 0
            // but are unequal unless their ids match.
            return ((ConversationPickerDataItem)o).getConversationID().equals(this.getConversationID());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.getConversationID().hashCode();
    }
}
