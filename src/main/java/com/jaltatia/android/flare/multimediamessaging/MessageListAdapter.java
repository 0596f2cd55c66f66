/*
 * Feeds a message list with the rows of one conversation, chosen by setConversation.
 * invalidateMessageItems rebuilds the rows from conversationManager: START messages are dropped,
 * and coalesced messages join the row before them. getView builds or reuses a row view through
 * MessageViewHolder, marks messages as read, and fills in the text with search highlighting and
 * links, the sender, avatar, presence, send status and attachment views. Tapping an attachment
 * either opens it through a FileProvider intent, starts a download, or asks the fragment for a
 * no-network dialog. Attachment listeners, Glide loads and presence updates call
 * notifyDataSetChanged on the UI thread, and the host must forward onPause and onResume.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAttachmentsTracking;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentType;
import com.jaltatia.android.flare.multimediamessaging.attachment.BaseAttachmentListener;
import com.jaltatia.android.flare.multimediamessaging.attachment.MessagingCapabilityProxy;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.flare.presence.PresenceUtil;
import com.jaltatia.android.flare.util.CommunicatorTelURLSpan;
import com.jaltatia.android.flare.util.DateUtil;
import com.jaltatia.android.flare.util.FileUtil;
import com.jaltatia.android.flare.util.NetworkStatusProvider;
import com.jaltatia.android.flare.util.TextViewUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.flare.util.UriUtil;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.Attachment;
import com.jaltatia.clientservices.messaging.AttachmentListener;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.enums.AttachmentStatus;
import com.jaltatia.clientservices.messaging.enums.MessageType;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceState;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.inject.Inject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import roboguice.RoboGuice;

/**
 * The Message List adapter which is used to display the messages in the {@link MessageListFragment}.
 *
 */
public class MessageListAdapter extends BaseAdapter {

    /**
     * Placeholder drawable passed to contactsImageStore, which uses it when the sender has no
     * matched contact image.
     */
    private static final int GENERIC_AVATAR_IMAGE_ID = R.drawable.ic_common_avatar_48;

    /**
     * Fraction of the smaller screen side used as the largest thumbnail size on a single-pane
     * layout. For example, a 1080x1920 display gives 1080 * 0.5 = 540 pixels.
     */
    private static final float SCALE_FACTOR = 0.5F;
    /**
     * Used instead of SCALE_FACTOR when the twoPane resource flag is true, so the same 1080-pixel
     * side gives 1080 * 0.3 = 324 pixels.
     */
    private static final float SCALE_FACTOR_TABLET = 0.3F;

    /* Acceptable characters are 0-9, a leading + and -, 7 to 15 characters in total. */
    private static final Pattern PHONE_PATTERN = Pattern.compile("[0-9\\+][0-9\\-]{6,14}");

    /**
     * Applied to the trimmed highlight text, so "  hello   world " becomes ["hello", "world"].
     * Trimming first stops a leading space from producing an empty first token.
     */
    private static final Pattern SEARCH_STRING_SPLIT_PATTERN = Pattern.compile("\\s+");  // Split on white spaces

    private final Logger log = LoggerFactory.getLogger(MessageListAdapter.class);
    private final MessageListFragment messageListFragment;
    private final Typeface italicFont;

    /**
     * Id of the conversation shown. It stays null until setConversation finds a matching
     * conversation, and every retrieveConversation call looks it up again.
     */
    private String conversationId;
    /**
     * Search words to highlight in message bodies. Null or empty turns highlighting off in
     * getView.
     */
    private String highlightText;

    /**
     * Read once from the twoPane boolean resource in the constructor. It only chooses the
     * thumbnail scale factor.
     */
    private boolean twoPane;

    @Inject private LayoutInflater inflater;
    @Inject private MultimediaMessagingManager multimediaMessagingManager;
    @Inject private MessagingAttachmentManager messagingAttachmentManager;
    @Inject private MessageTextColor messageTextColor;
    @Inject private BuddyPresenceTracker buddyPresenceTracker;
    @Inject private CallLogFormatter callLogFormatter;
    @Inject private ParticipantContactMatcher contactMatcher;
    @Inject private QuickSearchContactsCache quickSearchContactsCache;
    @Inject private ContactsImageStore contactsImageStore;
    @Inject private MessagingCapabilityProxy messagingCapabilityProxy;
    @Inject private ContactFormatter contactFormatter;
    @Inject private NetworkStatusProvider networkStatusProvider;
    @Inject private AnalyticsMessagingAttachmentsTracking messagingAnalytics;
    @Inject private ConversationManager conversationManager;
    @Inject private MessagingNotificationManager messagingNotificationManager;
    @Inject private MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier;

    /**
     * One entry per list row, in the order the conversation manager returns messages.
     * getOldestItem reads index 0 and getNewestItem reads the last index. The list instance is
     * never replaced, only cleared and refilled.
     */
    @NonNull private final List<ConversationMessageItem> messageItems = new ArrayList<>();

    // Set up a generic onClick handler for use with message attachments
    private final View.OnClickListener messageAttachmentHandler = new View.OnClickListener() {
        // A single listener shared by every attachment container. The row's Message travels in the
        // view tag set in generateAttachmentViews.
        @Override
        public void onClick(@NonNull View v) {
            MessageListAdapter.this.handleAttachmentItemClick(v);
        }
    };

    /**
     * Instantiates a new instance of {@link MessageListAdapter}
     *
     * @param messageListFragment The {@link MessageListFragment}
     */
    public MessageListAdapter(@NonNull MessageListFragment messageListFragment) {
        // getContext and getResources go through the fragment, so the fragment must already have a
        // context when the adapter is built.
        this.messageListFragment = messageListFragment;
        this.twoPane = getContext().getResources().getBoolean(R.bool.twoPane);
        // Fills the @Inject fields. No line before this one reads them, and every later method
        // depends on them being set.
        RoboGuice.injectMembers(getContext(), this);
        //italic font for status messages
        this.italicFont = TextViewUtil.createTypefaceFromAsset(getResources(), R.string.system_italic_typeface);
    }

