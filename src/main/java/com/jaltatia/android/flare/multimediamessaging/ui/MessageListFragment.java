/*
 * Shows one conversation's messages in a list, with the bar for composing and sending new ones.
 * onCreateView resolves the local conversation id from the arguments, binds the views, builds the
 * toolbar handler in two-pane layouts and runs setupConversation, which pulls messages, marks them
 * read, wires the adapter and starts the send bar. onStart/onStop and onResume/onPause add and
 * remove the listeners, the foreground conversation, the push refresh mode and the EventBus
 * subscription in matching pairs. Changes to the conversation collection invalidate the list,
 * announce the newest message through text-to-speech and choose how the list scrolls. The fields
 * isMessageListAtBottom, lastViewedBottomEntryTime and selectedMessageId carry that scroll state
 * between callbacks, and pull-to-refresh loads older messages through a one-shot DataSetObserver.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindBool;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingTracking;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsStateListener;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageStatusListener;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.multimediamessaging.model.AnimatedEmojiUtils;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationCollectionChangedListener;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationsKt;
import com.jaltatia.android.flare.multimediamessaging.model.DraftMessage;
import com.jaltatia.android.flare.multimediamessaging.model.MessageManipulator;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingAttachmentManager;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingNotificationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingRegistrationListener;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.navigationDrawer.tabs.TabIconProvider;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.KeyboardUtil;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.Attachment;
import com.jaltatia.clientservices.messaging.ComposingParticipantsListener;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.bumptech.glide.Glide;

import dagger.Lazy;
import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for displaying the contents of a conversation - a selected Conversation in a ListView.
 * <p>
 * For this conversation, the user can send new messages &amp; MMS messages.
 */
