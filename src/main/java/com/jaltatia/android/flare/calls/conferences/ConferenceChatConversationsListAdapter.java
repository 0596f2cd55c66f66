/*
 * RecyclerView adapter that shows each conference chat from a ConferenceChat as one row. The
 * constructor keeps the list returned by getAllChats and prepares the public-chat title and the
 * two avatar drawables once. onBindViewHolder turns a list item into the title, last message,
 * formatted time, avatar and unread count passed to
 * ConferenceChatConversationViewHolder.setupItem. refreshItemsList empties that same list object,
 * refills it from a new getAllChats call and redraws every row.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.DateUtil;
import com.jaltatia.android.flare.voip.session.ConferenceChat;
import com.jaltatia.android.flare.voip.session.ConferenceChatListItem;
import com.jaltatia.android.flare.voip.session.ConferenceChatMessage;
import com.jaltatia.android.util.CallLogFormatter;

import java.util.List;

public class ConferenceChatConversationsListAdapter extends RecyclerView.Adapter<ConferenceChatConversationViewHolder> {

    private final ConferenceChat conferenceChat;
    /**
     * Backing list for positions and item count; the field is final, and refreshItemsList changes
     * the list only in place.
     */
    private final List<ConferenceChatListItem> allChatsList;
    private final String publicChatText;
    private final Resources resources;
    private final CallLogFormatter callLogFormatter;

    /**
     * Drawable used for avatar of public conference chat.
     */
    private final Drawable publicChatDrawable;

    /**
     * Drawable used for avatar of private conference chat.
     */
    private final Drawable privateChatDrawable;

    /**
     * Listener passed to each view holder, notified when a conference chat in the list is clicked.
     */
    private final ConferenceChatConversationViewHolder.ConferenceChatConversationClickListener conferenceChatConversationClickListener;

    public ConferenceChatConversationsListAdapter(Context context, ConferenceChat conferenceChat, CallLogFormatter callLogFormatter,
                                                  ConferenceChatConversationViewHolder.ConferenceChatConversationClickListener conferenceChatConversationClickListener) {
        this.conferenceChat = conferenceChat;
        this.allChatsList = conferenceChat.getAllChats();
        publicChatText = context.getString(R.string.cc_public_chat);
        resources = context.getResources();
        this.callLogFormatter = callLogFormatter;

        publicChatDrawable = ContextCompat.getDrawable(context, R.drawable.ic_common_avatar_group_48);
        privateChatDrawable = ContextCompat.getDrawable(context, R.drawable.ic_common_avatar_48);

        this.conferenceChatConversationClickListener = conferenceChatConversationClickListener;
    }

    @Override
    public ConferenceChatConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.conference_chat_conversation_item, parent, false);

        return new ConferenceChatConversationViewHolder(view, conferenceChatConversationClickListener);
    }

    @Override
    public void onBindViewHolder(ConferenceChatConversationViewHolder holder, int position) {
        final ConferenceChatListItem item = allChatsList.get(position);
        // Null entries are not bound.
        if (item != null) {
            // Private rows use the participant display name trimmed, so "  Ann " shows as "Ann";
            // public rows use the fixed localized text.
            final String name = item.isPublicChat() ? publicChatText : item.getParticipant().getDisplayName().trim();
            final ConferenceChatMessage lastMessage = item.getLastMessage();

            // With no last message, both the preview and the time become empty strings; the holder
            // sets the badge visibility from whether the unread count is above 0, and sets the
            // count as text, for example "3".
            holder.setupItem(name, lastMessage != null ? lastMessage.getMessage() : "",
                lastMessage != null ? DateUtil.formatDate(callLogFormatter, resources, lastMessage.getMessageTimeStamp()) : "",
                item.isPublicChat() ? publicChatDrawable : privateChatDrawable, item.unreadMessagesCount(), item);
        }
    }

    @Override
    public int getItemCount() {
        return allChatsList.size();
    }

    /**
     * Drops current list and fill it with new list.
     */
    public void refreshItemsList() {
        // The list is cleared before the new fetch, so a null result leaves it empty rather than
        // stale.
        allChatsList.clear();

        List<ConferenceChatListItem> refreshAllChatsList = conferenceChat.getAllChats();
        if (refreshAllChatsList != null) {
            allChatsList.addAll(refreshAllChatsList);
        }
        // A full data set change redraws every row, since the refreshed list is not compared with
        // the old one.
        notifyDataSetChanged();
    }
}
