package com.jaltatia.android.flare.calls;
import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindColor;
import butterknife.BindInt;
import butterknife.BindString;
import butterknife.BindView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.analytics.call.AnalyticsCallFeatureTracking;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.collab.CollabContentSharingListener;
import com.jaltatia.android.flare.calls.collab.CollaborationAppListener;
import com.jaltatia.android.flare.calls.collab.ContentSharingHandler;
import com.jaltatia.android.flare.calls.conferences.BaseActiveParticipantListener;
import com.jaltatia.android.flare.calls.conferences.BaseConferenceListener;
import com.jaltatia.android.flare.calls.conferences.ConferenceEventNotificationManager;
import com.jaltatia.android.flare.calls.conferences.ConferenceLockedDialog;
import com.jaltatia.android.flare.calls.conferences.ParticipantEventNotificationManager;
import com.jaltatia.android.flare.calls.group.GroupCallManager;
import com.jaltatia.android.flare.calls.slider.SliderFragment;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.camera.UsbCameraAvailabilityListener;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.commonViews.ActiveCallLabelTimerBadgeView;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactOrderer;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.SortOrDisplayChangedListener;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingAddressingHelper;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.unifiedportal.BrandingImageDownloadStatusListener;
import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableNotifier;
import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableStatusListener;
import com.jaltatia.android.flare.unifiedportal.DownloadBrandingImageAsyncTaskFactory;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalMeetingsManager;
import com.jaltatia.android.flare.uri.UriHandler;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.util.ProximitySensor;
import com.jaltatia.android.flare.voip.agent.AgentStatusBarViewController;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.AudioDeviceManagerListener;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.ConferenceChatNotificationManager;
import com.jaltatia.android.flare.voip.session.ContentSharingParticipantListener;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallServiceListener;
import com.jaltatia.clientservices.call.VideoChannel;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.ActiveParticipantListener;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceListener;
import com.jaltatia.clientservices.call.conference.ConferenceMobileLink;
import com.jaltatia.clientservices.call.conference.ConferenceRecordingStatus;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.call.conference.ParticipantMediaStatus;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment for the screen of an ongoing call. It implements many listener interfaces so it can
 * receive updates on contacts, capabilities, network, features, audio devices, conference dialogs,
 * branding and link quality, and it keeps the view state for each.
 */
