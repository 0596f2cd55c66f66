package com.jaltatia.android.flare.multimediamessaging.ui

/**
* The ViewHolder pattern class that binds the status message UI components.
*
* This class can be reused only by another status item.
*/
class StatusMessageViewHolder(toolkit: MessageViewRenderToolkit, messageTextColor: MessageTextColor) :
        AbstractMessageViewHolder(toolkit, messageTextColor) {

    override val timestampColor get() = messageTextColor.statusContentColor

    override val messageContextTextColor get() = messageTextColor.statusContentColor

    /**
     * A holder may only be rebound to another status item, because its colours all come from
     * statusContentColor.
     */
    override fun canBeReusedForNewMessageItem(conversationMessageItem: ConversationMessageItem) = conversationMessageItem.isStatusItem
}
