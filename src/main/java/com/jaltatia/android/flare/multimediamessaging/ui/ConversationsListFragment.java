/*
 * Shows the user's messaging conversations as a list, refreshes it on pull-down or on model
 * events, and drives every action started from it: opening a conversation, the long-press options
 * dialog, calls, subject edits, and creating conversations or adding participants from the contact
 * picker. registerListeners subscribes the fragment to the adapter, the messaging manager, the
 * contact matcher, capabilities and each loaded conversation, and most callbacks just ask the
 * adapter to rebuild its rows. Dialog choices come back through EventBus, which is registered in
 * onResume and unregistered in onPause, so choices are handled only while the fragment is resumed.
 * A picker result flows through onActivityResult, address validation, participant processing and
 * then conversation creation or participant addition, with contactPickerConversationId carrying
 * the target conversation across those asynchronous steps until a successful add resets it.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingNewConversationTracking;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.MakeCallConfiguration;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.EditTextDialog;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.MessageOptionsSpinner;
import com.jaltatia.android.flare.commonViews.MessageOptionsSpinnerImpl;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactGroupPickerListActivity;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageStatusListener;
import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedListener;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.multimediamessaging.SpinnerHelper;
import com.jaltatia.android.flare.multimediamessaging.address.AddressValidationCallback;
import com.jaltatia.android.flare.multimediamessaging.address.AddressValidator;
import com.jaltatia.android.flare.multimediamessaging.address.AddressValidatorImpl;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationCollectionChangedListener;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationsKt;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingNotificationManager;
import com.jaltatia.android.flare.multimediamessaging.model.PollMode;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.DateTimeChangeReceiver;
import com.jaltatia.android.flare.util.DateTimeChangedListener;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.AddParticipantAddressesCompletionHandler;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.ConversationListener;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.messaging.enums.ConversationStatus;
import com.jaltatia.clientservices.messaging.enums.ConversationType;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.messaging.enums.SensitivityLevel;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements many listener interfaces at once; conversation callbacks that change what a row
 * displays trigger conversationsListAdapter.updateConversations(), while the rest only log.
 */
