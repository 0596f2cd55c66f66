/*
 * Runs the toolbar of one messaging conversation screen: its title, participant counter, audio and
 * video call buttons, options spinner and an optional subject edit bar. The conversation is looked
 * up by id from the messaging manager each time it is needed and is never held. initialize binds
 * views and wires everything once. onResume and onPause add and remove the conversation,
 * contact-match and EventBus listeners, and handleOnDestroy detaches the spinner and the
 * collection listener. Conversation, collection and contact-match callbacks refresh the counter,
 * menu, title and buttons through runOnUiThread, and adding participants runs from a sticky
 * EventBus result, through address validation, to the manager's addParticipantsToConversation.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindBool;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingNewConversationTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactGroupPickerListActivity;
import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedListener;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.address.AddressValidationCallback;
import com.jaltatia.android.flare.multimediamessaging.address.AddressValidator;
import com.jaltatia.android.flare.multimediamessaging.address.AddressValidatorImpl;
import com.jaltatia.android.flare.multimediamessaging.model.BaseConversationListener;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationCollectionChangedListener;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationsKt;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.GenericDialogIdentifiers;
import com.jaltatia.android.flare.util.InputUtil;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.AddParticipantAddressesCompletionHandler;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.enums.ConversationStatus;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as conversation listener (through BaseConversationListener), spinner selection listener,
 * contact-match listener and collection listener at once. Dagger builds it through the empty
 * injectable constructor, so initialize must run before any other method; until then the views,
 * activity and addressValidator are null.
 */
