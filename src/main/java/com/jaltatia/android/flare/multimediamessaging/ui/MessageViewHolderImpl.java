/*
 * Binds one non-status conversation message item into a list row: the send-status indicator, the
 * sender header, the avatar with live presence, the attachment tiles, left or right alignment, the
 * read-receipt label and an accessibility description. `updateView` runs these steps in a fixed
 * order. The description is built last because it reads back text already placed into the sender,
 * timestamp, content and error views. Each holder is built for one combination of sender side and
 * attachment presence, and `canBeReusedForNewMessageItem` accepts only items that match it. The
 * holder registers itself with the buddy presence tracker for the current sender's contact and
 * repaints the presence icon on updates. Thumbnails and animated emoji are loaded through Glide.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentType;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.flare.presence.PresenceState;
import com.jaltatia.android.flare.presence.PresenceUtil;
import com.jaltatia.android.flare.util.CommunicatorTelURLSpan;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.TextViewUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.Attachment;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import org.jetbrains.annotations.NotNull;

import java.util.LinkedList;
import java.util.List;

import static android.text.format.Formatter.formatFileSize;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.jaltatia.android.flare.commonViews.ViewUtil.toggleViewEnable;
import static com.jaltatia.android.flare.commonViews.ViewUtil.visibleOrGone;
import static com.jaltatia.android.flare.commonViews.ViewUtil.visibleOrInvisible;
import static com.jaltatia.android.flare.multimediamessaging.model.AnimatedEmojiUtils.getAnimationDrawableForEmoji;
import static com.jaltatia.android.flare.multimediamessaging.model.AnimatedEmojiUtils.getEmojiMaxLength;
import static com.jaltatia.android.flare.multimediamessaging.model.AnimatedEmojiUtils.getStaticImageDrawableForEmoji;
import static com.jaltatia.android.flare.multimediamessaging.model.AnimatedEmojiUtils.isAnimatedEmoji;
import static com.jaltatia.android.flare.multimediamessaging.model.AttachmentsKt.canAttachmentBeConsumed;
import static com.jaltatia.android.flare.multimediamessaging.model.AttachmentsKt.getMessageAttachmentType;
import static com.jaltatia.android.flare.multimediamessaging.model.ConversationsKt.isZangConversation;
import static com.jaltatia.android.flare.multimediamessaging.model.MessagesKt.isMessageDelivered;
import static com.jaltatia.android.flare.multimediamessaging.model.MessagesKt.isMessageMultiParty;
import static com.jaltatia.android.flare.multimediamessaging.model.MessagesKt.isMessagePartiallyRead;
import static com.jaltatia.android.flare.multimediamessaging.model.MessagesKt.isMessageRead;
import static com.jaltatia.android.flare.multimediamessaging.ui.MessageViewUIKt.SEARCH_STRING_SPLIT_PATTERN;
import static com.jaltatia.android.flare.multimediamessaging.ui.MessagingUtility.fromHtml;
import static com.jaltatia.android.flare.multimediamessaging.ui.MessagingUtility.getMainAttachment;
import static com.jaltatia.android.flare.multimediamessaging.ui.MessagingUtility.getRenderableMessageText;

/**
 * Row holder for user messages. It extends the shared message holder with sender, avatar,
 * presence, attachment and receipt handling, and listens for presence changes of the displayed
 * sender.
 */
public class MessageViewHolderImpl extends AbstractMessageViewHolder implements PresenceSubscriptionListener {
    private final Logger log = LoggerFactory.getLogger(MessageViewHolderImpl.class);

    /** Message view listener - provides handling of user clicks in message view */
    private final MessageViewListener messageViewListener;

    /** Message view holder visual components */
    private ImageView messageAnimation;
    private ImageView messageAvatar;
    private View messagingMessageListItemLayout;
    private View messageLayout;
    private ImageView messagePresence;
    private TextView messageReceiptLabel;
    private TextView messageSender;
    private ProgressBar messageSendingIndicator;
    private TextView messageStatusError;
    private LinearLayout messageStatusLayout;
    /**
     * Avatar-plus-presence container. `updateAvatarAndPresence` null-checks it before toggling it.
     */
    private RelativeLayout rlAvatarWithPresence;
    /**
     * Cast to `LinearLayout` in `setGravity` to align the whole message left or right. It is
     * null-checked there.
     */
    private ViewGroup wholeMessage;
    private ViewGroup attachmentsContainer;

    /**
     * Set to true after Glide starts loading an animated emoji into `messageAnimation`.
     * `updateAnimatedEmojiViewIfNeeded` clears it when it swaps in a fresh `ImageView`, so the
     * swap happens once per loaded animation.
     */
    private boolean emojiAnimationActive;

