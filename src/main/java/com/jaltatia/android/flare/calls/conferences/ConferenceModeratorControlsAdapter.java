/*
 * Backs the moderator controls list of a conference call: it builds one ConferenceControlItem per
 * control from the conference's capabilities and current states, and renders each row as a toggle,
 * a clickable action or a read-only ON/OFF label. User actions are handed to the matching
 * ConferenceControls constant together with conferenceControlListener and
 * extendedConferenceListener. Call, conference and EventBus subscriptions made in the constructor
 * feed back into updateControlsList, updateConferenceControls and the retry logic. Recording pause
 * and resume go straight to Conference, and their completion handlers post UI updates through
 * myHandler. The owner must call onDestroy to detach the listeners and unregister from EventBus.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallListener;
import com.jaltatia.android.flare.commonViews.GenericDialogEvent;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.GenericDialogIdentifiers;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceRecordingStatus;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @see {@link com.jaltatia.android.flare.calls.conferences.ConferenceControls}
 */
public class ConferenceModeratorControlsAdapter extends ArrayAdapter<ConferenceControlItem> {

    /**
     * Row layout used both for the ArrayAdapter super constructor and for inflateView.
     */
    private static final int CONF_CTRL_ROW_LAYOUT = R.layout.conference_control_item;
    /**
     * Drawable per control, filled once by the static block and passed as the second constructor
     * argument of every item built in updateControlsList.
     */
    private static final Map<ConferenceControls, Integer> CONFERENCE_CONTROLS_MAP = new EnumMap<>(ConferenceControls.class);
    private static final String CONFERENCE_ROOM_LIST_DIALOG_FRAGMENT_TAG = "CONFERENCE_ROOM_LIST_DIALOG_FRAGMENT_TAG";
    private final Logger log = LoggerFactory.getLogger(ConferenceModeratorControlsAdapter.class);
    private final FragmentActivity activity;
    /**
     * Insertion order is the row order on screen. The list is only filled in the first
     * updateControlsList call and is never cleared, so after that rows change state in place but
     * are not added or removed.
     */
    private final List<ConferenceControlItem> controlItems = new CopyOnWriteArrayList<ConferenceControlItem>();
    private final ConferenceControlsFragment parentFragment;
    private final VoipSessionProvider voipSessionProvider;
    private final CallFeatureService callFeatureService;
    private final SharedPreferences preferences;
    private final Call call;
    private final Conference conference;
    /**
     * Holds the pause/resume button of the last bound recording row so asynchronous callbacks can
     * enable or disable it. It stays null until a switched-on recording row is bound, and
     * updateRecordingButtonStatus checks for that.
     */
    private Button recordingActionButton;
    /**
     * Created without a Looper argument, so it posts to the thread that constructs the adapter.
     */
    private final Handler myHandler;
    /**
     * Null until setListView is called; updateConferenceControls only re-measures the list height
     * when it is set.
     */
    private ListView moderatorControlsListView;

    /**
     * Service availability changes re-evaluate every item's enabled state. When the call ends, the
     * call and conference listeners are detached, but the EventBus registration stays until
     * onDestroy.
     */
    private final CallListener callListener = new BaseCallListener() {
        @Override
        public void onCallServiceAvailable(Call call) {
            updateConferenceControls();
        }

        @Override
        public void onCallServiceUnavailable(Call call) {
            updateConferenceControls();
        }

        @Override
        public void onCallEnded(Call call, CallEndReason reason) {
            removeCallListener();
        }

    };

    /**
     * Call and conference listeners are attached before the list is built, and EventBus
     * registration comes last. If the call has no conference, no conference listener is added.
     */
    public ConferenceModeratorControlsAdapter(ConferenceControlsFragment activityFragment, FragmentActivity activity, Call call, VoipSessionProvider voipSessionProvider, CallFeatureService callFeatureService, SharedPreferences preferences) {
        super(activity, CONF_CTRL_ROW_LAYOUT);
        this.activity = activity;
        this.parentFragment = activityFragment;
        this.voipSessionProvider = voipSessionProvider;
        this.call = call;
        this.callFeatureService = callFeatureService;
        this.preferences = preferences;

        call.addListener(callListener);

        conference = call.getConference();
        if(conference != null) {
            conference.addListener(extendedConferenceListener);
        }
        myHandler = new Handler();
        updateControlsList();
        registerForEventBus();
    }

    /**
     * Items come from controlItems rather than from ArrayAdapter's own list, which stays empty
     * because the super constructor is given no objects.
     */
    @Override
    public ConferenceControlItem getItem(int position) {
        return controlItems.get(position);
    }

