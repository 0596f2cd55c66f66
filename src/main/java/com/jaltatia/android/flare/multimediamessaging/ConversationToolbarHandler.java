/*
 * Drives a conversation screen's toolbar: the title, the participant counter, the audio and video
 * call buttons, the options spinner and an optional subject edit bar. Nothing about the
 * conversation is cached: each method fetches it again by id from the messaging manager and treats
 * a null result as "not loaded". The constructor injects dependencies, binds views and strings,
 * builds the address validator, then sets up the buttons, menu and title. Between onResume and
 * onPause the handler is registered as a conversation listener, a contact-match listener and a
 * sticky EventBus subscriber. Adding participants runs from AddParticipantResultEvent through
 * address validation to the messaging manager, and handleOnDestroy nulls the activity, which the
 * UI-posting methods check.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingNewConversationTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactGroupPickerListActivity;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedListener;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.multimediamessaging.address.AddressValidationCallback;
import com.jaltatia.android.flare.multimediamessaging.address.AddressValidator;
import com.jaltatia.android.flare.multimediamessaging.address.AddressValidatorImpl;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.CallUtil;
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
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import roboguice.RoboGuice;

/**
 * Extending BaseConversationListener lets the handler be added to a Conversation to receive
 * subject and participant callbacks, and the two interfaces cover spinner selection and
 * contact-match changes.
 */
public class ConversationToolbarHandler extends BaseConversationListener implements AdapterView.OnItemSelectedListener, ParticipantContactMatchChangedListener {

    private final Logger log = LoggerFactory.getLogger(ConversationToolbarHandler.class);

    /**
     * Fixed for the handler's lifetime. Every lookup goes through retrieveConversation, so an id
     * the manager does not know yields null and the UI falls back, for example to the load-error
     * title.
     */
    private final String conversationId;

    /**
     * These injected fields are filled by RoboGuice.injectMembers in the constructor and are null
     * until that call runs.
     */
    @Inject private MultimediaMessagingManager messagingManager;
    @Inject private BridgeLineManager bridgeLineManager;
    @Inject private ContactFormatter contactFormatter;
    @Inject private CallService callService;
    @Inject private CallOrigination callOrigination;
    @Inject private Capabilities capabilities;
    @Inject private SharedPreferences preferences;
    @Inject private MessageListOptionsAdapter optionMenuAdapter;
    @Inject private AnalyticsMessagingNewConversationTracking analyticsMessagingNewConversation;

    /**
     * The edit-bar views are bound only when the constructor gets a non-null editSubjectView.
     * Otherwise they stay null, which is why setConversationSubjectEditBarVisible and updateTitle
     * check them before use.
     */
    private EditText etConversationSubject;
    private View rlConversationSubjectEditBar;
    private View ivClearText;
    private View tvDone;

    private FragmentActivity activity;

    /**
     * These are localized labels loaded in bindViews. onItemSelected picks an action by string
     * equality against them, so an option whose name matches none of them does nothing.
     */
    private String optionMenuLeave;
    private String optionMenuParticipants;
    private String optionMenuMarkAllAsRead;
    private String participantsCountPlaceholder;
    private String conversationContactDetails;
    private String conversationAddParticipant;
    private String conversationEditSubject;
    private String conversationLoadError;

    @Inject private ContactGroupPickerCache contactGroupPickerCache;
    @Inject private AnalyticsMessagingAddressValidationTracking analyticsMessagingTracking;
    /**
     * Final and built in the constructor rather than injected, because it needs the activity, the
     * callback below and several injected fields.
     */
    private final AddressValidator addressValidator;
    @Inject private ParticipantContactMatcher contactMatcher;
    @Inject private ParticipantContactMatchChangedNotifier contactMatchChangedNotifier;

