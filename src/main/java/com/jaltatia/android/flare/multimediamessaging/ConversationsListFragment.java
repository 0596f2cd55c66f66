/*
 * Shows the messaging conversation list and keeps its rows current. It listens to every
 * conversation present when listeners are registered, and to collection, contact-match,
 * capability, date-time and participant-image events; most of these end in an adapter update. A
 * tap opens a conversation's details. A long press builds an options dialog whose choice returns
 * as a ListDialogEvent on the EventBus and is dispatched by ConversationOption. Adding
 * participants runs through the contact picker activity, onActivityResult, the address validator
 * and finally opening a matched conversation or adding participants to an existing or new one,
 * with contactPickerConversationId carrying the target across those steps.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactGroupPickerListActivity;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageStatusListener;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedListener;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.multimediamessaging.address.AddressValidationCallback;
import com.jaltatia.android.flare.multimediamessaging.address.AddressValidator;
import com.jaltatia.android.flare.multimediamessaging.address.AddressValidatorImpl;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.DateTimeChangeReceiver;
import com.jaltatia.android.flare.util.DateTimeChangedListener;
import com.jaltatia.android.flare.util.PreferencesUtil;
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
import com.google.inject.Inject;
import com.google.inject.Injector;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import roboguice.RoboGuice;

/**
 * UI element responsible for displaying the contents of the 'Messages' tab.
 */
