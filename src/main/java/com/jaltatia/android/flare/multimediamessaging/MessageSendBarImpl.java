/*
 * Drives the message entry bar of one conversation screen: it counts typed text against the
 * provider's length limit, builds a pending message on the conversation, stages one attachment
 * (photo, video, audio or picked file) with an optional thumbnail, and passes the finished message
 * to the registered listener when send is tapped. init must run first, because it binds the views,
 * stores the activity and resources, reads the limits and registers for EventBus and registration
 * callbacks. Typed text goes through the text watcher into setBodyAndReportTyping. Attachment
 * flows are started from list dialogs and return through processIntentResult, the EventBus dialog
 * and audio events, or the image processor callback. All paths share newAmmMessage, attachment,
 * thumbNail, the two file URIs and hasAttachment, and updateSendButton recomputes the send state
 * from them. onDestroy removes the unsent pending message from its conversation.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingCaptureTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingUtil;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentImageProcessor;
import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentImageProcessorListener;
import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentImageUtil;
import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentPlaceholder;
import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentType;
import com.jaltatia.android.flare.multimediamessaging.attachment.AudioCaptureDialog;
import com.jaltatia.android.flare.multimediamessaging.attachment.AudioCaptureDialogEvent;
import com.jaltatia.android.flare.multimediamessaging.attachment.MessagingCapabilityProxy;
import com.jaltatia.android.flare.multimediamessaging.attachment.VideoCaptureActivity;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.util.DialogDismisser;
import com.jaltatia.android.flare.util.FileUtil;
import com.jaltatia.android.flare.util.IntentUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.TelephonyCallStateListenerAdapter;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedListener;
import com.jaltatia.clientservices.messaging.Attachment;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.MessagingLimits;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.messaging.enums.Modality;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MessageSendBarImpl extends BaseConversationListener implements MessageSendBar, AttachmentImageProcessorListener, VoipAllSessionsEndedListener, TelephonyCallStateListenerAdapter.TelephonyCallStateListener, MessagingRegistrationListener {

    /**
     * Fragment tag shared by the add-attachment list dialog and the remove-attachment dialog; both
     * are shown under it through ViewUtil.showDialogFragment.
     */
    public static final String ATTACHMENT_DIALOG_TAG = "AttachmentOptions";
    /**
     * Passed to AttachmentImageProcessor in handleImageCaptureRequestFromFile as the maximum width
     * and height of the preview thumbnail.
     */
    private static final int THUMBNAIL_MAX_WIDTH = 36;
    private static final int THUMBNAIL_MAX_HEIGHT = 32;
    private static final String AUDIO_CAPTURE_DIALOG_TAG = "AudioCaptureDialog";
    /**
     * Bundle keys under which onSaveInstanceState stores the pending attachment and thumbnail
     * URIs, so a camera or video result that arrives after the activity is recreated can still
     * find its files.
     */
    private static final String ATTACHMENT_FILE_URI_KEY = "attachmentFileURI";
    private static final String THUMBNAIL_FILE_URI_KEY = "thumbnailFileURI";
    /**
     * URI scheme that lets a file name be read straight from the last path segment instead of
     * querying the content provider for a display name.
     */
    private static final String CONTENT_TYPE_FILE = "file";
    /**
     * Fallback attachment name, used when the provider gives no display name or when the name
     * reduces to empty, "." or "..".
     */
    private static final String DEFAULT_ATTACHMENT_FILE_NAME = "defaultAttachmentFile";

    private final Logger log = LoggerFactory.getLogger(MessageSendBarImpl.class);

    private Resources resources;

    /**
     * Remaining-character threshold at which the counter switches to the error color; for example,
     * a limit of 160 with 150 characters typed leaves 10 remaining, which already shows the
     * warning color.
     */
    private static final int MESSAGE_LENGTH_CHARS_WARNING = 10;

    @Inject private ContentResolver contentResolver;
    @Inject private ConversationManager conversationManager;
    @Inject private DialogDismisser dialogDismisser;
    @Inject private MessagingService messageService;
    @Inject private MultimediaMessagingManager multimediaMessagingManager;
    @Inject private MessagingAttachmentManager messagingAttachmentManager;
    @Inject private AnalyticsMessagingCaptureTracking messagingAnalytics;
    @Inject private MessagingCapabilityProxy messagingCapabilityProxy;

    /**
     * Provider text limit read once in init; text at or past this length is painted red, and text
     * longer than it makes hasContent false, which disables send.
     */
    private int maxMessageLength;
    /**
     * Most recent attachment list dialog, kept so that VoIP, call-state and registration callbacks
     * can rebuild its options while it is visible.
     */
    @Nullable private ListDialog attachmentOptionsDialogFragment;
    @Nullable private SendMessageBarListener listener;  // null after onDestroy

    /**
     * Created lazily by createMessageIfNeeded from the current conversation; body and attachments
     * are added to it, it is handed to the listener and set to null once its body is set for
     * sending, and onDestroy removes it from the conversation if it was never sent.
     */
    @Nullable private Message newAmmMessage; // this is the message that the new messages will be sent with
    @Nullable private String conversationId;
    /**
     * True while an attachment is staged; it makes the attachment button open the remove dialog
     * instead of the add dialog, and it lets send enable with no text.
     */
    private boolean hasAttachment = false;

    // to keep track of the current message length, updated as the text changes
    private int messageLength = 0;

    private FragmentActivity activity;

    /**
     * Can hold an AttachmentPlaceholder when no pending message existed at creation time;
     * setBodyAndReportTyping later replaces placeholders with real attachments on the message.
     */
    @Nullable private Attachment attachment = null;
    @Nullable private Attachment thumbNail = null;
    /**
     * Target file for the thumbnail, chosen before capture starts; handleVideoFileRequest refuses
     * to proceed while it is null, so it is saved and restored with the instance state.
     */
    @Nullable private Uri thumbnailFileUri;
    /**
     * Set before a capture or copy starts, so the result handlers know where the captured or
     * copied file was written.
     */
    @Nullable private Uri attachmentFileUri;            // Uri of the local attachment file

    // View items for easy access from all methods
    private EditText messageEntryField;
    /**
     * Shows the staged attachment's size, formatted by setAttachmentSize; cleared by
     * clearAttachment.
     */
    private TextView messagingUploadAttachmentSize;

    /**
     * Counter of remaining characters; it can show a negative number once the text passes the
     * limit.
     */
    private TextView messageLengthDisplay;
    private View messageSendButton;
    private ImageButton attachmentButton;
    private View attachmentInfo;
    private ImageView ivAttachmentPreview;


    /**
     * Single watcher instance, registered on the entry field in init.
     */
    @NonNull
    private final TextWatcher messageInputFieldWatcher = new MessageInputFieldTextWatcher();

    /**
     * onTextChanged refreshes the counter first; afterTextChanged then repaints the overflow in
     * red, pushes non-empty text into the pending message as its body, and re-evaluates whether
     * send is allowed.
     */
    private class MessageInputFieldTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable messageInput) {
            boolean hasText = !TextUtils.isEmpty(messageInput);
            // Old spans are removed first, so the red overflow never lags behind edits; without
            // this, shortening the text would leave stale red spans.
            removeForegroundColorSpans(messageInput);

            // Only characters from index maxMessageLength onward are colored; for example, with a
            // limit of 100 and 105 characters, indices 100 to 104 turn red.
            if (hasText && messageInput.length() >= maxMessageLength) {
                messageInput.setSpan(new ForegroundColorSpan(resources.getColor(R.color.red)),
                        maxMessageLength,
                        messageInput.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            messageLengthDisplayCheck();
            // The body is pushed only when there is text; the send button is re-evaluated in both
            // cases.
            if (hasText) {
                setBodyAndReportTyping(retrieveConversation(), messageInput.toString(), new MessagingCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        log.debug("Message body set successfully");
                    }

                    @Override
                    public void onError(MessagingException error) {
                        log.warn("Setting message body failed: {}", error.getMessage());
                    }
                });
            }
            updateSendButton();

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, before afterTextChanged, so messageLength is current when
            // hasContent is checked.
            formatTextLength(s);
        }
    }

    /**
     * Makes sure a pending message exists, upgrades any placeholder attachments to real ones, then
     * sets the body and reports typing. When the message forbids body updates, or when no message
     * could be created, the completion handler is never called, so sendMessage does not pass the
     * message on in that case.
     */
    private void setBodyAndReportTyping(@Nullable Conversation conversation, String text, MessagingCompletionHandler messagingCompletionHandler) {
        createMessageIfNeeded(conversation);
        if (newAmmMessage != null) {
            // A placeholder holds only the fields it was given before any message existed; a real
            // attachment is created on the now-existing message with the same location, name,
            // thumbnail flag, MIME type and generated-content flag.
            if (attachment instanceof AttachmentPlaceholder) {
                attachment = addAttachmentPlaceholderToMessage(attachment);
            }
            if (thumbNail instanceof AttachmentPlaceholder) {
                thumbNail = addAttachmentPlaceholderToMessage(thumbNail);
            }
            log.debug("setBodyAndReportTyping messageId = {}, conversationId = {}", newAmmMessage.getId(), conversationId);

            if (newAmmMessage.getUpdateBodyCapability().isAllowed()) {
                newAmmMessage.setBodyAndReportTyping(text, messagingCompletionHandler);
            } else {
                log.warn("setBodyAndReportTyping not allowed for messageId = {}, conversationId = {}", newAmmMessage.getId(), conversationId);
            }
        }
    }

    /**
     * Copies a placeholder's fields into a new attachment from createAttachment; if there is still
     * no message, the result is another placeholder, and if the message forbids attachments, the
     * result is null.
     */
    @Nullable
    private Attachment addAttachmentPlaceholderToMessage(@NonNull Attachment attachment) {
        Attachment newAttachment = createAttachment();
        initializeAttachmentWithGeneratedContent(newAttachment, attachment.getLocation(), attachment.getName(), attachment.isThumbnail(), attachment.getMimeType(), attachment.isGeneratedContent());
        return newAttachment;
    }

    /**
     * A registration change can change what the provider allows, so the entry field, the buttons
     * and any open attachment dialog are refreshed.
     */
    @Override
    public void onMessagingRegistered() {
        updateViews();
        refreshAttachmentOptionDialogIfVisible();
    }

    @Override
    public void onMessagingUnregistered() {
        updateViews();
        refreshAttachmentOptionDialogIfVisible();
    }

    /**
     * Shows the number of remaining characters, colored as a warning near the limit.
     *
     * @param s CharSequence to format
     */
    private void formatTextLength(@NonNull final CharSequence s) {

        // Stores the length for hasContent and shows limit minus length; for example, a limit of
        // 160 with 170 characters shows -10 in the error color, while 100 characters shows 60 in
        // the normal color.
        messageLength = s.length();
        int remainingChars = maxMessageLength - messageLength;
        if (remainingChars <= MESSAGE_LENGTH_CHARS_WARNING) {
            messageLengthDisplay.setTextColor(resources.getColor(R.color.messaging_status_error));
        } else {
            messageLengthDisplay.setTextColor(resources.getColor(R.color.message_send_bar_text));
        }
        messageLengthDisplay.setText(MessageFormat.format("{0,number,integer}", remainingChars));
    }
    /**
     * Never null; an empty string is used for the audio dialog, the video capture extra and the
     * conversation-specific attachment URIs when no id is set.
     */
    @NonNull
    private String getConversationId() {
        return conversationId == null ? "" : conversationId;
    }

    @Override
    public void registerListener(SendMessageBarListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before any other UI method, since the views, activity, resources and
     * maxMessageLength are all set here. The isRegistered check keeps a repeated init from
     * registering with EventBus a second time. The buffered text is set last, after the watcher is
     * attached, so a restored draft goes through the same counter, body and send-button path as
     * typing.
     */
    @Override
    public void init(@NonNull final View fragmentView, @NonNull FragmentActivity activity, @NonNull String conversationId, @Nullable final String bufferedMessageText) {
        this.conversationId = conversationId;
        this.activity = activity;
        resources = activity.getResources();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        multimediaMessagingManager.addMessagingRegistrationListener(this);

        // View items.
        messageEntryField = (EditText) fragmentView.findViewById(R.id.messaging_message_input);
        messageLengthDisplay = (TextView) fragmentView.findViewById(R.id.messaging_message_input_length);
        messagingUploadAttachmentSize = (TextView) fragmentView.findViewById(R.id.messaging_upload_attachment_size);
        attachmentButton = (ImageButton) fragmentView.findViewById(R.id.messaging_message_attachment_button);
        messageSendButton = fragmentView.findViewById(R.id.messaging_message_send_button);
        attachmentInfo = fragmentView.findViewById(R.id.attachment_info);
        ivAttachmentPreview = (ImageView) fragmentView.findViewById(R.id.iv_attachment_preview);
        // The limits come from the conversation's provider type, so the conversation should
        // already be known to the messaging manager when init runs.
        maxMessageLength = getMessagingLimits().getMaxTextLength();

        messageSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewMessageButtonClick();
            }
        });

        attachmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAttachmentButtonClick();
            }
        });

        messageEntryField.addTextChangedListener(messageInputFieldWatcher);
        messageEntryField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onMessageEntryFieldFocusChange(hasFocus);
            }
        });

        // setText fires the watcher, so the counter, the message body and the send button are all
        // brought in line with the draft.
        messageEntryField.setText(bufferedMessageText == null ? "" : bufferedMessageText);
        messageEntryField.requestFocus();
    }

    /**
     * Losing focus changes nothing; the counter stays visible and the soft-input mode stays as it
     * was.
     */
    protected void onMessageEntryFieldFocusChange(boolean hasFocus) {
        if(hasFocus) {
            // after pressing the edit text, the keyboard pops up and the window is resized to keep the bar visible
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // ensure number of remaining chars is displayed when edit text is focused.
            messageLengthDisplay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The send button is disabled at once and is re-enabled only by a later updateSendButton. An
     * unsent conversation is started first and the message is sent from the start callback; an
     * already-started conversation sends directly. With no conversation, nothing is sent.
     */
    private void onNewMessageButtonClick() {
        // avoid double button press
        ViewUtil.disableView(messageSendButton);

        final Conversation conversation = retrieveConversation();
        if (conversation != null) {
            if (MessagingUtility.isConversationUnsent(conversation)) {

                // don't allow changes in conversation type if an attachment is already being sent
                if (hasAttachment) {
                    ViewUtil.disableView(attachmentButton);
                }
                // start the conversation, then send the message/attachment.
                conversation.start(new MessagingCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        log.debug("Conversation {} has started", conversation.getId());
                        sendMessage(conversation);
                        // Starting the conversation changes the unsent state that
                        // canAddAttachmentToMessage relies on, so the attachment button is
                        // re-evaluated after sending.
                        updateAttachmentButtonStatus();
                    }

                    @Override
                    public void onError(MessagingException error) {
                        log.warn("Starting conversation {} failed: {}"
                                , conversation.getId(), error.getMessage());
                    }
                });
            } else {
                sendMessage(conversation);
            }
        }
    }

    /**
     * Looked up fresh on every call through the messaging manager; it can return null, and most
     * callers check for that.
     */
    @Nullable
    private Conversation retrieveConversation() {
        return multimediaMessagingManager.getConversationWithId(conversationId);
    }

    /**
     * Reads the current field text, sets it as the body and, once that succeeds, gives the pending
     * message to the listener. The reference is dropped even when no listener is set, so the next
     * typing creates a new message.
     */
    private void sendMessage(@NonNull final Conversation conversation) {
        String messageText = messageEntryField.getText().toString();

        setBodyAndReportTyping(conversation, messageText, new MessagingCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Message body set successfully, sending message for convesationId = {}", conversation.getId());

                if (newAmmMessage != null) {
                    if (listener != null) {
                        listener.onSendClicked(newAmmMessage);
                    }
                    // Clearing the reference means createMessageIfNeeded builds a fresh message
                    // next time, and onDestroy will not remove the message that was just handed
                    // off.
                    newAmmMessage = null;
                }
            }

            @Override
            public void onError(MessagingException error) {
                log.warn("Setting message body and sending message failed, conversationId = {},  error= {}", conversation.getId(), error.getMessage());
            }
        });
    }

    /**
     * One button serves both roles: with an attachment staged it offers removal; otherwise it
     * offers the capture and pick options.
     */
    protected void onAttachmentButtonClick() {
        if (hasAttachment) {
            raiseRemoveAttachmentDialog();
        } else {
            handleAttachmentButtonClicked();
        }
    }

    /**
     * Variant that also sets the generated-content flag; the video, audio and image paths use it,
     * while generic files go through the four-argument variant without that flag.
     */
    @Nullable
    private Attachment createAttachment(@NonNull String fileMimeType, @Nullable String content, @NonNull String filename, boolean isThumbnail, boolean isGeneratedContent) {
        Attachment newAttachment = createAttachment();
        initializeAttachmentWithGeneratedContent(newAttachment, content, filename, isThumbnail, fileMimeType, isGeneratedContent);
        return newAttachment;
    }

    /**
     * Returns null when the pending message forbids attachments; otherwise it returns the
     * initialized real attachment or placeholder.
     */
    @Nullable
    private Attachment createAttachment(@NonNull String fileMimeType, @Nullable String content, @NonNull String filename, boolean isThumbnail) {
        Attachment newAttachment = createAttachment();
        return newAttachment == null ? null : initializeAttachment(newAttachment, content, filename, isThumbnail, fileMimeType);

    }

    /**
     * Three outcomes: a placeholder when no message could be created (no conversation, or creation
     * not allowed), a real attachment from the message, or null when the existing message forbids
     * attachments.
     */
    @Nullable
    private Attachment createAttachment() {
        Conversation conversation = retrieveConversation();
        createMessageIfNeeded(conversation);

        if (newAmmMessage == null) {
            // temporary or placeholder
            return new AttachmentPlaceholder();
        } else {
            if (newAmmMessage.getCreateAttachmentCapability().isAllowed()) {
                return newAmmMessage.createAttachment();
            } else {
                return null;
            }
        }

    }

    /**
     * Does nothing when a message already exists or when the conversation is null; when creation
     * is not allowed, it only logs, and newAmmMessage stays null.
     */
    private void createMessageIfNeeded(@Nullable Conversation conversation) {
        if (newAmmMessage == null && conversation != null) {
            if (conversation.getCreateMessageCapability().isAllowed()) {
                newAmmMessage = conversation.createMessage();
            } else {
                log.warn("Create message failed, not allowed for conversation {}", conversation.getId());
            }
        }
    }

    /**
     * Accepts null and then does nothing; otherwise it sets the common fields through
     * initializeAttachment, then the generated-content flag, and logs only on failure.
     */
    private void initializeAttachmentWithGeneratedContent(@Nullable final Attachment newAttachment, @Nullable final String content, @NonNull final String filename, final boolean isThumbnail, @NonNull final String fileMimeType, final boolean isGeneratedContent) {
        if (newAttachment != null) {

            initializeAttachment(newAttachment, content, filename, isThumbnail, fileMimeType);

            newAttachment.setGeneratedContent(isGeneratedContent, new MessagingCompletionHandler() {

                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(MessagingException error) {
                    log.warn("Error during setGeneratedContent {}", error);
                }
            });
        }

    }

    /**
     * Issues four setter calls, each with its own completion handler, and returns the same object
     * without waiting on any handler; failures are only logged and are not reported to the caller.
     */
    private Attachment initializeAttachment(@NonNull final Attachment newAttachment, @Nullable final String content, @NonNull final String filename, final boolean isThumbnail, @NonNull final String fileMimeType) {

        // setLocation
        newAttachment.setLocation(content, new MessagingCompletionHandler() {

            @Override
            public void onSuccess() {
                log.debug("Location set {}", newAttachment.getLocation());
            }

            @Override
            public void onError(MessagingException error) {
                log.warn("Error during setLocation {}", error);
            }
        });

        // setMimeType
        newAttachment.setMimeType(fileMimeType, new MessagingCompletionHandler() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(MessagingException error) {
                log.warn("Error during setMimeType {}", error);
            }
        });

        // setName
        newAttachment.setName(filename, new MessagingCompletionHandler() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(MessagingException error) {
                log.warn("Error during setName {}", error);
            }
        });

        // setThumbnail
        newAttachment.setThumbnail(isThumbnail, new MessagingCompletionHandler() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(MessagingException error) {
                log.warn("Error during setThumbnail {}", error);
            }
        });
        return newAttachment;
    }

    /**
     * Handles a video result. For a file URI the name is the last path segment; for other schemes
     * it is the provider's display name. A zero size shows the empty-file error, a size over the
     * provider's video limit shows the size error, and otherwise the video attachment and its
     * image thumbnail are staged and the preview is shown.
     */
    private void handleVideoFileRequest(@NonNull Intent data) {
        if (thumbnailFileUri == null) {
            // Something caused the Activity to be killed and the data that was needed to handle the request was lost
            log.warn("Could not handle video file request, thumbnail file uri is null");
        } else {
            Uri fileURI = data.getData();
            String filemime = contentResolver.getType(fileURI);
            String filename;

            if (CONTENT_TYPE_FILE.equals(fileURI.getScheme())) {
                filename = fileURI.getLastPathSegment();
            } else {
                filename = getContentName(fileURI);
            }
            log.debug("Attaching video file: URI={}, MIME Type={}, name={}", fileURI, filemime, filename);

            // calculateFileSizeFromContentUri also returns 0 when the file cannot be opened, so
            // unreadable files end in the empty-file error as well.
            long fileSize = calculateFileSizeFromContentUri(fileURI);
            if (fileSize == 0) {
                raiseFileEmptyError();
            } else {
                int maxVideoBytes = getMessagingLimits().getMaxVideoSize();
                log.debug("Content size={}, max allowed size={}", fileSize, maxVideoBytes);

                // For example, with a limit of 10,000,000 bytes, a 12,000,000-byte video is
                // rejected and nothing is staged, while a 9,000,000-byte video is accepted.
                if (fileSize > maxVideoBytes) {
                    raiseFileSizeExceededError(maxVideoBytes);
                } else {
                    attachment = createAttachment(AttachmentType.VIDEO.getDefaultMIME(), fileURI.getPath(),
                            filename, false, true);
                    // The thumbnail file must be written before the thumbnail attachment points at
                    // its path and before the preview decodes it.
                    AttachmentImageUtil.createThumbnailForVideo(fileURI, thumbnailFileUri);
                    String thumbNailName = thumbnailFileUri.getLastPathSegment();
                    thumbNail = createAttachment(AttachmentType.IMAGE.getDefaultMIME(), thumbnailFileUri.getPath(),
                            thumbNailName, true);
                    ivAttachmentPreview.setImageBitmap(BitmapFactory.decodeFile(thumbnailFileUri.getPath()));
                    hasAttachment = true;
                    // Removes any orange tint left by setupImageForMimeType, since the preview now
                    // shows a real frame and not a type icon.
                    ivAttachmentPreview.clearColorFilter();

                    setAttachmentSize(fileSize);
                }
            }
        }
    }

    /**
     * Intent form for request code 15; the URI form below is shared with the audio capture
     * dialog's event.
     */
    private void handleAudioFileRequest(@NonNull Intent data) {
        Uri fileURI = data.getData();
        handleAudioFileRequest(fileURI);
    }

    /**
     * Unlike the video path, the attachment is created before the zero-size check; a zero size
     * then shows a processing error and removes the just-created attachment again. Oversized audio
     * is rejected before anything is created.
     */
    private void handleAudioFileRequest(@NonNull Uri fileURI) {
        String filename = getFileNameFromURI(fileURI);

        log.debug("Attaching audio file: URI={} name={}", fileURI, filename);

        long fileSize = calculateFileSizeFromContentUri(fileURI);
        int maxLimitBytes = getMessagingLimits().getMaxAudioSize();
        log.debug("Content size={}, max allowed size={}", fileSize, maxLimitBytes);

        if (fileSize > maxLimitBytes) {
            raiseFileSizeExceededError(maxLimitBytes);
        } else {

            attachment = createAttachment(AttachmentType.AUDIO.getDefaultMIME(), fileURI.getPath(),
                    filename, false, true);

            if (fileSize == 0) {
                raiseToast(R.string.messaging_attachments_processing_error);
                removeAttachmentAndThumbnailFromMessage();
            } else {
                hasAttachment = true;

                // set size string after processed
                setAttachmentSize(fileSize);

                // tag the button with the attachment type
                if (attachment != null) {
                    // Tags the attachment button with the attachment type derived from the MIME
                    // type, the same way processIntentResult does for intent results.
                    attachmentButton.setTag(AttachmentType.getAttachmentTypeForMIME(attachment.getMimeType()));
                }

                updateSendButton();

                setupImageForMimeType(AttachmentType.AUDIO);
            }
        }
    }

    /**
     * Shows a type icon in place of a thumbnail for image, audio, video and misc types; any other
     * type leaves the current image. Rotation is reset because an earlier preview may have been
     * rotated, and the orange tint marks the icon.
     */
    private void setupImageForMimeType(AttachmentType type) {

        // set icon image (in place of thumbnail image)
        switch (type) {
            case IMAGE:
                ivAttachmentPreview.setImageResource(R.drawable.ic_messages_details_attachment_type_photo);
                break;
            case AUDIO:
                ivAttachmentPreview.setImageResource(R.drawable.ic_messages_details_attachment_type_audio);
                break;
            case VIDEO:
                ivAttachmentPreview.setImageResource(R.drawable.ic_messages_details_attachment_type_video);
                break;
            case MISC:
                ivAttachmentPreview.setImageResource(R.drawable.ic_messages_details_attachment_generic);
                break;
        }

        // reset rotation of the preview
        ivAttachmentPreview.setRotation(0);
        ivAttachmentPreview.setColorFilter(resources.getColor(R.color.mid_orange));
    }

    /**
     * Images are routed to the image path so they get a processed thumbnail. Any other type gets a
     * type icon, is copied into an attachment file named after the source, and is measured on the
     * copy against the generic size limit.
     */
    private void handleMiscFileRequest(Uri fileURI) {
        String filemime = determineMimeType(fileURI);
        String filename = getContentName(fileURI);
        log.debug("Attaching generic file: URI={}, MIME Type={}, name={}", fileURI, filemime, filename);

        AttachmentType type = AttachmentType.getAttachmentTypeForMIME(filemime);
        if (type == AttachmentType.IMAGE) {
            handleImageCaptureRequestFromContent(fileURI, filename);
        } else {
            /* anything but images */

            setupImageForMimeType(type);

            Uri baseFileURI = this.messagingAttachmentManager.getOutputMediaFileUri(type, false, filename);

            if (baseFileURI == null) {
                log.warn("Failed to generate attachment URI, canceling attachment request");
            } else {
                log.debug("Attachment path: {}", baseFileURI.getEncodedPath());

                try {
                    // copy file to attachment dir
                    InputStream input = contentResolver.openInputStream(fileURI);
                    // A failed open or copy is only logged; the copy then measures 0 bytes, which
                    // leads to the processing error below.
                    if (input != null) {
                        FileUtil.streamToFile(input, baseFileURI.getPath());
                    }
                } catch (IOException e) {
                    log.warn("Saving file IO error {}", e.getMessage());
                }

                // Measured on the local copy, not the source, so the staged file's actual size is
                // what is checked.
                long fileSize = calculateFileSizeFromContentUri(baseFileURI);

                log.debug("misc fileSize: {} ", fileSize);

                int maxLimitBytes = getMessagingLimits().getMaxGenericAttachmentSize();
                if (fileSize > maxLimitBytes) {
                    raiseFileSizeExceededError(maxLimitBytes);
                } else {
                    // Generic files use the four-argument variant, so no generated-content flag is
                    // set on them.
                    attachment = createAttachment(filemime, baseFileURI.getPath(), filename, false);
                    if (fileSize == 0) {
                        raiseToast(R.string.messaging_attachments_processing_error);

                        removeAttachmentAndThumbnailFromMessage();
                    } else {
                        hasAttachment = true;

                        // set size string after processed
                        setAttachmentSize(fileSize);
                    }
                }

            }
        }
    }

    /**
     * Falls back to the MISC default MIME type when the resolver reports none, so
     * getAttachmentTypeForMIME always receives a value.
     */
    @NonNull
    private String determineMimeType(Uri fileURI) {
        String filemime = contentResolver.getType(fileURI);

        if (TextUtils.isEmpty(filemime)) {
            filemime = AttachmentType.MISC.getDefaultMIME();
        }
        return filemime;
    }

    /**
     * Takes the URI from the intent data or, when that is absent, from EXTRA_STREAM; with neither,
     * an error dialog is shown and nothing is staged.
     */
    @Override
    public void handleMiscFileRequest(final Intent data) {

        Uri fileURI = data.getData();

        if (fileURI == null) {
            fileURI = data.getParcelableExtra(Intent.EXTRA_STREAM);
        }

        if (fileURI == null) {
            ViewUtil.showErrorDialog(activity, R.string.messaging_attachment_error_message, R.string.messaging_attachment_error_title);
        } else {
            handleMiscFileRequest(fileURI);
        }
    }

    /**
     * Generates fresh attachment and thumbnail URIs, copies the picked image into the attachment
     * file, then continues on the shared image path. A failed copy is only logged, and processing
     * still continues.
     */
    private void handleImageCaptureRequestFromContent(Uri fileURI, String filename) {

        attachmentFileUri = messagingAttachmentManager.getOutputMediaFileUri(AttachmentType.IMAGE, false);
        thumbnailFileUri = messagingAttachmentManager.getOutputMediaFileUri(AttachmentType.IMAGE, true);

        if (attachmentFileUri == null || thumbnailFileUri == null) {
            log.warn("Failed to generate attachment or thumbnail URI, canceling attachment request");
        } else {
            log.debug("Attachment path={}, Thumbnail path={}", attachmentFileUri.getEncodedPath(), thumbnailFileUri.getEncodedPath());

            try {
                // copy file to attachment dir
                InputStream input = contentResolver.openInputStream(fileURI);
                if (input != null) {
                    FileUtil.streamToFile(input, attachmentFileUri.getPath());
                }
            } catch (IOException e) {
                log.warn("Saving image file IO error {}", e.getMessage());
            }

            // common code for image attachments
            handleImageCaptureRequestFromFile(filename);
        }
    }

    /**
     * Stages an image attachment using a MIME type derived from the file path, then starts
     * AttachmentImageProcessor on the parallel thread pool with the source path, thumbnail path,
     * image size limit, preview view and thumbnail bounds. Because this class is the processor's
     * listener, onImageProcessed later shows the size and creates the thumbnail attachment.
     */
    private void handleImageCaptureRequestFromFile(@NonNull String filename) {
        int maxLimitBytes = getMessagingLimits().getMaxImageSize();

        assert attachmentFileUri != null; // shouldn't happen
        String mimeType = FileUtil.getMimeType(attachmentFileUri.getPath());
        attachment = createAttachment(mimeType, attachmentFileUri.getPath(), filename, false, true);
        // hasAttachment is set before processing finishes, so the remove option and a text-free
        // send are already available while the image is being processed.
        hasAttachment = true;
        ivAttachmentPreview.clearColorFilter();

        assert thumbnailFileUri != null; // shouldn't happen
        AttachmentImageProcessor imageTask = new AttachmentImageProcessor(activity, attachmentFileUri.getPath(), thumbnailFileUri.getPath(), maxLimitBytes, ivAttachmentPreview, this, THUMBNAIL_MAX_WIDTH, THUMBNAIL_MAX_HEIGHT);
        imageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same naming rule as the video path: the last path segment for file URIs, and the provider
     * display name for everything else.
     */
    private String getFileNameFromURI(Uri fileURI) {
        String filename;

        if (CONTENT_TYPE_FILE.equals(fileURI.getScheme())) {
            filename = fileURI.getLastPathSegment();
        } else {
            filename = getContentName(fileURI);
        }
        return filename;
    }

    /**
     * Uses the content provider's stat size when a provider serves the URI; otherwise it treats
     * the URI path as a local file, whose length is 0 if the file is missing. Remote and not-found
     * errors are logged and also give 0. The descriptor is closed and the client released in
     * finally on every path.
     */
    private long calculateFileSizeFromContentUri(@NonNull Uri fileURI) {

        ContentProviderClient provider = contentResolver.acquireContentProviderClient(fileURI);
        long fileSize = 0;
        ParcelFileDescriptor fileDescriptor = null;
        try {
            if (provider == null) {
                // No provider for the URI, use its path as a local file
                File file = new File(fileURI.getPath());
                fileSize = file.length();
            } else {
                fileDescriptor = provider.openFile(fileURI, "r");

                if (fileDescriptor != null) {
                    fileSize = fileDescriptor.getStatSize();
                }
            }
        } catch (RemoteException e) {
            log.warn("RemoteException: {}", e.getMessage());
        } catch (FileNotFoundException e) {
            log.warn("FileNotFoundException: {}", e.getMessage());
        } finally {
            if (fileDescriptor != null) {
                try {
                    fileDescriptor.close();
                } catch (IOException e) {
                    log.warn("Could not close file descriptor: {}", e.getMessage());
                }
            }
            if (provider != null) {
                provider.release();
            }
        }
        return fileSize;
    }

    /**
     * Reads the display name from the first row of the provider query and reduces it to a base
     * name; it returns the default name when there is no cursor or no display-name column.
     */
    @NonNull
    private String getContentName(Uri uri) {
        String name = DEFAULT_ATTACHMENT_FILE_NAME;
        Cursor cursor = contentResolver.query(uri, null, null, null, null);

        if(cursor == null) {
            return name;
        }

        try {
            cursor.moveToFirst();
            int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            if(nameIndex >= 0) {
                name = cursor.getString(nameIndex);
                if (name != null) {
                    // The provider's name can contain path parts, so only the last component is
                    // kept for the local attachment name.
                    name = toBaseFileName(name);
                }
            }
        } finally {
            cursor.close();
        }
        return name;
    }

    /**
     * For example, "a/b/photo.jpg" gives "photo.jpg", while "dir/.." gives "..", and that, like an
     * empty name, is replaced by the default name.
     */
    @NonNull
    private static String toBaseFileName(@NonNull String name) {
        String baseName = new File(name).getName();
        if (baseName.isEmpty() || ".".equals(baseName) || "..".equals(baseName)) {
            return DEFAULT_ATTACHMENT_FILE_NAME;
        }
        return baseName;
    }

    /**
     * Photo and video are offered only on devices with a camera, audio only with a microphone, and
     * file picking always. Photo and file are always enabled, while video and audio follow the
     * capability proxy. Selections are later matched back by their label text.
     */
    private ArrayList<ListOptionsItem> buildAttachmentOptions() {

        ArrayList<ListOptionsItem> attachmentListOptions = new ArrayList<>(4);
        PackageManager packageManager = activity.getPackageManager();

        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            attachmentListOptions.add(createAttachmentListOptionsItem(R.string.messaging_attachments_take_photo, true));
            attachmentListOptions.add(createAttachmentListOptionsItem(R.string.messaging_attachments_take_video, canCaptureVideoAttachment()));
        }

        if (packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
            attachmentListOptions.add(createAttachmentListOptionsItem(R.string.messaging_attachments_take_audio, canCaptureAudioAttachment()));
        }

        attachmentListOptions.add(createAttachmentListOptionsItem(R.string.messaging_attachments_attach_file, true));
        return attachmentListOptions;
    }

    private boolean canCaptureAudioAttachment() {
        return messagingCapabilityProxy.canCaptureAudioAttachment();
    }

    private boolean canCaptureVideoAttachment() {
        return messagingCapabilityProxy.canCaptureVideoAttachment();
    }

    /**
     * Single removal option, shown in the dialog opened while an attachment is staged.
     */
    private ArrayList<ListOptionsItem> buildRemoveAttachmentOptions() {

        ArrayList<ListOptionsItem> attachmentListOptions = new ArrayList<>(1);
        attachmentListOptions.add(createAttachmentListOptionsItem(R.string.messaging_message_send_failed_remove_button, true));
        return attachmentListOptions;
    }

    /**
     * The label comes from the string resource, so handleAttachmentListItemSelected can compare a
     * selection against the same resource text.
     */
    private ListOptionsItem createAttachmentListOptionsItem(int stringResourceID, boolean enable) {
        return new ListOptionsItem(resources.getString(stringResourceID), 0, 0, enable);
    }

    /**
     * Dialog id 0 routes the user's selection back through onEventMainThread to
     * handleAttachmentListItemSelected; the dialog is also registered with the dismisser, whose
     * onDestroy is called from this class's onDestroy.
     */
    private void handleAttachmentButtonClicked() {

        attachmentOptionsDialogFragment = ListDialog.newInstance(0, "", buildAttachmentOptions(), "");

        assert attachmentOptionsDialogFragment != null;
        ViewUtil.showDialogFragment(activity.getSupportFragmentManager(), ATTACHMENT_DIALOG_TAG, attachmentOptionsDialogFragment);
        dialogDismisser.addDialogFragment(attachmentOptionsDialogFragment);
    }

    /**
     * Dialog id 1 routes the selection to handleRemoveAttachmentListItemSelected; the dialog shows
     * the staged attachment's name, so attachment must be set when hasAttachment is true.
     */
    private void raiseRemoveAttachmentDialog() {

        assert attachment != null; //shouldn't happen
        attachmentOptionsDialogFragment = ListDialog.newInstance(1, "", buildRemoveAttachmentOptions(), attachment.getName());

        assert attachmentOptionsDialogFragment != null;
        ViewUtil.showDialogFragment(activity.getSupportFragmentManager(), ATTACHMENT_DIALOG_TAG, attachmentOptionsDialogFragment);
        dialogDismisser.addDialogFragment(attachmentOptionsDialogFragment);
    }

    /**
     * Recounts from the field and shows and formats the counter only when there is text; with
     * empty text the counter is left as it was.
     */
    private void messageLengthDisplayCheck() {
        if (messageEntryField != null && messageLengthDisplay != null) {
            String messageInput = messageEntryField.getText().toString();
            messageLength = messageInput.length();
            if (messageLength > 0){
                messageLengthDisplay.setVisibility(ViewUtil.visibleOrGone(messageLength > 0));
                formatTextLength(messageInput);
            }
        }
    }

    /**
     * Text decides on its own when present: over the limit disables send even with an attachment.
     * Without text, an attachment alone is enough. For example, with a limit of 160, 161
     * characters plus an attachment gives false, while 0 characters plus an attachment gives true.
     */
    private boolean hasContent() {
        boolean hasMessageText = messageLength != 0;
        boolean hasContent;

        if (hasMessageText) {
            hasContent = messageLength <= maxMessageLength;
        } else {
            hasContent = hasAttachment;
        }
        return hasContent;
    }
    /**
     * Keeps non-empty text as a draft for this conversation and drops any stored draft when the
     * field is empty.
     */
    @Override
    public void onDestroyView() {
        if (null != messageEntryField) {
            String messageText = messageEntryField.getText().toString();
            if (!TextUtils.isEmpty(messageText)) {
                conversationManager.saveDraftMessageForConversation(conversationId, messageText);
            } else {
                conversationManager.removeDraftMessageForConversation(conversationId);
            }
        }
    }

    /**
     * The listener is cleared first, so completion callbacks that arrive later cannot reach the
     * destroyed screen. Then dialogs are dismissed, event registrations are dropped, and the
     * unsent pending message is stripped of its attachments and removed from the conversation.
     */
    @Override
    public void onDestroy() {

        listener = null; // so subsequent calls don't create NPEs
        dialogDismisser.onDestroy();
        EventBus.getDefault().unregister(this);
        multimediaMessagingManager.removeMessagingRegistrationListener(this);

        if (newAmmMessage != null) {
            MessagingUtility.removeAttachmentFromMessage(attachment, newAmmMessage);
            MessagingUtility.removeAttachmentFromMessage(thumbNail, newAmmMessage);

            Conversation conversation = retrieveConversation();
            if(conversation != null) {
                conversation.removeMessage(newAmmMessage, new MessagingCompletionHandler() {

                    @Override
                    public void onSuccess() {
                        log.debug("Message removed");
                    }

                    @Override
                    public void onError(MessagingException error) {
                        log.warn("Message removing error: {}", error);
                    }
                });
            }
        }
    }

    /**
     * Request codes match those passed to launchSendAttachmentIntent: 13 for the camera photo, 14
     * for the video capture activity and 16 for the file picker; 15 is treated as an audio result
     * carrying a URI. After any OK result, the button is tagged and send is re-evaluated; a cancel
     * is only logged, and other codes show a capture error.
     */
    @Override
    public void processIntentResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 13:
                    handleImageCaptureRequest();
                    break;

                case 14:
                    handleVideoFileRequest(data);
                    break;

                case 15:
                    handleAudioFileRequest(data);
                    break;

                case 16:
                    handleMiscFileRequest(data);
                    break;
            }

            // tag the button with the attachment type
            if (attachment != null) {
                // Tags the button with the type of whatever attachment is currently staged.
                attachmentButton.setTag(AttachmentType.getAttachmentTypeForMIME(attachment.getMimeType()));
            }

            updateSendButton();

        } else if (resultCode == Activity.RESULT_CANCELED) {
            log.debug("User canceled request to capture");
        } else {
            log.warn("Failed to capture image: resultCode={}", resultCode);
            raiseToast(R.string.messaging_add_attachment_error_on_capture);
        }
    }

    /**
     * The camera wrote to the attachment URI chosen before launch, so its last path segment
     * becomes the name; if that URI was lost, the result is ignored.
     */
    private void handleImageCaptureRequest() {
        // use the name of the file passed to the camera intent
        if (attachmentFileUri != null) {
            String filename = attachmentFileUri.getLastPathSegment();
            handleImageCaptureRequestFromFile(filename);
        }
    }

    /**
     * Checks for a non-zero number of participants in current conversation
     *
     * @return true if there is at least one participant
     */
    private boolean hasParticipants() {
        // When there is no conversation, getParticipantCount returns 1, so this check passes and
        // the other conditions in updateSendButton decide.
        return getParticipantCount() >= 1;
    }

    /**
     * Counts the number of participants in current conversation
     *
     * @return number of current participants
     */
    private int getParticipantCount() {
        // Starts at 1 so a missing conversation counts as having a participant; otherwise it uses
        // the full participant list and not just the active participants.
        int numberOfParticipants = 1;
        final Conversation conversation = retrieveConversation();
        if (conversation != null) {
            numberOfParticipants = conversation.getParticipants().size();
        }
        return numberOfParticipants;
    }

    /**
     * Setting empty text fires the watcher, which updates the send button but pushes no body; the
     * counter is then emptied and hidden.
     */
    private void clearMessageText() {
        // clear the message EditText
        if (null != messageEntryField) {
            messageEntryField.setText("");
        }

        // clear the message length display
        if (null != messageLengthDisplay) {
            messageLengthDisplay.setText("");
            messageLengthDisplay.setVisibility(View.GONE);
        }
    }

    /**
     * Disabling sets clickable and enabled to false and dims the button to 40 percent opacity.
     */
    private void enableSendButton(boolean enable) {
        if (messageSendButton == null) {
            log.debug("Messaging send button missing");
        } else {
            messageSendButton.setClickable(enable);
            messageSendButton.setEnabled(enable);
            messageSendButton.setAlpha(enable ? 1f : 0.4f);
        }
    }

    // update the attachment button for enabled status
    private void updateAttachmentButtonStatus() {
        // The pending message is created first, so canAddAttachmentToMessage can check whether
        // that message allows attachments.
        if (attachmentButton != null){
            Conversation conversation = retrieveConversation();
            createMessageIfNeeded(conversation);

            boolean smsWarning = canAddAttachmentToMessage(conversation);
            ViewUtil.toggleViewEnable(attachmentButton, smsWarning);
        }
    }

    /**
     * All of these must hold: the conversation exists and is active, its provider service is
     * available, every remote active participant supports attachments, the provider allows rich
     * content, and either the pending message allows attachments or the conversation is still
     * unsent. For example, an unsent conversation whose message does not exist yet still
     * qualifies.
     */
    private boolean canAddAttachmentToMessage(@Nullable Conversation conversation) {
        boolean result = false;
        if (conversation != null && conversation.isActive() && messageService.isServiceAvailable(conversation.getProviderType())) {
            if (checkParticipantsModalities(conversation)) {
                boolean isRichContentAllowed = getMessagingLimits().isRichContentAllowed();
                result = (newAmmMessage != null && newAmmMessage.getCreateAttachmentCapability().isAllowed()
                        || MessagingUtility.isConversationUnsent(conversation)) && isRichContentAllowed;
            }
        }
        return result;
    }

    /**
     * Send is enabled only when the messaging state allows sending, the listener agrees, the text
     * or attachment is valid, and there is a participant.
     */
    @Override
    public void updateSendButton() {
        boolean enable = canSendMessage() && isAllowedByListener() && hasContent() && hasParticipants();
        enableSendButton(enable);
    }

    /**
     * With no listener registered, for example after onDestroy, this check does not block sending.
     */
    private boolean isAllowedByListener() {
        return listener == null || listener.canSend();
    }

    private boolean canSendMessage() {
        Conversation conversation = retrieveConversation();
        return MessagingUtility.canSendMessage(messageService, conversation, newAmmMessage);
    }

    /**
     * Checks if all participant modalities (except own) support attachments. If at least one participant has only the text modality, returns false.
     *
     * @return true if all participant modalities allow sending attachments
     */
    private static boolean checkParticipantsModalities(@NonNull Conversation conversation) {
        List<MessagingParticipant> participants = conversation.getActiveParticipants();
        for (MessagingParticipant participant : participants) {
            // attachments not supported for text-only participants
            if (!participant.isLocalUser() && !isValidForAttachments(participant)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if supplied participant contains a valid modality for sending attachments.
     *
     * @param participant current participant in the conversation
     * @return true modalities are valid
     */
    private static boolean isValidForAttachments(@NonNull MessagingParticipant participant) {
        Set<Modality> modalities = participant.getModalities();
        return modalities != null && !(modalities.size() == 1 && modalities.contains(Modality.TEXT));
    }

    /**
     * Called by AttachmentImageProcessor with the processed size. A size of 0 clears the staged
     * attachment through setAttachmentSize, so no thumbnail is created; otherwise the thumbnail
     * attachment reuses the main attachment's MIME type and name.
     */
    @Override
    public void onImageProcessed(long fileSize) {
        setAttachmentSize(fileSize);
        if (attachment != null && thumbnailFileUri != null) {
            thumbNail = createAttachment(attachment.getMimeType(), thumbnailFileUri.getPath(), attachment.getName(), true);
            hasAttachment = true;
        }
        updateSendButton();
    }

    /**
     * A zero size, or a missing attachment, shows a processing error and removes the attachment
     * and thumbnail from the message; otherwise it shows the locale-formatted size and reveals the
     * info row.
     */
    private void setAttachmentSize(long fileSize) {
        if (fileSize != 0 && attachment != null) {
            if (messagingUploadAttachmentSize == null) {
                log.debug("Messaging upload attachment size view missing");
            } else {
                messagingUploadAttachmentSize.setText(Formatter.formatFileSize(activity, fileSize));
                attachmentInfo.setVisibility(View.VISIBLE);
            }

        } else {
            raiseToast(R.string.messaging_attachments_processing_error);
            removeAttachmentAndThumbnailFromMessage();
        }
    }

    /**
     * Empties the text field and the counter, then drops the staged attachment state and
     * re-evaluates send.
     */
    @Override
    public void clearData() {
        clearMessageText();
        clearAttachment();
    }

    /**
     * Resets only the local fields and the size row; it does not touch the pending message, so
     * callers that must also detach the attachments use removeAttachmentAndThumbnailFromMessage.
     * The preview image itself is not reset here.
     */
    private void clearAttachment() {
        attachmentFileUri = null;
        thumbnailFileUri = null;

        attachment = null;
        thumbNail = null;

        hasAttachment = false;
        messagingUploadAttachmentSize.setText("");
        attachmentInfo.setVisibility(View.GONE);

        updateSendButton();
    }

    /**
     * Detaches the attachment and thumbnail from the pending message when one exists, then clears
     * the local state.
     */
    private void removeAttachmentAndThumbnailFromMessage() {
        log.debug("Clearing last recorded attachment");

        if (newAmmMessage != null) {
            MessagingUtility.removeAttachmentFromMessage(attachment, newAmmMessage);
            MessagingUtility.removeAttachmentFromMessage(thumbNail, newAmmMessage);
        }

        clearAttachment();
    }

    /**
     * The attachment button is updated before the send button, and that step may create the
     * pending message that canSendMessage then checks.
     */
    @Override
    public void updateViews() {
        updateMessageEntryField();
        updateAttachmentButtonStatus();
        updateSendButton();
    }

    /**
     * Input is allowed only while the conversation exists and is active.
     */
    private void updateMessageEntryField() {
        if (messageEntryField != null) {
            Conversation conversation = retrieveConversation();
            if (conversation != null && conversation.isActive()) {
                ViewUtil.enableView(messageEntryField);
            } else {
                ViewUtil.disableView(messageEntryField);
            }
        }
    }

    /**
     * EventBus calls this method on the main thread for each list dialog event; id 0 comes from
     * the add-attachment dialog and id 1 from the remove dialog, and any other id is ignored.
     */
    public void onEventMainThread(@NonNull ListDialogEvent event) {
        switch (event.getId()) {
            case 0:
                handleAttachmentListItemSelected(event.getSelectedItemName());
                break;

            case 1:
                handleRemoveAttachmentListItemSelected(event.getSelectedItemName());
                break;
        }
    }

    /**
     * Selections are matched by comparing their label with the current resource strings, so labels
     * and matching always use the same text.
     */
    private void handleAttachmentListItemSelected(@NonNull String selectedItemName) {

        log.info("User pressed attachment list item {}", selectedItemName);

        if (doesSelectedItemMatchByName(selectedItemName, R.string.messaging_attachments_take_photo)) {
            startTakingPhotoForAttachment();
        } else if (doesSelectedItemMatchByName(selectedItemName, R.string.messaging_attachments_take_video)) {
            startCapturingVideoForAttachment();
        } else if (doesSelectedItemMatchByName(selectedItemName, R.string.messaging_attachments_take_audio)) {
            startCapturingAudioForAttachment();
        } else if (doesSelectedItemMatchByName(selectedItemName, R.string.messaging_attachments_attach_file)) {
            startSelectingFileForAttachment();
        } else {
            log.error("Unsupported attachment list option \"{}\"", selectedItemName);
        }
    }

    /**
     * The remove dialog has a single option; anything else is only logged.
     */
    private void handleRemoveAttachmentListItemSelected(@NonNull String selectedItemName) {

        log.info("User pressed attachment list item {}", selectedItemName);

        if (doesSelectedItemMatchByName(selectedItemName, R.string.messaging_message_send_failed_remove_button)) {
            removeAttachmentAndThumbnailFromMessage();
        } else {
            log.error("Unsupported attachment list option \"{}\"", selectedItemName);
        }
    }

    private boolean doesSelectedItemMatchByName(@NonNull String theSelectedItem, @StringRes int match) {
        return theSelectedItem.equals(resources.getString(match));
    }

    /**
     * Generates conversation-specific attachment and thumbnail URIs, then exposes the attachment
     * file through the app's FileProvider, under the package name plus ".fileprovider", as the
     * camera output. The launch uses request code 13 with the image size limit as the free-space
     * bound, and the capture is reported to analytics.
     */
    private void startTakingPhotoForAttachment() {
        if (generateNewContentUri(AttachmentType.IMAGE, false)) {
            assert attachmentFileUri != null;
            Uri attachmentExternalFileUri = FileProvider.getUriForFile(activity,
                    activity.getApplicationContext().getPackageName() + ".fileprovider",
                    new File(attachmentFileUri.getPath()));

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, attachmentExternalFileUri);
            // From Lollipop on, the write grant travels as an intent flag; below that, write
            // permission is granted explicitly to every package that can handle the intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                grantAllUriWritePermission(activity, attachmentExternalFileUri, takePictureIntent);
            }
            takePictureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            launchSendAttachmentIntent(takePictureIntent, 13, getMessagingLimits().getMaxImageSize());

            messagingAnalytics.analyticsInlineMediaCaptureEvent(AttachmentType.IMAGE, AnalyticsMessagingUtil.CameraFacing.UNKNOWN_CAMERA);
        }
    }

    /**
     * Resolved again on every call from the current conversation's provider type, so the limits
     * follow the conversation; the conversation may be null here.
     */
    @NonNull
    private MessagingLimits getMessagingLimits() {
        Conversation conversation = retrieveConversation();
        MessagingProviderType messagingProviderType = MessagingUtility.getMessagingProviderType(conversation);
        return multimediaMessagingManager.getMessagingLimitsForProvider(messagingProviderType);
    }

    /**
     * Grants write access on the URI to the package of each activity that resolves the intent with
     * MATCH_DEFAULT_ONLY.
     */
    private static void grantAllUriWritePermission(@NonNull Context context, Uri uri, Intent intent) {
        List<ResolveInfo> listOfActivities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : listOfActivities) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * URIs are generated first, so handleVideoFileRequest has a thumbnail target. The in-app
     * capture activity receives the conversation id and is launched with request code 14, using
     * the video size limit as the free-space bound.
     */
    private void startCapturingVideoForAttachment() {

        if (generateNewContentUri(AttachmentType.VIDEO, false)) {
            Intent intent = new Intent(activity, VideoCaptureActivity.class);

            // use conversation identifier to ensure unique attachment filename
            intent.putExtra("conversationId", getConversationId());

            launchSendAttachmentIntent(intent, 14, getMessagingLimits().getMaxVideoSize());
        }
    }

    /**
     * Audio is recorded in a dialog and not through an activity result; the recorded URI comes
     * back as an AudioCaptureDialogEvent. Free space is checked against the audio size limit
     * before the dialog opens.
     */
    private void startCapturingAudioForAttachment() {
        if (!doesApplicationHaveEnoughFreeSpace(getMessagingLimits().getMaxAudioSize())) {
            raiseToast(R.string.messaging_attachments_no_free_space);
        } else {
            DialogFragment audioCaptureDialog = AudioCaptureDialog.newInstance(getConversationId());
            ViewUtil.showDialogFragment(activity.getSupportFragmentManager(), AUDIO_CAPTURE_DIALOG_TAG, audioCaptureDialog);
            dialogDismisser.addDialogFragment(audioCaptureDialog);
        }
    }

    /**
     * Uses OPEN_DOCUMENT on KitKat and later and GET_CONTENT before that, accepts any openable
     * type, and launches with request code 16, using the generic size limit as the free-space
     * bound.
     */
    private void startSelectingFileForAttachment() {
        String action;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            action = Intent.ACTION_OPEN_DOCUMENT;
        } else {
            action = Intent.ACTION_GET_CONTENT;
        }

        Intent selectIntent = new Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        selectIntent.setType("*/*");
        selectIntent.addCategory(Intent.CATEGORY_OPENABLE);
        launchSendAttachmentIntent(selectIntent, 16, getMessagingLimits().getMaxGenericAttachmentSize());
    }

    /**
     * Checks run in order: free space, then whether any activity can handle the intent, then
     * whether a listener exists; the listener performs the actual launch for result with the given
     * request code.
     */
    private void launchSendAttachmentIntent(Intent intent, int resultCallBackIdentifier, long serverFileSizeLimit) {

        if (!doesApplicationHaveEnoughFreeSpace(serverFileSizeLimit)) {
            raiseToast(R.string.messaging_attachments_no_free_space);
        } else if (!IntentUtil.canHandleIntent(intent, activity.getPackageManager())) {
            raiseToast(R.string.messaging_attachments_video_aquire_camera_error);
        } else if (listener == null) {
            log.warn("Attachment option listener is null");
        } else {
            listener.sendAttachmentIntent(intent, resultCallBackIdentifier);
        }

    }

    /**
     * With onlyGenerateUri false, the URIs are tied to the conversation id; with true, generic
     * URIs are used. Both URIs must be non-null for success. On failure, the fields keep whatever
     * was generated, which may be one value and a null.
     */
    private boolean generateNewContentUri(AttachmentType attachmentType, boolean onlyGenerateUri) {
        boolean result = true;
        if (onlyGenerateUri) {
            attachmentFileUri = messagingAttachmentManager.getOutputMediaFileUri(attachmentType, false);
            thumbnailFileUri = messagingAttachmentManager.getOutputMediaFileUri(attachmentType, true);
        } else {
            attachmentFileUri = messagingAttachmentManager.getOutputMediaFileUri(attachmentType, getConversationId(), false);
            thumbnailFileUri = messagingAttachmentManager.getOutputMediaFileUri(attachmentType, getConversationId(), true);

        }

        if (attachmentFileUri != null && thumbnailFileUri != null) {
            log.debug("Attachment path={}, Thumbnail path={}", attachmentFileUri.getEncodedPath(), thumbnailFileUri.getEncodedPath());
        } else {
            log.warn("Could not generate attachment or thumbnail URI, canceling attachment request. Attachment URI: {} thumbnail URI: {}", attachmentFileUri, thumbnailFileUri);
            result = false;
        }
        return result;
    }

    /**
     * Free space must be strictly greater than the limit; for example, a 20,000,000-byte limit
     * with exactly 20,000,000 bytes free is reported as not enough.
     */
    private boolean doesApplicationHaveEnoughFreeSpace(long limit) {
        boolean hasEnoughFreeSpace = true;
        long applicationDirectoryAvailableSpaceInBytes = messagingAttachmentManager.getApplicationDirectoryAvailableSpaceInBytes();
        if (limit >= applicationDirectoryAvailableSpaceInBytes) {
            log.debug("Not enough free space to capture content. Free space: {}", applicationDirectoryAvailableSpaceInBytes);
            hasEnoughFreeSpace = false;
        }
        return hasEnoughFreeSpace;
    }

    /**
     * Visible means a dialog has been created and its fragment is currently visible; a dialog that
     * was never shown counts as not visible.
     */
    private boolean isAttachmentOptionDialogVisible() {
        return attachmentOptionsDialogFragment != null && attachmentOptionsDialogFragment.isVisible();
    }

    /**
     * Visibility is checked now, but the refresh runs 100 ms later on a Handler bound to the
     * calling thread's looper, and it rebuilds the options from the capability state at that time.
     */
    @Override
    public void onAllVoipSessionsEnded() {
        if (isAttachmentOptionDialogVisible()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    assert attachmentOptionsDialogFragment != null;
                    attachmentOptionsDialogFragment.refresh(buildAttachmentOptions());
                }
            }, 100);
        }
    }

    /**
     * Rebuilds the options, so the enabled flags for video and audio reflect the capability proxy
     * after the call state changes.
     */
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (isAttachmentOptionDialogVisible()) {
            assert attachmentOptionsDialogFragment != null;
            attachmentOptionsDialogFragment.refresh(buildAttachmentOptions());
        }
    }

    /**
     * Same refresh as the call-state path, used by the registration callbacks.
     */
    private void refreshAttachmentOptionDialogIfVisible() {
        if (isAttachmentOptionDialogVisible()) {
            assert attachmentOptionsDialogFragment != null;
            attachmentOptionsDialogFragment.refresh(buildAttachmentOptions());
        }
    }

    /**
     * Only the file URIs are saved, not the attachment objects, so that a result arriving after
     * recreation can still find where the camera or capture wrote.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (attachmentFileUri != null) {
            outState.putString(ATTACHMENT_FILE_URI_KEY, attachmentFileUri.toString());
        }

        if (thumbnailFileUri != null) {
            outState.putString(THUMBNAIL_FILE_URI_KEY, thumbnailFileUri.toString());
        }
    }

    /**
     * Restores whichever URIs were saved; the helper decides what a missing key yields.
     */
    @Override
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            attachmentFileUri = ObjectUtil.getUriFromBundle(savedInstanceState, ATTACHMENT_FILE_URI_KEY);
            thumbnailFileUri = ObjectUtil.getUriFromBundle(savedInstanceState, THUMBNAIL_FILE_URI_KEY);
        }
    }

    /**
     * The provider's byte limit is formatted for display and substituted into the size-exceeded
     * message.
     */
    private void raiseFileSizeExceededError(int maxLimitBytes) {
        ViewUtil.raiseToastBelowActionBar(activity, String.format(resources.getString(R.string.messaging_attachments_server_file_size_exceeded_error), Formatter.formatFileSize(activity, maxLimitBytes)), Toast.LENGTH_SHORT);
    }

    private void raiseFileEmptyError() {
        ViewUtil.raiseToastBelowActionBar(activity, resources.getString(R.string.messaging_attachments_server_file_empty_error), Toast.LENGTH_SHORT);
    }

    private void raiseToast(int message) {
        ViewUtil.raiseToastBelowActionBar(activity, message, Toast.LENGTH_SHORT);
    }

    /**
     * Entry point for audio recorded in the capture dialog; it follows the same staging path as an
     * audio intent result.
     */
    public void onEventMainThread(@NonNull AudioCaptureDialogEvent event) {
        handleAudioFileRequest(event.getAudioContentUri());
    }

    /**
     * Removes every foreground-color span over the whole text, so the overflow coloring can be
     * rebuilt from scratch.
     */
    private static void removeForegroundColorSpans(@NonNull Editable messageInput) {
        ForegroundColorSpan[] spans = messageInput.getSpans(0, messageInput.length(), ForegroundColorSpan.class);
        for (ForegroundColorSpan span : spans) {
            messageInput.removeSpan(span);
        }
    }

    /**
     * Listens on the conversation that is current now; onPause looks it up again to remove the
     * listener, so both calls rely on the same conversation id.
     */
    @Override
    public void onResume() {
        Conversation conversation = retrieveConversation();
        if (conversation != null) {
            conversation.addListener(this);
        }
        multimediaMessagingManager.addConversationCollectionChangedListener(conversationsCollectionChangedListener);
    }

    /**
     * Mirrors onResume, removing both the conversation listener and the collection listener.
     */
    @Override
    public void onPause() {
        Conversation conversation = retrieveConversation();
        if (conversation != null) {
            conversation.removeListener(this);
        }
        multimediaMessagingManager.removeConversationCollectionChangedListener(conversationsCollectionChangedListener);
    }

    /**
     * A change in the conversation collection can make the conversation appear or disappear, so
     * all views are refreshed.
     */
    private final ConversationCollectionChangedListener conversationsCollectionChangedListener = new ConversationCollectionChangedListener() {
        @Override
        public void onCollectionChanged() {
            updateViews();
        }
    };

    /**
     * Activity changes enable or disable the entry field, the attachment button and send through
     * updateViews.
     */
    @Override
    public void onConversationActiveStatusChanged(Conversation conversation, boolean isActive) {
        super.onConversationActiveStatusChanged(conversation, isActive);
        updateViews();
        log.debug("onConversationActiveStatusChanged active: {}", isActive);
    }

    /**
     * New capabilities can change whether a message can be created, sent or given attachments, so
     * all views are recomputed.
     */
    @Override
    public void onConversationCapabilitiesChanged(Conversation conversation) {
        super.onConversationCapabilitiesChanged(conversation);
        boolean isActive = conversation.isActive();
        updateViews();
        log.debug("onConversationCapabilitiesChanged, active: {}", isActive);
    }
}
