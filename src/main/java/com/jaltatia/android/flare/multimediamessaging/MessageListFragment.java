/*
 * Shows one messaging conversation as a scrolling list with a send bar, and reacts to new
 * messages, typing indicators, pull-to-load gestures, failed-send dialogs and login changes.
 * onCreateView reads the conversation id and optional message id from the arguments, looks up the
 * views, binds the adapter and adds listeners. onResume and onPause add and remove the
 * per-visibility listeners in mirrored order, and onDestroyView and onDestroy release the rest. A
 * pull reported by PullToRetrieveListener reaches startRetrieve, which registers a DataSetObserver
 * on the adapter and asks the manager for older or newer messages; when the adapter changes, the
 * observer repositions and highlights the list. The shared scroll state in
 * lastViewedBottomEntryTime and showNewMessageToast decides whether incoming messages scroll the
 * list or raise a toast.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindBool;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingTracking;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageStatusListener;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.multimediamessaging.dialog.MessagingErrorDialog;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.navigationDrawer.tabs.TabIconProvider;
import com.jaltatia.android.flare.util.KeyboardUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.TelephonyCallStateListenerAdapter;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.Attachment;
import com.jaltatia.clientservices.messaging.ComposingParticipantsListener;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessageListener;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.messaging.enums.MessageImportance;
import com.jaltatia.clientservices.messaging.enums.MessageStatus;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import roboguice.RoboGuice;
import roboguice.fragment.RoboFragment;

/**
 * The fragment itself serves as the list, scroll, touch and gesture listener, and as the callback
 * target for the error dialog, pull-to-retrieve, the send bar, telephony, messages, registration
 * and participant images. All of those collaborators therefore call back into this one instance
 * and share its fields.
 */