    /** Tracker of buddy presence state change events */
    private final BuddyPresenceTracker buddyPresenceTracker;

    /**
     * Fixed at construction. Together with `hasAttachment`, it decides which items this holder may
     * be reused for.
     */
    private final boolean isSelf;
    /**
     * Gates both the generation of attachment tiles and the attachment part of the content
     * description.
     */
    private final boolean hasAttachment;


    /**
     * Only stores collaborators and the two reuse flags. The view fields stay null until
     * `bindViews` runs on the inflated row.
     */
    public MessageViewHolderImpl(MessageViewListener messageViewListener,
                                 MessageViewRenderToolkit toolkit,
                                 BuddyPresenceTracker buddyPresenceTracker,
                                 MessageTextColor messageTextColor,
                                 boolean isSelf, boolean hasAttachment) {
        super(toolkit, messageTextColor);
        this.messageViewListener = messageViewListener;
        this.buddyPresenceTracker = buddyPresenceTracker;
        this.isSelf = isSelf;
        this.hasAttachment = hasAttachment;
    }

    @Override
    public String toString() {
        // Returns an identity string for the object rather than anything about the bound message.
        return ObjectUtil.getObjectIdentity(this);
    }

    /**
     * Looks up every child view this holder writes to, so it must run before `updateView`.
     * `rlAvatarWithPresence`, `messageReceiptLabel` and `wholeMessage` are null-checked where they
     * are used; the other fields are used directly.
     */
    @Override
    protected void bindViews() {
        super.bindViews();

        messageAnimation = view.findViewById(R.id.messaging_user_message_animation);
        messageAvatar = view.findViewById(R.id.messaging_user_message_picture);
        messagingMessageListItemLayout = view.findViewById(R.id.messaging_message_list_item_user_layout);
        messageLayout = view.findViewById(R.id.messaging_user_message_layout);
        messagePresence = view.findViewById(R.id.contact_item_presence);
        messageReceiptLabel  = view.findViewById(R.id.messaging_user_message_receipt_label);
        messageSender = view.findViewById(R.id.messaging_user_message_sender);
        messageSendingIndicator = view.findViewById(R.id.progressbar_refresh);
        messageStatusError = view.findViewById(R.id.messaging_user_message_error_text);
        messageStatusLayout = view.findViewById(R.id.message_status_layout);
        rlAvatarWithPresence = view.findViewById(R.id.rl_avatar_with_presence);
        wholeMessage = view.findViewById(R.id.whole_message);
        attachmentsContainer = view.findViewById(R.id.attachments_container);
    }

    @Override
    public boolean canBeReusedForNewMessageItem(ConversationMessageItem item) {
        // For example, a holder built with `isSelf` true and `hasAttachment` false rejects an
        // incoming message, an item carrying an attachment, and any status item. It accepts only
        // outgoing text items.
        return !item.isStatusItem() && isSelf == item.isMessageFromSelf() && hasAttachment == item.isAttachmentPresent();
    }

    @Override
    protected void updateView(Conversation conversation, ConversationMessageItem item,
                              int thumbnailSize, boolean isHeaderVisible, boolean isConversationMultiParty) {

        // Most of the row is driven by the item's first message. A null first message leaves every
        // view exactly as the previous binding left it.
        Message message = item.getFirstMessage();
        if (message != null) {
            // Runs first because it clears the row's click listener. `updateMessageReceiptLabel`,
            // which runs later, may install a receipt click listener on the same view, and running
            // it in the other order would lose that listener.
            setMessageStatusIndicator(message);
            updateMessageHeader(message, isHeaderVisible);
            updateAvatarAndPresence(message, conversation, isHeaderVisible);
            updateAttachmentView(message, thumbnailSize);
            // Alignment follows the sender: outgoing messages go right, incoming ones left.
            setGravity(message.isFromMe()); // includes update of the layout's gravity
            // The receipt label uses the item's last message, which differs from the first message
            // when the item groups several messages. The accessibility description is built after
            // this step from the text now present in the views.
            updateMessageReceiptLabel(item.getLastMessage(), isConversationMultiParty);

            //content description
            setContentDescriptionForMessageItemLayout(message, isConversationMultiParty);
        }
    }

