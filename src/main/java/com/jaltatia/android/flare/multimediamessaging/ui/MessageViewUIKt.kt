@file:JvmName("MessageViewUIKt")

package com.jaltatia.android.flare.multimediamessaging.ui

import android.app.Activity
import android.graphics.Point
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.commonViews.ViewUtil
import com.jaltatia.android.flare.multimediamessaging.model.error
import com.jaltatia.android.flare.multimediamessaging.model.published
import com.jaltatia.android.flare.multimediamessaging.model.sending
import com.jaltatia.android.flare.multimediamessaging.model.haveDifferentFromParticipantAddresses
import com.jaltatia.android.flare.multimediamessaging.model.isAnimatedEmoji
import com.jaltatia.android.flare.multimediamessaging.model.isMessageType
import com.jaltatia.clientservices.messaging.Message
import com.jaltatia.clientservices.messaging.enums.MessageType
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.min

/**
 * Messages whose received times differ by more than this many milliseconds (60,000) are never
 * coalesced into one group.
 */
private const val COALESCE_TIME_THRESHOLD = 1000L * 60 // 1 minute

val GENERIC_AVATAR_IMAGE_ID = R.drawable.ic_common_avatar_48

/**
 * With a 1080x1920 display the shortest side is 1080, so phones allow 540 and tablets 324 (see
 * SCALE_FACTOR_TABLET).
 */
private const val SCALE_FACTOR = 0.5f // relative to shortest screen dimension
private const val SCALE_FACTOR_TABLET = 0.3f

const val SENDING_MESSAGE_ALPHA = 0.4f
@JvmField
val SEARCH_STRING_SPLIT_PATTERN: Pattern = Pattern.compile("\\s+")

private val PHONE_PATTERN = Pattern.compile("[0-9+][0-9\\-]{6,14}") // digits, '+' and '-', length 7..15
private val JALTATIA_URI_PATTERN = Pattern.compile("(?:Avaya://?)[^\\s]+", Pattern.CASE_INSENSITIVE) // Jaltatia: scheme, any non-whitespace after it

/**
 * Get an alpha value for view with provided messages, so it is semi-transparent while it is being sent.
 *
 * @param message message which view will be modified
 * @return alpha float value - SENDING_MESSAGE_ALPHA while sending, 1f (opaque) otherwise
 */
fun viewAlphaForMessage(message: Message): Float {
    // A message that is still sending but has failed is drawn opaque, so the error state stays
    // fully visible.
    return if (message.sending && !message.error) SENDING_MESSAGE_ALPHA else 1f
}

/**
 * Calculates max image size.
 *
 * @param activity The activity of a message view
 * @param onTablet Whether the application is run on a tablet
 * @return the maximum image width value
 */
fun calculateMaxImageSize(activity: Activity, onTablet: Boolean): Float {
    val size: Point = ViewUtil.getDisplaySize(activity)
    // Using the shorter side keeps the limit the same in portrait and landscape.
    val minDimension = min(size.x, size.y)
    return if (onTablet) minDimension * SCALE_FACTOR_TABLET else minDimension * SCALE_FACTOR
}

/**
 * Linkifies the messageContent and matches specific schemas.
 *
 * @param messageContent the messageContent
 */
fun linkifyMessageContent(messageContent: TextView) {
    // This step runs first so spans already present in the text are kept; the two custom patterns
    // below then add their own links on top.
    linkifyUrlsAndPhoneNumbers(messageContent)
    Linkify.addLinks(messageContent, PHONE_PATTERN, "tel:")
    Linkify.addLinks(messageContent, JALTATIA_URI_PATTERN, "Jaltatia:")
}

private fun linkifyUrlsAndPhoneNumbers(messageContent: TextView) {
    val text = messageContent.text
    if (text is Spannable) {
        // Existing URL spans mean the text was already formatted with links, so only clickability
        // is enabled and Linkify is not run over it again.
        val urlSpans = text.getSpans(0, text.length, URLSpan::class.java)
        if (urlSpans.isNotEmpty()) {
            messageContent.linksClickable = true
            messageContent.movementMethod = LinkMovementMethod.getInstance()
        } else {
            Linkify.addLinks(messageContent, Linkify.WEB_URLS or Linkify.PHONE_NUMBERS)
        }
    } else {
        // Plain, non-spannable text has no prior spans to preserve, so it is always linkified.
        Linkify.addLinks(messageContent, Linkify.WEB_URLS or Linkify.PHONE_NUMBERS)
    }
}

fun shouldMessageBeHidden(message: Message): Boolean {
    return message.shouldBeHidden
}

/**
 * @return true if the message should be hidden from the message list
 */
val Message.shouldBeHidden: Boolean
    get() {
        // Only START messages are hidden; every other type is shown.
        return type == MessageType.START
    }

/**
 * Gets the message background (depending if message was from ME or remote peer).
 *
 * @param message the message
 */
@DrawableRes
fun getMessageBackground(message: Message): Int {
    return if (message.isFromMe) R.drawable.message_sent_background else R.drawable.message_received_background
}

fun canCoalesceMessages(previous: Message?, current: Message, isMessageCoalescingEnabled: Boolean): Boolean {
    // The checks run cheapest-first, and each one returns false as soon as any condition fails, so
    // every rule must hold for coalescing.
    if (!isMessageCoalescingEnabled) return false
    if (previous == null) return false
    if (!previous.published || !current.published) return false
    if (haveDifferentFromParticipantAddresses(previous, current)) return false
    if (previous.hasAttachment() || current.hasAttachment()) return false
    if (!previous.isMessageType() || !current.isMessageType()) return false
    if (previous.sensitivity != current.sensitivity) return false
    // abs makes the order of the two dates irrelevant; a gap of exactly 60,000 ms still coalesces.
    if (abs(current.receivedDate.time - previous.receivedDate.time) > COALESCE_TIME_THRESHOLD) return false
    if (previous.deliveryState != current.deliveryState) return false
    if (previous.readState != current.readState) return false
    // Animated emoji are never grouped with neighbouring messages, even when all other fields
    // match.
    if (previous.isAnimatedEmoji() || current.isAnimatedEmoji()) return false

    return true
}

fun Message.canCoalesce(previous: Message?): Boolean {
    // Coalescing is forced on here, so this extension ignores any user setting.
    return canCoalesceMessages(previous, this, isMessageCoalescingEnabled = true)
}

@LayoutRes
fun messageViewLayoutId(conversationMessageItem: ConversationMessageItem) = when {
    // Status items are checked first, so a status item from self still gets the status layout.
    conversationMessageItem.isStatusItem -> R.layout.messaging_message_list_item_status
    conversationMessageItem.isMessageFromSelf -> R.layout.messaging_message_list_item_self
    else -> R.layout.messaging_message_list_item
}
