package com.jaltatia.android.flare.multimediamessaging.ui

import android.content.res.Resources
import android.text.TextUtils

import com.jaltatia.android.flare.contacts.ContactFormatter
import com.jaltatia.android.flare.multimediamessaging.model.AnimatedEmojiUtils
import com.jaltatia.android.flare.multimediamessaging.model.ConversationNotificationLambda
import com.jaltatia.android.flare.multimediamessaging.model.fromZang
import com.jaltatia.android.flare.multimediamessaging.model.markZangConversationAsRead
import com.jaltatia.clientservices.messaging.Conversation
import com.jaltatia.clientservices.messaging.Message
import com.jaltatia.clientservices.messaging.enums.MessageType

/**
 * Represents an item to display in the messaging stream that may represent
 * more than one underlying message.  For example if multiple simultaneous upload statuses
 * are received in a very short period, those upload statuses will be grouped together
 * into a single MessageItem.
 */
class ConversationMessageItem @JvmOverloads constructor(private val hasUnsupportedHtmlTags: Boolean = false) {
    /**
     * Insertion order is kept: the first message drives type, sender and timestamp, and all
     * messages are joined in this order.
     */
    private val messages = ArrayList<Message>()

    /**
     * Get the first message in this MessageItem.
     *
     * @return
     * Returns null if there is no message.
     */
    val firstMessage: Message?
        get() = if (messages.isEmpty()) {
            null
        } else messages[0]

    /**
     * Get the last message in this MessageItem.
     *
     * @return
     * Returns null if there is no message.
     */
    val lastMessage: Message?
        get() = if (messages.isEmpty()) {
            null
        } else messages[messages.size - 1]

    /**
     * Check whether the message in this item is a status message.
     *
     *
     * If there is not message, then this method returns false.
     *
     * @return
     * Returns true if there is a message and that message is a status
     * message, otherwise returns false.
     */
    val isStatusItem: Boolean get() {
        val first = firstMessage

        val type = first?.type

        // A null type counts as not a status item, so an empty item is a regular message.
        return type != null && type != MessageType.MESSAGE
    }

    /**
     * Check whether the message in this item is a message from the self.
     *
     *
     * If there is no message, then this method returns true.
     *
     * @return
     * Returns true if there is a no message or if the message is from
     * self, otherwise false.
     */
    val isMessageFromSelf: Boolean get() {
        val first = firstMessage
        // An empty item counts as from self, so callers that only check the sender treat it as
        // outgoing.
        return (first == null) || first.isFromMe
    }

    /**
     * Check whether the message in this item is an emoji message.
     *
     *
     * If there is no message, then this method returns false.
     *
     * @return
     * Returns true if there is message and the message is an emoji, else false.
     */
    fun isEmojiItem(): Boolean {
        val first = firstMessage
        return first != null && AnimatedEmojiUtils.isAnimatedEmoji(first.body)
    }

    /**
     * Check whether this item is empty of messages.
     *
     * @return
     * Returns true if there is no message in this message item.
     */
    val isEmpty: Boolean
        get() = messages.isEmpty()

    /**
     * Check whether this item contains an attachment represented as a
     * <A</a> element. If this message item is no message,
     * then the method returns true.
     */
    val isAttachmentPresent: Boolean
        get() {
            val first = firstMessage
            // An empty item reports an attachment as present.
            return first == null || first.hasAttachment()
        }

    /**
     * Add a new message to this message item.
     *
     * @param message
     * Message to add.
     */
    fun addMessage(message: Message) {
        // Duplicates are skipped using Message equality, so adding the same message twice keeps
        // one entry; the check scans the whole list.
        if (!messages.contains(message)) {
            messages.add(message)
        }
    }

    /*
    * Renders each [[Message]] in this [[ConversationMessageItem]] for display
    *
    * @return String of joined message list
    * */
    fun getMessageText(resources: Resources, contactFormatter: ContactFormatter): String {
        return getMessageText { message ->
            MessagingUtility.getMessageBodyForRendering(resources,
                    contactFormatter,
                    message)
        }
    }

    private fun getMessageText(renderMessage: (message: Message) -> String): String {
        // Messages that render to empty text are dropped before joining, so they leave no stray
        // break. For example, the rendered texts "a", "", "b" give "a<br>b".
        val messageList = messages.map { renderMessage(it) }.filter { it.isNotEmpty() }

        val messageString = if (hasUnsupportedHtmlTags)
            messageList.map { removeUnsupportedHtmlTags(it) }
        else
            messageList
        // The result is HTML, with an HTML line break between messages.
        return TextUtils.join("<br>", messageString)
    }

    /**
     * Removes paragraph and div HTML tags from the body.
     *
     * @param body the body of the message
     * @return the string with the unsupported HTML tags removed.
     */
    private fun removeUnsupportedHtmlTags(body: String): String =
            body.replace(htmlTagParagraphRegex, "").replace(htmlTagDivRegex, "")

    /**
     * Return messages from this item aggregated in one String for display to the user.
     * If the message has not privacy indicator, then only get the message from
     * the item, otherwise append the indicator to the message.
     *
     * @return
     * Returns the empty string is there is no message for this item, otherwise returns
     * the message.
     */
    fun getMessageTextWithPrivacyIndicator(conversation: Conversation?, resources: Resources, contactFormatter: ContactFormatter): String {
        var messageText = getMessageText(resources, contactFormatter)
        if (conversation != null) {
            val message = firstMessage
            // This throws if the item is empty while a conversation is given.
            messageText = MessagingUtility.addPrivacyIndicatorIfNeeded(resources, conversation, message!!, messageText)
        }
        return messageText
    }

    /**
     * Does this item contain messages with the given id.
     *
     * @param messageId the id to look for
     * @return true if the item contains a message with the given id
     */
    fun containsMessageWithId(messageId: String): Boolean {
        return messages.stream().anyMatch { message -> message.id == messageId }
    }

    /**
     * Mark all messages in the message item to read.
     *
     * @param conversation the conversation the messages are a part of
     * @param notificationLambda run once a Zang conversation has been marked as read
     */
    fun markConversationAsRead(conversation: Conversation, notificationLambda: ConversationNotificationLambda) {
        // Nothing is marked, and the lambda is not run, when the conversation has no unread
        // messages.
        if (!conversation.hasUnreadMessages()) {
            return
        }

        if (conversation.fromZang && conversation.markAllContentAsReadCapability.isAllowed) {
            // Here the whole conversation is marked in one call instead of each message, and the
            // lambda runs only on this path.
            markZangConversationAsRead(conversation) { notificationLambda.run(conversation) }
        } else {
            markMessagesWithoutAttachmentsAsRead()
        }
    }

    private fun markMessagesWithoutAttachmentsAsRead() {
        // Messages that are only attachments, already read, or not allowed to be marked are left
        // unread.
        messages.filter { it.canAutomaticallyMarkAsRead }.forEach { it.markAsRead() }
    }

    companion object {
        /**
         * The match is case-insensitive and lazy. `<p` also matches tags such as `<pre>`, and the
         * `<p.*?>` part cannot span lines because `.` does not match a line break.
         */
        val htmlTagParagraphRegex = "(<p.*?>)|</p>".toRegex(RegexOption.IGNORE_CASE)
        val htmlTagDivRegex = "(<div.*?>)|</div>".toRegex(RegexOption.IGNORE_CASE)
    }
}