    /**
     * Concatenates, in order: the error text or "sending", the sender, the timestamp, each
     * attachment's name and formatted size, the content text, and, in multi-party conversations,
     * the receipt label. It reads the views' current text, so it reflects whatever the earlier
     * update steps wrote.
     */
    private void setContentDescriptionForMessageItemLayout(Message message, boolean isConversationMultiParty) {
        StringBuilder stringBuilder = new StringBuilder();
        // error and "sending" message status indication
        switch (message.getStatus()) {
            case ERROR:
                // Uses the error view's own text, so the spoken error matches what is shown.
                stringBuilder.append(messageStatusError.getText());
                break;
            case SENDING:
                // "Sending" is spoken only while the spinner is actually visible. This case then
                // runs on into `default`, which adds nothing more.
                if(messageSendingIndicator.getVisibility() == View.VISIBLE) {
                    stringBuilder.append(getResources().getString(R.string.sending));
                }
            default:
                break;
        }

        stringBuilder.append(messageSender.getText())
                .append(getMessageTimeStamp().getText());

        // append description of attachments if message contain attachments
        if(hasAttachment) {
            // Thumbnail attachments are filtered out, so only real attachments are described. This
            // matches the set of tiles built in `generateAttachmentViews`.
            for (Attachment attachment : getAttachmentsList(message.getAttachments())) {
                stringBuilder.append(
                        getResources().getString(R.string.attachment_2_params_desc,
                                attachment.getName(),
                                formatFileSize(getContext(), attachment.getSize())));
            }
        }

        stringBuilder.append(messageContent.getText());

        // read label status
        if(isConversationMultiParty) {
            // Recomputed from the message passed in, which here is the item's first message.
            stringBuilder.append(getReceiptLabel(message));
        }

        messagingMessageListItemLayout.setContentDescription(stringBuilder.toString());
    }

    @Override
    public void onPresenceUpdated(Contact contact, Presence presence) {
        // Called by the buddy presence tracker for the contact registered in
        // `updatePresenceForContact`. It repaints the same icon with the same helper.
        PresenceUtil.displayPresenceForContact(contact, messagePresence, messagePresence.getResources());
    }

    @Override
    protected void updateAnimatedEmojiViewIfNeeded() {
        // Acts only after an animated emoji was loaded, replacing the `ImageView` Glide drew into
        // with a new one of the same id.
        if (emojiAnimationActive) {
            // Looked up by id in the row rather than read from the field, and skipped when the row
            // no longer has that view.
            ImageView oldEmojiView = view.findViewById(R.id.messaging_user_message_animation);
            if (oldEmojiView != null) {
                getLog().debug("Create new ImageView instance for animated emoji to workaround Glide race condition.");
                ViewGroup parent = (ViewGroup) oldEmojiView.getParent();
                // The new view takes the old view's current width and height as fixed layout
                // params, so it occupies the same space.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(oldEmojiView.getWidth(), oldEmojiView.getHeight());

                parent.removeView(oldEmojiView);

                ImageView newEmojiView = new ImageView(getContext());
                newEmojiView.setId(R.id.messaging_user_message_animation);
                newEmojiView.setLayoutParams(params);

                // `addView` without an index appends the new view as the parent's last child.
                parent.addView(newEmojiView);

                // The field now points at the new view, so later emoji processing targets it.
                // Clearing the flag stops the next update from swapping it again.
                messageAnimation = newEmojiView;
                emojiAnimationActive = false;
            }
        }
    }

    @Override
    protected void setMessageContentText(String messageText, String keyword) {
        // With no search keyword, animated-emoji text is set unchanged and all other text goes
        // through the renderable-text conversion. With a keyword, even emoji text is rendered so
        // matches can be highlighted.
        if (TextUtils.isEmpty(keyword)) {
            if (isAnimatedEmoji(messageText)) {
                messageContent.setText(messageText);
            } else {
                SpannableStringBuilder renderableMessageText = getRenderableMessageText(messageText);
                messageContent.setText(renderableMessageText);
            }
        } else {
            int highlightColor = ContextCompat.getColor(getContext(), R.color.message_searched_keyword_highlight);
            // The keyword is trimmed, then split by the shared search pattern into the separate
            // terms that are each highlighted.
            String[] keywords = SEARCH_STRING_SPLIT_PATTERN.split(keyword.trim());

            SpannableStringBuilder renderableMessageText = getRenderableMessageText(messageText);
            SpannableStringBuilder highlightedTextBuilder = TextViewUtil.highlightSearchedStringInTextView(renderableMessageText, keywords, highlightColor);
            messageContent.setText(highlightedTextBuilder);
        }
    }

