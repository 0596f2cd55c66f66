package com.jaltatia.android.flare.multimediamessaging.model

import com.jaltatia.clientservices.messaging.Conversation
import com.jaltatia.clientservices.messaging.Message
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler
import com.jaltatia.clientservices.messaging.MessagingException
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import javax.inject.Inject

/**
 * Message-related actions
 */
class MessageManipulator @Inject constructor(
    private val conversationManager: ConversationManager,
    private val messagingAttachmentManager: MessagingAttachmentManager,
    private val multimediaMessagingManager: MultimediaMessagingManager
) {
    private val log: Logger = LoggerFactory.getLogger(MessageManipulator::class.java)

    /**
     * Removes a message from a conversation when
     * the message is with ERROR status
     *
     * @param conversationID    identification of the conversation
     * @param messageID         identification of the message
     */
    fun removeFailedSentMessage(conversationID: String, messageID: String) {
        // A missing conversation or message ends the call with only a warning and no callback.
        val conversation = multimediaMessagingManager.getConversationWithId(conversationID)
        if (conversation == null) {
            log.warn("Attempt to remove message from null conversation")
            return
        }

        val message = conversationManager.getMessageForId(messageID)
        if (message == null) {
            log.warn("Attempt to remove null message")
            return
        }

        // The message is looked up by its ID alone and is not checked against the conversation.
        removeFailedSentMessage(conversation, message, messageID)
    }

    /**
     * Removes a message from a conversation when
     * the message is with ERROR status
     *
     * @param conversation  the conversation from which it's needed to remove the message
     * @param message       the message to remove
     * @param messageID     identification of the message
     */
    private fun removeFailedSentMessage(conversation: Conversation, message: Message, messageID: String) {
        // The local copy and its attachment directories are cleared before the server removal is
        // requested, so they are gone even if the removal later fails.
        conversationManager.removeMessageOfId(messageID)
        if (message.hasAttachment()) {
            messagingAttachmentManager.cleanAttachmentDownloadDirectories(message.attachments)
        }
        conversation.removeMessage(message, object : MessagingCompletionHandler {
            override fun onSuccess() {
                log.debug("Message removed from conversation")
            }

            override fun onError(error: MessagingException) {
                log.warn("Error during removing message from conversation {}", error)
            }
        })
        // Listeners are notified right away, without waiting for the asynchronous removal to
        // report back.
        multimediaMessagingManager.notifyConversationCollectionChanged()
    }

    /**
     * Resend message when it failed to send
     *
     * @param conversationID    identification of the conversation
     * @param messageID         identification of message
     */
    fun retrySendingFailedMessage(conversationID: String, messageID: String) {
        // The conversation is looked up only to confirm it is cached; the resend itself does not
        // use it.
        val conversation = multimediaMessagingManager.getConversationWithId(conversationID)
        if (conversation == null) {
            log.warn("Conversation could not be found in cache. Aborting action")
            return
        }

        val message = conversationManager.getMessageForId(messageID)
        if (message == null) {
            log.warn("Attempt to resend null message")
            return
        }

        retrySendingFailedMessage(message)
    }

    /**
     * Resend a failed to send message
     *
     * @param message   the message to resend
     */
    private fun retrySendingFailedMessage(message: Message) {
        message.send(object : MessagingCompletionHandler {
            override fun onSuccess() {
                log.debug("Message resend succeeded")
                // Attachment download directories are cleaned only after a successful resend, and
                // an error leaves them in place.
                if (message.hasAttachment()) {
                    messagingAttachmentManager.cleanAttachmentDownloadDirectories(message.attachments)
                }
            }

            override fun onError(error: MessagingException) {
                log.warn("Error during resending message {}", error)
            }
        })
    }


}
