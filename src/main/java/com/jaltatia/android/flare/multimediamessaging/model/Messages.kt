/*
 * Maps a Message's status, delivery state, read state and content to booleans through extension
 * members, with top-level wrappers delegating to them. Two list helpers change the list in place:
 * one orders messages by received date from oldest to newest, and one drops plain messages that
 * have no content.
 */
package com.jaltatia.android.flare.multimediamessaging.model

import android.text.TextUtils
import com.jaltatia.clientservices.messaging.Message
import com.jaltatia.clientservices.messaging.enums.MessageDeliveryState
import com.jaltatia.clientservices.messaging.enums.MessageReadState
import com.jaltatia.clientservices.messaging.enums.MessageStatus
import com.jaltatia.clientservices.messaging.enums.MessageType
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType
import java.util.Collections
import java.util.Comparator

/**
 * Ascending order, so the earliest received date comes first.
 */
private val RECEIVED_DATE_COMPARATOR = Comparator<Message> { message1, message2 -> message1.receivedDate.compareTo(message2.receivedDate) }

val defaultMessagingProviderType: MessagingProviderType
    get() {
        return MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING
    }

val Message.error: Boolean
    get() {
        return status == MessageStatus.ERROR
    }

/**
 * Judged from the delivery state alone, separately from error, which reads the status.
 */
val Message.sending: Boolean
    get() {
        return deliveryState == MessageDeliveryState.UNSENT
    }

val Message.delivered: Boolean
    get() {
        return deliveryState == MessageDeliveryState.DELIVERED
    }

fun isMessageDelivered(message: Message): Boolean {
    return message.delivered
}

val Message.read: Boolean
    get() {
        return readState == MessageReadState.READ
    }

fun isMessageRead(message: Message): Boolean {
    return message.read
}

val Message.partiallyRead: Boolean
    get() {
        return readState == MessageReadState.PARTIALLY_READ
    }

fun isMessagePartiallyRead(message: Message): Boolean {
    return message.partiallyRead
}

fun isMessageMultiParty(message: Message): Boolean {
    return message.isMultiParty()
}

fun Message.isMultiParty(): Boolean {
    // More than two recipients are needed, so exactly two gives false.
    return recipients.size > 2
}

fun isAttachmentOnlyMessage(message: Message): Boolean {
    return message.isAttachmentOnly()
}

fun Message.isAttachmentOnly(): Boolean {
    // TextUtils.isEmpty treats a null or empty body as empty.
    return this.hasAttachment() && TextUtils.isEmpty(body)
}

val Message.published: Boolean
    get() {
        return status == MessageStatus.SENT
    }

fun Message.isMessageType(): Boolean {
    return type == MessageType.MESSAGE
}

fun Message.isAnimatedEmoji(): Boolean {
    return AnimatedEmojiUtils.isAnimatedEmoji(body)
}

fun haveDifferentFromParticipantAddresses(message1: Message, message2: Message): Boolean {
    // False whenever either sender is null; true only when both are present and their addresses
    // differ.
    return message1.fromParticipant != null && message2.fromParticipant != null && message1.fromParticipant.address != message2.fromParticipant.address
}

/**
 * Sorts specified list of messages by their received date.
 */
fun sortMessagesByReceivedDate(messages: MutableList<Message>) {
    // Reversing before the stable sort leaves messages with equal received dates in the reverse of
    // their input order, so A and B with the same date end up as B, A.
    Collections.reverse(messages)
    Collections.sort(messages, RECEIVED_DATE_COMPARATOR)
}

fun removeEmptyAndUnknownMessages(messages: MutableList<Message>) {
    // Only MESSAGE-type entries are removed, and only when the body and htmlBody are both empty
    // and there is no attachment; other types stay even when empty.
    messages.removeAll { message -> (message.body.isEmpty() && message.htmlBody.isEmpty() && !message.hasAttachment() && message.type == MessageType.MESSAGE) }
}