    @Override
    protected void setMessageContentBackground(Message message, boolean isMessageItemAnimatedEmoji) {
        // An animated emoji gets no bubble background. The alpha and text gravity that the other
        // branch sets are left as they were from the previous binding.
        if (isMessageItemAnimatedEmoji) {
            ViewUtil.setBackgroundDrawable(messageLayout, null);
        } else {
            // The background resource and the view alpha are both derived from the message, for
            // example its status.
            int messageBackgroundDrawable = MessageViewUIKt.getMessageBackground(message);
            setMessageBackground(messageBackgroundDrawable);
            view.setAlpha(MessageViewUIKt.viewAlphaForMessage(message));
            // Text inside the bubble is aligned to the same side as the bubble itself.
            messageContent.setGravity(message.isFromMe() ? Gravity.RIGHT : Gravity.LEFT);
        }
    }

    @Override
    protected void linkifyMessageContentView() {
        // Linkifying must come first: the tel-span replacement works on the spans that linkifying
        // created.
        MessageViewUIKt.linkifyMessageContent(messageContent);

        //apply our own TelURLSpan in place of the default one
        CommunicatorTelURLSpan.replaceDefaultTelURLSpan(messageContent, getContext());
    }

    @Override
    protected int getMessageContextTextColor() {
        // Content text color comes from the color set supplied at construction.
        return getMessageTextColor().getContentColor();
    }

    /**
     * Maps the attachment status onto the tile's overlay icon, size label, unread layer and
     * progress bar. For example, DOWNLOADING sets the download overlay, then hides it and shows an
     * indeterminate spinner instead. DRAFT_ERROR shows the error triangle and leaves the size
     * label and unread layer as they are. Unlisted statuses only hide the spinner.
     */
    private void updateViewForAttachmentStatus(Attachment attachment,
                                               AttachmentType attachmentType,
                                               ImageView messageAttachmentButton,
                                               ImageView attachmentOverlay,
                                               TextView messageAttachmentSize,
                                               View viewUnreadLayer,
                                               ProgressBar messageAttachmentProgressBar) {
        switch (attachment.getStatus()) {
            case READY_TO_DOWNLOAD:
                setDownloadOverlay(attachmentOverlay, attachmentType);
                messageAttachmentSize.setVisibility(VISIBLE);
                messageAttachmentProgressBar.setVisibility(GONE);
                viewUnreadLayer.setVisibility(VISIBLE);
                break;
            case SENDING:
            case DOWNLOADING:
                setDownloadOverlay(attachmentOverlay, attachmentType);
                // The overlay image is set and then hidden, so while an attachment is sending or
                // downloading only the spinner is visible.
                messageAttachmentProgressBar.setIndeterminate(true);
                messageAttachmentProgressBar.setVisibility(VISIBLE);
                attachmentOverlay.setVisibility(GONE);
                messageAttachmentSize.setVisibility(VISIBLE);
                viewUnreadLayer.setVisibility(VISIBLE);
                break;
            case READY_TO_CONSUME:
                setPlayOverlay(attachmentOverlay, attachmentType);
                messageAttachmentSize.setVisibility(VISIBLE);
                messageAttachmentProgressBar.setVisibility(GONE);
                viewUnreadLayer.setVisibility(VISIBLE);
                break;
            case OPENED: {
                // An opened attachment loses its button background, colour filter and unread
                // layer. The size label keeps its previous visibility.
                messageAttachmentButton.setBackground(null);
                messageAttachmentButton.setColorFilter(0);
                messageAttachmentProgressBar.setVisibility(GONE);
                setPlayOverlay(attachmentOverlay,attachmentType);
                viewUnreadLayer.setVisibility(GONE);
                break;
            }
            case DRAFT_ERROR: {
                // Switches the bar back out of indeterminate mode before hiding it, since this
                // view may have been left spinning earlier.
                messageAttachmentProgressBar.setIndeterminate(false);
                messageAttachmentProgressBar.setVisibility(GONE);
                setErrorOverlay(attachmentOverlay);
                break;
            }
            default:
                messageAttachmentProgressBar.setVisibility(GONE);
        }
    }

    private void setDefaultThumbnailImage(AttachmentType attachmentType, ImageView attachmentImageView) {
        // The placeholder drawable is chosen by attachment type. It is used when no custom
        // thumbnail can be shown.
        attachmentImageView.setImageDrawable(getDrawable(attachmentType.getInitialImageId()));
    }

