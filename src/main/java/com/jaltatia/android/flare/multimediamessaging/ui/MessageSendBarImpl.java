/*
 * Drives the compose bar of a conversation screen. It binds the text field, send, attachment and
 * emoji buttons, and keeps a lazily created draft Message in step with the typed text. It also
 * attaches images, video, audio or other files to that draft. init must run first: it binds the
 * views and registers with EventBus and the registration manager. onResume and onPause add and
 * remove conversation listeners, and onDestroyView saves the draft text and removes the unsent
 * message. Capture results reach the bar through processIntentResult, EventBus dialog events and
 * the image processor callback; each one sets attachment, thumbNail and hasAttachment before
 * updateSendButton recomputes whether sending is possible.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.jaltatia.android.flare.ErrorDialogActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingCaptureTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingUtil;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsStateListener;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentImageProcessor;
import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentImageProcessorListener;
import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentImageUtil;
import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentPlaceholder;
import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentType;
import com.jaltatia.android.flare.multimediamessaging.attachment.AudioCaptureDialog;
import com.jaltatia.android.flare.multimediamessaging.attachment.AudioCaptureDialogEvent;
import com.jaltatia.android.flare.multimediamessaging.attachment.VideoCaptureActivity;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.multimediamessaging.model.BaseConversationListener;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationCollectionChangedListener;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationsKt;
import com.jaltatia.android.flare.multimediamessaging.model.DraftMessage;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingAttachmentManager;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingRegistrationListener;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.DialogDismisser;
import com.jaltatia.android.flare.util.FileUtil;
import com.jaltatia.android.flare.util.InputUtil;
import com.jaltatia.android.flare.util.IntentsKt;
import com.jaltatia.android.flare.util.KeyboardUtil;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives conversation changes through BaseConversationListener, plus image processing
 * completion, the end of VoIP sessions, cellular call state and messaging registration. Each
 * callback either refreshes the bar's views or rebuilds the attachment options dialog.
 */
public class MessageSendBarImpl extends BaseConversationListener implements MessageSendBar, AttachmentImageProcessorListener, VoipAllSessionsEndedListener, CellularCallsStateListener, MessagingRegistrationListener {
    private final Logger log = LoggerFactory.getLogger(MessageSendBarImpl.class);

    /**
     * Compared with Uri.getScheme(). For file URIs the last path segment becomes the attachment
     * name; any other scheme gets its name from the content provider's display-name column.
     */
    private static final String CONTENT_TYPE_FILE = "file";
    /**
     * Returned by getContentName when the provider query yields no cursor or has no display-name
     * column.
     */
    private static final String DEFAULT_ATTACHMENT_FILE_NAME = "defaultAttachmentFile";
    /**
     * Bundle keys under which the attachment and thumbnail URIs are stored as strings. This lets a
     * camera capture started before recreation still find its output file afterwards.
     */
    private static final String ATTACHMENT_FILE_URI_KEY = "attachmentFileURI";
    private static final String THUMBNAIL_FILE_URI_KEY = "thumbnailFileURI";

    @BindView(R.id.messaging_message_input)
    protected MonitorableEditText messageEntryField;
    @BindView(R.id.messaging_message_send_button)
    protected View messageSendButton;
    @BindView(R.id.messaging_message_input_length)
    protected TextView messageLengthDisplay;
    /**
     * Set once an attachment is accepted. It makes the attachment button open the remove dialog
     * instead of the add options, and it lets hasTextOrAttachment report content when the field is
     * empty.
     */
    private boolean hasAttachment = false;
    /**
     * Read from the provider's MessagingLimits in init. It drives the remaining-character counter
     * and the red overflow span.
     */
    private int maxMessageLength;
    /**
     * Checked at send time against the formatted text, but only when the conversation supports
     * HTML.
     */
    private int maxHTMLMessageLength;
    /**
     * Length of the current text, or 0 when the text is blank. formatTextLength and
     * messageLengthDisplayCheck update it, and hasTextOrAttachment reads it.
     */
    private int messageLength = 0;
    /**
     * Non-empty once the user picks an animated emoji. isEmojiSelected tests it, and
     * sendMessageToSdk uses it as the message body.
     */
    private String selectedEmojiResource;
    /**
     * Set when a draft that carries an attachment is removed so the emoji can be sent first. While
     * it is set, clearData keeps the attachment fields; a successful text send resets it.
     */
    private boolean pendingAttachment;

    @BindView(R.id.attachment_info)
    protected View attachmentInfo;
    @BindView(R.id.messaging_message_attachment_button)
    protected ImageButton attachmentButton;
    @BindView(R.id.iv_attachment_preview)
    protected ImageView attachmentPreview;
    @BindView(R.id.show_emoji_button)
    protected ImageButton emojiButton;

    @BindView(R.id.messaging_upload_attachment_size)
    protected TextView messagingUploadAttachmentSize;
    private static final String ATTACHMENT_DIALOG_TAG = "AttachmentOptions";
    private static final String AUDIO_CAPTURE_DIALOG_TAG = "AudioCaptureDialog";
    /**
     * The counter turns to the error colour once 10 or fewer characters remain. Example: with a
     * limit of 500, typing 490 characters leaves 10 and shows red.
     */
    private static final int MESSAGE_LENGTH_CHARS_WARNING = 10;
    /**
     * The remaining-length counter is shown only when the limit is 999 or less; larger limits keep
     * it hidden.
     */
    private static final int MAX_MESSAGE_LENGTH_TO_SHOW = 999;

    private boolean emojiPickerVisible = false;

    private View fragmentView;
    private FragmentActivity activity;
    private Resources resources;

    /**
     * Thumbnail bounds handed to AttachmentImageProcessor, which writes the thumbnail to
     * thumbnailFileUri.
     */
    private static final int THUMBNAIL_MAX_WIDTH = 36;
    private static final int THUMBNAIL_MAX_HEIGHT = 32;
    /**
     * Target file URIs reserved before a capture or copy. The camera writes into
     * attachmentFileUri, and image and video thumbnails are written to thumbnailFileUri.
     */
    private Uri attachmentFileUri;
    private Uri thumbnailFileUri;
    /**
     * Each of these is a real attachment on newAmmMessage, an AttachmentPlaceholder when no
     * message could be created yet, or null when the message forbids creating attachments.
     */
    private Attachment attachment = null;
    private Attachment thumbNail = null;
    private String conversationId;
    /**
     * Holds whichever list dialog was shown last, either the add options or the remove option.
     * Call-state and registration changes refresh its entries while it is visible.
     */
    private ListDialog attachmentOptionsDialogFragment;

    private SendMessageBarListener listener;

    /**
     * Draft created lazily by createMessageIfNeeded. Typed text and attachments are written into
     * it while the user composes. On send it goes to the listener and is then set to null, so the
     * next edit creates a fresh draft.
     */
    private Message newAmmMessage;

    @Inject protected TtsManager ttsManager;
    @Inject protected AnalyticsMessagingCaptureTracking messagingAnalytics;
    @Inject protected ContentResolver contentResolver;
    @Inject protected MessagingAttachmentManager messagingAttachmentManager;
    @Inject protected ActiveVoipCallDetector activeVoipCallDetector;
    @Inject protected DialogDismisser dialogDismisser;
    @Inject protected ConversationManager conversationManager;
    @Inject protected MessagingService messageService;
    @Inject protected MultimediaMessagingManager multimediaMessagingManager;
    /**
     * Given to every new EmojiFragment, so picks are reported to whoever called init.
     */
    private EmojiAdapter.EmojiPickerItemClickListener emojiPickerItemClickListener;

    @Inject
    public MessageSendBarImpl() {
        // Default constructor is automatically called by Dagger when injecting into any field of this type
    }

