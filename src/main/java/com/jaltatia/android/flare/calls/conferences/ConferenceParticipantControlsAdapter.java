package com.jaltatia.android.flare.calls.conferences;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallListener;
import com.jaltatia.android.flare.commonViews.GenericDialogEvent;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.login.SpinnerDialogFragment;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.GenericDialogIdentifiers;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.ActiveParticipantListener;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The {@link android.widget.ArrayAdapter} holds {@link ConferenceControlItem} views to be rendered
 * by the parent {@link com.jaltatia.android.flare.calls.conferences.ConferenceParticipantControlsFragment}
 * The Participant control items will change according to different {@link Conference} or {@link Call} state
 * s.
 */
public class ConferenceParticipantControlsAdapter extends ArrayAdapter<ConferenceControlItem> {

    /**
     * The resource of a layout that will be used to represent a conference control item
     */
    private static final int CONF_CTRL_ROW_LAYOUT = R.layout.conference_control_item;
    private final Logger log = LoggerFactory.getLogger(ConferenceParticipantControlsAdapter.class);
    private final FragmentActivity activity;
    /**
     * Backed by a copy-on-write list so listener callbacks can iterate it in
     * updateConferenceControls while getView reads it, without a ConcurrentModificationException.
     */
    private final List<ConferenceControlItem> controlItems = new CopyOnWriteArrayList<>();
    private VoipSessionProvider voipSessionProvider;
    /**
     * Lazily filled by getLocalUser; stays null if the call has no local participant yet, in which
     * case no participant listener is registered.
     */
    private ActiveParticipant localUser;
    private final ConferenceControlsFragment parentFragment;
    /**
     * The maps holds mapping between the ConferenceControls values to the icon resource id. The
     * icon (drawable) resource will be loaded during view inflation
     */
    private static final Map<ConferenceControls, Integer> CONFERENCE_CONTROLS_MAP = new EnumMap<ConferenceControls, Integer>(ConferenceControls.class);

    static {
        CONFERENCE_CONTROLS_MAP.put(ConferenceControls.START_PRESENTING,
                R.drawable.ic_conference_modcontrol_worksessionmode);

        CONFERENCE_CONTROLS_MAP.put(ConferenceControls.BECOME_MODERATOR,
                R.drawable.ic_conference_roster_moderator);
        CONFERENCE_CONTROLS_MAP.put(ConferenceControls.LEAVE_MEETING,
                R.drawable.ic_conference_modcontrol_endmeeting);

    }

    /**
     * The call that this adapter and all the listeners registered to it refer to
     */
    private final Call call;


    // Cached copy of the call's conference object, taken when the adapter is created
    private final Conference conference;

    /**
     * Listens to the call itself; on service loss or recovery the control items are re-evaluated
     * against call.isServiceAvailable().
     */
    private BaseCallListener callListener = new BaseCallListener() {

        @Override
        public void onCallServiceAvailable(Call call) {
            // called when disconnected call is reconnected , params have changed as well
            updateConferenceControls();
        }

        @Override
        public void onCallServiceUnavailable(Call call) {
            // called when disconnected from session.
            updateConferenceControls();
        }

        @Override
        public void onCallEnded(Call call, CallEndReason callEndReason) {
            // The call is over, so the conference and call listeners are dropped here; the
            // participant listener and EventBus registration remain until onDestroy.
            removeCallListener();
        }
    };

    private final BaseConferenceListener baseConferenceListener = new BaseConferenceListener() {
        @Override
        public void onConferenceCapabilitiesChanged(Conference conference) {
            // A capability change either builds the initial three items or, once they exist,
            // refreshes their state in place.
            populateControlsList();
        }
    };