public class MessageListFragment extends Fragment implements TabIconProvider,
                                                             AdapterView.OnItemClickListener,
                                                             AbsListView.OnScrollListener,
                                                             MessageSendFailedDialogListener,
                                                             SendMessageBarListener,
                                                             CellularCallsStateListener,
                                                             MessagingRegistrationListener,
                                                             MessagingParticipantImageStatusListener,
                                                             EmojiAdapter.EmojiPickerItemClickListener,
                                                             SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument key for the id of a message to jump to when the list opens; handlePassedInData
     * copies it into selectedMessageId, and HIGHLIGHT_TEXT is passed straight to the adapter.
     */
    public static final String MESSAGE_ID = "messageId";
    public static final String HIGHLIGHT_TEXT = "highlightText";
    public static final String MESSAGE_LIST_FRAGMENT_TAG = "MESSAGE_LIST_FRAGMENT_TAG";
    private static final String MESSAGE_ACTIONS_DIALOG_TAG = "MessageActions";
    private static final String MESSAGE_ATTACHMENT_OPTIONS_DIALOG_TAG = "MESSAGE_ATTACHMENT_OPTIONS_DIALOG_TAG";
    /**
     * How long the swipe-to-refresh spinner stays on after onRefresh, whether or not any older
     * messages have arrived by then.
     */
    private static final int REFRESH_DELAY_IN_MILLIS = 1000;
    /**
     * Delay after a messaging registration before onMessagingRegistered switches the manager into
     * push refresh mode.
     */
    private static final int POLLING_MODE_SWITCH_DELAY_MS = 1000;
    /**
     * A positive direction makes canScrollVertically ask about scrolling down, so a false result
     * means the list is at its bottom.
     */
    private static final int DIRECTION_DOWN = 1;
    private static final int UNVIEWED_MESSAGE_ANIMATION_TIMEOUT_MS = 1000;
    private static final int MESSAGE_HIGHLIGHT_ANIMATION_TIMEOUT_MS = 500;
    /**
     * scrollToMessage subtracts this from the selected index so two earlier items stay visible
     * above it; for example, index 5 becomes 3, and any index up to 2 becomes 0.
     */
    private static final int NUMBER_OF_MESSAGES_TO_SHOW_BEFORE_SELECTED_MESSAGE = 2;
    /**
     * After older messages are pulled, the list is positioned so this many of the newly loaded
     * items show above the previous oldest item; 10 new items give first index 7, and fewer than 3
     * give 0.
     */
    private static final int NUMBER_OF_OLDER_MESSAGES_TO_DISPLAY = 3;
    /**
     * Upper bound on how many rows highlightNewMessages animates when older messages are loaded at
     * the top.
     */
    private static final int NUMBER_OF_OLDER_MESSAGE_TO_HIGHLIGHT = 3;
    private final Logger log = LoggerFactory.getLogger(MessageListFragment.class);

    /**
     * Resource flag that decides whether this fragment shows its own toolbar and whether onResume
     * must move the conversation into MainActivity.
     */
    @BindBool(R.bool.twoPane)
    protected boolean twoPane;

    /**
     * The compose and send bar. It is registered with this fragment as its listener in
     * setupSendMessageOperator, and most lifecycle callbacks here forward to it.
     */
    @Inject
    protected MessageSendBar sendMessageOperator;
    @Inject
    protected MessageListAdapter messageListAdapter;
    @Inject
    protected AnalyticsCallsTracking analyticsCallsTracking;
    @Inject
    protected AnalyticsMessagingTracking messagingAnalytics;
    @Inject
    protected MultimediaMessagingManager multimediaMessagingManager;
    @Inject
    protected MessagingAttachmentManager messagingAttachmentManager;
    @Inject
    protected MessagingNotificationManager messagingNotificationManager;
    @Inject
    protected MessageTextColor messageTextColor;
    /**
     * Wrapped in Lazy so the call maker is only created when a number is picked from the
     * phone-number dialog.
     */
    @Inject
    protected Lazy<CallMaker> lazyCallMaker;
    @Inject
    protected CellularCallsObserver cellularCallsObserver;
    @Inject
    protected Capabilities capabilities;
    @Inject
    protected MessageManipulator manipulator;
    @Inject
    protected ConversationManager conversationManager;
    @Inject
    protected ContactFormatter contactFormatter;
    @Inject
    protected ContactsImageStore contactsImageStore;
    @Inject
    protected TtsManager ttsManager;
    @Inject
    protected MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier;
    @Inject
    protected ParticipantContactMatcher contactMatcher;
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;
    @Inject
    protected MessagingService messagingService;
    @Inject
    protected ConversationToolbarHandlerFactory toolbarHandlerFactory;
    @BindView(R.id.swipe_container)
    protected SwipeRefreshLayout swipeToRefreshLayout;
    @BindView(R.id.messaging_message_listview)
    protected ListView messageListView;
    @BindView(R.id.no_messages)
    protected TextView blankMessageList;
    /**
     * onListDialogEvent compares a chosen option's name against this string. The retry option in
     * displayNoNetworkAttachmentClickedDialog is built from the same resource, so the two must
     * keep matching.
     */
    @BindString(R.string.messaging_message_download_attachment_error_try_again_button)
    protected String attachmentDownloadRetry;
    @BindView(R.id.messages_loading_spinner)
    protected View messagesLoadingSpinner;
    @BindView(R.id.messaging_message_input)
    protected EditText messageEntryField;
    @BindString(R.string.messaging_load_more)
    protected String loadMoreMessages;
    @BindView(R.id.toolbar_conversation_details)
    protected View toolbar;
    @BindView(R.id.messaging_send_message_bar_inc)
    protected View messageSendBar;
    @BindView(R.id.emoji_preview_container_view)
    protected View emojiPreviewContainerView;
    @BindView(R.id.emoji_preview_image_view)
    protected ImageView emojiPreviewImageView;

    @BindView(R.id.messaging_is_typing_item_user_layout)
    View messagingIsTypingItemUserLayout;
    @BindView(R.id.messaging_user_is_typing)
    TextView messagingUserIsTyping;
    @BindView(R.id.messaging_user_message_picture)
    protected ImageView messagingUserMessagePicture;
    /**
     * Handler associated with the main UI thread.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Only set in two-pane layouts; in single-pane it stays null, so every use is null-checked.
     */
    @Nullable
    private ConversationToolbarHandler conversationToolbarHandler;
    /**
     * Recomputed on each onScroll; true when the list cannot scroll any further down.
     */
    private boolean isMessageListAtBottom;
    /**
     * Received date of the newest message the user is taken to have seen. It is null while the
     * adapter is empty and serves as the baseline that areNewMessagesAvailable and
     * isViewingNewestMessages compare against.
     */
    private Date lastViewedBottomEntryTime = null;
    /**
     * At most one observer at a time; registerPullMessagesDataObserver replaces it on each pull of
     * older messages.
     */
    private DataSetObserver pullMessagesDataObserver;
    private Unbinder unbinder;
    /**
     * Local conversation id. It stays null when only a provider id was given and the conversation
     * is not cached yet.
     */
    private String conversationId;
    /**
     * Cleared on the first scroll-state change and on send, so later loads position by index
     * instead of jumping back to this message.
     */
    private String selectedMessageId;
    /**
     * Received date of the unread message that last produced a "new message" toast, so the same
     * message does not raise the toast twice.
     */
    private Date lastNotifiedMessageTime;
    /**
     * Reported to the send bar through canSend. AddParticipantResultEvent turns it off while a
     * participant addition is pending for this conversation.
     */
    private boolean canSendMessage = true;
    /**
     * Manages the visibility of the conversation subject edit bar.
     */
    boolean editConversationSubjectBarVisible = false;
    /**
     * Set when a provider id was given but no local conversation exists for it yet;
     * refreshConversation retries the lookup on each collection change until it succeeds.
     */
    private boolean needToReloadConversation;
    private View fragmentView;
    private SendMessageBarListener sendMessageBarListener;
    /**
     * Kept in final fields because each evaluation of a method reference or lambda creates a new
     * object, and the exact instance that was added must be the one removed later.
     */
    private final ConversationCollectionChangedListener conversationsChangedListener = this::handleConversationCollectionChanged;
    /**
     * Drops the conversation argument because this listener is only ever attached to the
     * fragment's own conversation.
     */
    private final ComposingParticipantsListener composingParticipantsListener = (conversation, participants) -> handleComposingParticipantsChanged(participants);

    /**
     * The bundle becomes the fragment arguments, which onCreateView and later methods read without
     * a null check. It can carry "ConversationId", "CONVERSATION_PROVIDER_ID", MESSAGE_ID,
     * HIGHLIGHT_TEXT and an "attachment" intent.
     */
    public static MessageListFragment newInstance(Bundle extras) {
        MessageListFragment messageListFragment = new MessageListFragment();
        messageListFragment.setArguments(extras);
        return messageListFragment;
    }

    @Override
    public void onAttach(Context context) {
        log.lifecycle("onAttach(): {} to activity {}", this, context);
        // Injection runs before super.onAttach, so the injected fields are already set when
        // onCreate uses cellularCallsObserver.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        log.lifecycle("onCreate(): {} with state {}", this, savedInstanceState);
        super.onCreate(savedInstanceState);
        // Unregistered again in onDestroy.
        cellularCallsObserver.registerCellularCallsStateListener(this);

        Context fragmentContext = getContext();
        // The title view belongs to the host activity, not this fragment; the announcement is
        // skipped when either the context or that view is missing.
        TextView pageTitle = getActivity().findViewById(R.id.tv_title);
        if (fragmentContext != null && pageTitle != null) {
            ttsManager.announceText(fragmentContext.getString(R.string.conversation_1_param, pageTitle.getText().toString()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.lifecycle("onCreateView(): {} with state {}", this, savedInstanceState);

        // Read before inflating because handlePassedInData needs the provider id to look up the
        // local id that the rest of the setup depends on.
        String conversationProviderId = getArguments().getString("CONVERSATION_PROVIDER_ID");
        handlePassedInData(conversationProviderId);
        fragmentView = inflater.inflate(R.layout.messaging_message_list, container, false);
        // Every @BindView field is null until this call; unbinder.unbind in onDestroyView releases
        // the bindings again.
        unbinder = ButterKnife.bind(this, fragmentView);
        setupPullToRefresh();

        messageListAdapter.setFragment(this);
        if (twoPane) {
            // The handler gets the toolbar, the subject edit bar and both conversation ids, so it
            // can work even while the local id is still null.
            conversationToolbarHandler = toolbarHandlerFactory.createConversationToolbarHandler(
                    getActivity(), toolbar, fragmentView.findViewById(R.id.rl_conversation_subject_edit_bar), conversationId, conversationProviderId, this);
            conversationToolbarHandler.updateSubjectEditBarVisibility();
        } else {
            toolbar.setVisibility(View.GONE);
        }
        setupConversation(conversationProviderId, fragmentView);
        setupScroll();
        // The spinner shows only while the conversation is still unresolved; refreshConversation
        // hides it once the lookup succeeds.
        messagesLoadingSpinner.setVisibility(needToReloadConversation ? View.VISIBLE : View.GONE);
        return fragmentView;
    }

    /**
     * Also called a second time from refreshConversation once a late conversation id resolves.
     * When the conversation is missing, the list and send bar are still wired, but the entry field
     * is disabled and no listener is attached.
     */
    private void setupConversation(String conversationProviderId, View view) {
        Conversation conversation = retrieveConversation();
        messageListAdapter.setConversation(conversationId);
        if (conversation != null) {
            retrieveMessagesForConversation(conversation, conversationProviderId);
        }
        initialSetupMessageListView();
        setupSendMessageOperator(view);

        // The formatting selection menu is installed only for conversations that support HTML
        // bodies, which matches how updateDraftMessageForConversation keeps or strips styling.
        if (conversation != null && multimediaMessagingManager.isHtmlSupported(conversation)) {
            MessagingTextFormatter messagingTextFormatter = new MessagingTextFormatter(messageEntryField);
            messageEntryField.setCustomSelectionActionModeCallback(messagingTextFormatter);
        }

        prepareMessageView();
        if (conversation == null) {
            messageEntryField.setEnabled(false);
        } else {
            conversation.addComposingParticipantsListener(composingParticipantsListener);
            messageListAdapter.setHighlightText(getArguments().getString(HIGHLIGHT_TEXT));
            updateEntryFieldHint(conversation.getActiveParticipants().size());
            updateDraftMessageForConversation();
        }
    }

    private void refreshConversation() {
        // Runs after each collection change. Once the provider id maps to a local id it performs
        // the full setup and clears the flag, so the setup is not repeated.
        if (needToReloadConversation) {
            String conversationProviderId = getArguments().getString("CONVERSATION_PROVIDER_ID");
            conversationId = multimediaMessagingManager.getConversationIdByProviderId(conversationProviderId);
            if (conversationId != null) {
                setupConversation(conversationProviderId, fragmentView);
                needToReloadConversation = false;
                messagesLoadingSpinner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on each onResume. In two-pane layouts hosted by any other activity, it opens
     * MainActivity with the current conversation id.
     */
    private void switchToMainActivityIfRequired() {
        if (twoPane && !(getActivity() instanceof MainActivity)) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("conversationId", conversationId);
            getContext().startActivity(intent);
        }
    }

    @OnClick(R.id.emoji_preview_close_button)
    protected void onEmojiPreviewCloseClicked() {
        dismissEmojiPreview();
    }

    private void displayEmojiPreview() {
        // bringToFront makes the preview draw above its sibling views.
        emojiPreviewContainerView.setVisibility(View.VISIBLE);
        emojiPreviewContainerView.bringToFront();
    }

    private void dismissEmojiPreview() {
        emojiPreviewContainerView.setVisibility(View.GONE);
        // Clearing the selected emoji resource means the next send is not treated as an emoji send
        // by sendMessageOperator.isEmojiSelected.
        sendMessageOperator.setSelectedEmojiResource(null);
    }

    /**
     * Pulls messages first, then either marks everything read when the conversation allows it, or
     * only clears the notification. For example, onMessagingRegistered passes a null provider id,
     * so a conversation that cannot mark content read gets neither step.
     */
    void retrieveMessagesForConversation(Conversation conversation, final String conversationProviderId) {
        log.debug("Retrieving messages for conversation: {}", conversation.getId());
        multimediaMessagingManager.pullMessages(conversation);

        // Computed once up front; the flag is only consulted in the branch that runs when marking
        // read is not allowed.
        boolean hasUnreadMessages = conversation.hasUnreadMessages() || conversation.hasUnreadAttachments();

        if (conversation.getMarkAllContentAsReadCapability().isAllowed()) {
            markConversationAsRead(conversation, conversationProviderId);
        } else if (conversationProviderId != null && !hasUnreadMessages) {
            clearNotification(conversation, conversationProviderId);
        }
    }

    /**
     * The call is asynchronous. The notification is cleared only in onSuccess, and a failure is
     * just logged, which leaves the notification in place.
     */
    private void markConversationAsRead(final Conversation conversation, final String conversationProviderId) {
        conversation.markAllContentAsRead(new MessagingCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Zang conversation {} marked as read", conversationId);
                clearNotification(conversation, conversationProviderId);
            }

            @Override
            public void onError(MessagingException e) {
                log.warn("Zang conversation {} cannot be marked as read, error: {}", conversationId, e.getError());
            }
        });
    }

    private void setupPullToRefresh() {
        swipeToRefreshLayout.setOnRefreshListener(this);
        swipeToRefreshLayout.setColorSchemeResources(R.color.mid_blue);
    }

    private void clearNotification(Conversation conversation, String conversationProviderId) {
        // The notification key is the provider conversation id only when the caller passed that
        // exact id; otherwise, including the null passed from onScroll, it is the local id.
        if (conversationProviderId != null && conversationProviderId.equals(conversation.getProviderConversationId())) {
            messagingNotificationManager.clearNotificationForConversation(conversation.getProviderConversationId());
        } else {
            messagingNotificationManager.clearNotificationForConversation(conversation.getId());
        }
    }

    private void setupScroll() {
        // Sets the seen-baseline before choosing a mode. A pending selected message scrolls there
        // in normal mode; otherwise the list is pinned to the bottom.
        lastViewedBottomEntryTime = getNewestMessageTime();
        if (selectedMessageId != null) {
            scrollToMessage(selectedMessageId);
        } else {
            setScrollModeToAlwaysScroll();
        }
    }

    /**
     * In normal transcript mode the list follows newly added items only if it is already showing
     * the bottom.
     */
    private void setScrollModeToNormal() {
        messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
    }

    private void setScrollModeToAlwaysScroll() {
        // The baseline is updated before the switch so that later new-message checks compare
        // against what is now the newest item. notifyDataSetChanged makes the ListView apply the
        // mode straight away.
        lastViewedBottomEntryTime = getNewestMessageTime();
        messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        messageListAdapter.notifyDataSetChanged();
    }

    private void updateClosedOrInactiveConversationIndicator() {
        // A missing conversation counts as not closed.
        Conversation conversation = retrieveConversation();
        boolean isConversationClosedOrInactive = (conversation != null && conversation.isClosed());
        messageTextColor.setConversationClosedOrInactive(isConversationClosedOrInactive);
    }

    private void analyticsSetMethodOfMakeCall() {
        analyticsCallsTracking.setMethodOfCallOrigination(getString(R.string.ga_message_list));
    }

    private void handlePassedInData(String conversationProviderId) {
        // An explicit "ConversationId" argument wins. The provider-id lookup runs only when that
        // argument is absent, and a failed lookup sets needToReloadConversation.
        Bundle arguments = getArguments();
        conversationId = arguments.getString("ConversationId");
        if (conversationId == null && conversationProviderId != null) {
            conversationId = multimediaMessagingManager.getConversationIdByProviderId(conversationProviderId);
            needToReloadConversation = (conversationId == null);
        }
        selectedMessageId = arguments.getString(MESSAGE_ID);
    }

    @Nullable
    private Conversation retrieveConversation() {
        // Returns null whenever conversationId is null or the manager has no such conversation, so
        // callers check the result before using it.
        return multimediaMessagingManager.getConversationWithId(conversationId);
    }

    private void setupMessageListView() {
        // When the preference to hide messaging on disconnect is on and messaging is not currently
        // possible, the list, toolbar and send bar are hidden and the blank view is shown.
        // Single-pane finishes the activity; two-pane keeps the empty pane.
        if (PreferencesUtil.isEsmHideOnDisconnect(preferences) && !capabilities.can(Capabilities.Capability.MESSAGING)) {
            blankMessageList.setVisibility(View.VISIBLE);
            messageListView.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            messageSendBar.setVisibility(View.GONE);

            if (twoPane) {
                blankMessageList.setText("");
                messageListView.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                messageSendBar.setVisibility(View.GONE);

            } else {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        } else {
            // Restoring the normal state shows the toolbar only in two-pane; in single-pane it
            // stays gone, as set in onCreateView.
            blankMessageList.setVisibility(View.GONE);
            messageListView.setVisibility(View.VISIBLE);
            messageSendBar.setVisibility(View.VISIBLE);
            if (twoPane) {
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initialSetupMessageListView() {
        setupMessageListView();
        messageListView.setBackgroundColor(Color.TRANSPARENT);    //android.R.color.transparent
        // Single choice mode lets at most one row be checked at a time.
        messageListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        messageListView.setAdapter(messageListAdapter);
        messageListView.setOnItemClickListener(this);
        messageListView.setOnScrollListener(this);
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        messageListView.setOnItemLongClickListener((parent, view, position, id) -> {
            onListViewItemLongClick(parent, position);
            return true;
        });
    }

    private void setupSendMessageOperator(View view) {
        sendMessageOperator.registerListener(this);
        // The send bar starts with any text that conversationManager has buffered for this
        // conversation id.
        sendMessageOperator.init(view, getActivity(), conversationId, conversationManager.getFromMessageBuffer(conversationId), this);

        Bundle data = getArguments();
        // An "attachment" intent in the arguments is handled as if the user had just picked that
        // file, so content shared into the conversation lands in the send bar.
        if (data != null && data.containsKey("attachment")) {
            Intent attachmentIntent = data.getParcelable("attachment");
            if (attachmentIntent != null) {
                sendMessageOperator.handleMiscFileRequest(attachmentIntent);
            }
        }
    }

    private void onListViewItemLongClick(AdapterView<?> parent, int position) {
        // Only the first message of a list item is checked. Empty items and messages that
        // MessagingUtility.isPrivate reports as private get no action dialog.
        ConversationMessageItem item = (ConversationMessageItem) parent.getItemAtPosition(position);
        if (item != null && !item.isEmpty()) {
            Message message = item.getFirstMessage();
            Conversation conversation = retrieveConversation();
            if (message != null && conversation != null && !MessagingUtility.isPrivate(conversation, message)) {
                presentMessageActionOptions(item);
            }
        }
    }

    private void presentMessageActionOptions(ConversationMessageItem item) {
        // A single copy-text option whose value is the item itself; onListDialogEvent receives it
        // back through ListDialogEvent.
        ArrayList<ListOptionsItem> options = new ArrayList<>(1);
        options.add(new ListOptionsItem(getString(R.string.messaging_message_copy_text), item, 0, 0, true));
        ListDialog listDialog = ListDialog.newInstance(ListDialogIdentifiers.MESSAGE_OPTIONS_DIALOG_ID, getString(R.string.messaging_message_options_dialog_title), options, "");
        listDialog.show(getFragmentManager(), MESSAGE_ACTIONS_DIALOG_TAG);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        log.lifecycle("onViewCreated(): {} with state {}", this, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
    }

    private void scrollToMessage(String messageSid) {
        // A negative index (for example -1) fails the comparison and becomes 0, so the list still
        // scrolls to the top.
        int messageIndex = messageListAdapter.getMessageIndex(messageSid);
        if (messageIndex > NUMBER_OF_MESSAGES_TO_SHOW_BEFORE_SELECTED_MESSAGE) {
            messageIndex -= NUMBER_OF_MESSAGES_TO_SHOW_BEFORE_SELECTED_MESSAGE;
        } else {
            messageIndex = 0;
        }
        scrollToIndex(messageIndex);
    }

    private void scrollToIndex(int requestedScrollIndex) {
        // Out-of-range requests are logged and dropped, which covers an empty adapter, where every
        // index is invalid.
        if (isPositionInvalid(requestedScrollIndex)) {
            log.error("Scroll attempted to index {} when total number of messages in the list are {}", requestedScrollIndex, messageListAdapter.getCount());
            return;
        }

        // Switches out of always-scroll first; otherwise the ListView would snap back to the
        // bottom and override the setSelection call.
        setScrollModeToNormal();
        messageListView.setSelection(requestedScrollIndex);
    }

    private boolean isPositionInvalid(int position) {
        return (position < 0 || position >= messageListAdapter.getCount());
    }

    @Override
    public void onStart() {
        log.lifecycle("onStart(): {}", this);
        super.onStart();
        // Removed again in onStop, so collection and registration events reach this fragment only
        // while it is started.
        multimediaMessagingManager.addMessagingRegistrationListener(this);
        multimediaMessagingManager.addConversationCollectionChangedListener(conversationsChangedListener);
    }

    @Override
    public void onResume() {
        log.lifecycle("onResume(): {}", this);
        super.onResume();

        // Must run on each resume, because the host activity can change after a configuration
        // change.
        switchToMainActivityIfRequired();

        messageListAdapter.onResume();
        updateClosedOrInactiveConversationIndicator();

        // Tells the manager which conversation is on screen; onPause resets it to null.
        multimediaMessagingManager.setForegroundConversationId(conversationId);

        Conversation conversation = retrieveConversation();
        // Push refresh, the EventBus subscription and the image listener are set up only when the
        // provider's service is available; otherwise only the visibility of the list and bar is
        // re-evaluated.
        if (conversation != null
                && messagingService.isServiceAvailable(conversation.getProviderType())) {
            sendMessageOperator.updateViews();
            if (conversationToolbarHandler != null) {
                conversationToolbarHandler.onResume();
            }
            // false selects fast push refresh while the conversation is visible; onPause passes
            // true to restore the user's own setting.
            switchRefreshInterval(false);
            registerForEventBus();
            sendMessageOperator.onResume();
            messagingParticipantImageAddedNotifier.addParticipantImageListener(this);
        } else {
            setupMessageListView();
        }
    }

    @Override
    public void onPause() {
        log.lifecycle("onPause(): {}", this);

        FragmentActivity activity = getActivity();
        // The emoji picker is dismissed only when the activity is being recreated for a
        // configuration change.
        if (activity != null && activity.isChangingConfigurations()) {
            dismissEmojiPicker();
        }

        if (conversationToolbarHandler != null) {
            conversationToolbarHandler.onPause();
        }
        multimediaMessagingManager.setForegroundConversationId(null);
        messagingParticipantImageAddedNotifier.removeParticipantImageListener(this);
        switchRefreshInterval(true);
        KeyboardUtil.closeKeyboard(messageEntryField);
        // While the fragment is unregistered, sticky AddParticipantResultEvents stay with EventBus
        // and are delivered again on the next registerForEventBus.
        unregisterFromEventBus();
        messageListAdapter.onPause();
        sendMessageOperator.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        multimediaMessagingManager.removeMessagingRegistrationListener(this);
        multimediaMessagingManager.removeConversationCollectionChangedListener(conversationsChangedListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null-checked because the operator is injected in onAttach and may not exist yet when the
        // state callbacks run.
        if (sendMessageOperator != null) {
            sendMessageOperator.onSaveInstanceState(outState);
        }
        log.lifecycle("onSaveInstanceState(): {} with state {}", this, outState);
    }

    @Override
    public void onActivityCreated(Bundle inState) {
        log.lifecycle("onActivityCreated(): {} with state {}", this, inState);
        super.onActivityCreated(inState);
        // inState is null on first creation; onRestoreInstanceState receives it as it is.
        if (sendMessageOperator != null) {
            sendMessageOperator.onRestoreInstanceState(inState);
        }
    }

    /**
     * Returns a flag indicating whether the emoji picker is being displayed
     *
     * @return true if the emoji picker is visible, false otherwise
     */
    boolean isEmojiPickerVisible() {
        return sendMessageOperator.isEmojiPickerVisible();
    }

    /**
     * Dismisses the emoji picker display
     */
    public void dismissEmojiPicker() {
        if (sendMessageOperator.isEmojiPickerVisible()) {
            sendMessageOperator.hideEmojiPicker();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll-state change means the user is browsing. The selected message is dropped, the
        // baseline moves to the newest item if the list is at the bottom, and the list stops
        // auto-scrolling.
        selectedMessageId = null;

        if (isMessageListAtBottom) {
            lastViewedBottomEntryTime = getNewestMessageTime();
        }

        setScrollModeToNormal();
    }

    @Nullable
    private Date getNewestMessageTime() {
        // Returns null when the adapter is empty.
        Message newestItem = messageListAdapter.getNewestItem();
        return newestItem != null ? newestItem.getReceivedDate() : null;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Recomputed on every scroll callback and read later by handleNewMessageEntries.
        isMessageListAtBottom = !messageListView.canScrollVertically(DIRECTION_DOWN);

        Conversation conversation = retrieveConversation();
        // Marks read with a null provider id, so clearNotification uses the local id; this runs on
        // every scroll callback while the list sits at the bottom and the conversation's rule asks
        // for it.
        if (isMessageListAtBottom && conversation != null && ConversationsKt.getShouldMarkAllMessagesAsReadAtListBottom(conversation)) {
            markConversationAsRead(conversation, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*
         * RequestCode 26 corresponds with the request code for adding a participant to a conversation, which is
         * handled specially in two-pane mode. The conversation id must match the conversation hosted in this
         * fragment before the result is processed.
         */
        if (requestCode == IntentConstants.ADD_PARTICIPANT_AMM_REQUEST_CODE && twoPane) {
            //If data is provided, make sure the result is for this conversation.
            if (data != null) {
                // This local variable shadows the field. A result with no data skips the check,
                // and a result naming a different conversation is dropped.
                String conversationId = data.getStringExtra("conversationId");
                Conversation conversation = retrieveConversation();
                if (conversation != null && !conversation.getId().equals(conversationId)) {
                    return;
                }
            }
            //If result okay, post the result, if not, post an undetermined event.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The id posted comes from the arguments rather than the field, so it is null when
                // the fragment was opened by provider id only.
                ArrayList<String> selectedAmmAddresses = data.getStringArrayListExtra("KEY_EXTRA_SELECTED_AMM_ADDRESSES");
                String conversationId = getArguments().getString("ConversationId");
                // Posted as sticky, so onAddParticipantResultEvent receives it even if this
                // fragment is subscribed only after the result arrives.
                EventBus.getDefault().postSticky(new AddParticipantResultEvent(conversationId, selectedAmmAddresses, resultCode));
            } else {
                EventBus.getDefault().postSticky(new AddParticipantResultEvent(Activity.RESULT_CANCELED));
            }
        } else {
            // Request codes other than the participant one, or any request outside two-pane,
            // belong to intents the send bar started through sendAttachmentIntent.
            sendMessageOperator.processIntentResult(requestCode, resultCode, data);
        }

    }

    /**
     * Any event that neither names this conversation nor carries RESULT_NOTHING_TO_ADD leaves
     * canSendMessage unchanged.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAddParticipantResultEvent(AddParticipantResultEvent event) {

        //An event for this conversation blocks sending (conference pending);
        //an event with result code -2 allows the user to send again.
        if (!TextUtils.isEmpty(event.getConversationId()) && event.getConversationId().equals(conversationId)) {
            // setCanSendMessage also tells the send bar to refresh its button, and the bar reads
            // the new value through canSend.
            setCanSendMessage(false);
            log.debug("AddParticipantResultEvent canSendMessage: {}", canSendMessage);
        } else if (event.getResultCode() == AddParticipantResultEvent.RESULT_NOTHING_TO_ADD) {
            setCanSendMessage(true);
            log.debug("AddParticipantResultEvent canSendMessage: {}", canSendMessage);
        }
    }

    private void switchRefreshInterval(boolean slowMode) {
        // true restores the user-configured refresh mode, and false forces push mode.
        if (slowMode) {
            multimediaMessagingManager.resetRefreshModeToUserConfiguredValue();
        } else {
            multimediaMessagingManager.forcePushRefreshMode();
        }
    }

    private void prepareMessageView() {
        updateClosedOrInactiveConversationIndicator();
        sendMessageOperator.updateViews();
    }

    private void handleNewMessageEntries() {
        // Keeps the list pinned to the bottom when there is no baseline yet, when the newest item
        // is the user's own and newer than the baseline, or when the user is already viewing the
        // newest items. The null check comes first because the helpers compare against the
        // baseline.
        if (lastViewedBottomEntryTime == null || isNewestItemFromSelf() || isViewingNewestMessages()) {
            setScrollModeToAlwaysScroll();
        } else if (areNewMessagesAvailable()) {
            if (!isMessageListAtBottom) {
                setScrollModeToNormal();
                if (shouldNotifyNewMessage()) {
                    Toast.makeText(getActivity(), R.string.messaging_new_message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private boolean shouldNotifyNewMessage() {
        // Walks the unread list in the order returned and stops at the first message newer than
        // the last notified time. Example: last notified 10:00, unread 9:58 then 10:03 gives a
        // toast and records 10:03; the next call with the same list returns false.
        List<Message> unreadMessages = conversationManager.getUnreadMessagesForConversation(retrieveConversation());
        if (unreadMessages.isEmpty()) {
            return false;
        }
        for (Message message : unreadMessages) {
            if (lastNotifiedMessageTime == null || message.getReceivedDate().after(lastNotifiedMessageTime)) {
                lastNotifiedMessageTime = message.getReceivedDate();
                return true;
            }
        }
        return false;
    }

    private boolean isNewestItemFromSelf() {
        // A self-sent message counts only if it is newer than the baseline, so an old own message
        // at the end of the list does not force scrolling.
        Message item = messageListAdapter.getNewestItem();
        return item != null && (item.isFromMe()) && (areNewMessagesAvailable());
    }

    private boolean areNewMessagesAvailable() {
        Date newestMessageTime = getNewestMessageTime();
        // Returns false for an empty adapter. Callers only reach this after the baseline has been
        // checked for null.
        return newestMessageTime != null && newestMessageTime.after(lastViewedBottomEntryTime);
    }

    private boolean isViewingNewestMessages() {
        // When the list is not at the bottom, the user still counts as viewing the newest items
        // unless the last visible entry is older than the baseline; an unknown time also counts as
        // viewing.
        if (isMessageListAtBottom) {
            return true;
        }

        Date lastVisibleEntryTime = getLastVisibleEntryTime();
        return !(lastVisibleEntryTime != null && lastVisibleEntryTime.compareTo(lastViewedBottomEntryTime) < 0);
    }

    private Date getLastVisibleEntryTime() {
        Message item = getLastVisibleEntry();
        return item != null ? item.getReceivedDate() : null;
    }

    @Nullable
    private Message getLastVisibleEntry() {
        // getLastVisiblePosition can be -1 or stale before layout; any invalid position falls back
        // to the newest item.
        int messageIndex = messageListView.getLastVisiblePosition();
        if (isPositionInvalid(messageIndex)) {
            return messageListAdapter.getNewestItem();
        } else {
            return messageListAdapter.getItem(messageIndex).getFirstMessage();
        }
    }

    private void updateEntryFieldHint(int numOfParticipants) {
        if (isActiveConversation()) {
            // An active conversation with two or more participants gets the send hint, one or none
            // gets the personal-note hint, and an inactive or missing conversation gets the
            // cannot-reply hint.
            int resId = numOfParticipants > 1 ? R.string.messaging_send_message_hint : R.string.messaging_enter_personal_note_hint;
            messageEntryField.setHint(resId);
        } else {
            messageEntryField.setHint(R.string.messaging_cannot_reply_hint);
        }

    }

    private void updateDraftMessageForConversation() {
        if (isActiveConversation()) {
            // Restores a draft only for active conversations; when there is no draft the field is
            // left as it is.
            DraftMessage draftMessage = conversationManager.retrieveDraftMessageForConversation(conversationId);
            if (draftMessage == null) {
                return;
            }

            Spannable formattedDraftMessage = draftMessage.getFormattedString();
            Conversation conversation = retrieveConversation();
            if (conversation != null) {
                // The spans are kept only where the conversation supports HTML; otherwise the
                // draft goes in as plain text.
                if (multimediaMessagingManager.isHtmlSupported(conversation)) {
                    messageEntryField.setText(formattedDraftMessage);
                } else {
                    String draftMessageBody = formattedDraftMessage.toString();
                    messageEntryField.setText(draftMessageBody);
                }
            }
            // Places the cursor at the end of the restored draft text.
            messageEntryField.setSelection(formattedDraftMessage.length());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row animates the list back to a vertical translation of zero.
        messageListView.animate().translationY(0);
    }

    @Override
    public void onMessagingRegistered() {
        // Visibility is re-evaluated first, then the adapter is re-pointed and messages are pulled
        // again for the same conversation id.
        handleLoginStateChanged();

        Conversation conversation = retrieveConversation();
        messageListAdapter.setConversation(conversationId);
        if (conversation != null) {
            retrieveMessagesForConversation(conversation, null);
        }
        // Push mode is forced a second after registration, on the UI handler.
        uiHandler.postDelayed(() -> switchRefreshInterval(false), POLLING_MODE_SWITCH_DELAY_MS);
    }

    @Override
    public void onMessagingUnregistered() {
        handleLoginStateChanged();
    }

    private boolean isActiveConversation() {
        Conversation conversation = retrieveConversation();
        return (conversation != null && conversation.isActive());
    }

    private void handleLoginStateChanged() {
        setupMessageListView();
    }

    @Override
    public void onRetryButtonTapped(String conversationId, String messageId) {
        // Called from MessageSendFailedDialog through its target fragment, with the ids that
        // onMessageErrorStatusClick put into the dialog.
        manipulator.retrySendingFailedMessage(conversationId, messageId);
    }

    @Override
    public void onRemoveButtonTapped(String conversationId, String messageId) {
        manipulator.removeFailedSentMessage(conversationId, messageId);
    }

    @Override
    public void onDestroy() {
        log.lifecycle("onDestroy(): {}", this);

        // Releases what onCreate and onCreateView set up: the send bar, the call-state
        // registration, the toolbar handler and the adapter.
        if (sendMessageOperator != null) {
            sendMessageOperator.onDestroy();
        }

        cellularCallsObserver.unregisterCellularCallsStateListener(this);

        if (conversationToolbarHandler != null) {
            conversationToolbarHandler.handleOnDestroy();
        }
        messageListAdapter.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        log.lifecycle("onDestroyView(): {}", this);
        if (sendMessageOperator != null) {
            sendMessageOperator.onDestroyView();
        }
        // Removes the composing listener added in setupConversation; a conversation that never
        // resolved has nothing to remove.
        Conversation conversation = retrieveConversation();
        if (conversation != null) {
            conversation.removeComposingParticipantsListener(composingParticipantsListener);
        }

        // Unbinding comes last, after the send bar and listener cleanup that still touch the bound
        // views.
        unbinder.unbind();
        super.onDestroyView();
    }

    private void registerForEventBus() {
        // The isRegistered guards make the onResume/onPause pair repeatable, because EventBus
        // throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterFromEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void updateListOverlayAndPosition(int firstIndex, int newMessageCount, boolean initiatedFromBottom) {
        // ButterKnife sets bound views back to null on unbind, so a late data change after
        // onDestroyView returns here.
        if (messageListView == null) {
            return;
        }

        if (newMessageCount > 0) {
            // With no selected message, the list scrolls to firstIndex and the new rows are
            // highlighted 500 ms later; with a selected message, only the scroll to that message
            // happens.
            if (!ObjectUtil.isNotNullEmptyOrWhitespace(selectedMessageId)) {
                scrollToIndex(firstIndex);
                uiHandler.postDelayed(() -> highlightNewMessages(newMessageCount, initiatedFromBottom), MESSAGE_HIGHLIGHT_ANIMATION_TIMEOUT_MS);
            } else {
                scrollToMessage(selectedMessageId);
            }
        }
    }

    private void highlightNewMessages(int newMessageCount, boolean initiatedFromBottom) {
        if (messageListView == null) {
            return;
        }
        int numOfNewMessages, startIndex;

        // Loading from the top highlights at most three rows, starting at the first child; for
        // example, 5 new items highlight children 0, 1 and 2.
        if (initiatedFromBottom) {
            if (newMessageCount < NUMBER_OF_OLDER_MESSAGE_TO_HIGHLIGHT) {
                numOfNewMessages = newMessageCount;
            } else {
                numOfNewMessages = NUMBER_OF_OLDER_MESSAGE_TO_HIGHLIGHT;
            }

            startIndex = 0;
        } else {
            // Children are indexed from the first visible row. Example: 20 items with 4 new gives
            // topIndex 16; with visible positions 12 to 19 this gives 3 rows starting at child 4,
            // which are positions 16 to 18.
            int topIndex = messageListAdapter.getCount() - newMessageCount;

            numOfNewMessages = messageListView.getLastVisiblePosition() - topIndex;
            startIndex = messageListView.getLastVisiblePosition() - messageListView.getFirstVisiblePosition() - numOfNewMessages;
        }

        // getChildAt returns null for rows not currently laid out, and those rows are skipped.
        for (int i = startIndex; i < startIndex + numOfNewMessages; i++) {
            View childViewAt = messageListView.getChildAt(i);
            if (childViewAt != null) {
                childViewAt.setBackgroundResource(R.drawable.highlight_message_self);
                // The cast requires that the highlight_message_self drawable is a transition
                // drawable; startTransition then fades it over one second.
                TransitionDrawable drawable = (TransitionDrawable) childViewAt.getBackground();
                drawable.startTransition(UNVIEWED_MESSAGE_ANIMATION_TIMEOUT_MS);
            }
        }
    }

    private void startRetrieve() {
        Conversation conversation = retrieveConversation();
        // Nothing is pulled when the conversation cannot be found, and pullOlderMessages also does
        // nothing when the list is empty.
        if (conversation == null) {

            return;
        }
        pullOlderMessages(conversation);
    }

    private void pullOlderMessages(Conversation conversation) {
        Message oldestItem = messageListAdapter.getOldestItem();
        if (oldestItem != null) {
            // The observer is registered before the request so that the adapter change caused by
            // the pull is not missed.
            PullOlderMessagesDataObserver pullOlderMessagesDataObserver = new PullOlderMessagesDataObserver(oldestItem);
            registerPullMessagesDataObserver(pullOlderMessagesDataObserver);

            multimediaMessagingManager.pullMessagesBefore(conversation, oldestItem);
        }
    }

    private void registerPullMessagesDataObserver(DataSetObserver dataSetObserver) {
        // Any previous observer is dropped first, so only the most recent pull positions the list.
        unregisterPullMessagesDataObserver();

        pullMessagesDataObserver = dataSetObserver;
        messageListAdapter.registerDataSetObserver(pullMessagesDataObserver);
    }

    private void unregisterPullMessagesDataObserver() {
        if (pullMessagesDataObserver != null) {
            messageListAdapter.unregisterDataSetObserver(pullMessagesDataObserver);
            pullMessagesDataObserver = null;
        }
    }

    private void setCanSendMessage(boolean canSendMessage) {
        // Stores the flag first so that updateSendButton sees the new value when it calls back
        // into canSend.
        this.canSendMessage = canSendMessage;
        sendMessageOperator.updateSendButton();
    }

    @Override
    public NavigationDrawer.TabType getTabType() {
        return NavigationDrawer.TabType.MESSAGING_TAB;
    }

    @Override
    public void onSendClicked(final Message newMessage) {
        Conversation conversation = retrieveConversation();
        // Without a cached conversation the send bar keeps its content, because the early return
        // skips clearData.
        if (conversation == null) {
            log.warn("Conversation could not be found in cache. Aborting send");
            return;
        }
        log.debug("onSendClicked, participants size: {}, conversationId: {}", conversation.getActiveParticipants().size(), conversation.getId());
        // A send ends any jump-to-message state, so incoming updates scroll normally.
        selectedMessageId = null;

        // Analytics are recorded before the send is checked, so a send that is not allowed is
        // still counted.
        sendAnalytic(newMessage);

        // Captured now because clearData and dismissEmojiPreview reset the selection before the
        // asynchronous callback runs.
        final boolean isEmojiSelected = sendMessageOperator.isEmojiSelected();
        if (MessagingUtility.canSendMessage(messagingService, conversation, newMessage, isEmojiSelected)) {

            newMessage.send(new MessagingCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Message sent successfully");

                    // After an emoji send succeeds, the send bar sends its text and attachment
                    // part; a plain message with attachments instead has its download directories
                    // cleaned.
                    if (isEmojiSelected) {
                        sendMessageOperator.sendTextAndAttachment();
                    } else if (newMessage.hasAttachment()) {
                        messagingAttachmentManager.cleanAttachmentDownloadDirectories(newMessage.getAttachments());
                    }
                    sendMessageOperator.updateViews();
                }

                @Override
                public void onError(MessagingException exception) {
                    log.warn("Message sending failed with error: {}", exception.getMessage());
                    // Refreshing the adapter lets the list redraw the failed message's row.
                    messageListAdapter.notifyDataSetChanged();
                    sendMessageOperator.updateViews();
                }
            });
        } else {
            log.warn("Message sending failed - not allowed");
        }
        // Runs right after send is called, without waiting for the callback, so the bar empties
        // even if sending later fails.
        sendMessageOperator.clearData();
        dismissEmojiPreview();

        /*
         * Hide the Conversation Subject Edit Bar on send/press enter
         */
        if (conversationToolbarHandler != null) {
            // The external sendMessageBarListener is told about the send only when there is no
            // toolbar handler, which means single-pane.
            conversationToolbarHandler.setConversationSubjectEditBarVisible(false);
        } else if (sendMessageBarListener != null) {
            sendMessageBarListener.onSendClicked(newMessage);
        }
    }

    /**
     * The content-size field carries the attachment's MIME type, or an empty string without one.
     * Size is in whole KiB by integer division, so 1536 bytes report as 1. The body size is its
     * char count, and a null or empty body counts as 0.
     */
    private void sendAnalytic(Message messageToSend) {
        if (messageToSend == null) {
            log.warn("Null message appeared!");
            return;
        }

        String contentSize = "";
        if (messageToSend.hasAttachment()) {
            Attachment attachment = MessagingUtility.getMainAttachment(messageToSend);
            if (attachment != null) {
                String mimeType = attachment.getMimeType();
                long attachmentSizeKb = attachment.getSize() / 1024;
                messagingAnalytics.analyticsMessageSentEnterpriseAttachmentEvent(mimeType, attachmentSizeKb);
                contentSize = mimeType;
            }
        }

        String body = messageToSend.getBody();
        int messageByteSize = TextUtils.isEmpty(body) ? 0 : (body.length());
        messagingAnalytics.analyticsMessageSentEvent(contentSize, messageByteSize);
    }

    @Override
    public boolean canSend() {
        return canSendMessage;
    }

    @Override
    public void sendAttachmentIntent(Intent source, int requestCode) {
        // Started from this fragment, so the result comes back to onActivityResult here and goes
        // on to sendMessageOperator.processIntentResult.
        startActivityForResult(source, requestCode);
    }

    @Override
    public void onCallStateChanged(int state) {
        // Call-state changes redraw every row, because the rows are built from the adapter again.
        if (messageListAdapter != null) {
            messageListAdapter.notifyDataSetChanged();
        }
    }

    public void onMessageErrorStatusClick(String conversationId, String messageId) {
        // The dialog is not shown for a conversation the manager no longer holds.
        if (!multimediaMessagingManager.doesConversationExist(conversationId)) {
            log.warn("Could not find the conversation with ID {} in cache", conversationId);
            return;
        }

        MessageSendFailedDialog errorStatusFragment = MessageSendFailedDialogKt.createMessageSendFailedDialog(conversationId, messageId);
        // Setting the target fragment is how the dialog reaches onRetryButtonTapped and
        // onRemoveButtonTapped here.
        errorStatusFragment.setTargetFragment(this, 0);
        String fragmentTag = "message_send_failed_dialog";
        errorStatusFragment.show(getFragmentManager(), fragmentTag);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent event) {
        ListOptionsItem listOptionsItem = event.getListOptionsItem();

        // Events are routed by the id of the dialog that produced them; ids from other dialogs
        // fall to the default case and are ignored.
        switch (event.getId()) {
            case ListDialogIdentifiers.PHONE_NUMBER_SELECTION_DIALOG_ID:
                analyticsSetMethodOfMakeCall();
                lazyCallMaker.get().makeCall(listOptionsItem.getName(), (Contact) listOptionsItem.getValue(), false, getActivity());
                break;
            case ListDialogIdentifiers.MESSAGE_OPTIONS_DIALOG_ID:
                // The chosen option is matched by its display string, so it must come from the
                // same string resource used in presentMessageActionOptions.
                if (Objects.equals(listOptionsItem.getName(), getString(R.string.messaging_message_copy_text))) {
                    ConversationMessageItem longPressedMessageItem = (ConversationMessageItem) listOptionsItem.getValue();
                    if (longPressedMessageItem != null && !longPressedMessageItem.isEmpty()) {
                        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                        // The clip holds both the styled text and the trimmed HTML source, so
                        // paste targets can take either. The cast requires
                        // MessagingUtility.fromHtml to return a SpannableStringBuilder.
                        String html = longPressedMessageItem.getMessageText(getResources(), contactFormatter).trim();
                        SpannableStringBuilder messageText = (SpannableStringBuilder) MessagingUtility.fromHtml(html);
                        ClipData clip = ClipData.newHtmlText(getString(R.string.messaging_message_copy_clip_data_label), messageText, html);
                        clipboardManager.setPrimaryClip(clip);
                    } else {
                        log.debug("Unexpected longPressedMessageListItemId");
                    }
                } else {
                    log.debug("Unsupported message action");
                }
                break;
            case ListDialogIdentifiers.MESSAGE_ATTACHMENT_OPTIONS_DIALOG_ID:
                if (Objects.equals(listOptionsItem.getName(), attachmentDownloadRetry)) {
                    // The value is the two-element array built in
                    // displayNoNetworkAttachmentClickedDialog, in the order attachment then
                    // message.
                    Object[] pair = (Object[]) listOptionsItem.getValue();
                    Attachment attachment = (Attachment) pair[0];
                    Message message = (Message) pair[1];
                    messageListAdapter.processAttachmentClick(attachment, message);
                }
                break;
            default:
                break;
        }
    }

    private String getDisplayName(MessagingParticipant messagingParticipant) {
        return contactFormatter.getDisplayNameForParticipant(messagingParticipant);
    }

    void setSendMessageBarListener(SendMessageBarListener sendMessageBarListener) {
        this.sendMessageBarListener = sendMessageBarListener;
    }

    void displayNoNetworkAttachmentClickedDialog(Attachment attachment, Message message) {
        // Both options carry the same attachment and message pair, but only the retry option is
        // acted on in onListDialogEvent; the cancel option does nothing.
        ArrayList<ListOptionsItem> dialogOptions = new ArrayList<>(2);
        dialogOptions.add(new ListOptionsItem(getString(R.string.messaging_message_download_attachment_error_try_again_button), new Object[]{attachment, message}, 0, 0, true));
        dialogOptions.add(new ListOptionsItem(getString(R.string.messaging_message_download_attachment_error_cancel_button), new Object[]{attachment, message}, 0, 0, true));
        ListDialog listDialog = ListDialog.newInstance(ListDialogIdentifiers.MESSAGE_ATTACHMENT_OPTIONS_DIALOG_ID, getString(R.string.messaging_message_download_attachment_error_title), dialogOptions, "");
        ViewUtil.showDialogFragment(getFragmentManager(), MESSAGE_ATTACHMENT_OPTIONS_DIALOG_TAG, listDialog);
    }

    @Override
    public void onMessagingParticipantImageAvailable(final String messagingParticipantId, final byte[] image) {
        // The image bytes are not used here; the callback only moves the refresh onto the UI
        // thread for this fragment.
        ThreadUtil.runOnUiThread(this, () -> handleMessagingParticipantImageAvailable(messagingParticipantId));
    }

    private void handleMessagingParticipantImageAvailable(String messagingParticipantId) {
        Conversation conversation = retrieveConversation();
        if (conversation != null) {
            MessagingParticipant messagingParticipant = MessagingUtility.getActiveParticipantOtherThanUser(conversation);
            // The list is redrawn only when the image belongs to the one other active participant
            // that MessagingUtility picks.
            if (messagingParticipant != null && messagingParticipant.getParticipantId().equals(messagingParticipantId)) {
                messageListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onEmojiPickerItemClicked(String emoji) {
        displayEmojiPreview();
        sendMessageOperator.setSelectedEmojiResource(emoji);

        // With animations enabled, Glide loads the animated resource into the preview; otherwise a
        // static drawable is set directly.
        if (PreferencesUtil.isEmojiAnimationEnabled(preferences)) {
            Integer resourceId = AnimatedEmojiUtils.getAnimationDrawableForEmoji(emoji);
            Glide.with(getContext()).load(resourceId).into(emojiPreviewImageView);
        } else {
            int resourceId = AnimatedEmojiUtils.getStaticImageDrawableForEmoji(emoji);
            Drawable drawable = getResources().getDrawable(resourceId);
            emojiPreviewImageView.setImageDrawable(drawable);
        }
    }

    private final class PullOlderMessagesDataObserver extends DataSetObserver {
        private final Message oldestMessage;

        private PullOlderMessagesDataObserver(Message oldestMessage) {
            this.oldestMessage = oldestMessage;
        }

        @Override
        public void onChanged() {
            super.onChanged();

            // Counts the adapter items that now sit before the remembered oldest message. The
            // observer stays registered until at least one such item appears, so an unrelated
            // change with a count of 0 only re-runs positioning, which then does nothing.
            int newMessageCount = messageListAdapter.getMessagesItemsCountBefore(oldestMessage);
            if (newMessageCount > 0) {
                unregisterPullMessagesDataObserver();
            }
            // Example: 10 older items give firstIndex 7, so 3 of them show above the old top; 2
            // items give 0.
            int firstIndex = newMessageCount >= NUMBER_OF_OLDER_MESSAGES_TO_DISPLAY ? newMessageCount - NUMBER_OF_OLDER_MESSAGES_TO_DISPLAY : 0;

            updateListOverlayAndPosition(firstIndex, newMessageCount, true);
        }
    }

    private void handleConversationCollectionChanged() {
        // Both steps are handed to ThreadUtil.runOnUiThread with this fragment, first the list
        // update and then the check for a conversation that was not known yet.
        ThreadUtil.runOnUiThread(this, this::handleConversationCollectionChangedInternal);
        ThreadUtil.runOnUiThread(this, this::refreshConversation);
    }

    private void handleConversationCollectionChangedInternal() {
        // The message items are rebuilt before anything reads the newest item, so the announcement
        // and the scroll decision see the new data.
        messageListAdapter.invalidateMessageItems();
        announceLastNewMessage();
        prepareMessageView();
        Conversation conversation = retrieveConversation();
        if (conversation != null) {
            handleNewMessageEntries();
            updateEntryFieldHint(conversation.getActiveParticipants().size());
        }
    }

    private void announceLastNewMessage() {
        // Nothing is announced for an empty list; otherwise the newest message is announced each
        // time this handler runs.
        Message message = messageListAdapter.getNewestItem();
        if (message == null) {
            return;
        }

        String messageText = MessagingUtility.getMessageBodyForRendering(getResources(), contactFormatter, message);
        // The rendered body is HTML; it is converted and reduced to plain text so text-to-speech
        // does not read out markup.
        String rawMessageBodyString = HtmlCompat.fromHtml(messageText, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
        Context context = getContext();
        if (context != null) {
            // A missing sender and the user's own messages both use the "from me" string.
            String from = (message.getFromParticipant() == null || message.isFromMe())
                    ? context.getString(R.string.incoming_message_from_me) : message.getFromParticipant().getDisplayName();
            ttsManager.announceText(context.getString(R.string.incoming_message_announcement, rawMessageBodyString, from));
        }
    }

    void handleComposingParticipantsChanged(List<MessagingParticipant> messagingParticipant) {
        // A null or empty list hides the typing row. INVISIBLE keeps the row's space in the
        // layout, so the list does not shift.
        if (messagingParticipant == null || messagingParticipant.isEmpty()) {
            messagingIsTypingItemUserLayout.setVisibility(View.INVISIBLE);
            return;
        }

        Contact avatarContact = null;
        int defaultAvatar;
        String isTypingMessage;
        String someoneName = null;

        // With one participant the row shows that person's name and matched contact picture. With
        // two it shows both names and a group avatar. With more it shows the first two names plus
        // the remaining count, so five typing gives a count of 3.
        switch (messagingParticipant.size()) {

            case 1:
                defaultAvatar = R.drawable.ic_common_avatar_48;
                someoneName = getDisplayName(messagingParticipant.get(0));
                isTypingMessage = String.format(getString(R.string.amm_one_participant_typing), getDisplayName(messagingParticipant.get(0)));
                avatarContact = contactMatcher.getContact(messagingParticipant.get(0));
                break;
            case 2:
                defaultAvatar = R.drawable.ic_common_avatar_group_36dp;
                isTypingMessage = String.format(getString(R.string.amm_two_participant_typing), getDisplayName(messagingParticipant.get(0)), getDisplayName(messagingParticipant.get(1)));
                break;
            default:
                defaultAvatar = R.drawable.ic_common_avatar_group_36dp;
                isTypingMessage = String.format(getString(R.string.amm_more_than_two_participant_typing), getDisplayName(messagingParticipant.get(0)), getDisplayName(messagingParticipant.get(1)), messagingParticipant.size() - 2);
                break;
        }
        log.debug("ISTYPING: {}", isTypingMessage);
        // For two or more typers both the contact and the name stay null, so the store receives
        // only the group default avatar.
        contactsImageStore.setContactImageView(messagingUserMessagePicture, avatarContact, someoneName, defaultAvatar);

        messagingUserIsTyping.setText(isTypingMessage);
        messagingIsTypingItemUserLayout.setVisibility(View.VISIBLE);
    }

    private boolean isLandscapeOrientation() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onRefresh() {
        startRetrieve();
        // The spinner is stopped after one second whether or not older messages arrived; the
        // isAdded check keeps a detached fragment's view from being touched.
        uiHandler.postDelayed(() -> {
            if (!isAdded()) {
                return;
            }
            swipeToRefreshLayout.setRefreshing(false);
        }, REFRESH_DELAY_IN_MILLIS);
    }
}
