package com.jaltatia.android.flare.multimediamessaging.ui

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.jaltatia.android.flare.contacts.MessagingParticipantContact
import com.jaltatia.clientservices.contact.Contact
import com.jaltatia.clientservices.messaging.Conversation
import com.jaltatia.clientservices.messaging.Message
import com.jaltatia.clientservices.messaging.MessagingParticipant
import java.util.Date

/**
 * A toolkit holding and providing resources for [MessageViewHolder]s for the rendering of their [View]s.
 */
interface MessageViewRenderToolkit {

    /**
     * Gets whether there is an active call present.
     *
     * @return <code>true</code> if a call is currently active.
     */
    val isAnyActiveCall: Boolean

    /**
     * Gets the display name for a single [MessagingParticipant].
     *
     * @param participant A participant that is a part of messaging.
     * @return a string containing the display name.
     */
    fun getDisplayNameForParticipant(participant: MessagingParticipant): String

    /**
     * Sets an image view URI and contact attribute.
     *
     * @param imageView         ImageView to set bitmap and tag to
     * @param contact           Contact to retrieve image for or null
     * @param displayName       Display name of the contact for default initial image
     * @param defaultImageResID Default image to display if unable to retrieve a contact image
     */
    fun setContactImageView(imageView: ImageView, contact: Contact?, displayName: String, @DrawableRes defaultImageResID: Int)

    /**
     * Generates a formatted date string.  The format is the same as is used in call logs.
     *
     * @param date    Date and time to be formatted.
     * @param addTime   <code>true</code> to display a time for today, <code>false</code> to display only the date.
     */
    fun formatDateString(date: Date, addTime: Boolean): String

    /**
     * Formats reed receipt date.
     *
     * @param message the [Message] object.
     */
    fun readReceiptDateString(message: Message): String

    /**
     * Updates the given message view item with a privacy indicator if it is required.
     *
     * @param conversation the conversation associated with the current message.
     */
    fun getMessageTextWithPrivacyIndicator(conversation: Conversation?, conversationMessageItem: ConversationMessageItem ): String

    /**
     * Returns the instance of the [Contact] for the given [MessagingParticipant].
     * This will match the participant to a corresponding participant call or current conference participant.
     *
     * @param participant the [MessagingParticipant].
     * @return the [Contact] if the participant is found in the call, participant call or current conference participants; otherwise null is returned.
     */
    fun findContactForParticipant(participant: MessagingParticipant): Contact?

    /**
     * Returns the messaging participant contact object for a matching messaging participant.
     *
     * @param participant A participant that could be a part of messaging.
     * @return the messaging participant contact object.
     */
    fun getMessagingParticipantContact(participant: MessagingParticipant): MessagingParticipantContact?

    /**
     * Returns if the emoji animation is enabled or not.
     *
     * @return true if enabled and false if disabled.
     */
    fun isEmojiAnimationEnabled(): Boolean

    /**
     * This method is returning conversation information for a given conversation id.
     *
     * @param conversationId the conversation identifier.
     * @return conversation object.
     */
    fun findConversation(conversationId: String): Conversation?

}