public class ActiveCallFragmentImpl extends AbstractCallFragment implements ActiveCallFragment,
        ContactsItemChangedListener, SortOrDisplayChangedListener, CapabilitiesChangedListener, NetworkStatusListener,
        FeatureStatusChangeListener, VoipSessionEndedListener, AudioDeviceManagerListener,
        ConferencePasscodeDialog.ParentFragmentListener,
        ConferenceLockedDialog.OnConferenceLockedDialogButtonClickedListener, BrandingImageDownloadStatusListener,
        LinkQualityListener, BrandingUrlAvailableStatusListener, SliderFragment.SliderFragmentListener,
        ActiveCallAdvancedControlsFragment.AdvancedControlsFragmentListener {

    private final Logger log = LoggerFactory.getLogger(ActiveCallFragmentImpl.class);

    /**
     * Screen arrangement currently applied. UNKNOWN is the value before any arrangement is chosen
     * and matches none of the concrete ones.
     */
    private enum ActiveCallLayout {
        UNKNOWN,
        AUDIO,
        PORTRAIT_VIDEO_ONLY,
        VIDEO_COLLAB
    }

    protected static final String MESSAGE_TEXT = "messageText";

    /**
     * Delay in milliseconds, 3000 ms = 3 s. Unlike AUTO_HIDE_DELAY_MILLIS, which is 6 s, it is
     * used for hiding after a touch.
     */
    private static final int HIDE_ON_TOUCH_DELAY_MILLIS = 3000;
    private static final String VOIP_SESSION_PICKER_DIALOG_TAG = "VOIP_SESSION_PICKER_DIALOG_TAG";
    private static final int CONFERENCE_AVATAR_RESOURCE_ID = R.drawable.ic_common_avatar_group_124;
    static final int GENERIC_AUDIO_CALL_AVATAR_RESOURCE_ID = R.drawable.ic_common_avatar_124;
    private static final int GENERIC_VIDEO_CALL_AVATAR_RESOURCE_ID = R.drawable.ic_common_avatar_64;
    public static final String MOBILE_LINK_END_CALL_OPTIONS_DIALOG_TAG = "MOBILE_LINK_END_CALL_OPTIONS_DIALOG_TAG";
    public static final String MOBILE_LINK_DISCONNECT_OPTIONS_DIALOG_TAG = "MOBILE_LINK_DISCONNECT_OPTIONS_DIALOG_TAG";
    private static final String BRANDING_IMAGE_PATH = "BRANDING_IMAGE_PATH";
    /**
     * Section indices for the transfer choice. The two values must stay distinct, since each index
     * selects one kind of transfer.
     */
    private static final int SECTION_CONSULTATIVE_TRANSFER = 0;
    private static final int SECTION_BLIND_TRANSFER = 1;

    @BindView(R.id.advanced_controls_container)
    protected View advancedControlsContainer;

    /**
     * Session id of the call being extended. As a primitive int it reads 0 until it is assigned.
     */
    private int sessionIdOfCallBeingExtended;

    private boolean callFailed = false;
    private boolean viewInitialized = false;
    private boolean videoInitialized;

    private Conference conference;
    private FragmentManager fragmentManager;

    private KeypadFragment keypad;
    private static final String KEYPAD_FRAGMENT_TAG = "fragment_keypad";
    private static final String AUDIO_PICKER_FRAGMENT_TAG = "fragment_audio_picker";

    private boolean isInImmersiveMode;
    private boolean immersiveBarsHidden;

    private boolean inForeground;

    private boolean endCallPressed = false;

    /**
     * Starts at UNKNOWN, so any concrete layout compares as a change the first time it is chosen.
     */
    private ActiveCallLayout currentLayout = ActiveCallLayout.UNKNOWN;

    private boolean isRequestingToJoin = false;

    @BindString(R.string.active_call_requesting_to_join_locked_conference)
    protected String requestingToJoin;

    /**
     * Boxed so that null can stand apart from false. It stays null until a lecture-mode state has
     * been stored.
     */
    private Boolean lastLectureModeState = null;

    @Inject
    protected Capabilities capabilities;

    /**
     * The dagger Lazy creates the indicator on the first get() and returns that same instance
     * afterwards. This defers building it until a call actually needs it.
     */
    @Inject
    protected Lazy<LinkQualityIndicator> linkQualityIndicatorLazy;

    @Inject
    protected BrandingUrlAvailableNotifier brandingUrlAvailableNotifier;

    @Inject
    protected CameraAvailabilityManager cameraAvailabilityManager;

    @Inject
    protected CellularCallsObserver cellularCallsObserver;

    @Inject
    protected AgentStatusBarViewController agentStatusBarViewController;

    @BindView(R.id.bridge_call_owner)
    TextView bridgeCallOwnerLabel;

    @BindView(R.id.active_talker_layout)
    TextView activeTalkerLayout;

    @BindView(R.id.calling_anonymous_marker)
    protected View callingAnonymousMarker;

    private ActiveParticipant localUser;

    private ActiveParticipant pinVideoSelectedParticipant;

    @BindView(R.id.active_call_remote_party_picture)
    ImageView remotePartyContactImageView;
    @BindView(R.id.active_call_avatar_call_state_indicator)
    ImageView avatarCallStateIndicator;

    @BindView(R.id.video_remote_party_image_view)
    ImageView videoRemotePartyImageView;
    @BindView(R.id.collaboration_sharing_label)
    TextView collaborationSharingLabel;

    @BindView(R.id.btn_activecall_complete_addition)
    Button btnActiveCallCompleteAddition;
    @BindView(R.id.btn_activecall_resume)
    protected Button btnActiveCallResume;
    @BindView(R.id.btn_activecall_unpark)
    protected Button btnActiveCallUnpark;

    @BindString(R.string.transferring)
    protected String transferring;

    @BindString(R.string.merging_success_toast_format)
    protected String mergeSuccessMessageFormat;

    @BindString(R.string.hold_timer)
    protected String holdTimerFormat;

    @BindString(R.string.call_parked_timer)
    protected String callParkedTimerFormat;
    @BindString(R.string.call_parked)
    protected String callParkedLabel;

    @BindColor(R.color.active_call_timer_text)
    protected int defaultTimerTextColor;

    @BindColor(R.color.active_call_held_timer_text)
    protected int holdTimerTextColor;

    @BindString(R.string.active_call_dialing)
    protected String dialing;

    @BindString(R.string.ga_mid_call_hold)
    protected String gaMidCallHold;
    @BindString(R.string.ga_mid_call_add_to_call)
    protected String gaMidCallAddToCall;

    @BindString(R.string.desc_active_call_hold)
    protected String holdDescription;

    @BindString(R.string.desc_active_call_video_on)
    protected String videoOnDescription;
    @BindString(R.string.desc_active_call_video_off)
    protected String videoOffDescription;

    @BindString(R.string.desc_active_call_unhold)
    protected String unholdDescription;

    @BindString(R.string.web_collab_creation_failed)
    protected String webCollabCreationFailed;
    @BindString(R.string.web_collab_creation_failed_generic_message)
    protected String webCollabCreationFailedGenericMessage;

    @Inject
    protected CallService callService;
    @Inject
    protected CallFeatureService callFeatureService;
    @Inject
    protected CollaborationManager collaborationManager;
    @Inject
    protected ConferenceChatNotificationManager conferenceChatNotificationManager;
    @Inject
    protected ConferenceEventNotificationManager conferenceEventNotificationManager;

    @Inject
    protected ContactFormatter contactFormatter;

    private ContentSharingHandler contentSharingHandler;

    private ContentSharingParticipantListener contentSharingParticipantListener;

    @BindView(R.id.slider_view_stub)
    protected ViewStub sliderViewStub;

    @BindView(R.id.show_advanced_controls)
    View showAdvancedControlsButton;

    @Inject
    protected ContactMatcher contactMatcher;

    @Inject
    protected ContactOrderer contactOrderer;

    @Inject
    protected ContactsImageStore contactsImageStore;

    @Inject
    protected ContactsManager contactsManager;

    @Inject
    protected ContactsResolver contactsResolver;

    @Inject
    protected Lazy<DownloadBrandingImageAsyncTaskFactory> downloadBrandingImageAsyncTaskFactoryLazy;

    /**
     * Dialog showing the branding image. It stays null until such a dialog is created.
     */
    private DialogFragment brandingOverlay;

    private String unifiedBrandingImagePath;

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    @Inject
    protected ProximitySensor proximitySensor;

    @Inject
    protected ParticipantEventNotificationManager participantEventNotificationManager;

    @Inject
    protected Lazy<AnalyticsCallFeatureTracking> analyticsCallFeatureTrackingLazy;
    @Inject
    protected Lazy<AnalyticsCallsTracking> analyticsCallsTrackingLazy;
    @Inject
    protected Lazy<AnalyticsFeatureTracking> analyticsFeatureTrackingLazy;

    @Inject
    protected FeatureStatusChangeNotifier featureStatusChangeNotifier;

    @Inject
    protected BridgeLineManager bridgeLineManager;

    @Inject
    protected Lazy<FragmentViewController> fragmentViewControllerLazy;

    @Inject
    protected AudioDeviceManager audioDeviceManager;

    @Inject
    protected Lazy<UnifiedPortalMeetingsManager> meetingsManagerLazy;

    @Inject
    protected GroupCallManager groupCallManager;

    @Inject
    protected NetworkStatusReceiver networkStatusReceiver;

    @Inject
    protected VoipFnuManager voipFnuMgr;

    @Inject
    protected VoipSessionEndedNotifier voipSessionEndedNotifier;

    @Inject
    protected VoipSessionProvider voipSessionProvider;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this fragment,
     * normally the main thread. Posted runnables therefore run there and may touch views.
     */
    private final Handler activityCallHandler = new Handler();

    @BindView(R.id.connecting_video)
    protected View connectingVideoProgressSpinner;

    private boolean isEmergency;

    /**
     * Both stay null until the options menu supplies the items.
     */
    private MenuItem speakerMenuItem, swapVideoMenuItem;

    private ImageButton speakerActionItem;

    private Point sourceTapCoordinates;

    private AlertDialog endHeldCallWarningDialog;

    @BindView(R.id.collaboration_layout)
    protected ViewGroup collabCallViewGroup;

    @BindView(R.id.video_layout)
    protected ViewGroup videoCallViewGroup;

    @BindView(R.id.video_collab_layout)
    protected ViewGroup videoCollabViewGroup;

    @Inject
    protected VideoCaptureManager videoCaptureManager;

    @Inject
    protected MessagingAddressingHelper messagingAddressingHelper;

    @Inject
    protected VideoUXManager videoUXManager;

    /**
     * Kept in a final field rather than passed as a fresh lambda. SharedPreferences holds
     * registered listeners only weakly, so an unreferenced lambda could be collected and stop
     * receiving changes. The same instance is also needed to unregister.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = (sharedPreferences, key) -> handleSharedPreferenceChanged(key);

    /**
     * Any change in call-service capability may enable or disable video, so the video buttons are
     * refreshed.
     */
    private final CallServiceListener callServiceListener = new BaseCallServiceListener() {
        @Override
        public void onCallServiceCapabilityChanged(CallService callService) {
            updateVideoButtons();
        }
    };

    /**
     * Connecting or removing a USB camera changes whether video can be offered, so both events
     * refresh the video buttons.
     */
    private final UsbCameraAvailabilityListener usbCameraAvailabilityListener = new UsbCameraAvailabilityListener() {

        @Override
        public void onUsbCameraConnected() {
            updateVideoButtons();
        }

        @Override
        public void onUsbCameraDisconnected() {
            updateVideoButtons();
        }
    };

    /**
     * Forwards each conference event to a handler method on this fragment. Events this listener
     * does not override fall back to the BaseConferenceListener behaviour.
     */
    private final ConferenceListener conferenceListener = new BaseConferenceListener() {
        @Override
        public void onConferenceVideoStatusChanged(Conference conference, boolean isVideo) {
            handleConferenceVideoStatusChanged(conference, isVideo);
        }

        @Override
        public void onConferenceCapabilitiesChanged(Conference conference) {
            handleConferenceCapabilitiesChanged(conference);
        }

        @Override
        public void onConferenceLockStatusChanged(Conference conference, boolean isLocked) {
            handleConferenceLockStatusChanged(conference, isLocked);
        }

        @Override
        public void onConferenceRecordingStatusChanged(Conference conference, ConferenceRecordingStatus conferenceRecordingStatus) {
            handleConferenceRecordingStatusChanged(conference, conferenceRecordingStatus);
        }

        @Override
        public void onConferenceLectureModeStatusChanged(Conference conference, boolean isLectureModeEnabled) {
            handleConferenceLectureModeStatusChanged(conference, isLectureModeEnabled);
        }

        @Override
        public void onConferenceParticipantsChanged(Conference conference, DataCollectionChangeType changeType, List<ActiveParticipant> participants) {
            handleConferenceParticipantsChanged(changeType, participants);
        }

        @Override
        public void onConferenceActiveTalkersChanged(Conference conference, DataCollectionChangeType changeType, List<ActiveParticipant> participants) {
            handleConferenceActiveTalkersChanged();
        }

        // Decides from the conference's current state rather than from the passcodeRequired
        // argument. The dialog is shown only when isPasscodeRequiredToEnterConference() is true at
        // the moment of the callback.
        @Override
        public void onConferencePasscodeRequired(Conference conference, boolean passcodeRequired) {
            boolean passcodeRequiredToEnterConference = conference.isPasscodeRequiredToEnterConference();
            log.debug("onConferencePasscodeRequired isConferencePasscodeRequired={}", passcodeRequiredToEnterConference);

            if (passcodeRequiredToEnterConference) {
                showPasscodeDialog(conference);
            }
        }

        @Override
        public void onConferencePermissionToEnterLockedConferenceRequired(Conference conference) {
            // A null conference is skipped here. The dialog is shown only when permission is still
            // required at the moment of the callback.
            if (null != conference && conference.isPermissionRequiredToEnterLockedConference()) {
                log.debug("Permission required to enter locked conference");

                showConferenceLockedDialog(conference);
            }
        }

        // Waiting-to-start can change whether muting applies, so the mute button is refreshed.
        @Override
        public void onConferenceWaitingToStart(Conference conference) {
            log.debug("onConferenceWaitingToStart : {}", conference.isConferenceWaitingToStart());

            updateMuteButton();
        }
    };

    /**
     * Reacts only to events about the local user. Changes to other participants are ignored here.
     */
    private final ActiveParticipantListener baseActiveParticipantListener = new BaseActiveParticipantListener() {

        @Override
        public void onParticipantSetAsModerator(Participant participant) {
            // The toast is shown only when the local user is the one promoted.
            if (participant.isLocalUser()) {
                log.debug("{} : promoted as moderator", participant.getDisplayName());
                ViewUtil.raiseToastBelowActionBar(getActivity(), R.string.participant_promoted_to_moderator, Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onParticipantVideoStatusChanged(Participant participant, ParticipantMediaStatus mediaStatus) {
            if (participant.isLocalUser()) {
                // The `call` field is inherited. The views are refreshed only when at least one
                // video channel exists, so a null or empty list leaves them unchanged.
                List<VideoChannel> videoChannels = call.getVideoChannels();
                if ((videoChannels != null) && !videoChannels.isEmpty()) {
                    videoUXManager.updateVideoViewsForVideoChannelsUpdated(videoCallViewGroup, call, true);
                }
            }
        }
    };
    private CollabContentSharingListener contentSharingListener;

    private CollaborationAppListener collaborationAppListener;

    /**
     * Measured in seconds, unlike the millisecond constants in this class, for example 5 s.
     */
    private static final int IGNORE_QUALITY_TIME_SEC = 5;

    private ConferenceMobileLink conferenceMobileLink;

    @BindView(R.id.immersive_mode_click_view)
    protected View immersiveModeClickView;

    /**
     * The platform's short animation duration in milliseconds, read from
     * android.R.integer.config_shortAnimTime.
     */
    @BindInt(android.R.integer.config_shortAnimTime)
    protected int animationTime;

    /**
     * Animator sets for hiding the timer and the controls. Each stays null until an animation is
     * built.
     */
    private AnimatorSet animHideTimer;
    private AnimatorSet animHideControls;
    /**
     * Delay in milliseconds before the controls hide on their own: 6000 ms = 6 s.
     */
    private static final int AUTO_HIDE_DELAY_MILLIS = 6000;

    @BindView(R.id.call_controls)
    View callControls;

    @BindView(R.id.call_control_buttons)
    View callControlButtons;

    @BindView(R.id.call_label_timer_view_vertical)
    ActiveCallLabelTimerBadgeView callLabelTimerViewVertical;

    @BindView(R.id.call_label_timer_view_horizontal)
    ActiveCallLabelTimerBadgeView callLabelTimerViewHorizontal;

    @BindView(R.id.midcall_video)
    protected ImageButton videoButton;

    @BindView(R.id.midcall_keypad)
    View keypadButton;

    @BindView(R.id.midcall_hold)
    protected ImageButton holdButton;

    @Inject
    protected MuteButtonController muteButtonController;

    /**
     * Length limit of 16 characters.
     */
    private static final int MAX_EDIT_LENGTH = 16;

    @BindView(R.id.active_call_end_call)
    View endCallButton;

    private String lineOwnerDisplayName;

    private LinkQualityIndicator linkQualityIndicator;

    @Inject
    protected UriHandler uriHandler;
    private TransferContactsResolverCompletionHandler transferResolverCompletionHandler;

    /**
     * Starts null, meaning no transfer number has been set yet.
     */
    private String transferNumber = null;

}
