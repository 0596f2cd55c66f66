package com.jaltatia.android.flare.multimediamessaging.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.jaltatia.android.flare.presence.BuddyPresenceTracker
import javax.inject.Inject

/**
 * Factory object for obtaining [MessageViewHolder]s.
 *
 * @param messageViewRenderToolkit provides platform related functionality.
 * @param messageTextColor presents message text color and status icon according to sender.
 */
class MessageViewHolderFactory @Inject constructor(
        private val messageViewRenderToolkit: MessageViewRenderToolkit,
        private val messageTextColor: MessageTextColor) {

    /**
     * Retrieves a [MessageViewHolder] for the given 'conversationMessageItem'.
     *
     * @param conversationMessageItem message info
     * @param viewListener provides custom handling of message view userInteractions
     * @param buddyPresenceTracker to allow querying presence
     * @param activity to allow inflating the view
     * @param convertView [null] or a view returned from an earlier call to
     * [MessageViewHolderFactory.getMessageViewHolder]. If the given view is a compatible [View], this [MessageViewHolder]
     * will be retrieved from this view.
     */
    fun getMessageViewHolder(conversationMessageItem: ConversationMessageItem,
                             viewListener: MessageViewListener,
                             buddyPresenceTracker: BuddyPresenceTracker,
                             activity: Activity,
                             convertView: View?
    ): MessageViewHolder {
        // A recycled view is assumed to carry a MessageViewHolder in its tag; any view not built
        // by buildNewView fails the cast below.
        val view = convertView ?: buildNewView(conversationMessageItem, viewListener, buddyPresenceTracker, activity)
        val messageViewHolder = view.tag as MessageViewHolder
        // When the recycled holder cannot serve this item, a fresh view is built and its holder
        // returned; the recycled view is left unused. A freshly built view is checked too, so a
        // holder that rejects its own item causes a second build.
        return if (!messageViewHolder.canBeReusedForNewMessageItem(conversationMessageItem)) buildNewView(conversationMessageItem, viewListener, buddyPresenceTracker, activity).tag as MessageViewHolder
        else messageViewHolder
    }

    private fun buildNewView(siloItem: ConversationMessageItem,
                             viewListener: MessageViewListener,
                             buddyPresenceTracker: BuddyPresenceTracker,
                             activity: Activity
    ): View {
        val view = inflateView(siloItem, activity)
        // The holder is stored in the view's tag so a later call can recover it from the recycled
        // view.
        createMessageViewHolder(siloItem, viewListener, buddyPresenceTracker).apply {
            initializeViews(view)
            view.tag = this
        }
        return view
    }

    /**
     * Inflates a message view.
     *
     * @param conversationMessageItem message at hand
     * @param activity to inflate the layout for
     */
    private fun inflateView(conversationMessageItem: ConversationMessageItem, activity: Activity): View {
        val inflater = LayoutInflater.from(activity)
        // The layout depends on the item, so holders of different kinds are not interchangeable;
        // canBeReusedForNewMessageItem decides reuse.
        val layout = messageViewLayoutId(conversationMessageItem)
        // Inflated with no parent, so the root layout parameters from the XML are not applied
        // here; the caller attaches the view.
        return inflater.inflate(layout, null)
    }

    /**
     * Delegates to specific message view holder with the given parameters.
     *
     * @param conversationMessageItem for getting message view type
     * @param viewListener to allow custom handling of [MessageViewHolder] UI events.
     * @param buddyPresenceTracker for presence tracking.
     */
    private fun createMessageViewHolder(conversationMessageItem: ConversationMessageItem,
                                        viewListener: MessageViewListener,
                                        buddyPresenceTracker: BuddyPresenceTracker
    ): MessageViewHolder {

        // Status items get a holder that ignores the listener and presence tracker.
        return if (conversationMessageItem.isStatusItem) createStatusMessageViewHolder()
        else createNormalMessageViewHolder(conversationMessageItem, viewListener, buddyPresenceTracker)
    }

    /**
     * Creates the status message view holder.
     */
    private fun createStatusMessageViewHolder(): MessageViewHolder {
        return StatusMessageViewHolder(messageViewRenderToolkit, messageTextColor)
    }

    /**
     * Select message view according to message type, the call made from [getMessageViewHolder]
     * and select [MessageViewHolder] for plain message or for message with attachment.
     *
     * @param conversationMessageItem to check the message type if it is from the current user or other.
     * @param buddyPresenceTracker for presence tracking.
     * @param viewListener to allow custom handling of [MessageViewHolder] UI events.
     */
    private fun createNormalMessageViewHolder(conversationMessageItem: ConversationMessageItem,
                                              viewListener: MessageViewListener,
                                              buddyPresenceTracker: BuddyPresenceTracker
    ): MessageViewHolder {
        // Switching between 4 possible types of message view holder depending on if the message
        // belongs to current user or other user, and if there is one or more attachment
        return MessageViewHolderImpl(
                viewListener,
                messageViewRenderToolkit,
                buddyPresenceTracker,
                messageTextColor,
                conversationMessageItem.isMessageFromSelf,
                conversationMessageItem.isAttachmentPresent)
    }

}