public class ConversationsListFragment extends AbstractConversationsListFragment implements DateTimeChangedListener,
        SwipeRefreshLayout.OnRefreshListener, ConversationsListAdapter.ConversationsListSelectionCallback,
        AdapterView.OnItemSelectedListener, AddressValidationCallback,
        ConversationListener, ConversationCollectionChangedListener,
        ParticipantContactMatchChangedListener, CapabilitiesChangedListener,
        MessagingParticipantImageStatusListener {

    /**
     * Tag under which the quick action dialog is shown; checkOptionDialogExists looks the dialog
     * up by this tag when no reference is held, for example after the fragment is recreated.
     */
    private static final String CONVERSATION_OPTIONS_DIALOG_TAG = "CONVERSATION_OPTIONS_DIALOG_TAG";
    /**
     * Tag for the subject editing dialog shown by handleEditSubject; its result returns as an
     * EditTextDialog.EditTextEvent.
     */
    private static final String EDIT_SUBJECT_DIALOG_TAG = "EDIT_SUBJECT_DIALOG_TAG";

    /**
     * Delay before the refresh spinner is stopped when a pull is not sent to the service: 1 * 1000
     * gives 1000 ms, so the user still sees the spinner for one second.
     */
    private static final int REFRESH_DELAY_IN_MILLIS = 1 * 1000; // 1s
    /**
     * Section indices passed to each ListOptionsItem so the quick action dialog groups related
     * options; editing, reading and participant items use the first section.
     */
    private static final int SECTION_FIRST = 0;
    /**
     * Contact details is the only option placed in the second section.
     */
    private static final int SECTION_SECOND = 1;
    /**
     * Call items and leave conversation share the third section.
     */
    private static final int SECTION_THIRD = 2;
    /**
     * Sized to the number of ConversationOption constants, nine, so the option list built by
     * buildOptionList never needs to grow its backing array.
     */
    private static final int OPTIONS_LIST_CAPACITY = ConversationOption.values().length;

    /**
     * Supplies the rows, the conversation lookups by position or id, and the remembered selection
     * that decides whether a tap reopens details.
     */
    @Inject private ConversationsListAdapter conversationsListAdapter;
    @Inject private ContactsManager contactsManager;
    @Inject private ContactFormatter contactFormatter;
    @Inject private BridgeLineManager bridgeLineManager;
    @Inject private FragmentViewController fragmentViewController;
    @Inject private MessageOptionsSpinner messageOptionsSpinner;
    @Inject private MessagingService messageService;
    @Inject private DateTimeChangeReceiver dateTimeChangeReceiver;

    @Inject private ConversationPickerHelper conversationPickerHelper;
    @Inject private ContactGroupPickerCache contactGroupPickerCache;
    @Inject private ParticipantContactMatchChangedNotifier contactMatchChangedNotifier;
    @Inject private ParticipantContactMatcher contactMatcher;
    @Inject private MessagingNotificationManager messagingNotificationManager;
    @Inject private AnalyticsMessagingAddressValidationTracking analyticsMessagingTracking;
    @Inject private AnalyticsMessagingNewConversationTracking analyticsMessagingNewConversation;
    @Inject private MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier;

    @BindString(R.string.messaging_messages_unavailable_when_offline)
    protected String messagesUnavailableWhenOffline;

    @BindString(R.string.messaging_sign_in_to_view_conversations)
    protected String signInToViewConversations;

    @BindString(R.string.messaging_conversation_option_item_edit_subject)
    protected String editSubject;

    @BindString(R.string.messaging_conversation_option_item_mark_all_read)
    protected String markAllRead;

    @BindString(R.string.messaging_conversation_option_item_leave_conversation)
    protected String leaveConversation;

    @BindString(R.string.messaging_conversation_option_item_view_participant_list)
    protected String viewParticipantList;

    @BindString(R.string.messaging_conversation_add_participant)
    protected String addParticipant;

    @BindString(R.string.messaging_conversation_contact_details)
    protected String contactDetail;

    @BindString(R.string.messaging_conversation_start_voice_call)
    protected String startVoiceCall;

    @BindString(R.string.messaging_conversation_start_video_call)
    protected String startVideoCall;

    @BindColor(R.color.mid_gray)
    protected int colorDisabled;

    @BindColor(R.color.navy_blue)
    protected int colorNormal;

    @BindColor(R.color.red)
    protected int colorRed;

    @BindView(R.id.messaging_tab_conversation_list)
    protected ListView conversationsListView;

    @BindView(R.id.no_conversations)
    protected TextView noConversationsView;

    @BindView(R.id.swipe_container)
    protected SwipeRefreshLayout swipeToRefreshLayout;

    @BindView(R.id.contactsActionButton)
    protected View newConversationIcon;

    /**
     * Snapshot of the adapter's conversations taken in registerListeners; unregisterListeners
     * walks this same list to detach the fragment from each conversation.
     */
    private final List<Conversation> conversationList = new ArrayList<>();

    /**
     * Conversation that the picker result targets; empty or null means participants go to a newly
     * created conversation, and handleAddParticipantAddressesSuccess resets it to null.
     */
    private String contactPickerConversationId;
    /**
     * Most recent quick action dialog; its target id tells
     * handleConversationOptionsListDialogEvent which conversation the chosen option applies to.
     */
    private ListDialog optionsListDialog;
    /**
     * Created in onActivityCreated and used only by handleAddParticipantResult; its outcome comes
     * back through onAddressValidationSuccess or onAddressValidationFailed.
     */
    private AddressValidator addressValidator;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound views are no longer usable.
     */
    private Unbinder unbinder;
    /**
     * Bound to the looper of the thread that constructs the fragment; it delays the refresh
     * feedback in onRefresh.
     */
    private final Handler handler = new Handler();
    /**
     * Held in a field so onRefresh can remove a pending copy before posting again, which keeps
     * repeated pulls to a single error toast.
     */
    private final Runnable refreshErrorRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable fires a second after the pull, when the fragment may already be
            // detached and getResources would fail.
            if (isAdded()) {
                handleRefreshError();
            }
        }
    };

    /**
     * Factory with no arguments; two-pane callers may add an EXTRA_BUNDLE that onViewCreated
     * reads.
     */
    @NonNull
    public static ConversationsListFragment newInstance() {
        return new ConversationsListFragment();
    }

    /**
     * Counts laid-out child rows, not adapter items, and treats an unbound list view as empty so
     * handleScrollInListView never reads a missing child.
     */
    private boolean isConversationsListEmpty() {
        return (conversationsListView == null || conversationsListView.getChildCount() == 0);
    }

    /* ConversationListener Implementation */

    @Override
    public void onConversationActiveStatusChanged(Conversation conversation, boolean isActive) {
        // Active status changes only log; rows are not redrawn for them.
        log.debug("ConversationListFragment: onConversationActiveStatusChanged");
    }

    @Override
    public void onConversationClosedStatusChanged(Conversation conversation, boolean isClosed) {
        log.debug("ConversationListFragment: onConversationClosedStatusChanged");
    }

    /**
     * Party status, update times, status, preview text, counts, sensitivity and subject all show
     * on a row, so each of these callbacks asks the adapter for a full update.
     */
    @Override
    public void onConversationMultiPartyStatusChanged(Conversation conversation, boolean isMultiParty) {
        log.debug("ConversationListFragment: onConversationMultiPartyStatusChanged");
        conversationsListAdapter.updateConversations();
    }

    @Override
    public void onConversationLastAccessTimeChanged(Conversation conversation, Date lastAccessTime) {
        log.debug("ConversationListFragment: onConversationLastAccessTimeChanged");
    }

    @Override
    public void onConversationLastUpdatedTimeChanged(Conversation conversation, Date lastUpdatedTime) {
        log.debug("ConversationListFragment: onConversationLastUpdatedTimeChanged");
        conversationsListAdapter.updateConversations();
    }

    @Override public void onConversationLatestEntryTimeChanged(Conversation conversation, Date latestEntryTime) {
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

    /**
     * Logs the conversation id and new total, which helps match a row's count to the event that
     * set it.
     */
    @Override
    public void onConversationTotalMessageCountChanged(Conversation conversation, int totalMessageCount) {
        log.debug("ConversationListFragment: onConversationTotalMessageCountChanged for conversation: {}, totalMsgCount:{}"
                , conversation.getId(), totalMessageCount);
        conversationsListAdapter.updateConversations();
    }

    @Override
    public void onConversationTotalAttachmentCountChanged(Conversation conversation, int totalAttachmentCount) {
        log.debug("ConversationListFragment: onConversationTotalAttachmentCountChanged");
        conversationsListAdapter.updateConversations();
    }

    @Override
    public void onConversationTotalUnreadMessageCountChanged(Conversation conversation, int totalUnreadMsgCount) {
        log.debug("ConversationListFragment: onConversationTotalUnreadMessageCountChanged for conversation:{}, totalUnreadMsgCount:{}"
                , conversation.getId(), totalUnreadMsgCount);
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
    public void onConversationSubjectChanged(Conversation conversation, String subject) {
        log.debug("ConversationListFragment: onConversationSubjectChanged");
        conversationsListAdapter.updateConversations();
    }

    @Override
    public void onConversationTypeChanged(Conversation conversation, ConversationType conversationType) {
        log.debug("ConversationListFragment: onConversationSubjectChanged");
    }

    @Override
    public void onConversationMessagesAdded(Conversation conversation, List<Message> messages) {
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
     * Rows show names resolved from contact matches, so a new or lost match for an address
     * refreshes the list.
     */
    @Override
    public void onContactChanged(@NonNull String participantAddress, @Nullable Contact contact) {
        log.debug("ConversationListFragment: onContactChanged: {}", participantAddress);
        conversationsListAdapter.updateConversations();
    }

    /* ConversationCollectionChangedListener Implementation */

    @Override
    public void onCollectionChanged() {
        // Routed through handleConversationListUpdate, which drops the event when the fragment is
        // not attached.
        handleConversationListUpdate();
    }

    /* OnItemSelectedListener Implementation */

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinner items are MessageActionBarOptions values, so the raw item is cast before
        // comparison.
        MessageOptionsSpinner.MessageActionBarOptions item = (MessageOptionsSpinner.MessageActionBarOptions)messageOptionsSpinner.getItem(position);

        // Only the search entry acts; the spinner is first set back to MESSAGE so it shows the
        // messages entry when this fragment returns, then the controller switches to search.
        if (item == MessageOptionsSpinner.MessageActionBarOptions.SEARCH_ALL_MESSAGES) {
            // Set message spinner to previous selection
            messageOptionsSpinner.setSelection(MessageOptionsSpinner.MessageActionBarOptions.MESSAGE);
            fragmentViewController.switchToConversationSearchFragment();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /* Lifecycle methods */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so date changes keep reaching the
        // adapter across view recreation.
        dateTimeChangeReceiver.registerDateTimeChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching; the container adds it itself.
        View view = inflater.inflate(R.layout.messaging_tab, container, false);
        // Binds the annotated views, strings and colors; none of them are set before this call.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In two-pane mode an EXTRA_BUNDLE with a non-empty ConversationId opens that conversation
        // once; clearing the arguments stops a later recreation from reopening it.
        if (twoPane && getArguments() != null) {
            Bundle extraBundle = getArguments().getBundle("EXTRA_BUNDLE");
            if (extraBundle != null) {
                String id = extraBundle.getString("ConversationId");
                if (!TextUtils.isEmpty(id)) {
                    handleClickOnConversation(id);
                    getArguments().clear();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The custom toolbar view is rebuilt on each resume, and the spinner is reset to MESSAGE
        // so a return from search shows the messages entry.
        setupActionBar();
        messageOptionsSpinner.setSelection(MessageOptionsSpinner.MessageActionBarOptions.MESSAGE);
        // Restores optionsListDialog from the fragment manager when the dialog survived
        // recreation, so its events can still find their target conversation.
        checkOptionDialogExists();
        // Guarded so repeated resumes never register the fragment twice with the EventBus; dialog
        // events are only received while resumed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        messagingParticipantImageAddedNotifier.addParticipantImageListener(this);
        conversationsListAdapter.onResume();
    }

    @Override
    public void onPause() {
        // Pause undoes resume in reverse: adapter first, then the EventBus and image listener,
        // then the base class.
        conversationsListAdapter.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        messagingParticipantImageAddedNotifier.removeParticipantImageListener(this);
        super.onPause();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here because the messaging manager, preferences and capabilities come from the
        // base class and the activity must exist; the fragment is passed twice, once as the owning
        // fragment and once as the validation callback.
        addressValidator = new AddressValidatorImpl(this,
                this,
                messagingManager,
                preferences,
                capabilities,
                analyticsMessagingTracking);
    }

    /**
     * Hides the title and installs a freshly inflated conversation toolbar; the spinner is then
     * initialised against this new view.
     */
    private void setupActionBar() {
        AppCompatActivity activity = (AppCompatActivity)getActivity();

        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                View view = LayoutInflater.from(activity).inflate(R.layout.toolbar_conversation_layout, null);
                actionBar.setCustomView(view);
                actionBar.setDisplayShowCustomEnabled(true);
                setupFilterMenu(view);
            }
        }
    }

    /**
     * Binds the spinner to the toolbar's spinner view and makes this fragment receive its
     * selections in onItemSelected.
     */
    private void setupFilterMenu(@NonNull View view) {
        messageOptionsSpinner.init(view.findViewById(R.id.messaging_spinner_view));
        messageOptionsSpinner.addOnItemSelectedListener(this);
    }

    @Override
    protected void showConversationView() {
        // Shows and enables the list, enables the new conversation icon and clears the grey
        // details background set while signed out.
        noConversationsView.setVisibility(View.GONE);
        conversationsListView.setVisibility(View.VISIBLE);
        conversationsListView.setEnabled(true);
        enableConversationOptions();
        toggleDetailsFragmentAreaColor(false);
        determineConversationOptionIconVisibility();
    }

    @Override
    protected void hideConversationView() {
        // Chooses the empty-state text: the offline message when login failed because the network
        // was lost, otherwise the sign-in prompt.
        if (messagingManager.isLoginFailedDueToNetworkLoss()) {
            showNoConversationsView(messagesUnavailableWhenOffline);
        } else {
            showNoConversationsView(signInToViewConversations);
        }
    }

    /**
     * Besides swapping the list for the message, it closes the quick action dialog and, in
     * two-pane mode, the participants dialog, since both refer to conversations that are no longer
     * shown.
     */
    private void showNoConversationsView(@NonNull String message) {
        noConversationsView.setVisibility(View.VISIBLE);
        noConversationsView.setText(message);
        conversationsListView.setVisibility(View.GONE);
        conversationsListView.setEnabled(false);
        disableConversationOptions();
        toggleDetailsFragmentAreaColor(true);
        ListDialog optionsDialog = checkOptionDialogExists();
        if (optionsDialog != null) {
            optionsDialog.dismiss();
        }
        if (twoPane) {
            ViewUtil.dismissOpenDialogByTag(getActivity(), "PARTICIPANTS_DIALOG_LIST");
        }
    }

    /**
     * True paints the details container light gray and false makes it transparent; nothing changes
     * when the message list fragment is visible there, so an open conversation keeps its
     * background.
     */
    private void toggleDetailsFragmentAreaColor(boolean isEnable) {
        if (detailsFragmentContainer != null) {
            if (!isDetailFragmentVisible()) {
                detailsFragmentContainer.setBackgroundColor(isEnable ?
                        ContextCompat.getColor(getContext(), R.color.light_gray) : Color.TRANSPARENT);
            }
        }
    }

    /**
     * Wires the scroll listener, single choice, empty view, adapter and the click and long-press
     * handlers to the bound list view.
     */
    private void setupConversationsListView(@NonNull View view) {
        TextView noConversationsTextView = (TextView) view.findViewById(R.id.messaging_tab_no_conversations);
        conversationsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Every scroll re-evaluates whether pull to refresh is allowed, based on the first
                // visible row.
                handleScrollInListView(firstVisibleItem);
            }
        });
        conversationsListView.setBackgroundColor(Color.TRANSPARENT);
        // Single choice mode lets setItemChecked highlight the selected conversation.
        conversationsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The list shows this text view while the adapter has no items.
        conversationsListView.setEmptyView(noConversationsTextView);
        conversationsListView.setAdapter(conversationsListAdapter);

        conversationsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleClickOnConversation(position);
            }
        });

        // Returning true consumes the long press, so no item click follows it.
        conversationsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showQuickActionDialog(position);
                return true;
            }
        });
    }

    /**
     * Dialog id 14 is what onEventMainThread matches to route the choice back; the conversation id
     * is stored as the dialog's target id and the subject becomes its title.
     */
    private void showQuickActionDialog(int position) {
        Conversation conversation = conversationsListAdapter.getItem(position);
        optionsListDialog = ListDialog.newInstance(14, conversation.getSubject(),
                buildOptionList(conversation), null, conversation.getId());
        ViewUtil.showDialogFragment(getActivity().getSupportFragmentManager(), CONVERSATION_OPTIONS_DIALOG_TAG, optionsListDialog);
    }

    @NonNull
    private ArrayList<ListOptionsItem> buildOptionList(@NonNull Conversation conversation) {
        ArrayList<ListOptionsItem> listOptionsItems = new ArrayList<>(OPTIONS_LIST_CAPACITY);
        // Edit subject is enabled only when the conversation's update-subject capability allows
        // it, and its color follows the same flag.
        boolean isUpdateSubjectEnabled = conversation.getUpdateSubjectCapability().isAllowed();
        listOptionsItems.add(new ListOptionsItem(editSubject, getTextColor(isUpdateSubjectEnabled),
                ConversationOption.EDIT_SUBJECT, SECTION_FIRST, isUpdateSubjectEnabled));
        // Mark all read is enabled only when the conversation has unread messages.
        boolean hasUnreadMessages = conversation.hasUnreadMessages();
        ListOptionsItem item = new ListOptionsItem(markAllRead, getTextColor(hasUnreadMessages), ConversationOption.MARK_ALL_AS_READ, SECTION_FIRST, hasUnreadMessages);
        listOptionsItems.add(item);
        // viewParticipantList is a format string filled with the active participant count; with 3
        // active participants the formatted label carries 3.
        listOptionsItems.add(new ListOptionsItem(String.format(viewParticipantList,
                        conversation.getActiveParticipants().size()),
                colorNormal, ConversationOption.VIEW_PARTICIPANT_LIST, SECTION_FIRST));

        // Add participant keeps the normal color but is enabled only when the add-participants
        // capability allows it.
        listOptionsItems.add(new ListOptionsItem(addParticipant, colorNormal,
                ConversationOption.ADD_PARTICIPANT, SECTION_FIRST, conversation.getAddParticipantsCapability().isAllowed()));
        // Computed once and reused for contact details and both call items.
        boolean isEnableContactOptions = MessagingUtility.areContactDetailsAvailableForParticipant(conversation, contactMatcher);

        // Contact details appear only for one-to-one conversations.
        if (!conversation.isMultiParty()) {
            listOptionsItems.add(new ListOptionsItem(contactDetail, getTextColor(isEnableContactOptions),
                    ConversationOption.CONTACT_DETAILS, SECTION_SECOND, isEnableContactOptions));
        }

        // Call items appear for a multi-party conversation that can start a group call, or for any
        // conversation where a direct call is possible; voice is enabled by contact availability
        // alone.
        if ((conversation.isMultiParty() &&
                CallUtil.canStartGroupCall(conversation, contactMatcher, preferences))
                || MessagingUtility.canStartCall(conversation, contactMatcher)) {
            listOptionsItems.add(new ListOptionsItem(startVoiceCall, getTextColor(isEnableContactOptions),
                    ConversationOption.START_VOICE_CALL, SECTION_THIRD, isEnableContactOptions));

	        // Video additionally needs the call-as preference set to the local user; with contact
	        // details available but another call-as setting, voice stays enabled and video is
	        // added greyed out and disabled.
	        isEnableContactOptions = isEnableContactOptions && bridgeLineManager.isCallAsPreferenceSetToLocalUser();
            listOptionsItems.add(new ListOptionsItem(startVideoCall, isEnableContactOptions ? colorNormal : colorDisabled,
                    ConversationOption.START_VIDEO_CALL, SECTION_THIRD, isEnableContactOptions));
        }

        // Leave conversation is always listed in red and enabled when the leave capability allows
        // it or the conversation was never sent.
        listOptionsItems.add(new ListOptionsItem(leaveConversation, colorRed, ConversationOption.LEAVE_CONVERSATION, SECTION_THIRD,
                conversation.getLeaveCapability().isAllowed() || MessagingUtility.isConversationUnsent(conversation)));

        return  listOptionsItems;
    }

    /**
     * Enabled items use navy blue and disabled ones mid gray.
     */
    private int getTextColor(boolean enabled) {
        return enabled ? colorNormal : colorDisabled;
    }

    @Override
    protected void registerListeners() {
        // Order matters: the adapter gets its data source before the snapshot below, so
        // getAllConversations returns the current set.
        conversationsListAdapter.setListener(this);
        messagingManager.addConversationCollectionChangedListener(this);
        contactMatchChangedNotifier.addParticipantContactMatchChangedListener(this);
        conversationsListAdapter.setDataSource();

        capabilities.addCapabilityChangedListener(this);

        // Each snapshot conversation then reports its changes to the ConversationListener
        // callbacks above.
        conversationList.addAll(conversationsListAdapter.getAllConversations());

        for (Conversation conversation : conversationList) {
            conversation.addListener(this);
        }
    }

    @Override
    protected void unregisterListeners() {
        // Conversation listeners are removed first, using the same snapshot that registered them.
        for (Conversation conversation : conversationList) {
            conversation.removeListener(this);
        }
        conversationsListAdapter.removeListener(this);
        messagingManager.removeConversationCollectionChangedListener(this);
        contactMatchChangedNotifier.removeParticipantContactMatchChangedListener(this);
        capabilities.removeCapabilityChangedListener(this);
    }

    @Override
    public void onRefresh() {
        // The manual refresh analytics event is sent for every pull, including the two that never
        // reach the service.
        messagingAnalytics.analyticsManualRefreshRequestEvent(PollMode.getPollModeFromPreferences(preferences));

        if (!messagingManager.isMessagingServiceAvailable()) {
            log.info("Messaging service not ready to handle requests, aborting refresh");
            // Removing the pending runnable before posting again means two pulls within a second
            // produce one toast, a second after the later pull.
            handler.removeCallbacks(refreshErrorRunnable);
            handler.postDelayed(refreshErrorRunnable, REFRESH_DELAY_IN_MILLIS);
        } else if (PollMode.POLL_PUSH_MODE == PollMode.getPollModeFromPreferences(preferences)) {

            // In push mode no request is sent; the spinner is simply stopped after the delay, and
            // only if the fragment is still attached.
            log.info("Messaging already in poll push mode, aborting refresh request");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        swipeToRefreshLayout.setRefreshing(false);
                    }
                }
            }, REFRESH_DELAY_IN_MILLIS);
        } else {
            // Only this branch asks the service to refresh; success stops the spinner, while
            // errors check attachment and the bound layout before showing the toast.
            messageService.refresh(new MessagingCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Messaging data refreshed manually");
                    swipeToRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onError(MessagingException error) {
                    log.warn("Manual refresh failed due error {}", error.getMessage());
                    if (isAdded() && swipeToRefreshLayout != null) {
                        handleRefreshError();
                    }
                }
            });
        }
    }

    /**
     * Shows a connection error toast below the action bar, then stops the spinner; callers ensure
     * the fragment is attached.
     */
    private void handleRefreshError() {
        ViewUtil.raiseToastBelowActionBar(getActivity(), getResources().getString(R.string.connection_error), Toast.LENGTH_LONG);
        swipeToRefreshLayout.setRefreshing(false); // stop refreshing animation
    }

    @Override
    public void onDateTimeChanged(String dateTimeAction) {
        // Row times are shown relative to the current date, so a date or time change updates every
        // row.
        conversationsListAdapter.updateConversations();
    }

    @Override
    protected void initializeView(@NonNull View view) {
        // Called by the base class with the inflated view; the list must be set up before the icon
        // and pull to refresh.
        setupConversationsListView(view);
        setupConversationOptionIcons();
        setupPullToRefresh();
    }

    private void setupConversationOptionIcons() {
        newConversationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickOnNewConversation();
            }
        });
        // Visibility is checked at setup and again from showConversationView and capability
        // changes.
        determineConversationOptionIconVisibility();
    }

    private void determineConversationOptionIconVisibility() {
        // The new conversation icon is made not visible when the messaging manager reports only
        // one particular provider available, and visible otherwise.
        boolean isZangProviderOnly = messagingManager.isOnlyZangMessagingProviderAvailable();
        newConversationIcon.setVisibility(ViewUtil.visibleOrInvisible(!isZangProviderOnly));
    }

    private void enableConversationOptions() {
        // Enabled together with the list in showConversationView and disabled with it in
        // showNoConversationsView.
        ViewUtil.enableView(newConversationIcon);
    }

    private void disableConversationOptions() {
        ViewUtil.disableView(newConversationIcon);
    }

    private void setupPullToRefresh() {
        // This fragment handles the pull in onRefresh.
        swipeToRefreshLayout.setOnRefreshListener(this);
        swipeToRefreshLayout.setColorSchemeResources(R.color.mid_blue);
    }

    private void handleConversationListUpdate() {
        // Collection change events can arrive while the fragment is detached; they are dropped
        // then.
        if (!isAdded()) {
            return;
        }

        conversationsListAdapter.updateConversations();
    }

    @Override
    protected void handleClickOnConversation(int positionToShow) {
        // Opens details unless this conversation is already the selected one and its message list
        // is visible; tapping the highlighted row again while its messages are shown does nothing.
        Conversation conversation = conversationsListAdapter.getItem(positionToShow);

        if (!conversationsListAdapter.isPreviouslySelectedItem(conversation) || !isDetailFragmentVisible()) {
            log.debug("Expanding conversation {} into view...", conversation.getId());
            messagingAnalytics.analyticsOpenConversationEvent();
            showConversationDetails(createConversationDataBundle(conversation));
            // The row is checked and the selection recorded only when details were opened, which
            // keeps the highlight and the remembered selection in step.
            conversationsListView.setItemChecked(positionToShow, true);
            conversationsListAdapter.setPreviouslySelectedConversationId(conversation);
        }
    }

    @Override
    public void onDestroyView() {
        // Teardown runs listener removal and adapter cleanup before super, and unbinds the views
        // last so they still exist during the earlier steps.
        messageOptionsSpinner.removeOnItemSelectedListener(this);
        conversationsListAdapter.onDestroyView();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The spinner and the date-time listener live for the whole fragment, so they are released
        // here rather than in onDestroyView.
        messageOptionsSpinner.destroy();
        dateTimeChangeReceiver.unregisterDateTimeChangedListener(this);
    }

    @Override
    protected void handleClickOnConversation(@NonNull String conversationId) {
        // Id-based entry used by the arguments bundle and the picker flow; an id the adapter does
        // not know is ignored.
        Conversation conversation = conversationsListAdapter.getConversation(conversationId);
        if (conversation != null) {
            showConversation(conversation);
        }
    }

    private void showConversation(@Nullable Conversation conversation) {
        // Applies the same reopen rule as the position-based handler, but checks no list row.
        if (conversation == null) {
            return;
        }

        if (conversationsListAdapter.isPreviouslySelectedItem(conversation) && isDetailFragmentVisible()) {
            // conversation is previous selected and is displayed
            return;
        }

        log.debug("Expanding conversation {} into view...", conversation.getId());
        messagingAnalytics.analyticsOpenConversationEvent();
        showConversationDetails(createConversationDataBundle(conversation));
        conversationsListAdapter.setPreviouslySelectedConversationId(conversation);
    }

    private void handleClickOnNewConversation() {
        // A null conversation id makes the picker start a new conversation with no existing
        // participants.
        launchContactPicker(null);
    }

    private void launchContactPicker(@Nullable String conversationId) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            List<MessagingParticipant> participantList = null;
            // When the id resolves, its active participants are passed so the picker knows who is
            // already in the conversation; otherwise the list stays null.
            Conversation conversation = messagingManager.getConversationWithId(conversationId);
            if (conversation != null) {
                participantList = conversation.getActiveParticipants();
            }
            // The picker is launched from this fragment, so its result arrives in
            // onActivityResult.
            ContactGroupPickerListActivity.launchActivityForAddParticipant(ConversationsListFragment.this, participantList, conversationId);
        }
    }

    private void handleScrollInListView(int firstVisibleItem) {
        // Pull to refresh is allowed only when the list sits at its very top: first item 0 with
        // its top at or below the list edge. With item 0 scrolled up by 20 pixels its top is -20
        // and refresh is disabled; an empty list counts as top 0.
        int topOfFirstVisibleChild = isConversationsListEmpty() ? 0 : conversationsListView.getChildAt(0).getTop();
        swipeToRefreshLayout.setEnabled((firstVisibleItem == 0) && topOfFirstVisibleChild >= 0);
    }

    private boolean isDetailFragmentVisible() {
        // The message list fragment is found by its tag; detail visibility depends on it being
        // added and visible.
        MessageListFragment messageDetailFragment = (MessageListFragment) getFragmentManager()
                .findFragmentByTag("MESSAGE_LIST_FRAGMENT_TAG");
        return messageDetailFragment != null && messageDetailFragment.isVisible();
    }

    @Override
    public void onSelectedViewCreated(int selectedPosition) {
        // In two-pane mode the adapter reports when the selected row's view is created, so its
        // checked state survives recycling.
        if (twoPane) {
            conversationsListView.setItemChecked(selectedPosition, true);
        }
    }

    private ListDialog checkOptionDialogExists() {
        // Looks up the dialog by tag only when no reference is held, then caches what it found,
        // which may be null.
        if (optionsListDialog == null) {
            optionsListDialog = (ListDialog)getFragmentManager().findFragmentByTag(CONVERSATION_OPTIONS_DIALOG_TAG);
        }
        return optionsListDialog;
    }

    /**
     * EventBus delivers on the main thread; id 14 is the quick action dialog and id 3 goes to the
     * phone number handler, while other ids are ignored.
     */
    public void onEventMainThread(@NonNull ListDialogEvent event) {
        int id = event.getId();
        switch (id) {
            case 14:
                handleConversationOptionsListDialogEvent(event);
                break;
            case 3:
                handlePhoneNumberSelectionListDialogEvent(event);
                break;

            default:
                break;
        }
    }

    private void handleConversationOptionsListDialogEvent(@NonNull ListDialogEvent event) {
        assert event.getId() == 14;
        // The conversation id comes from the dialog's stored target id, not from the event.
        String conversationId = (String)optionsListDialog.getTargetId();
        if (conversationId != null) {
            // Each option item's value is the ConversationOption set in buildOptionList.
            ConversationOption option = (ConversationOption)event.getListOptionsItem().getValue();
            handleOptionDialogEvent(option, conversationId);
        }
    }

    private void handlePhoneNumberSelectionListDialogEvent(@NonNull ListDialogEvent event) {
        assert event.getId() == 3;
        // Here the selected item's value is a MakeCallConfiguration.
        final MakeCallConfiguration configuration = (MakeCallConfiguration) event.getListOptionsItem().getValue();

        // CallMaker is taken from the RoboGuice injector of the hosting activity rather than
        // injected into this fragment.
        final Injector injector = RoboGuice.getInjector(getActivity());
        final CallMaker callMaker = injector.getInstance(CallMaker.class);
        callMaker.makeCall(configuration);
    }

    private void handleOptionDialogEvent(@NonNull ConversationOption option, @NonNull final String conversationId) {
        // Routes each option to its handler; video and voice share handleStartCall and differ only
        // in the flag.
        switch (option) {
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

    public void onEventMainThread(@NonNull EditTextDialog.EditTextEvent event) {
        // Acts only on a successful result with text; the event id is the conversation id given to
        // the dialog in handleEditSubject.
        if (event.getResult() == EditTextDialog.EditTextEvent.EventResult.SUCCESS && event.getText() != null) {
            final Conversation conversation = messagingManager.getConversationWithId(event.getId());
            if (conversation != null) {
                MessagingProviderType providerType = conversation.getProviderType();
                // The subject length limit comes from the conversation's provider and is passed on
                // to the subject update.
                int maxLength = messagingManager.getMessagingLimitsForProvider(providerType)
                        .getMaxConversationSubjectLength();

                MessagingUtility.handleSubjectEdit(getContext(), conversation, event.getText(), maxLength, new MessagingCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        log.debug("Subject update succeed.");
                    }

                    @Override
                    public void onError(MessagingException exception) {
                        log.warn("Subject update failed: {} {} ", exception.getError().getError(), exception.getMessage());
                    }
                });
            }
        }
    }

    private void handleStartNewConversation() {
        ViewUtil.raiseToastBelowActionBar(getActivity(), "NOT IMPLEMENTED YET!", Toast.LENGTH_SHORT);
    }

    private void handleStartCall(@NonNull String conversationId, boolean isVideoCall) {
        // Resolves the id through the adapter; an unknown id starts no call.
        Conversation conversation = conversationsListAdapter.getConversation(conversationId);
        if (conversation != null) {
            handleStartCall(conversation, isVideoCall);
        }
    }

    private void handleStartCall(@NonNull Conversation conversation, boolean isVideoCall) {
        // Multi-party conversations call their participants as a group; otherwise the active
        // participant other than the user is called, and nothing happens when there is none.
        if (conversation.isMultiParty()) {
            CallUtil.handleMakeCallForParticipants(contactGroupPickerCache,
                    conversation,
                    contactMatcher,
                    getActivity(),
                    isVideoCall);
        } else {
            MessagingParticipant participant = MessagingUtility.getActiveParticipantOtherThanUser(conversation);
            if (participant != null) {
                MessagingUtility.handleMakeCallForParticipant(participant,
                        getActivity(),
                        isVideoCall,
                        contactMatcher,
                        contactFormatter);
            }
        }
    }

    private void handleShowContactDetails(@NonNull String conversationId) {
        // The conversation is resolved through the adapter before showing contact details for it.
        Conversation conversation = conversationsListAdapter.getConversation(conversationId);
        MessagingUtility.showContactForConversation(getActivity(), conversation, contactMatcher);
    }

    private void handleAddParticipant(@NonNull String conversationId) {
        // Passes the id so the picker result adds participants to this conversation.
        launchContactPicker(conversationId);
    }

    private void handleMarkAllAsRead(@NonNull String conversationId) {
        final Conversation conversation = messagingManager.getConversationWithId(conversationId);
        // Runs only when the conversation exists and its mark-all-as-read capability allows it; on
        // success the row state is updated.
        if (conversation != null && conversation.getMarkAllContentAsReadCapability().isAllowed()) {
            conversation.markAllContentAsRead(new MessagingCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Conversation marked as read");
                    updateConversationItemState(conversation);
                }

                @Override
                public void onError(MessagingException messagingException) {
                    log.warn("Marking Conversation as read failed with error : {}", messagingException.getMessage());
                }
            });
        }
    }

    /**
     * Only the Jaltatia Equinox cloud provider gets an immediate list refresh and a cleared
     * notification after mark-all-read.
     */
    private void updateConversationItemState(@NonNull final Conversation conversation) {
        if (conversation.getProviderType() == MessagingProviderType.JALTATIA_EQUINOX_CLOUD) {
            conversationsListAdapter.updateConversations();
            messagingNotificationManager.clearNotificationForConversation(conversation);
        }
    }

    private void handleViewParticipantsList(@NonNull String conversationId) {
        // Uses the same tag that showNoConversationsView dismisses in two-pane mode.
        ParticipantListDialog participantListDialog = ParticipantListDialog.newInstance(conversationId);
        participantListDialog.show(getFragmentManager(), "PARTICIPANTS_DIALOG_LIST");
    }

    private void handleEditSubject(@NonNull String conversationId) {
        Conversation conversation = messagingManager.getConversationWithId(conversationId);
        if (conversation != null) {
            handleEditSubject(conversationId, conversation);
        }
    }

    private void handleEditSubject(@NonNull String conversationId, @NonNull Conversation conversation) {
        // The dialog gets the current subject as its text and the conversation id as its id, which
        // returns in the EditTextEvent.
        EditTextDialog editTextDialog = EditTextDialog.newInstance(getString(R.string.messaging_conversation_option_item_edit_subject),
                getString(R.string.messaging_new_conversation_subject_placeholder),
                conversation.getSubject(),
                conversationId);

        ViewUtil.showDialogFragment(getFragmentManager(), EDIT_SUBJECT_DIALOG_TAG, editTextDialog);
    }

    private void handleLeaveConversation(@NonNull String conversationId) {
        // The leave flow runs in MessagingUtility with the activity and messaging manager.
        MessagingUtility.handleLeaveConversation(getActivity(), messagingManager, conversationId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results are first passed to every non-null child fragment, then handled here by request
        // code.
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to child fragments
        List<Fragment> childFragments = getChildFragmentManager().getFragments();
        if (childFragments != null) {
            for (Fragment itr : childFragments) {
                if (itr != null) {
                    itr.onActivityResult(requestCode, resultCode, data);
                }
            }
        }


        switch (requestCode) {
            // Only request code 26 is handled here.
            case 26:
                handleAddParticipantResult(resultCode, data);
                break;

            default:
                break;
        }

    }

    private void handleAddParticipantResult(int resultCode, @Nullable Intent data) {
        // A successful result with data yields the picked addresses; any other result only clears
        // the picker cache.
        if (resultCode == Activity.RESULT_OK && data != null) {
            final List<String> addresses = data.getStringArrayListExtra("KEY_EXTRA_SELECTED_AMM_ADDRESSES");
            if (PreferencesUtil.isAMMEnabled(preferences)) {
                // With the first provider preference the picker returns the conversation id
                // directly.
                contactPickerConversationId = data.getStringExtra("conversationId");
            } else if (PreferencesUtil.isZangEnabled(preferences)) {
                // With the other provider preference the first picked address is matched against
                // thread conversations, and the first item of the sorted result is the matched
                // one.
                List<ConversationPickerDataItem> conversationPickerDataItems =
                        conversationPickerHelper.createAndSortConversationData(addresses.get(0), ConversationType.THREAD);
                if (!conversationPickerDataItems.isEmpty()) {
                    // First item is the matched conversation
                    contactPickerConversationId = conversationPickerDataItems.get(0).getConversationID();
                } else {
                    contactPickerConversationId = null;
                }
            }

            // An existing target conversation in two-pane mode gets the addresses through the
            // toolbar; otherwise the addresses are validated and a new conversation may result.
            if (messagingManager.doesConversationExist(contactPickerConversationId) && twoPane) {
                // Posted sticky so a subscriber that registers later still receives the result.
                EventBus.getDefault().postSticky(new ConversationToolbarHandler.AddParticipantResultEvent(
                        contactPickerConversationId, addresses, resultCode));
            } else {
                // The HashSet drops duplicates before validation; picked addresses a, b, a become
                // two addresses, in no fixed order.
                Set<String> addressHashSet = new HashSet<>(addresses);
                addressValidator.validateAddresses(new ArrayList<>(addressHashSet), false);
            }
        } else {
            contactGroupPickerCache.clearCache();
        }
    }

    /**
     * Address validation callback.
     *
     * @param validAddresses addresses to be added to the conversation.
     */
    @Override
    public void onAddressValidationSuccess(@NonNull final List<String> validAddresses) {
        // Results for a fragment that is not resumed are dropped; resumed ones are handled on the
        // UI thread.
        if (!isResumed()) {
            log.warn("Messaging address validation callback found non-resumed fragment. Ignoring");
            return;
        }
        final Activity activity = getActivity();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleAddressValidationSuccess(validAddresses);
            }
        });
    }

    private void handleAddressValidationSuccess(@NonNull final List<String> validAddresses) {
        // Participants are processed against the picker cache and contact formatter first; only
        // then are the addresses acted on.
        MessagingUtility.processNewParticipantsList(contactGroupPickerCache, validAddresses, getActivity(),
                contactFormatter, new MessagingUtility.NewParticipantsListProcessedListener() {

                    @Override
                    public void onListProcessed(@NonNull Collection<String> newFormattedParticipants) {
                        handleNewParticipantsListProcessed(validAddresses);
                    }
                });
    }

    private void handleNewParticipantsListProcessed(@NonNull List<String> validAddresses) {
        // For Zang, show the matched conversation
        if (!PreferencesUtil.isAMMEnabled(preferences) && PreferencesUtil.isZangEnabled(preferences)
                && contactPickerConversationId != null && !contactPickerConversationId.isEmpty()) {
            handleClickOnConversation(contactPickerConversationId);
        } else {
            // A stored id means participants are being added to an existing conversation; no id
            // means a new conversation is being created.
            int msgId = (hasStoredConversationId() ? R.string.amm_adding_new_participant : R.string.amm_creating_new_conversation);

            ViewUtil.showToast(msgId, getActivity());

            createNewConversationOrAddParticipants(validAddresses);
        }
    }

    private void createNewConversationOrAddParticipants(
            @NonNull List<String> participantsList) {
        // True when a target conversation id was stored, so this flag means adding to an existing
        // conversation, not creating one.
        final boolean isNewParticipant = hasStoredConversationId();
        Conversation conversation = getOrCreateConversation(isNewParticipant);

        // Add self address
        String selfAddress = messageService.getSelfAddress();

        // The user's own address is appended to the given list, so picking two addresses reports
        // three participants to analytics.
        participantsList.add(selfAddress);
        analyticsMessagingNewConversation.analyticsConversationNumberOfParticipantsEvent(participantsList.size());

        messagingManager.addParticipantsToConversation(conversation,
                participantsList,
                new AddParticipantAddressesCompletionHandler() {
                    @Override
                    public void onSuccess(List<MessagingParticipant> addedParticipants) {
                        // The conversation passed is the one obtained above, whether found or
                        // newly created.
                        handleAddParticipantAddressesSuccess(conversation, isNewParticipant);
                    }

                    @Override
                    public void onError(MessagingException messagingException) {
                        log.warn("Adding participants to the conversation failed with error: {}",
                                messagingException.getMessage());
                    }
                });
    }

    private void handleAddParticipantAddressesSuccess(@NonNull Conversation conversation,
                                                      boolean isNewParticipant) {
        log.debug("Participants Added");
        // The picker cache is cleared on every success; only a newly created conversation is then
        // opened, and only while attached.
        contactGroupPickerCache.clearCache();
        if (isAdded()) {
            if (!isNewParticipant) {
                fragmentViewController.switchToMessageListFragment(conversation);
            }
        }
        // Reset so the next picker result starts without a target.
        contactPickerConversationId = null;
    }

    @NonNull
    private Conversation getOrCreateConversation(boolean isNewParticipant) {
        Conversation conversation = null;
        // The stored conversation is used when the flag is set and it resolves; a failed lookup
        // falls through to creating a new conversation.
        if (isNewParticipant) {
            conversation =  messagingManager.getConversationWithId(contactPickerConversationId);
        }
        if (conversation == null) {
            conversation = messagingManager.createConversation();
        }
        return conversation;
    }

    private boolean hasStoredConversationId() {
        // Both null and empty count as no stored id.
        return !TextUtils.isEmpty(contactPickerConversationId);
    }

    /**
     * Address validation callback
     */
    @Override
    public void onAddressValidationFailed() {
        // Clear any unwanted or cached data
        contactGroupPickerCache.clearCache();
    }

    @Override
    public void capabilitiesChanged(Server.ServerType server, Set<Capabilities.Capability> capabilitiesChanged, boolean isCapable) {
        // The callback thread is not known here, so the icon update is posted to the main looper
        // because it changes a view.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                determineConversationOptionIconVisibility();
            }
        });
    }

    @Override
    public void onMessagingParticipantImageAvailable(String participantId, byte[] data) {
        // Any participant's image redraws the whole list on the UI thread; the event is dropped
        // when the fragment has no activity.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    conversationsListAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Values stored in each ListOptionsItem of the quick action dialog and read back in
     * handleConversationOptionsListDialogEvent.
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
}
