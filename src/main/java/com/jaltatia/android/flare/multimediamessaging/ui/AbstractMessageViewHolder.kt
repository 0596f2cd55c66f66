package com.jaltatia.android.flare.multimediamessaging.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.commonViews.ViewUtil
import com.jaltatia.clientservices.messaging.Conversation
import com.jaltatia.clientservices.messaging.Message
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

/** Base class for other MessageViewHolder implementations */
abstract class AbstractMessageViewHolder internal constructor(
        protected val toolkit: MessageViewRenderToolkit,
        protected val messageTextColor: MessageTextColor)
    : MessageViewHolder {

    protected val log: Logger = LoggerFactory.getLogger(javaClass)

    @JvmField
    protected var view: View? = null
    @JvmField
    protected var messageContent: TextView? = null
    protected var messageTimeStamp: TextView? = null

    override fun getRootView(): View {
        // Throws if called before initializeViews has attached a root view; context, theme and
        // resources depend on this too.
        return view!!
    }

    /** @return the rootView's context */
    val context: Context
        get() = getRootView().context

    /** @return the rootView's theme */
    val theme: Resources.Theme
        get() = context.theme

    /** @return the rootView's resources */
    val resources: Resources
        get() = context.resources

    /**
     * Must run before updateView, because every view field starts null and is dereferenced with a
     * non-null assertion.
     */
    override fun initializeViews(convertView: View) {
        this.view = convertView
        bindViews()
    }

    /**
     * Subclasses that override this should call super, or messageContent and messageTimeStamp stay
     * null and updateView throws.
     */
    protected open fun bindViews() {
        val holderView = this.view
        messageContent = holderView!!.findViewById(R.id.messaging_user_message_content)
        messageTimeStamp = holderView.findViewById(R.id.messaging_user_message_timestamp)
    }

    /**
     * updates the views which are common/shared for both the status and messaging use-cases (ex:
     * timestamp).
     *
     * @param conversationMessageItem The item for the holder.
     * @param highlightText the text to highlight in the display
     * @param showMessageReceipt true if a message was successfully delivered
     */
    override fun updateView(conversationMessageItem: ConversationMessageItem, conversationId: String, highlightText: String?, maxImageSize: Int, shouldDisplayMessageHeader: Boolean, showMessageReceipt: Boolean) {
        // The order here is a template: emoji setup first, then colour state, then the per-view
        // pieces, and emoji animation last, after the content is in place.
        updateAnimatedEmojiViewIfNeeded()
        val conversation = toolkit.findConversation(conversationId)
        // The closed or inactive flag is set before any text is drawn, so the timestamp and
        // content colours read below match the conversation state.
        updateTextColorForConversationState(conversation)
        val firstMessage = conversationMessageItem.firstMessage
        // An empty item still runs the emoji hooks but leaves the timestamp, subclass views and
        // content as they were.
        if (firstMessage != null) {
            updateTimeStamp(firstMessage, shouldDisplayMessageHeader)
            updateView(conversation, conversationMessageItem, maxImageSize, shouldDisplayMessageHeader, showMessageReceipt)
            // The subclass updateView runs before the content text is set, so a subclass cannot
            // rely on the new text already being in messageContent.
            updateMessageContent(firstMessage, toolkit.getMessageTextWithPrivacyIndicator(conversation, conversationMessageItem), highlightText)
        }
        processEmojiAnimation()
    }

    protected open fun updateAnimatedEmojiViewIfNeeded() {
        // by default do nothing, leave this for derived classes to handle
    }

    /** Update message content TextView */
    private fun updateMessageContent(message: Message, messageString: String, highlightText: String?) {
        val isEmpty = TextUtils.isEmpty(messageString)

        // Empty text is not written into the view, so the old text stays in it; it is hidden below
        // instead.
        if (!isEmpty) {
            setMessageContentText(messageString, highlightText)
        }

        setMessageContentBackground(message, isEmpty)
        // The view is hidden with GONE rather than INVISIBLE, so an empty message takes up no
        // space in the row.
        messageContent!!.visibility = ViewUtil.visibleOrGone(!isEmpty)
        messageContent!!.setTextColor(messageContextTextColor)
        linkifyMessageContentView()
    }

    /** Allows derived classes to fully customize processing of message text */
    protected open fun setMessageContentText(messageString: String, highlightText: String?) {
        messageContent!!.text = messageString
    }

    /** Allows derived classes to linkify message content view if appropriate */
    protected open fun linkifyMessageContentView() {

    }

    /** Derived classes must return the color for content text */
    protected abstract val messageContextTextColor: Int

    protected open fun setMessageContentBackground(message: Message, isMessageEmpty: Boolean) {
    }

    /** Derived classes must return the timestamp text color */
    protected abstract val timestampColor: Int

    /** Marks the text color as closed/inactive when there is no conversation or it is closed */
    private fun updateTextColorForConversationState(conversation: Conversation?) {
        // A missing conversation (not found by id) is treated the same as a closed one.
        messageTextColor.setConversationClosedOrInactive(conversation == null || conversation.isClosed)
    }

    /**
     * Update the timestamp view.
     *
     * @param message the message associated with this view.
     * @param shouldDisplayMessageHeader true if the message header should be rendered
     */
    private fun updateTimeStamp(message: Message, shouldDisplayMessageHeader: Boolean) {
        // The timestamp is shown or hidden every time because holders are reused, so a row without
        // a header must clear what an earlier row showed.
        messageTimeStamp!!.visibility = ViewUtil.visibleOrGone(shouldDisplayMessageHeader)
        if (shouldDisplayMessageHeader) {
            val received = message.receivedDate
            messageTimeStamp!!.text = toolkit.formatDateString(received, true)
            messageTimeStamp!!.setTextColor(timestampColor)
        }
    }

    /**
     * Performs any view specific updates necessary.
     *
     * @param conversation The conversation.
     * @param conversationMessageItem The item for the holder.
     * @param maxImageSize The size to use for images.
     * @param shouldDisplayMessageHeader true if the message header should be rendered
     * @param showMessageReceipt true if a message was successfully delivered
     */
    protected open fun updateView(conversation: Conversation?, conversationMessageItem: ConversationMessageItem, maxImageSize: Int,
                                  shouldDisplayMessageHeader: Boolean, showMessageReceipt: Boolean) {
    }

    protected open fun processEmojiAnimation() {
        // by default do nothing, leave this for derived classes to handle
    }

    protected fun getDrawable(@DrawableRes imageId: Int): Drawable? {
        return ContextCompat.getDrawable(context, imageId)
    }
}
