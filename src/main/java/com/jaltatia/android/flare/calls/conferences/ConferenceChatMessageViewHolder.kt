/*
 * Holds the views of one conference chat message row and turns taps on its status area into
 * error-click callbacks. The constructor looks up each child view once. The adapter then fills
 * these views and sets message on every bind. onClick forwards to the listener only when the
 * currently bound message failed to send.
 */
package com.jaltatia.android.flare.calls.conferences

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.voip.session.ConferenceChatMessage
import com.jaltatia.clientservices.call.ChatMessage

/**
 * Contains view holder for message in conference chat message list.
 *
 */
class ConferenceChatMessageViewHolder constructor(
    val view: View,
    private val conferenceChatMessageClickListener: ConferenceChatMessageClickListener
) : RecyclerView.ViewHolder(view),
    View.OnClickListener {

    /**
     * This is null until the first bind, and a null value makes onClick do nothing.
     */
    var message: ConferenceChatMessage? = null
    val contactPicture: ImageView = view.findViewById<ImageView>(
        R.id.messaging_user_message_picture
    )
    val senderTextView: TextView = view.findViewById<TextView>(
        R.id.messaging_user_message_sender
    )
    val timeStampTextView: TextView = view.findViewById<TextView>(
        R.id.messaging_user_message_timestamp
    )
    val messageTextView: TextView = view.findViewById<TextView>(
        R.id.messaging_user_message_content
    )
    val wholeMessage: LinearLayout = view.findViewById<LinearLayout>(
        R.id.whole_message
    )
    val titleLayout: LinearLayout = view.findViewById<LinearLayout>(
        R.id.message_item_title
    )
    val messageLayout: LinearLayout = view.findViewById<LinearLayout>(
        R.id.messaging_user_message_layout
    )
    val progressBar: ProgressBar = view.findViewById<ProgressBar>(R.id.progressbar_refresh)
    val errorStatus: TextView = view.findViewById<TextView>(R.id.messaging_user_message_error_text)

    /**
     * The presence indicator is hidden permanently. The progress and error views start hidden
     * until the adapter applies the message state.
     */
    init {
        view.findViewById<View>(R.id.contact_item_presence).visibility = View.GONE
        view.findViewById<View>(R.id.message_status_layout).setOnClickListener(this)
        // The row group is offered focus before its children, which include the selectable message
        // text.
        view.findViewById<ViewGroup>(R.id.messaging_message_list_item_user_layout)
                .descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        messageTextView.setTextIsSelectable(true)
        progressBar.visibility = View.GONE
        errorStatus.visibility = View.GONE
    }

    override fun onClick(v: View) {
        // Clicks on a row whose message is pending, confirmed or not yet bound are ignored.
        if (message?.messageState == ChatMessage.MessageStatus.ERROR) {
            conferenceChatMessageClickListener.onErrorIconClicked(this)
        }
    }
}
