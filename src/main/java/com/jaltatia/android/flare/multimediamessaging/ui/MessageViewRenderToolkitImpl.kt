package com.jaltatia.android.flare.multimediamessaging.ui

import android.content.SharedPreferences
import android.content.res.Resources
import android.widget.ImageView
import com.jaltatia.android.flare.contacts.ContactFormatter
import com.jaltatia.android.flare.contacts.ContactsImageStore
import com.jaltatia.android.flare.contacts.MessagingParticipantContact
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher
import com.jaltatia.android.flare.injection.ApplicationResources
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager
import com.jaltatia.android.flare.util.DateUtil
import com.jaltatia.android.flare.util.PreferencesUtil
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector
import com.jaltatia.android.util.CallLogFormatter
import com.jaltatia.clientservices.call.conference.Participant
import com.jaltatia.clientservices.contact.Contact
import com.jaltatia.clientservices.messaging.Conversation
import com.jaltatia.clientservices.messaging.Message
import com.jaltatia.clientservices.messaging.MessagingParticipant
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Implementation of the [MessageViewRenderToolkit].
 *
 * This class is singleton scoped via the injection annotation [Singleton].
 *
 * @param resources application resources
 * @param activeVoipCallDetector looks for active calls
 * @param contactFormatter used to format displayName for participants.
 * @param contactMatcher used to match Jaltatia Contact for message participants.
 * @param contactsImageStore method to render contact images.
 * @param conversationManager class to process conversation model data
 * @param preferences SharedPreferences instance
 */
@Singleton
class MessageViewRenderToolkitImpl @Inject constructor(
        @ApplicationResources private val resources: Resources,
        @DefaultSharedPreferences private val preferences: SharedPreferences,
        private val activeVoipCallDetector: ActiveVoipCallDetector,
        private val callLogFormatter: CallLogFormatter,
        private val contactFormatter: ContactFormatter,
        private val contactMatcher: ParticipantContactMatcher,
        private val contactsImageStore: ContactsImageStore,
        private val conversationManager: ConversationManager,
        private val messagingParticipantImageAddedNotifier: MessagingParticipantImageAddedNotifier,
        private val multimediaMessagingManager: MultimediaMessagingManager)
    : MessageViewRenderToolkit {

    /**
     * Read from the detector on every access, never cached, so it reflects the current call state.
     */
    override val isAnyActiveCall: Boolean get() = activeVoipCallDetector.isActiveCall

    override fun getDisplayNameForParticipant(participant: MessagingParticipant): String {
        return contactFormatter.getDisplayNameForParticipant(participant)
    }

    override fun setContactImageView(imageView: ImageView, contact: Contact?, displayName: String, defaultImageResID: Int) {
        contactsImageStore.setContactImageView(imageView, contact, displayName, defaultImageResID)
    }

    override fun formatDateString(date: Date, addTime: Boolean): String {
        // Uses the same call log formatter so message dates match call log dates.
        return DateUtil.formatDate(callLogFormatter, resources, date, addTime)
    }

    /**
     * Formats reed receipt date.
     *
     * @param message the [Message] object.
     * */
    override fun readReceiptDateString(message: Message): String {
        // The last modified date of the message is taken as the read receipt time, always shown
        // with time included.
        val time = message.lastModifiedDate
        return formatDateString(time, true)
    }

    /**
     * Updates the given message view item with a privacy indicator if it is required.
     *
     * @param conversation the conversation associated with the current message.
     */
    override fun getMessageTextWithPrivacyIndicator(conversation: Conversation?, conversationMessageItem: ConversationMessageItem): String {
        // Delegates to the item itself, supplying application resources and the contact formatter
        // it needs for the indicator text.
        return conversationMessageItem.getMessageTextWithPrivacyIndicator(
                conversation, resources, contactFormatter)
    }

    /**
     * Returns the instance of the [Contact] for the given [MessagingParticipant].
     * This will match the participant to a corresponding participant call or current conference participant.
     *
     * @param participant the [MessagingParticipant].
     * @return the [Contact] if the participant is found in the call, participant call or current conference participants; otherwise null is returned.
     */
    override fun findContactForParticipant(participant: MessagingParticipant): Contact? {
        // The participant must also be a conference Participant; any other MessagingParticipant
        // throws ClassCastException.
        return contactMatcher.getContact(participant as Participant)
    }

    /**
     * Returns the messaging participant contact object for a matching messaging participant.
     *
     * @param participant A participant that could be a part of messaging.
     * @return the messaging participant contact object
     */
    override fun getMessagingParticipantContact(participant: MessagingParticipant): MessagingParticipantContact {
        // Declared non-null here although the interface allows null, so callers through this class
        // never receive null.
        return MessagingUtility.getMessagingParticipantContact(conversationManager, participant,
                messagingParticipantImageAddedNotifier)
    }

    /**
     * Returns if the emoji animation is enabled or not.
     *
     * @return boolean value indicating the emoji animation is enabled or not.
     */
    override fun isEmojiAnimationEnabled(): Boolean {
        // Read from default shared preferences on each call, so a changed setting takes effect on
        // the next render.
        return PreferencesUtil.isEmojiAnimationEnabled(preferences)
    }

    /**
     * This method is returning conversation information for a given conversation id.
     *
     * @param conversationId the conversation identifier.
     * @return conversation object.
     */
    override fun findConversation(conversationId: String): Conversation? {
        // May return null when no conversation has that id.
        return multimediaMessagingManager.getConversationWithId(conversationId)
    }
}
