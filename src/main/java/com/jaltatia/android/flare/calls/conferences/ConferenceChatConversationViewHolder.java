package com.jaltatia.android.flare.calls.conferences;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.voip.session.ConferenceChatListItem;

/**
 * View holder for a single conference chat item, displayed in a list of conference chats. It contains UI elements i.e. text and image.
 */
public class ConferenceChatConversationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Avatar image of either private or public chat.
     */
    private final ImageView ivAvatar;

    /**
     * Title, which is name of participant with which exists private chat, or just text of public chat.
     */
    private final TextView tvTitle;

    /**
     * Text view containing text of the time of last message sent.
     */
    private final TextView tvTime;

    /**
     * Text view containing text of the last message sent.
     */
    private final TextView tvMessage;

    /**
     * Text view containing text with count of new unread messages.
     */
    private final TextView tvUnreadBadge;

    /**
     * Click listener responsible for actions after clicking item.
     */
    private final ConferenceChatConversationClickListener conferenceChatConversationClickListener;

    /**
     * Holds reference for current conference chat.
     */
    private ConferenceChatListItem conversationItem;

    /**
     * Views are looked up once here and reused on every rebind, so the layout must contain all
     * five ids.
     */
    public ConferenceChatConversationViewHolder(View view,
            ConferenceChatConversationClickListener conferenceChatConversationClickListener) {
        super(view);

        ivAvatar = view.findViewById(R.id.ivAvatar);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTime = view.findViewById(R.id.tvTime);
        tvMessage = view.findViewById(R.id.tvMessage);
        tvUnreadBadge = view.findViewById(R.id.tvUnreadBadge);
        this.conferenceChatConversationClickListener = conferenceChatConversationClickListener;

        // The whole row is clickable; the click reports whichever item was bound last.
        view.setOnClickListener(this);
    }

    /**
     * Set of data to display for conference chat view holder.
     *
     * @param title Title of the item - user display name of contact with which private conference chat is.
     * @param message Text of last message send for given conference chat.
     * @param messageDate Text of time, when last message send.
     * @param avatar Avatar of given conference chat.
     * @param unreadMessages Count of new unread messages, set in tvUnreadBadge.
     * @param conversationItem Reference of current conference chat item.
     */
    public void setupItem(String title, String message, String messageDate, Drawable avatar, int unreadMessages, ConferenceChatListItem conversationItem) {
        tvTitle.setText(title);
        tvMessage.setText(message);
        tvTime.setText(messageDate);
        ivAvatar.setImageDrawable(avatar);
        // The badge hides for zero or negative counts but keeps its layout space, so rows stay
        // aligned.
        tvUnreadBadge.setVisibility(ViewUtil.visibleOrInvisible(unreadMessages > 0));
        // Text is set even when hidden, so a zero count still writes "0" to the invisible badge.
        tvUnreadBadge.setText(Integer.toString(unreadMessages));
        // Stored last so a click always reports the item currently shown in this row.
        this.conversationItem = conversationItem;
    }

    @Override
    public void onClick(View v) {
        // If the row is clicked before setupItem runs, the listener receives null.
        conferenceChatConversationClickListener.onItemClicked(conversationItem);
    }

    /**
     * Interface used by ConferenceChatConversationViewHolder used to handle user actions, clicks on items.
     */
    public interface ConferenceChatConversationClickListener {
        void onItemClicked(ConferenceChatListItem conversationItem);
    }
}