    /**
     * Returns early for an unknown conversation id, before binding and before any listener
     * registration, so the bound view fields stay null. Setting the draft text at the end fires
     * the text watcher, which formats the counter and may push the text into a new draft message.
     */
    @Override
    public void init(View fragmentView, FragmentActivity activity, String conversationId, String draftMessageText, EmojiAdapter.EmojiPickerItemClickListener emojiPickerItemClickListener) {
        this.activity = activity;
        this.fragmentView = fragmentView;
        this.emojiPickerItemClickListener = emojiPickerItemClickListener;

        resources = activity.getResources();
        this.conversationId = conversationId;
        Conversation conversation = retrieveConversation();
        if (conversation == null) {
            log.error("Invalid converstion id : {}", conversationId);
            return;
        }
        ButterKnife.bind(this, fragmentView);

        // greenrobot EventBus throws when an already registered subscriber registers again, so a
        // repeated init is guarded here. The matching unregister is in onDestroyView.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        multimediaMessagingManager.addMessagingRegistrationListener(this);

        // The limits depend on this conversation's provider, so they are read only after the
        // lookup above has succeeded.
        MessagingLimits messagingLimits =  getMessagingLimits();
        this.maxMessageLength = messagingLimits.getMaxTextLength();
        this.maxHTMLMessageLength = messagingLimits.getMaxHtmlLength();

        // The watcher is attached before setText, so a restored draft goes through the same length
        // handling and body update as typed text.
        messageEntryField.addTextChangedListener(messageInputFieldWatcher);
        messageEntryField.setOnFocusChangeListener((v, hasFocus) -> onMessageEntryFieldFocusChange(hasFocus));
        messageEntryField.setOnClickListener(v -> hideEmojiPicker());
        messageEntryField.setText(draftMessageText == null ? "" : draftMessageText);
        messageEntryField.requestFocus();
    }

