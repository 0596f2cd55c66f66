/*
 * Binds a conference chat's messages to list rows and keeps the list scrolled to the newest
 * message when the user is already near the bottom. onBindViewHolder fills each
 * ConferenceChatMessageViewHolder from the message at that position, styles it by sender and send
 * state, and marks the message read through the chat. refreshMessageList is the entry point for
 * data changes, and it skips notifyDataSetChanged while a bind is marking a message read. When the
 * holder reports a click on a failed message, the adapter shows a dialog offering resend and
 * delete, both carrying the clicked message.
 */
package com.jaltatia.android.flare.calls.conferences

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.commonViews.ListDialog
import com.jaltatia.android.flare.commonViews.ListOptionsItem
import com.jaltatia.android.flare.commonViews.ViewUtil
import com.jaltatia.android.flare.contacts.ContactFormatter
import com.jaltatia.android.flare.multimediamessaging.ui.MessageTextColor
import com.jaltatia.android.flare.multimediamessaging.ui.linkifyMessageContent
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingUtility
import com.jaltatia.android.flare.util.CallUtil
import com.jaltatia.android.flare.util.ListDialogIdentifiers
import com.jaltatia.android.flare.voip.session.ConferenceChat
import com.jaltatia.android.flare.voip.session.ConferenceChatMessage
import com.jaltatia.clientservices.call.ChatMessage
import com.jaltatia.clientservices.call.conference.Participant
import java.text.SimpleDateFormat

/**
 * Keeps the chat messages (ListOfChatMessages) and updates the view holder
 * on that when needed.
 *
 */