    @Override
    public int getCount() {
        return controlItems.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ConferenceControlItem controlItem = controlItems.get(position);
        // Reuses the recycled row when the ListView supplies one; otherwise inflates a new one.
        View rowView = view == null ? inflateView(parent) : view;
        Resources res = rowView.getResources();
        TextView title = (TextView) rowView.findViewById(R.id.conference_ctrl_item_name);
        title.setText(controlItem.getControlNameResourceId());
        title.setContentDescription(title.getText());

        ImageView icon = (ImageView) rowView.findViewById(R.id.conference_ctrl_item_icon);
        icon.setImageResource(controlItem.getIconResourceId());
        // Accessibility label for the icon: the control title followed by " ICON".
        icon.setContentDescription(title.getText() + " ICON");

        View recordingDetails = rowView.findViewById(R.id.recording_details);
        ToggleButton toggleButton = (ToggleButton) rowView.findViewById(R.id.conference_ctrl_item_switch);

        // The status fragment only reports state: the toggle is hidden, and a text label shows ON
        // or OFF from isSwitched while the title is always enabled.
        if(parentFragment.getFragmentType() == ConferenceFragmentType.CONFERENCE_STATUS_FRAGMENT){
            title.setEnabled(true);
            title.setActivated(true);
            toggleButton.setVisibility(View.GONE);

            TextView conferenceControlStatus = (TextView) rowView.findViewById(R.id.conference_ctrl_item_status);
            conferenceControlStatus.setVisibility(View.VISIBLE);

            if(controlItem.isSwitched()){
                conferenceControlStatus.setText(R.string.on);
                // contacts_2_parms_desc is formatted with the title and the localized on/off word,
                // so a screen reader hears both.
                toggleButton.setContentDescription(res.getString(R.string.contacts_2_parms_desc,title.getText(),res.getString(R.string.on)));
            }
            else{
                conferenceControlStatus.setText(R.string.off);
                toggleButton.setContentDescription(res.getString(R.string.contacts_2_parms_desc,title.getText(),res.getString(R.string.off)));
            }
        }
        else{
            // Outside the status fragment the title's enabled and activated looks follow whether
            // the item may be switched.
            title.setEnabled(controlItem.isSwitchEnabled());
            title.setActivated(controlItem.isSwitchEnabled());
            // END_MEETING, CONTROL_ROOM_CAMERA and EXTEND_MEETING act on a row click instead of a
            // toggle, and the row itself is disabled when the item is not switchable.
            if(controlItem.getType() == ConferenceControls.END_MEETING)
            {
                toggleButton.setVisibility(View.GONE);
                rowView.setEnabled(controlItem.isSwitchEnabled());
                rowView.setOnClickListener(v -> ((ConferenceModeratorControlsFragment) parentFragment).showTerminateConfCancelOkDialog());
            }
            else if(controlItem.getType() == ConferenceControls.CONTROL_ROOM_CAMERA)
            {
                toggleButton.setVisibility(View.GONE);
                rowView.setEnabled(controlItem.isSwitchEnabled());
                rowView.setOnClickListener(v -> handleControlRoomCamera());
            }
            else if(controlItem.getType() == ConferenceControls.EXTEND_MEETING)
            {
                toggleButton.setVisibility(View.GONE);
                rowView.setEnabled(controlItem.isSwitchEnabled());
                rowView.setOnClickListener(v -> ((ConferenceModeratorControlsFragment) parentFragment).showExtendMeetingDialog());
            }

            // This chain is separate from the one above. MUTE_EVERYONE and UNMUTE_EVERYONE get row
            // clicks, and every other type, the three action rows included, runs through the else
            // branch.
            if(controlItem.getType() == ConferenceControls.MUTE_EVERYONE)
            {
                toggleButton.setVisibility(View.GONE);
                rowView.setEnabled(controlItem.isSwitchEnabled());
                rowView.setOnClickListener(v -> muteEveryone());

            }
            else if(controlItem.getType() == ConferenceControls.UNMUTE_EVERYONE)
            {
                toggleButton.setVisibility(View.GONE);
                rowView.setEnabled(controlItem.isSwitchEnabled());
                rowView.setOnClickListener(v -> unmuteEveryone());
            }
            else
            {
                // A switched-on recording row also shows the recording details: a status label, a
                // pause/resume button and a swapped icon. All of these are read from the
                // conference's paused state at bind time.
                if (controlItem.getType() == ConferenceControls.RECORDING && controlItem.isSwitched()) {
                    recordingDetails.setVisibility(View.VISIBLE);
                    TextView recordingTimer = (TextView) rowView.findViewById(R.id.recording_timer);
                    recordingTimer.setTextColor(getRecordingLabelTextColor());
                    recordingTimer.setText(getTimerLabelText());

                    icon.setImageResource(getDrawableForRecordingIndicator());

                    recordingActionButton = (Button) rowView.findViewById(R.id.recording_mid_action_button);

                    recordingActionButton.setText(getRecordingButtonActionText());
                    // The button is enabled only when the pause or resume capability is allowed
                    // and the call service is up. For example, paused recording plus service down
                    // gives a disabled "Resume".
                    boolean recordingPauseResumeEnabled = isRecordingPauseOrResumeAllowed() && call.isServiceAvailable();
                    updateRecordingButtonStatus(recordingPauseResumeEnabled);

                    // The click disables the button before sending the request;
                    // handleRecordingSuccess or a dismissed error dialog enables it again.
                    recordingActionButton.setOnClickListener(view1 -> handleRecordingButtonClicked());
                } else {
                    recordingDetails.setVisibility(View.GONE);
                }


                // Toggle enabled state and checked state come from the item. A later
                // notifyDataSetChanged rebinds them, which is how a rejected change reverts
                // visually.
                toggleButton.setEnabled(controlItem.isSwitchEnabled());
                toggleButton.setChecked(controlItem.isSwitched());
                if(controlItem.isSwitched()){
                    toggleButton.setContentDescription(res.getString(R.string.contacts_2_parms_desc,title.getText(),res.getString(R.string.on)));
                }
                else{
                    toggleButton.setContentDescription(res.getString(R.string.contacts_2_parms_desc,title.getText(),res.getString(R.string.off)));
                }
                // The listener captures the position of this bind and reads the toggle's new
                // checked state at click time.
                toggleButton.setOnClickListener(view12 -> onConferenceControlToggled(position, toggleButton.isChecked()));
            }
        }
        rowView.setContentDescription(title.getText());
        return rowView;
    }