public class ConversationsListFragment extends AbstractConversationsListFragment
        implements DateTimeChangedListener, SwipeRefreshLayout.OnRefreshListener, ConversationsListAdapter.ConversationsListSelectionCallback,
        AdapterView.OnItemSelectedListener, AddressValidationCallback, ConversationListener, ConversationCollectionChangedListener,
        ParticipantContactMatchChangedListener, CapabilitiesChangedListener, MessagingParticipantImageStatusListener,
        SpinnerHelper.MessageOptionsSpinnerListener {

    /**
     * Tag under which the long-press options dialog is shown; checkOptionDialogExists uses it to
     * find the dialog again after the fragment is recreated.
     */
    private static final String CONVERSATION_OPTIONS_DIALOG_TAG = "CONVERSATION_OPTIONS_DIALOG_TAG";
    private static final String EDIT_SUBJECT_DIALOG_TAG = "EDIT_SUBJECT_DIALOG_TAG";

    /**
     * Sized to the number of ConversationOption constants (nine); buildOptionList adds at most
     * eight items, so the list never has to grow.
     */
    private static final int OPTIONS_LIST_CAPACITY = ConversationOption.values().length;

    /**
     * Section indexes handed to each ListOptionsItem: first holds subject, read state and
     * participant items, second holds contact details, third holds calls and leaving.
     */
    private static final int SECTION_FIRST = 0;
    private static final int SECTION_SECOND = 1;
    private static final int SECTION_THIRD = 2;

    /**
     * One-second delay used both before showing the refresh error toast and before stopping the
     * refresh indicator in push mode.
     */
    private static final int REFRESH_DELAY_IN_MILLIS = 1000;

    /**
     * Views bound by ButterKnife in onCreateView; unbinder.unbind() in onDestroyView sets them
     * back to null, which capabilitiesChanged relies on to detect a destroyed view.
     */
    @BindView(R.id.no_conversations)
    protected TextView noConversationsView;

    @BindView(R.id.messages_loading_spinner)
    protected ProgressBar spinner;

    @BindView(R.id.messaging_tab_conversation_list)
    protected ListView conversationsListView;

    @BindView(R.id.swipe_container)
    protected SwipeRefreshLayout swipeToRefreshLayout;

    @BindView(R.id.contactsActionButton)
    protected View newConversationIcon;

    @BindString(R.string.messaging_sign_in_to_view_conversations)
    protected String signInToViewConversations;

    @BindString(R.string.messaging_messages_unavailable_when_offline)
    protected String messagesUnavailableWhenOffline;

    @BindString(R.string.messaging_conversation_option_item_edit_subject)
    protected String editSubject;

    @BindString(R.string.messaging_conversation_add_participant)
    protected String addParticipant;

    /**
     * Format string filled with the active participant count when the options dialog is built.
     */
    @BindString(R.string.messaging_conversation_option_item_view_participant_list)
    protected String viewParticipantList;

    @BindString(R.string.messaging_conversation_contact_details)
    protected String contactDetail;

    @BindString(R.string.messaging_conversation_start_voice_call)
    protected String startVoiceCall;

    @BindString(R.string.messaging_conversation_start_video_call)
    protected String startVideoCall;

    @BindString(R.string.messaging_conversation_option_item_mark_all_read)
    protected String markAllRead;

    @BindString(R.string.messaging_conversation_option_item_leave_conversation)
    protected String leaveConversation;

    /**
     * Text color for enabled option items; colorDisabled marks disabled ones and colorRed is used
     * for the leave item whether or not it is enabled.
     */
    @BindColor(R.color.navy_blue)
    protected int colorNormal;

    @BindColor(R.color.red)
    protected int colorRed;

    @BindColor(R.color.mid_gray)
    protected int colorDisabled;

    @Inject
    protected ConversationPickerHelper conversationPickerHelper;

    @Inject
    protected ConversationsListAdapter conversationsListAdapter;

    @Inject
    protected ContactsManager contactsManager;

    @Inject
    protected DateTimeChangeReceiver dateTimeChangeReceiver;

    @Inject
    protected MessagingService messageService;

    @Inject
    protected AnalyticsMessagingNewConversationTracking analyticsMessagingNewConversation;

    @Inject
    protected AnalyticsMessagingAddressValidationTracking analyticsMessagingTracking;

    @Inject
    protected ParticipantContactMatchChangedNotifier contactMatchChangedNotifier;

    @Inject
    protected ContactFormatter contactFormatter;

    @Inject
    protected ParticipantContactMatcher contactMatcher;

    @Inject
    protected MessagingNotificationManager messagingNotificationManager;

    @Inject
    protected FragmentViewController fragmentViewController;

    @Inject
    protected BridgeLineManager bridgeLineManager;

    @Inject
    protected TtsManager ttsManager;

    /**
     * Dagger Lazy: the CallMaker is created on the first get(), which happens only when a call is
     * actually placed from this screen.
     */
    @Inject
    protected Lazy<CallMaker> lazyCallMaker;

    @Inject
    protected Lazy<QuickSearchContactsCache> lazyQuickSearchContactsCache;

    @Inject
    protected MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier;

    @Inject
    protected ContactGroupPickerCache contactGroupPickerCache;

    /**
     * Conversations this fragment subscribed to in registerListeners, kept so unregisterListeners
     * removes the listener from the same objects even if the adapter's set has changed since.
     */
    private final List<Conversation> conversationList = new ArrayList<>();

    /**
     * Last options dialog shown or recovered by tag; its target id is the conversation id the
     * chosen option applies to.
     */
    private ListDialog optionsListDialog;
    /**
     * Recreated by setupFilterMenu on every onResume; stays null until the action bar has been set
     * up, so each use checks for null.
     */
    private MessageOptionsSpinner messageOptionsSpinner;
    /**
     * Created in onActivityCreated; handleAddParticipantResult uses it to validate picked
     * addresses, and its outcome arrives in onAddressValidationSuccess or
     * onAddressValidationFailed.
     */
    private AddressValidator addressValidator;

    /**
     * Conversation that picked contacts should join; null or empty means a new conversation is
     * created. Set from the picker result, read after validation, and cleared after participants
     * are added successfully.
     */
    private String contactPickerConversationId;

    private Unbinder unbinder;

    public static ConversationsListFragment newInstance() {
        return new ConversationsListFragment();
    }

    /**
     * No-argument Handler, so delayed refresh callbacks run on the looper of the thread that
     * constructs the fragment.
     */
    private final Handler handler = new Handler();
    /**
     * Kept in a field so onRefresh can cancel a pending copy before posting a new one, giving one
     * error toast for rapid repeated pulls; the isAdded check covers the fragment being detached
     * during the delay.
     */
    private final Runnable refreshErrorRunnable = () -> {
        if (!isAdded()) {
            return;
        }
        handleRefreshError();
    };

    /**
     * Values stored in each ListOptionsItem of the options dialog and cast back in
     * handleConversationOptionsListDialogEvent to pick the action.
     */
    private enum ConversationOption {
        EDIT_SUBJECT,
        MARK_ALL_AS_READ,
        VIEW_PARTICIPANT_LIST,
        ADD_PARTICIPANT,
        CONTACT_DETAILS,
        START_VOICE_CALL,
        START_VIDEO_CALL,
        START_NEW_CONVERSATION,
        LEAVE_CONVERSATION
    }

    /**
     * Counts rendered child rows rather than adapter items, and treats an unbound list view as
     * empty, so callers never read a row that does not exist.
     */
    private boolean isConversationsListEmpty() {
        return conversationsListView == null || conversationsListView.getChildCount() == 0;
    }

    /**
     * Bottom position at which the last page load was requested; handleScrollToEnd compares
     * against it so repeated onScroll calls at the same bottom do not request the same page again.
     */
    private int previousLastScrolledItem = 0;


    @Override
    public void onConversationActiveStatusChanged(Conversation conversation, boolean isActive) {
        log.debug("ConversationListFragment: onConversationActiveStatusChanged");
    }

    @Override
    public void onConversationClosedStatusChanged(Conversation conversation, boolean isClosed) {
        log.debug("ConversationListFragment: onConversationClosedStatusChanged");
    }

    /**
     * A switch between one-to-one and multi-party changes how a row is shown, so the adapter
     * rebuilds its rows.
     */
    @Override
    public void onConversationMultiPartyStatusChanged(Conversation conversation, boolean isMultiParty) {
        log.debug("ConversationListFragment: onConversationMultiPartyStatusChanged");
        conversationsListAdapter.updateConversations();
    }

    @Override
    public void onConversationLastAccessTimeChanged(Conversation conversation, Date dateTimeMillis) {
        log.debug("ConversationListFragment: onConversationLastAccessTimeChanged");
    }

    @Override
    public void onConversationLastUpdatedTimeChanged(Conversation conversation, Date dateTimeMillis) {
        log.debug("ConversationListFragment: onConversationLastUpdatedTimeChanged");
        conversationsListAdapter.updateConversations();
    }

    @Override
    public void onConversationLatestEntryTimeChanged(Conversation conversation, Date dateTimeMillis) {
        log.debug("ConversationListFragment: onConversationLastUpdatedTimeChanged");
        conversationsListAdapter.updateConversations();
    }

    @Override
    public void onConversationStatusChanged(Conversation conversation, ConversationStatus conversationStatus) {
        log.debug("ConversationListFragment: onConversationStatusChanged");
        conversationsListAdapter.updateConversations();
    }

    @Override
    public void onConversationPreviewTextChanged(Conversation conversation, String previewText) {
        log.debug("ConversationListFragment: onConversationPreviewTextChanged");
        conversationsListAdapter.updateConversations();
    }

    @Override
    public void onConversationTotalMessageCountChanged(Conversation conversation, int totalMessageCount) {
        log.debug("ConversationListFragment: onConversationTotalMessageCountChanged for conversation: {}, totalMsgCount:{}", conversation.getId(), totalMessageCount);
        conversationsListAdapter.updateConversations();
    }

    @Override
    public void onConversationTotalAttachmentCountChanged(Conversation conversation, int totalAttachmentCount) {
        log.debug("ConversationListFragment: onConversationTotalAttachmentCountChanged");
        conversationsListAdapter.updateConversations();
    }

    @Override
    public void onConversationTotalUnreadMessageCountChanged(Conversation conversation, int totalUnreadMessageCount) {
        log.debug("ConversationListFragment: onConversationTotalUnreadMessageCountChanged for conversation:{}, totalUnreadMsgCount:{}", conversation.getId(), totalUnreadMessageCount);
        conversationsListAdapter.updateConversations();
    }

    @Override
    public void onConversationTotalUnreadAttachmentCountChanged(Conversation conversation, int totalUnreadAttachmentCount) {
        log.debug("ConversationListFragment: onConversationTotalUnreadAttachmentCountChanged");
        conversationsListAdapter.updateConversations();
    }

    @Override
    public void onConversationSensitivityChanged(Conversation conversation, SensitivityLevel sensitivityLevel) {
        log.debug("ConversationListFragment: onConversationSensitivityChanged");
        conversationsListAdapter.updateConversations();
    }

    @Override
    public void onConversationSubjectChanged(Conversation conversation, String newSubject) {
        log.debug("ConversationListFragment: onConversationSubjectChanged");
        conversationsListAdapter.updateConversations();
    }

    @Override
    public void onConversationTypeChanged(Conversation conversation, ConversationType type) {
        log.debug("ConversationListFragment: onConversationSubjectChanged");
    }

    @Override
    public void onConversationMessagesAdded(Conversation conversation, List<Message> list) {
        log.debug("ConversationListFragment: onConversationMessagesAdded");
    }

    @Override
    public void onConversationMessagesRemoved(Conversation conversation, List<Message> list) {
        log.debug("ConversationListFragment: onConversationMessagesRemoved");
    }

    @Override
    public void onConversationParticipantsAdded(Conversation conversation, List<MessagingParticipant> list) {
    }

    @Override
    public void onConversationParticipantsRemoved(Conversation conversation, List<MessagingParticipant> list) {
    }

    @Override
    public void onConversationCapabilitiesChanged(Conversation conversation) {
        log.debug("ConversationListFragment: onConversationCapabilitiesChanged");
    }

    /**
     * A participant resolving to a different contact changes the displayed names, so rows are
     * rebuilt.
     */
    @Override
    public void onContactChanged(String s, Contact contact) {
        log.debug("ConversationListFragment: onContactChanged: {}", s);
        conversationsListAdapter.updateConversations();
    }

    /**
     * Fired when conversations are added or removed; after rebuilding rows, the loading spinner
     * shown by handleScrollToEnd is hidden once the adapter reports the Zang conversations loaded.
     */
    @Override
    public void onCollectionChanged() {
        handleConversationListUpdate();

        if (conversationsListAdapter.isZangConversationLoaded()) {
            spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the action bar spinner: MESSAGE pops the search fragment if it is on the back stack
     * and makes the list layout reachable by accessibility again, while SEARCH_ALL_MESSAGES hides
     * the list layout and its descendants from accessibility before switching to the search
     * fragment so screen readers do not read both.
     */
    @Override
    public void onItemSelected(final AdapterView<?> adapterView, View view, int i, long l) {

        final MessageOptionsSpinner.MessageActionBarOptions selectedItem = (MessageOptionsSpinner.MessageActionBarOptions) messageOptionsSpinner.getItem(i);

        if (selectedItem == MessageOptionsSpinner.MessageActionBarOptions.MESSAGE) {
            messageOptionsSpinner.setSelection(MessageOptionsSpinner.MessageActionBarOptions.MESSAGE);

            if (getFragmentManager().findFragmentByTag("ConversationsSearchFragment") != null) {
                getFragmentManager().popBackStack();
            }

            getActivity().findViewById(R.id.messagingConversationListLayout)
                    .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        if (selectedItem == MessageOptionsSpinner.MessageActionBarOptions.SEARCH_ALL_MESSAGES) {
            messageOptionsSpinner.setSelection(MessageOptionsSpinner.MessageActionBarOptions.SEARCH_ALL_MESSAGES);

            getActivity().findViewById(R.id.messagingConversationListLayout)
                    .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

            fragmentViewController.switchToConversationSearchFragment(getFragmentManager());
        }
    }

    /**
     * Lets other screens, through SpinnerHelper, move this spinner's selection; ignored before the
     * action bar is set up.
     */
    @Override
    public void onSelection(MessageOptionsSpinner.MessageActionBarOptions option) {
        if (messageOptionsSpinner != null) {
            messageOptionsSpinner.setSelection(option);
        }
    }

    /**
     * Binds views with ButterKnife and announces the messaging tab through TTS; the Unbinder is
     * kept for onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.messaging_tab, container, false);
        unbinder = ButterKnife.bind(this, view);

        ttsManager.announceText(this.getContext(), R.string.desc_main_activity_messaging_tab);

        View contactsActionButton = view.findViewById(R.id.contactsActionButton);
        contactsActionButton.setContentDescription(getString(R.string.new_conversation));

        return view;
    }

    /**
     * Registers for date and time changes, undone in onDestroyView; in two-pane mode a
     * conversation id passed in the arguments is opened right away.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dateTimeChangeReceiver.registerDateTimeChangedListener(this);

        if (twoPane) {
            getConversationFromArguments();
        }
    }

    /**
     * Rebuilds the action bar and a fresh spinner, resets it to MESSAGE and enables it per search
     * availability, then recovers any options dialog left from before recreation so its target id
     * can still be read. The isRegistered guard matters because EventBus throws if the same
     * subscriber registers twice.
     */
    @Override
    public void onResume() {
        super.onResume();

        setupActionBar();
        SpinnerHelper.INSTANCE.addListener(this);

        if (messageOptionsSpinner != null) {
            messageOptionsSpinner.setSelection(MessageOptionsSpinner.MessageActionBarOptions.MESSAGE);
            updateMessageOptionsSpinnerEnabling(messagingManager.isSearchConversationsAvailable());
        }

        checkOptionDialogExists();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        messagingParticipantImageAddedNotifier.addParticipantImageListener(this);
        conversationsListAdapter.onResume();

    }

    /**
     * Mirrors onResume: the spinner helper, adapter, EventBus and image listener are released, so
     * dialog events posted while paused are not handled here.
     */
    @Override
    public void onPause() {
        SpinnerHelper.INSTANCE.removeListener();

        conversationsListAdapter.onPause();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        messagingParticipantImageAddedNotifier.removeParticipantImageListener(this);

        super.onPause();
    }

    /**
     * The validator receives this fragment twice along with shared messaging objects;
     * handleAddParticipantResult depends on it having been built here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        addressValidator = new AddressValidatorImpl(this, this, messagingManager, preferences,
                capabilities, analyticsMessagingTracking);
    }

    /**
     * Hides the title, installs the custom toolbar layout and creates a new spinner in it; nothing
     * happens when the fragment has no activity or the activity has no support action bar.
     */
    private void setupActionBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                LayoutInflater inflater = LayoutInflater.from(activity);
                View customToolbarActionBar = inflater.inflate(
                        R.layout.toolbar_conversation_layout, null);
                actionBar.setCustomView(customToolbarActionBar);
                actionBar.setDisplayShowCustomEnabled(true);

                setupFilterMenu(customToolbarActionBar);
            }
        }
    }

    /**
     * A new spinner instance is created on each call and this fragment is attached as its
     * selection listener.
     */
    private void setupFilterMenu(View parentView) {
        messageOptionsSpinner = new MessageOptionsSpinnerImpl();
        messageOptionsSpinner.init(parentView.findViewById(R.id.messaging_spinner_view));
        messageOptionsSpinner.addOnItemSelectedListener(this);
    }

    /**
     * Reverses showNoConversationsView: list visible and enabled, new-conversation button enabled,
     * details area no longer grayed, and button visibility re-evaluated against the messaging
     * manager.
     */
    @Override
    protected void showConversationView() {
        noConversationsView.setVisibility(View.GONE);
        conversationsListView.setVisibility(View.VISIBLE);
        conversationsListView.setEnabled(true);
        enableConversationOptions();
        toggleDetailsFragmentAreaColor(false);
        updateConversationOptionIconVisibility();
    }

    /**
     * Chooses between the offline message and the sign-in message depending on whether login
     * failed because the network was lost.
     */
    @Override
    protected void hideConversationView() {
        if (messagingManager.isLoginFailedDueToNetworkLoss()) {
            showNoConversationsView(messagesUnavailableWhenOffline);
        } else {
            showNoConversationsView(signInToViewConversations);
        }
    }

    @Override
    public void onConversationSearchAvailabilityChanged(boolean isAvailable) {
        updateMessageOptionsSpinnerEnabling(isAvailable);
    }

    private void updateMessageOptionsSpinnerEnabling(boolean isEnabled) {
        if (messageOptionsSpinner != null) {
            messageOptionsSpinner.setEnabled(isEnabled);
        }
    }

    /**
     * Reads the id from the nested bundle "EXTRA_BUNDLE" under "ConversationId"; after opening it
     * the arguments are cleared so a later view recreation does not reopen the same conversation.
     * Nothing is cleared when the id is missing or empty.
     */
    private void getConversationFromArguments() {
        Bundle arguments = getArguments();

        if (arguments != null) {
            Bundle argumentsBundle = arguments.getBundle("EXTRA_BUNDLE");

            if (argumentsBundle != null) {
                String conversationId = argumentsBundle.getString("ConversationId");

                if (!TextUtils.isEmpty(conversationId)) {
                    handleClickOnConversation(conversationId);
                    arguments.clear();
                }
            }
        }
    }

    /**
     * Replaces the list with a message, disables the new-conversation button and grays the details
     * area, then dismisses an open options dialog and, in two-pane mode, the participants dialog
     * so no conversation action can be chosen while conversations are unavailable.
     */
    private void showNoConversationsView(String message) {
        noConversationsView.setVisibility(View.VISIBLE);
        noConversationsView.setText(message);
        conversationsListView.setVisibility(View.GONE);
        conversationsListView.setEnabled(false);
        disableConversationOptions();
        toggleDetailsFragmentAreaColor(true);
        ListDialog dialog = checkOptionDialogExists();

        if (dialog != null) {
            dialog.dismiss();
        }

        if (twoPane) {
            ViewUtil.dismissOpenDialogByTag(getActivity(), "PARTICIPANTS_DIALOG_LIST");
        }
    }

    /**
     * Changes the container color only while no message list is shown in it: light gray when
     * grayOut is true, transparent otherwise.
     */
    private void toggleDetailsFragmentAreaColor(boolean grayOut) {
        if (detailsFragmentContainer != null && !isDetailFragmentVisible()) {
            detailsFragmentContainer.setBackgroundColor(grayOut ? ContextCompat.getColor(getContext(), R.color.light_gray) : Color.TRANSPARENT);
        }
    }

    /**
     * The scroll listener drives both pull-to-refresh enabling and paging. Single choice mode lets
     * the open conversation stay highlighted, and the long-click handler returns true to consume
     * the gesture so an item click is not also delivered.
     */
    private void setupConversationsListView(View view) {

        conversationsListView.setOnScrollListener(
                new AbsListView.OnScrollListener() {
                    @Override
                    public void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        handleScrollInListView(firstVisibleItem);
                        handleScrollToEnd(firstVisibleItem, visibleItemCount, totalItemCount);
                    }

                    @Override
                    public void onScrollStateChanged(AbsListView abslistview, int scrollState) {

                    }
                });


        conversationsListView.setBackgroundColor(Color.TRANSPARENT);
        conversationsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        conversationsListView.setEmptyView(view.findViewById(R.id.messaging_tab_no_conversations));
        conversationsListView.setAdapter(conversationsListAdapter);

        conversationsListView.setOnItemClickListener((adapterView, view1, position, itemId) ->
                handleClickOnConversation(position)
        );

        conversationsListView.setOnItemLongClickListener((adapterView, view1, pos, l) -> {
            showQuickActionDialog(pos);
            return true;
        });
    }

    /**
     * The dialog is titled with the conversation subject and carries the conversation id as its
     * target id, which handleConversationOptionsListDialogEvent reads back when an item is chosen.
     */
    private void showQuickActionDialog(int position) {
        Conversation conversation = conversationsListAdapter.getItem(position);
        optionsListDialog = ListDialog.newInstance(
                ListDialogIdentifiers.CONVERSATION_OPTIONS_DIALOG_ID,
                conversation.getSubject(),
                buildOptionList(conversation),
                null,
                conversation.getId()
        );

        ViewUtil.showDialogFragment(getActivity().getSupportFragmentManager(), CONVERSATION_OPTIONS_DIALOG_TAG, optionsListDialog);
    }

    /**
     * Whether the conversation matches a contact is computed once and shared by the second and
     * third sections; sections are added in order so items appear grouped.
     */
    private ArrayList<ListOptionsItem> buildOptionList(Conversation conversation) {
        ArrayList<ListOptionsItem> listOptionsItems = new ArrayList<>(OPTIONS_LIST_CAPACITY);

        boolean contactAvailable = ConversationsKt.isContactAvailable(conversation, contactMatcher);

        buildOptionsListFirstSection(listOptionsItems, conversation);
        buildOptionsListSecondSection(listOptionsItems, conversation, contactAvailable);
        buildOptionsListThirdSection(listOptionsItems, conversation, contactAvailable);

        return listOptionsItems;
    }

    /**
     * Mark-all-read is added in every case, enabled or grayed; edit subject, view participants and
     * add participant appear only when the conversation allows them. For example, a conversation
     * that allows subject editing but whose update capability is denied shows the edit item in
     * gray and disabled.
     */
    private void buildOptionsListFirstSection(List<ListOptionsItem> listOptions, Conversation conversation) {
        if (ConversationsKt.isEditSubjectAllowed(conversation)) {
            boolean available = conversation.getUpdateSubjectCapability().isAllowed();
            listOptions.add(new ListOptionsItem(editSubject, getTextColor(available), ConversationOption.EDIT_SUBJECT, SECTION_FIRST, available));
        }

        boolean available = ConversationsKt.isMarkAllReadAvailable(conversation);
        listOptions.add(new ListOptionsItem(markAllRead, getTextColor(available), ConversationOption.MARK_ALL_AS_READ, SECTION_FIRST, available));

        if (ConversationsKt.isViewParticipantsListAllowed(conversation)) {
            // The participant count is the active participants; with three active, the format
            // string is filled with 3.
            listOptions.add(new ListOptionsItem(String.format(viewParticipantList, conversation.getActiveParticipants().size()), colorNormal, ConversationOption.VIEW_PARTICIPANT_LIST, SECTION_FIRST));

        }

        if (ConversationsKt.isAddParticipantAllowed(conversation)) {
            available = ConversationsKt.isAddParticipantAvailable(conversation);
            listOptions.add(new ListOptionsItem(addParticipant, getTextColor(available), ConversationOption.ADD_PARTICIPANT, SECTION_FIRST, available));
        }
    }

    /**
     * Contact details appear only for one-to-one conversations and are disabled when no contact
     * matched.
     */
    private void buildOptionsListSecondSection(List<ListOptionsItem> listOptions, Conversation conversation, boolean isContactAvailable) {
        if (!conversation.isMultiParty()) {
            listOptions.add(new ListOptionsItem(this.contactDetail, getTextColor(isContactAvailable), ConversationOption.CONTACT_DETAILS, SECTION_SECOND, isContactAvailable));
        }
    }

    /**
     * Call items appear when a group call or a single call is possible. Voice is enabled when a
     * contact is available; video additionally needs the call-as preference set to the local user,
     * so with a contact but the preference unset, video is shown grayed and disabled. Leave is
     * always red but enabled only when the leave capability allows it.
     */
    private void buildOptionsListThirdSection(List<ListOptionsItem> listOptions, Conversation conversation, boolean isContactAvailable) {
        if (CallUtil.canStartGroupCallForConversation(conversation, contactMatcher, preferences) ||
                MessagingUtility.canStartCall(conversation, contactMatcher)) {
            listOptions.add(new ListOptionsItem(this.startVoiceCall, getTextColor(isContactAvailable), ConversationOption.START_VOICE_CALL, SECTION_THIRD, isContactAvailable));
            boolean callTypeControlAvailable = isContactAvailable && bridgeLineManager.isCallAsPreferenceSetToLocalUser();
            listOptions.add(new ListOptionsItem(this.startVideoCall, callTypeControlAvailable ? colorNormal : colorDisabled, ConversationOption.START_VIDEO_CALL, SECTION_THIRD, callTypeControlAvailable));
        }
        if (ConversationsKt.isLeaveConversationAllowed(conversation)) {
            listOptions.add(new ListOptionsItem(leaveConversation, colorRed, ConversationOption.LEAVE_CONVERSATION, SECTION_THIRD, ConversationsKt.isLeaveCapabilityAllowed(conversation)));
        }
    }

    private int getTextColor(boolean available) {
        return available ? colorNormal : colorDisabled;
    }

    /**
     * Subscribes to the adapter, conversation collection changes, contact match changes and
     * capabilities; the conversation set is read after setDataSource, and each of those
     * conversations gets this fragment as a listener.
     */
    @Override
    protected void registerListeners() {
        conversationsListAdapter.setListener(this);
        messagingManager.addConversationCollectionChangedListener(this);
        contactMatchChangedNotifier.addParticipantContactMatchChangedListener(this);
        conversationsListAdapter.setDataSource();
        capabilities.addCapabilityChangedListener(this);
        conversationList.addAll(conversationsListAdapter.getAllConversations());
        for (Conversation conversation : conversationList) {
            conversation.addListener(this);
        }
    }

    /**
     * Removes the per-conversation listeners from the objects recorded in conversationList, then
     * the collection-level ones.
     */
    @Override
    protected void unregisterListeners() {
        for (Conversation conversation : conversationList) {
            conversation.removeListener(this);
        }
        conversationsListAdapter.removeListener(this);
        messagingManager.removeConversationCollectionChangedListener(this);
        contactMatchChangedNotifier.removeParticipantContactMatchChangedListener(this);
        capabilities.removeCapabilityChangedListener(this);
    }

    /**
     * Three outcomes after logging analytics: when the messaging service is not ready, an error
     * toast shows after one second, replacing any pending one; in poll push mode no refresh is
     * issued and the indicator is stopped after one second; otherwise a refresh is requested and
     * the indicator stops on success or an error toast is shown.
     */
    @Override
    public void onRefresh() {
        messagingAnalytics.analyticsManualRefreshRequestEvent(PollMode.getPollModeFromPreferences(preferences));

        if (!messagingManager.isMessagingServiceAvailable()) {
            log.info("Messaging service not ready to handle requests, aborting refresh");
            handler.removeCallbacks(refreshErrorRunnable);
            handler.postDelayed(refreshErrorRunnable, REFRESH_DELAY_IN_MILLIS);
            return;
        }

        if (PollMode.POLL_PUSH_MODE == PollMode.getPollModeFromPreferences(preferences)) {
            log.info("Messaging already in poll push mode, aborting refresh request");
            handler.postDelayed(() -> {
                if (!isAdded()) {
                    return;
                }
                swipeToRefreshLayout.setRefreshing(false);
            }, REFRESH_DELAY_IN_MILLIS);
            return;
        }

        messageService.refresh(new MessagingCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Messaging data refreshed manually");
                // The refresh callbacks may run after the view is destroyed or the fragment is
                // detached, so they check before touching the layout or resources.
                if (swipeToRefreshLayout != null) {
                    swipeToRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(MessagingException e) {
                log.warn("Manual refresh failed due error {}", e.getMessage());
                if (!isAdded() || swipeToRefreshLayout == null) {
                    return;
                }
                handleRefreshError();
            }
        });
    }

    /**
     * getResources needs the fragment attached, which is why both callers check isAdded before
     * calling this.
     */
    private void handleRefreshError() {
        Activity activity = getActivity();
        ViewUtil.raiseToastBelowActionBar(activity, getResources().getString(R.string.connection_error), Toast.LENGTH_LONG);
        swipeToRefreshLayout.setRefreshing(false);
    }

    /**
     * Rebuilds rows so the dates shown in them are computed again against the new system date or
     * time.
     */
    @Override
    public void onDateTimeChanged(String dateTimeAsText) {
        conversationsListAdapter.updateConversations();
    }

    /**
     * Wires the list, the new-conversation button and pull-to-refresh for the given view.
     */
    @Override
    protected void initializeView(View view) {
        setupConversationsListView(view);
        setupConversationOptionIcons();
        setupPullToRefresh();
    }

    private void setupConversationOptionIcons() {
        newConversationIcon.setOnClickListener((view) -> handleClickOnNewConversation());
        updateConversationOptionIconVisibility();
    }

    /**
     * Uses invisible rather than gone, so the button keeps its place in the layout when hidden;
     * capability changes re-run this.
     */
    private void updateConversationOptionIconVisibility() {
        newConversationIcon.setVisibility(ViewUtil.visibleOrInvisible(messagingManager.canEnableNewConversationOption()));
    }

    private void enableConversationOptions() {
        ViewUtil.enableView(newConversationIcon);
    }

    private void disableConversationOptions() {
        ViewUtil.disableView(newConversationIcon);
    }

    private void setupPullToRefresh() {
        swipeToRefreshLayout.setOnRefreshListener(this);
        swipeToRefreshLayout.setColorSchemeResources(R.color.mid_blue);
    }

    /**
     * Skipped when detached, since the collection callback can arrive after the fragment leaves
     * its activity.
     */
    private void handleConversationListUpdate() {
        if (!isAdded()) {
            return;
        }
        conversationsListAdapter.updateConversations();
    }

    /**
     * Skips reopening when the tapped conversation is already selected and its message list is
     * showing. For example, tapping conversation A twice in two-pane mode opens it once; tapping
     * it again after the message list was closed opens it again and re-checks its row.
     */
    @Override
    protected void handleClickOnConversation(int position) {
        Conversation conversation = conversationsListAdapter.getItem(position);

        // prevent double clicks from showing the conversation again
        if (!conversationsListAdapter.isPreviouslySelectedItem(conversation) || !isDetailFragmentVisible()) {
            log.debug("Expanding conversation {} into view...", conversation.getId());
            messagingAnalytics.analyticsOpenConversationEvent();
            showConversationDetails(createConversationDataBundle(conversation));

            conversationsListView.setItemChecked(position, true);
            conversationsListAdapter.setPreviouslySelectedConversationId(conversation);
        }

    }

    /**
     * Spinner and adapter are released and the date listener removed before super.onDestroyView();
     * unbinding last sets the bound views to null, which later callbacks such as
     * capabilitiesChanged check.
     */
    @Override
    public void onDestroyView() {
        if (messageOptionsSpinner != null) {
            messageOptionsSpinner.removeOnItemSelectedListener(this);
            messageOptionsSpinner.destroy();
        }

        conversationsListAdapter.onDestroyView();
        dateTimeChangeReceiver.unregisterDateTimeChangedListener(this);
        super.onDestroyView();
        unbinder.unbind();

    }

    /**
     * Does nothing when the adapter has no conversation with that id.
     */
    @Override
    protected void handleClickOnConversation(String conversationId) {
        Conversation conversation = conversationsListAdapter.getConversation(conversationId);

        if (conversation != null) {
            showConversation(conversation);
        }
    }

    /**
     * Same duplicate-open check as the position-based handler, but no row is checked because the
     * list position is not known here.
     */
    private void showConversation(Conversation conversation) {

        // prevent double clicks from showing the conversation again
        if (conversation != null && (!conversationsListAdapter.isPreviouslySelectedItem(conversation) || !isDetailFragmentVisible())) {
            log.debug("Expanding conversation {} into view...", conversation.getId());
            messagingAnalytics.analyticsOpenConversationEvent();
            showConversationDetails(createConversationDataBundle(conversation));
            conversationsListAdapter.setPreviouslySelectedConversationId(conversation);
        }

    }

    /**
     * With no conversation id no existing participants are passed to the picker, and its result
     * leads to a new conversation unless an existing thread is matched.
     */
    private void handleClickOnNewConversation() {
        launchContactPicker(null);
    }

    /**
     * Passes the conversation's active participants when the id resolves to a conversation,
     * otherwise null; the picker result is handled in onActivityResult.
     */
    private void launchContactPicker(String conversationId) {
        Activity activity = getActivity();
        if (activity != null) {
            Conversation conversation = messagingManager.getConversationWithId(conversationId);
            ContactGroupPickerListActivity.launchActivityForAddParticipant(this, conversation != null ? conversation.getActiveParticipants() : null, conversationId);
        }
    }

    /**
     * Pull-to-refresh is enabled only at the very top: first row visible and its top not above the
     * list's top. With the first row scrolled 20 pixels up its top is -20, so the swipe scrolls
     * the list instead of refreshing.
     */
    private void handleScrollInListView(int firstVisibleItem) {
        if (conversationsListView != null && swipeToRefreshLayout != null) {
            int topOffset = isConversationsListEmpty() ? 0 : conversationsListView.getChildAt(0).getTop();
            swipeToRefreshLayout.setEnabled((firstVisibleItem == 0) && (topOffset >= 0));
        }
    }

    /**
     * Triggers when the last visible row is the last item. Example: first 5, visible 10, total 15
     * gives lastScrolledItem 15; further onScroll calls at 15 do nothing, and after a load grows
     * the total to 25, reaching the bottom again gives 25 and requests the next page. The spinner
     * is shown only when the adapter actually started a load.
     */
    private void handleScrollToEnd(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (conversationsListView != null && (firstVisibleItem + visibleItemCount == totalItemCount) && !isConversationsListEmpty()) {

            int lastScrolledItem = firstVisibleItem + visibleItemCount;

            if (previousLastScrolledItem != lastScrolledItem) {

                if (conversationsListAdapter.loadNextZangConversation()) {
                    spinner.setVisibility(View.VISIBLE);
                }

                previousLastScrolledItem = lastScrolledItem;

            }
        }
    }

    /**
     * True when the message list fragment is attached under its tag and currently visible.
     */
    private boolean isDetailFragmentVisible() {
        MessageListFragment messageListFragment = (MessageListFragment) getFragmentManager().findFragmentByTag("MESSAGE_LIST_FRAGMENT_TAG");
        return messageListFragment != null && messageListFragment.isVisible();
    }

    /**
     * Adapter callback; in two-pane mode the row of the open conversation is checked once its view
     * exists.
     */
    @Override
    public void onSelectedViewCreated(int position) {

        if (twoPane) {
            conversationsListView.setItemChecked(position, true);
        }
    }

    /**
     * Recovers the dialog by tag when the field is empty, for example after recreation, and caches
     * it; returns null when no such dialog is showing.
     */
    private ListDialog checkOptionDialogExists() {
        if (optionsListDialog == null) {
            optionsListDialog = (ListDialog) getFragmentManager().findFragmentByTag(CONVERSATION_OPTIONS_DIALOG_TAG);
        }

        return optionsListDialog;
    }

    /**
     * Delivered on the main thread while registered; events from dialogs with other ids are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent event) {
        final int id = event.getId();

        switch (id) {
            case ListDialogIdentifiers.CONVERSATION_OPTIONS_DIALOG_ID:
                handleConversationOptionsListDialogEvent(event);
                break;
            case ListDialogIdentifiers.PHONE_NUMBER_SELECTION_DIALOG_ID:
                handlePhoneNumberSelectionListDialogEvent(event);
                break;
        }
    }

    /**
     * The conversation id comes from the dialog's target id, set in showQuickActionDialog, and the
     * item value is cast back to the ConversationOption stored in buildOptionList.
     */
    private void handleConversationOptionsListDialogEvent(ListDialogEvent event) {
        String conversationId = (String) optionsListDialog.getTargetId();

        if (conversationId != null) {
            handleOptionDialogEvent((ConversationOption) event.getListOptionsItem().getValue(), conversationId);
        }
    }

    /**
     * The item value is the call configuration for the chosen number; the CallMaker is created on
     * first use here.
     */
    private void handlePhoneNumberSelectionListDialogEvent(ListDialogEvent event) {
        MakeCallConfiguration makeCallConfiguration = (MakeCallConfiguration) event.getListOptionsItem().getValue();
        FragmentActivity activity = getActivity();
        lazyCallMaker.get().makeCall(makeCallConfiguration, activity);
    }

    private void handleOptionDialogEvent(ConversationOption selectedOption, String conversationId) {

        switch (selectedOption) {

            case EDIT_SUBJECT:
                handleEditSubject(conversationId);
                break;

            case VIEW_PARTICIPANT_LIST:
                handleViewParticipantsList(conversationId);
                break;

            case MARK_ALL_AS_READ:
                handleMarkAllAsRead(conversationId);
                break;

            case ADD_PARTICIPANT:
                handleAddParticipant(conversationId);
                break;

            case CONTACT_DETAILS:
                handleShowContactDetails(conversationId);
                break;

            case START_VOICE_CALL:
                handleStartCall(conversationId, false);
                break;

            case START_VIDEO_CALL:
                handleStartCall(conversationId, true);
                break;

            case START_NEW_CONVERSATION:
                handleStartNewConversation();
                break;

            case LEAVE_CONVERSATION:
                handleLeaveConversation(conversationId);
                break;
            default:
                break;
        }
    }

    /**
     * Acts only on a successful edit with non-null text; the event id is the conversation id
     * passed in handleEditSubject. The provider's maximum subject length is passed along, and the
     * outcome is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditTextEvent(EditTextDialog.EditTextEvent event) {
        if (event.getResult() == EditTextDialog.EditTextEvent.EventResult.SUCCESS && event.getText() != null) {

            Conversation conversation = messagingManager.getConversationWithId(event.getId());

            if (conversation != null) {
                MessagingProviderType providerType = conversation.getProviderType();
                int maxSubjectLength = messagingManager.getMessagingLimitsForProvider(providerType).getMaxConversationSubjectLength();
                MessagingUtility.handleSubjectEdit(getContext(), conversation, event.getText(), maxSubjectLength, new MessagingCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        log.debug("Subject update succeed.");
                    }

                    @Override
                    public void onError(MessagingException exception) {
                        log.warn("Subject update failed: {} {} ", exception.getError(), exception.getMessage());
                    }
                });
            }
        }
    }

    private void handleStartNewConversation() {
        Activity activity = getActivity();
        ViewUtil.raiseToastBelowActionBar(activity, "NOT IMPLEMENTED YET!", Toast.LENGTH_SHORT);
    }

    private void handleStartCall(String conversationId, boolean isVideo) {
        Conversation conversation = conversationsListAdapter.getConversation(conversationId);

        if (conversation != null) {
            handleStartCall(conversation, isVideo);
        }
    }

    /**
     * Multi-party conversations start a call for their participants; otherwise the active
     * participant other than the user is called, and nothing happens when there is none.
     */
    private void handleStartCall(Conversation conversation, boolean isVideo) {

        if (conversation.isMultiParty()) {
            CallUtil.handleMakeCallForParticipants(contactGroupPickerCache, conversation, contactMatcher, getActivity(), isVideo);
        } else {
            MessagingParticipant participant = MessagingUtility.getActiveParticipantOtherThanUser(conversation);

            if (participant != null) {
                MessagingUtility.handleMakeCallForParticipant(participant, getActivity(), isVideo, contactMatcher, contactFormatter, lazyCallMaker);
            }
        }
    }

    private void handleShowContactDetails(String conversationId) {
        Conversation conversation = conversationsListAdapter.getConversation(conversationId);

        if (conversation != null) {
            MessagingUtility.showContactForConversation(getActivity(), conversation, contactMatcher, lazyQuickSearchContactsCache.get(), true);
        }
    }

    private void handleAddParticipant(String conversationId) {
        launchContactPicker(conversationId);
    }

    /**
     * Nothing happens when the conversation is unknown or the capability is denied; on success the
     * item state update runs from the completion callback.
     */
    private void handleMarkAllAsRead(final String conversationId) {
        final Conversation conversation = messagingManager.getConversationWithId(conversationId);

        if (conversation != null) {
            if (conversation.getMarkAllContentAsReadCapability().isAllowed()) {
                conversation.markAllContentAsRead(new MessagingCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        log.debug("Conversation marked as read");
                        updateConversationItemState(conversation);
                    }

                    @Override
                    public void onError(MessagingException exception) {
                        log.warn("Marking Conversation as read failed with error : {}", exception.getMessage());
                    }
                });
            }
        }
    }

    private void updateConversationItemState(Conversation conversation){
        // The list refresh and notification clearing after mark-all-read happen only for
        // JALTATIA_EQUINOX_CLOUD conversations.
        if (conversation.getProviderType() == MessagingProviderType.JALTATIA_EQUINOX_CLOUD) {
            conversationsListAdapter.updateConversations();
            //clear notification if valid
            messagingNotificationManager.clearNotificationForConversation(conversation.getId());
        }
    }

    /**
     * Uses the same tag that showNoConversationsView dismisses in two-pane mode.
     */
    private void handleViewParticipantsList(String conversationId) {
        ParticipantListDialog dialog = ParticipantListDialog.newInstance(conversationId);
        dialog.show(getFragmentManager(), "PARTICIPANTS_DIALOG_LIST");
    }

    /**
     * The conversation id is passed to the dialog and returns as the event id in onEditTextEvent.
     */
    private void handleEditSubject(String conversationId) {
        Conversation conversation = messagingManager.getConversationWithId(conversationId);

        if (conversation != null) {
            handleEditSubject(conversationId, conversation);
        }
    }

    private void handleEditSubject(String conversationId, Conversation conversation) {
        EditTextDialog dialog = EditTextDialog.newInstance(getString(R.string.messaging_conversation_option_item_edit_subject),
                getString(R.string.messaging_new_conversation_subject_placeholder), conversation.getSubject(), conversationId);
        ViewUtil.showDialogFragment(getFragmentManager(), EDIT_SUBJECT_DIALOG_TAG, dialog);
    }

    private void handleLeaveConversation(String conversationId) {
        MessagingUtility.handleLeaveConversation(this.getActivity(), messagingManager, conversationId, true);
    }

    /**
     * Forwards the result to every non-null child fragment first, then handles the add-participant
     * request itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        if (requestCode == IntentConstants.ADD_PARTICIPANT_AMM_REQUEST_CODE) {
            handleAddParticipantResult(resultCode, data);
        }

    }

    /**
     * A cancelled or empty result clears the picker cache. With AMM enabled the target id comes
     * from the intent; with Zang enabled, an existing THREAD conversation for the first picked
     * address becomes the target, or none. An existing target in two-pane mode is posted as a
     * sticky event, so a subscriber registering later still receives it; otherwise duplicates are
     * dropped before validation, so ["a", "a", "b"] validates two addresses.
     */
    private void handleAddParticipantResult(int resultCode, Intent data) {
        if ((resultCode == Activity.RESULT_OK) && (data != null)) {
            ArrayList<String> selectedContactsList = data.getStringArrayListExtra("KEY_EXTRA_SELECTED_AMM_ADDRESSES");

            if (PreferencesUtil.isAMMEnabled(preferences)) {
                contactPickerConversationId = data.getStringExtra("conversationId");
            } else {
                // When the JALTATIA_ONEX_PORTAL service is available and AMM is off, the picker
                // result is dropped here without validation and without clearing the picker cache.
                if (messageService.isServiceAvailable(MessagingProviderType.JALTATIA_ONEX_PORTAL)) {
                    return;
                }

                if (PreferencesUtil.isZangEnabled(preferences)) {
                    List<ConversationPickerDataItem> items = conversationPickerHelper.createAndSortConversationData(
                            selectedContactsList.get(0), ConversationType.THREAD, MessagingProviderType.JALTATIA_EQUINOX_CLOUD);

                    // If no matching conversation exists, contactPickerConversationId is cleared
                    // so a new conversation is created.
                    contactPickerConversationId = null;
                    if (!items.isEmpty()) {
                        contactPickerConversationId = items.get(0).getConversationID();
                    }
                }

            }

            if (messagingManager.doesConversationExist(contactPickerConversationId) && twoPane) {
                EventBus.getDefault().postSticky(new AddParticipantResultEvent(contactPickerConversationId, selectedContactsList, resultCode));
            } else {

                HashSet<String> contactAddressSet = new HashSet<>(selectedContactsList);
                addressValidator.validateAddresses(new ArrayList<>(contactAddressSet), false);
            }
        } else {
            contactGroupPickerCache.clearCache();
        }
    }

    /**
     * The callback may arrive off the UI thread and after the fragment paused; results are dropped
     * unless resumed, and the work continues on the UI thread.
     */
    @Override
    public void onAddressValidationSuccess(List<String> list) {
        if (!isResumed()) {
            log.warn("Messaging address validation callback found non-resumed fragment. Ignoring");
            return;
        }

        ThreadUtil.runOnUiThread(this, () -> handleAddressValidationSuccess(list));
    }

    private void handleAddressValidationSuccess(List<String> list) {
        MessagingUtility.processNewParticipantsList(contactGroupPickerCache, list, getActivity(), contactFormatter, resolvedContacts -> handleNewParticipantsListProcessed(list));
    }

    /**
     * Outside AMM, with Zang enabled and a matched existing conversation, that conversation is
     * opened instead of creating one. Otherwise a toast says whether participants are being added
     * or a conversation created, based on the stored id.
     */
    private void handleNewParticipantsListProcessed(List<String> list) {
        if (!PreferencesUtil.isAMMEnabled(preferences)) {
            if (PreferencesUtil.isZangEnabled(preferences) && contactPickerConversationId != null && !contactPickerConversationId.isEmpty()) {
                handleClickOnConversation(contactPickerConversationId);
                return;
            }
        }
        ViewUtil.showToast(hasStoredConversationId() ? R.string.amm_adding_new_participant : R.string.amm_creating_new_conversation, getActivity());

        createNewConversationOrAddParticipants(list);
    }

    /**
     * The user's own address is appended to the passed list before counting, so two picked
     * contacts report three participants to analytics.
     */
    private void createNewConversationOrAddParticipants(List<String> selectedContacts) {
        boolean shouldAddAsParticipants = hasStoredConversationId();
        final Conversation conversation = getOrCreateConversation(shouldAddAsParticipants);

        if (conversation != null) {
            selectedContacts.add(messageService.getSelfAddress());
            analyticsMessagingNewConversation.analyticsConversationNumberOfParticipantsEvent(selectedContacts.size());

            messagingManager.addParticipantsToConversation(conversation, selectedContacts, new AddParticipantAddressesCompletionHandler() {

                @Override
                public void onSuccess(List<MessagingParticipant> addedParticipants) {
                    handleAddParticipantAddressesSuccess(conversation, shouldAddAsParticipants);
                }

                @Override
                public void onError(MessagingException exception) {
                    log.warn("Adding participants to the conversation failed with error: {}", exception.getMessage());
                }
            });

        } else {
            log.warn("Cannot start conversation - conversation is null");
        }
    }

    /**
     * Clears the picker cache, opens the message list only for a newly created conversation while
     * attached, and resets the stored id so the next picker session starts without a target.
     */
    private void handleAddParticipantAddressesSuccess(Conversation conversation, boolean shouldAddAsParticipants) {
        log.debug("Participants Added");

        contactGroupPickerCache.clearCache();

        if (isAdded() && !shouldAddAsParticipants) {
            fragmentViewController.switchToMessageListFragment(conversation, getContext(), getFragmentManager());
        }

        contactPickerConversationId = null;
    }

    /**
     * A stored id that no longer resolves to a conversation falls through to creating a new one.
     */
    private Conversation getOrCreateConversation(boolean shouldAddAsParticipants) {
        Conversation conversation = shouldAddAsParticipants ? messagingManager.getConversationWithId(contactPickerConversationId) : null;

        if (conversation == null) {
            conversation = messagingManager.createConversation();
        }

        return conversation;
    }

    /**
     * Null and empty both count as no stored conversation.
     */
    private boolean hasStoredConversationId() {
        return !TextUtils.isEmpty(contactPickerConversationId);
    }

    /**
     * Drops the picked contacts so a later picker session starts empty.
     */
    @Override
    public void onAddressValidationFailed() {
        contactGroupPickerCache.clearCache();
    }

    /**
     * Capability updates can arrive after the view is destroyed or off the UI thread; a null
     * button means views were unbound, otherwise its visibility is re-evaluated on the UI thread.
     */
    @Override
    public void capabilitiesChanged(Server.ServerType serverType, Set<Capabilities.Capability> set, boolean isOffline) {

        if (newConversationIcon == null) {
            log.warn("Ignoring capabilities update after fragment view cleaned up");
            return;
        }

        ThreadUtil.runOnUiThread(this, this::updateConversationOptionIconVisibility);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * A new participant picture only needs the rows redrawn, so the adapter is notified on the UI
     * thread instead of rebuilding its data.
     */
    @Override
    public void onMessagingParticipantImageAvailable(String s, byte[] bytes) {
        ThreadUtil.runOnUiThread(this, () -> conversationsListAdapter.notifyDataSetChanged());
    }
}