class ConferenceChatMessageListAdapter(
    private val messageItems: List<ConferenceChatMessage>,
    val fragmentActivity: FragmentActivity,
    private val parentRecyclerView: RecyclerView,
    val contactFormatter: ContactFormatter,
    private val currentChat: ConferenceChat,
    val messageTextColor: MessageTextColor
) : RecyclerView.Adapter<ConferenceChatMessageViewHolder>(), ConferenceChatMessageClickListener {

    /**
     * True only while markMessageRead runs inside onBindViewHolder, so a refreshMessageList call
     * made during that time does not call notifyDataSetChanged in the middle of a bind.
     */
    private var onBind: Boolean = false
    /**
     * One formatter is created per adapter and reused for every row's timestamp.
     */
    private val dateFormat: SimpleDateFormat = ConferenceChatUtils.getTimestampFormat()
    private val selfText: String = fragmentActivity.getString(R.string.messaging_self_label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConferenceChatMessageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.messaging_message_list_item, parent, false)
        return ConferenceChatMessageViewHolder(view, this)
    }

    /**
     * Every view property that depends on the message is set on each bind, because recycled
     * holders still show the previous message's state.
     */
    override fun onBindViewHolder(holder: ConferenceChatMessageViewHolder, position: Int) {
        val message = messageItems[position]
        holder.messageTextView.text = message.message
        linkifyMessageContent(holder.messageTextView)
        holder.timeStampTextView.text = dateFormat.format(message.messageTimeStamp)
        val messageSender = message.messageSender
        val isSelfMessage = CallUtil.isSelfMessage(message)
        displayContactDetails(messageSender, holder, isSelfMessage)
        // The failure text is always set, and setupViewForMessageState decides whether it is
        // shown.
        holder.errorStatus.setText(R.string.cc_send_failed)
        setupViewForMessageState(holder, message.messageState)
        setupViewForType(holder, isSelfMessage)
        // The flag is raised just around markMessageRead and cleared right after, so only
        // refreshes it triggers are affected.
        onBind = true
        currentChat.markMessageRead(message)
        onBind = false
        // The message is stored last, and onClick reads it to decide whether a click counts as an
        // error click.
        holder.message = message
    }

    /**
     * A null participant gives an empty display name, which is still passed on for formatting.
     */
    private fun displayContactDetails(participant: Participant?, holder: ConferenceChatMessageViewHolder, isSelfMessage: Boolean) {
        val displayName = participant?.run {
            contactFormatter.getDisplayNameForParticipant(this, this.bestContactMatch)
        } ?: ""
        val senderFormat = MessagingUtility.formatMessageSenderText(selfText, displayName, isSelfMessage, 20)
        holder.senderTextView.text = senderFormat
    }

    /**
     * PENDING shows the spinner, ERROR shows the failure text, and CONFIRMED hides both. Any other
     * status leaves both views as they were.
     */
    private fun setupViewForMessageState(holder: ConferenceChatMessageViewHolder, messageStatus: ChatMessage.MessageStatus) {
        when (messageStatus) {
            ChatMessage.MessageStatus.PENDING -> {
                holder.progressBar.visibility = View.VISIBLE
                holder.errorStatus.visibility = View.GONE
            }
            ChatMessage.MessageStatus.ERROR -> {
                holder.progressBar.visibility = View.GONE
                holder.errorStatus.visibility = View.VISIBLE
            }
            ChatMessage.MessageStatus.CONFIRMED -> {
                holder.progressBar.visibility = View.GONE
                holder.errorStatus.visibility = View.GONE
            }
            else -> { }
        }
    }

    /**
     * Self messages are placed on the right with no contact picture, while others are placed on
     * the left with the picture. The message text color also depends on the sender, but the sender
     * and timestamp always use the status color.
     */
    private fun setupViewForType(holder: ConferenceChatMessageViewHolder, isSelfMessage: Boolean) {
        holder.contactPicture.visibility = ViewUtil.visibleOrGone(!isSelfMessage)
        holder.wholeMessage.gravity = if (isSelfMessage) {
            Gravity.RIGHT
        } else {
            Gravity.LEFT
        }
        holder.messageLayout.setBackgroundResource(if (isSelfMessage)
            R.drawable.message_received_background_conference
        else
            R.drawable.message_sent_background_conference)
        holder.messageTextView.setTextColor(if (isSelfMessage) messageTextColor.getConferenceChatSentTextColor() else messageTextColor.getConferenceChatReceivedTextColor())
        val statusContentColor = messageTextColor.getStatusContentColor()
        holder.senderTextView.setTextColor(statusContentColor)
        holder.timeStampTextView.setTextColor(statusContentColor)
        MessagingUtility.setLayoutParamsSelfMessage(holder.titleLayout, isSelfMessage)
    }

    override fun getItemCount(): Int {
        return messageItems.size
    }

    @JvmOverloads
    fun refreshMessageList(forceScrollToBottom: Boolean = false) {
        // The cast requires the RecyclerView to use a LinearLayoutManager, and any other layout
        // manager makes it throw.
        val layoutManager = parentRecyclerView.layoutManager as LinearLayoutManager
        // This is measured before the refresh, so it reflects what the user saw. With 10 items, a
        // last visible index of 8 passes because 8 >= 10 - 2, but 7 does not.
        val isScrolledToBottom = layoutManager.findLastVisibleItemPosition() >= (itemCount - BOTTOM_OFFSET)
        if (!onBind) {
            notifyDataSetChanged()
        }
        if (isScrolledToBottom || forceScrollToBottom) {
            // Posting delays the scroll until the refreshed layout has run, and it targets the
            // last index of the new item count.
            parentRecyclerView.post { parentRecyclerView.scrollToPosition(itemCount-1) }
        }
    }

    /**
     * Builds two options from the clicked row's message: resend, and delete drawn in red. Both are
     * shown in a ListDialog under MESSAGE_OPTIONS_DIALOG_ID.
     */
    override fun onErrorIconClicked(clickedItem: ConferenceChatMessageViewHolder) {
        val choosenMessage = clickedItem.message

        val listItems = ArrayList<ListOptionsItem>(1)
        val color = fragmentActivity.resources.getColor(R.color.red)
        listItems.add(
            ListOptionsItem(
                fragmentActivity.getString(R.string.cc_try_resend),
                choosenMessage
            )
        )
        listItems.add(
            ListOptionsItem(
                fragmentActivity.getString(R.string.cc_delete_message),
                color,
                choosenMessage
            )
        )

        val itemList =
            ListDialog.newInstance(ListDialogIdentifiers.MESSAGE_OPTIONS_DIALOG_ID, fragmentActivity.resources.getString(R.string.messaging_message_options_dialog_title), listItems, "")
        // The tag identifies this dialog instance in the activity's fragment manager.
        itemList.show(fragmentActivity.supportFragmentManager, CONFERENCE_MESSAGE_ACTIONS_DIALOG_TAG)
    }
}
