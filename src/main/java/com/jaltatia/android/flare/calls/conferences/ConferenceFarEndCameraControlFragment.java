/*
 * Lets the user pick a remote conference-room participant and send its camera up, down, left,
 * right and zoom commands. newInstance stores a call id and participant id as arguments.
 * onViewCreated resolves the call, conference and participant from them, wires the buttons and
 * adds a conference listener, and onResume sets up the toolbar and places the shared video view.
 * Tapping the room name opens a list dialog of controllable rooms, and the user's choice comes
 * back through the EventBus subscriber, which replaces the selected participant. EventBus
 * registration spans onCreate to onDestroy, and the conference listener spans onViewCreated to
 * onDestroyView.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.calls.BaseCallCompletionHandler;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.ConferenceChat;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.CameraControl;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceListener;
import com.jaltatia.clientservices.call.conference.DroppedParticipant;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.call.conference.ParticipantConnectionStatus;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This fragment shows far end camera controls for a selected conference room participant
 */
public class ConferenceFarEndCameraControlFragment extends AbstractConferenceSubFragment {
    private final Logger log = LoggerFactory.getLogger(ConferenceFarEndCameraControlFragment.class);

    /**
     * Argument key for the participant id; the call id instead uses the literal "CALL_ID" key,
     * which onViewCreated reads back with the same literal.
     */
    public static final String CONFERENCE_PARTICIPANT_ID = "CONFERENCE_PARTICIPANT_ID";

    /**
     * Tag under which the room list dialog is shown through ViewUtil.showDialogFragment.
     */
    private static final String CONFERENCE_ROOM_LIST_DIALOG_FRAGMENT_TAG = "CONFERENCE_ROOM_LIST_DIALOG_FRAGMENT_TAG";
    /**
     * Maps each camera command to the button that sends it; setOnClickListeners walks this map, so
     * a new entry whose id exists in the layout is wired automatically, and ids absent from the
     * layout are skipped.
     */
    private static final Map<CameraControl, Integer> CAMERA_CONTROL_BUTTON_IDS = new HashMap<>();

    static {
        CAMERA_CONTROL_BUTTON_IDS.put(CameraControl.UP, R.id.button_far_end_camera_control_move_up);
        CAMERA_CONTROL_BUTTON_IDS.put(CameraControl.DOWN, R.id.button_far_end_camera_control_move_down);
        CAMERA_CONTROL_BUTTON_IDS.put(CameraControl.LEFT, R.id.button_far_end_camera_control_move_left);
        CAMERA_CONTROL_BUTTON_IDS.put(CameraControl.RIGHT, R.id.button_far_end_camera_control_move_right);
        CAMERA_CONTROL_BUTTON_IDS.put(CameraControl.ZOOM_IN, R.id.button_far_end_camera_control_zoom_in);
        CAMERA_CONTROL_BUTTON_IDS.put(CameraControl.ZOOM_OUT, R.id.button_far_end_camera_control_zoom_out);
    }

    /**
     * Read from the arguments in onViewCreated and stays 0 when there is no arguments bundle;
     * passed on to the roster fragments and the chat handler.
     */
    private int callID;

    /**
     * Read from a resource boolean in onViewCreated; true chooses the two-pane path (no
     * orientation lock, video hidden, roster-plus container), false the single-pane path.
     */
    private boolean twoPaneOnActiveCall;

    private ImageButton buttonBack;
    private Button buttonDone;
    private TextView conferenceRoomTextView;
    /**
     * Participant whose camera the buttons drive; while null, camera buttons do nothing and the
     * room name is not set.
     */
    private ActiveParticipant conferenceRoomParticipant;
    private ViewGroup videoCallViewGroup;
    private View conferenceToolbar;

    @Inject
    protected CollaborationManager collaborationManager;

    @Inject
    protected VoipSessionProvider voipSessionProvider;

    @Inject
    protected VideoUXManager videoUXManager;

