/*
 * Inflates one attachment view, choosing the self or non-self layout depending on isSelf. It keeps
 * direct references to the child views so callers can update them without repeated lookups.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltatia.android.flare.R;

/**
 * A ViewHolder class that holds the various UI elements related to the display of a messaging attachment.
 */
public class AttachmentViewHolder {

    public final View messageAttachmentContainer;
    public final View viewUnreadLayer;
    public final ImageView messageAttachmentDownloadOrPlayOverlay;
    public final ImageView messageAttachmentButton;
    public final ProgressBar messageAttachmentProgressBar;
    public final TextView messageAttachmentFilename;
    public final TextView messageAttachmentSize;

    public AttachmentViewHolder(Context context, boolean isSelf) {
        // Inflated with no parent, so the container has no layout params yet and the caller must
        // add it to a parent itself.
        messageAttachmentContainer = isSelf ? View.inflate(context, R.layout.messaging_attachment_layout_self, null)
                : View.inflate(context, R.layout.messaging_attachment_layout, null);
        // Both layouts must contain all six ids. A missing id leaves that field null, and an id on
        // a view of another type fails at the cast.
        viewUnreadLayer = messageAttachmentContainer.findViewById(R.id.view_unread);
        messageAttachmentDownloadOrPlayOverlay = (ImageView) messageAttachmentContainer.findViewById(R.id.messaging_attachment_play_overlay);
        messageAttachmentButton = (ImageView) messageAttachmentContainer.findViewById(R.id.messaging_attachment_image);
        messageAttachmentProgressBar = (ProgressBar) messageAttachmentContainer.findViewById(R.id.adprogress_progressBar);
        messageAttachmentFilename = (TextView) messageAttachmentContainer.findViewById(R.id.messaging_attachment_filename);
        messageAttachmentSize = (TextView) messageAttachmentContainer.findViewById(R.id.messaging_attachment_size);
    }
}