    @Override
    public void registerListener(SendMessageBarListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isEmojiPickerVisible() {
        return emojiPickerVisible;
    }

    /**
     * Keeps the flag and the emoji button icon in step. Every show and hide path goes through this
     * method.
     */
    private void setEmojiPickerVisible(boolean visible) {
        emojiPickerVisible = visible;
        emojiButton.setImageResource(visible ? R.drawable.ic_input_animatedemoji_a : R.drawable.ic_input_animatedemoji);
    }

    /**
     * Recomputes the enabled state of the text field, attachment button and send button from the
     * current conversation. It runs on every activity, capability, registration or collection
     * change.
     */
    @Override
    public void updateViews() {
        updateMessageEntryField();
        updateAttachmentButtonStatus();
        updateSendButton();
    }

    @Override
    public void updateSendButton() {
        enableSendButton(shouldSendButtonBeEnabled());
    }

    /**
     * Takes the URI from the intent's data or, failing that, from its EXTRA_STREAM extra. Without
     * either, an error dialog is shown and nothing is attached.
     */
    @Override
    public void handleMiscFileRequest(Intent result) {
        Uri uri = getContentUriFromIntent(result);
        if(uri == null) {
            ViewUtil.showErrorDialog(activity,
                                     R.string.messaging_attachment_error_message,
                                     R.string.messaging_attachment_error_title);
            return;
        }

        handleMiscFileRequest(uri);
    }

    /**
     * Dispatches a finished capture or picker result by request code. Only RESULT_OK attaches
     * anything: a cancel is only logged, and any other code shows the capture error toast.
     */
    @Override
    public void processIntentResult(int requestCode, int resultCode, Intent attachmentIntent) {
        if (resultCode == Activity.RESULT_OK) {
            // Request codes: 13 image, 14 video, 15 audio, 16 generic file
            switch (requestCode) {
                case IntentConstants.MESSAGING_ATTACHMENT_IMAGE_CAPTURE_REQUEST:
                    handleImageCaptureRequest();
                    break;
                case IntentConstants.MESSAGING_ATTACHMENT_VIDEO_CAPTURE_REQUEST:
                    handleVideoFileRequest(attachmentIntent);
                    break;
                case IntentConstants.MESSAGING_ATTACHMENT_AUDIO_CAPTURE_REQUEST:
                    handleAudioFileRequest(attachmentIntent);
                    break;
                case IntentConstants.MESSAGING_ATTACHMENT_MISC_REQUEST:
                    handleMiscFileRequest(attachmentIntent);
                    break;
            }

            // Tags the attachment button with the type derived from the MIME type of the
            // attachment just set. The send button is then recomputed whatever request code
            // arrived, since an attachment can count as content.
            if (attachment != null) {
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

    @Override
    public void onMessagingRegistered() {
        // A registration change can alter both the send and attachment rules and the list of
        // options, so the views and any open options dialog are rebuilt.
        updateViews();
        refreshAttachmentOptionDialogIfVisible();
    }

    @Override
    public void onMessagingUnregistered() {
        updateViews();
        refreshAttachmentOptionDialogIfVisible();
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // Conversation state handling
    //////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onConversationActiveStatusChanged(Conversation conversation, boolean active) {
        // A change in active status enables or disables the text field and both buttons through
        // updateViews.
        super.onConversationActiveStatusChanged(conversation, active);
        updateViews();
        log.debug("onConversationActiveStatusChanged active: {}", active);
    }

    @Override
    public void onConversationCapabilitiesChanged(Conversation conversation) {
        super.onConversationCapabilitiesChanged(conversation);
        boolean active = conversation.isActive();
        updateViews();
        log.debug("onConversationCapabilitiesChanged, active: {}", active);
    }

    @Override
    public void onAllVoipSessionsEnded() {
        // Rebuilds the open options dialog so the video and audio entries, disabled during an
        // active call, can become selectable again. The rebuild runs 100 ms later through a
        // Handler on the current thread's looper.
        if (isAttachmentOptionDialogVisible()) {
            new Handler().postDelayed(() -> attachmentOptionsDialogFragment.refresh(buildAttachmentOptions()), 100);
        }
    }

    @Override
    public void onCallStateChanged(int state) {
        // A cellular call state change rebuilds the open options dialog straight away, with no
        // delay.
        if (isAttachmentOptionDialogVisible()) {
            attachmentOptionsDialogFragment.refresh(buildAttachmentOptions());
        }
    }

    /**
     * Delivered on the main thread because it touches views. The event's content URI is sized,
     * checked against the audio limit and attached as audio.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioCaptureDialogEvent(AudioCaptureDialogEvent event) {
        handleAudioFileRequest(event.getAudioContentUri());
    }

    /**
     * Both list dialogs post the same event type, and the dialog id decides which handler
     * interprets the selected item's text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent event) {
        switch (event.getId()) {
            case ListDialogIdentifiers.ATTACHMENT_DIALOG_ID:
                handleAttachmentListItemSelected(event.getSelectedItemName());
                break;
            case ListDialogIdentifiers.REMOVE_ATTACHMENT_DIALOG_ID:
                handleRemoveAttachmentListItemSelected(event.getSelectedItemName());
                break;
        }
    }

    @Override
    public void onImageProcessed(long fileSize) {
        // Called by AttachmentImageProcessor with the size of the processed image. A zero size
        // drops the attachment through setAttachmentSize, leaving attachment null so no thumbnail
        // is created. Otherwise the thumbnail attachment is created only now, after processing,
        // reusing the image's MIME type and name.
        setAttachmentSize(fileSize);
        if (attachment != null && thumbnailFileUri != null) {
            thumbNail = createAttachment(attachment.getMimeType(), thumbnailFileUri.getPath(), attachment.getName(), true);
            hasAttachment = true;
        }

        updateSendButton();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Only the two file URIs are saved. Attachment objects and text are not, so a pending
        // camera result can still locate its output file after restore.
        if (attachmentFileUri != null) {
            bundle.putString(ATTACHMENT_FILE_URI_KEY, attachmentFileUri.toString());
        }
        if (thumbnailFileUri != null) {
            bundle.putString(THUMBNAIL_FILE_URI_KEY, thumbnailFileUri.toString());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            attachmentFileUri = ObjectUtil.getUriFromBundle(savedInstanceState, ATTACHMENT_FILE_URI_KEY);
            thumbnailFileUri = ObjectUtil.getUriFromBundle(savedInstanceState, THUMBNAIL_FILE_URI_KEY);
        }
    }

    @Override
    public void onResume() {
        // Pairs with onPause: the conversation listener and the collection listener are registered
        // only while the screen is resumed.
        Conversation conversation = retrieveConversation();
        if(conversation != null) {
            conversation.addListener(this);
        }
        multimediaMessagingManager.addConversationCollectionChangedListener(conversationsCollectionChangedListener);
    }

    @Override
    public void onPause() {
        Conversation conversation = retrieveConversation();
        if(conversation != null) {
            conversation.removeListener(this);
        }
        // An open emoji picker is removed on pause, along with its fragment.
        if(emojiPickerVisible) {
            hideEmojiPicker();
        }
        multimediaMessagingManager.removeConversationCollectionChangedListener(conversationsCollectionChangedListener);
    }

    @Override
    public void onDestroyView() {
        // Non-empty text is saved as a DraftMessage for this conversation; empty text removes any
        // saved draft instead.
        if (messageEntryField != null) {
            Editable text = messageEntryField.getText();
            if (TextUtils.isEmpty(text)) {
                conversationManager.removeDraftMessageForConversation(conversationId);
            } else {
                DraftMessage draftMessage = new DraftMessage(text, conversationId);
                conversationManager.saveDraftMessageForConversation(draftMessage);
            }
        }

        // Dropping the listener and unregistering from EventBus and the registration manager stops
        // further callbacks into the detached views.
        listener = null;

        EventBus.getDefault().unregister(this);
        multimediaMessagingManager.removeMessagingRegistrationListener(this);

        // An unsent draft has its attachment and thumbnail detached and is then removed from the
        // conversation asynchronously; the result of the removal is only logged.
        if(newAmmMessage != null) {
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
                    public void onError(MessagingException messagingException) {
                        log.warn("Message removing error: {}", messagingException);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        // Hands the end of the lifecycle to dialogDismisser, which received each dialog this bar
        // showed.
        dialogDismisser.onDestroy();
    }

    private boolean shouldSendButtonBeEnabled() {
        // Sending needs all four conditions: the service allows it, the listener (if any) agrees,
        // there is text, an attachment or an emoji, and the conversation has participants.
        return canSendMessage()
                 && isAllowedByListener()
                 && hasContent()
                 && hasParticipants();
    }

    private void setBodyAndReportTyping(Conversation conversation, String body, MessagingCompletionHandler handler) {
        // Creates the draft if needed, then turns any placeholder attachment and thumbnail into
        // real attachments on it before setting the body. Placeholders appear when a file was
        // picked before a message could be created. If no message exists, the handler is never
        // called.
        createMessageIfNeeded(conversation);
        if(newAmmMessage != null) {
            if(attachment instanceof AttachmentPlaceholder) {
                // The placeholder is replaced by the returned object, which may itself be another
                // placeholder or null.
                attachment = addAttachmentPlaceholderToMessage(attachment);
            }
            if(thumbNail instanceof  AttachmentPlaceholder) {
                thumbNail = addAttachmentPlaceholderToMessage(thumbNail);
            }

            log.debug("setBodyAndReportTyping messageId = {}, conversationId = {}", newAmmMessage.getId(), conversationId);
            // When the message forbids body updates, only a warning is logged and the handler is
            // never called.
            if (newAmmMessage.getUpdateBodyCapability().isAllowed()) {
                newAmmMessage.setBodyAndReportTyping(body, handler);
            } else {
                log.warn("setBodyAndReportTyping not allowed for messageId = {}, conversationId = {}", newAmmMessage.getId(), conversationId);
            }
        }
    }

    /**
     * Copies location, name, thumbnail flag, MIME type and generated-content flag from the
     * placeholder onto a new attachment. createAttachment may again return a placeholder or null,
     * and the initializer skips null.
     */
    private Attachment addAttachmentPlaceholderToMessage(Attachment attachmentPlaceHolder) {
        Attachment newAttachment = createAttachment();
        initializeAttachmentWithGeneratedContent(newAttachment, attachmentPlaceHolder.getLocation(), attachmentPlaceHolder.getName(),
                                                 attachmentPlaceHolder.isThumbnail(), attachmentPlaceHolder.getMimeType(),
                                                 attachmentPlaceHolder.isGeneratedContent());
        return newAttachment;
    }

    private void formatTextLength(CharSequence s) {
        // Example: with a limit of 500, 495 characters leave 5, shown in the error colour; 510
        // characters show -10. Blank text counts as 0, so the full limit is shown.
        messageLength = getTextMessageLength(s);
        int textLeft = (maxMessageLength - messageLength);
        messageLengthDisplay.setTextColor(resources.getColor(textLeft > MESSAGE_LENGTH_CHARS_WARNING
                                                                  ? R.color.message_send_bar_text
                                                                  : R.color.messaging_status_error));
        Object[] objects = {textLeft};
        String result = MessageFormat.format("{0,number,integer}", objects);
        messageLengthDisplay.setText(result);
    }

    private String getConversationId() {
        // Never returns null, so the result can be put into intents and used to build
        // per-conversation file URIs.
        return conversationId == null ? "" : conversationId;
    }

    private void onMessageEntryFieldFocusChange(boolean hasFocus) {
        // Gaining focus switches the window to resize mode, so the keyboard shrinks the layout
        // instead of covering it. It also reveals the counter when the limit is small enough.
        if (hasFocus) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            messageLengthDisplay.setVisibility(ViewUtil.visibleOrGone(canShowMessageLengthLimit()));
        }
    }

    private boolean canShowMessageLengthLimit() {
        return maxMessageLength <= MAX_MESSAGE_LENGTH_TO_SHOW;
    }

    @OnClick(R.id.messaging_message_send_button)
    protected void messageSendButtonTapped() {
        // The button is disabled at once to block repeated taps; only a later updateSendButton
        // enables it again. An unsent conversation is started first, and sending happens in the
        // start callback. If the start fails, nothing is sent.
        ViewUtil.disableView(messageSendButton);
        Conversation conversation = retrieveConversation();
        if (conversation == null) {
            return;
        }

        if (ConversationsKt.isConversationUnsent(conversation)) {
            if (hasAttachment) {
                ViewUtil.disableView(attachmentButton);
            }
            // The attachment button is refreshed after the start succeeds because
            // canAddAttachmentToMessage treats unsent conversations differently.
            conversation.start(new MessagingCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Conversation {} has started", conversation.getId());
                    sendMessage(conversation);
                    updateAttachmentButtonStatus();
                }

                @Override
                public void onError(MessagingException messagingException) {
                    log.warn("Starting conversation {} failed: {}", conversation.getId(), messagingException.getMessage());
                }
            });
        } else {
            sendMessage(conversation);
        }
    }

    @OnEditorAction(R.id.messaging_message_input)
    protected boolean handleEditorAction(KeyEvent event) {
        if (InputUtil.isEnterKeyEvent(event)) {
            // Enter sends only when the send button would be enabled, so it applies exactly the
            // same checks as a tap.
            if(shouldSendButtonBeEnabled()) {
                messageSendButtonTapped();
            }

            // Consume the enter key so the same keyboard action is not handled again
            return true;
        }

        return false;
    }

    private Conversation retrieveConversation() {
        // Looked up on every call instead of being cached, so a null result means the manager does
        // not know the id at that moment.
        return multimediaMessagingManager.getConversationWithId(conversationId);
    }

    private void sendMessage(Conversation conversation) {
        // A selected emoji takes precedence. Text and attachment are then sent only through the
        // emoji path's fallbacks or a later call to the public sendTextAndAttachment.
        if (isEmojiSelected()) {
            sendEmojiMessage(conversation);
        } else {
            sendTextAndAttachment(conversation);
        }
    }

    private void sendEmojiMessage(final Conversation conversation) {
        // If the draft already carries an attachment, it is removed first and a fresh message
        // carries the emoji. If that removal fails, nothing is sent.
        createMessageIfNeeded(conversation);
        if (newAmmMessage == null) {
            log.debug("sendEmojiMessage > newAmmMessage is null");
            updateViews();
            return;
        }

        if (newAmmMessage.hasAttachment()) {
            log.debug("Remove the draft message with attachment to send animated emoji first.");
            // Set before the asynchronous removal. While it stays set, clearData keeps the
            // attachment fields for the text send that follows.
            pendingAttachment = true;
            conversation.removeMessage(newAmmMessage, new MessagingCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Draft message removed to send emoji first");
                    // The removed draft is dropped and a new one created to carry the emoji.
                    newAmmMessage = null;
                    createMessageIfNeeded(conversation);

                    log.debug("sendEmojiMessage > setBodyAndReportTyping messageId = {}, conversationId = {}", newAmmMessage.getId(), conversationId);
                    sendMessageToSdk(conversation);
                }

                @Override
                public void onError(MessagingException messagingException) {
                    log.warn("Draft message with attachment removal failed.");
                }
            });
        } else {
            sendMessageToSdk(conversation);
        }
    }

    private void sendMessageToSdk(final Conversation conversation) {
        // Expects newAmmMessage to be non-null, which both callers ensure by creating it first. On
        // success the message goes to the listener and the reference is cleared. If the body
        // update fails or is not allowed, it falls back to sending text and attachment.
        if (newAmmMessage.getUpdateBodyCapability().isAllowed()) {
            newAmmMessage.setBodyAndReportTyping(selectedEmojiResource, new MessagingCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("sendEmojiMessage > Emoji set as message body. Sending message for convesationId = {}", conversation.getId());
                    if(listener != null) {
                        listener.onSendClicked(newAmmMessage);
                    }
                    newAmmMessage = null;
                }

                @Override
                public void onError(MessagingException messagingException) {
                    log.warn("sendEmojiMessage > Setting emoji as message body failed, conversationId = {}, error= {}", conversation.getId(), messagingException.getMessage());

                    sendTextAndAttachment(conversation);
                }
            });
        } else {
            log.warn("sendEmojiMessage > setBodyAndReportTyping not allowed for messageId = {}, conversationId = {}", newAmmMessage.getId(), conversationId);
            sendTextAndAttachment(conversation);
        }
    }

    private void sendTextAndAttachment(final Conversation conversation) {
        // Returns without sending when the field is whitespace-only, the text is over the limit,
        // or there is neither text nor attachment.
        if(!hasTextOrAttachment()) {
            return;
        }
        if(pendingAttachment) {
            createAttachment(attachment.getMimeType(), attachment.getLocation(), attachment.getName(),
                             attachment.isThumbnail(), attachment.isGeneratedContent());
        }
        
        String messageText = MessagingUtility.getMessagingMessageTextBasedOnHtmlCapability(multimediaMessagingManager,
                messageEntryField.getText(), conversation, true);

        // Example: with an HTML limit of 1000 and 1200 formatted characters, ErrorDialogActivity
        // opens with MAX_HTML_LENGTH_ERROR, nothing is sent and the text stays in the field.
        if (multimediaMessagingManager.isHtmlSupported(conversation) && messageText.length() > maxHTMLMessageLength) {
            Intent intent = new Intent(activity, ErrorDialogActivity.class)
                    .putExtra("ERROR_TYPE", ErrorDialogActivity.ErrorType.MAX_HTML_LENGTH_ERROR);
            activity.startActivity(intent);
        }
        else {
            setBodyAndReportTyping(conversation, messageText, new MessagingCompletionHandler() {
                @Override
                public void onSuccess() {
                    // A successful body update ends the emoji-first sequence; the message goes to
                    // the listener and the reference is cleared for the next draft.
                    pendingAttachment = false;
                    log.debug("Message body set successfully, sending message for convesationId = {}", conversation.getId());
                    if (newAmmMessage != null) {
                        if (listener != null) {
                            listener.onSendClicked(newAmmMessage);
                        }
                        newAmmMessage = null;
                    }
                }

                @Override
                public void onError(MessagingException messagingException) {
                    log.warn("Setting message body and sending message failed, conversationId = {},  error= {}", conversation.getId(), messagingException.getMessage());
                }
            });
        }
    }

    @OnClick(R.id.messaging_message_attachment_button)
    protected void attachmentButtonTapped() {
        // With an attachment present, the button offers its removal; otherwise it opens the list
        // of ways to add one.
        if (hasAttachment) {
            raiseRemoveAttachmentDialog();
        } else {
            handleAttachmentButtonClicked();
        }
    }

    @OnClick(R.id.show_emoji_button)
    protected void onEmojiButtonClicked() {
        // Opening the picker closes the keyboard first and adds a new EmojiFragment under
        // EmojiFragment.TAG. hideEmojiPicker later finds it by that tag.
        if(emojiPickerVisible) {
            hideEmojiPicker();
        } else {
            KeyboardUtil.closeKeyboard(fragmentView);
            setEmojiPickerVisible(true);
            EmojiFragment emojiFragment = EmojiFragment.newInstance(emojiPickerItemClickListener);
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            supportFragmentManager.beginTransaction()
                    .add(R.id.emoji_picker_container, emojiFragment, EmojiFragment.TAG).commit();
        }
    }

    @Override
    public void hideEmojiPicker() {
        // Removes the fragment by tag if it is present, and always resets the flag and icon, so
        // calling it when no picker is shown does no harm.
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        Fragment emojiFragment = supportFragmentManager.findFragmentByTag(EmojiFragment.TAG);
        if (emojiFragment != null) {
            supportFragmentManager.beginTransaction()
                    .remove(emojiFragment).commit();
        }
        setEmojiPickerVisible(false);
    }

    /**
     * Like the four-argument form, but it also sets the generated-content flag. A null from
     * createAttachment is skipped by the initializer and returned as is.
     */
    private Attachment createAttachment(String mimeType, String location, String fileName, boolean thumbnail, boolean generatedContent) {
        Attachment newAttachment = createAttachment();
        initializeAttachmentWithGeneratedContent(newAttachment, location, fileName, thumbnail, mimeType, generatedContent);
        return newAttachment;
    }

    /**
     * Returns null when the draft does not allow creating attachments.
     */
    private Attachment createAttachment(String mimeType, String location, String fileName, boolean thumbnail) {
        Attachment newAttachment = createAttachment();
        if (newAttachment == null) {
            return null;
        } else {
            initializeAttachment(newAttachment, location, fileName, thumbnail, mimeType);
            return newAttachment;
        }
    }

    private Attachment createAttachment() {
        // Three outcomes: a placeholder when no message exists (unknown conversation or creation
        // not allowed), a real attachment when the message allows it, or null otherwise. Callers
        // must handle both the placeholder and null.
        createMessageIfNeeded(retrieveConversation());
        if (newAmmMessage == null) {
            return new AttachmentPlaceholder();
        }
        return newAmmMessage.getCreateAttachmentCapability().isAllowed() ? newAmmMessage.createAttachment() : null;
    }

    private void createMessageIfNeeded(Conversation conversation) {
        // Creates at most one draft. It does nothing while newAmmMessage is set or when the
        // conversation is null, and only logs when the conversation forbids creating messages.
        if (newAmmMessage == null && conversation != null) {
            if (conversation.getCreateMessageCapability().isAllowed()) {
                newAmmMessage = conversation.createMessage();
            } else {
                log.warn("Create message failed, not allowed for conversation {}", conversation.getId());
            }
        }
    }

    private void initializeAttachmentWithGeneratedContent(Attachment newAttachment, String location, String name, boolean thumbnail, String mimeType, boolean isGeneratedContent) {
        // Null attachments are skipped entirely. The generated-content flag is requested after the
        // other fields, and only failures are logged.
        if (newAttachment == null) {
            return;
        }
        initializeAttachment(newAttachment, location, name, thumbnail, mimeType);
        newAttachment.setGeneratedContent(isGeneratedContent, new MessagingCompletionHandler() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(MessagingException messagingException) {
                log.warn("Error during setGeneratedContent {}", messagingException);
            }
        });
    }

    private void initializeAttachment(Attachment newAttachment, String location, String name, boolean thumbnail, String mimeType) {
        // Each setter is asynchronous with its own completion handler. They are issued back to
        // back without waiting for one another, and failures are only logged.
        newAttachment.setLocation(location, new MessagingCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Location set {}", newAttachment.getLocation());
            }

            @Override
            public void onError(MessagingException messagingException) {
                log.warn("Error during setLocation {}", messagingException);
            }
        });
        newAttachment.setMimeType(mimeType, new ErrorLoggingMessagingCompletionHandler("Error during setMimeType: {}"));
        newAttachment.setName(name, new ErrorLoggingMessagingCompletionHandler("Error during setName: {}"));
        newAttachment.setThumbnail(thumbnail, new ErrorLoggingMessagingCompletionHandler("Error during setThumbnail: {}"));
    }

    private void handleVideoFileRequest(Intent data) {
        // Needs thumbnailFileUri from generateNewContentUri, because the video thumbnail is
        // written there. Empty files and files above the video limit are rejected with a toast.
        // Otherwise the video is attached with the default video MIME type, and its thumbnail is
        // attached as an image.
        if (thumbnailFileUri == null) {
            log.warn("Could not handle video file request, thumbnail file uri is null");
            return;
        }
        Uri uri = data.getData();

        String mimeType = contentResolver.getType(uri);
        // File URIs use their last path segment as the name; content URIs ask the provider for a
        // display name.
        String name = CONTENT_TYPE_FILE.equals(uri.getScheme()) ? uri.getLastPathSegment() : getContentName(uri);
        log.debug("Attaching video file: URI={}, MIME Type={}, name={}", uri, mimeType, name);
        long fileSize = calculateFileSizeFromContentUri(uri);

        if(fileSize == 0) {
            raiseFileEmptyError();
            return;
        }

        MessagingLimits messagingLimits = getMessagingLimits();

        int maxAllowedSize = messagingLimits.getMaxVideoSize();
        log.debug("Content size={}, max allowed size={}", fileSize, maxAllowedSize);

        if (fileSize > maxAllowedSize) {
            raiseFileSizeExceededError(maxAllowedSize);
            return;
        }
        String mimeTypeForVideo = AttachmentType.VIDEO.getDefaultMIME();
        // The stored location is the URI path, not the full URI. The resolver's MIME type is only
        // logged; the default video type is used instead.
        attachment = createAttachment(mimeTypeForVideo, uri.getPath(), name, false, true);
        String mimeTypeForImage = AttachmentType.IMAGE.getDefaultMIME();
        // The thumbnail file is generated from the video before the thumbnail attachment is
        // pointed at its path.
        AttachmentImageUtil.createThumbnailForVideo(uri, thumbnailFileUri);
        String thumbNailName = thumbnailFileUri.getLastPathSegment();
        thumbNail = createAttachment(mimeTypeForImage, thumbnailFileUri.getPath(), thumbNailName, true);
        // The preview is decoded from the thumbnail file just written. clearColorFilter removes
        // any tint left by an earlier icon preview.
        attachmentPreview.setImageBitmap(BitmapFactory.decodeFile(thumbnailFileUri.getPath()));
        hasAttachment = true;
        attachmentPreview.clearColorFilter();
        setAttachmentSize(fileSize);
    }

    private void handleAudioFileRequest(Intent data) {
        handleAudioFileRequest(data.getData());
    }

    private void handleAudioFileRequest(Uri uri) {
        // Unlike video, an empty audio file is detected only after the attachment is created, so
        // it is removed again together with any thumbnail. The preview is a tinted audio icon, not
        // an image.
        String name;
        String uriString;

        uriString = uri.getPath();
        name = getFileNameFromURI(uri);
        long fileSize;

        log.debug("Attaching audio file: URI={} name={}", uri, name);
        fileSize = calculateFileSizeFromContentUri(uri);

        MessagingLimits messagingLimits = getMessagingLimits();

        int maxAllowedSize = messagingLimits.getMaxAudioSize();
        log.debug("Content size={}, max allowed size={}", fileSize, maxAllowedSize);

        // Example: with a 10 MB audio limit, a 12 MB recording is rejected, the toast shows the
        // limit, and nothing is attached.
        if (fileSize > maxAllowedSize) {
            raiseFileSizeExceededError(maxAllowedSize);
            return;
        }

        String mimeType = AttachmentType.AUDIO.getDefaultMIME();
        attachment = createAttachment(mimeType, uriString, name, false, true);
        if (fileSize == 0) {
            raiseToast(R.string.messaging_attachments_processing_error);
            removeAttachmentAndThumbnailFromMessage();
            return;
        }

        hasAttachment = true;

        setAttachmentSize(fileSize);
        if (attachment != null) {
            attachmentButton.setTag(AttachmentType.getAttachmentTypeForMIME(attachment.getMimeType()));
        }
        updateSendButton();
        setupImageForMimeType(AttachmentType.AUDIO);
    }

    private void setupImageForMimeType(AttachmentType mimeType) {
        // Icon previews are reset to no rotation and tinted, whereas image thumbnails clear the
        // tint.
        attachmentPreview.setImageResource(getPreviewImageForAttachmentType(mimeType));
        attachmentPreview.setRotation(0);
        attachmentPreview.setColorFilter(resources.getColor(R.color.mid_orange));
    }

    private void handleMiscFileRequest(Uri uri) {
        // Non-image files are copied into an app-owned output file first. The size is then
        // measured on that copy and checked against the generic attachment limit. A copy that
        // fails or writes nothing gives size 0, which ends in the processing error toast.
        String mimeType = determineMimeType(uri);
        String name = getFileNameFromURI(uri);
        AttachmentType attachmentType;

        log.debug("Attaching generic file: URI={}, MIME Type={}, name={}", uri, mimeType, name);

        attachmentType = AttachmentType.getAttachmentTypeForMIME(mimeType);

        // Images go through the image processing path, which also creates a thumbnail
        if (attachmentType == AttachmentType.IMAGE) {
            handleImageCaptureRequestFromContent(uri, name);
            return;
        }

        setupImageForMimeType(attachmentType);
        long fileSize;
        // The picked file's display name is passed on when the output URI is generated.
        Uri fileUri = messagingAttachmentManager.getOutputMediaFileUri(attachmentType, false, name);
        if (fileUri == null) {
            log.warn("Failed to generate attachment URI, canceling attachment request");
            return;
        }
        log.debug("Attachment path: {}", fileUri.getEncodedPath());
        try {
            InputStream inputStream = contentResolver.openInputStream(uri);
            // A null stream skips the copy, leaving the output file unwritten.
            if (inputStream != null) {
                FileUtil.streamToFile(inputStream, fileUri.getPath());
            }
        } catch (IOException e) {
            log.warn("Saving file IO error {}", e.getMessage());
        }
        fileSize = calculateFileSizeFromContentUri(fileUri);
        log.debug("misc fileSize: {} ", fileSize);
        MessagingLimits messagingLimits = getMessagingLimits();
        int maxAllowedSize = messagingLimits.getMaxGenericAttachmentSize();
        if (fileSize > maxAllowedSize) {
            raiseFileSizeExceededError(maxAllowedSize);
            return;
        }

        attachment = createAttachment(mimeType, fileUri.getPath(), name, false);
        if (fileSize == 0) {
            raiseToast(R.string.messaging_attachments_processing_error);
            removeAttachmentAndThumbnailFromMessage();
            return;
        }
        hasAttachment = true;
        setAttachmentSize(fileSize);
    }

    private String determineMimeType(Uri uri) {
        // Falls back to the MISC default MIME type when the provider reports none.
        String mimeType = contentResolver.getType(uri);
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = AttachmentType.MISC.getDefaultMIME();
        }
        return mimeType;
    }

    @Override
    public void setSelectedEmojiResource(String resource) {
        // Picking an emoji can make an otherwise empty bar sendable, so the send button is
        // recomputed.
        this.selectedEmojiResource = resource;
        updateSendButton();
    }

    @Override
    public boolean isEmojiSelected() {
        return !TextUtils.isEmpty(selectedEmojiResource);
    }

    @Override
    public void sendTextAndAttachment() {
        Conversation conversation = retrieveConversation();
        if (conversation != null) {
            sendTextAndAttachment(conversation);
        }
    }

    private void handleImageCaptureRequestFromContent(Uri contentUri, String displayName) {
        // Reserves an app-owned image file and a thumbnail file, copies the picked content into
        // the first, then runs the same processing as a camera capture. If either URI cannot be
        // generated, the request is dropped.
        attachmentFileUri = messagingAttachmentManager.getOutputMediaFileUri(AttachmentType.IMAGE, false);
        thumbnailFileUri = messagingAttachmentManager.getOutputMediaFileUri(AttachmentType.IMAGE, true);
        if (attachmentFileUri == null || thumbnailFileUri == null) {
            log.warn("Failed to generate attachment or thumbnail URI, canceling attachment request");
            return;
        }

        log.debug("Attachment path={}, Thumbnail path={}", attachmentFileUri.getEncodedPath(), thumbnailFileUri.getEncodedPath());
        try {
            InputStream inputStream = contentResolver.openInputStream(contentUri);
            if (inputStream != null) {
                FileUtil.streamToFile(inputStream, attachmentFileUri.getPath());
            }
        } catch (IOException e) {
            log.warn("Error saving image file: {}", e.getMessage());
        }

        handleImageCaptureRequestFromFile(displayName);
    }

    private void handleImageCaptureRequestFromFile(String displayName) {
        // Creates the image attachment from the captured or copied file, with a MIME type derived
        // from its path, and sets hasAttachment at once. It then starts AttachmentImageProcessor
        // with the size limit and thumbnail bounds; the processor reports back through
        // onImageProcessed, where a zero size drops the attachment.
        int maxAllowedSize;
        MessagingLimits messagingLimits = getMessagingLimits();
        maxAllowedSize = messagingLimits.getMaxImageSize();

        attachment = createAttachment(FileUtil.getMimeType(attachmentFileUri.getPath()), attachmentFileUri.getPath(), displayName, false, true);
        hasAttachment = true;
        attachmentPreview.clearColorFilter();

        new AttachmentImageProcessor(activity,
                attachmentFileUri.getPath(),
                thumbnailFileUri.getPath(),
                maxAllowedSize,
                attachmentPreview,
                MessageSendBarImpl.this,
                THUMBNAIL_MAX_WIDTH,
                THUMBNAIL_MAX_HEIGHT)
                .execute();
    }

    private String getFileNameFromURI(Uri uri) {
        // Same scheme rule as for video: file URIs yield the last path segment; anything else
        // yields the provider's display name or the default name.
        String scheme = uri.getScheme();
        if (CONTENT_TYPE_FILE.equals(scheme)) {
            return uri.getLastPathSegment();
        } else {
            return getContentName(uri);
        }
    }

    private long calculateFileSizeFromContentUri(Uri uri) {
        // When no provider serves the URI, its path is treated as a local file and File.length
        // gives the size, which is 0 for a missing file. Otherwise the file is opened read-only
        // and getStatSize is used. Failures are logged and leave 0. Any opened descriptor and
        // client are released in finally.
        ContentProviderClient contentProviderClient = contentResolver.acquireContentProviderClient(uri);
        ParcelFileDescriptor parcelFileDescriptor = null;
        long fileSize = 0;

        try {
            if (contentProviderClient == null) {
                File file = new File(uri.getPath());
                fileSize = file.length();
            } else {
                parcelFileDescriptor = contentProviderClient.openFile(uri, "r");

                if (parcelFileDescriptor != null) {
                    fileSize = parcelFileDescriptor.getStatSize();
                }
            }
        } catch (RemoteException e) {
            log.warn("RemoteException: {}", e.getMessage());
        } catch (FileNotFoundException e) {
            log.warn("FileNotFoundException: {}", e.getMessage());
        } finally {
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    log.warn("Could not close file descriptor: {}", e.getMessage());
                }
            }
            if (contentProviderClient != null) {
                contentProviderClient.release();
            }
        }

        return fileSize;
    }

    private String getContentName(Uri uri) {
        // Reads OpenableColumns.DISPLAY_NAME from the first row. A null cursor or a missing column
        // yields the default name, and the cursor is closed in finally.
        String defaultName = DEFAULT_ATTACHMENT_FILE_NAME;

        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor == null) {
            return defaultName;
        }

        try {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (columnIndex >= 0) {
                return cursor.getString(columnIndex);
            }
        } finally {
            cursor.close();
        }

        return defaultName;
    }

    private ArrayList<ListOptionsItem> buildAttachmentOptions() {
        // Camera entries appear only on devices with a camera, and the audio entry only with a
        // microphone; the file entry is always present. During an active call, video and audio are
        // listed but disabled, while photo stays enabled. The capacity of 4 equals the most
        // entries this method adds.
        ArrayList<ListOptionsItem> listOptions = new ArrayList<>(4);

        PackageManager packageManager = activity.getPackageManager();
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            listOptions.add(createAttachmentListOptionsItem(R.string.messaging_attachments_take_photo, true));
            listOptions.add(createAttachmentListOptionsItem(R.string.messaging_attachments_take_video, canCaptureAudioOrVideoAttachment()));
        }
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
            listOptions.add(createAttachmentListOptionsItem(R.string.messaging_attachments_take_audio, canCaptureAudioOrVideoAttachment()));
        }
        listOptions.add(createAttachmentListOptionsItem(R.string.messaging_attachments_attach_file, true));

        return listOptions;
    }

    private boolean canCaptureAudioOrVideoAttachment() {
        return !activeVoipCallDetector.isActiveCall();
    }

    private ArrayList<ListOptionsItem> buildRemoveAttachmentOptions() {
        // The remove dialog has a single entry. handleRemoveAttachmentListItemSelected later
        // matches it by its text.
        ArrayList<ListOptionsItem> listOptions = new ArrayList<>(1);
        listOptions.add(createAttachmentListOptionsItem(R.string.messaging_message_send_failed_remove_button, true));
        return listOptions;
    }

    private ListOptionsItem createAttachmentListOptionsItem(int stringId, boolean enabled) {
        // Items are identified only by their displayed text, which doesSelectedItemMatchByName
        // compares against when a selection comes back.
        return new ListOptionsItem(resources.getString(stringId), 0, 0, enabled);
    }

    private void handleAttachmentButtonClicked() {
        // The dialog is kept in attachmentOptionsDialogFragment so call and registration changes
        // can refresh its entries. It is also registered with dialogDismisser.
        attachmentOptionsDialogFragment = ListDialog.newInstance(ListDialogIdentifiers.ATTACHMENT_DIALOG_ID, "", buildAttachmentOptions(), "");
        ViewUtil.showDialogFragment(activity.getSupportFragmentManager(), ATTACHMENT_DIALOG_TAG, attachmentOptionsDialogFragment);
        dialogDismisser.addDialogFragment(attachmentOptionsDialogFragment);
    }

    private void raiseRemoveAttachmentDialog() {
        // Shares the field and tag with the options dialog, so only the dialog shown last is
        // tracked. The attachment's name is passed as the last argument.
        attachmentOptionsDialogFragment = ListDialog.newInstance(ListDialogIdentifiers.REMOVE_ATTACHMENT_DIALOG_ID, "", buildRemoveAttachmentOptions(), attachment.getName());
        ViewUtil.showDialogFragment(activity.getSupportFragmentManager(), ATTACHMENT_DIALOG_TAG, attachmentOptionsDialogFragment);
        dialogDismisser.addDialogFragment(attachmentOptionsDialogFragment);
    }

    /**
     * Shows and updates the remaining length display when the field holds non-blank text
     */
    private void messageLengthDisplayCheck() {

        // Guards against calls before the views are bound, for example after init returned early.
        if (messageEntryField == null || messageLengthDisplay == null) {
            return;
        }

        String text = messageEntryField.getText()
                                       .toString();
        messageLength = getTextMessageLength(text);

        // Blank text leaves the counter's visibility and value as they are; onTextChanged has
        // already run formatTextLength for this edit.
        if (messageLength > 0) {
            messageLengthDisplay.setVisibility(ViewUtil.visibleOrGone(canShowMessageLengthLimit()));
            formatTextLength(text);
        }
    }

    private boolean hasContent() {
        // An emoji alone counts as content, even when the field is empty.
        return hasTextOrAttachment() || isEmojiSelected();
    }

    private boolean hasTextOrAttachment() {
        // Order matters. Whitespace-only text blocks sending even when an attachment exists,
        // non-blank text must fit the limit, and only an empty field falls back to hasAttachment.
        // Example: with a limit of 500, 501 characters give false whatever is attached.
        if (messageWithOnlyWhitespaces(messageEntryField.getText())) {
            return false;
        } else if (messageLength != 0) {
            return messageLength <= maxMessageLength;
        } else {
            return hasAttachment;
        }
    }

    private void handleImageCaptureRequest() {
        // The camera wrote into attachmentFileUri, so its last path segment becomes the display
        // name. Without a saved URI the result is ignored.
        if (attachmentFileUri != null) {
            handleImageCaptureRequestFromFile(attachmentFileUri.getLastPathSegment());
        }
    }

    private boolean hasParticipants() {
        // An unknown conversation counts as one participant, so this check alone passes in that
        // case.
        return getParticipantCount() >= 1;
    }

    private int getParticipantCount() {
        int participantCount = 1;

        Conversation conversation = retrieveConversation();

        if (conversation != null) {
            participantCount = conversation.getParticipants()
                                           .size();
        }

        return participantCount;
    }

    private void clearMessageText() {
        // Null checks let this run before binding. The counter is emptied and hidden until text is
        // typed again.
        if (messageEntryField != null) {
            messageEntryField.setText("");
        }
        if (messageLengthDisplay != null) {
            messageLengthDisplay.setText("");
            messageLengthDisplay.setVisibility(View.GONE);
        }
    }

    private void enableSendButton(boolean enable) {
        if (messageSendButton == null) {
            log.debug("Messaging send button missing");
            return;
        }
        // Clickable state and alpha are set along with enabled, so a disabled button also looks
        // dimmed at 0.4 opacity.
        messageSendButton.setClickable(enable);
        messageSendButton.setEnabled(enable);
        messageSendButton.setAlpha(enable ? 1.0f : 0.4f);
    }

    private void updateAttachmentButtonStatus() {
        if (attachmentButton == null) {
            return;
        }

        Conversation conversation = retrieveConversation();
        // Creates the draft first so canAddAttachmentToMessage can ask it whether attachments are
        // allowed. The button is hidden for conversations that isOneXConversation reports;
        // otherwise it is enabled only when an attachment can be added.
        createMessageIfNeeded(conversation);
        
        if(conversation != null) {
            attachmentButton.setVisibility(ViewUtil.visibleOrGone(!ConversationsKt.isOneXConversation(conversation)));
        }
        ViewUtil.toggleViewEnable(attachmentButton, canAddAttachmentToMessage(conversation));
    }

    private boolean canAddAttachmentToMessage(Conversation conversation) {
        // Requires an active conversation whose provider service is available, remote participants
        // able to take non-text content, and provider limits that allow rich content. In addition,
        // either the draft allows attachments or the conversation has not been sent yet.
        if (conversation == null || ConversationsKt.isOneXConversation(conversation)) {
            return false;
        }

        if (!conversation.isActive() ||
                !messageService.isServiceAvailable(conversation.getProviderType()) ||
                !checkParticipantsModalities(conversation)) {
            return false;
        }

        MessagingLimits providerLimits = getMessagingLimits();
        boolean isRichContentAllowed = providerLimits.isRichContentAllowed();

        boolean canCreateOrEditMessage = (newAmmMessage != null && newAmmMessage.getCreateAttachmentCapability().isAllowed()) ||
                ConversationsKt.isConversationUnsent(conversation);

        return canCreateOrEditMessage && isRichContentAllowed;
    }

    private boolean isAllowedByListener() {
        // No registered listener means no veto.
        return listener == null || listener.canSend();
    }

    private boolean canSendMessage() {
        final Conversation conversation = retrieveConversation();
        return MessagingUtility.canSendMessage(messageService, conversation, newAmmMessage, isEmojiSelected());
     }

    private static boolean checkParticipantsModalities(Conversation conversation) {
        // Only remote active participants are checked; the local user's modalities never block
        // attachments. An empty list passes.
        List<MessagingParticipant> activeParticipants = conversation.getActiveParticipants();
        for (MessagingParticipant participant : activeParticipants) {
            if (!participant.isLocalUser()) {
                if (!isValidForAttachments(participant)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean isValidForAttachments(MessagingParticipant participant) {
        // Example: modalities {TEXT} block attachments, while {TEXT, AUDIO} or {AUDIO} allow them.
        // Null modalities block them; an empty set allows them because its size is not 1.
        Set<Modality> modalities =  participant.getModalities();
        if (modalities != null) {
            return (modalities.size() != 1 || !modalities.contains(Modality.TEXT));
        }
        return false;
    }

    private void setAttachmentSize(long fileSize) {
        // A zero size or a missing attachment rolls back both attachment and thumbnail and shows
        // the processing error. Otherwise Formatter.formatFileSize renders the size for the
        // current locale and the info row becomes visible.
        if (fileSize == 0 || attachment == null) {
            raiseToast(R.string.messaging_attachments_processing_error);
            removeAttachmentAndThumbnailFromMessage();
            return;
        }
        if (messagingUploadAttachmentSize == null) {
            log.debug("Messaging upload attachment size view missing");
        } else {
            String attachmentSizeString = Formatter.formatFileSize(activity, fileSize);
            messagingUploadAttachmentSize.setText(attachmentSizeString);
            attachmentInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clearData() {
        // With an emoji selected, text and attachment are left in place for the follow-up text
        // send. The attachment is also kept while pendingAttachment is set.
        if (!isEmojiSelected()) {
            clearMessageText();
            if (!pendingAttachment) {
                clearAttachment();
            }
        }
    }

    private void clearAttachment() {
        // Resets only local state and the size display. It does not touch newAmmMessage;
        // removeAttachmentAndThumbnailFromMessage handles that.
        attachmentFileUri = null;
        thumbnailFileUri = null;

        attachment = null;
        thumbNail = null;
        hasAttachment = false;

        messagingUploadAttachmentSize.setText("");

        attachmentInfo.setVisibility(View.GONE);
        updateSendButton();
    }

    private void removeAttachmentAndThumbnailFromMessage() {
        log.debug("Clearing last recorded attachment");
        // Both objects are detached from the draft before the local references are cleared, so the
        // message keeps no attachment that the bar no longer tracks.
        if(newAmmMessage != null) {
            MessagingUtility.removeAttachmentFromMessage(attachment, newAmmMessage);
            MessagingUtility.removeAttachmentFromMessage(thumbNail, newAmmMessage);
        }
        clearAttachment();
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // Updating UI
    //////////////////////////////////////////////////////////////////////////////////////
    private void updateMessageEntryField() {
        // The field stays editable only while the conversation exists and is active.
        if (messageEntryField == null) {
            return;
        }
        Conversation conversation = retrieveConversation();
        if (conversation != null && conversation.isActive()) {
            ViewUtil.enableView(messageEntryField);
        } else {
            ViewUtil.disableView(messageEntryField);
        }
    }

    private void handleAttachmentListItemSelected(String listItemText) {
        // Matches the selection by comparing item text with the localized option strings, so each
        // option's text must differ from the others.
        log.info("User pressed attachment list item {}", listItemText);
        if (doesSelectedItemMatchByName(listItemText, R.string.messaging_attachments_take_photo)) {
            startTakingPhotoForAttachment();
        } else if (doesSelectedItemMatchByName(listItemText, R.string.messaging_attachments_take_video)) {
            startCapturingVideoForAttachment();
        } else if (doesSelectedItemMatchByName(listItemText, R.string.messaging_attachments_take_audio)) {
            startCapturingAudioForAttachment();
        } else if (doesSelectedItemMatchByName(listItemText, R.string.messaging_attachments_attach_file)) {
            startSelectingFileForAttachment();
        } else {
            log.error("Unsupported attachment list option \"{}\"", listItemText);
        }
    }

    private void handleRemoveAttachmentListItemSelected(String listItemText) {
        log.info("User pressed attachment list item {}", listItemText);
        if (doesSelectedItemMatchByName(listItemText, R.string.messaging_message_send_failed_remove_button)) {
            removeAttachmentAndThumbnailFromMessage();
        } else {
            log.error("Unsupported attachment list option \"{}\"", listItemText);
        }
    }

    private boolean doesSelectedItemMatchByName(String listItemText, int nameResId) {
        // Calls equals on the item text, so a null item text throws NullPointerException.
        return listItemText.equals(resources.getString(nameResId));
    }

    private void startTakingPhotoForAttachment() {
        // Reserves output files under the conversation's id and exposes the photo file through the
        // app's FileProvider authority. A camera app is asked to write there, and its result
        // returns under the image request code.
        if (!generateNewContentUri(AttachmentType.IMAGE, false)) {
            return;
        }

        Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileprovider", new File(attachmentFileUri.getPath()));
        // setFlags replaces the whole flag set, so after the chain only read permission remains;
        // the following addFlags adds write permission back, leaving both grants.
        Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentCapture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // Needs an app that handles the intent and the CAMERA permission, then free space above
        // the maximum image size.
        launchSendCameraAttachmentIntent(intentCapture, IntentConstants.MESSAGING_ATTACHMENT_IMAGE_CAPTURE_REQUEST, getMessagingLimits().getMaxImageSize());

        messagingAnalytics.analyticsInlineMediaCaptureEvent(AttachmentType.IMAGE,
                AnalyticsMessagingUtil.CameraFacing.UNKNOWN_CAMERA);
    }

    private MessagingLimits getMessagingLimits(){
        // Limits are looked up for the conversation's provider on every call, unlike the text
        // limits read once in init.
        Conversation conversation = retrieveConversation();
        MessagingProviderType messagingProviderType = ConversationsKt.getMessagingProviderType(conversation);
        return multimediaMessagingManager.getMessagingLimitsForProvider(messagingProviderType);
    }

    private void startCapturingVideoForAttachment() {
        // VideoCaptureActivity records the video and receives the conversation id. Its result
        // returns under the video request code, and handleVideoFileRequest writes the thumbnail
        // into the reserved thumbnailFileUri.
        if (!generateNewContentUri(AttachmentType.VIDEO, false)) {
            return;
        }
        Intent intentActivity = new Intent(activity, VideoCaptureActivity.class)
                .putExtra("conversationId", getConversationId());
        launchSendCameraAttachmentIntent(intentActivity, IntentConstants.MESSAGING_ATTACHMENT_VIDEO_CAPTURE_REQUEST, getMessagingLimits().getMaxVideoSize());
    }

    private void startCapturingAudioForAttachment() {
        // Audio is recorded in an in-app dialog instead of an external activity, and its result
        // arrives as an AudioCaptureDialogEvent. Free space must exceed the maximum audio size.
        long maxAudioSize = getMessagingLimits().getMaxAudioSize();

        if (!doesApplicationHaveEnoughFreeSpace(maxAudioSize)) {
            raiseToast(R.string.messaging_attachments_no_free_space);
        } else {
            AudioCaptureDialog dialogFragment = AudioCaptureDialog.newInstance(getConversationId());
            ViewUtil.showDialogFragment(activity.getSupportFragmentManager(), AUDIO_CAPTURE_DIALOG_TAG, dialogFragment);
            dialogDismisser.addDialogFragment(dialogFragment);
        }
    }

    private void startSelectingFileForAttachment() {

        // Opens the system document picker for any MIME type. The chosen file returns under the
        // misc request code, and handleMiscFileRequest copies it into app storage.
        Intent attachIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        launchSendAttachmentIntent(attachIntent, IntentConstants.MESSAGING_ATTACHMENT_MISC_REQUEST, getMessagingLimits().getMaxGenericAttachmentSize());
    }

    private void launchSendCameraAttachmentIntent(Intent intent, int requestCode, long maxFileSize) {
        // Camera-based captures fail with a toast when no app handles the intent or the CAMERA
        // permission is missing.
        if (!IntentsKt.canHandleIntent(intent, activity.getPackageManager()) || PermissionsUtil.lacksPermissions(activity, Manifest.permission.CAMERA)) {
            raiseToast(R.string.messaging_attachments_video_aquire_camera_error);
        } else {
            launchSendAttachmentIntent(intent, requestCode, maxFileSize);
        }
    }

    private void launchSendAttachmentIntent(Intent intent, int requestCode, long maxFileSize) {
        // The listener is asked to launch the intent with its request code; without a listener the
        // request is only logged.
        if (!doesApplicationHaveEnoughFreeSpace(maxFileSize)) {
            raiseToast(R.string.messaging_attachments_no_free_space);
        } else {
            if(listener == null) {
                log.warn("Attachment option listener is null");
            } else {
                listener.sendAttachmentIntent(intent, requestCode);
            }
        }
    }

    private boolean generateNewContentUri(AttachmentType attachmentType, boolean usePublicDirectory) {
        // Both URIs are overwritten even when generation fails, leaving at least one of them null.
        // Callers here pass false, which places the files under the conversation's id.
        if (usePublicDirectory) {
            attachmentFileUri = messagingAttachmentManager.getOutputMediaFileUri(attachmentType, false);
            thumbnailFileUri = messagingAttachmentManager.getOutputMediaFileUri(attachmentType, true);
        } else {
            attachmentFileUri = messagingAttachmentManager.getOutputMediaFileUri(attachmentType, getConversationId(), false);
            thumbnailFileUri = messagingAttachmentManager.getOutputMediaFileUri(attachmentType, getConversationId(), true);
        }

        if (attachmentFileUri == null || thumbnailFileUri == null) {
            log.warn("Could not generate attachment or thumbnail URI, canceling attachment request. Attachment URI: {} thumbnail URI: {}", attachmentFileUri, thumbnailFileUri);
            return false;
        }

        log.debug("Attachment path={}, Thumbnail path={}", attachmentFileUri.getEncodedPath(), thumbnailFileUri.getEncodedPath());
        return true;
    }

    private boolean doesApplicationHaveEnoughFreeSpace(long requiredBytes) {
        long amountOfFreeBytes = messagingAttachmentManager.getApplicationDirectoryAvailableSpaceInBytes();

        // Free space must be strictly greater than the required size. Example: a 10 MB maximum
        // with exactly 10 MB free is rejected.
        if (requiredBytes >= amountOfFreeBytes) {
            log.debug("Not enough free space to capture content. Free space: {}", amountOfFreeBytes);
            return false;
        }

        return true;
    }

    private boolean isAttachmentOptionDialogVisible() {
        // Only a dialog shown right now counts; a dismissed dialog still held in the field is
        // ignored.
        return attachmentOptionsDialogFragment != null && attachmentOptionsDialogFragment.isVisible();
    }

    private void refreshAttachmentOptionDialogIfVisible() {
        if (isAttachmentOptionDialogVisible()) {
            attachmentOptionsDialogFragment.refresh(buildAttachmentOptions());
        }
    }

    private void raiseFileSizeExceededError(int maxAttachmentSize) {
        // The limit is formatted for display and inserted into the localized message with
        // String.format.
        ViewUtil.raiseToastBelowActionBar(activity, String.format(resources.getString(R.string.messaging_attachments_server_file_size_exceeded_error), Formatter.formatFileSize(activity, maxAttachmentSize)),
                                          Toast.LENGTH_SHORT);
    }

    private void raiseFileEmptyError() {
        ViewUtil.raiseToastBelowActionBar(activity, resources.getString(R.string.messaging_attachments_server_file_empty_error), Toast.LENGTH_SHORT);
    }

    private void raiseToast(int stringId) {
        ViewUtil.raiseToastBelowActionBar(activity, stringId, Toast.LENGTH_SHORT);
    }

    /**
     * Created together with the instance; init attaches it to the field.
     */
    private final TextWatcher messageInputFieldWatcher = new MessageInputFieldTextWatcher();

    /**
     * On each edit, onTextChanged refreshes the counter first. afterTextChanged then recolours the
     * overflow, updates the counter's visibility, pushes non-blank text into the draft, which also
     * reports typing, and recomputes the send button.
     */
    private class MessageInputFieldTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean textContainsNonBlankChars = !StringUtil.isBlank(s.toString());
            // Old spans are removed first so the red span covers exactly the text past the limit.
            // Example: with a limit of 500 and 520 characters, indices 500 to 519 turn red; at
            // exactly 500 characters the span is empty.
            removeForegroundColorSpans(s);
            if (textContainsNonBlankChars && s.length() >= maxMessageLength) {
                s.setSpan(new ForegroundColorSpan(resources.getColor(R.color.red)), maxMessageLength,
                          s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            messageLengthDisplayCheck();

            // Blank edits, including clearing the field, leave the draft's body unchanged.
            if(textContainsNonBlankChars) {
                Conversation conversation = retrieveConversation();

                if (conversation != null){
                    String messageText = MessagingUtility.getMessagingMessageTextBasedOnHtmlCapability(multimediaMessagingManager,
                            s, conversation, false);

                    setBodyAndReportTyping(conversation, messageText, new MessagingCompletionHandler() {
                        @Override
                        public void onSuccess() {
                            log.debug("Message body set successfully");
                        }

                        @Override
                        public void onError(MessagingException messagingException) {
                            log.warn("Setting message body failed: {}", messagingException.getMessage());
                        }
                    });
                } else {
                    log.warn("afterTextChanged - Conversation is null");
                }
            }

            updateSendButton();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            formatTextLength(s);
        }


    }

    /**
     * Removes every ForegroundColorSpan in the whole text, including spans this watcher did not
     * add.
     */
    private static void removeForegroundColorSpans(Editable input) {
        ForegroundColorSpan[] colorSpans = input.getSpans(0, input.length(), ForegroundColorSpan.class);
        for (ForegroundColorSpan colorSpan : colorSpans) {
            input.removeSpan(colorSpan);
        }
    }

    /**
     * A collection change may add or remove this conversation, so all views are recomputed.
     */
    private final ConversationCollectionChangedListener conversationsCollectionChangedListener = new ConversationCollectionChangedListener() {
        @Override
        public void onCollectionChanged() {
            updateViews();
        }
    };

    @DrawableRes
    private static int getPreviewImageForAttachmentType(AttachmentType mimeType) {
        switch (mimeType) {
            case IMAGE:
                return R.drawable.ic_messages_details_attachment_type_photo;
            case AUDIO:
                return R.drawable.ic_messages_details_attachment_type_audio;
            case VIDEO:
                return R.drawable.ic_messages_details_attachment_type_video;
            case MISC:
                return R.drawable.ic_messages_details_attachment_generic;
            default:
                throw new AssertionError("Unexpected AttachmentType " + mimeType);
        }
    }

    private static Uri getContentUriFromIntent(Intent data) {
        // Falls back to EXTRA_STREAM when the intent carries no data URI, and returns null when
        // neither is set.
        Uri result = data.getData();

        if (result == null) {
            result = (Uri) data.getParcelableExtra(Intent.EXTRA_STREAM);
        }

        return result;
    }

    /**
     * Blank text counts as zero, so whitespace never uses up the limit. Otherwise this is the
     * UTF-16 char count, so a surrogate pair counts as two.
     */
    private int getTextMessageLength(CharSequence text) {
        return StringUtil.isBlank(text.toString()) ? 0 : text.length();
    }

    /**
     * True only for non-empty text made entirely of blanks. An empty field returns false, so
     * hasTextOrAttachment can fall through to the attachment check.
     */
    private boolean messageWithOnlyWhitespaces(CharSequence text) {
        return !TextUtils.isEmpty(text)
                && StringUtil.isBlank(text.toString());
    }


    /**
     * Ignores success and logs failures with the given format, whose single placeholder receives
     * the exception.
     */
    private final class ErrorLoggingMessagingCompletionHandler implements MessagingCompletionHandler {
        private final String logFormat;

        private ErrorLoggingMessagingCompletionHandler(String logFormat) {
            this.logFormat = logFormat;
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(MessagingException messagingException) {
            log.warn(logFormat, messagingException);
        }
    }
}