    /**
     * Built on the first onResume inside an ActiveCallActivity and reused afterwards, keeping the
     * VoipSession looked up at that time.
     */
    private ConferenceRosterPlusToolbarController conferenceRosterPlusToolbarController;

    /**
     * Created in onViewCreated; the roster-plus listener calls into it, so that listener must not
     * fire before the view is created.
     */
    private ConferenceChatFragmentHandler conferenceChatFragmentHandler;

    /**
     * Manage initialization and retrieval of Conference Chat
     */
    private final ConferenceChatFragmentHandler.ConferenceChatFragmentHost conferenceChatFragmentHost =
            new ConferenceChatFragmentHandler.ConferenceChatFragmentHost() {
                @Override
                public Bundle getBundle() {
                    return CallUtil.createConferenceChatPanelBundle(null, null);
                }

                @Override
                public ConferenceChat getConferenceChat() {
                    // Looks the session up on every call instead of caching it, returning null
                    // once the session for this call id is gone.
                    VoipSession voipSession = voipSessionProvider.getVoipSessionByID(callID);
                    return (voipSession == null) ? null : voipSession.getConferenceChat();
                }

                @Override
                public int getCallId() {
                    return ConferenceFarEndCameraControlFragment.this.callID;
                }
            };

    /**
     * Interaction with toolbar controller
     */
    private final ConferenceRosterPlusToolbarController.RosterPlusControllerInteractionListener
            rosterPlusControllerInteractionListener =
            new ConferenceRosterPlusToolbarController.RosterPlusControllerInteractionListener() {
                @Override
                public void onConferenceRosterSelected() {
                    switchToRosterFragment();
                }

                @Override
                public void onConferenceChatSelected() {
                    conferenceChatFragmentHandler.onConferenceChatSelected();
                }
            };

    /**
     * Notified when participants are dropped from the conference.
     */
    private final ConferenceListener conferenceListener = new BaseConferenceListener() {
        @Override
        public void onConferenceDroppedParticipantsChanged(
                Conference conference, DataCollectionChangeType changeType, List<DroppedParticipant> droppedParticipants) {
            handleDroppedParticipantsChanged(changeType, droppedParticipants);
        }
    };

    @Override
    public boolean shouldFinishConferenceViewOnBackPressed() {
        return true;
    }

    @Override
    public ConferenceFragmentType getFragmentType() {
        return ConferenceFragmentType.FAR_END_CAMERA_CONTROL_FRAGMENT;
    }

    @Override
    protected void updateConferenceHeader() {
        // do nothing
    }

    @Override
    protected void initializeAdapters() {
        //do nothing
    }

    /**
     * The bundle is sized for its two entries; a null participantId leaves no room selected until
     * the user picks one from the list.
     */
    public static ConferenceFarEndCameraControlFragment newInstance(int callId, String participantId) {
        Bundle arguments = new Bundle(2);
        arguments.putInt("CALL_ID", callId);
        arguments.putString(CONFERENCE_PARTICIPANT_ID, participantId);
        ConferenceFarEndCameraControlFragment conferenceFarEndCameraControlFragment = new ConferenceFarEndCameraControlFragment();
        conferenceFarEndCameraControlFragment.setArguments(arguments);
        return conferenceFarEndCameraControlFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so ListDialogEvent is received for the whole
        // life of the fragment, not only while it is resumed.
        registerForEventBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.conference_far_end_camera_control_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        conferenceToolbar = view.findViewById(R.id.conference_roster_plus_toolbar);
        buttonBack = (ImageButton) view.findViewById(R.id.button_far_end_camera_control_back);
        buttonDone = (Button) view.findViewById(R.id.button_far_end_camera_control_done);
        conferenceRoomTextView = (TextView) view.findViewById(R.id.text_view_far_end_camera_control_conference_room);
        videoCallViewGroup = (ViewGroup) view.findViewById(R.id.far_end_camera_control_video_layout);
        // Must be read here because onResume and the click handlers depend on it.
        twoPaneOnActiveCall = getResources().getBoolean(R.bool.twoPaneOnActiveCall);

        Bundle bundle = getArguments();
        if (bundle != null) {
            callID = bundle.getInt("CALL_ID");
            // call and conference are inherited fields; each falls back to null when the step
            // before it found nothing, and the later code checks them before use.
            call = voipSessionProvider.getCallByID(callID);
            conference = (call != null) ? call.getConference() : null;

            String participantId = bundle.getString(CONFERENCE_PARTICIPANT_ID);
            // The participant lookup runs only when both the conference and the id are present;
            // otherwise no room is selected.
            conferenceRoomParticipant = (conference != null && participantId != null) ?
                    CallUtil.getConferenceParticipantForId(conference, participantId) : null;
        }
        // Chat panels are placed into the roster container, using the host above for the bundle,
        // chat and call id.
        conferenceChatFragmentHandler = new ConferenceChatFragmentHandler(
                getFragmentManager(),
                R.id.conference_roster_container,
                conferenceChatFragmentHost);
        // Runs after the views and participant are resolved; the listener is added last so its
        // callback can rely on conferenceRoomParticipant already being set.
        updateConferenceRoomTextView();
        setOnClickListeners(view);
        addConferenceListener();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Releases the portrait lock taken in onResume, so other screens of the activity can
        // rotate again.
        if(!twoPaneOnActiveCall) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(!twoPaneOnActiveCall) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // displayVideoForCall detaches the shared plane view from whatever parent holds it, so
        // running it on every resume brings the video back into this layout.
        setupConferenceToolbar();
        displayVideoForCall();
    }

