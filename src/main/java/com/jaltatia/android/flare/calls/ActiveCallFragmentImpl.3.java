package com.jaltatia.android.flare.calls;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import butterknife.BindView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.conferences.ConferenceLockedDialog;
import com.jaltatia.android.flare.calls.slider.SliderFragment;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.commonViews.WideScreenRelativeLayout;
import com.jaltatia.android.flare.contacts.ContactOrderer;
import com.jaltatia.android.flare.contacts.SortOrDisplayChangedListener;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingAddressingHelper;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingAddressingHelperCallbackListener;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.unifiedportal.BrandingImageDownloadStatusListener;
import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableStatusListener;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.ProximitySensor;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.AudioDeviceManagerListener;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallServiceListener;
import com.jaltatia.clientservices.media.AudioDevice;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ActiveCallFragmentImpl extends AbstractCallFragment implements ActiveCallFragment, ContactsItemChangedListener, SortOrDisplayChangedListener, CapabilitiesChangedListener, NetworkStatusListener, FeatureStatusChangeListener, VoipSessionEndedListener, AudioDeviceManagerListener, ConferencePasscodeDialog.ParentFragmentListener, ConferenceLockedDialog.OnConferenceLockedDialogButtonClickedListener, BrandingImageDownloadStatusListener, LinkQualityListener, BrandingUrlAvailableStatusListener, SliderFragment.SliderFragmentListener, ActiveCallAdvancedControlsFragment.AdvancedControlsFragmentListener {

    private final Logger log = LoggerFactory.getLogger(ActiveCallFragmentImpl.class);

    private enum AddParticipantOptions {
        CHOOSE_CONTACT,
        CHOOSE_CONTACT_OR_TERMINAL,
        ENTER_NUMBER,
        ENTER_NUMBER_OR_IP_ADDRESS
    }

    @Inject protected Capabilities capabilities;
    @Inject protected CallService callService;
    @Inject protected NetworkStatusReceiver networkStatusReceiver;
    @Inject protected AudioDeviceManager audioDeviceManager;
    @Inject protected VoipSessionEndedNotifier voipSessionEndedNotifier;
    @Inject protected CameraAvailabilityManager cameraAvailabilityManager;
    @Inject protected ProximitySensor proximitySensor;
    @Inject protected ContactOrderer contactOrderer;
    @Inject protected MessagingAddressingHelper messagingAddressingHelper;

    @BindView(R.id.btn_activecall_unpark) protected Button btnActiveCallUnpark;
    @BindView(R.id.btn_activecall_resume) protected Button btnActiveCallResume;
    @BindView(R.id.collaboration_layout) protected ViewGroup collabCallViewGroup;
    @BindView(R.id.slider_view_stub) protected ViewStub sliderViewStub;
    @BindView(R.id.advanced_controls_container) protected View advancedControlsContainer;
    @BindView(R.id.show_advanced_controls) View showAdvancedControlsButton;

    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;

    private boolean isEmergency;
    private MenuItem speakerMenuItem;
    private ImageButton speakerActionItem;
    private boolean immersiveBarsHidden;
    private MenuItem swapVideoMenuItem;

    private final SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = (sharedPreferences, key) -> handleSharedPreferenceChanged(key);

    private final CallServiceListener callServiceListener = new BaseCallServiceListener() {
        @Override
        public void onCallServiceCapabilityChanged(CallService callService) {
            updateVideoButtons();
        }
    };

    private final CanShowKeypadListener canShowKeypadListener = this::toggleKeypadButton;

    private void dropLastParticipantPressed() {
        final ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();

        // The drop button is disabled while the request is pending so a second tap cannot issue
        // another removal; both completion paths re-enable it, but only if the controls fragment
        // is still visible by then.
        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            advancedControlsFragment.setDropLastParticipantEnabled(false);
        }

        // The controls panel is hidden right after the request is sent, without waiting for the
        // result, so the success and error callbacks usually find the fragment gone and skip
        // re-enabling.
        call.getConference().removeLastParticipant(new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Last joined participant dropped");

                // The fragment is looked up again inside the callback because the one captured
                // before the request may have been hidden or removed by the time the result
                // arrives.
                final ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
                if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
                    advancedControlsFragment.setDropLastParticipantEnabled(true);
                }
            }

            @Override
            public void onError(CallException error) {
                log.warn("Dropping last joining participant failed with error : {}, reason : {}", error.getError(), error.getProtocolErrorReason());
                // A failure is reported to the user with a dialog in addition to the log entry;
                // success is only logged.
                ViewUtil.showGenericDialogFragment(getActivity(), R.string.conference_drop_last_participant_failed);

                final ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
                if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
                    advancedControlsFragment.setDropLastParticipantEnabled(true);
                }
            }
        });

        hideAdvancedControlsFragmentIfVisible();
    }

    private void onAddParticipantClicked(){

        ArrayList<ListOptionsItem> items = new ArrayList<>(2);

        String title;

        // Advanced conferences offer terminal and IP address choices, other calls only contact or
        // number; the enum value stored in each item tells the dialog's handler which kind of
        // entry was picked.
        if (frontSession.isAdvancedConference()) {
            items.add(new ListOptionsItem(getString(R.string.participant_choose_a_contact), AddParticipantOptions.CHOOSE_CONTACT_OR_TERMINAL, R.drawable.transfer_option_icon_contact, R.drawable.transfer_option_icon_contact));
            items.add(new ListOptionsItem(getString(R.string.participant_invite_by_phone_number), AddParticipantOptions.ENTER_NUMBER_OR_IP_ADDRESS, R.drawable.transfer_option_icon_diaplad, R.drawable.transfer_option_icon_diaplad));
            title = getString(R.string.participant_invite_options_dialog_title);

        } else {
            items.add(new ListOptionsItem(getString(R.string.activecall_advanced_controls_add_contact), AddParticipantOptions.CHOOSE_CONTACT, R.drawable.transfer_option_icon_contact, R.drawable.transfer_option_icon_contact));
            items.add(new ListOptionsItem(getString(R.string.activecall_advanced_controls_add_number), AddParticipantOptions.ENTER_NUMBER, R.drawable.transfer_option_icon_diaplad, R.drawable.transfer_option_icon_diaplad));
            title = getString(R.string.participant_invite_to_call_options_dialog_title);
        }

        // Both branches add exactly two items, matching the initial list capacity.
        ListDialog participantPickerDialog = ListDialog.newInstance(15, title, items, "");
        ViewUtil.showDialogFragment(getActivity().getSupportFragmentManager(), "VOIP_SESSION_PICKER_DIALOG_TAG", participantPickerDialog);
    }

    private void toggleAdvancedControls() {
        final ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();

        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)){
            advancedControlsFragment.hideFragment();
        } else {
            // Immersive mode is left before showing the controls; canShowAdvancedControls treats
            // hidden immersive bars as a reason not to show them.
            exitImmersiveMode();
            showAdvancedControls();
        }
    }

    private boolean canShowAdvancedControls() {
        // The controls are never offered during an emergency call, while immersive bars are
        // hidden, or on a desk phone whose keyguard restricts input.
        return !isAdvancedControlsFragmentVisible() && !immersiveBarsHidden && !isEmergency && !shouldBlockAdvancedControlsForDeskPhone();
    }

    private boolean shouldBlockAdvancedControlsForDeskPhone() {
        // On desk phones, block advanced controls while the keyguard restricts input
        if (!DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone()) {
            return false;
        }

        KeyguardManager keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        // A null KeyguardManager is treated as not locked, so the controls are not blocked.
        return keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode();
    }

    private void updateActiveCallRoundedButton() {
        // Unpark takes precedence over resume: only the unpark button is raised and has its
        // enabled state refreshed when both could show; resume is updated only when unpark is
        // hidden.
        boolean shouldShowUnPark = canShowActiveCallUnparkButton();
        boolean shouldShowResume = canShowActiveCallResumeButton();

        btnActiveCallUnpark.setVisibility(ViewUtil.visibleOrGone(shouldShowUnPark));
        btnActiveCallResume.setVisibility(ViewUtil.visibleOrGone(shouldShowResume));

        if (shouldShowUnPark) {
            btnActiveCallUnpark.bringToFront();
            btnActiveCallUnpark.setEnabled(frontSession.canUnpark());
        } else if (shouldShowResume) {
            btnActiveCallResume.bringToFront();
            btnActiveCallResume.setEnabled(frontSession.canResume());
        }
    }

    void showAdvancedControls() {
        // Returning early prevents a second controls fragment being added under the same tag.
        if (isAdvancedControlsFragmentVisible()) {
            return;
        }

        final ActiveCallAdvancedControlsFragment advancedControlsFragment;

        if (DeskPhonePlatformFacade.isVantageK155()) {
            advancedControlsFragment = ActiveCallAdvancedControlsFragmentVantage.newInstance();
        } else {
            advancedControlsFragment = ActiveCallAdvancedControlsFragment.newInstance();
        }

        // Adding to the back stack lets the back button dismiss the controls panel; bringing the
        // container to the front keeps it above the call views.
        getChildFragmentManager().beginTransaction().add(R.id.advanced_controls_container, advancedControlsFragment, ActiveCallAdvancedControlsFragment.TAG).addToBackStack(ActiveCallAdvancedControlsFragment.TAG).commit();
        advancedControlsContainer.bringToFront();
    }

    private void updateAdvancedControls() {
        final ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();

        // Nothing is refreshed unless the controls fragment is visible, because most of these
        // updates change the buttons inside it.
        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            showRemotePartyImage(false);
            updateAvatarIndicator();
            updateActiveCallRoundedButton();
            updateCompleteAdditionButtonVisibility();
            updateActiveTalker();
            updateCallControlButtonsState();

            // On the Vantage K155 layout the show-controls button stays as it is; on other devices
            // it is hidden while the panel is open.
            if (!DeskPhonePlatformFacade.isVantageK155()) {
                showAdvancedControlsButton.setVisibility(View.INVISIBLE);
            }

            advancedControlsFragment.updateDropLastParticipant(call);
            determineExtendCallButtonState();
            determineCallExclusionButtonState();
            determineCallParkButtonState();
            updateMobileLinkButtonState();
            updateTransferCallButton();
            updateMergeCallButton();
            updateAddParticipantButton();
            determineMessagingButtonState();
            updateMuteSpeaker();
            updateMoveCallButton();
            updateAutoCallbackButton();
            handleDisplayNameUpdate();

            final boolean shouldShowConferenceControls = CallUtil.isConferenceCall(call);
            advancedControlsFragment.showConferenceControls(shouldShowConferenceControls);
            updateRecordingView();
        }
    }

    private void dismissAdvancedControls() {
        final ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();

        if (advancedControlsFragment != null) {
            // The fragment is removed directly, not popped, so the back stack entry added in
            // showAdvancedControls stays behind.
            getChildFragmentManager().beginTransaction().remove(advancedControlsFragment).commit();
        }
    }

    private void hideAdvancedControlsFragmentIfVisible() {
        final ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();

        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            advancedControlsFragment.hideFragment();
        }
    }

    private void hideAdvancedControls() {
        dismissAdvancedControls();
        showRemotePartyImage(canShowRemoteAvatar());
        updateAvatarIndicator();
        updateActiveCallRoundedButton();
        updateCompleteAdditionButtonVisibility();
        updateActiveTalker();
        // The show-controls button becomes invisible rather than gone, so the layout keeps its
        // space when it cannot be shown.
        showAdvancedControlsButton.setVisibility(ViewUtil.visibleOrInvisible(canShowAdvancedControls()));
        // Controls are hidden again after 6000 ms, that is 6 seconds.
        scheduleControlsHide(6000);
    }

    private boolean isPortraitVideoOnly() {
        // An orientation value of 1 stands for portrait; a video call with collaboration sharing
        // does not count as portrait video only.
        return getOrientation() == 1 && CallUtil.isVideoCall(call) && !CallUtil.isCollabSharingCall(frontSession);
    }

    /**
     * Enables or disables the proximity sensor depending on whether the call is a collab or
     * video call, on the audio path and on the screen always awake preference.
     */
    private void updateProximitySensorState() {
        final boolean isCollabCall = CallUtil.isCollabCall(frontSession);
        final boolean isVideoCall = CallUtil.isVideoCall(call);
        final boolean nonHandsetAudio = (audioDeviceManager.getActiveAudioDeviceType() != AudioDevice.Type.HANDSET);
        // The sensor is wanted only for a plain audio call played through the handset; a speaker,
        // headset or video or collab call disables it.
        final boolean shouldEnableProximitySensor = !isCollabCall && !isVideoCall && !nonHandsetAudio;

        // The sensor is touched only when the wanted state differs from the current one, so
        // repeated calls do nothing.
        if (shouldEnableProximitySensor != proximitySensor.isProximitySensorEnabled()) {
            // The screen always awake preference overrides the wish to enable the sensor, so it
            // stays off whenever that preference is set.
            if (PreferencesUtil.isScreenAlwaysAwakeOnForegroundEnabled(preferences) || !shouldEnableProximitySensor) {
                // With the preference set on a handset audio call, all three reasons are empty and
                // the message ends after "because".
                log.debug("Disabling proximity sensor because{}{}{}", nonHandsetAudio ? " active audio device is not handset" : "", isVideoCall ? " is video call" : "", isCollabCall ? " is call with collab" : "");
                proximitySensor.disableProximitySensor();
            } else {
                log.debug("Enabling proximity sensor");
                proximitySensor.enableProximitySensor();
            }
        }
    }

    /**
     * Adds an on click listener to the collab layout to handle taps for invoking the slider.
     */
    private void setupCollaborationLayoutClickListener() {
        if (collabCallViewGroup == null){
            return;
        }

        final GestureDetector.SimpleOnGestureListener simpleOnGestureListener =  new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e){
                //Only invoke the slider if it is available.
                if (isSliderAvailable()){
                    // The listener is set before making the stub visible, because making a stub
                    // visible the first time inflates it and fires the listener; the inflated
                    // slider is brought to the front so it covers the collaboration view.
                    sliderViewStub.setOnInflateListener((stub, inflated) -> inflated.bringToFront());
                    sliderViewStub.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    // Returning false leaves the tap unconsumed when the slider cannot be shown.
                    return false;
                }
            }
        };

        GestureDetector gestureDetector = new GestureDetector(getContext(), simpleOnGestureListener);
        ((WideScreenRelativeLayout)collabCallViewGroup).setGestureDetector(gestureDetector);
    }

    /**
     * Sets the listeners.
     */
    private void setupListeners() {
        // Register ourself for call and session updates
        registerForSessionUpdates();

        // Setup basic listeners
        setupBasicListeners();

        // Setup contact related listeners
        setupContactRelatedListeners();

        // If the audio device picker fragment is showing, set its callback
        addListenerIfPickerExists();

        // Setup collaboration listeners
        setupCollaborationListeners();

        // Register for termination of voip session
        voipSessionEndedNotifier.addVoipSessionEndedListener(this);

        // Register to observe changes to call capabilities.
        callService.addListener(callServiceListener);

        cameraAvailabilityManager.addListener(usbCameraAvailabilityListener);

        frontSession.addCanShowKeypadListener(canShowKeypadListener);

        // A call that is already a conference when the listeners are attached is switched to
        // conference mode at once, since no change event will report it.
        if (CallUtil.isConferenceCall(call)) {
            becomeConference();
        }
    }

    /**
     * Registers for call and session updates.
     */
    private void registerForSessionUpdates() {
        call.addListener(this);
        frontSession.addContactsItemChangedListener(this);
    }

    /**
     * Setup basic listeners.
     */
    private void setupBasicListeners() {
        networkStatusReceiver.registerListener(this);
        capabilities.addCapabilityChangedListener(this);
        preferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    /**
     * Setup contact related listeners.
     */
    private void setupContactRelatedListeners() {
        contactOrderer.addSortOrDisplayNotificationListener(this);

        messagingAddressingHelper.initiateMessagingAddressingHelperCallbackListener(getActivity(), NavigationDrawer.TabType.CALL_TAB, new MessagingAddressingHelperCallbackListener() {
            @Override
            public void onMessagingAddressesValidationStarted() {
                // These callbacks may arrive after the fragment has been detached, so the
                // messaging button is touched only while it is added.
                if (ActiveCallFragmentImpl.this.isAdded()) {
                    toggleMessagingButtonFromBackground(false);
                }
            }

            @Override
            public void onMessagingAddressesValidated(List<String> addresses) {
                if (ActiveCallFragmentImpl.this.isAdded()) {
                    // The messaging button is enabled only if at least one address was validated;
                    // an empty list disables it.
                    toggleMessagingButtonFromBackground(!addresses.isEmpty());
                }
            }
        });

        // This repeats the registration made in registerForSessionUpdates; what happens on a
        // duplicate depends on frontSession.
        if (frontSession != null) {
            frontSession.addContactsItemChangedListener(this);
        }
    }

    /**
     * If the audio device picker fragment is showing, set its callback
     */
    private void addListenerIfPickerExists() {
        if (isAudioPickerShowing()) {
            // Rebinds the picker to the audio device manager, for example after the fragment is
            // recreated while the picker is still showing.
            final AudioOutputPickerFragment audioOutputPickerFragment = (AudioOutputPickerFragment) getFragmentManager().findFragmentByTag("fragment_audio_picker");
            audioOutputPickerFragment.setAudioDevicePickerListener(audioDeviceManager);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        log.lifecycle("onCreateOptionsMenu(): {}", this);
        inflater.inflate(R.menu.menu_active_call, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        log.lifecycle("onPrepareOptionsMenu(): {}", this);
        super.onPrepareOptionsMenu(menu);
        speakerMenuItem = menu.findItem(R.id.active_call_speaker);

        // If there is no speaker option, there will be no menu item to handle.
        if (speakerMenuItem != null) {
            // The action view is rebuilt each time the menu is prepared, so both click listeners
            // are attached again to the new button.
            speakerMenuItem.setActionView(R.layout.active_call_speaker);
            speakerActionItem = (ImageButton) speakerMenuItem.getActionView().findViewById(R.id.speakerActionItem);
            speakerMenuItem.setVisible(true);
            speakerMenuItem.setEnabled(true);
            speakerMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            updateStateForCurrentAudioDevice(); // ensure that menu item's icon is up to date
            // A long press always toggles speaker silencing, whatever the current state.
            speakerActionItem.setOnLongClickListener(view -> {
                if (frontSession != null) {  // safety check
                    frontSession.setSpeakerButtonUserActionRespected(true);
                    muteSpeaker(!call.isSpeakerSilenced());
                }
                return true;
            });
            speakerActionItem.setOnClickListener(view -> {
                if (frontSession != null) {  // safety check
                    frontSession.setSpeakerButtonUserActionRespected(true);
                    // A tap only unsilences a silenced speaker; otherwise it goes through the menu
                    // handler, which reports a speaker button press to the audio device manager.
                    if (call.isSpeakerSilenced()) {
                        muteSpeaker(!call.isSpeakerSilenced());
                    } else {
                        onOptionsItemSelected(speakerMenuItem);
                    }
                }
            });
        }
        swapVideoMenuItem = menu.findItem(R.id.active_call_swap_video);
        updateSwapVideoMenuItem();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.active_call_speaker) {
            audioDeviceManager.speakerButtonPressed();
            return true;
        } else if (item.getItemId() == R.id.active_call_swap_video) {
            handleSwapVideo();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