    /**
     * Maps an enabled toggle to R.string.enable and a disabled one to R.string.disable.
     */
    private int getSwitchStateString(ToggleButton toggleButton) {
        return toggleButton.isEnabled() ? R.string.enable : R.string.disable;
    }

    /**
     * Sets the ListView for this adapter.
     *
     * @param moderatorControlsListView ListView that will contain the moderator controls.
     */
    public void setListView(ListView moderatorControlsListView) {
        this.moderatorControlsListView = moderatorControlsListView;
    }

    /**
     * True when either capability is allowed. The button uses this to decide whether to show as
     * enabled, and handleRecordingButtonClicked then picks the direction.
     */
    private boolean isRecordingPauseOrResumeAllowed() {
        return conference.getPauseRecordingCapability().isAllowed() || conference.getResumeRecordingCapability().isAllowed();
    }

    /**
     * @return "Resume" in case that conference recording is paused, "Pause" otherwise.
     */
    private int getRecordingButtonActionText() {
        return conference.isRecordingPaused() ? R.string.resume : R.string.pause;
    }

    /**
     * @return Text to be shown for displaying the overall recording status.
     */
    private int getTimerLabelText() {
        return conference.isRecordingPaused() ? R.string.recording_is_paused : R.string.recording_is_on;
    }

    /**
     * @return Text color to be used for displaying the overall recording status.
     */
    private int getRecordingLabelTextColor() {
        return ContextCompat.getColor(activity, conference.isRecordingPaused() ? R.color.light_blue : R.color.mid_orange);
    }

    /**
     * @return Resource id of the icon to be used for displaying the recording status.
     */
    private int getDrawableForRecordingIndicator() {
        return conference.isRecordingPaused() ? R.drawable.ic_conference_modcontrol_recording_paused : R.drawable.ic_conference_modcontrol_recording;
    }


    /**
     * Handles the click on the recording action button. This could be "Pause" or "Resume"
     */
    private void handleRecordingButtonClicked() {
        if(conference.getPauseRecordingCapability().isAllowed()){
            updateRecordingButtonStatus(false);
            pauseRecording();
        } else if(conference.getResumeRecordingCapability().isAllowed()){
            updateRecordingButtonStatus(false);
            resumeRecording();
        }
    }