    @Override
    public void onDestroyView() {
        // Matches addConferenceListener in onViewCreated, so a recreated view does not leave a
        // second listener registered on the conference.
        removeConferenceListener();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        unregisterFromEventBus();
        super.onDestroy();
    }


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

    private void registerForEventBus() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded by
        // isRegistered.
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
     * Single-pane inside ActiveCallActivity removes this fragment; any other case, including
     * two-pane or another host activity, replaces it with a roster fragment.
     */
    private void exitFarEndCameraControl() {
        Activity currentActivity = getActivity();
        if(!twoPaneOnActiveCall && (currentActivity instanceof ActiveCallActivity)) {
            // If phone layout go back to where fragment was called from
            removeFragment();
        } else {
            // Otherwise switch to roster fragment
            switchToRosterFragment();
        }
    }


    /**
     * Two-pane inside ActiveCallActivity puts the roster-plus fragment into conf_page_container;
     * every other case puts the plain roster into container. Both are built from the same callID.
     */
    private void switchToRosterFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        FragmentActivity currentActivity = getActivity();

        if (twoPaneOnActiveCall && currentActivity instanceof ActiveCallActivity) {
            // show Roster Plus fragment
            transaction.replace(R.id.conf_page_container, ConferenceRosterPlusFragment.newInstance(callID, null, null));
        } else {
            // show Roster Fragment
            transaction.replace(R.id.container, ConferenceRosterFragment.newInstance(callID));
        }
        transaction.commit();
    }

    /**
     * Nothing is sent when no room is selected. A room that is not CONNECTED gets a toast naming
     * it and no command. A failure reported by the remote side is only logged.
     */
    private void controlConferenceRoomCamera(CameraControl cameraControl) {
        if (conferenceRoomParticipant != null) {
            if (conferenceRoomParticipant.getConnectionStatus() != ParticipantConnectionStatus.CONNECTED) {
                // The string resource takes one argument, the room's display name.
                String errorMessage = String.format(
                        getString(R.string.conference_error_camera_room_not_connected),
                        getDisplayNameForParticipant(conferenceRoomParticipant));
                ViewUtil.raiseToastBelowActionBar(getActivity(), errorMessage, Toast.LENGTH_SHORT);
                log.debug(errorMessage);
                return;
            }

            log.info("Invoking camera command:{} for conference room:{}", cameraControl,
                    getDisplayNameForParticipant(conferenceRoomParticipant));
            conferenceRoomParticipant.controlRemoteCamera(cameraControl, new BaseCallCompletionHandler() {
                @Override
                public void onError(CallException e) {
                    log.warn("Failed to execute camera command:{} for conference room:{}", e.getMessage(),
                            getDisplayNameForParticipant(conferenceRoomParticipant));
                }
            });
        }
    }

    private void showConferenceRoomList() {
        // Only remote participants whose camera remote-control capability is allowed are offered.
        // Each item carries the ActiveParticipant as its value, which onListDialogEvent casts
        // back.
        ArrayList<ListOptionsItem> listItems = new ArrayList<>();
        if (call != null && call.getConference() != null) {
            for (ActiveParticipant participant : call.getConference().getParticipants()) {
                if (!participant.isLocalUser() && participant.getCameraRemoteControlCapability().isAllowed()) {
                    listItems.add(new ListOptionsItem(getDisplayNameForParticipant(participant), participant));
                }
            }
        }
        // No call, no conference or no controllable room all end here with a toast instead of an
        // empty dialog.
        if (listItems.isEmpty()) {
            String errorMessage = getString(R.string.conference_error_no_camera_room_in_conference);
            ViewUtil.raiseToastBelowActionBar(getActivity(), errorMessage, Toast.LENGTH_SHORT);
            log.debug(errorMessage);
            return;
        }

        // The selection is not returned by a callback but arrives as a ListDialogEvent on the
        // EventBus, tagged with CONFERENCE_ROOM_LIST_DIALOG_ID.
        ListDialog listDialog = ListDialog.newInstance(
                ListDialogIdentifiers.CONFERENCE_ROOM_LIST_DIALOG_ID,
                getString(R.string.conference_room_list_dialog_title),
                listItems, "", conferenceRoomParticipant != null ? conferenceRoomParticipant.getParticipantId() : null);
        ViewUtil.showDialogFragment(getFragmentManager(), CONFERENCE_ROOM_LIST_DIALOG_FRAGMENT_TAG, listDialog);
    }

    /**
     * Delivered on the main thread because it updates the text view; events from any other list
     * dialog on the bus are ignored by the id check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent event) {
        // 10 identifies the conference room list dialog
        if(event.getId() == ListDialogIdentifiers.CONFERENCE_ROOM_LIST_DIALOG_ID) {
            // A null value leaves the current selection and text unchanged.
            ActiveParticipant participant = (ActiveParticipant) event.getListOptionsItem().getValue();
            if (participant != null) {
                conferenceRoomParticipant = participant;
                updateConferenceRoomTextView();
            }
        }
    }



    /**
     * Outside ActiveCallActivity the toolbar is hidden entirely. Inside it, the hide button
     * appears only in two-pane mode and routes to the activity's back handling.
     */
    public void setupConferenceToolbar() {
        final Activity currentActivity = getActivity();
        if (currentActivity instanceof ActiveCallActivity) {
            conferenceToolbar.setVisibility(View.VISIBLE);
            if(conferenceRosterPlusToolbarController == null) {
                VoipSession voipSession = voipSessionProvider.getVoipSessionByID(callID);
                conferenceRosterPlusToolbarController = new ConferenceRosterPlusToolbarController(rosterPlusControllerInteractionListener, voipSession, collaborationManager, conferenceToolbar, true);
            }
            final View hide = conferenceToolbar.findViewById(R.id.hide);
            if (twoPaneOnActiveCall) {
                hide.setVisibility(View.VISIBLE);
                hide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentActivity.onBackPressed();
                    }
                });
            } else {
                hide.setVisibility(View.GONE);
            }
        } else {
            conferenceToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the previous text in place when the text view is missing from the layout or no room
     * is selected.
     */
    private void updateConferenceRoomTextView() {
        if (conferenceRoomTextView != null && conferenceRoomParticipant != null) {
            conferenceRoomTextView.setText(getDisplayNameForParticipant(conferenceRoomParticipant));
        }
    }

    /**
     * Back and Done share one exit path; tapping the room name is the entry point to the room
     * picker.
     */
    private void setOnClickListeners(View parentView) {
        if (buttonBack != null) {
            buttonBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitFarEndCameraControl();
                }
            });
        }

        if (buttonDone != null) {
            buttonDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitFarEndCameraControl();
                }
            });
        }

        if (conferenceRoomTextView != null) {
            conferenceRoomTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showConferenceRoomList();
                }
            });
        }

        for (Map.Entry<CameraControl, Integer> cameraControlIntegerEntry : CAMERA_CONTROL_BUTTON_IDS.entrySet()) {
            // Each button's listener captures its own entry, so every button sends only its own
            // command.
            final Map.Entry<CameraControl, Integer> finCameraControlIntegerEntry = cameraControlIntegerEntry;
            ImageButton imageButton = (ImageButton) parentView.findViewById(finCameraControlIntegerEntry.getValue());
            if (imageButton != null) {
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controlConferenceRoomCamera(finCameraControlIntegerEntry.getKey());
                    }
                });
            }
        }
    }


    /**
     * Handles three cases. In two-pane mode the video area is hidden. In single-pane mode, a video
     * call whose first video channel's negotiated direction allows receiving gets the shared plane
     * view, created or reused. Otherwise the plane view is removed from this group.
     */
    private void displayVideoForCall() {
        log.debug("setupVideoForCall");

        if (twoPaneOnActiveCall) {
            videoCallViewGroup.setVisibility(View.GONE);
        } else if (CallUtil.isVideoCall(call) &&
                videoUXManager.isReceivingVideo(call.getVideoChannels().get(0).getNegotiatedDirection()))
        {
            log.debug("Initializing video for existing video call");
            View planeViewGroup = videoUXManager.getPlaneViewGroup();
            // A missing plane view means no video views exist yet, so they are created here with
            // the current orientation and the first video channel.
            if (planeViewGroup == null) {
                //--- Initializing video on-call
                videoUXManager.initializeMediaEngineAndVideoViews(
                        videoCallViewGroup,
                        getResources().getConfiguration().orientation,
                        getActivity(),
                        call.getVideoChannels().get(0));
            } else {
                // move the existing video view from its current parent into this fragment's layout
                ViewGroup viewGroup = (ViewGroup) planeViewGroup.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(planeViewGroup);
                }
                videoCallViewGroup.addView(planeViewGroup);
            }
            // Runs after the plane view is placed in either branch, so the views match the call's
            // current video channels.
            videoUXManager.updateVideoViewsForVideoChannelsUpdated(
                    videoCallViewGroup, call, true);
        } else {
            // Not receiving video: pulls the shared plane view out of this group so no stale video
            // stays visible.
            videoCallViewGroup.removeView(videoUXManager.getPlaneViewGroup());
        }
    }

    private String getDisplayNameForParticipant(Participant participant) {
        // contactFormatter is inherited; the name is formatted from the participant together with
        // its best contact match.
        return contactFormatter.getDisplayNameForParticipant(participant, participant.getBestContactMatch());
    }

    /**
     * Acts only on additions to the dropped list. It shows one toast for the selected room and
     * stops at the first match, for example a drop list of rooms A and B while B is selected gives
     * one toast for B. The toast is the only action taken.
     */
    private void handleDroppedParticipantsChanged(DataCollectionChangeType changeType, List<DroppedParticipant> droppedParticipants) {
        if (changeType == DataCollectionChangeType.ITEMS_ADDED &&
                droppedParticipants != null && !droppedParticipants.isEmpty()) {
            for (DroppedParticipant droppedParticipant : droppedParticipants) {
                if (conferenceRoomParticipant != null &&
                        droppedParticipant.getParticipantId().equals(conferenceRoomParticipant.getParticipantId())) {
                    String errorMessage = String.format(
                            getString(R.string.conference_error_camera_room_dropped),
                            getDisplayNameForParticipant(conferenceRoomParticipant));
                    ViewUtil.raiseToastBelowActionBar(getActivity(), errorMessage, Toast.LENGTH_SHORT);
                    log.debug(errorMessage);
                    return;
                }
            }
        }
    }
}