    /**
     * Generate a list of ConversationMessageItem from the list of Message provided.
     * Coalesced messages are added to the previous item, every other message starts a new item.
     *
     * @param messages list of Message objects representing communicator messages
     * @return messages list of new ConversationMessageItem

     */
    @NonNull
    private List<ConversationMessageItem> createListOfMessages(@NonNull final Collection<Message> messages) {

        // Create a new array with the same size as 'messages' size to prevent from having to resize the list
        List<ConversationMessageItem> resultList = new ArrayList<>(messages.size());

        // Carried across loop iterations so that a coalesced message can join the row built for an
        // earlier message.
        ConversationMessageItem lastItem = null;

        for (Message message : messages) {

            // Only the nullness of the conversation is used. With no conversation, coalescing is
            // off and every visible message gets its own row.
            Conversation conversation = retrieveConversation();

            // A skipped START message leaves lastItem as it was. For example, messages A (plain),
            // B (coalesced), START, D (coalesced), E (plain) give two rows: [A, B, D] and [E].
            if (shouldBeHidden(message)) {
                continue;
            }
            
            if (conversation != null && message.isCoalesced()) {
                // A coalesced message with no earlier visible message still gets a fresh row of
                // its own.
                if (lastItem == null) {
                    lastItem = new ConversationMessageItem();
                    resultList.add(lastItem);
                }
                lastItem.addMessage(message);
            } else {
                // Any message that is not coalesced, or any message when the conversation is
                // missing, starts a new row and becomes the target for the coalesced messages
                // after it.
                lastItem = new ConversationMessageItem();
                resultList.add(lastItem);
                lastItem.addMessage(message);
            }
        }

        return resultList;
    }

    /**
     * START messages never reach a row, so they never count in getCount or the index lookups.
     */
    private static boolean shouldBeHidden(@NonNull Message message) {
        return message.getType() == MessageType.START;
    }

    /**
     * Reached through messageAttachmentHandler. The Message comes from the view tag. The click is
     * dropped when that tag is null, when the conversation can't be found, or when
     * MessagingUtility.isPrivate reports the message as private.
     */
    private void handleAttachmentItemClick(@NonNull View view) {

        Message messageWithAttachment = (Message) view.getTag();

        if (messageWithAttachment == null) {
            log.debug("Attempted to process null message");
            return;
        }

        Conversation conversation = retrieveConversation();
        if (conversation == null) {
            return;
        }

        if (!MessagingUtility.isPrivate(conversation, messageWithAttachment)) {
            processAttachmentClick(messageWithAttachment);
        }
    }

    /**
     * Picks the message's main attachment through MessagingUtility before the open/download logic.
     * It is protected, so a subclass can replace the click behaviour for a whole message.
     */
    protected void processAttachmentClick(@NonNull Message messageWithAttachment) {
        Attachment attachment = MessagingUtility.getMainAttachment(messageWithAttachment);

        if (attachment == null) {
            log.warn("Provided attachment object was null, ignoring request to open");
            return;
        }

        processAttachmentClick(messageWithAttachment, attachment);
    }