    private final ActiveParticipantListener baseActiveParticipantListener = new BaseActiveParticipantListener() {

        @Override
        public void onParticipantSetAsModerator(final Participant participant) {
            // Only the local user's promotion swaps this screen for the moderator controls;
            // promotions of other participants are ignored.
            if (participant.isLocalUser()) {
                log.debug("{} : promoted as moderator", participant.getDisplayName());

                // The "verifying PIN" spinner from becomeModerator is closed as soon as promotion
                // is confirmed, even if moderation is not allowed.
                ViewUtil.dismissOpenDialogByTag(activity.getSupportFragmentManager(), SpinnerDialogFragment.TAG );
                //Switch list as soon as we get moderator notification.
                if (conference.getModerateConferenceCapability().isAllowed()) {
                    handleParticipantBecomeModerator(conference);
                    // show a toast
                    ViewUtil.raiseToastBelowActionBar(activity, R.string.participant_promoted_to_moderator, Toast.LENGTH_LONG);
                }
            }
        }

    };

    private final ConferenceControlListener conferenceControlListener = new ConferenceControlListener() {
        @Override
        public void onError(ConferenceErrorType errorType) {
            if (errorType != null) {
                // A failed moderator request gets a retry dialog instead of the generic error
                // dialog, so the PIN flow can be restarted.
                if(errorType == ConferenceErrorType.BECOME_MODERATOR_FAILED ){
                    handleBecomeModeratorFailure();
                }else{
                    ConferenceErrorDialog dialog = new ConferenceErrorDialog();
                    dialog.setErrorType(errorType);
                    dialog.show(activity.getSupportFragmentManager());
                }
            }
        }

        @Override
        public void onSuccess() {

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Looked up by a literal tag that must match SpinnerDialogFragment.TAG, otherwise the
            // spinner stays on screen after success.
            Fragment fragment = fragmentManager.findFragmentByTag("SpinnerDialogFragment");
            if (fragment != null) {
                log.info("SpinnerDialogFragment removed ");
                fragmentManager.beginTransaction().remove(fragment).commit();
            }

        }
    };

    /**
     * Helper method to get the local user.
     * @return The local user.
     */
    private ActiveParticipant getLocalUser() {
        // Cached after the first successful lookup; a null result is retried on the next call.
        if(localUser == null){
            localUser = CallUtil.findLocalUser(call);
        }
        return localUser;
    }

    public ConferenceParticipantControlsAdapter(final ConferenceControlsFragment parentFragment,
                                                final FragmentActivity activity, final Call call, VoipSessionProvider voipSessionProvider) {
        super(activity, CONF_CTRL_ROW_LAYOUT);
        this.activity = activity;
        this.parentFragment = parentFragment;
        this.voipSessionProvider = voipSessionProvider;
        this.call = call;
        // The call listener is added before the conference is read so service state changes are
        // not missed during setup.
        call.addListener(callListener);
        this.conference = call.getConference();
        if (this.conference != null) {
            this.conference.addListener(baseConferenceListener);
        }
        // Must run before populateControlsList so that a moderator promotion arriving early is
        // still handled.
        registerActiveParticipantListener();
        registerForEventBus();
        populateControlsList();
    }

    private void registerActiveParticipantListener() {
        // Registers only once; a later call with localUser already set does nothing, which keeps
        // the listener from being added twice.
        if(localUser == null){
           ActiveParticipant activeParticipant = getLocalUser();
           if(activeParticipant != null){
               activeParticipant.addListener(baseActiveParticipantListener);
           }
        }
    }

    private void registerForEventBus() {
        // The guard keeps a second register call from throwing when the adapter is set up again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterFromEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getCount() {
        return controlItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable identity, so the position doubles as the id.
        return position;
    }

    @Override
    public ConferenceControlItem getItem(int position) {
        return controlItems.get(position);
    }