    /**
     * A successful validation continues the add-participant flow. A failed one discards the cached
     * picker selection, as the cancel path and the mismatched-id path also do.
     */
    private final AddressValidationCallback addressValidationCallbackHandler = new AddressValidationCallback() {
        @Override
        public void onAddressValidationSuccess(List<String> validatedAddresses) {
            handleValidationSuccess(validatedAddresses);
        }

        @Override
        public void onAddressValidationFailed() {
            contactGroupPickerCache.clearCache();
        }
    };

    /**
     * Read from a resource boolean in bindViews. When true, the toolbar view gets a light gray
     * background.
     */
    private boolean twoPane;

    private View ivCallAudio;
    private View ivCallVideo;

    private TextView tvParticipantsCounter;

    private MessagingOptionSpinner optionMenuSpinner;
    private TextView tvTitle;

    public ConversationToolbarHandler(@NonNull FragmentActivity activity, @NonNull View view, @Nullable View editSubjectView,
                                      @NonNull String conversationId) {
        // This must come before everything else, because every later step uses injected fields
        // such as messagingManager and optionMenuAdapter.
        RoboGuice.injectMembers(activity, this);

        this.activity = activity;
        this.conversationId = conversationId;

        // bindViews reads resources through this.activity, so the activity has to be assigned
        // first. It also sets twoPane, which is used below.
        bindViews(view);
        // The subject edit bar is optional; without its view the handler never binds or wires
        // those controls.
        if (editSubjectView != null) {
            bindEditSubjectViews(editSubjectView);
            setupConversationEditBar();
        }
        // Created only after injection, because it takes the injected manager, preferences,
        // capabilities and analytics tracker.
        addressValidator = new AddressValidatorImpl(activity, addressValidationCallbackHandler, messagingManager, preferences, capabilities, analyticsMessagingTracking);
        optionMenuAdapter.setConversationId(conversationId);

        setupButtons();
        setupOptionsMenu();
        updateTitle();

        // The counter and the menu's participant count are initialised only when the conversation
        // is already known.
        Conversation conversation = retrieveConversation();
        if (conversation != null) {
            updateMenuOptionAndEntryFieldHint(conversation);
        }

        if (twoPane) {
            view.setBackgroundColor(activity.getResources().getColor(R.color.light_gray));
        }

        // The click handlers are always attached; whether a tap is possible depends on the enabled
        // state that setupButtons applies.
        ivCallAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleTapToCallOnClick(false);
            }
        });
        ivCallVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleTapToCallOnClick(true);
            }
        });
    }

    /**
     * Besides finding the toolbar views, this loads every option label and the twoPane flag once,
     * so later code compares against cached strings.
     */
    private void bindViews(@NonNull View view) {
        optionMenuSpinner = (MessagingOptionSpinner) view.findViewById(R.id.message_list_options_spinner);
        tvParticipantsCounter = (TextView) view.findViewById(R.id.tv_participants_counter);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivCallAudio = view.findViewById(R.id.iv_call_audio);
        ivCallVideo = view.findViewById(R.id.iv_call_video);

        Resources resources = this.activity.getResources();
        this.conversationLoadError = resources.getString(R.string.messaging_conversation_picker_dialog_error);
        this.optionMenuLeave = resources.getString(R.string.messaging_option_leave_conversation);
        this.optionMenuParticipants = resources.getString(R.string.messaging_option_participants);
        this.optionMenuMarkAllAsRead = resources.getString(R.string.messaging_option_mark_all_as_read);
        this.participantsCountPlaceholder = resources.getString(R.string.messaging_participant_counter_placeholder);
        this.conversationContactDetails = resources.getString(R.string.messaging_conversation_contact_details);
        this.conversationAddParticipant = resources.getString(R.string.messaging_conversation_add_participant);
        this.conversationEditSubject = resources.getString(R.string.messaging_conversation_option_item_edit_subject);

        this.twoPane = resources.getBoolean(R.bool.twoPane);
    }

    private void bindEditSubjectViews(@NonNull View editSubjectView) {
        rlConversationSubjectEditBar = editSubjectView;
        ivClearText = editSubjectView.findViewById(R.id.iv_clear_text);
        etConversationSubject = (EditText) editSubjectView.findViewById(R.id.et_conversation_subject);
        tvDone = editSubjectView.findViewById(R.id.tv_done);
    }

    /**
     * Pairs with onPause. The listener is added only if the conversation exists at this moment, so
     * a conversation that loads later gets no subject or participant callbacks until the next
     * resume.
     */
    public void onResume() {
        Conversation conversation = retrieveConversation();
        if (conversation != null) {
            conversation.addListener(this);
        }
        contactMatchChangedNotifier.addParticipantContactMatchChangedListener(this);
        // EventBus throws when a subscriber registers twice, hence the guard. registerSticky also
        // delivers any sticky AddParticipantResultEvent still posted, so a picker result that
        // arrived while paused is handled on resume.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    /**
     * The watcher keeps the clear icon in step with the field: it is visible only while there is
     * text.
     */
    private void setupConversationEditBar() {
        etConversationSubject.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                ivClearText.setVisibility(ViewUtil.visibleOrGone(!TextUtils.isEmpty(etConversationSubject.getText())));
            }
        });

        Conversation conversation = retrieveConversation();
        if (conversation != null) {
            // Pre-fills the field with the current subject so editing starts from it.
            etConversationSubject.setText(conversation.getSubject());
        }

        // Sets the icon's initial state explicitly, which covers the case where no conversation
        // was found and no text was set.
        ivClearText.setVisibility(ViewUtil.visibleOrGone(!TextUtils.isEmpty(etConversationSubject.getText())));
        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing only empties the field; the subject itself changes only when Done is
                // tapped.
                etConversationSubject.setText("");
                ivClearText.setVisibility(View.GONE);
            }
        });

        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleUpdateSubject();
            }
        });
    }

    /**
     * The bar shows only for a draft (status UNSENT) whose update-subject capability is allowed. A
     * sent conversation or a null one hides it, and the && short-circuit keeps the capability call
     * from running on null.
     */
    public void updateSubjectEditBarVisibility() {
        Conversation conversation = retrieveConversation();
        boolean isDraftConversation = conversation != null && conversation.getStatus() == ConversationStatus.UNSENT;
        setConversationSubjectEditBarVisible(isDraftConversation && conversation.getUpdateSubjectCapability().isAllowed());
    }

    /**
     * This does nothing when no edit bar was bound.
     */
    public void setConversationSubjectEditBarVisible(boolean isVisible) {
        if (rlConversationSubjectEditBar != null) {
            rlConversationSubjectEditBar.setVisibility(ViewUtil.visibleOrGone(isVisible));
        }
    }

    /**
     * Analytics records only whether the new subject is non-empty. The bar is hidden right away
     * when handleSubjectEdit returns true, and the success callback hides it again once the update
     * completes.
     */
    private void handleUpdateSubject() {
        String newSubject = etConversationSubject.getText().toString();
        Conversation conversation = retrieveConversation();

        analyticsMessagingNewConversation.analyticsConversationSubjectEvent(!TextUtils.isEmpty(newSubject));

        boolean shouldHideEntryField = shouldHideEntryFieldForSubjectUpdate(conversation, newSubject);
        rlConversationSubjectEditBar.setVisibility(ViewUtil.visibleOrGone(!shouldHideEntryField));
    }

    /**
     * With a null conversation this returns false, so the bar stays visible. Otherwise the
     * provider's maximum subject length is passed to MessagingUtility.handleSubjectEdit, whose
     * return value decides the immediate hide.
     */
    private boolean shouldHideEntryFieldForSubjectUpdate(@Nullable Conversation conversation, @NonNull String newSubject) {
        if (conversation == null) {
            return false;
        }

        int maxSubjectLength = messagingManager.getMessagingLimitsForProvider(conversation.getProviderType()).getMaxConversationSubjectLength();
        return MessagingUtility.handleSubjectEdit(activity, conversation, newSubject, maxSubjectLength, new MessagingCompletionHandler() {
            @Override
            public void onSuccess() {
                rlConversationSubjectEditBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(MessagingException error) {
                // A failed update is only logged; the bar keeps whatever visibility was set from
                // the returned flag.
                log.warn("Subject update failed: {}", error.getMessage());
            }
        });
    }

    /**
     * The conversation is looked up by id on each call, so callers always see the manager's
     * current object and must handle null.
     */
    @Nullable
    private Conversation retrieveConversation() {
        return messagingManager.getConversationWithId(conversationId);
    }

    /**
     * The label is computed on the calling thread, and the views are updated through runOnUiThread
     * so this can run from listener callbacks. When the field is bound, it also copies the current
     * subject into the edit field.
     */
    private void updateTitle() {
        final Conversation conversation = retrieveConversation();
        final String subjectOrLabel = conversation == null
                ? this.conversationLoadError
                : MessagingUtility.getSubjectOrParticipantsLabel(this.activity.getResources(), conversation, this.contactFormatter, true);

        // The activity is null after handleOnDestroy, and then no UI work is posted.
        if (this.activity != null) {
            final String title = subjectOrLabel;
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvTitle.setText(title);
                    if (etConversationSubject != null && conversation != null) {
                        etConversationSubject.setText(conversation.getSubject());
                    }
                }
            });
        }
    }

    /**
     * Video needs all three: VOIP call origination, the VOIP_CALL capability and an allowed video
     * capability from the call service.
     */
    private boolean isVideoCallingAllowed() {
        return callOrigination.getCallOriginationType() == CallOrigination.CallOriginationType.VOIP &&
                this.capabilities.can(Capabilities.Capability.VOIP_CALL) &&
                this.callService.getVideoCapability().isAllowed();
    }

    /**
     * Audio is enabled if a group call or a direct call can start, or if tap-to-call applies.
     * Video additionally needs the call-as preference set to the local user and video to be
     * allowed. For example, audio enabled with call-as set to someone else gives audio alpha 1 and
     * video alpha 0.5 with video disabled; a null conversation gives both 0.5.
     */
    private void setupButtons() {
        final Conversation conversation = retrieveConversation();
        final boolean enableCallButton = (conversation != null
                && (CallUtil.canStartGroupCall(conversation, this.contactMatcher, this.preferences)
                || MessagingUtility.canStartCall(conversation, this.contactMatcher)))
                || isTapToCallEnabled(conversation);

        final float alpha = enableCallButton ? 1f : 0.5f;
        final boolean enableVideo = enableCallButton && bridgeLineManager.isCallAsPreferenceSetToLocalUser() && isVideoCallingAllowed();
        final float videoAlphaValue = enableVideo ? 1f : 0.5f;

        if (this.activity != null) {
            final float audioAlpha = alpha;
            final boolean videoEnabled = enableVideo;
            final float videoAlpha = videoAlphaValue;
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The null checks guard against views that were not found in the layout.
                    if (ivCallAudio != null) {
                        ivCallAudio.setEnabled(enableCallButton);
                        ivCallAudio.setAlpha(audioAlpha);
                    }
                    if (ivCallVideo != null) {
                        ivCallVideo.setEnabled(videoEnabled);
                        ivCallVideo.setAlpha(videoAlpha);
                    }
                }
            });
        }
    }

    /**
     * Tap-to-call needs the provider from isZangProviderAvailable and an active participant other
     * than the user with at least one phone number; a participant with an empty number list
     * returns false.
     */
    private boolean isTapToCallEnabled(@Nullable Conversation conversation) {
        if (!messagingManager.isZangProviderAvailable() || conversation == null)
            return false;
        final MessagingParticipant participant = MessagingUtility.getActiveParticipantOtherThanUser(conversation);
        return participant != null && !participant.getPhoneNumbers().isEmpty();
    }

    /**
     * This runs on every touch-up of the spinner, so the mark-all-as-read option reflects the
     * current unread state and capability when the drop-down opens.
     */
    private void setMarkAllAsReadMenuStatus() {
        final Conversation conversation = retrieveConversation();
        optionMenuAdapter.setOption(optionMenuMarkAllAsRead, conversation != null && conversation.hasUnreadMessages() && conversation.getMarkAllContentAsReadCapability().isAllowed());
    }

    /**
     * The count is taken before posting, so the UI shows the size at call time. With 3 active
     * participants the counter shows the placeholder formatted with 3; with 2 or fewer it is
     * hidden. The adapter gets the count in every case.
     */
    private void updateMenuOptionAndEntryFieldHint(@NonNull final Conversation conversation) {
        final int participantsCount = conversation.getActiveParticipants().size();
        if (this.activity != null) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (participantsCount > 2) {
                        tvParticipantsCounter.setVisibility(View.VISIBLE);
                        tvParticipantsCounter.setText(String.format(participantsCountPlaceholder, participantsCount));
                    } else {
                        tvParticipantsCounter.setVisibility(View.GONE);
                    }

                    optionMenuAdapter.updateMenuOptionParticipantCount(participantsCount);
                }
            });
        }
    }

    /**
     * The touch listener returns false so the spinner still consumes the touch and opens normally.
     */
    private void setupOptionsMenu() {
        optionMenuSpinner.setAdapter(optionMenuAdapter);
        optionMenuSpinner.setOnItemSelectedListener(this);
        optionMenuSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setMarkAllAsReadMenuStatus();
                }
                return false;
            }
        });
    }

    /**
     * A null item or a disabled one is only logged. Otherwise the option's name is matched against
     * the cached labels in order, and the first match runs its action.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        final ListOptionsItem option = optionMenuAdapter.getItem(position);
        if (option != null && option.isEnabled()) {
            final Conversation conversation = retrieveConversation();
            final String optionName = option.getName();
            // Leaving is delegated to MessagingUtility with the id rather than the conversation
            // object.
            if (optionName.equals(this.optionMenuLeave)) {
                MessagingUtility.handleLeaveConversation(this.activity, this.messagingManager, this.conversationId);
            } else if (optionName.equals(this.optionMenuParticipants)) {
                handleViewParticipantList();
            } else if (optionName.equals(this.optionMenuMarkAllAsRead)) {
                handleMarkAllRead();
            } else if (optionName.equals(this.conversationContactDetails)) {
                // The conversation passed here may be null; the handler passes it through
                // unchanged.
                handleShowContactDetails(conversation);
            } else if (optionName.equals(this.conversationAddParticipant)) {
                handleAddParticipant();
            } else if (optionName.equals(this.conversationEditSubject)) {
                handleEditSubject();
            }
        } else {
            log.debug("Message option {} is disabled", position);
        }
    }

    /**
     * This only reveals the bar; the change is applied when Done is tapped.
     */
    private void handleEditSubject() {
        setConversationSubjectEditBarVisible(true);
    }

    /**
     * The dialog receives the id rather than the conversation, so it can look the conversation up
     * itself. The fixed tag names the fragment in the fragment manager.
     */
    private void handleViewParticipantList() {
        Conversation conversation = retrieveConversation();
        if (conversation == null) {
            log.warn("Ignoring View Participant List option because conversation is null");
        } else {
            ParticipantListDialog participantListDialog = ParticipantListDialog.newInstance(conversationId);
            ViewUtil.showDialogFragment(activity.getSupportFragmentManager(), "PARTICIPANTS_DIALOG_LIST", participantListDialog);
        }
    }

    /**
     * Completion is asynchronous, and both outcomes are only logged; no UI is refreshed here.
     */
    private void handleMarkAllRead() {
        final Conversation conversation = retrieveConversation();
        if (conversation == null) {
            log.warn("Ignoring Mark all as read option because conversation is null");
        } else {
            conversation.markAllContentAsRead(new MessagingCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.info("Conversation marked as read");
                }

                @Override
                public void onError(MessagingException error) {
                    log.warn("Marking Conversation as read failed with error : {}", error.getMessage());
                }
            });
        }
    }

    private void handleShowContactDetails(@Nullable Conversation conversation) {
        MessagingUtility.showContactForConversation(this.activity, conversation, this.contactMatcher);
    }

    /**
     * Opens the picker with the current active participants and the conversation id. Nothing
     * happens once the activity has been destroyed or if the conversation is missing.
     */
    private void handleAddParticipant() {
        Conversation conversation = retrieveConversation();
        if (this.activity != null && conversation != null) {
            ContactGroupPickerListActivity.launchActivityForAddParticipant(this.activity, conversation.getActiveParticipants(), conversation.getId());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * The picker's result travels as this event. The one-argument constructor leaves the id null
     * and the addresses empty. RESULT_NOTHING_TO_ADD (-2) differs from Activity.RESULT_OK (-1) and
     * RESULT_CANCELED (0), and onEventMainThread acts on those two only.
     */
    public static class AddParticipantResultEvent {
        public static final int RESULT_NOTHING_TO_ADD = -2;

        private final int resultCode;
        private final String conversationId;
        private final List<String> addresses;

        public AddParticipantResultEvent(int resultCode) {
            this.resultCode = resultCode;
            this.conversationId = null;
            this.addresses = Collections.emptyList();
        }

        public AddParticipantResultEvent(String conversationId, List<String> addresses, int resultCode) {
            this.conversationId = conversationId;
            this.addresses = addresses;
            this.resultCode = resultCode;
        }

        @Nullable
        public String getConversationId() {
            return conversationId;
        }

        public List<String> getAddresses() {
            return addresses;
        }

        public int getResultCode() {
            return resultCode;
        }
    }

    /**
     * Public so outside callers can discard the picker selection too; the canceled-result path
     * uses it as well.
     */
    public void handleNewParticipantsSelectionFailed() {
        contactGroupPickerCache.clearCache();
    }

    /**
     * In a multi-party conversation, a group call starts only when the call-as preference is the
     * local user; otherwise an error dialog is shown. In a one-to-one conversation the other
     * active participant is called, and nothing happens if there is none.
     */
    private void handleTapToCallOnClick(boolean isVideo) {
        final Conversation conversation = retrieveConversation();
        if (conversation != null) {
            if (conversation.isMultiParty()) {
                if (bridgeLineManager.isCallAsPreferenceSetToLocalUser()) {
                    CallUtil.handleMakeCallForParticipants(contactGroupPickerCache, conversation, contactMatcher, activity, isVideo);
                } else {
                    ViewUtil.showGenericDialogFragment(5, activity, R.string.bridge_line_call_multiparty_chat_error, R.string.dismiss_dialog, true);
                }
            } else {
                MessagingParticipant participant = MessagingUtility.getActiveParticipantOtherThanUser(conversation);
                if (participant != null) {
                    MessagingUtility.handleMakeCallForParticipant(participant, activity, isVideo, contactMatcher, contactFormatter);
                }
            }
        }
    }

    /**
     * Nulling the activity makes the runOnUiThread-based methods skip their work. Detaching the
     * adapter and listeners releases the spinner's references to this handler. EventBus and
     * listener removal happen in onPause, not here.
     */
    public void handleOnDestroy() {
        this.activity = null;
        if (this.optionMenuSpinner != null) {
            this.optionMenuSpinner.setAdapter(null);
            this.optionMenuSpinner.setOnItemSelectedListener(null);
            this.optionMenuSpinner.setOnTouchListener(null);
        }
    }

    /**
     * Addresses are used only when the event's id equals this handler's; otherwise the picker
     * cache is cleared. The HashSet removes duplicates, so ["a","b","a"] sends two addresses for
     * validation, in no guaranteed order.
     */
    private void handleAddNewParticipants(@NonNull List<String> emailAddresses, @Nullable String conversationId) {
        if (this.conversationId != null && conversationId != null && this.conversationId.equals(conversationId)) {
            Set<String> emailSet = new HashSet<>(emailAddresses.size());
            emailSet.addAll(emailAddresses);
            ViewUtil.showToast(R.string.amm_adding_new_participant, this.activity);
            addressValidator.validateAddresses(new ArrayList<>(emailSet), false);
        } else {
            contactGroupPickerCache.clearCache();
        }
    }

    /**
     * The collection is copied into a new list for the manager. On success the counter is
     * refreshed and the picker cache cleared; on error the failure is only logged and the cache is
     * kept.
     */
    private void addNewParticipantsToConversation(@NonNull Collection<String> newParticipantsAddresses) {
        final Conversation conversation = retrieveConversation();
        if (conversation != null) {
            this.messagingManager.addParticipantsToConversation(conversation, new ArrayList<>(newParticipantsAddresses), new AddParticipantAddressesCompletionHandler() {
                @Override
                public void onSuccess(List<MessagingParticipant> participants) {
                    log.debug("Participants Added");
                    updateMenuOptionAndEntryFieldHint(conversation);
                    contactGroupPickerCache.clearCache();
                }

                @Override
                public void onError(MessagingException e) {
                    log.warn("Adding participants to the conversation failed with error: {}", e.getMessage());
                }
            });
        }
    }

    /**
     * Mirrors onResume. The isRegistered guard avoids unregistering a subscriber that never
     * registered.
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
     * The sticky event is removed first so the next registerSticky in onResume does not deliver it
     * again. RESULT_OK starts the add flow, RESULT_CANCELED clears the picker cache, and any other
     * code, such as RESULT_NOTHING_TO_ADD, is dropped.
     */
    public void onEventMainThread(AddParticipantResultEvent addParticipantResultEvent) {
        EventBus.getDefault().removeStickyEvent(addParticipantResultEvent);

        if (addParticipantResultEvent.getResultCode() == Activity.RESULT_OK) {
            handleAddNewParticipants(addParticipantResultEvent.getAddresses(), addParticipantResultEvent.getConversationId());
        } else if (addParticipantResultEvent.getResultCode() == Activity.RESULT_CANCELED) {
            handleNewParticipantsSelectionFailed();
        }
    }

    /**
     * A subject change only affects the title and the mirrored edit text.
     */
    @Override
    public void onConversationSubjectChanged(Conversation conversation, String subject) {
        updateTitle();
    }

    @Override
    public void onConversationParticipantsAdded(Conversation conversation, List<MessagingParticipant> addedParticipants) {
        updateMenuOptionAndEntryFieldHint(conversation);
        setupButtons(); // Update tap-to-call buttons
    }

    @Override
    public void onConversationParticipantsRemoved(Conversation conversation, List<MessagingParticipant> removedParticipants) {
        updateMenuOptionAndEntryFieldHint(conversation);
        setupButtons(); // Update tap-to-call buttons
    }

    /**
     * Validation completes through the callback, and processing is posted to the UI thread.
     * processNewParticipantsList reports the final collection, which then goes to
     * addNewParticipantsToConversation.
     */
    private void handleValidationSuccess(final List<String> validatedAddresses) {
        if (this.activity != null) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MessagingUtility.processNewParticipantsList(contactGroupPickerCache, validatedAddresses, ConversationToolbarHandler.this.activity, contactFormatter, new MessagingUtility.NewParticipantsListProcessedListener() {
                        @Override
                        public void onListProcessed(@NonNull Collection<String> newParticipants) {
                            addNewParticipantsToConversation(newParticipants);
                        }
                    });
                }
            });
        }
    }

    /**
     * Any contact change refreshes the counter, the title and the buttons, without checking
     * whether participantAddress belongs to this conversation, because labels and call eligibility
     * depend on contact matches.
     */
    @Override
    public void onContactChanged(@NonNull String participantAddress, @Nullable Contact contact) {
        final Conversation conversation = retrieveConversation();
        if (conversation != null) {
            updateMenuOptionAndEntryFieldHint(conversation);
            updateTitle();
            setupButtons();
        }
    }
}