public class MessageListFragment extends RoboFragment implements
        TabIconProvider,
        AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener,
        View.OnTouchListener,
        GestureDetector.OnGestureListener,
        MessagingErrorDialog.ParentFragmentListener,
        PullToRetrieve,
        SendMessageBarListener,
        TelephonyCallStateListenerAdapter.TelephonyCallStateListener,
        MessageListener,
        MessagingRegistrationListener,
        MessagingParticipantImageStatusListener {
    /**
     * Argument key for text the adapter should highlight. It is read in onCreateView only when the
     * conversation is found.
     */
    public static final String HIGHLIGHT_TEXT = "highlightText";
    /**
     * Argument key for a message id to scroll near on open. The same "messageId" key carries the
     * failed message id in the error dialog bundle, which retryButtonClick and removeButtonClick
     * read back.
     */
    public static final String MESSAGE_ID = "messageId";
    public static final String MESSAGE_LIST_FRAGMENT_TAG = "MESSAGE_LIST_FRAGMENT_TAG";

    /**
     * Fragment tag for the copy-text options dialog built in presentMessageActionOptions.
     */
    public static final String MESSAGE_ACTIONS_DIALOG_TAG = "MessageActions";

    private static final boolean DEBUG_LIFECYCLE = false;

    private final Logger log = LoggerFactory.getLogger(MessageListFragment.class);
    /**
     * Delay in milliseconds before push refresh mode is forced again after messaging registers.
     */
    private static final int POLLING_MODE_SWITCH_DELAY_MS = 1000;
    private static final int EMPTY_BODY_LENGTH = 0;
    /**
     * Delay in milliseconds between repositioning the list after a pull and starting the highlight
     * transition on the pulled rows.
     */
    private static final int MESSAGE_HIGHLIGHT_ANIMATION_TIMEOUT_MS = 500;
    private static final int UNVIEWED_MESSAGE_ANIMATION_TIMEOUT_MS = 1000;

    /**
     * Number of already loaded messages kept in view next to freshly pulled ones when the pull
     * observers choose a scroll position.
     */
    private static final int NUMBER_OF_OLDER_MESSAGES_TO_DISPLAY =  3;
    /**
     * Upper bound on rows highlighted after a pull in the scrolledDown case of
     * highlightNewMessages.
     */
    private static final int NUMBER_OF_OLDER_MESSAGE_TO_HIGHLIGHT = 3;
    /**
     * Offset used by scrollToMessage so that a few earlier rows stay visible above the selected
     * message.
     */
    private static final int NUMBER_OF_MESSAGES_TO_SHOW_BEFORE_SELECTED_MESSAGE = 2;

    /**
     * Fragment tag for the attachment download retry dialog.
     */
    private static final String MESSAGE_ATTACHMENT_OPTIONS_DIALOG_TAG = "MESSAGE_ATTACHMENT_OPTIONS_DIALOG_TAG";

    private Unbinder unbinder;
    private ProgressBar pullToRetrieveMessagesProgressBarLeft;
    private ProgressBar pullToRetrieveMessagesProgressBarRight;
    private TextView pullToRetrieveMessagesStatusText;
    private View pullToRetrieveMessagesToolbarOverlay;

    @Inject private MessagingService messagingService;

    /**
     * Created in onCreateView. Most callbacks use it without a null check, but onCallStateChanged
     * checks it because the telephony listener is registered in onCreate, before any view exists.
     */
    private MessageListAdapter messageListAdapter;
    /**
     * Handler bound to the thread that constructs the fragment; it runs the delayed highlight and
     * refresh-mode runnables.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Message to scroll to, taken from the arguments. It is cleared on any scroll state change and
     * on send, so later pulls stop jumping back to it.
     */
    private String selectedMessageId;
    /**
     * With the default factor, AccelerateInterpolator maps t to t squared. A pull at 50% therefore
     * fills the progress bars to 25% of their max.
     */
    private final Interpolator crossfadeInterpolator = new AccelerateInterpolator();

    @Inject private Capabilities capabilities;

    private View messageSendBar;
    private TextView blankMessageList;
    private ListView messageListView;
    private String conversationId;
    private EditText messageEntryField;
    /**
     * Created in setupMessageListView(View). prepareMessageView and resetPullToRetrieve
     * dereference it, so they must run after that setup.
     */
    private PullToRetrieveListener pullToRetrieveListener;
    /**
     * The single active pull observer; registering a new one removes the previous one first.
     */
    private DataSetObserver pullMessagesDataObserver;
    /**
     * Exists only in twoPane mode. onSendClicked branches on its nullness to choose between the
     * toolbar and sendMessageBarListener.
     */
    private ConversationToolbarHandler conversationToolbarHandler;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private TelephonyCallStateListenerAdapter telephonyListener;
    private View toolbar;
    /**
     * Injected by ButterKnife.bind in onCreateView, so it reads false until that call has run.
     */
    @BindBool(R.bool.twoPane) protected boolean twoPane;

    @BindString(R.string.messaging_load_more) protected String loadMoreMessages;
    @BindString(R.string.messaging_message_send_failed) protected String sendFailedMessage;
    @BindString(R.string.messaging_message_send_failed_title) protected String sendFailedTitle;
    @BindString(R.string.messaging_message_send_failed_retry_button) protected String sendFailedRetryButton;
    @BindString(R.string.messaging_message_send_failed_remove_button) protected String sendFailedRemoveButton;
    @BindString(R.string.messaging_message_download_attachment_error_try_again_button) protected String attachmentDownloadRetry;

    /** Click handler for the send failure status of a message */
    final View.OnClickListener messageErrorStatusHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Delegates to onMessageErrorStatusClick, which expects the clicked view's tag to be a
            // String array.
            onMessageErrorStatusClick(v);
        }
    };

    /** whether or not user has viewed the bottom of the list. for messages received while on the
     * bottom, and users are looking at the bottom, do not display new message. for all other cases,
     * show new message toast */
    private boolean showNewMessageToast = false;
    /**
     * Received date of the newest message at the moment the user was last at the bottom of the
     * list. Null means there is no baseline yet, and handleNewMessageEntries then scrolls to the
     * bottom.
     */
    @Nullable private Date lastViewedBottomEntryTime = null;

    /**
     * Polled by the send bar through canSend(); AddParticipantResultEvent handling switches it off
     * or back on.
     */
    private boolean canSendMessage = true;
    TextView messagingUserIsTyping;
    private ImageView messagingUserMessagePicture;
    /**
     * Row that shows who is typing; handleComposingParticipantsChanged toggles it between VISIBLE
     * and GONE.
     */
    View messagingIsTypingItemUserLayout;

    /** Notified when a message is sent. It is nullable because it is only used
     * in non-twoPane mode. */
    @Nullable private SendMessageBarListener sendMessageBarListener;

    /**
     * Resolves a single typing participant to a Contact so that the typing row can show that
     * person's avatar.
     */
    @Inject private ParticipantContactMatcher contactMatcher;

    private @Inject ConversationManager conversationManager;
    @Inject private MultimediaMessagingManager multimediaMessagingManager;
    @Inject private AnalyticsMessagingAddressValidationTracking analyticsMessagingTracking;
    @Inject private AnalyticsMessagingTracking messagingAnalytics;
    @Inject private AnalyticsCallsTracking analyticsCallsTracking;
    /**
     * Owns the entry bar. Lifecycle calls (resume, pause, save, restore, destroy) are forwarded to
     * it, and it calls back through SendMessageBarListener.
     */
    @Inject private MessageSendBar sendMessageOperator;
    /**
     * Receives whether the conversation is closed, through
     * updateClosedOrInactiveConversationIndicator.
     */
    @Inject private MessageTextColor messageTextColor;

    @Inject private ContactsImageStore contactsImageStore;

    @Inject private MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier;

    @Inject private MessagingAttachmentManager messagingAttachmentManager;
    @Inject private SharedPreferences preferences;
    /**
     * Clears a conversation's notification once a cloud conversation has been marked read.
     */
    @Inject private MessagingNotificationManager messagingNotificationManager;

    @Inject private ContactFormatter contactFormatter;
    /** listener for the conversation collection changed event */
    private final ConversationCollectionChangedListener conversationsChangedListener = new ConversationCollectionChangedListener() {
        @Override
        public void onCollectionChanged() {
            // Posts the refresh through the activity so that the view work runs on the UI thread.
            // If the fragment is detached, runOnUiThread drops it with a warning.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Adapter items are invalidated before the pull flags and send bar are
                    // recomputed and before the newest-message checks run below.
                    messageListAdapter.invalidateMessageItems();
                    prepareMessageView();

                    final Conversation conversation = retrieveConversation();
                    if (conversation != null) {
                        // Decides between auto-scrolling and showing a toast, based on the freshly
                        // invalidated items.
                        handleNewMessageEntries();

                        // The participant count can change with the collection, so the hint is
                        // recomputed each time.
                        updateEntryFieldHint(conversation.getActiveParticipants().size());
                    }
                }
            });

        }
    };

    /** whenever a participant finishes composing (or starts composing) a message, this event will fire */
    private final ComposingParticipantsListener composingParticipantsListener = new ComposingParticipantsListener() {
        @Override
        public void onConversationComposingParticipantsChanged(Conversation conversationParam, List<MessagingParticipant> composingParticipants) {
            handleComposingParticipantsChanged(composingParticipants);
        }
    };

    /**
     * Handles changes to the composing participants
     *
     * @param composingParticipants list of participants that are currently composing
     */
    void handleComposingParticipantsChanged(@Nullable List<MessagingParticipant> composingParticipants) {
        // A null or empty list hides the typing row. Otherwise the count picks the text format and
        // the avatar.
        if (composingParticipants != null && !composingParticipants.isEmpty()) {
            String renderString;
            int fileId;
            Contact contact = null;

            // One typist gets a name and a matched contact avatar. Two get both names and the
            // group avatar. Three or more get two names plus the remainder, so five typists give
            // the first two names and a remainingCount of 3.
            switch (composingParticipants.size()) {
                case 1: {
                    final String name = getDisplayName(composingParticipants.get(0));
                    renderString = String.format(getResources().getString(R.string.amm_one_participant_typing), name);
                    contact = contactMatcher.getContact(composingParticipants.get(0));
                    fileId = R.drawable.ic_common_avatar_48;
                    break;
                }
                case 2: {
                    final String name1 = getDisplayName(composingParticipants.get(0));
                    final String name2 = getDisplayName(composingParticipants.get(1));
                    renderString = String.format(getResources().getString(R.string.amm_two_participant_typing), name1, name2);
                    fileId = R.drawable.ic_common_avatar_group_48;
                    break;
                }
                default:
                    // we know the number of participants that are composing the message is bigger than 2
                    final String name1 = getDisplayName(composingParticipants.get(0));
                    final String name2 = getDisplayName(composingParticipants.get(1));
                    int remainingCount = composingParticipants.size() - 2;
                    renderString = String.format(getResources().getString(R.string.amm_more_than_two_participant_typing), name1, name2, remainingCount);
                    fileId = R.drawable.ic_common_avatar_group_48;
                    break;
            }

            log.debug("ISTYPING: {}", renderString);
            // The contact is only looked up for a single typist and stays null for two or more;
            // fileId supplies the matching default single or group drawable.
            contactsImageStore.setContactImageView(messagingUserMessagePicture, contact, fileId);
            messagingUserIsTyping.setText(renderString);
            messagingIsTypingItemUserLayout.setVisibility(View.VISIBLE);
        } else {
            messagingIsTypingItemUserLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The bundle must carry a "ConversationId" string, because handlePassedInData reads it from
     * getArguments() without a null check.
     */
    public static MessageListFragment newInstance(Bundle bundle) {
        MessageListFragment messageListFragment = new MessageListFragment();
        messageListFragment.setArguments(bundle);

        return messageListFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Telephony registration happens here, before the view exists; onCallStateChanged guards
     * against the adapter not being built yet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerForEvents();
    }

    /**
     * Step order matters here. conversationId must be read before the toolbar handler and adapter
     * use it. ButterKnife must bind before twoPane is read. setupMessageListView assigns
     * messageEntryField and pullToRetrieveListener, which prepareMessageView and the
     * null-conversation branch below need.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fills conversationId and selectedMessageId from the arguments.
        handlePassedInData();

        View rootView = inflater.inflate(R.layout.messaging_message_list, container, false);

        // Binds the @BindBool and @BindString fields; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        blankMessageList = (TextView) rootView.findViewById(R.id.no_messages);
        messageListView = (ListView)rootView.findViewById(R.id.messaging_message_listview);
        toolbar = rootView.findViewById(R.id.toolbar_conversation_details);
        messageSendBar = rootView.findViewById(R.id.messaging_send_message_bar_inc);
        messagingIsTypingItemUserLayout = rootView.findViewById(R.id.messaging_is_typing_item_user_layout);
        messagingUserMessagePicture = (ImageView) rootView.findViewById(R.id.messaging_user_message_picture);
        messagingUserIsTyping = (TextView) rootView.findViewById(R.id.messaging_user_is_typing);

        setupPullToRetrieve(rootView);

        messageListAdapter = new MessageListAdapter(this);


        // The toolbar and subject edit bar are only driven in twoPane mode; in single pane the
        // toolbar is simply hidden.
        if (twoPane) {
            View subjectEditBar = rootView.findViewById(R.id.rl_conversation_subject_edit_bar);
            conversationToolbarHandler = new ConversationToolbarHandler(getActivity(), toolbar, subjectEditBar, conversationId);
            conversationToolbarHandler.updateSubjectEditBarVisibility();
        } else {
            toolbar.setVisibility(View.GONE);
        }

        // May be null if the manager no longer holds this id; the branches below disable replying
        // in that case.
        Conversation conversation = retrieveConversation();
        messageListAdapter.setConversation(conversationId);

        // Only conversations of the cloud provider type trigger an immediate pull, and possibly a
        // mark-as-read, when the view is created.
        if (conversation != null && conversation.getProviderType() == MessagingProviderType.JALTATIA_EQUINOX_CLOUD) {
            retrieveMessagesForZangConv(conversation);
        }

        setupMessageListView(rootView);

        setupSendMessageOperator(rootView);

        // Requires pullToRetrieveListener and the send bar, both set up just above.
        prepareMessageView();

        // Without a conversation the entry field is disabled and no composing listener, highlight
        // text, hint or draft is applied.
        if (conversation == null) {
            // no conversation to reply to
            messageEntryField.setEnabled(false);
        } else {
            conversation.addComposingParticipantsListener(composingParticipantsListener);
            // Passes the HIGHLIGHT_TEXT argument to the adapter, which may be null if the caller
            // gave none.
            messageListAdapter.setHighlightText(getArguments().getString(HIGHLIGHT_TEXT));
            updateEntryFieldHint(conversation.getActiveParticipants().size());

            updateDraftMessageForConversation();
        }

        // Runs last so that the newest message time and the selected message index come from the
        // fully bound adapter.
        setupScroll();

        // Removed again in onDestroyView, which keeps the listener tied to the view's lifetime.
        multimediaMessagingManager.addConversationCollectionChangedListener(conversationsChangedListener);

        return rootView;
    }

    /**
     * Requests a pull for the conversation, then marks everything read only if the conversation's
     * capability allows it.
     */
    void retrieveMessagesForZangConv(Conversation conversation) {
        log.debug("Retrieving messages for zang conversation: {}", conversation.getId());
        multimediaMessagingManager.pullMessages(conversation);

        if (conversation.getMarkAllContentAsReadCapability().isAllowed()) {
            markConversationAsRead(conversation);
        }
    }

    /**
     * Marking read is asynchronous; the notification is cleared only in onSuccess, and a failure
     * is only logged.
     */
    private void markConversationAsRead(final Conversation conversation) {
        conversation.markAllContentAsRead(new MessagingCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Zang conversation {} marked as read", conversationId);

                clearNotification(conversation);
            }

            @Override
            public void onError(MessagingException error) {
                log.warn("Zang conversation {} cannot be marked as read, error: {}", conversationId, error.getError());
            }
        });
    }

    /**
     * Public so that callers holding a conversation can clear its notification directly.
     */
    public void clearNotification(@NonNull Conversation conversation) {
        messagingNotificationManager.clearNotificationForConversation(conversation);
    }

    /**
     * Records the bottom baseline first. When a message id was passed in, the list scrolls near it
     * in normal transcript mode; otherwise always-scroll keeps it pinned to the bottom.
     */
    private void setupScroll() {
        lastViewedBottomEntryTime = getNewestMessageTime();

        if (selectedMessageId != null) {
            scrollToMessage(selectedMessageId);
        } else {
            setScrollModeToAlwaysScroll();
        }
    }

    /**
     * In TRANSCRIPT_MODE_NORMAL the list follows new items only if the last item is already
     * visible, so the user's reading position is kept.
     */
    private void setScrollModeToNormal() {
        messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
    }

    /**
     * Updates the baseline so that the messages now shown count as seen.
     * TRANSCRIPT_MODE_ALWAYS_SCROLL jumps to the bottom on the next data change, which the
     * notifyDataSetChanged below triggers.
     */
    private void setScrollModeToAlwaysScroll() {
        lastViewedBottomEntryTime = getNewestMessageTime();
        messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        // force redrawing of the list
        messageListAdapter.notifyDataSetChanged();
    }

    /**
     * A missing conversation counts as not closed.
     */
    private void updateClosedOrInactiveConversationIndicator() {
        final Conversation conversation = retrieveConversation();
        final boolean conversationClosedOrInactive = conversation != null && conversation.isClosed();
        messageTextColor.setConversationClosedOrInactive(conversationClosedOrInactive);
    }

    /**
     * The overlay starts GONE. onPullStarted fades it in, and resetPullToRetrieveView fades it
     * out.
     */
    private void setupPullToRetrieve(View rootView) {
        pullToRetrieveMessagesToolbarOverlay = rootView.findViewById(R.id.pullToRetrieveMessagesToolbar);
        pullToRetrieveMessagesProgressBarLeft = (ProgressBar) rootView.findViewById(R.id.loadingBarLeft);
        pullToRetrieveMessagesProgressBarRight = (ProgressBar) rootView.findViewById(R.id.loadingBarRight);
        pullToRetrieveMessagesStatusText = (TextView) rootView.findViewById(R.id.pullToRetrieveMessagesStatusText);

        pullToRetrieveMessagesToolbarOverlay.setVisibility(View.GONE);
    }

    /**
     * Tags the next call origination as coming from the message list, before case 3 of the dialog
     * handler places the call.
     */
    private void analyticsSetMethodOfMakeCall(){
        analyticsCallsTracking.setMethodOfCallOrigination(getString(R.string.ga_message_list));
    }

    /**
     * Reads the "ConversationId" and MESSAGE_ID keys; getArguments() must be non-null here.
     */
    private void handlePassedInData() {
        Bundle bundle = getArguments();
        conversationId = bundle.getString("ConversationId");
        selectedMessageId = bundle.getString(MESSAGE_ID);
    }

    /**
     * Looks the conversation up again on every call, so a conversation removed from the manager
     * shows up as null to each caller.
     */
    @Nullable
    Conversation retrieveConversation() {
        return multimediaMessagingManager.getConversationWithId(conversationId);
    }

    /**
     * Chooses between two states. When the hide-on-disconnect preference is set and the messaging
     * capability is missing, the list, toolbar and send bar are hidden: twoPane shows the blank
     * view with empty text, and single pane finishes the activity. Otherwise the list and send bar
     * are shown, and the toolbar only in twoPane.
     */
    private void setupMessageListView() {
        if (PreferencesUtil.isEsmHideOnDisconnect(preferences) && !capabilities.can(Capabilities.Capability.MESSAGING)) {
            blankMessageList.setVisibility(View.VISIBLE);
            messageListView.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            messageSendBar.setVisibility(View.GONE);

            // the empty message screen is only shown in twoPane mode
            if (twoPane) {
                blankMessageList.setText("");
                messageListView.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                messageSendBar.setVisibility(View.GONE);
            } else {
                // outside of twoPane mode, close the activity
                Activity activity = getActivity();
                if (activity != null){
                    activity.finish();
                }
            }
        } else {
            blankMessageList.setVisibility(View.GONE);
            messageListView.setVisibility(View.VISIBLE);
            messageSendBar.setVisibility(View.VISIBLE);

            if (twoPane) {
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupMessageListView(View rootView) {
        // Applies visibility first, then configures the list.
        setupMessageListView();

        messageListView.setBackgroundColor(Color.TRANSPARENT);
        // Single choice mode lets the list mark one row as checked.
        messageListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        messageListView.setAdapter(messageListAdapter);
        messageListView.setOnItemClickListener(this);
        messageListView.setOnScrollListener(this);
        messageListView.setOnTouchListener(this);
        swipeMotion = new GestureDetector(this);

        messageEntryField = (EditText) rootView.findViewById(R.id.messaging_message_input);

        pullToRetrieveListener = new PullToRetrieveListener(this);
        messageListView.setOnTouchListener(pullToRetrieveListener);
        // Returning true consumes the long press, so onItemClick does not also fire for the same
        // gesture.
        messageListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onListViewItemLongClick(parent, position);
                return true;
            }
        });
    }

    /**
     * Registers the fragment as the send bar's listener before init, and seeds the bar with any
     * text buffered for this conversation.
     */
    private void setupSendMessageOperator(View rootView) {
        sendMessageOperator.registerListener(this);
        sendMessageOperator.init(rootView, getActivity(), conversationId, conversationManager.getFromMessageBuffer(conversationId));

        // handle the forwarding of attachment 
        final Bundle arguments = getArguments();
        // An "attachment" argument holding an Intent is handed to the send bar as a file request
        // when the view is created.
        if (arguments != null && arguments.containsKey("attachment")) {
            final Intent dataIntent = arguments.getParcelable("attachment");
            if (dataIntent != null) {
                sendMessageOperator.handleMiscFileRequest(dataIntent);
            }
        }
    }

    // Deal with long press presses on the list view items
    protected void onListViewItemLongClick(AdapterView<?> parent, int position) {
        // The adapter's items are ConversationMessageItem; an item with no messages gets no
        // options.
        ConversationMessageItem messageItem = (ConversationMessageItem)parent.getItemAtPosition(position);
        if (messageItem != null && !messageItem.getMessages().isEmpty()) {
            Message message = messageItem.getFirstMessage();
            Conversation conversation = retrieveConversation();

            // Messages that MessagingUtility considers private get no action dialog.
            if (message != null && conversation != null && !MessagingUtility.isPrivate(conversation, message)) {
                presentMessageActionOptions(messageItem);
            }
        }
    }

    /**
     * Builds a one-entry list holding the copy option, with the item itself as the value. Dialog
     * id 2 routes the user's choice to case 2 of onEventMainThread(ListDialogEvent).
     */
    protected void presentMessageActionOptions(ConversationMessageItem messageItem) {
        ArrayList<ListOptionsItem> messageOptions = new ArrayList<>(1);
        messageOptions.add(new ListOptionsItem(getString(R.string.messaging_message_copy_text), messageItem, 0, 0, true));

        ListDialog messageOptionsDialog = ListDialog.newInstance(2,
                getActivity().getResources().getString(R.string.messaging_message_options_dialog_title),
                messageOptions, "");

        messageOptionsDialog.show(getFragmentManager(), MESSAGE_ACTIONS_DIALOG_TAG);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // this function is invoked right after onCreateView.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Moves the index back by two so that context rows show above the target. Index 10 becomes 8,
     * and any index of 2 or less, including a negative one, becomes 0.
     */
    private void scrollToMessage(String messageId) {

        int count = messageListAdapter.getMessageIndex(messageId);

        // show a couple of messages before the selected message
        if (count > NUMBER_OF_MESSAGES_TO_SHOW_BEFORE_SELECTED_MESSAGE) {
            count -= NUMBER_OF_MESSAGES_TO_SHOW_BEFORE_SELECTED_MESSAGE;
        } else {
            count = 0;
        }
        scrollToIndex(count);
    }

    /**
     * An out-of-range index is logged and leaves the transcript mode untouched. A valid one first
     * switches to normal mode, so that always-scroll does not drag the list back to the bottom on
     * the next change.
     */
    private void scrollToIndex(int index) {
        if (isPositionInvalid(index)) {
            // should not get into the situation where scroll is triggered
            // but there is not enough message in the message list.
            log.error("Scroll attempted to index {} when total number of messages in the list are {}", index, messageListAdapter.getCount());
            return;
        }
        setScrollModeToNormal();
        messageListView.setSelection(index);
    }

    /**
     * Valid positions run from 0 to count minus 1; an empty adapter rejects every index.
     */
    private boolean isPositionInvalid(int index) {
        return index < 0 || index >= messageListAdapter.getCount();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Marks this conversation as foreground. When the conversation exists and its provider's
     * service is available, it adds the registration, event bus and image listeners, refreshes the
     * views and forces push refresh. Otherwise it only reapplies the unavailable layout.
     */
    @Override
    public void onResume() {
        super.onResume();

        messageListAdapter.onResume();
        updateClosedOrInactiveConversationIndicator();

        multimediaMessagingManager.setForegroundConversationId(conversationId);

        if (retrieveConversation() != null && messagingService.isServiceAvailable(retrieveConversation().getProviderType())) {
            multimediaMessagingManager.addMessagingRegistrationListener(this);

            sendMessageOperator.updateViews();

            if (conversationToolbarHandler != null) {
                conversationToolbarHandler.onResume();
            }

            switchRefreshInterval(false);

            registerForEventBus();

            sendMessageOperator.onResume();
            messagingParticipantImageAddedNotifier.addParticipantImageListener(this);
        } else {
            // messaging service is not available
            setupMessageListView();
        }
    }

    /**
     * Undoes onResume. It clears the foreground id, removes the listeners, restores the
     * user-configured refresh mode, closes the keyboard and leaves the event bus before pausing
     * the adapter and send bar.
     */
    @Override
    public void onPause() {
        if (conversationToolbarHandler != null) {
            conversationToolbarHandler.onPause();
        }

        multimediaMessagingManager.setForegroundConversationId(null);
        multimediaMessagingManager.removeMessagingRegistrationListener(this);
        messagingParticipantImageAddedNotifier.removeParticipantImageListener(this);
        switchRefreshInterval(true);

        KeyboardUtil.closeKeyboard(messageEntryField);

        unregisterFromEventBus();

        messageListAdapter.onPause();
        sendMessageOperator.onPause();

        super.onPause();
    }

    /**
     * The send bar writes its own state into the same bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (sendMessageOperator != null) {
            sendMessageOperator.onSaveInstanceState(outState);
        }
    }

    /**
     * Runs after onCreateView, so the send bar's views exist when its state is restored.
     * savedInstanceState is null on a fresh start and is passed through as is.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (sendMessageOperator != null) {
            sendMessageOperator.onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Fires on every scroll state change, including the return to idle. Any scroll drops the
     * selected message. Reaching the bottom rearms the new-message toast and moves the baseline.
     * Normal mode stops incoming messages from yanking the list.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        selectedMessageId = null;

        // if on the bottom, the toast will indicate there is new message to view again.
        if (isListAtBottom()) {
            showNewMessageToast = true;
            lastViewedBottomEntryTime = getNewestMessageTime();
        }

        setScrollModeToNormal();
    }

    /**
     * Returns null when the adapter holds no messages.
     */
    @Nullable
    private Date getNewestMessageTime(){

        final Message message = messageListAdapter.getNewestItem();

        return message != null ? message.getReceivedDate() : null;
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // the methods is required for the onScrollStateChanged method.
    }

    /**
     * A request code of 26 in twoPane is treated as an add-participant result. A result for a
     * different conversation is ignored. An OK result with data posts the selected addresses for
     * this fragment's "ConversationId"; anything else posts a cancel. All other codes go to the
     * send bar.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // process the result based on which intent is being invoked
        // - if the activity results comes from addMember intent, dispatch result to conversationToolbarHandler
        //   only when conversationToolbarHandler is active
        // otherwise dispatch the result to send message operator
        if (requestCode == 26 && twoPane) {

            if (data != null) {
                String returnConversationId = data.getStringExtra("conversationId");
                Conversation conversation = retrieveConversation();
                if (conversation != null && !conversation.getId().equals(returnConversationId)) {
                    return;
                }
            }

            if (resultCode == Activity.RESULT_OK && data != null) {
                List<String> selectedAddressList = data.getStringArrayListExtra("KEY_EXTRA_SELECTED_AMM_ADDRESSES");
                String targetConversationId = getArguments().getString("ConversationId");
                // Posted sticky, so EventBus keeps this latest AddParticipantResultEvent for later
                // lookups.
                EventBus.getDefault().postSticky(new ConversationToolbarHandler.AddParticipantResultEvent(targetConversationId, selectedAddressList, resultCode));
            } else {
                EventBus.getDefault().postSticky(new ConversationToolbarHandler.AddParticipantResultEvent(Activity.RESULT_CANCELED));
            }

        } else {
            sendMessageOperator.processIntentResult(requestCode, resultCode, data);
        }
    }

    /**
     * Receive a sticky event as indication that the add participant to conversation intent is
     * completed.
     */
    public void onEventMainThread(final ConversationToolbarHandler.AddParticipantResultEvent addParticipantResultEvent) {
        // An event naming this conversation disables sending. An event without a matching id
        // re-enables it only when its result code is -2.
        if (!TextUtils.isEmpty(addParticipantResultEvent.getConversationId())
                && addParticipantResultEvent.getConversationId().equals(conversationId)) {
            setCanSendMessage(false);
            log.debug("AddParticipantResultEvent canSendMessage: {}", canSendMessage);
        } else if (addParticipantResultEvent.getResultCode() == -2) {
            setCanSendMessage(true);
            log.debug("AddParticipantResultEvent canSendMessage: {}", canSendMessage);
        }
    }

    /**
     * true restores the user's configured refresh mode, as in onPause; false forces push mode, as
     * in onResume and after registration.
     */
    private void switchRefreshInterval(boolean usePreferencesValue) {
        if (usePreferencesValue) {
            multimediaMessagingManager.resetRefreshModeToUserConfiguredValue();
        } else {
            multimediaMessagingManager.forcePushRefreshMode();
        }
    }

    /**
     * Recomputes which pull directions are allowed, the closed indicator and the send bar views
     * from the current conversation state.
     */
    private void prepareMessageView() {
        pullToRetrieveListener.enableScrollDown(canEnablePullDown());
        pullToRetrieveListener.enableScrollUp(canEnablePullUp());
        updateClosedOrInactiveConversationIndicator();
        sendMessageOperator.updateViews();
    }

    /**
     * A missing baseline, a newest message sent by the user, or a user already viewing the newest
     * rows all scroll to the bottom. Otherwise, if the toast is armed and something newer than the
     * baseline exists, the list stays put and a toast is shown once until the user returns to the
     * bottom.
     */
    private void handleNewMessageEntries() {

        // scroll bottom right away if new message is from self
        if (lastViewedBottomEntryTime == null || isNewestItemFromSelf() || isViewingNewestMessages()) {
            setScrollModeToAlwaysScroll();
        } else if (showNewMessageToast && areNewMessagesAvailable()) {
            // show a new message toast when user is not viewing the newest message at the bottom of the
            // message list
            setScrollModeToNormal();
            Toast.makeText(getActivity(), R.string.messaging_new_message, Toast.LENGTH_LONG).show();
            showNewMessageToast = false;
        }
    }

    /**
     * True only when the newest item is from the user and is newer than the baseline. The caller
     * has already ruled out a null baseline before reaching this check.
     */
    private boolean isNewestItemFromSelf() {
        final Message newestItem = messageListAdapter.getNewestItem();

        return newestItem != null && newestItem.isFromMe() && areNewMessagesAvailable();
    }

    /**
     * Strictly later than the baseline counts as new. A newest time equal to the baseline, or an
     * empty list, gives false.
     */
    private boolean areNewMessagesAvailable() {

        // compare the newest message of the list with the newest message seen at the bottom of the list
        assert lastViewedBottomEntryTime != null;
        final Date newestEntryTime = getNewestMessageTime();
        return newestEntryTime != null && newestEntryTime.after(lastViewedBottomEntryTime);
    }

    /**
     *
     * @return true if user is viewing the newest message
     */
    private boolean isViewingNewestMessages() {
        // there are cases when there are no new messages and still not viewing the bottom of the list
        // which are set due to pull to retrieve either up or down.

        if(!isListAtBottom()) {
            // Reached only through handleNewMessageEntries after its null-baseline check.
            assert lastViewedBottomEntryTime != null;

            // use the last saved details and compare it with the current last item in the list
            final Date lastVisibleItemTime = getLastVisibleEntryTime();
            // With no visible entry time the user is treated as viewing the newest rows. With a
            // baseline of 10:00, a last visible row received at 10:00 or later counts as viewing.
            return lastVisibleItemTime == null || lastVisibleItemTime.compareTo(lastViewedBottomEntryTime) >= 0;
        }
        return true;
    }

    @Nullable
    private Date getLastVisibleEntryTime() {

        final Message message = getLastVisibleEntry();

        return message != null ? message.getReceivedDate() : null;
    }

    /**
     * getLastVisiblePosition gives -1 when nothing is laid out, and that position falls back to
     * the adapter's newest item.
     */
    @Nullable
    private Message getLastVisibleEntry() {
        int lastItemPosition = messageListView.getLastVisiblePosition();

        return isPositionInvalid(lastItemPosition) ? messageListAdapter.getNewestItem() :
                messageListAdapter.getItem(lastItemPosition).getFirstMessage();
    }

    /**
     * Active conversations with more than one participant get the send hint, one or none get the
     * personal-note hint, and inactive ones get the cannot-reply hint.
     */
    private void updateEntryFieldHint(int participantCount){

        if (isActiveConversation()) {
            final int resId = (participantCount > 1) ? R.string.messaging_send_message_hint : R.string.messaging_enter_personal_note_hint;
            messageEntryField.setHint(resId);
        } else {
            messageEntryField.setHint(R.string.messaging_cannot_reply_hint);
        }
    }

    /**
     * Only active conversations restore a draft; the cursor is placed at its end.
     */
    private void updateDraftMessageForConversation() {
        if (isActiveConversation()) {
            String draftMessage = conversationManager.retrieveDraftMessageForConversation(conversationId);
            if (!TextUtils.isEmpty(draftMessage)) {
                messageEntryField.setText(draftMessage);
                messageEntryField.setSelection(draftMessage.length());
            }
        }
    }

    /**
     * Any row tap animates the list's vertical offset back to zero.
     */
    public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
        messageListView.animate().translationY(0.0f);
    }

    private GestureDetector swipeMotion;

    /**
     * Feeds touches to the gesture detector and returns whatever it reports as handled.
     */
    public boolean onTouch(final View view, final MotionEvent event) {
        return swipeMotion.onTouchEvent(event);
    }

    /**
     * All the gesture callbacks below return false or do nothing.
     */
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    public void onLongPress(MotionEvent arg0) {
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * This callback is invoked when messaging is registered.
     * The view is refreshed and push refresh mode is forced again after a short delay.
     */
    @Override
    public void onMessagingRegistered() {
        handleLoginStateChanged();
        uiHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        switchRefreshInterval(false);
                    }
                }, POLLING_MODE_SWITCH_DELAY_MS);
    }

    /**
     * This callback is invoked when messaging is unregistered.
     * The view is refreshed to reflect the new state.
     */
    @Override
    public void onMessagingUnregistered() {
        handleLoginStateChanged();
    }

    /**
     * A missing conversation counts as inactive, which also selects the cannot-reply hint.
     */
    public boolean isActiveConversation() {
        final Conversation conversation = retrieveConversation();
        return conversation != null && conversation.isActive();
    }

    /**
     * Service availability feeds the pull-direction checks, so the pull state is reset, the list
     * visibility is reapplied and the rows are redrawn.
     */
    private void handleLoginStateChanged() {
        resetPullToRetrieve();
        setupMessageListView();
        messageListAdapter.notifyDataSetChanged();
    }

    /**
     * Both custom-button flags are true, so the error dialog uses the retry and remove labels
     * bound from resources.
     */
    @Override
    public boolean hasCustomRetryButton() {
        return true;
    }

    @Override
    public boolean hasCustomRemoveButton() {
        return true;
    }

    @Override
    public String getRetryButtonText() {
        return sendFailedRetryButton;
    }

    @Override
    public String getRemoveButtonText() {
        return sendFailedRemoveButton;
    }

    /**
     * Reads the "conversationId" and "messageId" keys put into the bundle by
     * onMessageErrorStatusClick. The conversation lookup only guards against a removed
     * conversation. The message itself comes from conversationManager and is sent again;
     * downloaded attachments are cleaned only on success.
     */
    @Override
    public void retryButtonClick(Bundle bundle) {

        // Send the message again
        String conversationId = bundle.getString("conversationId");
        String messageId = bundle.getString("messageId");

        Conversation conversation = multimediaMessagingManager.getConversationWithId(conversationId);
        if (conversation == null) {
            log.warn("Conversation could not be found in cache. Aborting action");
            return;
        }

        final Message failedMessage = conversationManager.getMessageForId(messageId);
        if (failedMessage == null) {
            log.warn("Attempt to resend null message");
        } else {
            final Message message = failedMessage;
            final MessagingCompletionHandler completionHandler = new MessagingCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Message resend succeeded");

                    // Clean the downloaded attachment(s) of the message
                    if (message.hasAttachment()) {
                        messagingAttachmentManager.cleanAttachmentDownloadDirectories(message.getAttachments());
                    }
                }

                @Override
                public void onError(MessagingException error) {
                    log.warn("Error during resending message {}", error);
                }
            };

            // we don't check if the message can be sent. Instead, let message.send()
            // fail when it is not allowed to send
            failedMessage.send(completionHandler);
        }
    }

    /**
     * Removes the message locally at once and deletes its attachment directories. It then asks the
     * conversation to remove it asynchronously and notifies the collection listeners right away,
     * so the list redraws without waiting for the remote result, whose error is only logged.
     */
    @Override
    public void removeButtonClick(Bundle bundle) {

        // Remove the message from the conversation
        String conversationId = bundle.getString("conversationId");
        String messageId = bundle.getString("messageId");

        Conversation conversation = multimediaMessagingManager.getConversationWithId(conversationId);
        if (conversation == null) {
            log.warn("Attempt to remove message from null conversation");
        } else {
            final Message failedMessage = conversationManager.getMessageForId(messageId);
            if (failedMessage == null) {
                log.warn("Attempt to remove null message");
            } else {
                // remove the message from the conversation
                conversationManager.removeMessageOfId(messageId);

                // Also delete the attachment(s) from the local file system
                if (failedMessage.hasAttachment()) {
                    messagingAttachmentManager.cleanAttachmentDownloadDirectories(failedMessage.getAttachments());
                }

                // Request removal of the message from the conversation
                final MessagingCompletionHandler completionHandler = new MessagingCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        log.debug("Message removed from conversation");
                    }

                    @Override
                    public void onError(MessagingException error) {
                        log.warn("Error during removing message from conversation {}", error);
                    }
                };
                conversation.removeMessage(failedMessage, completionHandler);

                multimediaMessagingManager.notifyConversationCollectionChanged();
            }
        }
    }

    /**
     * Releases the send bar, the telephony listener and the toolbar handler registered for the
     * fragment's lifetime.
     */
    @Override
    public void onDestroy() {
        if (sendMessageOperator != null) {
            sendMessageOperator.onDestroy();
        }
        unregisterForEvents();

        if (conversationToolbarHandler != null) {
            conversationToolbarHandler.handleOnDestroy();
        }

        super.onDestroy();
    }

    /**
     * Removes the composing listener through a fresh lookup, and the collection listener, before
     * unbinding the ButterKnife fields bound in onCreateView.
     */
    @Override
    public void onDestroyView() {
        if (sendMessageOperator != null) {
            sendMessageOperator.onDestroyView();
        }

        final Conversation conversation = retrieveConversation();
        if (conversation != null) {
            conversation.removeComposingParticipantsListener(composingParticipantsListener);
        }

        multimediaMessagingManager.removeConversationCollectionChangedListener(conversationsChangedListener);
        super.onDestroyView();
        unbinder.unbind();
    }

    private void registerForEvents() {
        telephonyListener = TelephonyCallStateListenerAdapter.registerTelephonyCallStateListener(getActivity(), this);
    }

    /**
     * The isRegistered guard keeps repeated onResume calls from registering twice, which EventBus
     * rejects with an exception.
     */
    private void registerForEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterForEvents() {
        telephonyListener.unregister();
    }

    /**
     * Guarded the same way, since onPause runs even when onResume skipped registration.
     */
    private void unregisterFromEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Called from the pull observers after the adapter changes. A null list view means the view is
     * gone. Zero received messages only resets the pull state. A pending selected message takes
     * priority over the computed index; otherwise the list scrolls to the index and the highlight
     * follows after 500 ms.
     */
    public void updateListOverlayAndPosition(final int scrollToIndex, final int numberOfMessageReceived, final boolean scrolledDown) {
        if (messageListView == null) {
            // fragment is closed
            return;
        }

        resetPullToRetrieve();

        if (numberOfMessageReceived > 0) {
            if (ObjectUtil.isNotNullEmptyOrWhitespace(selectedMessageId)) {
                scrollToMessage(selectedMessageId);
            } else {
                scrollToIndex(scrollToIndex);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        highlightNewMessages(numberOfMessageReceived, scrolledDown);
                    }
                }, MESSAGE_HIGHLIGHT_ANIMATION_TIMEOUT_MS);
            }
        }
    }

    /**
     * Child indexes count from the first visible row. With scrolledDown set, the first min(3,
     * received) visible children are highlighted. Otherwise, for count 30, 4 received, first
     * visible 20 and last 29: olderMessagePosition is 26, three rows are highlighted, and they
     * start at child 6, i.e. positions 26 to 28.
     */
    protected void highlightNewMessages(final int numberOfMessageReceived, boolean scrolledDown) {

        int newMessagesToHighlight = NUMBER_OF_OLDER_MESSAGE_TO_HIGHLIGHT;
        int startPosition = 0;
        if (scrolledDown) {
            // if less than NUMBER_OF_OLDER_MESSAGE_TO_HIGHLIGHT new messages are received, highlight only the new message
            if (numberOfMessageReceived < NUMBER_OF_OLDER_MESSAGE_TO_HIGHLIGHT) {
                newMessagesToHighlight = numberOfMessageReceived;
            }
        } else {
            // when newer messages are loaded, highlight the visible ones among them
            int olderMessagePosition = messageListAdapter.getCount() - numberOfMessageReceived;
            newMessagesToHighlight = messageListView.getLastVisiblePosition() - olderMessagePosition;
            startPosition = messageListView.getLastVisiblePosition() - messageListView.getFirstVisiblePosition() - newMessagesToHighlight;
        }

        int i = startPosition;
        while (i < (startPosition + newMessagesToHighlight)) {

            // child view is only accessible if it is visible
            final View messageListRowEntry = messageListView.getChildAt(i);
            // Rows outside the visible range have no child view and are skipped.
            if (messageListRowEntry != null) {
                // the child message view is visible
                messageListRowEntry.setBackgroundResource(R.drawable.highlight_message_self);
                // The cast requires highlight_message_self to inflate as a TransitionDrawable; the
                // transition runs for 1000 ms.
                final TransitionDrawable transition = (TransitionDrawable) messageListRowEntry.getBackground();
                transition.startTransition(1000);
            }
            i++;
        }
    }

    /**
     * Resets the gesture state and then re-evaluates both pull directions against the current
     * conversation and service state.
     */
    protected void resetPullToRetrieve() {
        pullToRetrieveListener.reset();
        pullToRetrieveListener.enableScrollDown(canEnablePullDown());
        pullToRetrieveListener.enableScrollUp(canEnablePullUp());
    }

    /**
     * Skips the animation when the view is already visible; the listener makes the view visible as
     * the fade starts.
     */
    private void fadeInPullToRetrieve(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            Animation slide = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            slide.setAnimationListener(new FadeInLoadMessagesAnimationListener(v));
            v.startAnimation(slide);
        }
    }

    /**
     * Skips the animation when the view is already GONE; the listener sets GONE once the fade
     * ends.
     */
    private void fadeOutPullToRetrieve(View v) {
        if (v.getVisibility() != View.GONE) {
            Animation slide = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            slide.setAnimationListener(new FadeOutLoadMessagesAnimationListener(v));
            v.startAnimation(slide);
        }
    }

    /**
     * Both pull directions use the same overlay.
     */
    public void onPullStarted(boolean scrolledDown) {
        fadeInPullToRetrieve(pullToRetrieveMessagesToolbarOverlay);
    }

    /**
     * Example: a pullPercentage of 0.8 interpolates to 0.64, so a bar with max 100 shows 64.
     */
    public void updateProgressBar(float pullPercentage) {
        if ((pullToRetrieveMessagesProgressBarLeft == null) || (pullToRetrieveMessagesProgressBarRight == null)) {
            return;
        }

        float interpolation = crossfadeInterpolator.getInterpolation(pullPercentage);
        pullToRetrieveMessagesProgressBarLeft.setProgress(Math.round(pullToRetrieveMessagesProgressBarLeft.getMax() * interpolation));
        pullToRetrieveMessagesProgressBarRight.setProgress(Math.round(pullToRetrieveMessagesProgressBarRight.getMax() * interpolation));
    }

    public void onPullEnded() {
        // currently, nothing
    }

    /**
     * Starts retrieval of conversation messages. It is invoked by PullToRetrieveListener after the user
     * pulled the list past the threshold.
     *
     * @param retrieveTopItemPosition true will retrieve messages from the top of list, otherwise bottom
     * @see PullToRetrieveListener
     */
    public void startRetrieve(boolean retrieveTopItemPosition) {

        // The status text and spinning bars are set before the conversation lookup.
        pullToRetrieveMessagesStatusText.setText(getString(R.string.messaging_retrieving_messages));
        pullToRetrieveMessagesProgressBarLeft.setIndeterminate(true);
        pullToRetrieveMessagesProgressBarRight.setIndeterminate(true);

        // retrieve the conversation information
        final Conversation conversation = retrieveConversation();
        if (conversation == null) {
            return;
        }

        // true pulls messages older than the current oldest item; false pulls newer ones.
        if (retrieveTopItemPosition) {
            pullOlderMessages(conversation);
        } else {
            pullNewerMessages(conversation);
        }
    }

    /**
     * Pull older messages to the conversation
     * @param conversation whose older messages should be pulled
     */
    private void pullOlderMessages( @NonNull final Conversation conversation) {

        final Message oldestMessage = messageListAdapter.getOldestItem();
        // An empty adapter has no anchor, so no observer is registered and no pull is requested.
        if (oldestMessage == null) {
            return;
        }

        // observe the adapter for the pulled messages
        registerPullMessagesDataObserver(new PullOlderMessagesDataObserver(oldestMessage));

        // poll from the current oldest message
        multimediaMessagingManager.pullMessagesBefore(conversation, oldestMessage);
    }

    /**
     * Pull newer messages to the conversation
     * @param conversation whose newer messages should be pulled
     */
    private void pullNewerMessages(@NonNull final Conversation conversation) {

        final Message newestMessage = messageListAdapter.getNewestItem();
        // An empty adapter has no anchor, so no observer is registered and no pull is requested.
        if (newestMessage == null) {
            return;
        }

        // observe the adapter for the pulled messages
        registerPullMessagesDataObserver(new PullNewerMessagesDataObserver(newestMessage));

        // poll from the current newest message
        multimediaMessagingManager.pullMessagesAfter(conversation, newestMessage);
    }

    /**
     * Register the pull messages data observer
     * @param dataObserver will observe the pull messages changed
     */
    private void registerPullMessagesDataObserver(@NonNull final DataSetObserver dataObserver) {

        // unregister previous pull messages listener if exists
        unregisterPullMessagesDataObserver();

        // register new listener
        this.pullMessagesDataObserver = dataObserver;
        // The field is set first so that unregisterPullMessagesDataObserver can remove exactly
        // this observer later.
        messageListAdapter.registerDataSetObserver(pullMessagesDataObserver);
    }

    /**
     * An empty list counts as at the top. Otherwise the first item must be visible with its top
     * edge at or below the list's top.
     */
    public boolean isListAtTop() {
        if (messageListView.getCount() == 0) {
            return true;
        }

        if ((messageListView.getFirstVisiblePosition() == 0)) {
            View firstChild = messageListView.getChildAt(0);
            if ((firstChild != null) && (firstChild.getTop() >= 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the last visible position with the last index. An empty list gives -1 on both sides
     * and counts as at the bottom. A partly visible last row also counts.
     */
    public boolean isListAtBottom() {
        return messageListView.getLastVisiblePosition() == (messageListAdapter.getCount() - 1);
    }

    /**
     * Returns ViewConfiguration's scaled touch slop, which Android reports in pixels.
     */
    public int getTouchSlopDips() {
        return ViewConfiguration.get(getActivity()).getScaledTouchSlop();
    }

    /**
     * Drops the pending pull observer and restores the idle overlay and progress bars.
     */
    public void onReset() {
        unregisterPullMessagesDataObserver();
        resetPullToRetrieveView();
    }

    /**
     * Un-register the pull messages data observer. This will be invoked when the data observer has already processes the change.
     */
    private void unregisterPullMessagesDataObserver() {
        // only if an observer is registered
        if (pullMessagesDataObserver != null ) {
            messageListAdapter.unregisterDataSetObserver(pullMessagesDataObserver);
            pullMessagesDataObserver = null;
        }
    }

    /**
     * Set the progress bars back to default level (0), no longer indeterminate, and fade out the overlay
     */
    private void resetPullToRetrieveView() {
        // Resets both bars to 0 and clears their indeterminate flag before fading the overlay out.
        pullToRetrieveMessagesProgressBarLeft.setProgress(0);
        pullToRetrieveMessagesProgressBarLeft.setIndeterminate(false);

        pullToRetrieveMessagesProgressBarRight.setProgress(0);
        pullToRetrieveMessagesProgressBarRight.setIndeterminate(false);

        fadeOutPullToRetrieve(pullToRetrieveMessagesToolbarOverlay);
    }

    /**
     * The send button is refreshed at once because the bar reads canSend() when updating it.
     */
    private void setCanSendMessage(boolean shouldEnable) {
        this.canSendMessage = shouldEnable;
        this.sendMessageOperator.updateSendButton();
    }

    /**
     * Handles onSendClicked callback of the send message bar
     */
    public void onSendClicked(@NonNull final Message newMessage) {

        // The conversation is looked up again because it may have been removed since the view was
        // built.
        final Conversation cachedConversation = retrieveConversation();

        // Send message feature is blocked if the related conversation does not exist anymore
        if (cachedConversation == null){
            log.warn("Conversation could not be found in cache. Aborting send");
            return;
        }

        log.debug("onSendClicked, participants size: {}, conversationId: {}", cachedConversation.getActiveParticipants().size(), cachedConversation.getId());

        // Clears the selected message so that later pulls scroll by index instead of jumping back
        // to it.
        selectedMessageId = null;

        // Analytics are recorded before the permission check, so a blocked send is still counted.
        sendAnalytic(newMessage);

        // Sending is asynchronous; the sent message's downloaded attachments are cleaned only
        // after success.
        if (MessagingUtility.canSendMessage(messagingService, cachedConversation, newMessage)) {
            final MessagingCompletionHandler completionHandler = new MessagingCompletionHandler() {
                @Override
                public void onSuccess() {

                    log.debug("Message sent successfully");

                    // Clean the downloaded attachment(s) of the sent message
                    if (newMessage.hasAttachment()) {
                        messagingAttachmentManager.cleanAttachmentDownloadDirectories(newMessage.getAttachments());
                    }
                }

                @Override
                public void onError(MessagingException error) {
                    log.warn("Message sending failed with error: {}", error.getMessage());
                }
            };

            newMessage.send(completionHandler);

        } else {
            log.warn("Message sending failed - not allowed");
        }

        // clear all the related intrinsic data for next message
        sendMessageOperator.clearData();

        // in twoPane mode (or tablet mode) the conversationToolbarHandler is not null. otherwise it is handled differently.
        if (conversationToolbarHandler!= null) {
            // In twoPane the subject edit bar is hidden after a send. Otherwise the send is
            // forwarded to the external listener, if one was set.
            conversationToolbarHandler.setConversationSubjectEditBarVisible(false);
        } else if (sendMessageBarListener != null) {
            sendMessageBarListener.onSendClicked(newMessage);
        }
    }

    /**
     * Send analytics e.g. message size, attachment, file type
     *
     * @param message {@link Message} message content might be null
     */
    private void sendAnalytic(@Nullable final Message message) {
        // fileType stays empty without a main attachment. The size is reported in whole kilobytes,
        // so 2500 bytes gives 2. A null or empty body reports length 0.
        if (message == null) {
            log.warn("Null message appeared!");
            return;
        }

        String fileType = "";
        if (message.hasAttachment()) {
            Attachment attachment = MessagingUtility.getMainAttachment(message);
            if (attachment != null) {
                fileType = attachment.getMimeType();
                long fileSize = attachment.getSize() / 1024;
                messagingAnalytics.analyticsMessageSentEnterpriseAttachmentEvent(fileType, fileSize);
            }
        }
        final String body = message.getBody();
        int messageSize = TextUtils.isEmpty(body) ? EMPTY_BODY_LENGTH : body.length();
        messagingAnalytics.analyticsMessageSentEvent(fileType, messageSize);
    }

    @Override
    public boolean canSend() {
        return this.canSendMessage;
    }

    /**
     * The result returns through onActivityResult and, unless it matches the twoPane
     * add-participant code, goes to sendMessageOperator.processIntentResult.
     */
    @Override
    public void sendAttachmentIntent(Intent intentToSend, int intentType) {
        startActivityForResult(intentToSend, intentType);
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // The telephony listener can fire before onCreateView has built the adapter.
        if (messageListAdapter != null) {
            messageListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cloud conversations always allow this pull. Others need an available service and fewer
     * messages held locally than the conversation's total.
     */
    private boolean canEnablePullDown() {
        final Conversation conversation = retrieveConversation();
        if (((conversation != null) && MessagingUtility.isZangConversation(conversation)) ||
                (messagingService.isServiceAvailable() && (conversation != null) && unpulledMessagesExistInConversation(conversation))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs an available service and a conversation whose last entry time differs from the newest
     * message held locally.
     */
    private boolean canEnablePullUp() {
        final Conversation conversation = retrieveConversation();
        return messagingService.isServiceAvailable() && (conversation != null) && unpulledNewerMessagesExistInConversation(conversation);
    }

    /**
     * @param conversation to be pulled in newer direction
     * @return boolean true if there are any more unpulled messages in the conversation, false otherwise.
     */
    private boolean unpulledNewerMessagesExistInConversation(@NonNull final Conversation conversation) {

        // With nothing held locally, newer messages are assumed to exist.
        final Message lastConversationEntry = conversationManager.getLatestMessageForConversation(conversation.getId());
        return (lastConversationEntry == null) || !conversation.getLastEntryTime().equals(lastConversationEntry.getReceivedDate());
    }

    /** @return true if the conversation's total message count is greater than the number of messages pulled so far. Else false */
    public boolean unpulledMessagesExistInConversation(@NonNull final Conversation conversation) {
        // Example: a total of 50 with 30 held locally gives true; 50 and 50 gives false.
        return conversation.getTotalMessageCount() > conversationManager.getMessagesCountForConversation(conversation.getId());
    }

    /** Handle the message send failure error status */
    protected void onMessageErrorStatusClick(View v) {
        // If the message failed to send, put up an alert box with an option to re-send
        Bundle args = new Bundle();

        // Find the relevant message parts
        String[] sendData = (String[])v.getTag();
        // The tag array holds the conversation id at index 0, the message id at 1 and an optional
        // error text at 2.
        String conversationId = sendData[0];
        String messageId = sendData[1];

        // If the corresponding conversation has disappeared from cache, capture it
        boolean doesConversationExist = multimediaMessagingManager.doesConversationExist(conversationId);
        if (!doesConversationExist) {
            log.warn("Could not find the conversation with id {} in cache", conversationId);
            return;
        }

        // Show the dialog
        args.putString("conversationId", conversationId);
        args.putString(MESSAGE_ID, messageId);

        // An empty error text falls back to the generic send-failed message.
        String errorMessage = TextUtils.isEmpty(sendData[2]) ? sendFailedMessage : sendData[2];
        MessagingErrorDialog dialog = MessagingErrorDialog.newInstance(this, sendFailedTitle, errorMessage, args);

        dialog.show(getFragmentManager(), "messaging_error_dialog");
    }

    @Override
    public NavigationDrawer.TabType getTabType() {
        return NavigationDrawer.TabType.MESSAGING_TAB;
    }

    /** Run the action on the UI thread */
    private void runOnUiThread(Runnable action) {
        // Used by callbacks that can arrive while the fragment is detached.
        FragmentActivity activity = getActivity();

        // Without an activity the action is dropped rather than queued.
        if (activity == null) {
            log.warn("{} tried to update UI thread when activity is null");
            return;
        }

        activity.runOnUiThread(action);
    }

    /**
     * ListDialog event handler. Retrieve the id of the calling component and respond accordingly
     * @param event is the information that came in from that called made in the dialog
     */
    public void onEventMainThread(@NonNull final ListDialogEvent event) {
        // The event bus delivers these only between onResume and onPause. The dialog id picks the
        // branch, and unknown ids are ignored.
        int eventId = event.getId();
        ListOptionsItem listOption = event.getListOptionsItem();

        switch(eventId) {
            // Id 2 comes from presentMessageActionOptions; the option name is compared with the
            // localized copy label before the item's text goes to the clipboard.
            case 2: {
                // Copy the message text
                if (Objects.equals(listOption.getName(), getString(R.string.messaging_message_copy_text))) {
                    ConversationMessageItem messageItem = (ConversationMessageItem)listOption.getValue();
                    if ((messageItem == null) || messageItem.getMessages().isEmpty()) {
                        log.debug("Unexpected longPressedMessageListItemId");
                    } else {

                        // Copy the message text onto the clipboard
                        ClipboardManager cm = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText(getString(R.string.messaging_message_copy_clip_data_label),
                                messageItem.getMessageText(getResources(), contactFormatter)));
                    }
                } else {
                    log.debug("Unsupported message action");
                }
                break;
            }

            // Here the option's name is the number to dial and its value is cast to Contact;
            // CallMaker is fetched from the activity's injector.
            case 3: {
                analyticsSetMethodOfMakeCall();
                // Make the call
                CallMaker callMaker = RoboGuice.getInjector(getActivity()).getInstance(CallMaker.class);
                callMaker.makeCall(listOption.getName(), (Contact)listOption.getValue(), false);
                break;
            }
            // Id 18 comes from displayNoNetworkAttachmentClickedDialog; only the retry option
            // acts, so choosing cancel does nothing.
            case 18: {
                // Try to download the attachment again
                if (Objects.equals(listOption.getName(), attachmentDownloadRetry)) {
                    Message messageWithAttachment = (Message)listOption.getValue();
                    // Request to download the message attachment
                    messageListAdapter.processAttachmentClick(messageWithAttachment);
                }
                break;
            }
        }
    }

    /**
     * @return String formatted name of participant.
     */
    @NonNull
    private String getDisplayName(@NonNull final MessagingParticipant participant) {
        // Formats the participant name used in the typing text.
        return contactFormatter.getDisplayNameForParticipant(participant);
    }

    /**
     * Consulted by onSendClicked only when there is no toolbar handler, i.e. outside twoPane.
     */
    public void setSendMessageBarListener(@Nullable final SendMessageBarListener sendMessageBarListener) {
        this.sendMessageBarListener = sendMessageBarListener;
    }

    /**
     * None of the MessageListener callbacks below act on message changes; the list updates through
     * the conversation collection listener instead.
     */
    @Override
    public void onMessageBodyChanged(Message message, String messageBody) {
        // no need to handle
    }

    @Override
    public void onMessageInReplyToChanged(Message message, Message resolvedMessage) {
        // no need to handle
    }

    @Override
    public void onMessageLastModifiedDateChanged(Message message, Date newDate) {
        // no need to handle
    }

    @Override
    public void onMessageCoalescedStatusChanged(Message message, boolean coalesced) {
        // no need to handle
    }

    @Override
    public void onMessageHasAttachmentStatusChanged(Message message, boolean hasAttachment) {
        // no need to handle
    }

    @Override
    public void onMessageHasUnreadAttachmentStatusChanged(Message message, boolean hasUnreadAttachment) {
        // no need to handle
    }

    @Override
    public void onMessageDoNotForwardStatusChanged(Message message, boolean doNotForward) {
        // no need to handle
    }

    @Override
    public void onMessageReadStatusChanged(Message message, boolean messageIsRead) {
        // no need to handle
    }

    @Override
    public void onMessageStatusChanged(Message message, MessageStatus messageStatus) {
        // no need to handle
    }

    @Override
    public void onMessageImportanceChanged(Message message, MessageImportance importance) {
        // no need to handle
    }

    @Override
    public void onMessageCapabilitiesChanged(Message message) {
        // no need to handle
    }

    /**
     * Both options carry the message. Dialog id 18 routes the choice to case 18 of
     * onEventMainThread(ListDialogEvent), where only the retry option downloads again.
     */
    public void displayNoNetworkAttachmentClickedDialog(@NonNull Message messageWithAttachment) {
        // Put up a dialog with options to try again to download the attachment information
        ArrayList<ListOptionsItem> messageOptions = new ArrayList<>(2);
        messageOptions.add(new ListOptionsItem(getString(R.string.messaging_message_download_attachment_error_try_again_button), messageWithAttachment, 0, 0, true));
        messageOptions.add(new ListOptionsItem(getString(R.string.messaging_message_download_attachment_error_cancel_button), messageWithAttachment, 0, 0, true));

        ListDialog downloadMessageErrorDialog = ListDialog.newInstance(18,
                getString(R.string.messaging_message_download_attachment_error_title), messageOptions, "");

        ViewUtil.showDialogFragment(getFragmentManager(), MESSAGE_ATTACHMENT_OPTIONS_DIALOG_TAG, downloadMessageErrorDialog);
    }

    /**
     * Redraws the list only when the image belongs to the one active participant other than the
     * user; other participants' images are ignored.
     */
    @Override
    public void onMessagingParticipantImageAvailable(String participantId, byte[] data){
        // refresh the list when the avatar image of the other participant becomes available
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Conversation cachedConversation = retrieveConversation();
                MessagingParticipant partipant = MessagingUtility.getActiveParticipantOtherThanUser(cachedConversation);
                if(partipant != null && partipant.getParticipantId().equals(participantId) ){
                    messageListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Watches the adapter after a pull for newer messages and positions the list relative to the
     * previous newest message.
     */
    private final class PullNewerMessagesDataObserver extends DataSetObserver {
        private final Message newestMessage;

        private PullNewerMessagesDataObserver(@NonNull final Message newestMessage) {
            this.newestMessage = newestMessage;
        }

        @Override
        public void onChanged() {
            super.onChanged();

            // get number of new messages received
            int numberOfNewMessages = messageListAdapter.getMessagesItemsCountAfter(newestMessage);
            int indexOfScrollPosition;
            if (numberOfNewMessages >= NUMBER_OF_OLDER_MESSAGES_TO_DISPLAY) {
                // scroll to a few messages before the newly received ones
                indexOfScrollPosition = messageListAdapter.getCount() - numberOfNewMessages - NUMBER_OF_OLDER_MESSAGES_TO_DISPLAY - 1;
            } else {
                // use the last message as the position when the number of new messages is less than the NUMBER_OF_OLDER_MESSAGES_TO_DISPLAY
                indexOfScrollPosition = messageListAdapter.getCount();
            }

            // Passes false, so highlightNewMessages computes the highlighted rows from the end of
            // the list.
            updateListOverlayAndPosition(indexOfScrollPosition, numberOfNewMessages, false);
        }
    }

    /**
     * Watches the adapter after a pull for older messages and positions the list relative to the
     * previous oldest message.
     */
    private final class PullOlderMessagesDataObserver extends DataSetObserver {
        private final Message oldestMessage;

        private PullOlderMessagesDataObserver(@NonNull final Message oldestMessage) {
            this.oldestMessage = oldestMessage;
        }

        @Override
        public void onChanged() {
            super.onChanged();

            int numberOfOldMessages = messageListAdapter.getMessagesItemsCountBefore(oldestMessage);
            int scrollPosition = 0;

            // Example: 10 older messages give position 7, which leaves three of the newly pulled
            // rows above it; fewer than 3 keep position 0.
            if (numberOfOldMessages >= NUMBER_OF_OLDER_MESSAGES_TO_DISPLAY) {
                scrollPosition = numberOfOldMessages - NUMBER_OF_OLDER_MESSAGES_TO_DISPLAY;
            }
            // Passes true, so the first visible rows are highlighted.
            updateListOverlayAndPosition(scrollPosition, numberOfOldMessages, true);

        }
    }

    private final class FadeOutLoadMessagesAnimationListener implements Animation.AnimationListener {
        private final View v;

        private FadeOutLoadMessagesAnimationListener(View v) {
            this.v = v;
        }

        public void onAnimationStart(Animation animation) {
        }

        /**
         * Restores the "load more" text unless a retrieve is still running, then hides the
         * overlay.
         */
        public void onAnimationEnd(Animation animation) {
            // If list is refreshing it means that we still want to show "Retrieving Messages" progress status text
            if (!pullToRetrieveListener.isRefreshing()) {
                pullToRetrieveMessagesStatusText.setText(loadMoreMessages);
            }
            v.setVisibility(View.GONE);
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    private final class FadeInLoadMessagesAnimationListener implements Animation.AnimationListener {
        private final View v;

        private FadeInLoadMessagesAnimationListener(View v) {
            this.v = v;
        }

        /**
         * The view becomes visible when the fade starts, so the animation can be seen.
         */
        public void onAnimationStart(Animation animation) {
            v.setVisibility(View.VISIBLE);
        }

        /**
         * Restores the "load more" text unless a retrieve is running, in which case the retrieving
         * status text stays.
         */
        public void onAnimationEnd(Animation animation) {
            // If list is refreshing it means that we still want to show "Retrieving Messages" progress status text
            if (!pullToRetrieveListener.isRefreshing()) {
                pullToRetrieveMessagesStatusText.setText(loadMoreMessages);
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }
}
