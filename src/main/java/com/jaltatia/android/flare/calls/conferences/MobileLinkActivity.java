/*
 * Lets the user link an ongoing conference call to a room system, either by discovering nearby
 * room systems or by typing an address, and then connect to it, asking for a passcode when the
 * connection needs one. The launching intent carries a call id, from which onCreate resolves the
 * call, its conference, the conference's mobile link and the VoIP session. Listeners on these
 * objects are registered in onStart and removed in onStop. A discovery run first changes the audio
 * path: normal audio mode, call muted, speaker silenced, output on the loudspeaker and the music
 * stream at maximum. It records flags and saved values while doing so, and
 * resetEnvironmentAfterSearch uses them to undo only what the run itself changed. Results flow
 * from the retrieval watcher into discoveredEndpoints and then into the list adapter, and a chosen
 * endpoint goes through connect, which can loop through the passcode dialog.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallListener;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.AudioDeviceManagerListener;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.ConferenceConnectionError;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceListener;
import com.jaltatia.clientservices.call.conference.ConferenceMobileLink;
import com.jaltatia.clientservices.call.conference.ConferenceMobileLinkConnectionDetails;
import com.jaltatia.clientservices.call.conference.ConferenceMobileLinkListener;
import com.jaltatia.clientservices.call.conference.ConferenceRoomSystemInformation;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.DataRetrievalWatcherListener;
import com.jaltatia.clientservices.media.AudioDevice;
import com.jaltatia.clientservices.media.AudioMode;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;

import javax.inject.Inject;

/**
 * Receives callbacks from both input dialogs. An entered address or passcode ends in connect, and
 * a cancelled passcode dialog ends in disconnect.
 */
public class MobileLinkActivity extends FlareDaggerAppCompatActivity implements MobileLinkEndpointAddressInputDialog.OnMobileLinkEndpointAddressEnteredListener, MobileLinkEndpointPinInputDialog.OnMobileLinkEndpointPinEnteredListener {

    private final Logger log = LoggerFactory.getLogger(MobileLinkActivity.class);

    /**
     * Bundle key. onSaveInstanceState stores whether a search was running under it, and onCreate
     * reads it back into shouldSearchOnStart.
     */
    private static final String MOBILE_LINK_SHOULD_SEARCH_ON_START = "MOBILE_LINK_SHOULD_SEARCH_ON_START";