    /**
     * Inflates and populates the {@link android.view.View} list item of a {@see ConferenceControlItem}
     *
     * @param position      of the list (should represent a valid control
     *
     * @param convertView   the view to reuse, if null - will be created here
     * @param parent        the container of this {@link ConferenceControlItem}
     * @return View holding the <code>ConferenceControlItem</code> corresponding to the position
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Position indexes controlItems directly; it must be in 0..2 once the list is populated.
        final ConferenceControlItem controlItem = controlItems.get(position);
        View controlItemRow = convertView;

        if (convertView == null) {
            controlItemRow = inflateView(parent);
        }
        //Adapter sets icon in image view and text in text view
        final ImageView controlIcon = (ImageView) controlItemRow
                .findViewById(R.id.conference_ctrl_item_icon);
        controlIcon.setImageResource(controlItem.getIconResourceId());
        final TextView controlItemName = (TextView) controlItemRow
                .findViewById(R.id.conference_ctrl_item_name);
        controlItemName.setText(controlItem.getControlNameResourceId());
        // Row click
        controlItemRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.debug("Participant Control clicked");
                // Row clicks always pass true for isOtherActiveCall.
                onConferenceControlToggled(true, position);
            }
        });

        final ToggleButton controlSwitch = (ToggleButton) controlItemRow
                .findViewById(R.id.conference_ctrl_item_switch);
        // A reused convertView keeps whatever enabled state an earlier row left, so each type sets
        // the state it depends on.
        if (controlItem.getType() == ConferenceControls.START_PRESENTING) {
            //Hide switch as it is never used for START_PRESENTING
            controlSwitch.setVisibility(View.GONE);
            controlItemName.setActivated(controlItem.isSwitchEnabled());
            controlItemName.setEnabled(controlItem.isSwitchEnabled());
            controlItemRow.setEnabled(controlItem.isSwitchEnabled());
            controlItemRow.setClickable(controlItem.isSwitchEnabled());
        } else if (controlItem.getType().equals(ConferenceControls.LEAVE_MEETING)) {
            //hide switch, nobody wants a switch to leave a meeting
            controlSwitch.setVisibility(View.GONE);
        } else if(controlItem.getType().equals(ConferenceControls.BECOME_MODERATOR)) {
            controlSwitch.setVisibility(View.GONE);
            // Dereferences conference without a null check, so this row assumes the call has a
            // conference.
            ViewUtil.toggleViewEnable(controlItemRow, conference.getRequestToBecomeModeratorCapability().isAllowed());
        }

        return controlItemRow;
    }

    /**
     * Inflates a single list item
     */
    private View inflateView(ViewGroup parent){
        LayoutInflater vi = LayoutInflater.from(getContext());
        return vi.inflate(CONF_CTRL_ROW_LAYOUT, parent, false);
    }

    public Conference getConference() {
        return this.conference;
    }

    /**
     * A method used to initialize the control items list with default values
     */
    private void populateControlsList() {
        // The three items are built once, in a fixed order: START_PRESENTING at 0,
        // BECOME_MODERATOR at 1, LEAVE_MEETING at 2. becomeModerator relies on index 1.
        if(controlItems.isEmpty()){
            ConferenceControlItem startPresentationItem = new ConferenceControlItem(ConferenceControls.START_PRESENTING,
                    CONFERENCE_CONTROLS_MAP.get(ConferenceControls.START_PRESENTING), false, false);
            ConferenceControlItem becomeModeratorItem = new ConferenceControlItem(ConferenceControls.BECOME_MODERATOR,
                    CONFERENCE_CONTROLS_MAP.get(ConferenceControls.BECOME_MODERATOR), false, false);
            ConferenceControlItem leaveMeetingItem = new ConferenceControlItem(ConferenceControls.LEAVE_MEETING,
                    CONFERENCE_CONTROLS_MAP.get(ConferenceControls.LEAVE_MEETING), false, false);
            controlItems.add(startPresentationItem);
            controlItems.add(becomeModeratorItem);
            controlItems.add(leaveMeetingItem);
            notifyDataSetChanged();
        }else{
            // Items already exist, so only their state is refreshed rather than adding duplicates.
            updateConferenceControls();
        }
    }