    @Override
    protected void processEmojiAnimation() {
        // Reads back the text that `setMessageContentText` placed in the content view.
        String text = messageContent.getText().toString();
        // Text longer than the maximum emoji length is rejected before the animated-emoji check
        // runs. Rejected text only hides the animation view, if one exists.
        if (text.length() > getEmojiMaxLength() || !isAnimatedEmoji(text)) {
            if (messageAnimation != null) {
                messageAnimation.setVisibility(GONE);
            }
        } else {
            messageAnimation.setVisibility(VISIBLE);
            // When animation is enabled, Glide plays the animated drawable and sets the flag so
            // the next update swaps the view. Otherwise a static image for the same emoji is
            // shown.
            if (getToolkit().isEmojiAnimationEnabled()) {
                Integer emojiAnimationDrawable = getAnimationDrawableForEmoji(text);
                Glide.with(getContext()).load(emojiAnimationDrawable).into(messageAnimation);
                emojiAnimationActive = true;
            } else {
                Drawable emojiDrawable = getDrawable(getStaticImageDrawableForEmoji(text));
                messageAnimation.setImageDrawable(emojiDrawable);
            }
            // The bubble background is cleared and the text view hidden, so only the emoji image
            // remains visible.
            ViewUtil.setBackgroundDrawable(messageLayout, null);
            messageContent.setVisibility(GONE);
        }
    }

    @Override
    protected int getTimestampColor() {
        // Timestamp color comes from the same color set as the content and sender colors.
        return getMessageTextColor().getTimeStampColor();
    }

    private void setGravity(boolean isFromMe) {
        // Skipped when the layout has no whole-message container.
        if (wholeMessage != null) {
            ((LinearLayout) wholeMessage).setGravity(isFromMe ? Gravity.RIGHT : Gravity.LEFT);
        }
    }

    private void setMessageStatusIndicator(@NotNull Message message) {
        // Clears any row click listener left by a previous binding of this reused holder, before
        // the status decides whether to install one.
        view.setOnClickListener(null);

        switch (message.getStatus()) {
            case ERROR:
                messageStatusLayout.setVisibility(VISIBLE);
                messageStatusError.setVisibility(VISIBLE);
                messageSendingIndicator.setVisibility(GONE);
                // Only errored messages make the whole row clickable. The click reports the
                // conversation id and message id to the listener.
                view.setOnClickListener(v -> messageViewListener.onMessageErrorStatusClicked(message.getConversationId(), message.getId()));
                break;
            case SENDING:
                messageStatusLayout.setVisibility(VISIBLE);
                messageSendingIndicator.setVisibility(VISIBLE);
                messageStatusError.setVisibility(GONE);
                break;
            default:
                // Every other status hides the whole status area, both the spinner and the error
                // text.
                messageStatusLayout.setVisibility(GONE);
        }
    }

    private void updateMessageHeader(@NotNull Message message, boolean isHeaderVisible) {
        // The sender line is hidden entirely when the header is not shown, and its text is then
        // left unchanged.
        messageSender.setVisibility(visibleOrGone(isHeaderVisible));
        if (isHeaderVisible) {
            // 21 is only the initial capacity; the builder grows as needed.
            StringBuilder senderBuilder = new StringBuilder(21);

            if (message.isFromMe()) {
                senderBuilder.append(getResources().getString(R.string.messaging_self_label));
            } else {
                String senderDisplayName = getToolkit().getDisplayNameForParticipant(message.getFromParticipant());
                senderBuilder.append(senderDisplayName);
            }

            // A name longer than `MAX_DISPLAY_NAME_SIZE` is cut to exactly that many characters
            // and followed by an ellipsis. For example, with a limit of N and a name of N+5
            // characters, the label becomes the first N characters, then "…", then ", ".
            if (senderBuilder.length() > MessagingUtility.MAX_DISPLAY_NAME_SIZE) {
                senderBuilder.delete(MessagingUtility.MAX_DISPLAY_NAME_SIZE, senderBuilder.length());
                senderBuilder.append('\u2026'); //unicode ellipsis
            }

            // The separator is always appended, including after the self label and after a
            // truncated name.
            senderBuilder.append(", ");
            messageSender.setText(senderBuilder);
            messageSender.setTextColor(getMessageTextColor().getSenderColor());
        }
    }

    private void updateAvatarAndPresence(@NotNull Message message, Conversation conversation, boolean isHeaderVisible) {
        // The avatar is shown only for an incoming message whose header is visible. Example: an
        // outgoing message gives true, so the avatar area is hidden and its click handler and
        // presence registration are left untouched.
        boolean sameSenderAsPrevious = message.isFromMe() || !isHeaderVisible;
        if (rlAvatarWithPresence != null) {
            rlAvatarWithPresence.setVisibility(visibleOrInvisible(!sameSenderAsPrevious));
        }

        // Only a shown avatar gets a fresh click handler, a fresh presence registration and a
        // fresh image.
        if (!sameSenderAsPrevious) {
            setAvatarOnClickHandler(message, conversation);
            setupContactAvatarAndPresence(message.getFromParticipant(), conversation);
        }
    }

