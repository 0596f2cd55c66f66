/*
 * Shows the participant roster of a conference call and lets the local user act on participants
 * through option dialogs. onCreate builds a roster adapter for the call. onViewCreated wires the
 * list and the sort and filter spinners, then attaches per-participant listeners. From then on,
 * call, conference and participant callbacks refresh the adapter and the count title, and dismiss
 * any open option dialog whose participant has left the list. A row tap builds the options that
 * the capabilities allow and shows them in a ListDialog; the choice returns as a ListDialogEvent
 * on the EventBus, and onListDialogEvent routes it to handlers that call the conference API and
 * report failures by toast or retry dialog. onDestroyView and onDestroy detach every listener and
 * the EventBus registration.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindBool;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.calls.BaseCallListener;
import com.jaltatia.android.flare.calls.DialpadFragment;
import com.jaltatia.android.flare.calls.DialpadOriginationContext;
import com.jaltatia.android.flare.calls.NumberEnteredEvent;
import com.jaltatia.android.flare.calls.timer.SelectParticipantEvent;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactPickerListActivity;
import com.jaltatia.android.flare.contacts.ContactPickerListFragment;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.util.BaseCustomSpinnerAdapter;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.base.NetworkUtil;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.ActiveParticipantListener;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceListener;
import com.jaltatia.clientservices.call.conference.DroppedParticipant;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.call.conference.ParticipantConnectionStatus;
import com.jaltatia.clientservices.call.conference.ParticipantMediaStatus;
import com.jaltatia.clientservices.call.conference.PendingParticipant;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConferenceRosterFragment extends AbstractConferenceSubFragment {

    /**
     * How long, in milliseconds, a dropped participant stays in the adapter's pending-out list
     * before updatePendingOutParticipantList's delayed task removes it and refreshes the roster.
     */
    private static final int DROPPED_PARTICIPANT_DELAY_MILLISEC = 5000;
    private final Logger log = LoggerFactory.getLogger(ConferenceRosterFragment.class);
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; it runs only the delayed removal of dropped participants.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Tags passed to the fragment manager when each dialog is shown;
     * checkParticipantOptionDialogExists also looks up the participant options tag to recover a
     * dialog that the fragment manager restored.
     */
    private static final String PENDING_PARTICIPANT_OPTIONS_DIALOG_FRAGMENT_TAG = "PENDING_PARTICIPANT_OPTIONS_DIALOG_FRAGMENT_TAG";
    private static final String PARTICIPANT_OPTIONS_DIALOG_FRAGMENT_TAG = "PARTICIPANT_OPTIONS_DIALOG_FRAGMENT_TAG";
    private static final String PARTICIPANT_DROP_OPTIONS_DIALOG_FRAGMENT_TAG = "PARTICIPANT_DROP_OPTIONS_DIALOG_FRAGMENT_TAG";
    private static final String PROMOTE_TO_MODERATOR_OPTIONS_DIALOG_FRAGMENT_TAG = "PROMOTE_TO_MODERATOR_OPTIONS_DIALOG_FRAGMENT_TAG";
    private static final String LECTURER_OPTIONS_DIALOG_FRAGMENT_TAG = "LECTURER_OPTIONS_DIALOG_FRAGMENT_TAG";
    private static final String PARTICIPANT_INVITE_OPTIONS_DIALOG_FRAGMENT_TAG = "PARTICIPANT_INVITE_OPTIONS_DIALOG_FRAGMENT_TAG";

    /**
     * Backs the participant list and answers which options are allowed; it exists only if onCreate
     * saw a call, and most methods below read it without a null check.
     */
    private ConferenceRosterAdapter conferenceRosterAdapter;

    /**
     * Set in setUpParticipantFilterSpinner; setParticipantRosterTitle reads it to build the count
     * text, so it must be set before a title is requested while a VoipSession exists.
     */
    private ParticipantFilterSpinnerAdapter participantFilterSpinnerAdapter;

    /**
     * Kept so that participant change callbacks can compare the dialog's target id with the
     * current roster and dismiss the dialog if that participant is gone.
     */
    private ListDialog dropParticipantOptionDialog;

    /**
     * Set when the options dialog is shown, or recovered by tag in onResume;
     * determineOptionDialogVisualState dismisses it when its participant leaves the roster.
     */
    private ListDialog participantOptionDialog;

    /**
     * Kept so that determinePendingParticipantOptionDialogVisualState can dismiss the admit or
     * refuse dialog once its pending participant is no longer listed.
     */
    private ListDialog pendingParticipantOptionDialog;

    /**
     * Last lecture mode value seen; null until the first callback, so that the first report is
     * only recorded and raises no toast.
     */
    private Boolean lastLectureModeState = null;

    /**
     * Its notifications are cleared when the pending participant list empties through deletion, is
     * cleared, or cannot be read.
     */
    @Inject protected ConferenceEventNotificationManager conferenceEventNotificationManager;

    @BindView(R.id.txt_conference_participants_count) protected TextView participantsCount;
    @BindView(R.id.sp_filter_participants) protected Spinner participantFilterSpinner;
    @BindView(R.id.sp_sort_participants) protected Spinner participantSortSpinner;
    @BindView(R.id.btn_add_conference_participants) protected View addParticipantsButton;

    @Inject protected ContactsImageStore contactsImageStore;
    @Inject protected ContactsResolver contactsResolver;
    @Inject protected VoipSessionProvider voipSessionProvider;
    @Inject protected Lazy<QuickSearchContactsCache> quickSearchContactsCacheLazy;
    @Inject protected AnalyticsCallsTracking analyticsCallsTracking;

    @BindString(R.string.participant_invite_options_dialog_title) protected String inviteParticipantDialogTitle;
    @BindString(R.string.participant_option_mute_failure) protected String errorMuteParticipant;
    @BindString(R.string.participant_option_unmute_failure) protected String errorUnmuteParticipant;
    @BindString(R.string.participant_option_block_video_failure) protected String errorBlockVideoParticipant;
    @BindString(R.string.participant_option_unblock_video_failure) protected String errorUnblockVideoParticipant;
    @BindString(R.string.participant_option_promote_to_lecturer) protected String optionPromoteToLecturer;
    @BindString(R.string.participant_option_demote_from_lecturer) protected String optionDemoteFromLecturer;
    @BindString(R.string.participant_option_promote_to_moderator) protected String optionPromoteToModerator;
    @BindString(R.string.participant_option_promote_to_presenter) protected String optionPromoteToPresenter;
    @BindString(R.string.participant_option_raise_hand) protected String optionRaiseHand;
    @BindString(R.string.participant_option_lower_hand) protected String optionLowerHand;
    @BindString(R.string.participant_option_control_room_camera) protected String optionControlRoomCamera;
    @BindString(R.string.participant_option_mute_participant_video) protected String optionMuteParticipantVideo;
    @BindString(R.string.participant_option_unmute_participant_video) protected String optionUnmuteParticipantVideo;
    @BindString(R.string.participant_option_pin_video) protected String optionPinVideo;
    @BindString(R.string.participant_option_drop_participant) protected String optionDropParticipant;
    @BindString(R.string.promote_to_lecturer_confirmation) protected String promoteToLecturerConfirmation;
    @BindString(R.string.promote_to_lecturer_error) protected String promoteToLecturerError;
    @BindString(R.string.demote_from_lecturer_confirmation) protected String demoteFromLecturerConfirmation;
    @BindString(R.string.demote_from_lecturer_error) protected String demoteFromLecturerError;
    @BindString(R.string.moderator_option_lower_hand_failure) protected String moderatorOptionLowerHandFailure;
    @BindString(R.string.local_user_option_lower_hand_failure) protected String localUserOptionLowerHandFailure;
    @BindString(R.string.local_user_option_raise_hand_failure) protected String localUserOptionRaiseHandFailure;
    @BindString(R.string.participant_option_open_contact_details) protected String optionOpenContactDetails;
    @BindString(R.string.participant_invite_error_message_could_not_add) protected String errorInviteParticipant;
    @BindString(R.string.participant_option_unmute_participant) protected String optionUnmuteParticipant;
    @BindString(R.string.participant_option_mute_participant) protected String optionMuteParticipant;
    @BindString(R.string.ga_mid_call_add_to_call) protected String gaMidCallAddToCall;
    @BindString(R.string.promote_to_moderator_wrong_participant_picked) protected String wrongParticipantPickedMessage;
    @BindString(R.string.promote_to_moderator_already_a_moderator) protected String alreadyModeratorMessage;
    @BindString(R.string.promote_to_presenter_already_a_presenter) protected String alreadyPresenterMessage;
    @BindString(R.string.promote_to_moderator_cannot_be_promoted_moderator) protected String cantBePromotedToModeratorMessage;
    @BindString(R.string.promote_to_moderator_participant_promoted)  protected String participantPromotedToModeratorMessage;
    @BindString(R.string.promote_to_moderator_error_during_promotion) protected String errorDuringPromotionMessage;
    @BindString(R.string.promote_to_presenter_error_during_promotion) protected String errorDuringPresenterPromotionMessage;
    @BindString(R.string.participant_option_drop_failure) protected String errorDropParticipant;
    @BindString(R.string.dropped_participant_failure_notification) protected String dropParticipantErrorMessage;
    @BindString(R.string.participant_option_demote_presenter_to_participant) protected String optionDemotePresenterToParticipantMessage;
    @BindString(R.string.demote_to_participant_error_during_demotion) protected String errorDuringDemotionToParticipantMessage;
    @BindString(R.string.conference_moderator_action_admit_participant) protected String optionAdmitToConference;
    @BindString(R.string.conference_moderator_action_refuse_participant) protected String optionRefuseAdmission;

    /**
     * True on layouts with two panes; lecture mode changes are ignored there and
     * lastLectureModeState is never updated.
     */
    @BindBool(R.bool.twoPane) protected boolean twoPane;

    /**
     * Returned by ButterKnife.bind in onCreateView and released last in onDestroyView, after the
     * steps that still use the bound spinners.
     */
    private Unbinder unbinder;

    /**
     * Reacts to call-level events: it re-attaches the conference listener when conference status
     * changes, enables or disables the add-participant button as the service comes and goes, and
     * detaches the conference listener when the call ends.
     */
    private final BaseCallListener callListener = new BaseCallListener() {

        @Override
        public void onCallConferenceStatusChanged(Call call, boolean isConference) {
            addConferenceListener();
        }

        @Override
        public void onCallServiceAvailable(Call call) {
            if(call != null) {
                // The button is enabled only if canAddParticipant finds the service available and
                // at least one dial-out capability allowed; a null call leaves the button as it
                // was.
                setAddParticipantButtonEnabled(canAddParticipant(call));
            }
        }

        @Override
        public void onCallServiceUnavailable(Call call) {
            // Losing the service disables the button without consulting the capabilities.
            setAddParticipantButtonEnabled(false);
        }

        @Override
        public void onCallEnded(Call call, CallEndReason callEndReason) {
            // Stops conference updates once the call is over; the call listener itself stays
            // attached until onDestroyView removes it.
            ConferenceRosterFragment.this.removeConferenceListener();
        }
    };

    /**
     * Routes conference collection changes to the handle methods below, which update participant
     * listeners, refresh the roster and dismiss dialogs whose participant has gone.
     */
    private final ConferenceListener conferenceListener = new BaseConferenceListener() {

        @Override
        public void onConferenceActiveTalkersChanged(Conference conference, DataCollectionChangeType change, List<ActiveParticipant> itemsChanged) {
            // Talker changes only alter the count title when the session's filter is
            // RECENT_TALKERS; under every other filter they are ignored.
            VoipSession voipSession = voipSessionProvider.getVoipSessionByID(call.getCallId());
            if (voipSession != null && voipSession.getParticipantsFilter() == ParticipantFilters.RECENT_TALKERS) {
                setParticipantRosterTitle();
            }
        }

        @Override
        public void onConferenceParticipantsChanged(Conference conference, DataCollectionChangeType change, List<ActiveParticipant> itemsChanged) {
            // Only the change type and the changed items are used; the conference argument is not
            // needed because the fragment holds its own conference.
            handleConferenceParticipantsChanged(change, itemsChanged);
        }

        @Override
        public void onConferenceDroppedParticipantsChanged(Conference conference, DataCollectionChangeType change, List<DroppedParticipant> itemsChanged) {
            handleConferenceDroppedParticipantsChanged(change, itemsChanged);
        }

        @Override
        public void onConferencePendingParticipantsChanged(Conference conference, DataCollectionChangeType change, List<PendingParticipant> itemsChanged) {
            // Only the change type is passed on; the handler re-reads the full pending list from
            // the conference to decide whether to clear notifications.
            handleConferencePendingParticipantsChanged(conference, change);
        }

        @Override
        public void onConferenceLectureModeStatusChanged(Conference conference, boolean lectureModeOn){
            // On two-pane layouts the lecture mode change is dropped before it reaches the
            // handler, so no toast appears and the stored state is not updated.
            if(twoPane){
                return;
            }
            handleConferenceLectureModeStatusChanged(lectureModeOn);
        }
    };

    /**
     * Attached to each active participant by addListenersToParticipants. Connection, sharing and
     * video changes refresh the count title, because the filtered title can depend on them; hand
     * changes only redraw the rows.
     */
    private final ActiveParticipantListener activeParticipantChangedListener = new BaseActiveParticipantListener(){

        @Override
        public void onParticipantConnectionStatusChanged(Participant participant, ParticipantConnectionStatus status) {
            // The cast holds because this listener is only added through
            // addListenersToParticipants, which takes a list of ActiveParticipant.
            ActiveParticipant activeParticipant = ((ActiveParticipant) participant);
            log.debug("activeParticipantChangedListener for participant: {}, connection status: {} ",
                    getDisplayNameForParticipant(participant), activeParticipant.getConnectionStatus());
            setParticipantRosterTitle();
        }

        @Override
        public void onParticipantApplicantSharingStatusChanged(Participant participant) {
            ActiveParticipant activeParticipant = ((ActiveParticipant) participant);
            log.debug("activeParticipantChangedListener for participant: {}, application sharing active: {} ",
                    getDisplayNameForParticipant(participant), activeParticipant.isApplicationSharingActive());
            setParticipantRosterTitle();
        }

        @Override
        public void onParticipantVideoStatusChanged(Participant participant, ParticipantMediaStatus status) {
            setParticipantRosterTitle();
        }

        @Override
        public void onParticipantHandRaised(Participant participant) {
            if (conferenceRosterAdapter != null) {
                // A raised or lowered hand changes how rows are drawn but not the count, so only
                // the adapter is notified; the guard covers callbacks arriving before onCreate
                // built it.
                conferenceRosterAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onParticipantHandLowered(Participant participant) {
            if (conferenceRosterAdapter != null) {
                conferenceRosterAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Stores the call id under "CALL_ID", the same key onSaveInstanceState writes; for example
     * newInstance(7) yields arguments holding CALL_ID = 7.
     */
    public static ConferenceRosterFragment newInstance(int callID) {
        Bundle args = new Bundle(1);
        args.putInt("CALL_ID", callID);

        ConferenceRosterFragment conferenceRosterFragment = new ConferenceRosterFragment();
        conferenceRosterFragment.setArguments(args);
        return conferenceRosterFragment;
    }

    @Override
    public ConferenceFragmentType getFragmentType() {
        // Identifies this sub-fragment as the roster page.
        return ConferenceFragmentType.ROSTER_FRAGMENT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no call, no listener or adapter is created, and onViewCreated also stops early.
        // onDestroyView skips the adapters that were not created on this path.
        if (call != null) {
            call.addListener(callListener);
            // The adapter gets the call, the contact helpers and the session provider; the list,
            // both spinners and the count title all read from this one adapter.
            conferenceRosterAdapter = new ConferenceRosterAdapter(voipSessionProvider,
                    contactFormatter, contactsImageStore, call, contactsResolver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.conference_participants_list_fragment, container, false);
        // Fills the @BindView, @BindString and @BindBool fields; before this runs they are null,
        // which is why setParticipantRosterTitle checks participantsCount.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a call the adapter was never built, so the list and spinners are left unwired.
        if(call == null) {
            return;
        }
        // Sets the initial button state; callListener changes it later as service availability
        // changes.
        setAddParticipantButtonEnabled(canAddParticipant(call));

        ListView listView = (ListView) view.findViewById(R.id.list_view_conference_participants);
        listView.setAdapter(conferenceRosterAdapter);
        // The lambda passes the AdapterView so the tapped item is read back from the list's own
        // adapter at that position.
        listView.setOnItemClickListener((adapterView, view1, itemPosition, l) -> handleParticipantItemTapped(adapterView, itemPosition));
        // The filter spinner must be set up before setParticipantRosterTitle, since the title is
        // produced by participantFilterSpinnerAdapter, which that method reads without a null
        // check.
        setUpParticipantSortSpinner();
        setUpParticipantFilterSpinner();
        setParticipantRosterTitle();
        if(conference != null) {
            // Attaches listeners to participants already present; participants who join later get
            // them through handleConferenceParticipantsChanged when the change is ITEMS_ADDED.
            addListenersToParticipants(conference.getParticipants());
        }
    }

    private void setUpParticipantSortSpinner() {
        // The items are all ParticipantsSortOrder values in declaration order, so each spinner
        // position equals the enum ordinal, which the setSelection call below relies on.
        final ParticipantsSpinnerAdapter participantsSpinnerAdapter = new ParticipantsSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, new ArrayList<>(Arrays.asList(ParticipantsSortOrder.values())));
        participantSortSpinner.setAdapter(participantsSpinnerAdapter);

        participantSortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A selection marks the row in the spinner adapter, stores the order on the roster
                // adapter, then sorts the roster by it.
                ParticipantsSortOrder sortOrder = (ParticipantsSortOrder) parent.getItemAtPosition(position);
                participantsSpinnerAdapter.setSelectedItem(position);
                conferenceRosterAdapter.setSortOrder(sortOrder);
                sortParticipants(sortOrder);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Restores the adapter's current sort order by ordinal; for example an order with ordinal
        // 1 selects the second row.
        participantSortSpinner.setSelection(conferenceRosterAdapter.getSortOrder().ordinal());
    }

    private void setUpParticipantFilterSpinner() {
        // As with sorting, the items are every ParticipantFilters value in order, so the ordinal
        // passed to setSelection below is also the spinner position.
        participantFilterSpinnerAdapter = new ParticipantFilterSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, Arrays.asList(ParticipantFilters.values()));
        // The conference is handed over before the adapter is attached, so the spinner adapter can
        // produce the roster title text that setParticipantRosterTitle requests.
        participantFilterSpinnerAdapter.setConference(conference);
        participantFilterSpinner.setAdapter(participantFilterSpinnerAdapter);
        participantFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ParticipantFilters participantFilter = (ParticipantFilters) parent.getItemAtPosition(position);
                participantFilterSpinnerAdapter.setSelectedItem(position);
                // The roster is filtered first and the title is refreshed afterwards, so the count
                // text matches the list being shown.
                conferenceRosterAdapter.filter(participantFilter);
                setParticipantRosterTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        participantFilterSpinner.setSelection(conferenceRosterAdapter.getFilter().ordinal());
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs each time the fragment returns to the foreground while the registration
        // lasts until onDestroy, and EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The cast assumes an AppCompatActivity host; only the title is hidden, the action bar
        // itself stays.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // The return value is ignored; the call only re-acquires a dialog restored by the fragment
        // manager so that determineOptionDialogVisualState can still dismiss it.
        checkParticipantOptionDialogExists();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(call != null) {
            // Written under the same key newInstance uses, so a recreated fragment can find its
            // call again.
            outState.putInt("CALL_ID", call.getCallId());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown detaches the conference listener, the call listener, the spinner callbacks, the
        // adapters and the participant listeners, and only then unbinds, because the spinner steps
        // still use bound fields.
        removeConferenceListener();
        if(call != null) {
            call.removeListener(callListener);
        }
        // The spinner fields are null whenever binding has not happened, hence the checks.
        if (participantSortSpinner != null) {
            participantSortSpinner.setOnItemSelectedListener(null);
        }
        if (participantFilterSpinner != null) {
            participantFilterSpinner.setOnItemSelectedListener(null);
        }
        // Adapters are only released if they were created; without a call neither exists.
        if (conferenceRosterAdapter != null) {
            conferenceRosterAdapter.onDestroyView();
        }
        if (participantFilterSpinnerAdapter != null) {
            participantFilterSpinnerAdapter.onDestroy();
        }
        // Detaches this fragment's listener from every participant the conference currently lists;
        // the conference may be null, which the method handles.
        removeParticipantListeners();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Registration from onResume stays in place while the fragment is paused or stopped, so
        // dialog results arriving then are still handled; it is only removed here.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Taps do nothing while the adapter holds no items. A pending participant opens the admit or
     * refuse dialog, an active participant opens the options dialog, and any other item type is
     * ignored.
     */
    protected void handleParticipantItemTapped(AdapterView<?> adapterView, int itemPosition) {
        log.info("Participant item clicked");
        if (!conferenceRosterAdapter.getItems().isEmpty()) {
            log.info("Participant item menu should be opened.");
            Participant pickedParticipant = (Participant) adapterView.getItemAtPosition(itemPosition);
            if (pickedParticipant instanceof PendingParticipant) {
                showPendingParticipantOptionsDialog(((PendingParticipant) pickedParticipant));
            } else if (pickedParticipant instanceof ActiveParticipant) {
                showParticipantOptionsDialog(((ActiveParticipant) pickedParticipant));
            }
        }
    }

    /**
     * Needs call.getConference() to be non-null. The result is service available AND (participant
     * dial-out allowed OR terminal IP dial-out allowed); for example, with the service up,
     * participant dial-out denied and terminal dial-out allowed, it returns true. When false, each
     * input and its denial reason is logged.
     */
    private boolean canAddParticipant(Call call) {
        Capability addParticipantViaDialOut = call.getConference().getAddParticipantViaDialoutCapability();
        Capability addTerminalIPAddressViaDialOut = call.getConference().getAddTerminalIPAddressViaDialoutCapability();
        boolean canAdd = call.isServiceAvailable()
                && (addParticipantViaDialOut.isAllowed() || addTerminalIPAddressViaDialOut.isAllowed());
        if (!canAdd) {
            log.debug("Call.isServiceAvailable:{}", call.isServiceAvailable());
            log.debug("AddParticipantViaDialoutCapability isAllowed:{} denialReason:{}",
                    addParticipantViaDialOut.isAllowed(), addParticipantViaDialOut.getDenialReason());
            log.debug("AddTerminalIPAddressViaDialoutCapability isAllowed:{} denialReason:{}",
                    addTerminalIPAddressViaDialOut.isAllowed(), addTerminalIPAddressViaDialOut.getDenialReason());
        }
        return canAdd;
    }

    private void setAddParticipantButtonEnabled(boolean enabled) {
        // Every caller routes through here, so the button state is only ever set by
        // ViewUtil.toggleViewEnable.
        ViewUtil.toggleViewEnable(addParticipantsButton, enabled);
    }

    /**
     * Detaches the per-participant listener from the conference's current participants; it returns
     * early when there is no conference and skips a null list.
     */
    private void removeParticipantListeners() {
        if(conference == null){
            return;
        }
        List<ActiveParticipant> participants = conference.getParticipants();
        if(participants != null) {
            for (ActiveParticipant activeParticipant : participants) {
                activeParticipant.removeListener(activeParticipantChangedListener);
            }
        }
    }

    @Override
    protected void initializeAdapters() {
        if (call == null || conference == null) {
            return;
        }
        updateConferenceParticipants();
        addConferenceListener();
    }

    @Override
    protected void updateConferenceHeader() {
    }

    /**
     * Both methods do nothing without a conference, so the call listener can invoke them at any
     * time.
     */
    private void addConferenceListener() {
        if (conference != null) {
            conference.addListener(conferenceListener);
        }
    }
    private void removeConferenceListener() {
        if (conference != null) {
            conference.removeListener(conferenceListener);
        }
    }

    /**
     * Passes null to updateItems to empty the list; it needs the adapter, which exists only if
     * onCreate saw a call.
     */
    public void clearItems() {
        conferenceRosterAdapter.updateItems(null);
    }

    /**
     * Reloads the adapter's items and then the count title; the adapter is guarded here, and the
     * title method has its own guards.
     */
    private void updateConferenceParticipants() {
        if (conferenceRosterAdapter != null) {
            conferenceRosterAdapter.updateItems();
        }
        setParticipantRosterTitle();
    }

    /**
     * Returns early before the view is bound or without an adapter. The text stays empty unless a
     * call and its VoipSession exist; in that case the filter spinner adapter builds the title for
     * the session's current filter.
     */
    private void setParticipantRosterTitle() {
        if (conferenceRosterAdapter == null || participantsCount == null) {
            return;
        }
        // The empty default clears the count whenever no session is found.
        String totalParticipants = "";
        if (call != null) {
            VoipSession voipSession = voipSessionProvider.getVoipSessionByID(call.getCallId());
            if (voipSession != null) {
                totalParticipants = participantFilterSpinnerAdapter.getFilteredParticipantRosterTitle(voipSession.getParticipantsFilter());
            }
        }

        participantsCount.setText(totalParticipants);
    }


    @OnClick(R.id.btn_add_conference_participants)
    protected void addParticipants() {
        // The button only opens the invite menu; the chosen action runs from onListDialogEvent.
        showInviteParticipantOptionsDialog();
    }

    private void showInviteParticipantOptionsDialog() {
        // The list may come back empty when adding is not allowed, and the dialog is still shown.
        ArrayList<ListOptionsItem> inviteOptions = buildInviteParticipantOptions();
        log.debug("Invite participants options menu will be opened.");
        // The choice returns as a ListDialogEvent with
        // CONFERENCE_INVITE_PARTICIPANT_OPTIONS_DIALOG_ID and an item value of type
        // ParticipantInviteOptions.
        ListDialog listDialog = ListDialog.newInstance(ListDialogIdentifiers.CONFERENCE_INVITE_PARTICIPANT_OPTIONS_DIALOG_ID, inviteParticipantDialogTitle, inviteOptions, "");
        ViewUtil.showDialogFragment(getFragmentManager(), PARTICIPANT_INVITE_OPTIONS_DIALOG_FRAGMENT_TAG, listDialog);
    }

    private ArrayList<ListOptionsItem> buildInviteParticipantOptions() {
        // The contact and dial pad options are offered only when a call and a conference exist and
        // canAddParticipant is true; otherwise the list is empty.
        ArrayList<ListOptionsItem> inviteOptions = new ArrayList<>(4);

        if((call != null && conference != null) && canAddParticipant(call)) {
            // Invite by Contacts.
            inviteOptions.add(new ListOptionsItem(getString(R.string.participant_choose_a_contact),ParticipantInviteOptions.CHOOSE_CONTACT_OR_TERMINAL, R.drawable.ic_menu_local_contacts, R.drawable.ic_menu_local_contacts));

            // Invite by Phone number.
            inviteOptions.add(new ListOptionsItem(getString(R.string.participant_invite_by_phone_number),ParticipantInviteOptions.ENTER_NUMBER_OR_IP_ADDRESS, R.drawable.ic_common_dialpad, R.drawable.ic_common_dialpad));
        }
        return inviteOptions;
    }

    private void showPendingParticipantOptionsDialog(PendingParticipant pickedParticipant) {
        if(pickedParticipant == null){
            log.debug("Pending participant object is null");
            return;
        }
        // Admit and refuse appear only when the adapter allows them for this participant; an empty
        // list means no dialog is shown.
        ArrayList<ListOptionsItem> options = buildPendingParticipantOptions(pickedParticipant);
        if (options.isEmpty()) {
            log.debug("No menu items added to pending participant option's dialog");
            return;
        }
        // The title includes the participant's display name, and the participant id is stored as
        // the dialog's target so the dialog can be dismissed if this pending participant
        // disappears.
        pendingParticipantOptionDialog = ListDialog.newInstance(ListDialogIdentifiers.CONFERENCE_PENDING_PARTICIPANT_OPTIONS_DIALOG_ID,
                String.format(getString(R.string.conference_moderator_join_response_dialog_title), getDisplayNameForParticipant(pickedParticipant)),
                options, "", pickedParticipant.getParticipantId());
        ViewUtil.showDialogFragment(getFragmentManager(), PENDING_PARTICIPANT_OPTIONS_DIALOG_FRAGMENT_TAG, pendingParticipantOptionDialog);
    }

    private ArrayList<ListOptionsItem> buildPendingParticipantOptions(PendingParticipant pendingParticipant) {
        // Admit and refuse are added together or not at all, so the list holds zero or two items.
        ArrayList<ListOptionsItem> participantOptions = new ArrayList<>(2);
        if(conferenceRosterAdapter.canAdmitRefuseParticipant(pendingParticipant)){
            participantOptions.add(new ListOptionsItem(optionAdmitToConference, new PendingParticipantOptionItem(pendingParticipant, PendingParticipantOptionItem.ParticipantOptions.ADMIT_TO_CONFERENCE)));
            participantOptions.add(new ListOptionsItem(optionRefuseAdmission, new PendingParticipantOptionItem(pendingParticipant, PendingParticipantOptionItem.ParticipantOptions.REFUSE_ADMISSION)));
        }
        return participantOptions;
    }


    private void sortParticipants(ParticipantsSortOrder sortOrder) {
        // Sorting is done entirely by the roster adapter.
        conferenceRosterAdapter.sort(sortOrder);
    }

    private void showParticipantOptionsDialog(ActiveParticipant pickedParticipant) {
        ArrayList<ListOptionsItem> options = buildParticipantOptions(pickedParticipant);
        // An empty option list means no dialog, for example when the DROPPED filter is active.
        if (options.isEmpty()) {
            log.info("No menu items to show.");
            return;
        }
        log.info("Menu will be opened.");
        // The participant id becomes the target id, which determineOptionDialogVisualState
        // compares against the roster to dismiss the dialog when this participant leaves.
        participantOptionDialog = ListDialog.newInstance(ListDialogIdentifiers.CONFERENCE_PARTICIPANT_DIALOG_ID,
                getDisplayNameForParticipant(pickedParticipant),
                options, "", pickedParticipant.getParticipantId());

        ViewUtil.showDialogFragment(getFragmentManager(), PARTICIPANT_OPTIONS_DIALOG_FRAGMENT_TAG, participantOptionDialog);
    }

    /**
     * Options are appended in display order, each gated by a capability or role check. No call, or
     * the DROPPED filter, returns an empty list. For example, for a remote presenter with a
     * contact match, when the local user is a moderator and unassigning presenters is allowed, the
     * list includes Open contact details and Demote to participant.
     */
    private ArrayList<ListOptionsItem> buildParticipantOptions(ActiveParticipant pickedParticipant) {
        ArrayList<ListOptionsItem> participantOptions = new ArrayList<>();
        if(call == null){
            return participantOptions;
        }
        // not showing any menu option for dropped participants
        if(conferenceRosterAdapter.getFilter() == ParticipantFilters.DROPPED)
        {
            return participantOptions;
        }

        if (canShowContactDetailsForParticipant(pickedParticipant)) {
            participantOptions.add(new ListOptionsItem(optionOpenContactDetails, new ParticipantOptionItem(pickedParticipant, ParticipantOptionItem.ParticipantOptions.OPEN_CONTACT_DETAILS)));
        }

        if(CallUtil.canMuteParticipant(call,pickedParticipant)) {
            participantOptions.add(new ListOptionsItem(optionMuteParticipant, new ParticipantOptionItem(pickedParticipant, ParticipantOptionItem.ParticipantOptions.MUTE_PARTICIPANT)));
        }
        if(CallUtil.canUnmuteParticipant(call,pickedParticipant)) {
            participantOptions.add(new ListOptionsItem(optionUnmuteParticipant, new ParticipantOptionItem(pickedParticipant, ParticipantOptionItem.ParticipantOptions.UNMUTE_PARTICIPANT)));
        }

        // The video items appear whenever the participant's state allows them, but they are
        // disabled when the call lacks the update video mode capability.
        boolean isAbleToUpdateVideoMode = call.getUpdateVideoModeCapability().isAllowed();
        if(CallUtil.canBlockVideoForParticipant(pickedParticipant) ) {
            ListOptionsItem muteVideoOption = new ListOptionsItem(optionMuteParticipantVideo, new ParticipantOptionItem(pickedParticipant, ParticipantOptionItem.ParticipantOptions.MUTE_PARTICIPANT_VIDEO));
            muteVideoOption.setEnabled(isAbleToUpdateVideoMode);
            participantOptions.add(muteVideoOption);
        }
        if(CallUtil.canUnblockVideoForParticipant(pickedParticipant)) {
            ListOptionsItem unmuteVideoOption = new ListOptionsItem(optionUnmuteParticipantVideo, new ParticipantOptionItem(pickedParticipant, ParticipantOptionItem.ParticipantOptions.UNMUTE_PARTICIPANT_VIDEO));
            unmuteVideoOption.setEnabled(isAbleToUpdateVideoMode);
            participantOptions.add(unmuteVideoOption);
        }
        if (canPinVideo(pickedParticipant)) {
            ListOptionsItem pinVideoOption = new ListOptionsItem(optionPinVideo, new ParticipantOptionItem(pickedParticipant, ParticipantOptionItem.ParticipantOptions.PIN_VIDEO));
            // Pin is listed when the conference allows pinning and the participant is remote, but
            // it is enabled only if this participant's own pin capability allows it.
            pinVideoOption.setEnabled(pickedParticipant.getVideoPinCapability().isAllowed());
            participantOptions.add(pinVideoOption);
        }

        // Promote and demote are mutually exclusive; canBePromotedToLecturer is false for anyone
        // already a lecturer, so the demote check runs only for non-promotable participants.
        if(canBePromotedToLecturer(pickedParticipant)) {
            participantOptions.add(new ListOptionsItem(optionPromoteToLecturer,new ParticipantOptionItem(pickedParticipant, ParticipantOptionItem.ParticipantOptions.PROMOTE_TO_LECTURER)));
        } else if (canBeDemotedFromLecturer(pickedParticipant)) {
            participantOptions.add(new ListOptionsItem(optionDemoteFromLecturer, new ParticipantOptionItem(pickedParticipant,ParticipantOptionItem.ParticipantOptions.DEMOTE_FROM_LECTURER)));
        }

        // Local user cannot be promoted to moderator.
        if (!pickedParticipant.isLocalUser() && pickedParticipant.getAssignAsModeratorCapability().isAllowed()) {
            participantOptions.add(new ListOptionsItem(optionPromoteToModerator, new ParticipantOptionItem(pickedParticipant, ParticipantOptionItem.ParticipantOptions.PROMOTE_TO_MODERATOR)));
        }

        // The presenter options need the local user, because only a moderator may change
        // presenters; without a local user both are skipped.
        ActiveParticipant localUser = CallUtil.findLocalUser(call);
        if(localUser != null) {
            if (!pickedParticipant.isLocalUser() && pickedParticipant.getAssignAsPresenterCapability().isAllowed() && !pickedParticipant.isPresenter() && localUser.isModerator()) {
                participantOptions.add(new ListOptionsItem(optionPromoteToPresenter,new ParticipantOptionItem(pickedParticipant, ParticipantOptionItem.ParticipantOptions.PROMOTE_TO_PRESENTER)));
            }

            if (canDemotePresenterToParticipant(pickedParticipant, localUser)) {
                ParticipantOptionItem demotePresenterToParticipant = new ParticipantOptionItem(pickedParticipant, ParticipantOptionItem.ParticipantOptions.DEMOTE_TO_PARTICIPANT);
                participantOptions.add(new ListOptionsItem(optionDemotePresenterToParticipantMessage, demotePresenterToParticipant));
            }
        }

        if(conferenceRosterAdapter.canRaiseHand(pickedParticipant)) {
            participantOptions.add(new ListOptionsItem(optionRaiseHand,new ParticipantOptionItem(pickedParticipant, ParticipantOptionItem.ParticipantOptions.RAISE_HAND)));
        }
        if(conferenceRosterAdapter.canLowerHand(pickedParticipant)) {
            // A local user lowers their own hand: the item carries localUser and
            // LOWER_HAND_LOCAL_USER, which goes through the conference. For anyone else,
            // LOWER_HAND_MODERATOR goes through the participant.
            if(pickedParticipant.isLocalUser()) {
                participantOptions.add(new ListOptionsItem(optionLowerHand,new ParticipantOptionItem(localUser, ParticipantOptionItem.ParticipantOptions.LOWER_HAND_LOCAL_USER)));
            } else {
                participantOptions.add(new ListOptionsItem(optionLowerHand,new ParticipantOptionItem(pickedParticipant, ParticipantOptionItem.ParticipantOptions.LOWER_HAND_MODERATOR)));
            }
        }

        // Room camera control additionally requires the local user to be a moderator.
        if(conferenceRosterAdapter.canControlRoomCamera(pickedParticipant) && localUser != null && localUser.isModerator()) {
            participantOptions.add(new ListOptionsItem(optionControlRoomCamera,new ParticipantOptionItem(pickedParticipant, ParticipantOptionItem.ParticipantOptions.CONTROL_ROOM_CAMERA)));
        }
        if(conferenceRosterAdapter.canDropParticipant(pickedParticipant)){
            participantOptions.add(new ListOptionsItem(optionDropParticipant, new ParticipantOptionItem(pickedParticipant, ParticipantOptionItem.ParticipantOptions.DROP_PARTICIPANT)));
        }
        return participantOptions;
    }

    /**
     * True only when the participant is not a lecturer and assigning as lecturer is allowed; both
     * inputs are logged for diagnosis.
     */
    private boolean canBePromotedToLecturer(ActiveParticipant participant) {
        boolean isLecturer = participant.isLecturer();
        boolean isAssignAsLecturerCapability = participant.getAssignAsLecturerCapability().isAllowed();
        log.debug("canBePromotedToLecturer, assignAsLecturerCapability = {}, isLecturer = {}", isAssignAsLecturerCapability, isLecturer);
        return (!isLecturer && isAssignAsLecturerCapability);
    }

    /**
     * True only when the participant is a lecturer and unassigning is allowed; the mirror of
     * canBePromotedToLecturer.
     */
    private boolean canBeDemotedFromLecturer(ActiveParticipant participant) {
        boolean isLecturer = participant.isLecturer();
        boolean isUnassignAsLecturerCapability = participant.getUnassignAsLecturerCapability().isAllowed();
        log.debug("canBeDemotedFromLecturer, unassignAsLecturerCapability = {}, isLecturer = {}", isUnassignAsLecturerCapability, isLecturer);
        return (isLecturer && isUnassignAsLecturerCapability);
    }

    /**
     * Requires a conference that allows pinning and a participant other than the local user; the
     * per-participant pin capability is checked separately.
     */
    private boolean canPinVideo(ActiveParticipant pickedParticipant) {
        return conference != null && conference.getVideoPinCapability().isAllowed()
                && !pickedParticipant.isLocalUser();
    }

    /**
     * Static because it only reads its arguments: the participant must be remote, unassignable and
     * currently a presenter, and the local user must be a moderator.
     */
    private static boolean canDemotePresenterToParticipant(ActiveParticipant pickedParticipant, ActiveParticipant localUser) {
        return !pickedParticipant.isLocalUser() && pickedParticipant.getUnassignAsPresenterCapability().isAllowed()
                && pickedParticipant.isPresenter() && localUser.isModerator();
    }

    private static boolean canShowContactDetailsForParticipant(ActiveParticipant pickedParticipant) {
        // Contact details can open only when the participant has a best contact match.
        return (pickedParticipant.getBestContactMatch() != null);
    }

    /**
     * Raises the local user's hand through the conference. A failure offers a retry dialog that
     * calls this method again, so each retry can fail into another dialog.
     */
    private void handleRaiseHand(final ActiveParticipant pickedParticipant) {
        if (conference == null) {
            log.debug("Local user[{}] cannot raise hand. Conference is null", getDisplayNameForParticipant(pickedParticipant));
            return;
        }
        log.debug("Local user[{}] requests to raise hand", getDisplayNameForParticipant(pickedParticipant));
        conference.raiseHand(new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Local user has raised hand successfully");
            }

            @Override
            public void onError(CallException e) {
                handleLocalUserRaiseHandFailure(e, pickedParticipant);
            }
        });
    }

    private void handleLocalUserRaiseHandFailure(CallException e, final ActiveParticipant pickedParticipant) {
        // The retry listener keeps the same participant, so the retried request logs the same
        // display name.
        log.warn("Local user raise hand failed with error: {}", e.getError());
        DialogInterface.OnClickListener retryOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                handleRaiseHand(pickedParticipant);
            }
        };
        showAlertDialog(localUserOptionRaiseHandFailure, retryOnClickListener);
    }

    /**
     * Lowers the local user's hand through the conference; it returns early without a conference,
     * and failures go to a retry dialog.
     */
    private void handleLowerHandLocalUser(final ActiveParticipant pickedParticipant) {
        if (conference == null) {
            log.debug("Local user[{}] cannot lower hand. Conference is null", getDisplayNameForParticipant(pickedParticipant));
            return;
        }
        log.debug("Local user[{}] requests to lower hand", getDisplayNameForParticipant(pickedParticipant));
        conference.lowerHand(new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Local user has lowered hand successfully");
            }

            @Override
            public void onError(CallException e) {
                handleLocalUserLowerHandFailure(e, pickedParticipant);
            }
        });
    }

    private void handleLocalUserLowerHandFailure(CallException e, final ActiveParticipant pickedParticipant) {
        // Retry simply repeats handleLowerHandLocalUser with the same participant.
        log.warn("Local user lower hand failed with error: {}", e.getError());
        DialogInterface.OnClickListener retryOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                handleLowerHandLocalUser(pickedParticipant);
            }
        };
        showAlertDialog(localUserOptionLowerHandFailure, retryOnClickListener);
    }

    /**
     * Lowers another participant's hand through that participant's own object rather than the
     * conference; failures lead to a retry dialog.
     */
    private void handleLowerHandModerator(final ActiveParticipant pickedParticipant) {
        log.debug("Moderator requests to lower {}'s hand", getDisplayNameForParticipant(pickedParticipant));
        pickedParticipant.lowerHand(false, new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Moderator lowered {}'s hand successfully", getDisplayNameForParticipant(pickedParticipant));
            }

            @Override
            public void onError(CallException e) {
                handleModeratorLowerHandFailure(e, pickedParticipant);
            }
        });
    }

    private void handleModeratorLowerHandFailure(CallException e, final ActiveParticipant pickedParticipant) {
        // Retry re-runs handleLowerHandModerator, which sends the same request to the same
        // participant again.
        log.warn("Moderator's request to lower {}'s hand failed with error: {}",
                getDisplayNameForParticipant(pickedParticipant), e.getError());
        DialogInterface.OnClickListener retryOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                handleLowerHandModerator(pickedParticipant);
            }
        };
        showAlertDialog(moderatorOptionLowerHandFailure, retryOnClickListener);
    }

    /**
     * Replaces a container with the camera control fragment for this participant:
     * conf_page_container when the twoPaneOnActiveCall resource is true and the host is
     * ActiveCallActivity, otherwise R.id.container. No back stack entry is added.
     */
    private void handleControlRoomCamera(ActiveParticipant pickedParticipant) {
        ConferenceFarEndCameraControlFragment conferenceFarEndCameraControlFragment
                = ConferenceFarEndCameraControlFragment.newInstance(call.getCallId(), pickedParticipant.getParticipantId());
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        if(getResources().getBoolean(R.bool.twoPaneOnActiveCall) && getActivity() instanceof ActiveCallActivity){
            transaction.replace(R.id.conf_page_container, conferenceFarEndCameraControlFragment);
        } else{
            transaction.replace(R.id.container, conferenceFarEndCameraControlFragment);
        }
        transaction.commit();
    }

    /**
     * Only asks for confirmation; the participant is removed after the user picks Drop, through
     * onListDialogEvent and dropParticipantFromMeeting.
     */
    private void handleDropParticipant(ActiveParticipant pickedParticipant) {
        ArrayList<ListOptionsItem> options = buildDropParticipantOptions(pickedParticipant);
        dropParticipantOptionDialog = ListDialog.newInstance(ListDialogIdentifiers.CONFERENCE_DROP_PARTICIPANT_OPTIONS_DIALOG_ID,
                String.format(getString(R.string.drop_participant_confirmation), getDisplayNameForParticipant(pickedParticipant)),
                options, "", pickedParticipant.getParticipantId());
        ViewUtil.showDialogFragment(getFragmentManager(), PARTICIPANT_DROP_OPTIONS_DIALOG_FRAGMENT_TAG, dropParticipantOptionDialog);
    }

    /**
     * Admits a pending participant; a failure is only logged, and the roster is updated through
     * the pending participant callbacks.
     */
    private void handleAdmitToConference(final PendingParticipant pendingParticipant) {
        log.debug("Accept participant:{} into conference", getDisplayNameForParticipant(pendingParticipant));
        pendingParticipant.accept(new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Accepted participant:{} successfully", getDisplayNameForParticipant(pendingParticipant));
            }

            @Override
            public void onError(CallException e) {
                log.warn("Accept participant:{} failed with error:{}", getDisplayNameForParticipant(pendingParticipant), e);
            }
        });
    }

    /**
     * Refuses a pending participant; as with admitting, a failure is only logged.
     */
    private void handleRefuseAdmission(final PendingParticipant pendingParticipant) {
        log.debug("Deny participant:{} into conference", getDisplayNameForParticipant(pendingParticipant));
        pendingParticipant.deny(new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Denied participant:{} successfully", getDisplayNameForParticipant(pendingParticipant));
            }

            @Override
            public void onError(CallException e) {
                log.warn("Deny participant:{} failed with error:{}", getDisplayNameForParticipant(pendingParticipant), e);
            }
        });
    }

    /**
     * Two items: Drop, carrying the participant and the option, and Cancel with a null value;
     * onListDialogEvent treats the null value as Cancel.
     */
    private ArrayList<ListOptionsItem> buildDropParticipantOptions(ActiveParticipant activeParticipant) {
        ArrayList<ListOptionsItem> participantOptions = new ArrayList<>(2);
        participantOptions.add(new ListOptionsItem(optionDropParticipant,
                new ParticipantOptionItem(activeParticipant, ParticipantOptionItem.ParticipantOptions.DROP_PARTICIPANT)));
        participantOptions.add(new ListOptionsItem(getString(R.string.cancel), null));
        return participantOptions;
    }

    /**
     * Shows a confirmation dialog; promotion happens in promoteParticipantToModerator once the
     * user confirms.
     */
    private void handlePromoteToModerator(ActiveParticipant pickedParticipant) {
        ArrayList<ListOptionsItem> options = buildPromoteToModeratorOptions(pickedParticipant);
        ListDialog promoteToModeratorOptionsDialog = ListDialog.newInstance(ListDialogIdentifiers.CONFERENCE_CONFIRM_PROMOTE_TO_MODERATOR_DIALOG_ID,
                String.format(getString(R.string.promote_to_moderator_confirmation), getDisplayNameForParticipant(pickedParticipant)),
                options, "", pickedParticipant.getParticipantId());
        ViewUtil.showDialogFragment(getFragmentManager(), PROMOTE_TO_MODERATOR_OPTIONS_DIALOG_FRAGMENT_TAG, promoteToModeratorOptionsDialog);
    }

    private ArrayList<ListOptionsItem> buildPromoteToModeratorOptions(ActiveParticipant pickedParticipant) {
        return buildPromoteToOptions(pickedParticipant, optionPromoteToModerator,
                ParticipantOptionItem.ParticipantOptions.PROMOTE_TO_MODERATOR);
    }

    private ArrayList<ListOptionsItem> buildPromoteToLecturerOptions(@NonNull ActiveParticipant pickedParticipant) {
        return buildPromoteToOptions(pickedParticipant, optionPromoteToLecturer,
                ParticipantOptionItem.ParticipantOptions.PROMOTE_TO_LECTURER);
    }

    private ArrayList<ListOptionsItem> buildDemoteFromLecturerOptions(@NonNull ActiveParticipant pickedParticipant) {
        return buildPromoteToOptions(pickedParticipant, optionDemoteFromLecturer,
                ParticipantOptionItem.ParticipantOptions.DEMOTE_FROM_LECTURER);
    }

    /**
     * Shared by the moderator and lecturer confirmation dialogs, whether promoting or demoting:
     * the action item comes first, then Cancel with a null value.
     */
    private ArrayList<ListOptionsItem> buildPromoteToOptions(ActiveParticipant pickedParticipant, String optionLabel, ParticipantOptionItem.ParticipantOptions option) {
        ArrayList<ListOptionsItem> options = new ArrayList<>(2);
        options.add(new ListOptionsItem(optionLabel,
                new ParticipantOptionItem(pickedParticipant, option)));
        options.add(new ListOptionsItem(getString(R.string.cancel), null));
        return options;
    }


    /**
     * Runs on the main thread and branches on the dialog id. Each cast relies on the builder for
     * that id putting that value type in its items, and ids not listed fall through untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent event) {
        int dialogueId = event.getId();
        ListOptionsItem listOptionsItem = event.getListOptionsItem();
        switch (dialogueId){
            case ListDialogIdentifiers.CONFERENCE_PARTICIPANT_DIALOG_ID: // participant options
                // Items in the participant options dialog always carry a ParticipantOptionItem, as
                // built by buildParticipantOptions, so the value is never null here.
                ParticipantOptionItem selectedParticipantOptionItem = (ParticipantOptionItem) listOptionsItem.getValue();
                ActiveParticipant pickedParticipant = selectedParticipantOptionItem.getParticipant();

                if(pickedParticipant != null) {
                    ParticipantOptionItem.ParticipantOptions pickedOption = selectedParticipantOptionItem.getPickedOption();
                    switch (pickedOption) {
                        case OPEN_CONTACT_DETAILS:
                            Contact bestContactMatch = pickedParticipant.getBestContactMatch();
                            if (bestContactMatch != null) {
                                // The contact goes into the quick search cache before the details
                                // screen opens.
                                quickSearchContactsCacheLazy.get().putContact(bestContactMatch);
                                getActivity().startActivity(ContactUtil.createContactDetailsIntent(getActivity(), bestContactMatch));
                            } else {
                                log.warn("onListDialogEvent, action: {}, can't find contact!", ParticipantOptionItem.ParticipantOptions.OPEN_CONTACT_DETAILS);
                            }
                            break;
                        case MUTE_PARTICIPANT:
                        case UNMUTE_PARTICIPANT:
                            // Mute and unmute share one handler, which re-checks the participant's
                            // current state to choose the action.
                            handleMuteUnMuteParticipant(pickedParticipant);
                            break;
                        case MUTE_PARTICIPANT_VIDEO:
                        case UNMUTE_PARTICIPANT_VIDEO:
                            handleBlockVideoToggle(pickedParticipant);
                            break;
                        case PIN_VIDEO:
                            handlePinVideo(pickedParticipant);
                            break;
                        case PROMOTE_TO_MODERATOR:
                            handlePromoteToModerator(pickedParticipant);
                            break;
                        case RAISE_HAND:
                            handleRaiseHand(pickedParticipant);
                            break;
                        case LOWER_HAND_LOCAL_USER:
                            handleLowerHandLocalUser(pickedParticipant);
                            break;
                        case LOWER_HAND_MODERATOR:
                            handleLowerHandModerator(pickedParticipant);
                            break;
                        case PROMOTE_TO_PRESENTER:
                            handlePromoteToPresenter(pickedParticipant);
                            break;
                        case PROMOTE_TO_LECTURER:
                            handlePromoteToLecturer(pickedParticipant);
                            break;
                        case DEMOTE_FROM_LECTURER:
                            handleDemoteFromLecturer(pickedParticipant);
                            break;
                        case DEMOTE_TO_PARTICIPANT:
                            handleDemoteToParticipant(pickedParticipant);
                            break;
                        case CONTROL_ROOM_CAMERA:
                            handleControlRoomCamera(pickedParticipant);
                            break;
                        case DROP_PARTICIPANT:
                            handleDropParticipant(pickedParticipant);
                            break;
                        default:
                            break;
                    }
                } else {
                    ViewUtil.raiseToastBelowActionBar(getActivity(), wrongParticipantPickedMessage, Toast.LENGTH_SHORT);
                }
                break;
            case ListDialogIdentifiers.CONFERENCE_PENDING_PARTICIPANT_OPTIONS_DIALOG_ID: // pending participant options
                // Admit and refuse items both carry a value, so this branch has no null check.
                PendingParticipantOptionItem selectedOptionItem = ((PendingParticipantOptionItem) listOptionsItem.getValue());
                final PendingParticipant pendingParticipant = selectedOptionItem.getParticipant();
                PendingParticipantOptionItem.ParticipantOptions pickedOption = selectedOptionItem.getPickedOption();
                switch (pickedOption) {
                    case ADMIT_TO_CONFERENCE:
                        handleAdmitToConference(pendingParticipant);
                        break;
                    case REFUSE_ADMISSION:
                        handleRefuseAdmission(pendingParticipant);
                        break;
                }
                break;
            case ListDialogIdentifiers.CONFERENCE_CONFIRM_PROMOTE_TO_MODERATOR_DIALOG_ID: // promote to moderator
                // In the confirm dialogs, Cancel has a null value. For it, the null value
                // check skips the action.
                ParticipantOptionItem moderatorOptionItem = (ParticipantOptionItem) listOptionsItem.getValue();
                if (moderatorOptionItem == null) {
                    break;
                }
                ActiveParticipant participantToPromoteToModerator = moderatorOptionItem.getParticipant();
                // Promotion runs only when the item holds a participant and carries the
                // PROMOTE_TO_MODERATOR option.
                if(participantToPromoteToModerator != null &&
                        moderatorOptionItem.getPickedOption() == ParticipantOptionItem.ParticipantOptions.PROMOTE_TO_MODERATOR) {
                    promoteParticipantToModerator(participantToPromoteToModerator,getDisplayNameForParticipant(participantToPromoteToModerator));
                }
                break;
            case ListDialogIdentifiers.CONFERENCE_DROP_PARTICIPANT_OPTIONS_DIALOG_ID: // drop participant
                // Cancel carries a null value, which skips the drop just as in the moderator
                // branch.
                ParticipantOptionItem dropParticipantOption = (ParticipantOptionItem) listOptionsItem.getValue();
                if (dropParticipantOption == null) {
                    break;
                }
                ActiveParticipant participantToDrop = dropParticipantOption.getParticipant();
                if(participantToDrop!= null && dropParticipantOption.getPickedOption() == ParticipantOptionItem.ParticipantOptions.DROP_PARTICIPANT) {
                    dropParticipantFromMeeting(participantToDrop);
                }
                break;
            case ListDialogIdentifiers.CONFERENCE_CONFIRM_LECTURER_CHANGE_DIALOG_ID: // lecturer options
                // The lecturer dialog serves both promote and demote; performLecturerChange reads
                // which from the item.
                performLecturerChange(listOptionsItem);
                break;
            case ListDialogIdentifiers.CONFERENCE_INVITE_PARTICIPANT_OPTIONS_DIALOG_ID: // invite participant options
                // The value is one of the ParticipantInviteOptions placed by
                // buildInviteParticipantOptions.
                ParticipantInviteOptions selectedOption = (ParticipantInviteOptions) listOptionsItem.getValue();
                switch (selectedOption) {
                    case CHOOSE_CONTACT_OR_TERMINAL: {
                        handleChooseAContactOrTerminal();
                        break;
                    }
                    case ENTER_NUMBER_OR_IP_ADDRESS: {
                        handleInviteByPhoneNumberOrIpAddress();
                        break;
                    }
                    case INVITE_BY_EMAIL: {
                        handleInviteByEmail();
                        break;
                    }
                    case INVITE_BY_SMS: {
                        handleInviteBySMS();
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Shows a confirmation naming the participant; the change happens in performPromoteToLecturer
     * after confirmation.
     */
    private void handlePromoteToLecturer(@NonNull ActiveParticipant pickedParticipant) {
        ArrayList<ListOptionsItem> options = buildPromoteToLecturerOptions(pickedParticipant);
        handleLecturerChange(pickedParticipant, promoteToLecturerConfirmation, options);
    }

    /**
     * Shows the demote confirmation; the change happens in performDemoteFromLecturer after
     * confirmation.
     */
    private void handleDemoteFromLecturer(@NonNull ActiveParticipant pickedParticipant) {
        ArrayList<ListOptionsItem> options = buildDemoteFromLecturerOptions(pickedParticipant);
        handleLecturerChange(pickedParticipant, demoteFromLecturerConfirmation, options);
    }

    /**
     * Both lecturer dialogs use one dialog id and tag, and the item's option decides the action.
     * The confirmation text is a format string that takes the display name.
     */
    private void handleLecturerChange(@NonNull ActiveParticipant pickedParticipant, String confirmation, ArrayList<ListOptionsItem> options) {
        final ListDialog lecturerChangeOptionsDialog = ListDialog.newInstance(ListDialogIdentifiers.CONFERENCE_CONFIRM_LECTURER_CHANGE_DIALOG_ID,
                String.format(confirmation, getDisplayNameForParticipant(pickedParticipant)), options, "",
                pickedParticipant.getParticipantId());
        ViewUtil.showDialogFragment(getFragmentManager(), LECTURER_OPTIONS_DIALOG_FRAGMENT_TAG, lecturerChangeOptionsDialog);
    }

    /**
     * Cancel's null value returns at once. Any option other than promote or demote throws
     * AssertionError; the two lecturer builders never produce one.
     */
    private void performLecturerChange(ListOptionsItem listOptionsItem) {
        ParticipantOptionItem selectedOptionItem = ((ParticipantOptionItem) listOptionsItem.getValue());
        if (selectedOptionItem == null) {
            return;
        }
        final ActiveParticipant pendingParticipant = selectedOptionItem.getParticipant();
        ParticipantOptionItem.ParticipantOptions pickedOption = selectedOptionItem.getPickedOption();
        switch (pickedOption) {
            case PROMOTE_TO_LECTURER:
                performPromoteToLecturer(pendingParticipant);
                break;
            case DEMOTE_FROM_LECTURER:
                performDemoteFromLecturer(pendingParticipant);
                break;
            default:
                throw new AssertionError("unsupported lecturer change option: " + pickedOption);
        }

    }

    private void performPromoteToLecturer(ActiveParticipant pendingParticipant) {
        // The capability is checked again at confirmation time, since roles can change while the
        // dialog is open; if it is no longer allowed, nothing happens and no message is shown.
        if (canBePromotedToLecturer(pendingParticipant)) {
            log.debug("Promoting participant to lecturer");
            pendingParticipant.assignAsLecturer(new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Participant promotion to lecturer succeeded");
                    conferenceRosterAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(CallException e) {
                    log.warn("Participant promotion to lecturer failed: {}", e.getError());
                    ViewUtil.showErrorDialog(getActivity(),promoteToLecturerError);
                }
            });
        }
    }

    private void performDemoteFromLecturer(ActiveParticipant activeParticipant) {
        // Same re-check for demotion; a participant who has already lost the lecturer role is left
        // alone without a message.
        if (canBeDemotedFromLecturer(activeParticipant)) {
            log.debug("Demoting participant from lecturer");
            activeParticipant.unassignAsLecturer(new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Participant demotion from lecturer succeeded");
                    conferenceRosterAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(CallException e) {
                    log.warn("Participant demotion form lecturer failed: {}", e.getError());
                    ViewUtil.showErrorDialog(getActivity(),demoteFromLecturerError);
                }
            });
        }

    }

    /**
     * Static because it uses no fragment state. It posts a SelectParticipantEvent with the
     * participant id on the default EventBus, and only when the participant's pin capability
     * allows it.
     */
    private static void handlePinVideo(ActiveParticipant pickedParticipant) {
        if(pickedParticipant.getVideoPinCapability().isAllowed()) {
            SelectParticipantEvent event = new SelectParticipantEvent(pickedParticipant.getParticipantId());
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Dismisses the drop confirmation when its target is no longer among the adapter's items. For
     * example, a target of p1 with items p2 and p3 is dismissed; it returns early when no such
     * dialog is showing.
     */
    private void determineDropParticipantOptionDialogVisualState() {
        if (dropParticipantOptionDialog == null || !dropParticipantOptionDialog.isAdded()) {
            return;
        }
        List<Participant> items = conferenceRosterAdapter.getItems();

        boolean participantExist = false;

        // The target id was set from getParticipantId when the dialog was created, so it is
        // compared as a String.
        String pickedParticipantId = (String) dropParticipantOptionDialog.getTargetId();

        for (Participant participant : items) {
            if (participant.getParticipantId().equals(pickedParticipantId)) {
                participantExist = true;
                break;
            }
        }

        if (!participantExist) {
            dropParticipantOptionDialog.dismiss();
        }
    }

    /**
     * Same check for the admit or refuse dialog, run after pending participants change.
     */
    private void determinePendingParticipantOptionDialogVisualState() {
        if (pendingParticipantOptionDialog == null || !pendingParticipantOptionDialog.isAdded()) {
            return;
        }
        List<Participant> items = conferenceRosterAdapter.getItems();

        boolean participantExist = false;

        String pickedParticipantId = (String) pendingParticipantOptionDialog.getTargetId();

        for (Participant participant : items) {
            if (participant.getParticipantId().equals(pickedParticipantId)) {
                participantExist = true;
                break;
            }
        }

        if(!participantExist) {
            pendingParticipantOptionDialog.dismiss();
        }
    }

    /**
     * Ignores events without a conference or with another purpose. The analytics event is sent
     * before the input is checked, so an empty entry is still counted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNumberEnteredEvent(NumberEnteredEvent numberEnteredEvent) {
        if(conference == null) {
            return;
        }
        if(numberEnteredEvent.getNumberPurpose() != NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_CONFERENCE_FROM_ROSTER_LIST){
            return;
        }
        analyticsCallsTracking.analyticsSendMidCallEvent(gaMidCallAddToCall);
        final String receivedInput = numberEnteredEvent.getEnteredNumber();
        // Null or whitespace-only input stops here without showing an error.
        if(receivedInput == null || TextUtils.isEmpty(receivedInput.trim())){
            log.debug("Input string received is empty");
            return;
        }
        // '*' in the entered input stands for '.' of an IPv4 address
        final String addressFormat = receivedInput.replace('*', '.');
        if(NetworkUtil.isIPv4Address(addressFormat)) {
            conference.addTerminal(addressFormat, new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Invited participant:{} successfully", addressFormat);
                    conferenceRosterAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(CallException e) {
                    log.warn("Invite participant:{} failed with error:{}", addressFormat, e.getError());
                    ViewUtil.showErrorDialog(getActivity(), errorInviteParticipant);
                }
            });
        } else {
            // The original input is sent, not the dotted form, since only IPv4 addresses use the
            // replaced text.
            conference.addParticipant(receivedInput, new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Invited participant:{} successfully", receivedInput);
                    conferenceRosterAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(CallException e) {
                    log.warn("Invite participant:{} failed with error:{}", receivedInput, e.getError());
                    ViewUtil.showErrorDialog(getActivity(), errorInviteParticipant);
                }
            });
        }
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // Dereferences call, so this hook assumes a call exists.
        call.addListener(callListener);
    }

    /**
     * Added participants gain both the adapter's and this fragment's listeners, while deleted or
     * cleared ones lose them. Only after that are the roster refreshed and the options and drop
     * dialogs checked for vanished targets.
     */
    private void handleConferenceParticipantsChanged(DataCollectionChangeType changeType, List<ActiveParticipant> itemsChanged) {
        if (changeType == DataCollectionChangeType.ITEMS_ADDED) {
            addListenersToParticipants(itemsChanged);
        } else if (changeType == DataCollectionChangeType.ITEMS_DELETED || changeType == DataCollectionChangeType.COLLECTION_CLEARED) {
            removeListenersFromParticipants(itemsChanged);
        }
        updateConferenceParticipants();
        determineOptionDialogVisualState();
        determineDropParticipantOptionDialogVisualState();
    }

    /**
     * Null entries are skipped; the adapter listener and this fragment's listener are removed as a
     * pair.
     */
    private void removeListenersFromParticipants(List<ActiveParticipant> participants) {
        for (ActiveParticipant participant : participants) {
            if(participant == null) continue;
            conferenceRosterAdapter.removeParticipantListener(participant);
            participant.removeListener(activeParticipantChangedListener);
        }
    }

    /**
     * Null entries are skipped; the adapter and this fragment each attach their own listener.
     */
    private void addListenersToParticipants(List<ActiveParticipant> participants) {
        for (ActiveParticipant participant : participants) {
            if(participant == null) continue;
            conferenceRosterAdapter.addParticipantListener(participant);
            participant.addListener(activeParticipantChangedListener);
        }
    }

    /**
     * Newly dropped participants are shown for a while through the pending-out list, while other
     * change types only refresh. Both paths then re-check the options and drop dialogs.
     */
    private void handleConferenceDroppedParticipantsChanged(DataCollectionChangeType changeType, List<DroppedParticipant> itemsChanged) {
        if (changeType == DataCollectionChangeType.ITEMS_ADDED) {
            updatePendingOutParticipantList(itemsChanged);
        }
        updateConferenceParticipants();
        determineOptionDialogVisualState();
        determineDropParticipantOptionDialogVisualState();
    }

    /**
     * Refreshes the roster and the pending dialog, then clears notifications when the list is
     * null, emptied by a deletion, or cleared. For example, ITEMS_DELETED with one participant
     * still waiting keeps the notifications.
     */
    private void handleConferencePendingParticipantsChanged(Conference conference, DataCollectionChangeType changeType) {
        if(conference == null) {
            log.debug("Conference object is null");
            return;
        }
        updateConferenceParticipants();
        determinePendingParticipantOptionDialogVisualState();
        List<PendingParticipant> pendingParticipants = conference.getPendingParticipants();
        if(pendingParticipants == null || (changeType == DataCollectionChangeType.ITEMS_DELETED && pendingParticipants.isEmpty()) || changeType == DataCollectionChangeType.COLLECTION_CLEARED) {
            conferenceEventNotificationManager.clearNotifications();
        }
    }


    /**
     * Rejects by toast a participant who is already a moderator or whose capability is denied;
     * otherwise it assigns the role. The success toast and refresh need the adapter, and the error
     * toast needs an attached activity.
     */
    private void promoteParticipantToModerator(final ActiveParticipant pickedParticipant, final String participantDisplayName) {
        if (pickedParticipant.isModerator()) {
            ViewUtil.raiseToastBelowActionBar(getActivity(), alreadyModeratorMessage, Toast.LENGTH_LONG);
        } else {
            if(!pickedParticipant.getAssignAsModeratorCapability().isAllowed()){
                ViewUtil.raiseToastBelowActionBar(getActivity(),  cantBePromotedToModeratorMessage, Toast.LENGTH_LONG);
                return;
            }
            pickedParticipant.assignAsModerator(new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    if (conferenceRosterAdapter != null) {
                        conferenceRosterAdapter.notifyDataSetChanged();
                        ViewUtil.raiseToastBelowActionBar(getActivity(),
                                String.format(participantPromotedToModeratorMessage, participantDisplayName),
                                Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onError(CallException e) {
                    if (getActivity() != null) {
                        ViewUtil.raiseToastBelowActionBar(getActivity(),
                                String.format(errorDuringPromotionMessage,participantDisplayName),
                                Toast.LENGTH_LONG);
                    }
                }
            });
        }
    }

    /**
     * An existing presenter or a denied capability gets a toast; an assignment failure instead
     * offers a retry dialog that re-runs this method.
     */
    private void handlePromoteToPresenter(final ActiveParticipant pickedParticipant) {
        if (pickedParticipant.isPresenter()) {
            ViewUtil.raiseToastBelowActionBar(getActivity(), alreadyPresenterMessage, Toast.LENGTH_LONG);
        } else {
            if(!pickedParticipant.getAssignAsPresenterCapability().isAllowed()){
                ViewUtil.raiseToastBelowActionBar(getActivity(), errorDuringPresenterPromotionMessage, Toast.LENGTH_LONG);
                return;
            }
            pickedParticipant.assignAsPresenter(new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    if (conferenceRosterAdapter != null) {
                        conferenceRosterAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(CallException e) {
                    handlePromoteToPresenterFailure(e, pickedParticipant);
                }
            });
        }
    }

    private void handlePromoteToPresenterFailure(CallException e, final ActiveParticipant pickedParticipant) {
        // Retry calls handlePromoteToPresenter, which repeats the presenter and capability checks
        // before trying again.
        log.warn("Participant promotion to presenter failed: {}", e.getError());
        DialogInterface.OnClickListener retryOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                handlePromoteToPresenter(pickedParticipant);
            }
        };
        showAlertDialog(errorDuringPresenterPromotionMessage, retryOnClickListener);
    }

    /**
     * A denied capability and a failed request both show the same toast with the participant's
     * name; success only redraws the roster.
     */
    private void handleDemoteToParticipant(final ActiveParticipant pickedParticipant) {
        if(!pickedParticipant.getUnassignAsPresenterCapability().isAllowed()){
            showDemotionToParticipantToastError(pickedParticipant);
            return;
        }

        pickedParticipant.unassignAsPresenter(new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                if(conferenceRosterAdapter != null) {
                    conferenceRosterAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(CallException e) {
                if (getActivity() != null) {
                    log.warn("Demotion of Presenter to Participant failed : {}",e.getError());
                    showDemotionToParticipantToastError(pickedParticipant);
                }
            }
        });
    }

    private void showDemotionToParticipantToastError(ActiveParticipant pickedParticipant) {
        // The error text is a format string that takes the participant's display name.
        String participantActionErrorMsg = String.format(errorDuringDemotionToParticipantMessage, getDisplayNameForParticipant(pickedParticipant));
        ViewUtil.raiseToastBelowActionBar(getActivity(), participantActionErrorMsg, Toast.LENGTH_LONG);
    }

    /**
     * The state is re-evaluated when the action runs: mute if allowed, otherwise unmute if
     * allowed, otherwise nothing. Errors show a toast only while attached to an activity.
     */
    private void handleMuteUnMuteParticipant(final ActiveParticipant pickedParticipant) {

        if(CallUtil.canMuteParticipant(call,pickedParticipant)) {
            pickedParticipant.mute(new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    if (conferenceRosterAdapter != null) {
                        conferenceRosterAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(CallException e) {
                    if (getActivity() != null) {
                        ViewUtil.raiseToastBelowActionBar(getActivity(), errorMuteParticipant, Toast.LENGTH_LONG);
                    }
                }
            });
        } else if(CallUtil.canUnmuteParticipant(call,pickedParticipant)){
            pickedParticipant.unmute(new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    if (conferenceRosterAdapter != null) {
                        conferenceRosterAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(CallException e) {
                    if (getActivity() != null) {
                        ViewUtil.raiseToastBelowActionBar(getActivity(), errorUnmuteParticipant, Toast.LENGTH_LONG);
                    }
                }
            });
        }
    }

    /**
     * The same pattern for video: block if allowed, otherwise unblock if allowed; a stale choice
     * whose state has already changed does nothing.
     */
    private void handleBlockVideoToggle(final ActiveParticipant participant) {
        if(CallUtil.canBlockVideoForParticipant(participant)) {
            participant.blockVideo(new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    if (conferenceRosterAdapter != null) {
                        conferenceRosterAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(CallException e) {
                    if (getActivity() != null) {
                        ViewUtil.raiseToastBelowActionBar(getActivity(), errorBlockVideoParticipant, Toast.LENGTH_LONG);
                    }
                }
            });
        } else if(CallUtil.canUnblockVideoForParticipant(participant)){
            participant.unblockVideo(new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    if (conferenceRosterAdapter != null) {
                        conferenceRosterAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(CallException e) {
                    if (getActivity() != null) {
                        ViewUtil.raiseToastBelowActionBar(getActivity(), errorUnblockVideoParticipant, Toast.LENGTH_LONG);
                    }
                }
            });
        }
    }

    /**
     * Returns without a conference. Success redraws the roster; a failure leads to a retry dialog
     * that calls this method again with the same participant.
     */
    private void dropParticipantFromMeeting(final ActiveParticipant pickedParticipant) {
        if (conference == null) {
            return;
        }
        conference.removeParticipant(pickedParticipant, new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                if (conferenceRosterAdapter != null) {
                    conferenceRosterAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(CallException e) {
                handleDropParticipantFailure(e, pickedParticipant);
            }
        });
    }

    /**
     * The retry dialog appears only while attached; the warning is logged either way.
     */
    private void handleDropParticipantFailure(CallException e, final ActiveParticipant pickedParticipant) {
        log.warn("Drop participant from meeting failed: {}", e.getError());
        if (getActivity() != null) {
            DialogInterface.OnClickListener retryOnClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    log.info("Moderator retrying to drop the participant after failed attempt {}", getDisplayNameForParticipant(pickedParticipant));
                    dropParticipantFromMeeting(pickedParticipant);
                }
            };
            showAlertDialog(dropParticipantErrorMessage, retryOnClickListener);
        }
    }

    /**
     * The field is filled from the fragment manager only if it is still null, and the current
     * value is returned.
     */
    private ListDialog checkParticipantOptionDialogExists() {
        if(participantOptionDialog == null) {
            participantOptionDialog = (ListDialog) getFragmentManager().findFragmentByTag(PARTICIPANT_OPTIONS_DIALOG_FRAGMENT_TAG);
        }
        return participantOptionDialog;
    }

    /**
     * Dismisses the participant options dialog when its target id matches no item in the adapter;
     * it does nothing when no such dialog is showing.
     */
    private void determineOptionDialogVisualState() {
        if (participantOptionDialog == null || !participantOptionDialog.isAdded()) {
            return;
        }
        List<Participant> items = conferenceRosterAdapter.getItems();

        boolean participantExist = false;

        String pickedParticipantId = (String) participantOptionDialog.getTargetId();

        for (Participant participant : items) {
            if (participant.getParticipantId().equals(pickedParticipantId)) {
                participantExist = true;
                break;
            }
        }

        if (!participantExist) {
            participantOptionDialog.dismiss();
        }
    }

    /**
     * Sort order spinner adapter: its dropdown uses the full display width captured at
     * construction, and item labels come from each sort order's resource label.
     */
    private static final class ParticipantsSpinnerAdapter extends BaseCustomSpinnerAdapter<ParticipantsSortOrder> {

        private final int displayWidth;
        private final Resources resources;

        private ParticipantsSpinnerAdapter(FragmentActivity activity, int resource, List<ParticipantsSortOrder> objects) {
            super(activity, resource, objects);
            this.displayWidth = ViewUtil.getDisplayWidthFromActivity(activity);
            this.resources = activity.getResources();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            final TextView text1 = ((TextView) view.findViewById(android.R.id.text1));
            // Clears the text of the view shown for the selected item, leaving the selected row
            // without a label.
            text1.setText("");
            return view;
        }

        @Override
        protected String labelForItem(ParticipantsSortOrder participantsSortOrder) {
            return participantsSortOrder.getLabel(resources);
        }

        @Override
        protected int getCustomDropdownWidth() {
            return displayWidth;
        }

        @Override
        protected boolean isCustomDropdownWidthEnabled() {
            return true;
        }
    }

    /**
     * Opens the contact picker for the roster invite flow, only while attached, passing this
     * call's id.
     */
    private void handleChooseAContactOrTerminal() {
        if(isAdded()){
            ContactPickerListActivity.startActivity(getActivity(),
                    ContactPickerListFragment.ContactPickerOriginationReason.PICK_CONTACT_FOR_CONFERENCE_FROM_ROSTER_LIST, call.getCallId(), 0, "");
        }
    }

    private void handleInviteByPhoneNumberOrIpAddress() {
        // Opens the dial pad for the roster add-participant flow; onNumberEnteredEvent handles
        // numbers posted with the roster invite purpose.
        DialpadFragment.launchDialpadFragment(getActivity().getSupportFragmentManager(), "", DialpadOriginationContext.ENTER_NUMBER_FOR_ADD_PARTICIPANT_CONFERENCE_FROM_ROSTER_LIST);
    }

    private void handleInviteByEmail() {

    }

    private void handleInviteBySMS() {

    }

    /**
     * Each dropped participant is shown at once, and after DROPPED_PARTICIPANT_DELAY_MILLISEC it
     * is removed and the roster refreshed. For example, two participants dropped together schedule
     * two separate tasks that both fire about 5000 ms later.
     */
    private void updatePendingOutParticipantList(List<DroppedParticipant> droppedParticipants) {
        for(final DroppedParticipant pendingOutParticipant : droppedParticipants){
            conferenceRosterAdapter.addToPendingOutParticipantsList(pendingOutParticipant);
            conferenceRosterAdapter.notifyDataSetChanged();
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    conferenceRosterAdapter.removeFromPendingOutParticipantsList(pendingOutParticipant);
                    updateConferenceParticipants();
                    determineOptionDialogVisualState();
                }
            }, DROPPED_PARTICIPANT_DELAY_MILLISEC);
        }
    }

    /**
     * Handler for
     * {@link ConferenceListener#onConferenceLectureModeStatusChanged(Conference, boolean)}
     *
     * @param lectureModeStatus the flag which indicates if lecture mode is on
     */
    private void handleConferenceLectureModeStatusChanged(boolean lectureModeStatus) {
        // A toast appears only on a real change after the first report. For example, null then
        // true raises none, true then false shows lecture mode off, and false then false raises
        // none.
        if (lastLectureModeState != null && lastLectureModeState != lectureModeStatus) {
            int toastMessageId = lectureModeStatus ? R.string.conference_lecture_mode_is_on :
                    R.string.conference_lecture_mode_is_off;
            ViewUtil.raiseToastBelowActionBar(getActivity(), toastMessageId, Toast.LENGTH_SHORT);
        }
        lastLectureModeState = lectureModeStatus;
    }


    private String getDisplayNameForParticipant(Participant participant) {
        // The name comes from the contact formatter, using the participant's best contact match.
        return contactFormatter.getDisplayNameForParticipant(participant, participant.getBestContactMatch());
    }

    /**
     * The given text becomes the dialog title; Cancel dismisses, and Retry runs the listener.
     * Nothing is shown when the fragment has no activity.
     */
    private void showAlertDialog(final String dialogPositiveButtonText, final DialogInterface.OnClickListener dialogOnClickListener) {
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(dialogPositiveButtonText)
                    .setNegativeButton(R.string.cancel, new ViewUtil.DismissOnClickListener())
                    .setPositiveButton(R.string.retry, dialogOnClickListener)
                    .create()
                    .show();
        }
    }

    @Override
    public boolean shouldFinishConferenceViewOnBackPressed() {
        // Pressing back on the roster finishes the conference view.
        return true;
    }

    /**
     * Values carried by the invite dialog's items; onListDialogEvent switches on them.
     */
    private enum ParticipantInviteOptions {
        CHOOSE_CONTACT_OR_TERMINAL,
        ENTER_NUMBER_OR_IP_ADDRESS,
        INVITE_BY_EMAIL,
        INVITE_BY_SMS;
    }
}
