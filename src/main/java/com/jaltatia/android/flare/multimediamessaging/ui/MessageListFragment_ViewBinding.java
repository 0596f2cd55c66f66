/*
 * Finds the fragment's views in a given root view and assigns them to its fields, routes clicks on
 * the emoji preview close control to the fragment's handler, and copies a boolean and two strings
 * from resources into the fragment. The constructor does all of the binding at once. unbind undoes
 * it a single time, nulling every view field and removing the click listener so the fragment no
 * longer reaches views from the destroyed hierarchy. A second unbind call throws.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class MessageListFragment_ViewBinding implements Unbinder {
    private MessageListFragment target;

    /**
     * Kept only so that unbind can detach the click listener from the close control; the control
     * has no field on the fragment.
     */
    private View view7f0902bb;

    public MessageListFragment_ViewBinding(final MessageListFragment target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of the wrong class, throws here, and the quoted text names the
        // field in the error message.
        target.blankMessageList = Utils.findRequiredViewAsType(source, R.id.no_messages, "field 'blankMessageList'", TextView.class);
        target.messageListView = Utils.findRequiredViewAsType(source, R.id.messaging_message_listview, "field 'messageListView'", ListView.class);
        target.swipeToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeToRefreshLayout'", SwipeRefreshLayout.class);
        target.toolbar = Utils.findRequiredView(source, R.id.toolbar_conversation_details, "field 'toolbar'");
        target.messageSendBar = Utils.findRequiredView(source, R.id.messaging_send_message_bar_inc, "field 'messageSendBar'");
        target.messagingUserMessagePicture = Utils.findRequiredViewAsType(source, R.id.messaging_user_message_picture, "field 'messagingUserMessagePicture'", ImageView.class);
        target.messagingIsTypingItemUserLayout = Utils.findRequiredView(source, R.id.messaging_is_typing_item_user_layout, "field 'messagingIsTypingItemUserLayout'");
        target.messagingUserIsTyping = Utils.findRequiredViewAsType(source, R.id.messaging_user_is_typing, "field 'messagingUserIsTyping'", TextView.class);
        target.messageEntryField = Utils.findRequiredViewAsType(source, R.id.messaging_message_input, "field 'messageEntryField'", EditText.class);
        target.emojiPreviewContainerView = Utils.findRequiredView(source, R.id.emoji_preview_container_view, "field 'emojiPreviewContainerView'");
        target.emojiPreviewImageView = Utils.findRequiredViewAsType(source, R.id.emoji_preview_image_view, "field 'emojiPreviewImageView'", ImageView.class);
        target.messagesLoadingSpinner = Utils.findRequiredView(source, R.id.messages_loading_spinner, "field 'messagesLoadingSpinner'");
        // The description reads "method" rather than "field" because this view only gets a
        // listener and is not stored on the fragment.
        view = Utils.findRequiredView(source, R.id.emoji_preview_close, "method 'onEmojiPreviewCloseClicked'");
        view7f0902bb = view;
        // The debouncing listener drops rapid repeat clicks, so the close handler does not run
        // twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onEmojiPreviewCloseClicked();
            }
        });

        // These values are read once at bind time from the source view's context and are not
        // refreshed afterwards.
        Resources resources = source.getContext().getResources();
        target.twoPane = resources.getBoolean(R.bool.twoPane);
        target.loadMoreMessages = resources.getString(R.string.messaging_load_more);
        target.attachmentDownloadRetry = resources.getString(R.string.messaging_message_download_attachment_error_try_again_button);
    }

    @Override
    public void unbind() {
        MessageListFragment target = this.target;
        // Guards against a double unbind, which would otherwise find the fields and listener
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.blankMessageList = null;
        target.messageListView = null;
        target.swipeToRefreshLayout = null;
        target.toolbar = null;
        target.messageSendBar = null;
        target.messagingUserMessagePicture = null;
        target.messagingIsTypingItemUserLayout = null;
        target.messagingUserIsTyping = null;
        target.messageEntryField = null;
        target.emojiPreviewContainerView = null;
        target.emojiPreviewImageView = null;
        target.messagesLoadingSpinner = null;

        // The listener captured the fragment, so clearing it stops the view from keeping the
        // fragment reachable.
        view7f0902bb.setOnClickListener(null);
        view7f0902bb = null;
    }
}