    private void updateAttachmentView(@NotNull Message message, int thumbnailSize) {
        // Clears tiles from the message this holder showed before, then rebuilds them only for
        // holders created for attachment items.
        attachmentsContainer.removeAllViews();
        if (hasAttachment) {
            generateAttachmentViews(message, thumbnailSize);
        }
    }

    private void generateAttachmentViews(@NotNull Message message, int thumbnailSize) {
        // Returns without adding tiles when the message itself reports no attachment, even if the
        // holder was built for attachments.
        if (!message.hasAttachment()) {
            return;
        }
        // Each non-thumbnail attachment gets its own newly inflated tile. Thumbnails are only used
        // to decorate the tile of the attachment they match.
        for (Attachment attachment : getAttachmentsList(message.getAttachments())) {
            // Null entries are skipped. `getAttachmentsList` and `findAttachmentThumbnail` still
            // iterate the raw list themselves.
            if(attachment == null) {
                continue;
            }
            AttachmentViewHolder attachmentViewHolder = new AttachmentViewHolder(getContext(), isSelf);

            // attach container for first attachment
            // all next attachment containers will added before first(will appear above)
            attachmentsContainer.addView(attachmentViewHolder.messageAttachmentContainer, 0);

            attachmentViewHolder.messageAttachmentSize.setText(formatFileSize(getContext(), attachment.getSize()));
            attachmentViewHolder.messageAttachmentFilename.setText(attachment.getName());

            AttachmentType attachmentType = getMessageAttachmentType(attachment);
            // Finds the tile's preview by name among the message's thumbnail attachments.
            Attachment messageAttachmentThumbnail = findAttachmentThumbnail(message.getAttachments(), attachment.getName());
            setupAttachmentThumbnail(attachment, messageAttachmentThumbnail, attachmentType,
                    attachmentViewHolder.messageAttachmentButton, thumbnailSize);
            updateViewForAttachmentStatus(attachment, attachmentType, attachmentViewHolder.messageAttachmentButton,
                    attachmentViewHolder.messageAttachmentDownloadOrPlayOverlay, attachmentViewHolder.messageAttachmentSize,
                    attachmentViewHolder.viewUnreadLayer, attachmentViewHolder.messageAttachmentProgressBar);
            // The tile carries its message as a tag, while the click listener passes the specific
            // attachment.
            attachmentViewHolder.messageAttachmentContainer.setTag(message);
            attachmentViewHolder.messageAttachmentContainer.setOnClickListener(view -> handleAttachmentItemClicked(view, attachment));

            attachmentViewHolder.messageAttachmentButton.setVisibility(VISIBLE);
            attachmentViewHolder.messageAttachmentContainer.setVisibility(VISIBLE);
            // Enabled state depends on the message's main attachment and the call state, not on
            // the attachment this tile shows.
            updateAttachmentStateBasedOnCallState(message, attachmentViewHolder.messageAttachmentContainer);
        }
    }

    @Nullable
    private Attachment findAttachmentThumbnail(List<Attachment> attachments, String attachmentReferenceName) {
        for (Attachment attachment : attachments) {
            if(attachment.isThumbnail() && attachment.getName().contains(attachmentReferenceName)) {
                return attachment;
            }
        }
        return null;
    }

    /**
     * Builds a new list of the non-thumbnail attachments in their original order and leaves the
     * message's list unchanged.
     */
    private List<Attachment> getAttachmentsList(List<Attachment> mesageAttachments) {
        List<Attachment> attachments = new LinkedList<>();
        for (Attachment originalAttachment : mesageAttachments) {
            if(!originalAttachment.isThumbnail()) {
                attachments.add(originalAttachment);
            }
        }
        return attachments;
    }

    private void handleAttachmentItemClicked(View view, Attachment attachment) {
        messageViewListener.onAttachmentItemClicked(attachment, view);
    }

    /**
     * Updates only the label in multi-party conversations, and hides it when no receipt text
     * applies. The label is rendered as HTML.
     */
    private void updateMessageReceiptLabel(Message message, boolean isConversationMultiParty) {
        if (messageReceiptLabel != null) {
            if (isConversationMultiParty) {
                String label = getReceiptLabel(message);
                if (label.isEmpty()) {
                    messageReceiptLabel.setVisibility(GONE);
                } else {
                    messageReceiptLabel.setText(fromHtml(label));
                    messageReceiptLabel.setVisibility(VISIBLE);
                }

                // For a partially read multi-party message, the whole row becomes a request for
                // per-recipient receipts. This replaces any error click listener set earlier in
                // the same update.
                if (isMessageMultiParty(message) && isMessagePartiallyRead(message)) {
                    view.setOnClickListener(v -> messageViewListener.onRecipientReadReceiptRequested(message.getId()));
                }
            } else {
                messageReceiptLabel.setVisibility(GONE);
            }
        }
    }