public class ConversationToolbarHandler extends BaseConversationListener implements AdapterView.OnItemSelectedListener,
        ParticipantContactMatchChangedListener, ConversationCollectionChangedListener {
    private final Logger log = LoggerFactory.getLogger(ConversationToolbarHandler.class);

    @BindView(R.id.img_dropdown)
    protected ImageView imgDropdown;

    @BindView(R.id.tv_participants_counter)
    protected TextView participantsCounter;

    @BindView(R.id.iv_call_audio)
    protected View audioCallButton;

    @BindView(R.id.iv_call_video)
    protected View videoCallButton;

    @BindString(R.string.messaging_conversation_picker_dialog_error)
    protected String conversationLoadError;

    @BindView(R.id.tv_title)
    protected TextView titleView;

    @BindString(R.string.messaging_participant_counter_placeholder)
    protected String participantsCountPlaceholder;

    @BindView(R.id.message_list_options_spinner)
    protected MessagingOptionSpinner optionMenuSpinner;

    @BindString(R.string.messaging_option_participants)
    protected String optionMenuParticipants;

    @BindString(R.string.messaging_option_remove_conversation)
    protected String optionMenuRemove;

    @BindString(R.string.messaging_option_leave_conversation)
    protected String optionMenuLeave;

    @BindString(R.string.messaging_option_mark_all_as_read)
    protected String optionMenuMarkAllAsRead;

    @BindString(R.string.messaging_conversation_add_participant)
    protected String conversationAddParticipant;

    @BindString(R.string.messaging_conversation_option_item_edit_subject)
    protected String conversationEditSubject;

    @BindString(R.string.messaging_conversation_contact_details)
    protected String conversationContactDetails;

    @BindBool(R.bool.twoPane)
    protected boolean twoPane;

    @BindColor(R.color.light_gray)
    protected int twoPaneBackgroundColor;

    @Inject protected CallService callService;
    @Inject protected CallOrigination callOrigination;
    @Inject protected BridgeLineManager bridgeLineManager;
    @Inject protected ContactFormatter contactFormatter;
    /**
     * Lazy wrappers defer building these objects until get() is first called; lazyCallMaker is
     * handed on unresolved to MessagingUtility, and the quick search cache is resolved only when
     * contact details are shown.
     */
    @Inject protected Lazy<CallMaker> lazyCallMaker;
    @Inject protected Lazy<LocalUserManager> lazyLocalUserManager;
    @Inject protected Lazy<QuickSearchContactsCache> lazyQuickSearchContactsCache;
    @Inject protected ParticipantContactMatcher contactMatcher;
    @Inject protected ParticipantContactMatchChangedNotifier contactMatchChangedNotifier;
    @Inject protected MultimediaMessagingManager messagingManager;
    @Inject protected AnalyticsMessagingNewConversationTracking analyticsMessagingNewConversation;
    @Inject protected AnalyticsMessagingAddressValidationTracking analyticsMessagingTracking;
    @Inject protected Capabilities capabilities;
    @Inject protected CameraAvailabilityManager cameraAvailabilityManager;
    @Inject protected ContactGroupPickerCache contactGroupPickerCache;
    @Inject protected @DefaultSharedPreferences SharedPreferences preferences;

    /**
     * Built in initialize with the validation callback below; it is used only when new participant
     * addresses arrive in handleAddNewParticipants.
     */
    private AddressValidator addressValidator;
    /**
     * Set in initialize and cleared in handleOnDestroy; runOnUiThread and updateTitle check it, so
     * callbacks that arrive after destroy change nothing.
     */
    private FragmentActivity activity;
    /**
     * May start null while only conversationProviderId is known; onCollectionChanged fills it in
     * once the manager maps the provider id to a conversation id, and every lookup returns null
     * until then.
     */
    private String conversationId;
    private String conversationProviderId;
    /**
     * These four stay null when initialize gets no subject edit bar;
     * setConversationSubjectEditBarVisible and updateTitle check for that, and the other uses are
     * only reachable from listeners set on these same views.
     */
    private View conversationSubjectEditBar;
    private EditText conversationSubjectView;
    private View clearTextView;
    private View doneButton;
    private MessageListOptionsAdapter optionMenuAdapter;
    private MessageListFragment messageListFragment;

    /**
     * On success the validated addresses go to handleValidationSuccess; on failure the contact
     * group picker cache is cleared, the same reaction as a cancelled or mismatched selection.
     */
    private final AddressValidationCallback addressValidationCallbackHandler = new AddressValidationCallback() {
        @Override
        public void onAddressValidationSuccess(List<String> validatedAddress) {
            handleValidationSuccess(validatedAddress);
        }

        @Override
        public void onAddressValidationFailed() {
            contactGroupPickerCache.clearCache();
        }
    };

    @Inject
    public ConversationToolbarHandler() {
    }

    /**
     * Order matters: fields are stored and views bound before setupButtons, setupOptionsMenu and
     * updateTitle read them, and the adapter receives the conversation id before the dropdown
     * visibility is computed from its item count.
     */
    void initialize(FragmentActivity activity,
                    View rootView,
                    View subjectEditBar,
                    String conversationId,
                    String conversationProviderId,
                    MessageListOptionsAdapter adapter,
                    MessageListFragment messageListFragment) {
        this.activity = activity;
        this.conversationId = conversationId;
        this.optionMenuAdapter = adapter;
        this.messageListFragment = messageListFragment;
        this.conversationProviderId = conversationProviderId;
        // Bind views with ButterKnife
        ButterKnife.bind(this, rootView);

        if (subjectEditBar != null) {
            bindEditSubjectViews(subjectEditBar);
            setupConversationEditBar();
        }

        // The collection listener lives from here until handleOnDestroy, unlike the conversation
        // and contact-match listeners, which follow onResume and onPause.
        messagingManager.addConversationCollectionChangedListener(this);
        addressValidator = new AddressValidatorImpl(activity, addressValidationCallbackHandler, messagingManager, preferences, capabilities, analyticsMessagingTracking);
        adapter.setConversationId(conversationId);
        setupButtons();
        setupOptionsMenu();
        updateTitle();
        // Show/hide drop down menu in toolbar depending on whether there are options to display
        imgDropdown.setVisibility(ViewUtil.visibleOrGone(adapter.getCount() > 0));

        // No conversation exists yet when the id is still unresolved; the counter and menu are
        // then refreshed later by onCollectionChanged.
        Conversation conversation = retrieveConversation();
        if (conversation != null) {
            updateMenuOptionAndEntryFieldHint(conversation);
        }

        // twoPane is a resource boolean, so the background depends on the device configuration and
        // is set only once here.
        if (twoPane) {
            rootView.setBackgroundColor(twoPaneBackgroundColor);
        }
    }

    private void bindEditSubjectViews(View subjectEditbar){
        this.conversationSubjectEditBar = subjectEditbar;
        this.clearTextView = conversationSubjectEditBar.findViewById(R.id.iv_clear_text);
        this.conversationSubjectView = conversationSubjectEditBar.findViewById(R.id.et_conversation_subject);
        this.doneButton = conversationSubjectEditBar.findViewById(R.id.tv_done);
    }

    /**
     * The conversation listener is added only if the conversation exists now; an id resolved later
     * by onCollectionChanged gets the listener at the next resume. The isRegistered guard is
     * needed because EventBus throws when the same subscriber registers twice, and registering
     * also delivers any sticky participant result posted while paused.
     */
    public void onResume() {
        Conversation conversation = retrieveConversation();
        if (conversation != null) {
            conversation.addListener(this);
        }
        // Ensure we get notified about contact match changes from now on
        contactMatchChangedNotifier.addParticipantContactMatchChangedListener(this);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    private void setupConversationEditBar(){
        // The watcher is added before the initial setText below, so loading the subject also
        // updates the clear icon.
        this.conversationSubjectView.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                clearTextView.setVisibility(ViewUtil.visibleOrGone(!TextUtils.isEmpty(conversationSubjectView.getText())));
            }
        });
        // Go or Enter on the keyboard submits the subject; returning true consumes the action, any
        // other action falls through to default handling.
        this.conversationSubjectView.setOnEditorActionListener((v, actionId, event) -> {
            if(InputUtil.isImeActionGoOrEnterKey(actionId, event)){
                handleUpdateSubject();
                return true;
            }
            return false;
        });

        Conversation conversation = retrieveConversation();
        if(conversation != null){
            conversationSubjectView.setText(conversation.getSubject());
        }
        // Covers the case of no conversation, where setText is not called and the watcher never
        // fires.
        clearTextView.setVisibility(ViewUtil.visibleOrGone(!TextUtils.isEmpty(conversationSubjectView.getText())));
        // Clearing hides the icon at once; the watcher would reach the same state after setText.
        clearTextView.setOnClickListener( v -> {
            conversationSubjectView.setText("");
            clearTextView.setVisibility(View.GONE);
        });
        doneButton.setOnClickListener(v -> {
            handleUpdateSubject();
        });
    }

    /**
     * The bar shows only when the conversation exists, is still UNSENT and allows subject editing;
     * any other case hides it.
     */
    public void updateSubjectEditBarVisibility(){
        Conversation conversation = retrieveConversation();
        setConversationSubjectEditBarVisible(conversation != null && conversation.getStatus() == ConversationStatus.UNSENT && ConversationsKt.isEditSubjectAvailable(conversation));
    }

    /**
     * Also mirrors the state on the message list fragment's field, and does nothing at all when no
     * edit bar was given to initialize.
     */
    public void setConversationSubjectEditBarVisible(boolean visible){
        if(conversationSubjectEditBar != null){
            conversationSubjectEditBar.setVisibility(ViewUtil.visibleOrGone(visible));
            messageListFragment.editConversationSubjectBarVisible = visible;
        }
    }

    /**
     * Analytics records only whether the subject is non-empty. The bar stays visible when
     * shouldHideEntryFieldForSubjectUpdate returns false, and is hidden when it returns true.
     */
    private void handleUpdateSubject(){
        String newSubject = conversationSubjectView.getText().toString();
        Conversation c = retrieveConversation();
        analyticsMessagingNewConversation.analyticsConversationSubjectEvent(!TextUtils.isEmpty(newSubject));
        setConversationSubjectEditBarVisible(!shouldHideEntryFieldForSubjectUpdate(c, newSubject));
    }

    /**
     * Returns false without editing when there is no conversation or subject editing is
     * unavailable, leaving the bar shown. Otherwise the result of
     * MessagingUtility.handleSubjectEdit decides at once, and the async success later hides the
     * bar again; an error is only logged and the bar remains.
     */
    private boolean shouldHideEntryFieldForSubjectUpdate(Conversation conversation, String newSubject){
        if(conversation != null && ConversationsKt.isEditSubjectAvailable(conversation)) {
            // The length limit comes from the messaging limits of the conversation's own provider
            // type, so it can differ per provider.
            int maxSubjectLength = messagingManager.getMessagingLimitsForProvider(conversation.getProviderType()).getMaxConversationSubjectLength();
            return MessagingUtility.handleSubjectEdit(activity, conversation, newSubject, maxSubjectLength, new MessagingCompletionHandler() {
                @Override
                public void onSuccess() {
                    setConversationSubjectEditBarVisible(false);
                }

                @Override
                public void onError(MessagingException e) {
                    log.warn("Subject update failed: {}", e.getMessage());
                }
            });
        }
        return false;
    }

    /**
     * Fetched fresh from the manager on every call; callers treat a null result as no conversation
     * and skip or show fallback text.
     */
    private Conversation retrieveConversation() {
         return messagingManager.getConversationWithId(conversationId);
    }

    /** Updates the title with the conversation subject or participants label.
     * If there is no Conversation, the load error text is shown instead.
     */
    private void updateTitle() {
        if (activity != null) {
            // The conversation and title text are computed on the calling thread; only the view
            // updates are posted to the UI thread.
            Conversation conversation = retrieveConversation();
            final String titleText = (conversation == null)
                    ? conversationLoadError
                    : MessagingUtility.getSubjectOrParticipantsLabel(activity.getResources(), conversation, contactFormatter, true);
            // update UI on foreground thread
            runOnUiThread(() -> {
                if (titleView != null) {
                    // While the id is unresolved but a provider id is known, the loading string
                    // wins over both the load error and the subject.
                    titleView.setText((conversationId == null && conversationProviderId != null) ?
                            titleView.getResources().getString(R.string.messaging_conversation_loading)
                            : titleText);
                }
                // Keeps the subject field in step with remote subject changes reported through
                // onConversationSubjectChanged.
                if(conversationSubjectView != null && conversation != null){
                    conversationSubjectView.setText(conversation.getSubject());
                }
            });
        }
    }

    /**
     * All three must hold: call origination is VoIP, the call service allows video, and a camera
     * is available.
     */
    private boolean isVideoCallingAllowed() {
        return callOrigination.getCallOriginationType() == CallOrigination.CallOriginationType.VOIP
                && callService.getVideoCapability().isAllowed()
                && cameraAvailabilityManager.isCameraAvailable();
    }

    /**
     * Disabled buttons stay visible but dimmed to half alpha. Example: contact available and VoIP
     * calling capable, but no camera, gives audio enabled at 1.0 and video disabled at 0.5; video
     * can never be enabled while audio is disabled.
     */
    private void setupButtons() {
        // Check if audio call button should be enabled by targeted Participant
        boolean showCallButton = isContactAvailable() && capabilities.can(Capabilities.Capability.VOIP_CALL);
        final float audioButtonEnabledAlpha = showCallButton ? 1.0f : 0.5f;

        // Video also requires call as preference set to local user and video calling to be allowed
        boolean showVideoCallButton = showCallButton
                && bridgeLineManager.isCallAsPreferenceSetToLocalUser()
                && isVideoCallingAllowed();
        final float videoButtonEnabledAlpha = showVideoCallButton ? 1.0f : 0.5f;

        runOnUiThread(() -> {
            if (audioCallButton != null) {
                audioCallButton.setEnabled(showCallButton);
                audioCallButton.setAlpha(audioButtonEnabledAlpha);
            }
            if (videoCallButton != null) {
                videoCallButton.setEnabled(showVideoCallButton);
                videoCallButton.setAlpha(videoButtonEnabledAlpha);
            }
        });
    }

    /* Call starting is allowed if the conversation contact is Zang contact (non enterprise) or Enterprise contact and current user can make call
     */
    private boolean isContactAvailable() {
        // Null conversation gives false. The enterprise checks come first: a group call or a
        // single call for the conversation. If both fail and the manager reports that other
        // provider available, any other active participant with at least one phone number also
        // allows calling.
        Conversation conversation = retrieveConversation();
        boolean isEnterpriseCall = conversation != null && (
                CallUtil.canStartGroupCallForConversation(conversation, contactMatcher, preferences) || MessagingUtility.canStartCall(conversation, contactMatcher));
        boolean result = isEnterpriseCall;
        if(!isEnterpriseCall && messagingManager.isZangProviderAvailable() && conversation != null){
            MessagingParticipant remoteParticipant = MessagingUtility.getActiveParticipantOtherThanUser(conversation);
            if(remoteParticipant != null && !remoteParticipant.getPhoneNumbers().isEmpty()){
                result = true;
            }
        }
        return result;
    }

    /**
     * Run on every touch-up of the spinner, so the mark all as read option reflects the
     * conversation's state when the list opens.
     */
    private void setMarkAllAsReadMenuStatus() {
        Conversation conversation = retrieveConversation();
        optionMenuAdapter.setOption(optionMenuMarkAllAsRead, (conversation != null && ConversationsKt.isMarkAllReadAvailable(conversation)));
    }

    /**
     * The count is read on the calling thread. Example: 3 active participants show the formatted
     * counter; 2, such as the user and one peer, hide it.
     */
    private void updateMenuOptionAndEntryFieldHint(Conversation conversation) {
        int participantCount = conversation.getActiveParticipants().size();

        // update UI on foreground thread
        runOnUiThread(() -> {
            if(participantCount > 2){
                // Display number of participants only in case of multiple active participants
                participantsCounter.setVisibility(View.VISIBLE);
                participantsCounter.setText(String.format(participantsCountPlaceholder, participantCount));
            }else {
                participantsCounter.setVisibility(View.GONE);
            }

            // The adapter's options change with the count and removed state, so the dropdown icon
            // is recomputed after this update.
            optionMenuAdapter.updateMenuOptionParticipantCount(participantCount, ConversationsKt.isLocalUserRemoved(conversation));
            // Show/hide drop down menu in toolbar depending on whether there are options to display
            imgDropdown.setVisibility(ViewUtil.visibleOrGone(optionMenuAdapter.getCount() > 0));
        });
    }

    private void setupOptionsMenu(){
        optionMenuSpinner.setAdapter(optionMenuAdapter);
        optionMenuSpinner.setOnItemSelectedListener(this);
        // Returning false lets the spinner still handle the touch and open its list; the refresh
        // only happens on ACTION_UP.
        optionMenuSpinner.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                setMarkAllAsReadMenuStatus();
            }
            return false;
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Options are matched by their display name against the bound resource strings, so adapter
        // item names must equal those strings exactly; disabled or missing items are only logged.
        ListOptionsItem item = optionMenuAdapter.getItem(position);
        if(item != null && item.isEnabled()) {
            Conversation conversation = retrieveConversation();
            String menuItem = item.getName();
            if (optionMenuLeave.equals(menuItem) ||
                    optionMenuRemove.equals(menuItem)) {
                // Leave and remove share one handler; the final flag is true for leave and false
                // for remove.
                MessagingUtility.handleLeaveConversation(activity, messagingManager, conversationId, !optionMenuRemove.equals(menuItem));
            } else if (optionMenuParticipants.equals(menuItem)) {
                handleViewParticipantList();
            } else if (optionMenuMarkAllAsRead.equals(menuItem)) {
                handleMarkAllRead();
            } else if (conversationContactDetails.equals(menuItem)) {
                handleShowContactDetails(conversation);
            } else if (conversationAddParticipant.equals(menuItem)) {
                handleAddParticipant();
            }else if(conversationEditSubject.equals(menuItem)) {
                handleEditSubject();
            }
        } else {
            log.debug("Message option {} is disabled", position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Do nothing
    }

    private void handleEditSubject(){
        setConversationSubjectEditBarVisible(true);
    }

    /**
     * The dialog is built from the id alone, so the null check only stops it opening for a
     * conversation the manager does not know.
     */
    private void handleViewParticipantList() {
        if (retrieveConversation() == null) {
            log.warn("Ignoring View Participant List option because conversation is null");
            return;
        }
        ParticipantListDialog participantListDialog = ParticipantListDialog.newInstance(conversationId);
        ViewUtil.showDialogFragment(activity.getSupportFragmentManager(), "PARTICIPANTS_DIALOG_LIST", participantListDialog);
    }

    private void handleMarkAllRead() {
        Conversation currentConversation = retrieveConversation();
        if (currentConversation == null) {
            log.warn("Ignoring Mark all as read option because conversation is null");
            return;
        }
        // Async; both outcomes are only logged, and the menu status is refreshed on the next
        // spinner touch.
        currentConversation.markAllContentAsRead(new MessagingCompletionHandler() {
            @Override
            public void onSuccess() {
                log.info("Conversation marked as read");
            }

            @Override
            public void onError(MessagingException arg0) {
                log.warn("Marking Conversation as read failed with error : {}", arg0.getMessage());
            }
        });
    }

    private void handleShowContactDetails(Conversation conversation) {
        if (conversation != null) {
            MessagingUtility.showContactForConversation(activity, conversation, contactMatcher, lazyQuickSearchContactsCache.get(), false);
        }
    }

    /**
     * Opens the picker with the current active participants and the conversation id; nothing
     * happens after destroy or without a conversation.
     */
    private void handleAddParticipant() {
        Conversation conversation = retrieveConversation();
        if(activity != null && conversation != null){
            ContactGroupPickerListActivity.launchActivityForAddParticipant(activity,
                    conversation.getActiveParticipants(),
                    conversation.getId());
        }
    }

    /**
     * Also called for a cancelled selection result from onAddParticipantResultEvent.
     */
    public void handleNewParticipantsSelectionFailed() {
        contactGroupPickerCache.clearCache();
    }

    @OnClick(R.id.iv_call_audio)
    protected void audioCallButtonTapped() {
        handleTapToCallOnClick(false);
    }

    @OnClick(R.id.iv_call_video)
    protected void videoCallButtonTapped(){
        handleTapToCallOnClick(true);
    }

    /**
     * Multi-party conversations require the call-as preference set to the local user, otherwise an
     * error dialog is shown. One-to-one calls target the other active participant, and nothing
     * happens if there is none or no conversation.
     */
    private void handleTapToCallOnClick(boolean isVideoCall) {
        Conversation conversation = retrieveConversation();
        if (conversation == null) {
            return;
        }
        if (conversation.isMultiParty()) {
            if (bridgeLineManager.isCallAsPreferenceSetToLocalUser()) {
                CallUtil.handleMakeCallForParticipants(contactGroupPickerCache, conversation, contactMatcher,
                        activity, isVideoCall);
            } else{
                ViewUtil.showGenericDialogFragment(GenericDialogIdentifiers.BRIDGE_LINE_CALL_ORIGINATION_ERROR, activity, R.string.bridge_line_call_multiparty_chat_error, R.string.dismiss_dialog, true);
            }
        } else { // single participant
            MessagingParticipant remoteParticipant = MessagingUtility.getActiveParticipantOtherThanUser(conversation);
            if (remoteParticipant != null) {
                MessagingUtility.handleMakeCallForParticipant(remoteParticipant, activity, isVideoCall,
                        contactMatcher, contactFormatter, lazyCallMaker);
            }
        }
    }

    /**
     * Clearing activity makes pending and later runOnUiThread posts and updateTitle do nothing.
     * Spinner adapter and listeners are dropped so the spinner holds no reference back here.
     * Conversation, contact-match and EventBus listeners are removed in onPause, not here.
     */
    public void handleOnDestroy() {
        activity = null;
        if (optionMenuSpinner != null) {
            optionMenuSpinner.setAdapter(null);
            optionMenuSpinner.setOnItemSelectedListener(null);
            optionMenuSpinner.setOnTouchListener(null);
        }
        messagingManager.removeConversationCollectionChangedListener(this);
    }

    private void handleAddNewParticipants(List<String> participants, String conversationId) {
        // Results for another conversation, or arriving while the id is unresolved, are dropped
        // and the picker cache cleared.
        if (this.conversationId == null || !this.conversationId.equals(conversationId)) {
            contactGroupPickerCache.clearCache();
            return;
        }

        // Duplicates are removed and order is not kept. Example: addresses a, b, a become two
        // addresses to validate.
        Set<String> uniqueParticipants = new HashSet<>(participants.size());
        uniqueParticipants.addAll(participants);
        ViewUtil.showToast(R.string.amm_adding_new_participant, activity);
        addressValidator.validateAddresses(new ArrayList<>(uniqueParticipants), false);
    }

    /**
     * On success the counter and menu are refreshed and the picker cache cleared; on error the
     * failure is only logged and the cache kept.
     */
    private void addNewParticipantsToConversation(Collection<String> newParticipants) {
        final Conversation conversation = retrieveConversation();
        if (conversation == null) {
            return;
        }
        messagingManager.addParticipantsToConversation(conversation, new ArrayList<>(newParticipants), new AddParticipantAddressesCompletionHandler() {
            @Override
            public void onSuccess(List<MessagingParticipant> messagingParticipants) {
                log.debug("Participants Added");
                updateMenuOptionAndEntryFieldHint(conversation);
                contactGroupPickerCache.clearCache();
            }

            @Override
            public void onError(MessagingException arg0) {
                log.warn("Adding participants to the conversation failed with error: {}", arg0.getMessage());
            }
        });

    }

    /**
     * Undoes onResume in the same three steps; the isRegistered guard avoids unregistering a
     * subscriber EventBus does not know.
     */
    public void onPause() {
        Conversation conversation = retrieveConversation();
        if (conversation != null) {
            conversation.removeListener(this);
        }
        contactMatchChangedNotifier.removeParticipantContactMatchChangedListener(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sticky so a result posted while this handler was unregistered is still delivered when
     * onResume registers it. It is removed first so it is not delivered again at the next
     * registration. Result codes other than OK and CANCELED are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAddParticipantResultEvent(AddParticipantResultEvent addParticipantResultEvent) {
        EventBus.getDefault().removeStickyEvent(addParticipantResultEvent);
        if (addParticipantResultEvent.getResultCode() == Activity.RESULT_OK) {
            handleAddNewParticipants(addParticipantResultEvent.getAddresses(), addParticipantResultEvent.getConversationId());
        } else if (addParticipantResultEvent.getResultCode() == Activity.RESULT_CANCELED) {
            handleNewParticipantsSelectionFailed();
        }
    }

    @Override
    public void onConversationSubjectChanged(Conversation conversation, String subject) {
        // Only the title and subject field depend on the subject, so nothing else is refreshed.
        updateTitle();
    }

    @Override
    public void onConversationParticipantsAdded(Conversation conversation, List<MessagingParticipant> newParticipants) {
        // Participant changes affect the counter, menu, title and call buttons, so all are
        // refreshed together.
        updateViewsOnConversationParticipantsChanged(conversation);
    }

    @Override
    public void onConversationParticipantsRemoved(Conversation conversation, List<MessagingParticipant> removedParticipants) {
        updateViewsOnConversationParticipantsChanged(conversation);
    }

    @Override
    public void onCollectionChanged() {
        // Acts only while the id is unresolved and a provider id exists; once the id is found,
        // later collection changes do nothing here.
        if (conversationProviderId != null && conversationId == null) {
            conversationId = messagingManager.getConversationIdByProviderId(conversationProviderId);
            if (conversationId != null) {
                final Conversation conversation = retrieveConversation();
                runOnUiThread(() -> {
                    updateMenuOptionAndEntryFieldHint(conversation);
                    updateTitle();
                    setupButtons();
                });
            }
        }
    }

    /**
     * Refreshes the menu and counter, title and call button states in one pass.
     */
    private void updateViewsOnConversationParticipantsChanged(Conversation conversation) {
        updateMenuOptionAndEntryFieldHint(conversation);
        updateTitle();
        setupButtons();
    }

    /**
     * Processing is posted to the UI thread; MessagingUtility.processNewParticipantsList hands the
     * final list back through addNewParticipantsToConversation.
     */
    private void handleValidationSuccess(List<String> validValidatedAddresses) {
        runOnUiThread(() -> {
            MessagingUtility.processNewParticipantsList(contactGroupPickerCache, validValidatedAddresses, activity, contactFormatter, this::addNewParticipantsToConversation);
        });
    }

    // begin ParticipantContactMatchChangedListener

    /**
     * {@inheritDoc}
     */
    @Override
    public void onContactChanged(String changedParticipantAddress, Contact changedParticipantContact) {
        // A changed contact match can change the title label, call eligibility and counter, so all
        // are refreshed, but only while the conversation exists.
        final Conversation conversation = retrieveConversation();
        if (conversation != null) {
            updateMenuOptionAndEntryFieldHint(conversation);
            updateTitle();
            setupButtons();
        }
    }

    // end ParticipantContactMatchChangedListener

    private void runOnUiThread(Runnable runnable){
        // Drops the runnable silently before initialize or after handleOnDestroy, because activity
        // is null then.
        if(activity != null){
            activity.runOnUiThread(runnable);
        }
    }
}