    /**
     * Refresh the list of {@see ConferenceControlItem} and repopulate according to the current Call
     * Capabilities changes or the current user rights
     */
    private void updateConferenceControls(){
        // Nothing to refresh before the items are first built.
        if(!controlItems.isEmpty()){
            for(ConferenceControlItem item : controlItems){
                item.getType().updateConferenceControlItem(conference, item, call.isServiceAvailable());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Handles a click on a control item. Leave meeting ends the call, become moderator starts the
     * moderator request flow; then calls the {@see ConferenceControls} type method
     * @param isOtherActiveCall
     * @param position                  of the list (should represent a valid control
     */
    private void onConferenceControlToggled(final boolean isOtherActiveCall, final int position) {
        final ConferenceControlItem controlItem = controlItems.get(position);
        if (controlItem.getType() == ConferenceControls.LEAVE_MEETING) {
            // Leaving still falls through to the type's own toggle handler below, after the call
            // has been ended.
            call.end();
        } else if (controlItem.getType() == ConferenceControls.BECOME_MODERATOR){
           //start pin request flow regardless if moderator pin dialog is displayed or not
            handleBecomeModeratorAction();
        }
        controlItem.getType().onConferenceControlItemToggled(conference, controlItem, isOtherActiveCall, conferenceControlListener, baseConferenceListener);
    }

    /**
     * Removes the Call and the Conference listener {@link #baseConferenceListener} and {@link #callListener}
     */
    private void removeCallListener() {
        if (conference != null) {
            conference.removeListener(baseConferenceListener);
        }
        if (call != null) {
            call.removeListener(callListener);
        }
    }

    /**
     * Removes all listeners and unregisters from the event bus.
     */
    public void onDestroy() {
        removeCallListener();
        unregisterFromEventBus();
        if(localUser != null){
            localUser.removeListener(baseActiveParticipantListener);
        }
    }

    // Conference Control Pin methods
    private void handleBecomeModeratorAction() {

        // Without a PIN requirement the request is sent straight away with an empty PIN.
        if( conference.isPinRequiredToBecomeModerator() ) {
            ModeratorPinDialog dialog = ModeratorPinDialog.newInstance(call.getCallId());

            ViewUtil.showDialogFragment(activity.getSupportFragmentManager(),
                    "CONFERENCE_MODERATOR_PIN_DIALOG_TAG", dialog);
        }else{
            becomeModerator(conference, "");
        }
    }

    private void handleBecomeModeratorFailure() {
        ViewUtil.dismissOpenDialogByTag(activity.getSupportFragmentManager(),
                SpinnerDialogFragment.TAG);
        // Dialog id 8 ties this retry dialog to the check in onGenericDialogEvent; both values
        // must change together.
        ViewUtil.showGenericDialogFragment(GenericDialogIdentifiers.CONFERENCE_BECOME_MODERATOR_ERROR_ID, activity,
                R.string.conference_passcode_failure_message, R.string.retry,
                R.string.cancel, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGenericDialogEvent(GenericDialogEvent event) {
        // Only the Retry button of the moderator failure dialog (id 8) restarts the
        // become-moderator flow.
        if (event.isPositiveClick() && event.getId() == GenericDialogIdentifiers.CONFERENCE_BECOME_MODERATOR_ERROR_ID) {
            handleBecomeModeratorAction();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBecomeModeratorEvent(final BecomeModeratorEvent event) {
        if(event.isPositiveClick()) {
            // The call is looked up by the event's id, so a PIN entered for another call acts on
            // that call rather than on this adapter's call.
            final Call call = voipSessionProvider.getCallByID(event.getCallId());
            if(call != null) {
                final Conference conference = call.getConference();
                // getConference() is used without a null check, so the looked-up call is assumed
                // to have a conference.
                if (conference.getRequestToBecomeModeratorCapability().isAllowed()) {
                    becomeModerator(conference, event.getPin());
                }
            }
        }
    }

    private void becomeModerator(Conference conference, String pin){
        // Show spinner during the request
        SpinnerDialogFragment dialog = SpinnerDialogFragment.newInstance(R.string.verifying_pin);
        ViewUtil.showDialogFragment(activity.getSupportFragmentManager(),
                SpinnerDialogFragment.TAG, dialog);
        //The exact position of this control in controlItems
        ConferenceControlItem controlItem = controlItems.get(1);
        ConferenceControls.BECOME_MODERATOR.onConferenceControlItemToggled(
                conference,
                controlItem,
                true,
                conferenceControlListener,
                baseConferenceListener,
                pin,
                "");
    }

    /**
     * The cast assumes the parent is always a ConferenceParticipantControlsFragment; any other
     * ConferenceControlsFragment would throw ClassCastException.
     */
    private void handleParticipantBecomeModerator(final Conference conference) {
        ((ConferenceParticipantControlsFragment) parentFragment).showModeratorControlsFragment(conference);
    }

}