    /**
     * Multi-party messages check "partially read" before "all read". One-to-one messages check
     * "read" before "delivered". Each read variant includes the toolkit's read date. Any other
     * state yields an empty string, which callers use to hide the label.
     */
    private String getReceiptLabel(Message message) {
        String dateString;

        if(isMessageMultiParty(message)) {
            if (isMessagePartiallyRead(message)) {
                dateString = getToolkit().readReceiptDateString(message);
                return getResources().getString(R.string.messaging_read_receipt_some_read, dateString);
            } else if (isMessageRead(message)) {
                dateString = getToolkit().readReceiptDateString(message);
                return getResources().getString(R.string.messaging_read_receipt_all_read, dateString);
            }
        }
        else {
            if  (isMessageRead(message)) {
                dateString = getToolkit().readReceiptDateString(message);
                return getResources().getString(R.string.messaging_read_receipt_read, dateString);
            } else if (isMessageDelivered(message)) {
                return getResources().getString(R.string.messaging_read_receipt_delivered);
            }
        }

        return "";
    }

    /**
     * With no main attachment, the container keeps whatever enabled state the new tile started
     * with.
     */
    private void updateAttachmentStateBasedOnCallState(Message message, View attachmentContainerView) {
        Attachment mainAttachment = getMainAttachment(message);

        if (mainAttachment != null) {
            toggleViewEnable(attachmentContainerView, shouldAttachmentContainerBeEnabled(mainAttachment));
        }
    }

    /**
     * Only consumable audio or video is disabled, and only while any call is active. Every other
     * type, and anything not yet consumable, stays enabled.
     */
    private boolean shouldAttachmentContainerBeEnabled(Attachment mainAttachment) {
        // check next conditions:
        // AND IF attachment is audio or video then check that current call isn't started
        // OR else then always enable attachment
        if(canAttachmentBeConsumed(mainAttachment)) {
            AttachmentType attachmentType = getMessageAttachmentType(mainAttachment);
            switch (attachmentType) {
                case VIDEO:
                case AUDIO:
                    return !getToolkit().isAnyActiveCall();
                default:
                    return true;
            }
        }

        // attachment can't be consumed yet, enable it at any state
        return true;
    }

    /**
     * Image attachments first try to show the main attachment itself. Otherwise the separate
     * thumbnail attachment is used, and only that path may request a download. When nothing can be
     * loaded, the type's placeholder is shown.
     */
    private void setupAttachmentThumbnail(Attachment mainAttachment, Attachment messageAttachmentThumbnail, AttachmentType messageAttachmentType,
                                          ImageView attachmentImageView, int thumbnailSize) {
        if (messageAttachmentType == AttachmentType.IMAGE) {
            if (setCustomThumbnail(mainAttachment, attachmentImageView, false, thumbnailSize)) {
                return;
            }
        }

        if (messageAttachmentThumbnail == null) {
            setDefaultThumbnailImage(messageAttachmentType, attachmentImageView);
            return;
        }
        if (!setCustomThumbnail(messageAttachmentThumbnail, attachmentImageView, true, thumbnailSize)) {
            setDefaultThumbnailImage(messageAttachmentType, attachmentImageView);
        }
    }

    /**
     * Returns true only when a Glide load of the attachment's location was started, resized to a
     * square of `thumbnailSize`. Otherwise it may ask the listener to download the attachment, if
     * allowed here and by its download capability. It then returns false so the caller falls back
     * to the placeholder.
     */
    private boolean setCustomThumbnail(Attachment attachment, ImageView attachmentImageView, boolean triggerDownloadAttachmentTypeAllowed, int thumbnailSize) {
        if (canAttachmentBeConsumed(attachment)) {
            String uriString = attachment.getLocation();
            Glide.with(getContext())
                    .load(uriString)
                    .listener(glideRequestListener)
                    .apply(new RequestOptions().override(thumbnailSize, thumbnailSize))
                    .into(attachmentImageView);
            return true;
        } else if (triggerDownloadAttachmentTypeAllowed && attachment.getDownloadCapability().isAllowed()) {
            messageViewListener.onAttachmentDownloadRequested(attachment);
        }
        return false;
    }

