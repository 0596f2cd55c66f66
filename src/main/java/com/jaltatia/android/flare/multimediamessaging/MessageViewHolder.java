package com.jaltatia.android.flare.multimediamessaging;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatia.android.flare.R;

/**
 * ViewHolder class providing specific views for each cell in MessagesListView
 */
public class MessageViewHolder {

    /**
     * NORMAL rows include every status view, and STATUS rows hold only the status subset.
     */
    enum MessageType {
        NORMAL,
        STATUS
    }

    /**
     * Together with isSelf and hasAttachment, this tags which layout the recycled view was built
     * for.
     */
    public MessageType viewType;

    public ViewGroup wholeMessage;
    public boolean isSelf;
    public ProgressBar messageSendingIndicator;
    public ImageView messageStatusError;
    public TextView messageStatusText;
    public TextView messageContent;
    public LinearLayout messageStatusLayout;

    /**
     * View that controls what attachment content will be shown
     */
    public RelativeLayout messagingAttachmentImageLayout;
    /**
     * Overlay image to show on the messageAttachmentButton, if attachment exists
     */
    public ImageView messageAttachmentDownloadOrPlayOverlay;
    /**
     * The name of the message sender
     */
    public TextView messageSender;
    /**
     * The attachment size
     */
    public TextView messageAttachmentSize;
    /**
     * The time stamp for the message
     */
    public TextView messageTimeStamp;
    /**
     * View wrapping the contact avatar and its presence
     */
    public RelativeLayout rlAvatarWithPresence;
    /**
     * Contact avatar image
     */
    public ImageView messageAvatar;
    /**
     * Avatar presence
     */
    public ImageView messagePresence;
    /**
     * Title above message item, contains message sender and timestamp of chat message
     */
    public LinearLayout messageItemTitle;
    /**
     * Boolean to check if message is attachment
     */
    public boolean hasAttachment;
    /**
     * Layout of the message
     */
    public LinearLayout messageLayout;
    /**
     * Unread indicator layer
     */
    public View viewUnreadLayer;
    /**
     * View with all attachment data
     */
    public View messageAttachmentContainer;
    /**
     * View containing attachment icon, used to load the icon
     */
    public ImageView messageAttachmentButton;
    /**
     * View containing attachment filename
     */
    public TextView messageAttachmentFilename;
    /**
     * View containing attachment progress bar
     */
    public ProgressBar messageAttachmentProgressBar;
    /**
     * Attachment details container Layout
     */
    public LinearLayout attachmentDetails;

    /**
     * Initialize the views based on Type of message
     * @param convertView View to be of specific type
     * @param type Type of view to be instantiated
     */
    public void initializeViews(@NonNull View convertView, @NonNull MessageType type) {
        // The type must be stored before the switch so that shouldViewBeUpdated can compare it
        // later.
        viewType = type;
        switch (viewType) {
            case NORMAL:
                initNormalMessageView(convertView);
                break;
            case STATUS:
                initStatusMessageView(convertView);
                break;
        }
    }

    /**
     *
     * @param type type of view to tag
     * @param isSelf does the current view corresponds to current user's message
     * @param hasAttachment does the current view have an attachment
     * @return Whether the view should be updated or not based on the differences in passed parameters
     */
    public boolean shouldViewBeUpdated(MessageType type, boolean isSelf, boolean hasAttachment) {
        // A recycled view is reused only when type, sender side and attachment presence all match;
        // any difference means the view has to be rebuilt.
        return (this.viewType != type || this.isSelf != isSelf || this.hasAttachment != hasAttachment);
    }

    private void initNormalMessageView(@NonNull View convertView) {
        messageItemTitle = (LinearLayout) convertView.findViewById(R.id.message_item_title);
        messageAvatar = (ImageView) convertView.findViewById(R.id.messaging_user_message_picture);
        messagePresence = (ImageView) convertView.findViewById(R.id.contact_item_presence);
        rlAvatarWithPresence = (RelativeLayout) convertView.findViewById(R.id.rl_avatar_with_presence);
        messagingAttachmentImageLayout = (RelativeLayout) convertView.findViewById(R.id.messaging_attachment_image_layout);
        messageStatusLayout = (LinearLayout) convertView.findViewById(R.id.message_status_layout);
        messageSender = (TextView) convertView.findViewById(R.id.messaging_user_message_sender);
        messageAttachmentContainer = convertView.findViewById(R.id.messaging_attachment_layout);
        messageAttachmentButton = (ImageView) convertView.findViewById(R.id.messaging_attachment_image);
        messageAttachmentDownloadOrPlayOverlay = (ImageView) convertView.findViewById(R.id.messaging_attachment_play_overlay);
        viewUnreadLayer = convertView.findViewById(R.id.view_unread);
        messageAttachmentSize = (TextView) convertView.findViewById(R.id.messaging_attachment_size);
        messageAttachmentFilename = (TextView) convertView.findViewById(R.id.messaging_attachment_filename);
        messageAttachmentProgressBar = (ProgressBar) convertView.findViewById(R.id.adprogress_progressBar);
        attachmentDetails = (LinearLayout) convertView.findViewById(R.id.ll_attachment_details);
        messageLayout = (LinearLayout) convertView.findViewById(R.id.messaging_user_message_layout);
        // Cast to LinearLayout, so the whole_message root in the normal layout has to be a
        // LinearLayout.
        wholeMessage = (LinearLayout) convertView.findViewById(R.id.whole_message); //root

        // Normal rows contain the status views too, so they share the same lookups.
        initStatusMessageView(convertView);
    }

    /**
     * For STATUS rows every other view field keeps its earlier value, which is null on a new
     * holder.
     */
    private void initStatusMessageView(@NonNull View convertView) {
        messageSendingIndicator = (ProgressBar) convertView.findViewById(R.id.progressbar_refresh);
        messageStatusError = (ImageView) convertView.findViewById(R.id.messaging_user_message_status_error);
        messageStatusText = (TextView) convertView.findViewById(R.id.messaging_user_message_error_text);
        messageTimeStamp = (TextView) convertView.findViewById(R.id.messaging_user_message_timestamp);
        messageContent = (TextView) convertView.findViewById(R.id.messaging_user_message_content);
    }
}
