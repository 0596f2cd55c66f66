package com.jaltatia.android.flare.multimediamessaging;

import java.util.Date;

/**
 * Simple data record to abstract the values in a Picker Options list.
 */
public class ConversationPickerDataItem implements Comparable<ConversationPickerDataItem> {

    private final String conversationID;
    private final String conversationTitle;
    private final Date dateTime;
    /**
     * A boxed Boolean; compareTo unboxes it, so a null value throws when two items are sorted.
     */
    private final Boolean hasSubject;

    /**
     * Constructor for ConversationPickerDataItem.
     *
     * @param   conversationID  The string-formatted unique identifier of the conversation.
     * @param   conversationTitle The title of the conversation as presented to the user for selection in the UI.
     * @param   lastMsgDate The date of the most recent message in the conversation for sorting.
     * @param   hasTitle True if the conversation has a user-defined Subject/Title.
     */
    public ConversationPickerDataItem(String conversationID, String conversationTitle, Date lastMsgDate, Boolean hasTitle) {

        // The date is copied so later changes to the caller's Date do not disturb sort order; a
        // null lastMsgDate leaves dateTime null.
        this.dateTime = (lastMsgDate == null) ? null : new Date(lastMsgDate.getTime());
        this.conversationID = conversationID;
        this.conversationTitle = conversationTitle;
        this.hasSubject = hasTitle;
    }

    /**
     * Returns True/False depending on if this Data Item has a user-defined Subject/Title or not.
     *
     * @return  True if the conversation contains a user-defined Subject/Title, False otherwise.
     */
    public Boolean isSubjected() {
        return hasSubject;
    }

    /**
     * Returns the date (and time) of the most recent post associated with this conversation.
     *
     * @return  The Date and Time of the most recent post associated with this conversation.
     */
    public Date getDateTime() {
        return dateTime;
    }

    /**
     * Returns the unique string-formatted identifier associated with this conversation.
     *
     * @return  The unique string-formatted identifier associated with this conversation.
     */
    public String getConversationID() {
        return conversationID;
    }

    /**
     * Returns the title associated with this conversation as it should be displayed to the user.
     *
     * @return  The title associated with this conversation.
     */
    public String getConversationTitle() {
        return conversationTitle;
    }

    /**
     * Performs a comparison between this Conversation Picker Data Item and another of the same type.
     * Conversations without Titles will sort before conversations with Titles, even if the Titled
     * conversation has a more recent Date of last activity.  For conversations with identical use/non-use
     * of Title, the comparison is based on last activity date, most recent first.  If there is no Date saved for
     * either this object or the input object, the match is assumed to be equivalent.
     *
     * @param   o   The ConversationPickerDataItem to compare with.
     */
    @Override
    public int compareTo(final ConversationPickerDataItem o) {

        int result = 0;

        // Items without a date compare as equivalent.
        if ((getDateTime() != null) && (o.getDateTime() != null)) {
            // Boolean orders false before true, so untitled items come first, even ahead of a
            // newer titled one.
            result = isSubjected().compareTo(o.isSubjected());        // Non-subjected sort before subjected
            if (result == 0) {
                // The arguments are reversed to sort newest first; an item dated at epoch 0 sorts
                // last in its group.
                result = o.getDateTime().compareTo(getDateTime());  // Sorting in descending order by date
            }
        }

        return result;
    }

    /**
     * Determines if another object is identical to this ConversationPickerDataItem.
     *
     * @param   otherObject The other object to compare against.
     * @return  True if both objects are a ConversationPickerDataItem and have identical Conversation
     *          IDs.
     */
    @Override
    public boolean equals(Object otherObject) {
        // Equality uses the id alone, while compareTo uses subject and date, so two equal items
        // may not compare as 0.
        return ((otherObject instanceof ConversationPickerDataItem) &&
                ((ConversationPickerDataItem)otherObject).getConversationID().equals(getConversationID()));
    }

    /**
     * Returns a hash code for the ConversationPickerDataItem for use in Map instances.
     *
     * @return  The hash code based on the unique Conversation's ID;
     */
    @Override
    public int hashCode() {
        return getConversationID().hashCode();
    }
}