    /**
     * Three outcomes. If the consume capability is allowed, the file is opened in another app.
     * Otherwise, with a network, a download starts. Otherwise the fragment shows the no-network
     * dialog for the message.
     */
    private void processAttachmentClick(@NonNull Message messageWithAttachment, @NonNull Attachment attachment) {
        AttachmentType attachmentType = AttachmentType.getAttachmentTypeForMIME(attachment.getMimeType());

        if (attachment.getConsumeCapability().isAllowed()) {
            AttachmentStatus status = attachment.getStatus();

            // Added before consume() so that the status change that follows consuming redraws the
            // row. The listener removes itself on its first callback, so it fires only once.
            if (status == AttachmentStatus.READY_TO_CONSUME) {
                AttachmentListener attachmentListener = new BaseAttachmentListener() {
                    @Override
                    public void onAttachmentStatusChanged(Attachment attachment,
                                                          AttachmentStatus attachmentStatus) {
                        attachment.removeListener(this);
                        // The status callback may not come on the main thread, and
                        // updateAttachments asserts that it does, so the refresh is posted through
                        // the activity.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateAttachments();
                            }
                        });
                    }
                };
                attachment.addListener(attachmentListener);
            }
            // consume() returns a URI string. Its path becomes a File, and FileProvider turns that
            // File into a content URI under the authority package name + ".fileprovider". That
            // authority must match the provider declared for the app, and FileProvider rejects
            // files outside its configured paths.
            String externalUriString = attachment.consume();
            Uri externalUri = Uri.parse(externalUriString);
            log.debug("Attempting to launch an intent to open attachment uri {}", externalUri);
            Context context = getContext();
            Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", new File(externalUri.getPath()));
            // Logged before the launch attempt, so it is counted even if no app can open the file.
            messagingAnalytics.analyticsMessagingOpenAttachmentEvent(attachmentType);
            // Try to open the attachment up in an external app
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // Misc files will open up the system intent chooser for the URI so let's map to a MIME for a better dialog
            if (attachmentType == AttachmentType.MISC) {
                // MISC attachments get their type from buildIntentForViewingMiscAttachment. Every
                // other type uses the attachment's own MIME type.
                buildIntentForViewingMiscAttachment(intent, contentUri);
            } else {
                intent.setDataAndType(contentUri, attachment.getMimeType());
            }

            // Lets the receiving app read the FileProvider URI. The flag stays on the intent for
            // the fallback launch as well.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // First attempt through MainActivity. If no activity handles the intent, the retry
                // uses the raw external URI and the type from getExtensionForContentURI, launched
                // from the fragment's activity. Any RuntimeException there ends in a toast.
                MainActivity.getInstance().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                log.warn("No handler for this file type: {}", e.getMessage());
                intent.setDataAndType(externalUri, getExtensionForContentURI(externalUri));
                try {
                    messageListFragment.getActivity().startActivity(intent);
                } catch (RuntimeException exception) {
                    ViewUtil.raiseToastBelowActionBar(messageListFragment.getActivity(),
                            R.string.messaging_no_attachment_handler, 0, 0, 0);
                    log.warn("Error occurred trying to open the attachment: {}",
                            exception.getMessage());
                }
            }
            // Runs after the launch attempts whatever their outcome. Only incoming messages whose
            // mark-as-read capability is allowed are marked.
            if (!messageWithAttachment.isFromMe() && messageWithAttachment.getMarkAsReadCapability().isAllowed()) {
                messageWithAttachment.markAsRead();
            }
        } else if (networkStatusProvider.isConnected()) {
            log.info("Starting download");
            // The download-start event records the attachment type and the current network type.
            messagingAnalytics.analyticsMessagingDownloadAttachmentStartedEvent(attachmentType, networkStatusProvider.getCurrentNetworkTypeBasedOnConnectivity());
            downloadAttachment(attachment);
        } else {
            // Not consumable and offline: the fragment decides what to offer for this message.
            attachmentOptionDialog(messageWithAttachment);
        }
    }

    /**
     * Unlike the listener in processAttachmentClick, this one stays registered for every status
     * change during the download. Intermediate states such as DOWNLOADING therefore redraw the
     * row. Both completion callbacks remove it.
     */
    private void downloadAttachment(@NonNull final Attachment attachment) {

        AttachmentListener attachmentListener = new BaseAttachmentListener() {
            @Override
            public void onAttachmentStatusChanged(Attachment attachment,
                                                  AttachmentStatus attachmentStatus) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateAttachments();
                    }
                });
            }
        };
        attachment.addListener(attachmentListener);

        // The conversation id is passed with the download, so it is whatever conversation is shown
        // when the download starts.
        messagingAttachmentManager.download(attachment, conversationId, new MessagingCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Attachment downloading succeeded");
                // On success the attachment type is worked out again from its MIME type and logged
                // with the network type and the attachment size.
                AttachmentType attachmentType = AttachmentType.getAttachmentTypeForMIME(attachment.getMimeType());
                messagingAnalytics.analyticsMessagingDownloadAttachmentCompleteEvent(attachmentType, networkStatusProvider.getCurrentNetworkTypeBasedOnConnectivity(), attachment.getSize());
                attachment.removeListener(attachmentListener);
            }

            @Override
            public void onError(@NonNull MessagingException error) {
                log.debug("Attachment downloading failed with error: {}", error.getError());
                attachment.removeListener(attachmentListener);
            }
        });
    }

    private void attachmentOptionDialog(@NonNull Message messageWithAttachment) {
        if (this.messageListFragment != null) {
            messageListFragment.displayNoNetworkAttachmentClickedDialog(messageWithAttachment);
        }
    }

    //The external application needs the MIME type of the file, which for a content URI
    //is derived from the display name of the file.
    private String getExtensionForContentURI(Uri externalUri) {

        // Wildcard MIME type returned unchanged when the URI is null, is not a content URI, the
        // query gives no cursor, there is no display-name column, or the display name is null.
        String fileExtension = "*/*";

        if (externalUri != null && UriUtil.isContentURI(externalUri)) {

            ContentResolver contentResolver = getContext().getContentResolver();
            Cursor cursor = contentResolver.query(externalUri, null, null, null, null);

            if (cursor != null) {
                try {
                    // Only the first row of the query result is read.
                    cursor.moveToFirst();
                    int fileNameColumnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (fileNameColumnIndex >= 0) {
                        String fileName = cursor.getString(fileNameColumnIndex);
                         if (fileName == null) {
                            // The early return still runs the finally block, so the cursor is
                            // closed on this path too.
                            return fileExtension;
                        }
                        // The file's display name is handed to FileUtil.getMimeType, and that
                        // result replaces the wildcard.
                        fileExtension = FileUtil.getMimeType(fileName);
                    }
                } finally {
                    // Closing in finally releases the cursor on every path, including exceptions
                    // thrown while reading columns.
                    cursor.close();
                }
            }
        }

        return fileExtension;
    }

    /**
     * Modifies the provided intent for viewing attachments that are considered 'misc' depending
     * on whether the attachment URI we were provided is a content URI or not.
     *
     * @param openMediaIntent - intent to modify for viewing misc attachment. cannot be {@code null}
     * @param attachmentUri   - attachment file URI to build the intent for. cannot be {@code null}
     */
    private void buildIntentForViewingMiscAttachment(@NonNull Intent openMediaIntent, @NonNull Uri attachmentUri) {
        // Content URIs don't map to MIME types so just allow the system chooser to open it
        if (UriUtil.isContentURI(attachmentUri)) {
            // With no type set, the system picks candidate apps from the URI alone.
            openMediaIntent.setData(attachmentUri);
        } else {
            // For file URIs, let's try to map to a MIME and pass it along on the intent
            String mimeTypeFromExtension = FileUtil.getMimeType(attachmentUri.getPath());
            log.debug("Using MIME type {} on path {}", mimeTypeFromExtension, attachmentUri.getPath());
            // The MIME type is worked out from the path's extension by FileUtil and logged beside
            // the path before being set.
            openMediaIntent.setDataAndType(attachmentUri, mimeTypeFromExtension);
        }
    }

    /**
     * Sets the {@link Conversation} object that this adapter is to present. This will update the underlying
     * view list adapter with the new set of {@link Message} objects.
     *
     * @param initialConversationId The conversation ID to use for populating this list of messages.
     */
    public void setConversation(@NonNull String initialConversationId) {

        // An id the manager does not know leaves the adapter exactly as it was: same id, same
        // rows, same presence listeners.
        Conversation newConversation = multimediaMessagingManager.getConversationWithId(initialConversationId);

        if (newConversation != null) { //If the conversation exists in MessagingManager's copy
            // Objects.equals copes with the null id before the first successful call, so that call
            // always counts as a change. Setting the same id again does not rebuild the rows; call
            // invalidateMessageItems for that.
            boolean conversationChanged = !Objects.equals(conversationId, newConversation.getId());

            //Keep the id of the conversation
            conversationId = initialConversationId;

            if (conversationChanged) { //We are switching conversations, so reset some state
                // Rebuilds the rows from the new id, which is why conversationId is assigned
                // first. Clearing the presence tracker drops the listeners registered for the
                // previous conversation's contacts.
                invalidateMessageItems();
                buddyPresenceTracker.clear();
            }
        } else {
            log.debug("No conversation available to message list, reverting to previous copy.");
        }
    }

    /**
     * Presence is drawn only when the contact has presence data whose phone state is neither
     * UNKNOWN nor UNSPECIFIED. Otherwise setupContactAvatarAndPresence subscribes for updates.
     */
    private static boolean shouldDisplayPresence(@NonNull Contact conversationContact) {
        return conversationContact.getPresence() != null && !isPresenceUnknownOrUnspecified(conversationContact.getPresence().getPhoneState());
    }

    private static boolean isPresenceUnknownOrUnspecified(PresenceState phoneState) {
        return phoneState == PresenceState.UNKNOWN || phoneState == PresenceState.UNSPECIFIED;
    }

    @Nullable
    private Conversation retrieveConversation() {
        // Looked up afresh on each call instead of cached, so a conversation that closes or goes
        // away shows up on the next bind or click.
        return multimediaMessagingManager.getConversationWithId(conversationId);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Every row counts as enabled, whatever its type.
        return true;
    }

    /**
     * Obtains the oldest {@link Message} within the message list. This can be optionally used
     * to identify the time stamp for older messages that may need to be retrieved.
     * @return The oldest item, or {@code null} if there is no oldest item.
     */
    @Nullable
    public Message getOldestItem() {
        if (messageItems.isEmpty()) {
            return null;
        } else {
            // The first message of the first row, which is the oldest as long as the manager
            // returns messages oldest first.
            return messageItems.get(0).getFirstMessage();
        }
    }

    /**
     * Obtains the newest {@link Message} within the message list. This can be used to determine
     * if a new incoming message is newer and should be displayed.
     * @return The newest item, or {@code null} if there is no newest item.
     */
    @Nullable
    public Message getNewestItem() {
        if (messageItems.isEmpty()) {
            return null;
        } else {
            // The last message of the last row, so coalesced messages count too.
            return messageItems.get(messageItems.size() - 1).getLastMessage();
        }
    }

    /**
     * Returns the underlying adapter item index that has the provided messageId inside of it. An item can contain multiple messages.
     *
     * @param someMessageId the message id we are looking for. This is not the item ID but the ID of the message you want to look for.
     * @return the index of the item within the adapter contains this message, or -1 if an item cannot be found that contains this message.
     */
    public int getMessageIndex(@NonNull String someMessageId) {
        // Linear scan that returns the first row holding the id. indexOf then scans again to turn
        // that row into its position.
        for (ConversationMessageItem messageItem : messageItems) {
            if (messageItem.containsMessageWithId(someMessageId)) {
                return messageItems.indexOf(messageItem);
            }
        }

        return -1;
    }

    @Override
    public int getCount() {
        // Counts rows, not messages: coalesced messages share a row and START messages are left
        // out.
        return messageItems.size();
    }

    @Override
    public ConversationMessageItem getItem(int position) {
        return messageItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the ordinal of MessageViewHolder.MessageType, STATUS or NORMAL, from
        // getMessageViewType.
        return this.getMessageViewType(position).ordinal();
    }

    @NonNull
    private MessageViewHolder.MessageType getMessageViewType(int position) {
        // A row counts as STATUS when its ConversationMessageItem says so. Every other row is
        // NORMAL.
        if (getItem(position).isStatusItem()) {
            return MessageViewHolder.MessageType.STATUS;
        } else {
            return MessageViewHolder.MessageType.NORMAL;
        }
    }

    @SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
    @Override
    public View getView(final int position, @Nullable View convertView, ViewGroup parent) {
        // Binding steps: pick or rebuild the view, set the colour palette from the conversation
        // state, mark messages as read, fill the header through setViewByType, then set the body
        // text. Links and the bubble are added only for NORMAL rows.
        MessageViewHolder.MessageType messageViewType = getMessageViewType(position);
        ConversationMessageItem conversationMessageItem = messageItems.get(position);

        final boolean isSelfMessage = conversationMessageItem.isMessageFromSelf();
        final boolean hasAttachment = conversationMessageItem.hasAttachment();

        // The three values passed to buildNewView are stored in the holder, so a recycled view can
        // be checked against them below.
        if (convertView == null) {
            // If this is a new ConvertView, build it here and set the necessary fields.
            convertView = buildNewView(messageViewType, isSelfMessage, hasAttachment);
        }

        // Reuse an existing view only if the view can be reused.
        MessageViewHolder viewHolder = (MessageViewHolder) convertView.getTag();
        // A recycled view built for another row type, sender side or attachment state is thrown
        // away and inflated again instead of being patched.
        if (viewHolder.shouldViewBeUpdated(messageViewType, isSelfMessage, hasAttachment)) {
            convertView = buildNewView(messageViewType, isSelfMessage, hasAttachment);
            viewHolder = (MessageViewHolder) convertView.getTag();
        }

        Conversation conversation = retrieveConversation();
        boolean conversationInactive = conversation == null || conversation.isClosed();
        // messageTextColor is shared by all rows. It is switched for every row before any colour
        // is read, so a closed or missing conversation dims every row drawn afterwards.
        messageTextColor.setConversationClosedOrInactive(conversationInactive);

        Resources resources = getResources();

        // A row with no first message is returned as built or recycled, with nothing bound.
        if (conversationMessageItem.getFirstMessage() != null) {
            Message message = conversationMessageItem.getFirstMessage();

            final boolean zangConversation = MessagingUtility.isZangConversation(conversation);

            // When isZangConversation holds and mark-all-as-read is allowed, each bind marks the
            // whole conversation read. Otherwise only this row's unread messages without
            // attachments are marked; attachment messages are marked when opened in
            // processAttachmentClick.
            if (zangConversation && conversation.getMarkAllContentAsReadCapability().isAllowed()) {
                markConversationAsRead(conversation);
            } else {
                markMessagesWithoutAttachmentsAsRead(conversationMessageItem.getMessages());
            }

            // Timestamps, sender, status and attachments all come from the row's first message,
            // even when the row holds several coalesced messages.
            setViewByType(viewHolder, message, messageViewType);

            //Sets the text in the message
            String messageString = conversationMessageItem.getMessageText(resources, contactFormatter);

            if (conversation != null){
                // The privacy indicator can only be added when the conversation was found.
                // Otherwise the plain row text is kept.
                messageString = MessagingUtility.addPrivacyIndicatorIfNeeded(resources, conversation, message, messageString);
            }

            boolean isMessageEmpty = TextUtils.isEmpty(messageString);
            if (!isMessageEmpty) {
                // For example, highlightText " meeting today" splits into ["meeting", "today"],
                // and TextViewUtil colours each match with the highlight colour.
                if (TextUtils.isEmpty(highlightText)) {
                    viewHolder.messageContent.setText(messageString);
                } else {
                    int searchKeywordHighlightColor = ContextCompat.getColor(getContext(), R.color.message_searched_keyword_highlight);
                    String[] highlightTextArray = SEARCH_STRING_SPLIT_PATTERN.split(highlightText.trim());
                    SpannableStringBuilder highlightedString = TextViewUtil.highlightSearchedStringInTextView(messageString, highlightTextArray, searchKeywordHighlightColor);
                    viewHolder.messageContent.setText(highlightedString);    
                }

                // STATUS rows use the status colour here. For NORMAL rows this colour is set again
                // after linkifying.
                viewHolder.messageContent.setTextColor(messageViewType == MessageViewHolder.MessageType.STATUS ? messageTextColor.getStatusContentColor() : messageTextColor.getContentColor());
            }

            if (messageViewType == MessageViewHolder.MessageType.NORMAL) {
                Context context = getContext();

                //Sets the background of the message
                if (isMessageEmpty) {
                    // A message with no text, such as one with only an attachment, gets no bubble
                    // background, and its text view is hidden just below.
                    ViewUtil.setBackgroundDrawable(viewHolder.messageLayout, null);
                } else {
                    // Sent messages get the sent bubble with right-aligned text, received ones the
                    // received bubble with left-aligned text.
                    ViewUtil.setBackgroundDrawable(viewHolder.messageLayout, message.isFromMe() ? R.drawable.message_sent_background : R.drawable.message_received_background, resources, context.getTheme());
                    viewHolder.messageContent.setGravity(message.isFromMe() ? Gravity.RIGHT : Gravity.LEFT);
                }

                viewHolder.messageContent.setVisibility(ViewUtil.visibleOrGone(!isMessageEmpty));

                //Adds linkify to text message
                Linkify.addLinks(viewHolder.messageContent, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);

                //parse the phone numbers in the messages and create tel Links
                Linkify.addLinks(viewHolder.messageContent, PHONE_PATTERN, "tel:");

                // Sets the content colour after the Linkify passes have changed the text.
                viewHolder.messageContent.setTextColor(messageTextColor.getContentColor());
                // Runs after both Linkify passes, so it sees every tel: link they added, from the
                // built-in phone matcher and from PHONE_PATTERN.
                CommunicatorTelURLSpan.replaceDefaultTelURLSpan(viewHolder.messageContent, context);

            }
        }

        return convertView;
    }

    private static void markMessagesWithoutAttachmentsAsRead(@NonNull Iterable<Message> readMessages) {
        for (Message message : readMessages) {
            // A message is marked only when it is unread, has no attachment and its mark-as-read
            // capability is allowed, so repeated binds don't mark it again.
            if (!message.isRead() && !message.hasAttachment() && message.getMarkAsReadCapability().isAllowed()) {
                message.markAsRead();
            }
        }
    }

    /**
     * Causes a provider update to mark all content in this conversation as read.
     * @param conversation The conversation to mark as read
     */
    private void markConversationAsRead(@NonNull final Conversation conversation) {
        // Called on each bind of a row in such a conversation. On success the conversation's
        // notification is cleared; on failure only a warning is logged.
        conversation.markAllContentAsRead(new MessagingCompletionHandler() {
            @Override
            public void onSuccess() {
                // Logs the adapter's current conversationId, not the id of the conversation object
                // passed in.
                log.debug("Zang conversation {} marked as read", conversationId);
                messagingNotificationManager.clearNotificationForConversation(conversation);
            }

            @Override
            public void onError(MessagingException error) {
                log.warn("Zang conversation {} cannot be marked as read, error: {}",
                        conversationId, error.getError());
            }
        });
    }

    @NonNull
    private View buildNewView(@NonNull MessageViewHolder.MessageType messageViewType, boolean isSelfMessage, boolean hasAttachment) {
        // The new holder records the row type, the sender side and the attachment flag, which
        // shouldViewBeUpdated compares later.
        final MessageViewHolder viewHolder = new MessageViewHolder();

        viewHolder.viewType = messageViewType;
        viewHolder.isSelf = isSelfMessage;
        viewHolder.hasAttachment = hasAttachment;
        // STATUS rows use one shared layout. NORMAL rows use the self or the other-party layout.
        // The attachment flag is stored but does not change the layout.
        int normalMessageLayout = isSelfMessage? R.layout.messaging_message_list_item_self: R.layout.messaging_message_list_item;

        int layoutResource = messageViewType == MessageViewHolder.MessageType.STATUS ? R.layout.messaging_message_list_item_status : normalMessageLayout;
        @SuppressLint("InflateParams")
        View convertView = inflater.inflate(layoutResource, null);  //null parent, here, because inflating into a ListView anyway

        // Views are looked up for the given type, so a STATUS holder may not have the NORMAL-only
        // fields that setViewByType uses.
        viewHolder.initializeViews(convertView, messageViewType);

        // getView reads the holder back from this tag. A view without it would fail the cast
        // there.
        convertView.setTag(viewHolder);

        return convertView;
    }

    /**
     * Both row types get a timestamp. Only NORMAL rows get the send status, sender label, avatar,
     * presence, attachments and alignment.
     */
    private void setViewByType(@NonNull MessageViewHolder viewHolder, @NonNull Message message, @NonNull MessageViewHolder.MessageType messageViewType) {

        if (messageViewType == MessageViewHolder.MessageType.NORMAL || messageViewType == MessageViewHolder.MessageType.STATUS) {
            //Show when the message was received.
            Date date = message.getReceivedDate();
            viewHolder.messageTimeStamp.setText(DateUtil.formatDate(callLogFormatter, getResources(), date, true));
            // Status rows reuse the status content colour for the timestamp. Normal rows use the
            // separate timestamp colour.
            viewHolder.messageTimeStamp.setTextColor(messageViewType == MessageViewHolder.MessageType.STATUS ? messageTextColor.getStatusContentColor() : messageTextColor.getTimeStampColor());
        }

        if (messageViewType == MessageViewHolder.MessageType.NORMAL) {
            MessagingParticipant sender = message.getFromParticipant();
            boolean isOwnMessage = message.isFromMe();

            //Update the status icon for the message.
            setMessageStatusIndicator(viewHolder, message);

            //Updating the name of who is sending the message.
            StringBuilder from = new StringBuilder(64);

            if (isOwnMessage) {
                // INVISIBLE keeps the avatar's space in the layout, which GONE would give up.
                viewHolder.rlAvatarWithPresence.setVisibility(View.INVISIBLE);
                from.append(getResources().getString(R.string.messaging_self_label));
            } else {
                viewHolder.rlAvatarWithPresence.setVisibility(View.VISIBLE);
                from.append(contactFormatter.getDisplayNameForParticipant(sender));
                // Only other people's avatars get a click handler here.
                setAvatarOnClickHandler(viewHolder.messageAvatar, sender);
            }

            //setup contact avatar and presence for user avatar.
            setupContactAvatarAndPresence(sender, viewHolder.messageAvatar, viewHolder.messagePresence);

            // Limit display name to 20 characters.
            if (from.length() > 20) {
                // For example, a 25-character name keeps its first 20 characters and gets "..."
                // added. The self label is cut in the same way.
                from.delete(20, from.length());
                from.append("...");
            }
            // The comma separator is added after any truncation, so a truncated name ends in
            // "...,".
            from.append(", ");

            viewHolder.messageSender.setText(from);
            viewHolder.messageSender.setTextColor(messageTextColor.getSenderColor());

            if (message.hasAttachment()) {
                // Messages without an attachment hide the container, so a recycled row does not
                // show the old attachment.
                generateAttachmentViews(viewHolder, message);
            } else {
                viewHolder.messageAttachmentContainer.setVisibility(View.GONE);
            }

            // Some inflated layouts have no whole-message view. When it is there, it is cast to
            // LinearLayout to align the bubble to the sender's side.
            if (viewHolder.wholeMessage != null) {
                ((LinearLayout) viewHolder.wholeMessage).setGravity(isOwnMessage ? Gravity.RIGHT : Gravity.LEFT);
            }
        }
    }

    @NonNull
    private Resources getResources() {return messageListFragment.getResources();}

    @NonNull
    private Context getContext(){
        // Every inflation, drawable and content-resolver call in this adapter goes through this
        // context.
        return messageListFragment.getContext();
    }

    /**
     * With a matched contact, presence is either drawn or subscribed to. Without one, the presence
     * icon is hidden, and when isZangConversation holds the contact is built from the participant
     * for the avatar only. A null contact still reaches contactsImageStore, with the generic
     * avatar as fallback.
     */
    private void setupContactAvatarAndPresence(@Nullable MessagingParticipant sender, @NonNull ImageView messageAvatar, @NonNull ImageView messagePresence) {
        Contact conversationContact = contactMatcher.getContact(sender);
        if (conversationContact == null) {
            messagePresence.setVisibility(View.GONE);
            Conversation conversation = retrieveConversation();
            if (MessagingUtility.isZangConversation(conversation) && sender != null) {
                conversationContact = MessagingUtility.getMessagingParticipantContact(conversationManager, sender, messagingParticipantImageAddedNotifier);
            }
        } else {
            if (shouldDisplayPresence(conversationContact)) {
                PresenceUtil.displayPresenceForContact(conversationContact, messagePresence, getResources());
            } else {
                // Subscribes instead of drawing, so a later presence update can redraw the row.
                requestForPresence(conversationContact);
            }
        }

        contactsImageStore.setContactImageView(messageAvatar, conversationContact, GENERIC_AVATAR_IMAGE_ID);
    }

    private void requestForPresence(@NonNull Contact conversationContact) {

        PresenceSubscriptionListener presenceSubscriptionListener = new PresenceSubscriptionListener() {
            @Override
            public void onPresenceUpdated(Contact contact, Presence presenceData) {
                // Redraws every row, so the next bind of this contact's row checks presence again
                // and shows it once the phone state is known.
                notifyDataSetChanged();
            }
        };
        // The tracker holds the listener: it is cleared on a conversation switch, unregistered in
        // onPause and registered again in onResume.
        buddyPresenceTracker.addPresenceListener(conversationContact, presenceSubscriptionListener);
    }

    /**
     * Sets the message status indicator based on the {@code message's} status.
     *
     * @param messageStatus The message to indicate status of
     */
    private void setMessageStatusIndicator(@NonNull MessageViewHolder viewHolder, @NonNull Message messageStatus) {
        // A recycled row may carry the error-retry listener of another message, so it is cleared
        // before the status is read.
        viewHolder.messageStatusLayout.setOnClickListener(null);

        switch (messageStatus.getStatus()) {
            case ERROR:
                viewHolder.messageStatusLayout.setVisibility(View.VISIBLE);
                viewHolder.messageStatusError.setVisibility(View.VISIBLE);
                viewHolder.messageStatusText.setTypeface(italicFont);
                viewHolder.messageStatusText.setVisibility(View.VISIBLE);
                viewHolder.messageSendingIndicator.setVisibility(View.GONE);

                // Keep the order conversation id, message id, body in step with the fragment's
                // messageErrorStatusHandler, which is attached to this same view.
                String [] dialogMessageData = {conversationId, messageStatus.getId(), messageStatus.getBody()};
                viewHolder.messageStatusLayout.setTag(dialogMessageData);
                viewHolder.messageStatusLayout.setOnClickListener(messageListFragment.messageErrorStatusHandler);
                break;
            // While sending, only the progress indicator shows. Any other status falls to the
            // default branch and hides the whole status layout.
            case SENDING:
                viewHolder.messageStatusLayout.setVisibility(View.VISIBLE);
                viewHolder.messageSendingIndicator.setVisibility(View.VISIBLE);
                viewHolder.messageStatusError.setVisibility(View.GONE);
                viewHolder.messageStatusText.setVisibility(View.GONE);
                break;
            default:
                viewHolder.messageStatusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets on click event on message avatar based on the {@code sender's} status.
     *
     * @param sender The sender of the message
     */
    private void setAvatarOnClickHandler(@NonNull ImageView messageAvatar, @NonNull final Participant sender) {
        // Three outcomes: a matched contact opens contact details. In a conversation where
        // isZangConversation holds, the participant's contact is tried instead. Otherwise a toast
        // says no details exist. If that participant lookup gives null, neither listener is set
        // here.
        Contact contact = contactMatcher.getContact(sender);

        if (contact == null) {
            // In Zang conversations the sender's contact is looked up as a messaging participant.
            Conversation conversation = retrieveConversation();
            if (MessagingUtility.isZangConversation(conversation)) {
                // This cast relies on the caller passing a MessagingParticipant, as setViewByType
                // does.
                contact = MessagingUtility.getMessagingParticipantContact(conversationManager, (MessagingParticipant) sender, messagingParticipantImageAddedNotifier);
            }else {
                messageAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewUtil.raiseToastBelowActionBar(messageListFragment.getActivity(), R.string.messaging_no_contact_details_found, 0, 0, 0);
                    }
                });
            }
        }

        final Contact messagingContact = contact;
        if (messagingContact != null) {
            messageAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The controller is fetched from the injector when the avatar is clicked, not
                    // when the row is bound.
                    final FragmentViewController fragmentViewController = RoboGuice.getInjector(getContext()).getInstance(FragmentViewController.class);
                    // Put the contact into the search cache before showing its details
                    quickSearchContactsCache.putContact(messagingContact);
                    // Navigation uses the contact's unique matching address, which must match the
                    // entry just put into the cache.
                    fragmentViewController.switchToContactsDetailsFragment(messagingContact.getUniqueAddressForMatching());
                }
            });
        }
    }

    /**
     * Generates the received/sent messages attachments Views based on their link and size.
     */
    private void generateAttachmentViews(@NonNull MessageViewHolder viewHolder, @NonNull Message message) {
        // Among the non-null attachments, the last non-thumbnail becomes the full-size one and the
        // last thumbnail becomes the preview. With no full-size attachment the method returns and
        // leaves the container as it was.
        if (message.hasAttachment()) {
            Attachment fullSizeAttachmentObject = null;
            Attachment thumbnailAttachmentObject = null;

            final List<Attachment> attachments = message.getAttachments();
            for (final Attachment oneAttachment  : attachments) {
                if (oneAttachment != null) {
                    if(oneAttachment.isThumbnail()){
                        thumbnailAttachmentObject = oneAttachment;
                    } else {
                        fullSizeAttachmentObject = oneAttachment;
                    }
                }
            }

            if (fullSizeAttachmentObject == null) {
                log.debug("Message with attachment doesn't contain Attachment object");
                return;
            }

            // Set the file size and name.
            Context context = getContext();
            // The full-size attachment's byte count is turned into a readable size string using
            // the context's locale.
            viewHolder.messageAttachmentSize.setText(Formatter.formatFileSize(context, fullSizeAttachmentObject.getSize()));
            viewHolder.messageAttachmentFilename.setText(fullSizeAttachmentObject.getName());

            //set the preview thumbnail for Attachment
            AttachmentType attachmentType = AttachmentType.getAttachmentTypeForMIME(fullSizeAttachmentObject.getMimeType());
            // The thumbnail is chosen before the status switch. OPENED then changes only the
            // button's background and tint, not its image.
            setupAttachmentThumbnail(viewHolder, fullSizeAttachmentObject, thumbnailAttachmentObject, attachmentType);
            AttachmentStatus downloadStatus = fullSizeAttachmentObject.getStatus();

            // Each download status sets the overlay, progress bar, size label and unread layer. A
            // recycled row keeps any of these that a branch does not touch.
            switch (downloadStatus) {
                case READY_TO_DOWNLOAD:
                    setDownloadOverlay(viewHolder.messageAttachmentDownloadOrPlayOverlay, attachmentType);
                    viewHolder.messageAttachmentSize.setVisibility(View.VISIBLE);
                    viewHolder.messageAttachmentProgressBar.setVisibility(View.GONE);
                    viewHolder.viewUnreadLayer.setVisibility(View.VISIBLE);
                    break;
                case SENDING:
                case DOWNLOADING:
                    setDownloadOverlay(viewHolder.messageAttachmentDownloadOrPlayOverlay, attachmentType);
                    // The download overlay drawable is set but hidden two lines later. While
                    // transferring, only the indeterminate progress bar shows.
                    viewHolder.messageAttachmentProgressBar.setIndeterminate(true);
                    viewHolder.messageAttachmentProgressBar.setVisibility(View.VISIBLE);
                    viewHolder.messageAttachmentDownloadOrPlayOverlay.setVisibility(View.GONE);
                    viewHolder.messageAttachmentSize.setVisibility(View.VISIBLE);
                    viewHolder.viewUnreadLayer.setVisibility(View.VISIBLE);
                    break;
                case READY_TO_CONSUME:
                    setPlayOverlay(viewHolder.messageAttachmentDownloadOrPlayOverlay, attachmentType);
                    viewHolder.messageAttachmentSize.setVisibility(View.VISIBLE);
                    viewHolder.messageAttachmentProgressBar.setVisibility(View.GONE);
                    viewHolder.viewUnreadLayer.setVisibility(View.VISIBLE);
                    break;
                case OPENED:
                    // Clears the background and replaces any tint with a fully transparent colour
                    // filter, so an opened attachment looks plain.
                    viewHolder.messageAttachmentButton.setBackground(null);
                    viewHolder.messageAttachmentButton.setColorFilter(0);
                    viewHolder.messageAttachmentProgressBar.setVisibility(View.GONE);
                    setPlayOverlay(viewHolder.messageAttachmentDownloadOrPlayOverlay, attachmentType);
                    viewHolder.viewUnreadLayer.setVisibility(View.GONE);
                    break;
                case DRAFT_ERROR:
                    // DRAFT_ERROR turns the progress bar back to determinate and hides it before
                    // the error triangle is shown.
                    viewHolder.messageAttachmentProgressBar.setIndeterminate(false);
                    viewHolder.messageAttachmentProgressBar.setVisibility(View.GONE);
                    setErrorOverlay(viewHolder.messageAttachmentDownloadOrPlayOverlay);
                    break;
                default:
                    viewHolder.messageAttachmentProgressBar.setVisibility(View.GONE);
                    break;
            }

            // The container's tag carries the message to the shared messageAttachmentHandler, so
            // the click reaches handleAttachmentItemClick.
            viewHolder.messageAttachmentContainer.setTag(message);
            viewHolder.messageAttachmentContainer.setOnClickListener(messageAttachmentHandler);
            viewHolder.messageAttachmentButton.setVisibility(View.VISIBLE);
            viewHolder.messageAttachmentContainer.setVisibility(View.VISIBLE);

            //check whether the attachment is playable or not and disable it for call
            updateAttachmentStateBasedOnCallState(message, viewHolder.messageAttachmentContainer);
        }
    }

    /**
     * Images first try the full-size file. If that can't be shown, the thumbnail attachment is
     * used, and it is downloaded when missing. If neither can be shown, the attachment type's
     * initial icon fills the button.
     */
    private void setupAttachmentThumbnail(@NonNull MessageViewHolder viewHolder, @NonNull Attachment fullSizeAttachmentObject,
                                          @Nullable Attachment thumbnailAttachmentObject, @NonNull AttachmentType attachmentType) {
        boolean thumbnailSet = false;

        if (attachmentType == AttachmentType.IMAGE) {
            // Set the image on the view if the attachment can be consumed
            // Attach thumbnail is download on demand
            thumbnailSet = setCustomThumbnail(fullSizeAttachmentObject, viewHolder.messageAttachmentButton, false);
        }

        if (!thumbnailSet) {
            Context context = getContext();
            if (thumbnailAttachmentObject == null){
                // With no thumbnail attachment, the type's initial icon is used straight away.
                viewHolder.messageAttachmentButton.setImageDrawable(ContextCompat.getDrawable(context, attachmentType.getInitialImageId()));
            } else {
                thumbnailSet = setCustomThumbnail(thumbnailAttachmentObject, viewHolder.messageAttachmentButton, true);
                if ( !thumbnailSet ) {
                    viewHolder.messageAttachmentButton.setImageDrawable(ContextCompat.getDrawable(context, attachmentType.getInitialImageId()));
                }
            }
        }
    }

    /**
     * Enables or disables the attachment container depending on whether its attachment type can be played.
     */
    private void updateAttachmentStateBasedOnCallState(@NonNull Message message, @NonNull View messageAttachmentContainer) {
        // Decides enablement from the main attachment chosen by MessagingUtility, which may differ
        // from the full-size attachment shown.
        Attachment messageAttachment = MessagingUtility.getMainAttachment(message);

        if (messageAttachment != null) {
            // A null main attachment leaves the container's enabled state as it was.
            boolean shouldAttachmentContainerBeEnabled = shouldAttachmentContainerBeEnabled(messageAttachment);
            ViewUtil.toggleViewEnable(messageAttachmentContainer, shouldAttachmentContainerBeEnabled);
        }
    }

    private boolean shouldAttachmentContainerBeEnabled(@NonNull Attachment messageAttachment) {
        // Only consumable audio and video depend on the capability proxy. Non-consumable
        // attachments and all other types return true.
        if (messageAttachment.getConsumeCapability().isAllowed()) {
            AttachmentType attachmentType = AttachmentType.getAttachmentTypeForMIME(messageAttachment.getMimeType());

            switch (attachmentType) {
                case AUDIO:
                    return messagingCapabilityProxy.canPlayAudioAttachment();

                case VIDEO:
                    return messagingCapabilityProxy.canPlayVideoAttachment();
            }
        }

        return true;
    }

    /**
     * Returns true once the Glide request is issued, before the image loads. When the attachment
     * can't be consumed, a download starts only if downloadIfMissing is set and allowed, and false
     * is returned so the caller shows the placeholder.
     */
    private boolean setCustomThumbnail(@NonNull Attachment thumbnailAttachment, @NonNull ImageView messageAttachmentButton, boolean downloadIfMissing) {
        boolean set = false;

        if (thumbnailAttachment.getConsumeCapability().isAllowed()) {
            // The cast drops the fraction, for example 540.7 becomes 540, so both override
            // dimensions are whole pixels.
            int maxImageSize = (int) getMaxImageSize();

            Glide.with(getContext())
                    .load(thumbnailAttachment.getLocation())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure in its usual way.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Refreshes the list when the image is loaded from outside the memory
                            // cache, since the row height may change. Both callbacks return false,
                            // so Glide still applies its own default handling.
                            if (!isFromMemoryCache) {
                                updateAttachments();
                            }
                            return false;
                        }
                    })
                    .override(maxImageSize, maxImageSize)
                    .into(messageAttachmentButton);

            // Set whether or not the load will succeed; a failed load does not bring back the
            // placeholder.
            set = true;
        } else if (downloadIfMissing && thumbnailAttachment.getDownloadCapability().isAllowed()) {
            // The download listener redraws the row when the status changes, and the next bind can
            // then load the thumbnail.
            downloadAttachment(thumbnailAttachment);
        }

        return set;
    }

    private float getMaxImageSize() {
        Activity activity = messageListFragment.getActivity();
        // Uses the smaller of the display's width and height, for example 1080 from 1080x1920,
        // before scaling.
        float minScreenDimension = (float) Math.min(ViewUtil.getDisplayWidthFromActivity(activity), ViewUtil.getDisplayHeightFromActivity(activity));

        // Result is 540 on a single-pane 1080x1920 display and 324 when twoPane is true.
        return minScreenDimension * (twoPane? SCALE_FACTOR_TABLET: SCALE_FACTOR);
    }

    private void setDownloadOverlay(@NonNull ImageView imageOverlay, @NonNull AttachmentType attachType){
        // The drawable comes from the attachment type, so each type shows its own download icon.
        setImageOverlay(imageOverlay, attachType.getDownloadImageId());
    }

    private void setPlayOverlay(@NonNull ImageView imageOverlay, @NonNull AttachmentType attachType){
        // Used for both READY_TO_CONSUME and OPENED, so both show the type's play icon.
        setImageOverlay(imageOverlay, attachType.getPlayImageId());
    }

    private void setImageOverlay(@NonNull ImageView imageOverlay, @DrawableRes int imageId){
        imageOverlay.setImageDrawable(null);
        // The overlay is made visible again because the SENDING/DOWNLOADING branch hides it, and a
        // recycled row may still be hidden.
        imageOverlay.setImageDrawable(ContextCompat.getDrawable(getContext(), imageId));
        imageOverlay.setVisibility(View.VISIBLE);
    }

    private void setErrorOverlay(@NonNull ImageView imageOverlay){
        // Unlike the other overlays, this icon is the same for every attachment type.
        imageOverlay.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_error_triangle));
        imageOverlay.setVisibility(View.VISIBLE);
    }

    private void updateAttachments(){
        // Fails when called off the main thread. Background callbacks must go through
        // runOnUiThread first, while Glide's callback already runs on the main thread.
        ThreadUtil.assertThatRunningOnMainThread();
        notifyDataSetChanged();
    }

    /**
     * This method will set the highlight word that has to highlighted in message contents
     * @param highlightText the text to highlight, or {@code null} for none
     */
    public void setHighlightText(@Nullable String highlightText){
        // Does not call notifyDataSetChanged. The new words apply from the next getView, so the
        // caller must refresh the list.
        this.highlightText = highlightText;
    }

    private void runOnUiThread(@NonNull Runnable runnable) {

        // Once the fragment is detached there is no activity; the update is dropped and only a
        // warning is logged.
        Activity activity = this.messageListFragment.getActivity();
        if (activity == null) {
            log.warn("Tried to update UI thread when activity is null");
        } else {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Recalculates the message items based on the currently active conversation and ensures the views are updated
     */
    public void invalidateMessageItems() {
        // Built from conversationManager for the current conversationId, not from the
        // MultimediaMessagingManager conversation. The list is cleared and refilled in place, so
        // its instance stays the same.
        List<ConversationMessageItem> items = createListOfMessages(conversationManager.getMessagesForConvId(conversationId));
        messageItems.clear();
        messageItems.addAll(items);
        notifyDataSetChanged();
    }

    public void onPause() {
        // Stops presence callbacks while paused. onResume registers them again.
        buddyPresenceTracker.unregisterAllPresenceListeners();
    }

    public void onResume() {
        buddyPresenceTracker.registerAllPresenceListeners();
        // Each resume stamps the conversation's last access time, if the conversation exists and
        // allows it.
        updateLastAccessTime();
    }

    private void updateLastAccessTime() {
        Conversation conversation = retrieveConversation();
        if (conversation == null) {
            return;
        }

        // When the capability isn't allowed, nothing is sent. A failed update is only logged.
        if (conversation.getUpdateLastAccessTimeCapability().isAllowed()) {
            //Set the last conversation access time and update provider
            MessagingCompletionHandler setLastAccessHandler = new MessagingCompletionHandler() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(MessagingException mex) {
                    log.warn("Set last access time failed due to {}", mex.getMessage());
                }
            };

            conversation.setLastAccessTime(setLastAccessHandler);
        }
    }

    /**
     * Returns the number of message items before the item containing the given entry.
     *
     * @param lastEntry the message to look for
     */
    public int getMessagesItemsCountBefore(@NonNull Message lastEntry) {
        int index = getMessageIndex(lastEntry.getId());
        // The row index is the count of rows before it. For example, a message in row 3 gives 3. A
        // message not found also gives 0.
        return (index >= 0) ? index : 0;
    }

    /**
     * Returns the number of message items after the given last entry.
     *
     * @param lastEntry the latest loaded message item
     */
    public int getMessagesItemsCountAfter(@NonNull Message lastEntry) {
        int index = getMessageIndex(lastEntry.getId());
        // For example, 10 rows with the message in row 3 give 10 - 3 - 1 = 6 rows after it. A
        // message not found gives 0.
        return index < 0 ? 0 : this.messageItems.size() - index - 1;
    }
}