    /**
     * One listener instance is shared by all thumbnail loads of this holder.
     */
    private final RequestListener<Drawable> glideRequestListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Returning false leaves failure handling to Glide's default behaviour.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // Returning false leaves Glide to set the drawable on the target; the listener is only
            // notified of a thumbnail drawn from outside the memory cache.
            if (dataSource != DataSource.MEMORY_CACHE) {
                messageViewListener.onThumbnailDrawn();
            }
            return false;
        }
    };

    /**
     * A sender matched to a contact gets the contact click handler. An unmatched sender in a Zang
     * conversation falls back to the participant's messaging contact. Any other unmatched sender
     * gets the non-contact handler.
     */
    private void setAvatarOnClickHandler(Message message, Conversation conversation) {
        MessagingParticipant participant = message.getFromParticipant();
        Contact participantContact = getToolkit().findContactForParticipant(participant);
        if (participantContact == null) {
            if (isZangConversation(conversation)) {
                participantContact = getToolkit().getMessagingParticipantContact(participant);
            } else {
                messageAvatar.setOnClickListener( v -> handleNonContactMatchedAvatarClicked());
            }
        }

        if(participantContact != null) {
            // Copied into a variable that is not reassigned so the lambda can capture it.
            Contact matchedContact = participantContact;
            messageAvatar.setOnClickListener(v -> handleContactMatchedAvatarClicked(matchedContact));
        }
    }

    private void handleNonContactMatchedAvatarClicked() {
        messageViewListener.onNonContactMatchedAvatarClicked();
    }

    private void handleContactMatchedAvatarClicked(@NonNull Contact contact) {
        messageViewListener.onContactMatchedAvatarClicked(contact);
    }

    /**
     * Unregisters this holder from whatever contact it tracked before, so a reused row never
     * repaints an old sender's presence. An unmatched sender has no presence icon and no
     * registration, even when the Zang fallback contact is used for the avatar.
     */
    private void setupContactAvatarAndPresence(MessagingParticipant participant, Conversation conversation) {
        Contact participantContact = getToolkit().findContactForParticipant(participant);
        buddyPresenceTracker.removePresenceListener(this);

        if (participantContact == null) {
            hideMessagePresence();
            if (isZangConversation(conversation)) {
                participantContact = getToolkit().getMessagingParticipantContact(participant);
            }
        } else {
            updatePresenceForContact(participantContact);
        }

        setMessageAvatar(participantContact, participant);
    }

    private void hideMessagePresence() {
        messagePresence.setVisibility(GONE);
    }

    private void updatePresenceForContact(Contact contact) {
        // Registers for later changes and also paints the current presence immediately.
        buddyPresenceTracker.addPresenceListener(contact, this);
        PresenceUtil.displayPresenceForContact(contact, messagePresence, getResources());
    }

    /**
     * The avatar's description names the sender's presence. The image is drawn by the toolkit from
     * the contact and the display name, with the default avatar resource passed as the fallback.
     */
    private void setMessageAvatar(@Nullable Contact contact, MessagingParticipant participant) {
        messageAvatar.setContentDescription(
                getResources().getString(R.string.presence_on_avatar_desc,
                        getResources().getString(getUserPresence(contact))));

        String senderDisplayName = getToolkit().getDisplayNameForParticipant(participant);
        getToolkit().setContactImageView(messageAvatar, contact, senderDisplayName, R.drawable.ic_common_avatar_48);
    }

    /**
     * Returns a string resource id. A null contact maps to the UNKNOWN presence text.
     */
    private int getUserPresence(Contact participantContact) {
        int userPresence;
        if (participantContact != null) {
            PresenceState presence = PresenceUtil.getPresenceForContact(participantContact, getResources()).getPresenceState();
            userPresence = presence.text;
        } else {
            userPresence = PresenceState.UNKNOWN.text;
        }
        return userPresence;
    }

    private void setDownloadOverlay(ImageView attachmentOverlay, AttachmentType attachmentType) {
        setImageOverlay(attachmentOverlay, attachmentType.getDownloadImageId());
    }

    private void setPlayOverlay(ImageView attachmentOverlay, AttachmentType attachmentType) {
        setImageOverlay(attachmentOverlay, attachmentType.getPlayImageId());
    }

    private void setErrorOverlay(ImageView attachmentOverlay) {
        setImageOverlay(attachmentOverlay, R.drawable.ic_error_triangle);
    }

    /**
     * Every overlay setter also makes the overlay visible. Only the SENDING and DOWNLOADING path
     * hides it again afterwards.
     */
    private void setImageOverlay(ImageView attachmentOverlay, int mediaAttachmentStateId) {
        attachmentOverlay.setImageDrawable(getDrawable(mediaAttachmentStateId));
        attachmentOverlay.setVisibility(VISIBLE);
    }

    private void setMessageBackground(int backgroundResourceId) {
        // Resolves the resource against the current theme before applying it to the bubble layout.
        ViewUtil.setBackgroundDrawable(messageLayout, backgroundResourceId, getResources(), getTheme());
    }
}
