/*
 * Renders the conference controls page: the conference label, a dial-in information entry and,
 * when the moderate capability is allowed, a list of moderator controls backed by
 * ConferenceModeratorControlsAdapter. It relies on the call, conference, label and injected
 * services inherited from AbstractConferenceSubFragment. Ending the conference goes through a
 * CancelOkDialog whose result comes back in onActivityResult. Meeting extension goes through a
 * ListDialog whose choice arrives as an EventBus ListDialogEvent. For that reason the fragment
 * stays registered on EventBus from onCreate until onDestroy.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.commonViews.CancelOkDialog;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConferenceModeratorControlsFragment extends AbstractConferenceSubFragment {

    private final Logger log = LoggerFactory.getLogger(ConferenceModeratorControlsFragment.class);

    /**
     * Created in initializeAdapters and null until then, which is why onDestroy and
     * onActivityResult check it.
     */
    private ConferenceModeratorControlsAdapter moderatorControlsAdapter;

    private TextView meetingLabel;

    private static final String DIALOG_TAG = "dialog";
    /**
     * Request code tying the terminate confirmation dialog to the case handled in
     * onActivityResult.
     */
    private static final int CANCEL_OK_DIALOG_FRAGMENT = 2;

    /**
     * Passed to setConferenceFromArgs when there is no call.
     */
    private static final int INVALID_CALL_ID = -1;

    /**
     * The call id goes into the arguments bundle under "CALL_ID", which the system keeps when the
     * fragment is recreated.
     */
    public static ConferenceModeratorControlsFragment newInstance(int callId) {
        ConferenceModeratorControlsFragment f = new ConferenceModeratorControlsFragment();
        Bundle args = new Bundle();
        args.putInt("CALL_ID", callId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The check avoids registering the same subscriber twice, which EventBus rejects.
        if (!(EventBus.getDefault().isRegistered(this))) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.conference_moderator_controls_fragment, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        meetingLabel = (TextView) v.findViewById(R.id.ctrls_fragment_conference_label);
        // The conference may be null; the label and both capability checks below depend on this
        // flag.
        boolean isConferenceAvailable = conference != null;
        if (isConferenceAvailable) {
            meetingLabel.setText(conferenceLabel);
        }

        v.findViewById(R.id.ctrls_fragment_meeting_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        v.findViewById(R.id.ctrls_fragment_meeting_minutes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        v.findViewById(R.id.ctrls_fragment_meeting_resources).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        View dialInInfoView = v.findViewById(R.id.ctrls_fragment_dial_in_information);
        // Short-circuit evaluation means the capability is only queried when a conference exists;
        // with none, the entry is disabled.
        dialInInfoView.setEnabled(isConferenceAvailable && conference.getRetrieveDialInInformationCapability().isAllowed());

        dialInInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                log.debug("Dial-In Information selected");
                // Swaps the whole activity container for the dial-in screen and records a back
                // stack entry named after its class, so Back returns here.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                ConferenceDialInInformationFragment fragment = ConferenceDialInInformationFragment.newInstance(call.getCallId());
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
                fragmentTransaction.commit();
            }
        });

        // Without a conference or the moderate capability, the list is neither filled nor made
        // visible.
        if (isConferenceAvailable && conference.getModerateConferenceCapability().isAllowed()) {
            ListView moderatorControls = (ListView) v.findViewById(R.id.ctrls_fragment_moderator_controls);
            moderatorControls.setAdapter(moderatorControlsAdapter);
            moderatorControls.setVisibility(View.VISIBLE);
            moderatorControlsAdapter.setListView(moderatorControls);

            ViewUtil.setListViewHeight(moderatorControls);
        }

        // The layout's root view must be a ScrollView or this cast fails; it scrolls back to the
        // top on each view creation.
        ScrollView scrollView = (ScrollView) v;
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onDestroy() {
        // Unregisters to match onCreate and releases the adapter before super.onDestroy runs.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (moderatorControlsAdapter != null){
            moderatorControlsAdapter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initializeAdapters() {
        // Built from the inherited call and injected services plus this fragment, which the
        // adapter receives as its first argument.
        moderatorControlsAdapter = new ConferenceModeratorControlsAdapter(this, getActivity(), call, sessionProvider, callFeatureService, preferences);
    }

    @Override
    public ConferenceFragmentType getFragmentType() {
        return ConferenceFragmentType.MOD_CTRLS_FRAGMENT;
    }

    /**
     * Uses this fragment as target with CANCEL_OK_DIALOG_FRAGMENT, so the user's answer comes back
     * through onActivityResult.
     */
    void showTerminateConfCancelOkDialog() {
        DialogFragment confirmationDialog = CancelOkDialog.newInstance(R.string.conference_terminate_warning_message);
        confirmationDialog.setTargetFragment(this, CANCEL_OK_DIALOG_FRAGMENT);
        confirmationDialog.show(getFragmentManager(), DIALOG_TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a RESULT_OK answer for the terminate request acts: the local call-ended handling
        // runs first, then the adapter asks to terminate the conference; every other code or
        // result is ignored.
        switch (requestCode) {
            case CANCEL_OK_DIALOG_FRAGMENT: {
                if (resultCode == android.app.Activity.RESULT_OK) {
                    handleOnCallEnded();
                    if(moderatorControlsAdapter!=null)
                    {
                        moderatorControlsAdapter.terminateConference();
                    }
                }
                break;
            }
        }
    }

    void showConferenceFarEndCameraControlFragment(ActiveParticipant activeParticipant) {
        // Opens camera control for one participant, identified by this call's id and the
        // participant id.
        Fragment farEndCameraControlFragment = ConferenceFarEndCameraControlFragment.newInstance(call.getCallId(), activeParticipant.getParticipantId());
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // In two-pane layouts the roster panel is shown if hidden and the page replaces
        // conf_page_container with no back stack entry; otherwise it replaces the full container
        // and can be undone with Back.
        if(getResources().getBoolean(R.bool.twoPaneOnActiveCall)){
            ActiveCallActivity activity = (ActiveCallActivity) getActivity();
            if(!activity.isRosterPanelVisible()){
                activity.showRosterPanel(true);
            }
            fragmentTransaction.replace(R.id.conf_page_container, farEndCameraControlFragment);
        } else {
            fragmentTransaction.replace(R.id.container, farEndCameraControlFragment);
            fragmentTransaction.addToBackStack(farEndCameraControlFragment.getClass().getSimpleName());
        }

        fragmentTransaction.commit();
    }

    String getConferenceTitle(){ return conferenceLabel; }

    @Override
    protected void updateConferenceHeader() {
        // With no call, INVALID_CALL_ID (-1) is passed on; meetingLabel is assigned in
        // onViewCreated, so this must not run before the view exists.
        int callId = call == null ? INVALID_CALL_ID : call.getCallId();
        setConferenceFromArgs(callId);
        meetingLabel.setText(conferenceLabel);
    }

    /* -----------------------------*
     *       EXTENDING MEETING
     * -----------------------------*/

    private static final String EXTEND_MEETING_BY_DIALOG_TAG = "EXTEND_MEETING_BY_DIALOG_TAG";

    /**
     * The chosen option does not return through a callback; it arrives later in onListDialogEvent,
     * matched by EXTEND_MEETING_BY_DIALOG_ID.
     */
    public void showExtendMeetingDialog() {
        ViewUtil.showDialogFragment(getFragmentManager(), EXTEND_MEETING_BY_DIALOG_TAG, ListDialog.newInstance(ListDialogIdentifiers.EXTEND_MEETING_BY_DIALOG_ID, getString(R.string.conference_extend_meeting_by), getExtendMeetingListOptionItems(), ""));
    }

    private ArrayList<ListOptionsItem> getExtendMeetingListOptionItems() {
        // Options appear as 15, 30, 60 minutes, then Cancel; each item carries its enum constant
        // as value.
        ArrayList<ListOptionsItem> optionsItems = new ArrayList<>();

        optionsItems.add(MeetingExtensionOption.MINUTES_15.createOptionsItem(this));
        optionsItems.add(MeetingExtensionOption.MINUTES_30.createOptionsItem(this));
        optionsItems.add(MeetingExtensionOption.MINUTES_60.createOptionsItem(this));
        optionsItems.add(MeetingExtensionOption.CANCEL.createOptionsItem(this));

        return optionsItems;
    }

    /**
     * Runs on the main thread; events from other list dialogs are ignored by the id check, and the
     * value is cast back to the MeetingExtensionOption put in by createOptionsItem.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent event) {
        if (ListDialogIdentifiers.EXTEND_MEETING_BY_DIALOG_ID == event.getId()) {
            handleMeetingExtensionOption((MeetingExtensionOption) event.getListOptionsItem().getValue());
        }
    }

    private void handleMeetingExtensionOption(final MeetingExtensionOption option) {
        // If the conference is gone the choice is dropped without any message.
        if (conference != null) {
            option.extendMeeting(conference, new CallCompletionHandler() {
                 @Override
                 public void onSuccess() {
                     log.debug("Successfully extended meeting by {}", option);
                 }

                 @Override
                 public void onError(CallException e) {
                     // Failure is logged with a call exception summary and shown as an error
                     // dialog; success is only logged.
                     log.warn("Could not extend meeting by {}, due to {}", option, CallUtil.summarizeCallException(e));
                     ViewUtil.showErrorDialogFragment(getActivity(), R.string.conference_extend_meeting_failure, 0, R.string.dismiss_dialog);
                 }
             }
            );
        }
    }

    /**
     * Pairs each menu label with a number of minutes. For example, MINUTES_30 calls
     * conference.extendMeeting(30, handler), while CANCEL overrides extendMeeting so choosing it
     * sends no request.
     */
    enum MeetingExtensionOption {
        MINUTES_15(R.string.conference_extend_meeting_by_15_minutes, 15),
        MINUTES_30(R.string.conference_extend_meeting_by_30_minutes, 30),
        MINUTES_60(R.string.conference_extend_meeting_by_60_minutes, 60),
        CANCEL(R.string.cancel, 0) {
            @Override
            public void extendMeeting(Conference conference, CallCompletionHandler completionHandler) {
                // Do nothing.
            }
        };

        private final int nameResId;
        private final int minutes;

        MeetingExtensionOption(int nameResId, int minutes) {
            this.nameResId = nameResId;
            this.minutes = minutes;
        }

        /**
         * The item's value is the constant itself, which onListDialogEvent relies on when casting.
         */
        public ListOptionsItem createOptionsItem(Fragment fragment) {
            return new ListOptionsItem(fragment.getString(nameResId), this);
        }

        public void extendMeeting(Conference conference, CallCompletionHandler completionHandler) {
            conference.extendMeeting(minutes, completionHandler);
        }
    }
}
