/*
 * Turns a Conversation's status, provider type and capability flags into yes/no answers, mostly as
 * extension members with top-level wrappers that delegate to them. Two functions send asynchronous
 * requests through a MessagingCompletionHandler whose errors are only logged. The ordering helpers
 * share one comparator that puts the newest last entry first, so searchIndexOf only gives a
 * meaningful position on a list already ordered by sortConversationListByLastEntryTime.
 */
package com.jaltatia.android.flare.multimediamessaging.model

import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingUtility
import com.jaltatia.clientservices.messaging.Conversation
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler
import com.jaltatia.clientservices.messaging.MessagingException
import com.jaltatia.clientservices.messaging.enums.ConversationStatus
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import java.util.Collections
import java.util.Comparator

private val log: Logger = LoggerFactory.getLogger("Conversations")

/**
 * Compares the second argument to the first, so the order is descending: entry times 5 and 9 sort
 * as 9, then 5.
 */
private val LAST_ENTRY_TIME_COMPARATOR = Comparator<Conversation> { conversation1, conversation2 -> conversation2.lastEntryTime.compareTo(conversation1.lastEntryTime) }

val Conversation.unsent: Boolean
    get() {
        return status == ConversationStatus.UNSENT
    }

fun isConversationUnsent(conversation: Conversation): Boolean {
    return conversation.unsent
}

val Conversation.closedOrInactive: Boolean
    get() {
        return isClosed || !isActive
    }

fun isConversationClosedOrInactive(conversation: Conversation): Boolean {
    return conversation.closedOrInactive
}

val Conversation.multiparty: Boolean
    get() {
        return if (isConversationClosedOrInactive(this)) {
            // Closed or inactive conversations are judged by their participant count
            participants.size > 2
        } else {
            // Active conversations rely on the isMultiParty flag rather than on the participant
            // count.
            isMultiParty
        }
    }

fun isConversationMultiparty(conversation: Conversation): Boolean {
    return conversation.multiparty
}

val Conversation.messagingProviderType: MessagingProviderType
    get() {
        return providerType
    }

/**
 * A null conversation yields false instead of throwing.
 */
fun isAMMConversation(conversation: Conversation?): Boolean {
    if (conversation == null) {
        return false
    }
    return conversation.fromAMM
}

val Conversation.fromAMM: Boolean
    get() {
        return providerType == MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING
    }

fun isZangConversation(conversation: Conversation?): Boolean {
    if (conversation == null) {
        return false
    }
    return conversation.fromZang
}

val Conversation.fromZang: Boolean
    get() {
        return providerType == MessagingProviderType.JALTATIA_EQUINOX_CLOUD
    }

fun Conversation.isEditSubjectAvailable(): Boolean {
    return updateSubjectCapability.isAllowed
}

fun Conversation.isAddParticipantAvailable(): Boolean {
    return addParticipantsCapability.isAllowed
}

fun Conversation.isMarkAllReadAvailable(): Boolean {
    // Needs both the capability and at least one unread message.
    return markAllContentAsReadCapability.isAllowed && hasUnreadMessages()
}

fun Conversation.isLeaveCapabilityAllowed(): Boolean {
    // An unsent conversation can be left even when the leave capability is denied.
    return leaveCapability.isAllowed || unsent
}

fun Conversation.isOneXConversation(): Boolean {
    return messagingProviderType == MessagingProviderType.JALTATIA_ONEX_PORTAL
}

/**
 * These Allowed variants consult a capability only for JALTATIA_ONEX_PORTAL conversations and
 * return true for any other provider; for example, a non-OneX conversation whose
 * updateSubjectCapability is denied still returns true.
 */
fun Conversation.isEditSubjectAllowed(): Boolean {
    return isEditSubjectAvailable() || !isOneXConversation()
}

fun Conversation.isAddParticipantAllowed(): Boolean {
    return isAddParticipantAvailable() || !isOneXConversation()
}

fun Conversation.isLeaveConversationAllowed(): Boolean {
    return isLeaveCapabilityAllowed() || !isOneXConversation()
}

fun Conversation.isViewParticipantsListAllowed(): Boolean {
    return !isOneXConversation()
}

val Conversation.shouldMarkAllMessagesAsReadAtListBottom: Boolean
    get() {
        // True only for OneX conversations that can mark all content as read and have unread
        // messages.
        return isMarkAllReadAvailable() && isOneXConversation()
    }

fun Conversation.isLocalUserRemoved(): Boolean {
    // A conversation that is no longer active but still reports the leave capability as allowed is
    // treated as one the local user was removed from.
    return leaveCapability.isAllowed && !isActive
}

/**
 * Does not check the provider type. notificationLambda runs only on success, while a failure just
 * logs a warning.
 */
fun markZangConversationAsRead(conversation: Conversation, notificationLambda: () -> Unit) {

    val listener = object : MessagingCompletionHandler {
        override fun onError(error: MessagingException) {
            log.warn("Zang conversation {} cannot be marked as read, error: {}", conversation.id, error.error)
        }

        override fun onSuccess() {
            log.debug("Zang conversation {} marked as read", conversation.id)
            notificationLambda()
        }
    }

    conversation.markAllContentAsRead(listener)

}

/**
 * A null conversation is ignored.
 */
fun updateConversationLastAccessTime(conversation: Conversation?) {
    conversation?.updateLastAccessTime()
}

fun Conversation.updateLastAccessTime() {
    // No request is made without the capability. Success is silent and failure is only logged.
    if (updateLastAccessTimeCapability.isAllowed) {
        setLastAccessTime(object : MessagingCompletionHandler {
            override fun onError(error: MessagingException) {
                log.warn("Set last access time failed due to {}", error.message)
            }

            override fun onSuccess() {
            }
        })
    }
}

fun Conversation.isContactAvailable(contactMatcher: ParticipantContactMatcher): Boolean {
    return MessagingUtility.areContactDetailsAvailableForParticipant(this, contactMatcher)
}

/**
 * Finds index of specified conversation in sorted list of conversations.
 */
fun searchIndexOf(conversations: List<Conversation>, conversation: Conversation): Int {
    // When the conversation is absent, binarySearch returns -(insertion point) - 1, which is
    // turned back into the insertion point, so -3 becomes 2. With equal entry times, any of the
    // matching indices may come back.
    var index = Collections.binarySearch(conversations, conversation, LAST_ENTRY_TIME_COMPARATOR)
    if (index <= -1) {
        index = -index - 1
    }
    return index
}

/**
 * Sorts specified list of conversation by their last entry time.
 */
fun sortConversationListByLastEntryTime(conversations: MutableList<Conversation>) {
    // Collections.sort is stable, so conversations with equal last entry times keep their previous
    // relative order.
    Collections.sort(conversations, LAST_ENTRY_TIME_COMPARATOR)
}
