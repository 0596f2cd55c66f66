package com.jaltatia.android.flare.multimediamessaging.ui

import android.view.View

/**
 * Represents a representation of a Message's view. Implementers manage filling the view wiht the correct data
 * as well as wiring up ana appropriate events for the view.
 */
interface MessageViewHolder {

    /**
     * Returns true if this view holder is valid for use with the given item 'conversationMessageItem'.
     *
     * @param conversationMessageItem the item to check validity against.
     *
     * @return true if this holder is valid for 'conversationMessageItem', otherwise false.
     */
    fun canBeReusedForNewMessageItem(conversationMessageItem: ConversationMessageItem): Boolean

    /**
     * Gets the root [View] for this message view.
     *
     * @return the [View].
     */
    fun getRootView(): View

    /**
     * Initialize member [View]'s for this holder from the given 'convertView'.
     *
     * @param convertView the [View] that this holder will be associated with.
     */
    fun initializeViews(convertView: View)

    /**
     * Update the UI for the message view based on the provided [ConversationMessageItem].
     *
     * @param conversationMessageItem the item representing a message for a particular conversation.
     * @param conversationId conversation id for which the messages are being displayed.
     * @param highlightText for highlighting text matching the search query in the message view.
     * @param maxImageSize defines the image dimension for photos.
     * @param shouldDisplayMessageHeader whether to display message header or not.
     * @param showMessageReceipt whether to show message receipt status of the message.
     */
    fun updateView(
            conversationMessageItem: ConversationMessageItem,
            conversationId: String,
            highlightText: String?,
            maxImageSize: Int,
            shouldDisplayMessageHeader: Boolean,
            showMessageReceipt: Boolean)
}
