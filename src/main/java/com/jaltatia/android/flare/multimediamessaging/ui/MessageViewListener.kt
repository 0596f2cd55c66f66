package com.jaltatia.android.flare.multimediamessaging.ui

import android.view.View
import com.jaltatia.clientservices.contact.Contact
import com.jaltatia.clientservices.messaging.Attachment

/**
 * User interface event listener for actions on a message or attachment.
 */
interface MessageViewListener {
    /**
     * Called when the user taps on a contact matched avatar image.
     * @param contact The [Contact].
     * @see ParticipantContactMatcher.getContact
     */
    fun onContactMatchedAvatarClicked(contact: Contact)

    /**
     * Called when the user taps on a non-contact matched avatar image.
     */
    fun onNonContactMatchedAvatarClicked()

    /**
     * Called when an attachment view is clicked.
     *
     * @param view is used to identify attachment view
     */
    fun onAttachmentItemClicked(attachment: Attachment, view: View)

    /**
     * Called when an attachment requires a download that was initiated by the user.
     */
    fun onAttachmentDownloadRequested(attachment: Attachment)

    /**
     * Called on message status error such as UNDELIVERABLE or FAILED.
     *
     * @param conversationId is Conversation identifier.
     * @param messageId is Message identifier.
     */
    fun onMessageErrorStatusClicked(conversationId: String, messageId: String)

    /**
     * Called when the message read receipt is requested to retry by the user.
     *
     * @param messageId Message ID of the receipt.
     */
    fun onRecipientReadReceiptRequested(messageId: String)

    /**
     * Called when the message thumbnail is drawn.
     */
    fun onThumbnailDrawn()
}