    /**
     * Calls {@link com.jaltatia.clientservices.call.conference.Conference#pauseRecording(CallCompletionHandler)} on the current conference.
     * In case of failure, it displays a warning with the error and a generic dialog fragment to {@link com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsAdapter#onGenericDialogEvent(GenericDialogEvent)}
     */
    private void pauseRecording() {
        // On error the button stays disabled until the user answers the dialog: Retry re-sends
        // through onGenericDialogEvent, and the other button re-enables it.
        conference.pauseRecording(new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Recording successfully paused");
                handleRecordingSuccess();
            }

            @Override
            public void onError(CallException e) {
                log.warn("Recording pausing failed : {}", e.getError());
                ViewUtil.showGenericDialogFragment(GenericDialogIdentifiers.CONFERENCE_RECORDING_PAUSE_ERROR_ID, activity, R.string.recording_pause_failure_message, R.string.retry, R.string.dismiss_dialog, true);
            }
        });
    }

    /**
     * Calls {@link com.jaltatia.clientservices.call.conference.Conference#resumeRecording(CallCompletionHandler)} on the current conference.
     * In case of failure, it displays a warning with the error and a generic dialog fragment to {@link com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsAdapter#onGenericDialogEvent(GenericDialogEvent)}
     */
    private void resumeRecording() {
        conference.resumeRecording(new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Recording successfully resumed");
                handleRecordingSuccess();
            }

            @Override
            public void onError(CallException e) {
                log.warn("Recording resuming failed : {}", e.getError());

                ViewUtil.showGenericDialogFragment(GenericDialogIdentifiers.CONFERENCE_RECORDING_RESUME_ERROR_ID, activity, R.string.recording_resume_failure_message, R.string.retry, R.string.dismiss_dialog, true);
            }
        });
    }

    /**
     * Handles the button's status. Runs {@link ViewUtil#toggleViewEnable(View, boolean)} on the adapter's {@link Handler}.
     *
     * @param status whether the recording action button should be enabled
     */
    private void updateRecordingButtonStatus(boolean status) {
        // The enable change is posted to myHandler rather than applied directly, so it is safe to
        // call from completion handlers. The lambda reads the field when it runs, so it acts on
        // whichever button was bound last.
        if (recordingActionButton != null) {
            myHandler.post(() -> ViewUtil.toggleViewEnable(recordingActionButton, status));
        }
    }

    /**
     * Handles a successful action resulting in the conference recording.
     * Runs {@link #updateRecordingButtonStatus(boolean)} to clear any disabled state for recording button and {@link #notifyDataSetChanged()}
     * to update with the latest status.
     * This operates on the adapter's {@link Handler}.
     */
    private void handleRecordingSuccess() {
        // Both steps run on the handler thread. notifyDataSetChanged rebinds the recording row, so
        // its label, colour, icon and button text switch between paused and running.
        myHandler.post(() -> {
            updateRecordingButtonStatus(true);
            notifyDataSetChanged();
        });
    }

    private View inflateView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is false because the ListView attaches the row itself.
        return inflater.inflate(CONF_CTRL_ROW_LAYOUT, parent, false);
    }

    /**
     * Ends the meeting through the END_MEETING control with the value true. The item passed is
     * null when the list has no END_MEETING row, which is only added when the moderate capability
     * is allowed.
     */
    public void terminateConference(){
        ConferenceControls.END_MEETING.onConferenceControlItemToggled(conference, getConferenceControlItemForControl(ConferenceControls.END_MEETING), true, conferenceControlListener, extendedConferenceListener);
    }

    /**
     * Offers the remote participants whose camera may be remote-controlled. The local user is
     * excluded, and each option carries its ActiveParticipant as the value. With no candidates a
     * short toast is shown; otherwise the choice returns through onListDialogEvent.
     */
    public void handleControlRoomCamera(){
        ArrayList<ListOptionsItem> listOptionsItems = new ArrayList<>();
        if (call != null && call.getConference() != null){
            for (ActiveParticipant participant : call.getConference().getParticipants())
            {
                if (!participant.isLocalUser() && participant.getCameraRemoteControlCapability().isAllowed())
                {
                    listOptionsItems.add(new ListOptionsItem(participant.getDisplayName(), participant));
                }
            }
        }
        if (listOptionsItems.isEmpty()) {
            String message = getContext().getResources().getString(R.string.conference_error_no_camera_room_in_conference);
            ViewUtil.raiseToastBelowActionBar(activity, message, Toast.LENGTH_SHORT);
            log.debug(message);
        } else {
            ListDialog dialog = ListDialog.newInstance(ListDialogIdentifiers.CONFERENCE_ROOM_LIST_DIALOG_ID, getContext().getResources().getString(R.string.conference_room_list_dialog_title), listOptionsItems, "");
            ViewUtil.showDialogFragment(activity.getSupportFragmentManager(), CONFERENCE_ROOM_LIST_DIALOG_FRAGMENT_TAG, dialog);
        }
    }

    /**
     * Both mute actions always send true and pass the matching row item, or null when the moderate
     * capability kept those rows out.
     */
    public void muteEveryone(){
        ConferenceControls.MUTE_EVERYONE.onConferenceControlItemToggled(conference, getConferenceControlItemForControl(ConferenceControls.MUTE_EVERYONE), true, conferenceControlListener, extendedConferenceListener);
    }

    public void unmuteEveryone(){
        ConferenceControls.UNMUTE_EVERYONE.onConferenceControlItemToggled(conference, getConferenceControlItemForControl(ConferenceControls.UNMUTE_EVERYONE), true, conferenceControlListener, extendedConferenceListener);
    }

    /**
     * Every ListDialogEvent posted on EventBus reaches this method, so the id filter keeps
     * selections from other list dialogs out. The item's value is the ActiveParticipant stored by
     * handleControlRoomCamera.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent event) {
        if (event.getId()  == ListDialogIdentifiers.CONFERENCE_ROOM_LIST_DIALOG_ID) {
            ActiveParticipant selectedParticipant = (ActiveParticipant) event.getListOptionsItem().getValue();
            if (selectedParticipant != null) {
                ((ConferenceModeratorControlsFragment) parentFragment).showConferenceFarEndCameraControlFragment(selectedParticipant);
            }
        }
    }

    /**
     * First call builds the rows; later calls only refresh them. Each item gets a switchable flag
     * from a capability and service availability, and a switched flag from current state. Example:
     * a moderator in a non-Scopia conference, outside the status fragment, with the recording item
     * present, gets 10 rows from RECORDING to END_MEETING. The same case in the status fragment
     * without the moderate capability, in a Scopia conference, gets 5: RECORDING, LECTURE_MODE,
     * EXTEND_MEETING, WORK_MODE and LOCK_MEETING.
     */
    private void updateControlsList() {
        if(controlItems.isEmpty()){
            boolean isServiceAvailable = call.isServiceAvailable();
            // The recording row is added only when isCallRecordingAllowed is false, and when added
            // it is at index 0. Its switched state is true when pause or resume is allowed or
            // recording is active, so a paused recording still shows as on.
            if (!isCallRecordingAllowed()){
                ConferenceControlItem recordingControlItem = new ConferenceControlItem(ConferenceControls.RECORDING, CONFERENCE_CONTROLS_MAP.get(ConferenceControls.RECORDING), canToggleRecording(conference) && isServiceAvailable, isRecordingPauseOrResumeAllowed() || conference.isRecordingActive());
                controlItems.add(recordingControlItem);
            }

            ConferenceControlItem lectureModeItem = new ConferenceControlItem(ConferenceControls.LECTURE_MODE, CONFERENCE_CONTROLS_MAP.get(ConferenceControls.LECTURE_MODE), conference.getUpdateLectureModeStatusCapability().isAllowed() && isServiceAvailable, conference.isLectureModeActive());
            controlItems.add(lectureModeItem);

            if (conference.getModerateConferenceCapability().isAllowed()) {
                ConferenceControlItem entryTonesItem = new ConferenceControlItem(ConferenceControls.ENTRY_TONES, CONFERENCE_CONTROLS_MAP.get(ConferenceControls.ENTRY_TONES), conference.getUpdateEntryExitToneStatusCapability().isAllowed() && isServiceAvailable, conference.isEntryExitToneActive());
                controlItems.add(entryTonesItem);
            }
            // A Scopia conference offers Extend Meeting, which is never switched on, in place of
            // the Continuation toggle.
            if (CallUtil.isScopiaConference(conference)) {
                ConferenceControlItem extendMeetingItem = new ConferenceControlItem(ConferenceControls.EXTEND_MEETING, CONFERENCE_CONTROLS_MAP.get(ConferenceControls.EXTEND_MEETING), (isServiceAvailable && CallUtil.canMeetingBeExtended(conference)), false);
                controlItems.add(extendMeetingItem);
            } else {
                ConferenceControlItem continuationItem = new ConferenceControlItem(ConferenceControls.CONTINUATION, CONFERENCE_CONTROLS_MAP.get(ConferenceControls.CONTINUATION), conference.getUpdateContinuationStatusCapability().isAllowed() && isServiceAvailable, conference.isContinuationActive());
                controlItems.add(continuationItem);
            }

            // Work mode is always shown, never switchable and never on.
            ConferenceControlItem workModeItem = new ConferenceControlItem(ConferenceControls.WORK_MODE, CONFERENCE_CONTROLS_MAP.get(ConferenceControls.WORK_MODE), false, false);
            controlItems.add(workModeItem);

            ConferenceControlItem lockMeetingItem = new ConferenceControlItem(ConferenceControls.LOCK_MEETING, CONFERENCE_CONTROLS_MAP.get(ConferenceControls.LOCK_MEETING), conference.getUpdateLockStatusCapability().isAllowed() && isServiceAvailable, conference.isLocked());
            controlItems.add(lockMeetingItem);

            // The camera row is left out of the status view, and its availability depends only on
            // the call service.
            if(parentFragment.getFragmentType() != ConferenceFragmentType.CONFERENCE_STATUS_FRAGMENT){
                ConferenceControlItem controlRoomCamera = new ConferenceControlItem(ConferenceControls.CONTROL_ROOM_CAMERA, CONFERENCE_CONTROLS_MAP.get(ConferenceControls.CONTROL_ROOM_CAMERA), isServiceAvailable, false);
                controlItems.add(controlRoomCamera);
            }

            // Mute everyone, unmute everyone and end meeting appear only with the moderate
            // capability and are never shown as switched on.
            if (conference.getModerateConferenceCapability().isAllowed()) {

                ConferenceControlItem muteAll = new ConferenceControlItem(ConferenceControls.MUTE_EVERYONE, CONFERENCE_CONTROLS_MAP.get(ConferenceControls.MUTE_EVERYONE), conference.getMuteAllParticipantsCapability().isAllowed() && isServiceAvailable, false);
                controlItems.add(muteAll);

                ConferenceControlItem unmuteAll = new ConferenceControlItem(ConferenceControls.UNMUTE_EVERYONE, CONFERENCE_CONTROLS_MAP.get(ConferenceControls.UNMUTE_EVERYONE), conference.getUnmuteAllParticipantsCapability().isAllowed() && isServiceAvailable, false);
                controlItems.add(unmuteAll);

                ConferenceControlItem endMeetingItem = new ConferenceControlItem(ConferenceControls.END_MEETING, CONFERENCE_CONTROLS_MAP.get(ConferenceControls.END_MEETING), conference.getEndConferenceCapability().isAllowed() && isServiceAvailable, false);
                controlItems.add(endMeetingItem);
            }
            notifyDataSetChanged();
        }
        else{
            updateConferenceControls();
        }
    }

    /**
     * All three must hold: the feature service is available, ONE_TOUCH_RECORDING is available, and
     * the preference is true. The preference defaults to false, so with it unset this returns
     * false and the recording row is added.
     */
    private boolean isCallRecordingAllowed(){
        return callFeatureService.isServiceAvailable() && callFeatureService.isFeatureAvailable(FeatureType.ONE_TOUCH_RECORDING) && preferences.getBoolean("prefs_ipo_call_recording_enabled", false);
    }

    /**
     * Each item is refreshed in place by its own ConferenceControls constant, using the current
     * service state. The list height is then recalculated because row contents may change. Does
     * nothing before the list is built.
     */
    private void updateConferenceControls() {
        if (!controlItems.isEmpty()) {
            for (ConferenceControlItem controlItem : controlItems) {
                controlItem.getType().updateConferenceControlItem(conference, controlItem, call.isServiceAvailable());
            }
            if (moderatorControlsListView != null) {
                ViewUtil.setListViewHeight(moderatorControlsListView);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The position is the one captured when the row was bound. Recording toggles take their own
     * path because switching on needs the recording details first.
     */
    private void onConferenceControlToggled(int position, boolean switchValue) {

        ConferenceControls conferenceControls = controlItems.get(position).getType();

        if (conferenceControls == ConferenceControls.RECORDING) {
            acceptRecordingDetails(controlItems.get(position),switchValue);
        } else {
            conferenceControls.onConferenceControlItemToggled(conference, controlItems.get(position), switchValue, conferenceControlListener, extendedConferenceListener);
        }
    }

    /**
     * Switching on only opens RecordingDetailsDialog with the conference title and call id; the
     * actual start happens in onConferenceRecordingEvent. Switching off stops recording
     * immediately with empty header and reason.
     */
    private void acceptRecordingDetails(ConferenceControlItem item, boolean switchValue){
        if (switchValue) {
            RecordingDetailsDialog dialog = RecordingDetailsDialog.newInstance(((ConferenceModeratorControlsFragment) parentFragment).getConferenceTitle(), call.getCallId());
            ViewUtil.showDialogFragment(activity.getSupportFragmentManager(), "CONFERENCE_RECORDING_DIALOG_TAG", dialog);
        } else {
            ConferenceControls.RECORDING.onConferenceControlItemToggled(conference, item, false, conferenceControlListener, extendedConferenceListener, "", "");
        }
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, which stays stable because rows are never reordered or
        // removed.
        return position;
    }

    /**
     * Linear search in row order; returns null when no row of that type was built.
     */
    private ConferenceControlItem getConferenceControlItemForControl(ConferenceControls conferenceControlToGet){
        for(ConferenceControlItem conferenceControlItem : controlItems){
            if(conferenceControlItem.getType() == conferenceControlToGet){
                return conferenceControlItem;
            }
        }
        return null;
    }

    /**
     * Logs both capabilities and returns true when either start or stop is allowed, so the toggle
     * works in both directions.
     */
    private boolean canToggleRecording(Conference conference) {
        log.debug("Conference:getStartRecordingCapability().isAllowed(): {}",conference.getStartRecordingCapability().isAllowed());
        log.debug("Conference:getStopRecordingCapability().isAllowed(): {}",conference.getStopRecordingCapability().isAllowed());
        return conference.getStartRecordingCapability().isAllowed() || conference.getStopRecordingCapability().isAllowed();
    }

    /**
     * The isRegistered check avoids the exception EventBus throws when the same subscriber is
     * registered twice.
     */
    private void registerForEventBus() {
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterFromEventBus() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reached both from onCallEnded and from onDestroy, so it must tolerate a second call. Null
     * checks guard a call that has no conference.
     */
    private void removeCallListener(){
        if(conference != null){
            conference.removeListener(extendedConferenceListener);
        }
        if(call != null) {
            call.removeListener(callListener);
        }
    }

    /**
     * Must be called by the owner. It is the only path that unregisters from EventBus, so without
     * it the subscriber methods keep receiving events.
     */
    public void onDestroy(){
        removeCallListener();
        unregisterFromEventBus();
    }

    /**
     * Only start and stop failures get a retry dialog, and those dialog ids route the answer back
     * into onGenericDialogEvent. Nothing is shown once the activity is finishing, but the warning
     * is still logged.
     */
    private void handleRecordingError(ConferenceErrorType errorType) {

        log.warn("Recording failed with error {}", errorType);
        if (activity.isFinishing()) {
            return;
        }

        if(errorType == ConferenceErrorType.ACTIVATE_RECORDING_RECORDING_FAILED) {
            ViewUtil.showGenericDialogFragment(GenericDialogIdentifiers.CONFERENCE_RECORDING_START_ERROR_ID, activity, R.string.conference_error_activate_recording_recording_failed, R.string.retry, R.string.dismiss_dialog, true);
        } else if (errorType == ConferenceErrorType.DEACTIVATE_RECORDING) {
            ViewUtil.showGenericDialogFragment(GenericDialogIdentifiers.CONFERENCE_RECORDING_STOP_ERROR_ID, activity, R.string.conference_error_deactivate_recording, R.string.retry, R.string.dismiss_dialog, true);
        }
    }

    /**
     * A positive click retries only if the capability is still allowed when the user answers; the
     * four recording ids are handled and any other id is ignored. Any non-positive answer, from
     * any generic dialog, re-enables the recording button.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onGenericDialogEvent(GenericDialogEvent event) {
        if (event.isPositiveClick()) {

            boolean allowed;
            switch (event.getId()) {
                case GenericDialogIdentifiers.CONFERENCE_RECORDING_STOP_ERROR_ID:
                    allowed = conference.getStopRecordingCapability().isAllowed();
                    if(allowed) {
                        log.debug("Retrying stoping conference recording");
                        // Stop and start retries reuse acceptRecordingDetails on the item at index
                        // 0, so a start retry reopens the recording details dialog.
                        acceptRecordingDetails(controlItems.get(0), false);
                    }
                    break;
                case GenericDialogIdentifiers.CONFERENCE_RECORDING_START_ERROR_ID:
                    allowed = conference.getStartRecordingCapability().isAllowed();
                    if(allowed) {
                        log.debug("Retrying starting conference recording");
                        acceptRecordingDetails(controlItems.get(0), true);
                    }
                    break;
                case  GenericDialogIdentifiers.CONFERENCE_RECORDING_RESUME_ERROR_ID:

                    allowed = conference.getResumeRecordingCapability().isAllowed();
                    if(allowed) {
                        log.debug("Retrying resuming conference recording");
                        // The button is disabled again before re-sending, as in
                        // handleRecordingButtonClicked.
                        updateRecordingButtonStatus(false);
                        resumeRecording();
                    }
                    break;
                case GenericDialogIdentifiers.CONFERENCE_RECORDING_PAUSE_ERROR_ID:
                    allowed = conference.getPauseRecordingCapability().isAllowed();
                    if (allowed) {
                        log.debug("Retrying pausing conference recording");
                        updateRecordingButtonStatus(false);
                        pauseRecording();
                    }
                    break;
                default:
                    break;
            }
        } else {
            updateRecordingButtonStatus(true);
        }
    }

    /**
     * Result of RecordingDetailsDialog. On confirmation the call is looked up by the id the dialog
     * was created with, and recording starts on that call's conference with the entered name and
     * description.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onConferenceRecordingEvent(ConferenceRecordingEvent event) {
        if (event.isPositiveClick()) {

            log.debug("ConferenceRecordingEvent : Positive button clicked for call id: {}", event.getCallID());
            String recordingHeader = event.getName();
            String recordingReason = event.getDesc();
            int callID = event.getCallID() ;
            Call call = voipSessionProvider.getCallByID(callID);
            ConferenceControls.RECORDING.onConferenceControlItemToggled(call.getConference(), controlItems.get(0), true, conferenceControlListener, extendedConferenceListener, recordingHeader, recordingReason);
        } else {
            log.info("Recording details dialog - Cancel button clicked");
            // On cancel the toggle was already checked by the user, so the first item is reset to
            // off and the list is redrawn to uncheck it.
            controlItems.get(0).setSwitchToggled(false);
            notifyDataSetChanged();
        }
    }


    static {
        // Extend Meeting reuses the continuation icon.
        CONFERENCE_CONTROLS_MAP.put(ConferenceControls.RECORDING, R.drawable.ic_conference_modcontrol_recording);
        CONFERENCE_CONTROLS_MAP.put(ConferenceControls.LECTURE_MODE, R.drawable.ic_conference_modcontrol_lecturemode);
        CONFERENCE_CONTROLS_MAP.put(ConferenceControls.ENTRY_TONES, R.drawable.ic_conference_modcontrol_entrytones);
        CONFERENCE_CONTROLS_MAP.put(ConferenceControls.CONTINUATION, R.drawable.ic_conference_modcontrol_continuation);
        CONFERENCE_CONTROLS_MAP.put(ConferenceControls.EXTEND_MEETING, R.drawable.ic_conference_modcontrol_continuation);
        CONFERENCE_CONTROLS_MAP.put(ConferenceControls.WORK_MODE, R.drawable.ic_conference_modcontrol_worksessionmode);
        CONFERENCE_CONTROLS_MAP.put(ConferenceControls.LOCK_MEETING, R.drawable.ic_conference_modcontrol_lockmeeting);
        CONFERENCE_CONTROLS_MAP.put(ConferenceControls.CONTROL_ROOM_CAMERA, R.drawable.ic_conference_modcontrol_controlcamera);
        CONFERENCE_CONTROLS_MAP.put(ConferenceControls.MUTE_EVERYONE, R.drawable.ic_conference_modcontrol_muteall);
        CONFERENCE_CONTROLS_MAP.put(ConferenceControls.UNMUTE_EVERYONE, R.drawable.ic_conference_modcontrol_unmuteall);
        CONFERENCE_CONTROLS_MAP.put(ConferenceControls.END_MEETING, R.drawable.ic_conference_modcontrol_endmeeting);
    }

    /**
     * Every conference change goes through updateControlsList. Once the list exists this only
     * refreshes item states, so a capability appearing later does not add a missing row.
     */
    private final ExtendedConferenceListener extendedConferenceListener = new BaseConferenceListener() {

        @Override
        public void onConferenceCapabilitiesChanged(Conference conference) {
            updateControlsList();
        }

        @Override
        public void onConferenceLockStatusChanged(Conference conference, boolean isLocked) {
            log.debug("Locked status changed for conference {}", conference);
            updateControlsList();
        }

        @Override
        public void onConferenceContinuationStatusChanged(Conference conference, boolean isActive) {
            log.debug("Continuation status changed for conference {}", conference);
            updateControlsList();
        }

        @Override
        public void onConferenceRecordingStatusChanged(Conference conference, ConferenceRecordingStatus conferenceRecordingStatus) {
            log.debug("Recording status changed for conference {}", conference);
            updateControlsList();
        }

        @Override
        public void onConferenceLectureModeStatusChanged(Conference conference, boolean isActive) {
            log.debug("Lecture Mode status changed for conference {}", conference);
            updateControlsList();
        }

        @Override
        public void onConferenceEntryExitToneStatusChanged(Conference conference, boolean isActive) {
            log.debug("Entry Exit Tones status changed for conference {}", conference);
            updateControlsList();
        }

        @Override
        public void onConferenceAllParticipantsMuted(Conference conference) {
            log.debug("Mute Everyone status changed for conference {}", conference);
            updateControlsList();
        }

        @Override
        public void onConferenceAllParticipantsUnMuted(Conference conference) {
            log.debug("Unmute Everyone status changed for conference {}", conference);
            updateControlsList();
        }
    };

    /**
     * Passed to every ConferenceControls action as its result callback.
     */
    private final ConferenceControlListener conferenceControlListener = new ConferenceControlListener() {
        @Override
        public void onError(ConferenceErrorType error) {
            // A null error is ignored. Recording start and stop failures get retry dialogs, and
            // every other error gets a ConferenceErrorDialog. The list is then refreshed so
            // toggles fall back to the conference's actual state.
            if (error != null) {
                if(error == ConferenceErrorType.ACTIVATE_RECORDING_RECORDING_FAILED || error == ConferenceErrorType.DEACTIVATE_RECORDING)
                    handleRecordingError(error);
                else {
                    ConferenceErrorDialog errorDialog = new ConferenceErrorDialog();
                    errorDialog.setErrorType(error);
                    errorDialog.show(activity.getSupportFragmentManager());
                }

                updateControlsList();
            }
        }

        @Override
        public void onSuccess() {
            // On success, a fragment tagged "SpinnerDialogFragment" is removed if one is present;
            // if none is found, nothing happens.
            FragmentManager fm = activity.getSupportFragmentManager();
            Fragment progressBar = fm.findFragmentByTag("SpinnerDialogFragment");

            if (progressBar != null) {
                log.info("SpinnerDialogFragment removed ");
                fm.beginTransaction().remove(progressBar).commit();
            }
        }
    };
}