    /**
     * The views and strings below are bound by ButterKnife.bind in onCreate, so they stay null
     * until setContentView and that bind call have run.
     */
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.mobile_link_endpoint_address_input)
    protected ViewGroup mobileLinkEndpointInputView;

    @BindView(R.id.mobile_link_endpoint_address_input_control)
    protected TextView mobileLinkEndpointInputControl;

    @BindView(R.id.mobile_link_endpoint_list_view)
    protected ListView mobileLinkEndpointListView;

    @BindView(R.id.mobile_link_endpoint_search_active)
    protected ViewGroup mobileLinkEndpointSearchActiveView;

    @BindView(R.id.mobile_link_endpoint_search_control)
    protected TextView mobileLinkEndpointSearchControl;

    @BindView(R.id.mobile_link_endpoint_connecting)
    protected ProgressBar mobileLinkEndpointConnecting;

    @BindView(R.id.mobile_link_no_endpoint_detected)
    protected TextView mobileLinkNoEndpointDetectedTextView;

    @BindString(R.string.conference_service_unavailable)
    protected String conferenceServiceUnavailable;

    @BindString(R.string.toast_message_call_not_conference)
    protected String toastMessageCallNotConference;

    @BindString(R.string.toast_message_mobile_link_connected)
    protected String toastMessageMobileLinkConnected;

    /**
     * voipSessionProvider is read in onCreate right after super.onCreate, so these injected fields
     * must be filled by then.
     */
    @Inject
    protected VoipSessionProvider voipSessionProvider;

    @Inject
    protected AudioDeviceManager audioDeviceManager;

    @Inject
    protected AudioManager audioManager;

    /**
     * One watcher is reused for every discovery run. searchEndpoints cancels it before passing it
     * to discover again, and its snapshot is the only source of discoveredEndpoints. The field is
     * final and initialised here, so the null checks on it elsewhere always pass.
     */
    private final DataRetrievalWatcher<ConferenceRoomSystemInformation> conferenceRoomSystemInformationDataRetrievalWatcher = new DataRetrievalWatcher<>();

    /**
     * conference, conferenceMobileLink and voipSession are set only when the call exists and is a
     * conference. Otherwise addListeners registers nothing and searchEndpoints returns at its
     * first check.
     */
    private Conference conference;

    private ConferenceMobileLink conferenceMobileLink;

    private Call call;

    private VoipSession voipSession;

    /**
     * Holds CallUtil.NO_CALL_ID when the intent has no CALL_ID extra. It is also used as the call
     * label in the mute and silence log lines.
     */
    private int callId;

    private MobileLinkEndpointListAdapter mobileLinkEndpointListAdapter;

    /**
     * Last snapshot taken from the watcher, or null before any result arrives.
     * onRetainCustomNonConfigurationInstance hands it to the next instance, so after a
     * configuration change the list shows again without a new search.
     */
    private List<ConferenceRoomSystemInformation> discoveredEndpoints = null;

    /**
     * Defaults to true, so a fresh launch searches in onStart. After recreation it takes the saved
     * value instead.
     */
    private boolean shouldSearchOnStart = true;

    /**
     * Set to true only in setupEnvironmentForSearch and back to false only in
     * resetEnvironmentAfterSearch. It decides which search views show, whether the no-endpoint
     * text may appear, and whether audio device changes are pushed back to the speaker.
     */
    private boolean isSearchInProgress = false;

    /**
     * Each of these three flags is true only when this activity made the change itself. The reset
     * steps use them so that a state the user had already chosen is left alone.
     */
    private boolean didMuteCallForSearch = false;

    private boolean didSilenceSpeakerForSearch = false;

    private boolean didChangeAudioDeviceForSearch = false;

    /**
     * Device to switch back to after a search. When it is null, resetAudioPlaybackDevice does
     * nothing.
     */
    private AudioDevice.Type activeAudioDeviceBeforeSearch;

    /**
     * Value -1 means no volume is saved. setMaxVolume stores the previous level here, and
     * resetStreamVolume restores it and sets the field back to -1.
     */
    private int currentVolume = -1;

    /**
     * While a search runs, a switch of the output away from the speaker is reverted. The listener
     * records the new device, and switchAudioPlaybackToSpeaker then records the active device
     * again before moving the output back to the speaker.
     */
    private final AudioDeviceManagerListener audioDeviceManagerListener = new AudioDeviceManagerListener() {
        @Override
        public void onAudioDeviceChanged(AudioDevice.Type activeAudioDevice) {
            log.debug("onAudioDeviceChanged activeAudioDevice={}", activeAudioDevice);
            if (isSearchInProgress && activeAudioDevice != AudioDevice.Type.SPEAKER) {
                activeAudioDeviceBeforeSearch = activeAudioDevice;
                switchAudioPlaybackToSpeaker();
            }
        }

        // Several candidate devices trigger no action on this screen.
        @Override
        public void onMultiplePotentialAudioDevices() {
        }

    };

    /**
     * Keeps the controls in step with the call's conference status. Losing conference status also
     * stops a running search so the audio path is restored.
     */
    private final CallListener callListener = new BaseCallListener() {

        @Override
        public void onCallConferenceStatusChanged(Call call, boolean isConferenceCall) {
            log.info("onCallConferenceStatusChanged call={} status changed to conference={}", call.getCallId(), isConferenceCall);
            if (isConferenceCall) {
                mobileLinkEndpointListAdapter.refreshList();
                toggleEnableControls(true);
            } else {
                Toast.makeText(MobileLinkActivity.this, toastMessageCallNotConference, Toast.LENGTH_SHORT).show();
                // The search is cancelled before the controls are disabled, so mute, speaker,
                // device and volume are put back while the call is still up.
                cancelSearchAction();
                mobileLinkEndpointListAdapter.refreshList();
                toggleEnableControls(false);
            }
        }

        @Override
        public void onCallEnded(Call call, CallEndReason callEndReason) {
            // This call is resolved once in onCreate, so its end leaves nothing to link to on this
            // screen.
            log.debug("onCallEnded call={}", call.getCallId());
            // Cancel any search action if this call with this call id has ended.
            cancelSearchAction();
            finish();
        }

    };

    /**
     * Same enable and disable handling as the call listener, but driven by the conference service
     * becoming available or unavailable.
     */
    private final ConferenceListener conferenceListener = new BaseConferenceListener() {
        @Override
        public void onConferenceServiceAvailable(Conference conference) {
            log.debug("onConferenceServiceAvailable");
            mobileLinkEndpointListAdapter.refreshList();
            toggleEnableControls(true);
        }

        @Override
        public void onConferenceServiceUnavailable(Conference conference, ConferenceConnectionError error) {
            log.debug("onConferenceServiceUnavailable");
            Toast.makeText(MobileLinkActivity.this, conferenceServiceUnavailable, Toast.LENGTH_SHORT).show();
            cancelSearchAction();
            mobileLinkEndpointListAdapter.refreshList();
            toggleEnableControls(false);
        }

    };


    /**
     * Only logs. The result of a connection attempt is handled by the completion handler in
     * connect.
     */
    private final ConferenceMobileLinkListener conferenceMobileLinkListener = new ConferenceMobileLinkListener() {
        @Override
        public void OnConferenceMobileLinkDisconnected(ConferenceMobileLink conferenceMobileLink, boolean remotelyMlConnectionEnd) {
            log.debug("OnConferenceMobileLinkDisconnected roomSystemAddress={}, roomSystemParticipantId={}, endedRemotely={}", conferenceMobileLink.getCurrentRoomSystemAddress(), conferenceMobileLink.getRoomSystemParticipantId(), remotelyMlConnectionEnd);
        }

        @Override
        public void onConferenceMobileLinkConnected(ConferenceMobileLink conferenceMobileLink, ConferenceMobileLinkConnectionDetails mobileLinkConnectionDetails) {
        }

    };

    /**
     * Every callback replaces discoveredEndpoints with a fresh watcher snapshot instead of merging
     * changed items, so the list always shows the watcher's whole current collection.
     */
    private final DataRetrievalWatcherListener<ConferenceRoomSystemInformation> conferenceRoomSystemInformationDataRetrievalWatcherListener = new DataRetrievalWatcherListener<ConferenceRoomSystemInformation>() {

        @Override
        public void onRetrievalProgress(DataRetrievalWatcher<ConferenceRoomSystemInformation> watcher, boolean isDeterminate, int progress, int retrieved) {
            log.debug("{} retrieval progress: {} {} {}/{}", this, ObjectUtil.getUnqualifiedObjectName(watcher), (isDeterminate ? "determinate" : "indeterminate"), progress, retrieved);
            discoveredEndpoints = watcher.getSnapshot();
            updateEndpointListView();
            // Marks the session as discovering on every progress step, not just at the start.
            voipSession.setDiscoveringMobilelinks(true);
        }

        @Override
        public void onRetrievalCompleted(DataRetrievalWatcher<ConferenceRoomSystemInformation> watcher) {
            log.debug("{} retrieval complete: {}", this, ObjectUtil.getUnqualifiedObjectName(watcher));
            // The reset runs before the list update, so isSearchInProgress is already false and
            // the no-endpoint text can appear when the snapshot is empty.
            resetEnvironmentAfterSearch();
            discoveredEndpoints = watcher.getSnapshot();
            updateEndpointListView();
            voipSession.setDiscoveringMobilelinks(false);
        }

        @Override
        public void onRetrievalFailed(DataRetrievalWatcher<ConferenceRoomSystemInformation> watcher, Exception caught) {
            log.warn("{} retrieval failed: {} {}", this, ObjectUtil.getUnqualifiedObjectName(watcher), caught.getMessage());
            // Only that exact exception message gets the speaker-muted dialog. Any other message,
            // including null, gets the generic one.
            if ("MOBILE_LINK_SPEAKER_MUTED".equals(caught.getMessage())) {
                ViewUtil.showGenericDialogFragment(MobileLinkActivity.this, R.string.mobile_link_discovery_error_speaker_muted, R.string.dismiss_dialog, false);
            } else {
                ViewUtil.showGenericDialogFragment(MobileLinkActivity.this, R.string.mobile_link_discovery_error_generic_message, R.string.dismiss_dialog, false);
            }
            // The dialog is shown before the reset, and the partial snapshot is still shown
            // afterwards.
            resetEnvironmentAfterSearch();
            discoveredEndpoints = watcher.getSnapshot();
            updateEndpointListView();
            voipSession.setDiscoveringMobilelinks(false);
        }

        @Override
        public void onCollectionChanged(DataRetrievalWatcher<ConferenceRoomSystemInformation> watcher, DataCollectionChangeType changeType, List<ConferenceRoomSystemInformation> changedItems) {
            // changedItems is used only for this log line; the snapshot below replaces the list.
            log.debug("onCollectionChanged, changeType: {}, changedItems size: {}", changeType, changedItems.size());
            discoveredEndpoints = watcher.getSnapshot();
            updateEndpointListView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_link);
        ButterKnife.bind(this);

        // The call and its related objects are resolved before the setup methods run, but
        // listeners are added only in onStart.
        callId = getIntent().getIntExtra("CALL_ID", CallUtil.NO_CALL_ID);
        call = voipSessionProvider.getCallByID(callId);
        if (call != null && call.isConference()) {
            conference = call.getConference();
            if (conference != null) {
                conferenceMobileLink = conference.getMobileLink();
            }
            voipSession = voipSessionProvider.getVoipSessionByID(callId);
        }

        setupToolbar();
        setupListView();
        setupOnClickListeners();

        //noinspection unchecked
        discoveredEndpoints = (List<ConferenceRoomSystemInformation>) getLastCustomNonConfigurationInstance();
        // The views are refreshed only for a non-empty list. Otherwise they keep their layout
        // state until a search result arrives.
        if (discoveredEndpoints != null && !discoveredEndpoints.isEmpty()) {
            updateEndpointListView();
        }

        // The saved flag overrides the default of true only when the activity is being recreated.
        if (null != savedInstanceState) {
            shouldSearchOnStart = savedInstanceState.getBoolean(MOBILE_LINK_SHOULD_SEARCH_ON_START);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Listeners are registered first, so the watcher callbacks from a search started here are
        // received.
        addListeners();

        log.lifecycle("onStart > shouldSearchOnStart={}", shouldSearchOnStart);
        if (shouldSearchOnStart) {
            searchEndpoints();
        } else {
            // Without a search the search views are still refreshed, so the search control shows
            // and the active indicator hides.
            updateSearchEndpointViews();
        }
        // Clears any connection-in-progress state left from before the stop and enables the
        // controls again.
        updateConnectionInProgress(false, false);
    }

    @Override
    protected void onStop() {
        // The search is cancelled before the listeners are removed, so the audio path and volume
        // are restored when the screen stops.
        cancelSearchAction();

        removeListeners();
        super.onStop();
    }

    /**
     * Returns the same list reference. The next instance casts it back in onCreate.
     */
    @Override
    public List<ConferenceRoomSystemInformation> onRetainCustomNonConfigurationInstance() {
        return discoveredEndpoints;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores whether a search is running, so a recreated activity searches on start only if a
        // search was active when state was saved.
        outState.putBoolean(MOBILE_LINK_SHOULD_SEARCH_ON_START, isSearchInProgress);
    }

    private void addListeners() {
        // Registers only when all of these exist. removeListeners uses the same check and the
        // reverse order, so every registration here is removed there.
        if (call != null && conference != null && conferenceMobileLink != null && conferenceRoomSystemInformationDataRetrievalWatcher != null) {
            call.addListener(callListener);
            conference.addListener(conferenceListener);
            conferenceMobileLink.addListener(conferenceMobileLinkListener);
            conferenceRoomSystemInformationDataRetrievalWatcher.addListener(conferenceRoomSystemInformationDataRetrievalWatcherListener);
            audioDeviceManager.addAudioDeviceManagerListener(audioDeviceManagerListener);
        }
    }

    private void removeListeners() {
        if (call != null && conference != null && conferenceMobileLink != null && conferenceRoomSystemInformationDataRetrievalWatcher != null) {
            audioDeviceManager.removeAudioDeviceManagerListener(audioDeviceManagerListener);
            conferenceRoomSystemInformationDataRetrievalWatcher.removeListener(conferenceRoomSystemInformationDataRetrievalWatcherListener);
            conferenceMobileLink.removeListener(conferenceMobileLinkListener);
            conference.removeListener(conferenceListener);
            call.removeListener(callListener);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);

        TextView cancel = findViewById(R.id.cancel_button);
        // Cancel simply finishes the activity, which stops any search in onStop.
        cancel.setOnClickListener(v -> finish());

        TextView title = findViewById(R.id.toolbar_title);
        title.setText(R.string.mobile_link_label);

        TextView save = findViewById(R.id.save_button);
        // INVISIBLE rather than GONE, so the save button keeps its space in the toolbar.
        save.setVisibility(View.INVISIBLE);
    }

    private void setupListView() {
        mobileLinkEndpointListAdapter = new MobileLinkEndpointListAdapter(this);
        mobileLinkEndpointListView.setAdapter(mobileLinkEndpointListAdapter);
        mobileLinkEndpointListAdapter.setListView(mobileLinkEndpointListView);
        // Tapping a row connects with an empty passcode and the manual flag false. The progress
        // spinner therefore stays hidden, and the passcode dialog appears only if the room system
        // rejects the empty passcode.
        mobileLinkEndpointListView.setOnItemClickListener((parent, view, position, rowId) -> {
            ConferenceRoomSystemInformation conferenceRoomSystemInformation = mobileLinkEndpointListAdapter.getItem(position);
            if (conferenceRoomSystemInformation == null) {
                log.debug("conferenceRoomSystemInformation is null");
            } else {
                connect(conferenceRoomSystemInformation.getRoomSystemName(), conferenceRoomSystemInformation.getRoomSystemAddress(), "", false);
            }
        });
    }

    private void setupOnClickListeners() {
        // The input row and its inner control both open the address dialog.
        mobileLinkEndpointInputView.setOnClickListener(v -> enterManualLocationClicked());
        mobileLinkEndpointInputControl.setOnClickListener(v -> enterManualLocationClicked());

        mobileLinkEndpointSearchControl.setOnClickListener((v) -> {
            log.info("Search for endpoints clicked");
            searchEndpoints();
        });
    }

    private void enterManualLocationClicked() {
        log.info("Enter a manual location clicked");
        // The search is stopped before the dialog opens, so the call's audio is back to normal
        // while the user types.
        cancelSearchAction();
        showEndpointAddressInputDialog();
    }

    private void updateEndpointListView() {
        // Example: while a search runs and nothing is found, the list and the no-endpoint text are
        // both hidden. Once the search ends with an empty result, the text becomes visible.
        boolean shouldHideEndpointList = (discoveredEndpoints == null) || (discoveredEndpoints.isEmpty());
        mobileLinkEndpointListView.setVisibility(ViewUtil.visibleOrGone(!shouldHideEndpointList));

        boolean shouldDetectEndpoints = !isSearchInProgress && ((discoveredEndpoints == null) || (discoveredEndpoints.isEmpty()));
        mobileLinkNoEndpointDetectedTextView.setVisibility(ViewUtil.visibleOrGone(shouldDetectEndpoints));

        if (!shouldHideEndpointList) {
            // The adapter is reloaded only with a non-empty list, so after an empty result it
            // keeps its previous rows behind the hidden list view.
            mobileLinkEndpointListAdapter.reloadList(discoveredEndpoints);
        }
    }

    private void updateSearchEndpointViews() {
        // Exactly one of the search control and the active-search view is visible.
        mobileLinkEndpointSearchControl.setVisibility(ViewUtil.visibleOrGone(!isSearchInProgress));
        mobileLinkEndpointSearchActiveView.setVisibility(ViewUtil.visibleOrGone(isSearchInProgress));
        if (isSearchInProgress) {
            mobileLinkNoEndpointDetectedTextView.setVisibility(View.GONE);
        }
    }

    private void updateConnectionInProgress(boolean connectionInProgress, boolean isEndpointInputManual) {
        mobileLinkEndpointListAdapter.setConnectionInProgress(connectionInProgress);
        mobileLinkEndpointListAdapter.refreshList();
        toggleEnableControls(!connectionInProgress);
        // The spinner needs both flags. For example, (true, false) after a row tap disables the
        // controls but keeps the spinner hidden, while (true, true) after manual entry shows it.
        mobileLinkEndpointConnecting.setVisibility(ViewUtil.visibleOrGone(connectionInProgress && isEndpointInputManual));
    }

    private void toggleEnableControls(boolean shouldEnable) {
        ViewUtil.toggleViewEnable(mobileLinkEndpointInputView, shouldEnable);
        ViewUtil.toggleViewEnable(mobileLinkEndpointInputControl, shouldEnable);
        ViewUtil.toggleViewEnable(mobileLinkEndpointSearchControl, shouldEnable);
    }

    private void showEndpointPinInputDialog(String roomSystemName, String roomSystemAddress, String passcode, boolean isEndpointInputManual) {
        log.debug("showEndpointPinInputDialog");
        // Every connect argument is passed to the dialog, so onMobileLinkEndpointPinEntered can
        // call connect again with the same name, address and manual flag plus the new passcode.
        MobileLinkEndpointPinInputDialog mobileLinkEndpointPinInputDialog = MobileLinkEndpointPinInputDialog.newInstance(roomSystemName, roomSystemAddress, passcode, isEndpointInputManual, this);
        ViewUtil.showDialogFragment(getSupportFragmentManager(), "MOBILE_LINK_ENDPOINT_PIN_INPUT_DIALOG_TAG", mobileLinkEndpointPinInputDialog);
    }

    private void showEndpointAddressInputDialog() {
        log.debug("showEndpointAddressInputDialog");
        MobileLinkEndpointAddressInputDialog mobileLinkEndpointAddressInputDialog = MobileLinkEndpointAddressInputDialog.newInstance(this);
        ViewUtil.showDialogFragment(getSupportFragmentManager(), "MOBILE_LINK_ENDPOINT_ADDRESS_INPUT_DIALOG_TAG", mobileLinkEndpointAddressInputDialog);
    }

    private void searchEndpoints() {
        // With no mobile link, which happens when the call is not a conference, there is nothing
        // to discover.
        if ((conferenceMobileLink == null) || (conferenceRoomSystemInformationDataRetrievalWatcher == null)) {
            log.debug("searchEndpoints > conferenceMobileLink={}, conferenceRoomSystemInformationDataRetrievalWatcher={}", conferenceMobileLink, conferenceRoomSystemInformationDataRetrievalWatcher);
            return;
        }

        // If a headset is connected, show an error saying that endpoints cannot be searched.
        if (audioDeviceManager.isWiredOrBluetoothHeadsetConnected()) {
            log.debug("searchEndpoints > Cannot search, headset device connected");
            ViewUtil.showGenericDialogFragment(this, R.string.mobile_link_discovery_error_headset_connected, R.string.dismiss_dialog, false);
            // isSearchInProgress is unchanged here, so this refresh leaves the search control
            // visible for another try.
            updateSearchEndpointViews();
            return;
        }

        // Any earlier run is cancelled before the watcher is reused, so it is not fed by two
        // discoveries at once.
        conferenceRoomSystemInformationDataRetrievalWatcher.cancel();
        // The audio path is prepared before discover is called, so the device is already on the
        // loudspeaker at full volume when discovery starts.
        setupEnvironmentForSearch();
        log.debug("searchEndpoints > Requesting to discover endpoints for mobile link");
        conferenceMobileLink.discover(conferenceRoomSystemInformationDataRetrievalWatcher);
    }

    private void cancelSearchAction() {
        log.debug("cancelSearchAction");
        // Called from many places whether or not a search is running. The reset always restores
        // the in-communication audio mode, while its flags limit the mute, speaker, device and
        // volume restores to changes this activity made.
        conferenceRoomSystemInformationDataRetrievalWatcher.cancel();
        resetEnvironmentAfterSearch();
    }

    private void connect(final String roomSystemName, final String roomSystemAddress, String passcode, final boolean isEndpointInputManual) {
        log.debug("connect > conferenceMobileLink={}, roomSystemName={}, roomSystemAddress={}, isEndpointInputManual={}", conferenceMobileLink, roomSystemName, roomSystemAddress, isEndpointInputManual);
        // A null address or passcode is ignored without feedback. An empty passcode, as sent from
        // a list tap or manual entry, goes through.
        if ((conferenceMobileLink == null) || (roomSystemAddress == null) || (passcode == null)) {
            return;
        }

        // Stopping the search first restores audio and leaves the watcher idle while the
        // connection is attempted.
        cancelSearchAction();
        updateConnectionInProgress(true, isEndpointInputManual);
        log.debug("Requesting mobile link connection with roomSystemAddress={}", roomSystemAddress);
        conferenceMobileLink.connect(roomSystemAddress, passcode, new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                log.info("Mobile link connection established with {}", roomSystemAddress);
                updateConnectionInProgress(false, isEndpointInputManual);
                // The connected message is used as a format string, with the room system address
                // as its only argument.
                String connectedToMlRoomSystemToastMessage = String.format(toastMessageMobileLinkConnected, roomSystemAddress);
                Toast.makeText(MobileLinkActivity.this, connectedToMlRoomSystemToastMessage, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(CallException callException) {
                updateConnectionInProgress(false, isEndpointInputManual);
                if (callException == null) {
                    log.warn("Mobile link connection attempt with {} failed. Error object is null", roomSystemAddress);
                    ViewUtil.showGenericDialogFragment(MobileLinkActivity.this, R.string.mobile_link_connection_request_failed, R.string.dismiss_dialog, false);
                } else {
                    final CallError callError = callException.getError();
                    log.warn("Mobile link connection attempt with {} failed. Error={}", roomSystemAddress, callError.toString());

                    // A wrong passcode reopens the passcode dialog with the same arguments. The
                    // dialog leads back to connect, so the user can retry until it succeeds or
                    // fails for another reason.
                    if (callError == CallError.INCORRECT_PASSCODE_TRY_AGAIN) {
                        showEndpointPinInputDialog(roomSystemName, roomSystemAddress, passcode, isEndpointInputManual);
                    } else {
                        ViewUtil.showGenericDialogFragment(MobileLinkActivity.this, R.string.mobile_link_connection_request_failed, R.string.dismiss_dialog, false);
                    }
                }
            }
        });
    }

    private void disconnect() {
        log.debug("disconnect > conferenceMobileLink={}", conferenceMobileLink);
        // Only the mobile link field is checked. The link actually used is then fetched again
        // through the call's conference.
        if (conferenceMobileLink == null) {
            return;
        }
        Conference conference = call.getConference();
        // The result is only logged; no view state changes here.
        conference.getMobileLink().disconnect(false, new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Mobile link disconnected successfully");
            }

            @Override
            public void onError(CallException callExc) {
                log.warn("Disconnect mobile link failed with error={}", callExc);
            }
        });
    }

    private void setupEnvironmentForSearch() {
        log.debug("setupEnvironmentForSearch");
        // The flag is set before the device switch, so the device listener already overrides any
        // change made while the search is being set up.
        isSearchInProgress = true;
        voipSession.setDiscoveringMobilelinks(true);

        // Always try to set the audio mode to AudioMode.NORMAL
        audioDeviceManager.setAudioMode(AudioMode.NORMAL);
        // Mute, silence and device switch each record whether they changed something, which is
        // what resetEnvironmentAfterSearch later relies on.
        muteCall(true);
        silenceSpeaker(true);
        switchAudioPlaybackToSpeaker();
        setMaxVolume();

        // Views are refreshed last, after isSearchInProgress is true, so the active-search view
        // replaces the search control.
        updateSearchEndpointViews();
    }

    private void resetEnvironmentAfterSearch() {
        log.debug("resetEnvironmentAfterSearch");
        // The flag is cleared first, so the device listener stops forcing the speaker before the
        // device is switched back.
        isSearchInProgress = false;
        if (voipSession != null) {
            voipSession.setDiscoveringMobilelinks(false);
        }

        // Unlike the other restores, the audio mode is set back with no check of what it was
        // before.
        audioDeviceManager.setAudioMode(AudioMode.IN_COMMUNICATION);
        muteCall(false);
        silenceSpeaker(false);
        resetAudioPlaybackDevice();
        // The music stream is restored last, after the device switch.
        resetStreamVolume();

        updateSearchEndpointViews();
    }

    /**
     * Worked example: if the user had already muted the call, muteCall(true) finds it muted and
     * leaves didMuteCallForSearch false. The later muteCall(false) then sees the flag false and
     * does not unmute, so the user's own mute survives the search.
     */
    private void muteCall(boolean shouldMute) {
        log.debug("muteCall shouldMute={}", shouldMute);
        if (call == null) {
            log.debug("Call object is null");
            return;
        }

        boolean isCallMuted = call.isAudioMuted();
        if (shouldMute == isCallMuted) {
            log.debug("Call[{}] is already in desired state. muteState={}", callId, isCallMuted);
            // The flag is cleared whenever no change is needed, so a state this activity did not
            // cause is never undone.
            didMuteCallForSearch = false;
            return;
        }

        // Muting also needs the call's mute capability. Without it nothing happens and the flag
        // stays false.
        if (shouldMute && call.getMuteCapability().isAllowed()) {
            call.muteAudio(true, new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Call[{}] muted for mobile link endpoint search", callId);
                    // The flag is set only on success, so a failed mute is never undone later.
                    didMuteCallForSearch = true;
                }

                @Override
                public void onError(CallException callExc) {
                    log.warn("Failed to mute call[{}] for mobile link endpoint search. Error={}", callId, callExc);
                }
            });
        } else if (didMuteCallForSearch && !shouldMute && call.getUnmuteCapability().isAllowed()) {
            // Unmutes only when this activity muted the call and the unmute capability allows it.
            call.muteAudio(false, new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Call[{}] unmuted after mobile link endpoint search", callId);
                    didMuteCallForSearch = false;
                }

                @Override
                public void onError(CallException callExc) {
                    log.warn("Failed to unmute call[{}] after mobile link endpoint search. Error={}", callId, callExc);
                }
            });
        }
    }

    /**
     * Same pattern as muteCall, applied to the speaker-silenced state and
     * didSilenceSpeakerForSearch.
     */
    private void silenceSpeaker(boolean shouldSilence) {
        log.debug("silenceSpeaker shouldSilence={}", shouldSilence);
        if (call == null) {
            log.debug("Call object is null");
            return;
        }

        boolean isCallSilenced = call.isSpeakerSilenced();
        if (shouldSilence == isCallSilenced) {
            log.debug("Call[{}] speaker is already in desired state. speakerSilenced={}", callId, isCallSilenced);
            // Clearing the flag here leaves a speaker that the user had silenced silenced after
            // the search.
            didSilenceSpeakerForSearch = false;
            return;
        }

        if (shouldSilence && call.getSilenceSpeakerCapability().isAllowed()) {
            call.silenceSpeaker(true, new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Call[{}] speaker silenced for mobile link endpoint search", callId);
                    didSilenceSpeakerForSearch = true;
                }

                @Override
                public void onError(CallException callExc) {
                    log.warn("Failed to silence call[{}] speaker for mobile link endpoint search. Error={}", callId, callExc);
                }
            });
        } else if (didSilenceSpeakerForSearch && !shouldSilence && call.getUnsilenceSpeakerCapability().isAllowed()) {
            // Unsilences only when this activity silenced the speaker and the capability allows
            // it.
            call.silenceSpeaker(false, new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Call[{}] speaker unsilenced after mobile link endpoint search", callId);
                    didSilenceSpeakerForSearch = false;
                }

                @Override
                public void onError(CallException callExc) {
                    log.warn("Failed to unsilence call[{}] speaker after mobile link endpoint search. Error={}", callId, callExc);
                }
            });
        }
    }

    private void switchAudioPlaybackToSpeaker() {
        // The active device is recorded on every call, even when it is already the speaker.
        // Example: earpiece active, so earpiece is recorded, output moves to the speaker, and the
        // reset returns it to the earpiece.
        activeAudioDeviceBeforeSearch = audioDeviceManager.getActiveAudioDeviceType();
        log.debug("switchAudioPlaybackToSpeaker > activeAudioDeviceBeforeSearch={}", activeAudioDeviceBeforeSearch.toString());
        audioDeviceManager.switchToDeviceType(AudioDevice.Type.SPEAKER);
        didChangeAudioDeviceForSearch = true;
    }

    private void resetAudioPlaybackDevice() {
        log.debug("resetAudioPlaybackDevice");
        // The device is switched back only if this activity switched it and a previous device was
        // recorded.
        if (!didChangeAudioDeviceForSearch) {
            log.debug("Audio device reset not required");
            return;
        }
        if (activeAudioDeviceBeforeSearch == null) {
            log.debug("activeAudioDeviceBeforeSearch is null");
            return;
        }
        audioDeviceManager.switchToDeviceType(activeAudioDeviceBeforeSearch);
        didChangeAudioDeviceForSearch = false;
    }

    private void setMaxVolume() {
        // Worked example: at volume 6 of a maximum of 15, 6 is saved and the stream is raised to
        // 15. resetStreamVolume later sets it back to 6.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        log.info("setMaxVolume > Raising STREAM_MUSIC from currentVolume={} to maxVolume={}", currentVolume, maxVolume);
        // The stream is unmuted before it is raised. The raise uses the flag that drops queued
        // sounds and vibration.
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    private void resetStreamVolume() {
        // A value of -1 means setMaxVolume has not run since the last reset, so calling this again
        // is harmless.
        if (currentVolume == -1) {
            log.debug("resetStreamVolume > Not required");
            return;
        }

        log.info("resetStreamVolume > Setting STREAM_MUSIC back to currentVolume={}", currentVolume);
        // The saved level is written back, then the music stream is muted and the sentinel
        // cleared.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        currentVolume = -1;
    }

    @Override
    public void onMobileLinkEndpointAddressEntered(String roomSystemAddress) {
        log.debug("onMobileLinkEndpointAddressEntered endpointAddress={}", roomSystemAddress);

        // A typed address serves as both the name and the address, with an empty passcode and the
        // manual flag set, so the connecting spinner is shown.
        connect(roomSystemAddress, roomSystemAddress, "", true);
    }

    @Override
    public void onMobileLinkEndpointPinEntered(String roomSystemName, String roomSystemAddress, String passcode,
                                               boolean isEndpointInputManual) {
        log.debug("onMobileLinkEndpointPinEntered roomSystemName={}, roomSystemAddress={}", roomSystemName, roomSystemAddress);

        // Retries with the passcode the user entered, keeping the name, address and manual flag
        // the dialog was opened with.
        connect(roomSystemName, roomSystemAddress, passcode, isEndpointInputManual);
    }

    @Override
    public void onMobileLinkEndpointPinDialogCancelled() {
        log.debug("onMobileLinkEndpointPinDialogCancelled");
        // Cancelling the passcode prompt disconnects the mobile link instead of retrying.
        disconnect();
    }
}
