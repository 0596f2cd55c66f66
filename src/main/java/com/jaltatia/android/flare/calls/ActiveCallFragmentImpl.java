/*
 * Runs the in-call screen for one VoIP session. It binds the layout and registers itself and
 * several inner listeners with the call, session, conference, collaboration, capability, network,
 * preference and audio-device notifiers, and it answers most events by re-deriving the screen in
 * determineVisualState. The frontSession and call fields are set from the CALL_ID argument in
 * onCreate and nulled in onDestroy, and nearly every method reads them. The layout moves among
 * audio, portrait-video and video/collab modes; the video/collab mode adds an immersive mode whose
 * handler-posted runnables and animators slide the controls away and back. Extra buttons live in a
 * child ActiveCallAdvancedControlsFragment, so most button updates first check that it is visible,
 * while choices made in dialogs come back as EventBus events that are subscribed in onResume and
 * dropped in onDestroyView.
 */
package com.jaltatia.android.flare.calls;

import static com.jaltatia.android.flare.calls.DialpadOriginationContext.ENTER_NUMBER_FOR_ADD_PARTICIPANT_CALL;
import static com.jaltatia.android.flare.calls.DialpadOriginationContext.ENTER_NUMBER_FOR_ADD_PARTICIPANT_CONFERENCE_FROM_CALL_CONTROLS;
import static com.jaltatia.android.flare.calls.DialpadOriginationContext.ENTER_NUMBER_FOR_TRANSFER;
import static com.jaltatia.android.flare.contacts.ContactPickerListFragment.ContactPickerOriginationReason.PICK_CONTACT_FOR_ADD_PARTICIPANT;
import static com.jaltatia.android.flare.contacts.ContactPickerListFragment.ContactPickerOriginationReason.PICK_CONTACT_FOR_CONFERENCE_FROM_CALL_CONTROLS;
import static com.jaltatia.android.flare.contacts.ContactPickerListFragment.ContactPickerOriginationReason.PICK_CONTACT_FOR_TRANSFER;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindColor;
import butterknife.BindInt;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.analytics.FnuFeatureEventType;
import com.jaltatia.android.flare.analytics.call.AnalyticsCallFeatureTracking;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.collab.BaseLibrarySharingListener;
import com.jaltatia.android.flare.calls.collab.CollabContentSharingListener;
import com.jaltatia.android.flare.calls.collab.CollaborationAppListener;
import com.jaltatia.android.flare.calls.collab.ContentSharingHandler;
import com.jaltatia.android.flare.calls.collab.ContentSharingHandlerImpl;
import com.jaltatia.android.flare.calls.conferences.BaseActiveParticipantListener;
import com.jaltatia.android.flare.calls.conferences.BaseConferenceListener;
import com.jaltatia.android.flare.calls.conferences.ConferenceEventNotificationManager;
import com.jaltatia.android.flare.calls.conferences.ConferenceLockedDialog;
import com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsFragment;
import com.jaltatia.android.flare.calls.conferences.ConferenceParticipantControlsFragment;
import com.jaltatia.android.flare.calls.conferences.MobileLinkActivity;
import com.jaltatia.android.flare.calls.conferences.ParticipantEventNotificationManager;
import com.jaltatia.android.flare.calls.group.GroupCallManager;
import com.jaltatia.android.flare.calls.slider.SliderFragment;
import com.jaltatia.android.flare.calls.timer.SelectParticipantEvent;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.camera.UsbCameraAvailabilityListener;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ActiveCallLabelTimerBadgeView;
import com.jaltatia.android.flare.commonViews.GenericDialogEvent;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.UserInputDialog;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.commonViews.WideScreenRelativeLayout;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactOrderer;
import com.jaltatia.android.flare.contacts.ContactPickerListActivity;
import com.jaltatia.android.flare.contacts.ContactPickerListFragment;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.ContactsUtil;
import com.jaltatia.android.flare.contacts.SortOrDisplayChangedListener;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.match.ContactMatcherUtil;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolverCompletionHandler;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.address.MessagingAddressingUtil;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ConversationPickerEvent;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingAddressingHelper;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingAddressingHelperCallbackListener;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.recents.ui.RecentsPickerFragment;
import com.jaltatia.android.flare.recents.ui.RecentsPickerFragmentKt;
import com.jaltatia.android.flare.unifiedportal.BrandingDialogFragment;
import com.jaltatia.android.flare.unifiedportal.BrandingImageDownloadStatusListener;
import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableNotifier;
import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableStatusListener;
import com.jaltatia.android.flare.unifiedportal.DownloadBrandingImageAsyncTaskFactory;
import com.jaltatia.android.flare.unifiedportal.HTTPUACallInfo;
import com.jaltatia.android.flare.unifiedportal.JoinUnifiedPortalMeetingCompletionHandler;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalMeetingsManager;
import com.jaltatia.android.flare.uri.UriHandler;
import com.jaltatia.android.flare.util.ApplicationPreferencesKt;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.DTMFKt;
import com.jaltatia.android.flare.util.DeviceInfoKt;
import com.jaltatia.android.flare.util.ErrorCodeUtil;
import com.jaltatia.android.flare.util.GenericDialogIdentifiers;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.ProximitySensor;
import com.jaltatia.android.flare.util.ScreenUtil;
import com.jaltatia.android.flare.util.TimeUtil;
import com.jaltatia.android.flare.util.Utils;
import com.jaltatia.android.flare.voip.agent.AgentStatusBarViewController;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.events.RaiseFeatureInvocationFailedEvent;
import com.jaltatia.android.flare.voip.events.RaiseToastMessageEvent;
import com.jaltatia.android.flare.voip.events.UpdateMidCallOptionsSpinnerEvent;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.AudioDeviceManagerListener;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.ConferenceChat;
import com.jaltatia.android.flare.voip.session.ConferenceChatNotificationManager;
import com.jaltatia.android.flare.voip.session.ContentSharingParticipantListener;
import com.jaltatia.android.flare.voip.session.MicMutedJoiningMeetingDialog;
import com.jaltatia.android.flare.voip.session.MicrophoneMutedDialogDisplayer;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.onex.ToggleButtonState;
import com.jaltatia.clientservices.base.NetworkUtil;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallRecordingState;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallServiceListener;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.call.DTMFType;
import com.jaltatia.clientservices.call.LineAppearance;
import com.jaltatia.clientservices.call.TransferCompletionHandler;
import com.jaltatia.clientservices.call.TransferProgressCode;
import com.jaltatia.clientservices.call.VerificationStatus;
import com.jaltatia.clientservices.call.VideoChannel;
import com.jaltatia.clientservices.call.VideoDisabledReason;
import com.jaltatia.clientservices.call.VideoMode;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.ActiveParticipantListener;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceListener;
import com.jaltatia.clientservices.call.conference.ConferenceMobileLink;
import com.jaltatia.clientservices.call.conference.ConferenceMobileLinkConnectionDetails;
import com.jaltatia.clientservices.call.conference.ConferenceMobileLinkListener;
import com.jaltatia.clientservices.call.conference.ConferenceRecordingStatus;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.call.conference.ParticipantMediaStatus;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.CallRecordingActionType;
import com.jaltatia.clientservices.call.feature.FeatureCompletionHandler;
import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.collaboration.CollaborationFailure;
import com.jaltatia.clientservices.collaboration.CollaborationService;
import com.jaltatia.clientservices.collaboration.librarysharing.LibrarySharing;
import com.jaltatia.clientservices.collaboration.librarysharing.LibrarySharingListener;
import com.jaltatia.clientservices.collaboration.librarysharing.Slide;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.media.AudioDevice;
import com.jaltatia.clientservices.media.gui.PlaneViewGroup;
import com.jaltatia.clientservices.media.gui.VideoPlaneListener;
import com.jaltatia.clientservices.media.gui.VideoPlaneRemote;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalError;
import dagger.Lazy;
import dagger.android.support.AndroidSupportInjection;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Implementing these listener interfaces lets the fragment hand itself to each notifier.
 * Registrations made in onCreate, onResume or setupListeners are paired with removals in
 * onDestroy, onPause or cleanUpListeners. A new interface added here needs both sides, or
 * callbacks can reach a fragment whose view or call is already gone.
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
     * Records which of the three layouts refreshScreenLayout last applied, so a refresh only
     * rebuilds the screen when the mode changes. initializeView resets it to UNKNOWN, which makes
     * the first refresh after a new view is bound switch into a real layout.
     */
    private enum ActiveCallLayout {
        UNKNOWN,
        AUDIO,
        PORTRAIT_VIDEO_ONLY,
        VIDEO_COLLAB
    }

    protected static final String MESSAGE_TEXT = "messageText";

    /**
     * Delay before the controls hide again after the user presses on the immersive overlay. It is
     * shorter than AUTO_HIDE_DELAY_MILLIS, which is used after layout switches, after showing the
     * controls and after slider actions.
     */
    private static final int HIDE_ON_TOUCH_DELAY_MILLIS = 3000;
    /**
     * Tag under which the add-participant, transfer and merge pickers are shown. Those methods
     * pass the same text as a literal, so a change here must be made there too.
     */
    private static final String VOIP_SESSION_PICKER_DIALOG_TAG = "VOIP_SESSION_PICKER_DIALOG_TAG";
    private static final int CONFERENCE_AVATAR_RESOURCE_ID = R.drawable.ic_common_avatar_group_124;
    static final int GENERIC_AUDIO_CALL_AVATAR_RESOURCE_ID = R.drawable.ic_common_avatar_124;
    private static final int GENERIC_VIDEO_CALL_AVATAR_RESOURCE_ID = R.drawable.ic_common_avatar_64;
    /**
     * Tags for the two mobile-link option dialogs. showMobileLinkEndCallOptionsDialog and
     * showMobileLinkDisconnectOptionsDialog pass the same text as literals.
     */
    public static final String MOBILE_LINK_END_CALL_OPTIONS_DIALOG_TAG = "MOBILE_LINK_END_CALL_OPTIONS_DIALOG_TAG";
    public static final String MOBILE_LINK_DISCONNECT_OPTIONS_DIALOG_TAG = "MOBILE_LINK_DISCONNECT_OPTIONS_DIALOG_TAG";
    /**
     * Bundle key for the downloaded branding image path. onSaveInstanceState and onCreate use the
     * same text as a literal, so the overlay can be rebuilt after the fragment is recreated.
     */
    private static final String BRANDING_IMAGE_PATH = "BRANDING_IMAGE_PATH";
    /**
     * Section numbers given to ListOptionsItem entries in the transfer picker. Call entries built
     * by createListOptionsItemForCall use section 0, and the three blind-transfer choices use
     * SECTION_BLIND_TRANSFER, which keeps the two groups apart in the list.
     */
    private static final int SECTION_CONSULTATIVE_TRANSFER = 0;
    private static final int SECTION_BLIND_TRANSFER = 1;

    /**
     * Container that receives the child advanced-controls fragment. showAdvancedControls brings it
     * to the front after adding the child, so the overlay covers the main call controls.
     */
    @BindView(R.id.advanced_controls_container)
    protected View advancedControlsContainer;

    /**
     * Call id of the session currently handed off to cellular by Extend Call; 0 means no call is
     * being extended. extendCallButtonPressed sets and clears it, and onFeatureInvocationFailed
     * resets it to 0 when an EXTEND_CALL request fails, so only one call can be extended at a
     * time.
     */
    private int sessionIdOfCallBeingExtended;

    /**
     * Set by handleCallFailure so that the next end request calls endFailedCall instead of
     * endCall. processCleanup, processEndCallButtonPress and the failure branches that end the
     * call at once clear it again after use.
     */
    private boolean callFailed = false;
    /**
     * True from initializeView until onDestroyView. The conference event handlers, processCleanup
     * and canUpdateViews check it, so events that arrive while no view is bound don't touch
     * unbound views.
     */
    private boolean viewInitialized = false;
    /**
     * Whether initializeVideoForSession has already run for the current video channels.
     * onCallVideoChannelsUpdated clears it when the call stops being a video call, so a later
     * escalation initializes the video views again.
     */
    private boolean videoInitialized;

    /**
     * Conference of the current call. It is cached in setFrontSignallingEngineSession and
     * refreshed by becomeConference and processConferenceLectureMode;
     * onCallConferenceStatusChanged uses it to detach listeners when the call stops being a
     * conference.
     */
    private Conference conference;
    /**
     * The activity's support fragment manager, captured in onAttach. The dialpad, the recents
     * picker and the branding overlay are shown through it, while most other dialogs go through
     * getFragmentManager(), so a lookup or dismissal must use the same manager that showed the
     * dialog.
     */
    private FragmentManager fragmentManager;

    /**
     * Non-null only while the keypad dialog is open. keypadButtonPressed sets it and the dialog's
     * dismiss listener clears it; isKeypadShowing and the hold guard in toggleCallHold depend on
     * that listener running.
     */
    private KeypadFragment keypad;
    private static final String KEYPAD_FRAGMENT_TAG = "fragment_keypad";
    private static final String AUDIO_PICKER_FRAGMENT_TAG = "fragment_audio_picker";

    /**
     * isInImmersiveMode follows the system-bar visibility callback in
     * handleSystemUiVisibilityChange. immersiveBarsHidden follows the control animations in
     * hideControls and showControls, and it is the flag that canShowAdvancedControls and the
     * overlay touch handler read.
     */
    private boolean isInImmersiveMode;
    private boolean immersiveBarsHidden;

    /**
     * True between onResume and onPause. updateMuteButton and the branding overlay skip their work
     * while it is false.
     */
    private boolean inForeground;

    /**
     * Makes processEndCallButtonPress issue only one end request. It isn't cleared anywhere in
     * this class, so every later end press on the same fragment instance is only logged.
     */
    private boolean endCallPressed = false;

    private ActiveCallLayout currentLayout = ActiveCallLayout.UNKNOWN;

    /**
     * While true, getTimerText shows the requesting-to-join text for a locked conference and no
     * longer shows the dialing text. It is cleared when the passcode or join request succeeds, or
     * fails with any error other than PENDING_APPROVAL while the fragment is attached.
     */
    private boolean isRequestingToJoin = false;

    @BindString(R.string.active_call_requesting_to_join_locked_conference)
    protected String requestingToJoin;

    /**
     * Last lecture-mode state seen by processConferenceLectureMode. It is null until the first
     * call, so the initial state is stored without a toast and only later changes are announced.
     */
    private Boolean lastLectureModeState = null;

    @Inject
    protected Capabilities capabilities;

    /**
     * get() is called only in registerLinkQualityIndicator, so the indicator is created only for
     * calls that can show it.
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

    /**
     * Taken from the front session in initializeForCollaboration, or created there and stored back
     * on the session, so the same handler and its sharing view outlive a recreated fragment.
     * cleanupCall drops this reference and setupCollaborationListeners fetches it again.
     */
    private ContentSharingHandler contentSharingHandler;

    /**
     * Refreshes the sharing label when the sharing participant changes. It is created once in
     * setupCollaborationListeners and removed from the session and nulled in
     * removeCollaborationListeners.
     */
    private ContentSharingParticipantListener contentSharingParticipantListener;

    /**
     * Stub for the slider overlay. The first single tap in the collaboration view inflates it, and
     * it is hidden again by layout switches, hideControls, a stopped collaboration and the
     * slider's live button.
     */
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
     * Branding dialog that has been built but not shown yet. This happens after recreation in
     * onCreate, or when onBrandingImageAvailable finds a passcode or PIN still pending or the
     * fragment in the background; setConferencePasscode shows it once the passcode is accepted.
     */
    private DialogFragment brandingOverlay;

    /**
     * Local path of the downloaded branding image. It is saved in onSaveInstanceState so onCreate
     * can rebuild the overlay.
     */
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
     * Handler for the deferred failure dialog and the immersive-mode hide timer. onDestroyView
     * removes all its callbacks, so none of them run after the view is gone.
     */
    private final Handler activityCallHandler = new Handler();

    @BindView(R.id.connecting_video)
    protected View connectingVideoProgressSpinner;

    /**
     * Read in onViewCreated. canShowAdvancedControls returns false for emergency calls, so their
     * advanced-controls button is never offered.
     */
    private boolean isEmergency;

    /**
     * Assigned in onPrepareOptionsMenu and null until then. updateSpeakerMenuItem and
     * updateSwapVideoMenuItem check for null before use.
     */
    private MenuItem speakerMenuItem, swapVideoMenuItem;

    private ImageButton speakerActionItem;

    /**
     * First tap point of a two-tap video pin. handleTapOnVideo stores it on the first double tap,
     * uses it as the source on the second, and clears it when the pin request finishes or pinning
     * isn't possible.
     */
    private Point sourceTapCoordinates;

    /**
     * Kept so dismissDialogs can close the end-held-call warning if the call is torn down while
     * the warning is open.
     */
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
     * Kept in a field so the same instance can be unregistered in cleanUpListeners.
     * SharedPreferences holds its listeners only weakly, so an inline lambda could be garbage
     * collected and stop receiving changes.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = (sharedPreferences, key) -> handleSharedPreferenceChanged(key);

    /**
     * Any change to the call service's capabilities re-checks whether the video button can be
     * used.
     */
    private final CallServiceListener callServiceListener = new BaseCallServiceListener() {
        @Override
        public void onCallServiceCapabilityChanged(CallService callService) {
            updateVideoButtons();
        }
    };

    /**
     * Plugging or unplugging a USB camera changes what isVideoAllowed returns, so both events
     * refresh the video button and close the video controls dialog.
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
     * Routes conference events to the handle methods further down. It is added in
     * addConferenceListeners and removed in removeConferenceListeners; these run on resume and
     * pause and when the call becomes or stops being a conference.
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

        @Override
        public void onConferencePasscodeRequired(Conference conference, boolean passcodeRequired) {
            // The decision uses the conference's current flag, not the passcodeRequired argument.
            // A notification that reports true is therefore ignored if the conference no longer
            // asks for a passcode.
            boolean passcodeRequiredToEnterConference = conference.isPasscodeRequiredToEnterConference();
            log.debug("onConferencePasscodeRequired isConferencePasscodeRequired={}", passcodeRequiredToEnterConference);

            if (passcodeRequiredToEnterConference) {
                showPasscodeDialog(conference);
            }
        }

        @Override
        public void onConferencePermissionToEnterLockedConferenceRequired(Conference conference) {
            // A null conference, or one that no longer needs permission, is ignored, so the locked
            // dialog appears only while entry is still blocked.
            if (null != conference && conference.isPermissionRequiredToEnterLockedConference()) {
                log.debug("Permission required to enter locked conference");

                showConferenceLockedDialog(conference);
            }
        }

        @Override
        public void onConferenceWaitingToStart(Conference conference) {
            log.debug("onConferenceWaitingToStart : {}", conference.isConferenceWaitingToStart());

            // Only the mute button is refreshed here.
            updateMuteButton();
        }
    };

    /**
     * Attached to the local participant in handleConferenceParticipantsChanged and detached in
     * removeConferenceListeners. Each handler acts only when the event is about the local user.
     */
    private final ActiveParticipantListener baseActiveParticipantListener = new BaseActiveParticipantListener() {

        @Override
        public void onParticipantSetAsModerator(Participant participant) {
            if (participant.isLocalUser()) {
                log.debug("{} : promoted as moderator", participant.getDisplayName());
                // Other participants being promoted are ignored; only the local user's promotion
                // raises a toast.
                ViewUtil.raiseToastBelowActionBar(getActivity(), R.string.participant_promoted_to_moderator, Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onParticipantVideoStatusChanged(Participant participant, ParticipantMediaStatus mediaStatus) {
            if (participant.isLocalUser()) {
                // When the local user's video status changes, the video views are rebuilt. This
                // happens only if the call still has video channels, since otherwise there is
                // nothing to draw.
                List<VideoChannel> videoChannels = call.getVideoChannels();
                if ((videoChannels != null) && !videoChannels.isEmpty()) {
                    videoUXManager.updateVideoViewsForVideoChannelsUpdated(videoCallViewGroup, call, true);
                }
            }
        }
    };
    /**
     * Created once in setupCollaborationListeners and reused. removeCollaborationListeners nulls
     * it so that the next setup builds a new one.
     */
    private CollabContentSharingListener contentSharingListener;

    /**
     * Has the same lifecycle as contentSharingListener. The branch that creates it also registers
     * the content-sharing participant listener, so the two are added to the session together.
     */
    private CollaborationAppListener collaborationAppListener;

    /**
     * onLinkNetworkQualityChange drops quality reports until the time elapsed since the call was
     * established reaches this value. Early readings therefore don't change the indicator.
     */
    private static final int IGNORE_QUALITY_TIME_SEC = 5;

    /**
     * Mobile-link object of the current conference, fetched in becomeConference. Its listener is
     * attached in addConferenceListeners and detached in removeConferenceListeners.
     */
    private ConferenceMobileLink conferenceMobileLink;

    @BindView(R.id.immersive_mode_click_view)
    protected View immersiveModeClickView;

    @BindInt(android.R.integer.config_shortAnimTime)
    protected int animationTime;

    /**
     * Reused from one hide to the next. hideControls cancels the previous sets before playing new
     * ones, and cancelHideControlsAnimation stops them when the controls are shown again.
     */
    private AnimatorSet animHideTimer;
    private AnimatorSet animHideControls;
    /**
     * Default delay before immersive mode hides the controls. It is used after a layout switch,
     * after the bars reappear, after the advanced controls close and after slider actions.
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
     * Maximum length passed to the one-time PIN input dialog.
     */
    private static final int MAX_EDIT_LENGTH = 16;

    @BindView(R.id.active_call_end_call)
    View endCallButton;

    /**
     * Cached name of the bridged-line owner. getOwnerDisplayName fills it on first use, and
     * updateBridgeLineOwnerDisplayName replaces it once contact resolution finishes.
     */
    private String lineOwnerDisplayName;

    private LinkQualityIndicator linkQualityIndicator;

    @Inject
    protected UriHandler uriHandler;
    /**
     * Pending contact lookup for a blind-transfer success toast. A new lookup cancels the previous
     * one, the handler nulls this field itself when it completes, and cleanUpListeners cancels it,
     * so at most one is outstanding.
     */
    private TransferContactsResolverCompletionHandler transferResolverCompletionHandler;

    /**
     * Extension handed over through newInstance. onViewCreated reads it into this field, starts
     * the transfer once and then clears it.
     */
    private String transferNumber = null;

    /**
     * The call id is stored in the arguments under CALL_ID, so it is still there when the fragment
     * is recreated.
     */
    public static ActiveCallFragmentImpl newInstance(int callId) {
        ActiveCallFragmentImpl f = new ActiveCallFragmentImpl();
        Bundle b = new Bundle(3);
        b.putInt("CALL_ID", callId);
        f.setArguments(b);
        return f;
    }

    public static ActiveCallFragmentImpl newInstance(int callId, String transferNumber) {
        ActiveCallFragmentImpl f = newInstance(callId);
        // A null number leaves TRANSFER_CALL_TO_EXTENSION unset, so onViewCreated reads null and
        // starts no transfer.
        if (transferNumber != null) {
            f.getArguments().putString("TRANSFER_CALL_TO_EXTENSION", transferNumber);
        }
        return f;
    }

    private final ConferenceMobileLinkListener conferenceMobileLinkListener = new ConferenceMobileLinkListener() {

        @Override
        public void onConferenceMobileLinkConnected(ConferenceMobileLink conferenceMobileLink, ConferenceMobileLinkConnectionDetails conferenceMobileLinkConnectionDetails) {
            log.debug("onConferenceMobileLinkConnected roomSystemAddress={}, roomSystemParticipantId={}", conferenceMobileLink.getCurrentRoomSystemAddress(), conferenceMobileLink.getRoomSystemParticipantId());
            // The room system address fills the format string of the connected toast.
            final String str = String.format(getString(R.string.toast_message_mobile_link_connected), conferenceMobileLink.getCurrentRoomSystemAddress());
            Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
            // Both connect and disconnect refresh the mobile-link button, but only visible
            // advanced controls hold that button.
            updateMobileLinkButtonState();
        }

        @Override
        public void OnConferenceMobileLinkDisconnected(ConferenceMobileLink conferenceMobileLink, boolean endedRemotely) {
            log.debug("OnConferenceMobileLinkDisconnected roomSystemAddress={}, roomSystemParticipantId={}, endedRemotely={}", conferenceMobileLink.getCurrentRoomSystemAddress(), conferenceMobileLink.getRoomSystemParticipantId(), endedRemotely);
            updateMobileLinkButtonState();
        }
    };

    /**
     * Added to the collaboration's library sharing in handleCollaborationStarted and
     * addLibrarySharingListener, and removed on pause. Each shared slide raises the library
     * sharing dialog that names the participant.
     */
    final private LibrarySharingListener librarySharingListener = new BaseLibrarySharingListener() {

        @Override
        public void onSlideShared(LibrarySharing librarySharing, Slide slide, Participant participant) {
            handleLibrarySharing(participant);
        }
    };

    /**
     * Posted by scheduleControlsHide. It only sets the immersive system-UI flags; the visibility
     * callback that follows is what animates the controls out. The activity check covers a
     * runnable that fires after the fragment has been detached.
     */
    private final Runnable hideControlsRunnable = () -> {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            toggleImmersiveMode(activity);
        }
    };

    /**
     * Shows the failure dialog for the front session's call error.
     */
    private final Runnable callFailureRunnable = () -> handleCallFailure(frontSession.getCallError());

    /**
     * Set on the remote video plane. Single taps do nothing, and double taps feed the pin-video
     * flow in handleTapOnVideo.
     */
    private final VideoPlaneListener videoPlaneListener = new BaseVideoPlaneListener() {

        @Override
        public void onVideoPlaneSingleTap() {
            // Single taps are ignored.
        }

        @Override
        public void onVideoPlaneDoubleTap(Point tapPoint) {
            handleTapOnVideo(tapPoint);
        }
    };

    /**
     * Class for handling join UPS meeting callbacks
     */
    private final JoinUnifiedPortalMeetingCompletionHandler meetingsCompletionHandler = new JoinUnifiedPortalMeetingCompletionHandler() {

        @Override
        public void onSuccess() {
            log.debug("Join meeting successful");
        }

        // A failed rejoin after a PIN entry shows the invalid-parameter message through
        // MainActivity, because the call itself has already been ended.
        @Override
        public void onError(UnifiedPortalError error) {
            log.warn("join meeting failed with error: {}", error);
            showConfirmationDialog(R.string.ups_error_invalid_parameter);
        }
    };

    /**
     * A method reference kept in a field, so the same instance is added in setupListeners and
     * removed in cleanUpListeners. The session calls it to enable or disable the keypad button.
     */
    private final CanShowKeypadListener canShowKeypadListener = this::toggleKeypadButton;

    /**
     * Set on the session in onResume and cleared in onPause. While it is set, the session can add
     * the muted-microphone dialog through the activity's fragment manager.
     */
    private final MicrophoneMutedDialogDisplayer microphoneMutedDialogDisplayer = () -> getActivity()
            .getSupportFragmentManager()
            .beginTransaction().add(new MicMutedJoiningMeetingDialog(),"MicMutedJoiningMeetingDialog").commit();

    KeypadFragment getKeypad() {
        return keypad;
    }

    ImageButton getMuteButton() {
        return muteButtonController.getMuteButton();
    }

    @Override
    public void setMuteButton(View view) {
        // The mute controller takes its views from the bound layout. The click listener and the
        // first state refresh happen only when the controller found a mute button in that layout.
        muteButtonController.setViews(view);

        ImageButton muteButton = getMuteButton();
        if (muteButton != null) {
            muteButton.setOnClickListener(v -> toggleMute());
            updateMuteButton();
        }
    }

    /**
     * A conference needs four things for video: the capability to update video mode, an available
     * camera, video allowed by the conference, and a call that is not in presentation mode. A
     * two-party call needs only the first two. Example: a conference in presentation mode with a
     * working camera returns false.
     */
    private boolean isVideoAllowed() {
        boolean isVideoAllowed = true;
        boolean videoSourceEnabled = call.getUpdateVideoModeCapability().isAllowed() && cameraAvailabilityManager.isCameraAvailable();

        if (call.isConference()) {
            if (!videoSourceEnabled || !call.getConference().isVideoAllowed() || isPresentationModeCall()) {
                isVideoAllowed = false;
            }
        } else {
            isVideoAllowed = videoSourceEnabled;
        }
        return isVideoAllowed;
    }

    /**
     * @return true if keypad is being shown, false otherwise
     */
    private boolean isKeypadShowing() {
        // Relies on the keypad field, which the dialog's dismiss listener and cleanupCall clear.
        return keypad != null;
    }

    /**
     * @return true if audio picker is being shown, false otherwise
     */
    private boolean isAudioPickerShowing() {
        // Looks for the picker under the same tag that onMultiplePotentialAudioDevices uses to
        // show it. Without an activity there is no manager to ask, so the result is false.
        FragmentActivity activity = getActivity();

        if (activity == null) {
            return false;
        }

        return getFragmentManager().findFragmentByTag("fragment_audio_picker") != null;
    }

    /**
     * @return true if dialpad dialog is being shown, false otherwise
     */
    private boolean isDialpadDialogShowing() {
        FragmentActivity activity = getActivity();

        if (activity == null) {
            return false;
        }

        // handleEnterNumber shows the dialpad under this tag.
        return getFragmentManager().findFragmentByTag("show_dialpad") != null;
    }

    private boolean isPresentationModeCall() {
        return frontSession != null && frontSession.isPresentationMode();
    }

    private boolean isMyCollaboration(Collaboration collaboration) {
        // Compares references, so only the exact collaboration object held by the front session
        // matches.
        return frontSession != null && frontSession.getCollaboration() == collaboration;
    }

    private CallState getCallState() {
        // A null call reports ENDED, so after onDestroy clears the call, state checks behave as if
        // the call were over.
        return call == null ? CallState.ENDED : call.getState();
    }

    public String getRemotePartyLabel() {
        // Both badges are given the same label in updateRemotePartyLabel, so reading the
        // horizontal one is enough.
        return callLabelTimerViewHorizontal.getLabelText();
    }

    ActiveCallAdvancedControlsFragment getAdvancedControlsFragment() {
        return (ActiveCallAdvancedControlsFragment) getChildFragmentManager().findFragmentByTag(ActiveCallAdvancedControlsFragment.TAG);
    }

    private boolean isAdvancedControlsFragmentVisible() {
        return isAdvancedControlsFragmentVisible(getAdvancedControlsFragment());
    }

    private boolean isAdvancedControlsFragmentVisible(ActiveCallAdvancedControlsFragment advancedControlsFragment) {
        return advancedControlsFragment != null && advancedControlsFragment.isFragmentVisible();
    }

    private String callSummary() {
        // Used only in log messages; with no session the text is empty.
        return frontSession == null ? "" : frontSession.toShortString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(256);
        sb.append(super.toString());
        if (frontSession != null) {
            // The session number is appended only when a front session exists.
            sb.append(" for session #").append(getCallID());
        }
        return sb.toString();
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the injected managers are ready before any
        // lifecycle code runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // The fragment adds the speaker and swap-video items to the action bar menu.
        setHasOptionsMenu(true);
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        log.lifecycle("onCreate(): {}, state={}", this, savedInstanceState);
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // After recreation, the saved image path rebuilds the branding overlay. It is shown
            // only later, when setConferencePasscode succeeds.
            unifiedBrandingImagePath = savedInstanceState.getString("BRANDING_IMAGE_PATH");

            if (!TextUtils.isEmpty(unifiedBrandingImagePath)) {
                brandingOverlay = BrandingDialogFragment.newInstance(unifiedBrandingImagePath);
            }
        }

        // These two registrations last for the fragment's whole life, not just its view; onDestroy
        // removes both.
        audioDeviceManager.addAudioDeviceManagerListener(this);
        // Runs before the session is known. onResume configures the action bar again once
        // canEnableImmersiveMode can read the session.
        setActionBar();
        // Resolves the session for the CALL_ID argument and sets frontSession, call and conference
        // from it. When no id was passed, the active session is used.
        setCallByCallID(getCallIdFromArguments());
        featureStatusChangeNotifier.addFeatureStatusChangeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The agent status bar belongs to the activity's layout, not this fragment's. onStop,
        // onCallEnded and processEndCallButtonPress clean it up again.
        agentStatusBarViewController.initialize(getActivity().findViewById(R.id.agent_status_bar), getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the branding path is saved; the call is found again from the fragment arguments.
        outState.putString("BRANDING_IMAGE_PATH", unifiedBrandingImagePath);
    }

    /**
     * Add video plane listener so that ActiveCallFragment is notified when
     * the video plane is tapped.
     */
    private void addRemoteVideoPlaneListener() {
        // If video isn't set up yet there is no plane, and no listener is set. Later video paths
        // call this again once the plane exists.
        VideoPlaneRemote remoteVideoPlane = videoUXManager.getRemoteVideoPlane();
        if (remoteVideoPlane != null) {
            remoteVideoPlane.setVideoPlaneListener(videoPlaneListener);
        }
    }

    /**
     * Remove video plane listener so that ActiveCallFragment is no longer notified when
     * the video plane is tapped.
     */
    private void removeRemoteVideoPlaneListener() {
        VideoPlaneRemote remoteVideoPlane = videoUXManager.getRemoteVideoPlane();
        if (remoteVideoPlane != null) {
            remoteVideoPlane.setVideoPlaneListener(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.lifecycle("onCreateView(): {}, state={}", this, savedInstanceState);

        // A call that is already ending gets no view. onViewCreated and onResume check the same
        // condition, so nothing touches views that were never bound.
        if (CallUtil.isCallTerminating(call)) {
            return null;
        }

        // The alternate desk-phone model has its own layout, and both layouts must contain the
        // views bound below.
        final int layoutId =  DeskPhonePlatformFacade.isVantageK155()
                ? R.layout.active_call_default_screen_vantage : R.layout.active_call;

        View view = inflater.inflate(layoutId, container, false);
        // Binds the @BindView, @BindString, @BindColor and @BindInt fields and the @OnClick
        // handlers. Handlers marked @Optional tolerate a view missing from the chosen layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        log.lifecycle("onViewCreated(): {}, state={}", this, savedInstanceState);

        super.onViewCreated(view, savedInstanceState);

        if (CallUtil.isCallTerminating(call)) {
            return;
        }

        // Order matters here. initializeView sets the click handlers and viewInitialized before
        // listeners start delivering events, and collaboration is prepared before
        // setupForVideoCallIfNeeded runs refreshScreenLayout, so the layout sees the sharing
        // state.
        initializeView(view);
        setupListeners();
        setupForCollabCallIfNeeded();
        setupForVideoCallIfNeeded();

        // Turned off while this fragment shows the call; onDestroy turns it back on unless the
        // call is already ending.
        frontSession.setHandleCallEvents(false);

        if (frontSession.shouldShowPasscodeInputDialog()) {
            showPasscodeDialog(conference);
            // clear the flag once the dialog has been shown
            frontSession.setShouldShowPasscodeInputDialog(false);
        }

        if (frontSession.shouldShowCallFailureDialog()) {
            // Posted rather than run inline, so the failure dialog appears after view creation has
            // finished.
            activityCallHandler.post(callFailureRunnable);
        }

        if (frontSession.shouldShowOTPInputDialog()) {
            // Handled at once through handleCallFailure, which shows the PIN input or the PIN
            // error dialog for the stored error.
            log.debug("Show OTP dialog due to {}", frontSession.getCallError());
            handleCallFailure(frontSession.getCallError());
        }

        // Read once per view; it decides whether the advanced controls can be offered.
        isEmergency = call.isEmergencyCall();
        if (isEmergency) {
            log.debug("{} is an emergency call", frontSession);
        }

        // Example: newInstance(7, "2001") leads here to a blind transfer of the front session to
        // 2001. The field is cleared afterwards so the transfer is not repeated.
        transferNumber = getArguments().getString("TRANSFER_CALL_TO_EXTENSION");
        if (!TextUtils.isEmpty(transferNumber)) {
            log.debug("transferNumber: {}", transferNumber);
            startCallTransfer(transferNumber, frontSession);
            transferNumber = null;
        }
    }

    private void initializeView(View view) {
        // Resetting the layout makes the next refreshScreenLayout apply a full layout to the newly
        // bound views instead of assuming the old mode.
        currentLayout = ActiveCallLayout.UNKNOWN;

        setMuteButton(view);
        setOnClickListeners();
        // Must run after binding, since it may swap the two children of the video/collab container
        // to match the stored order.
        initializeVideoCollabContainerOrder();
        viewInitialized = true;
    }

    private void setSharingWindowOnTop() {
        // Changes only the order stored on the session; the container views are not reordered
        // here.
        frontSession.setCallViewContainerOrder(CallViewContainerOrder.SHARING);
    }

    /**
     * Central refresh that re-derives the timer, control buttons, layout, bridge header,
     * complete-addition button, VDN name, indicators and advanced controls from the call and
     * session. Most call events, capability changes and onResume route through it, so UI that
     * depends on call state belongs in this sequence.
     */
    private void determineVisualState() {
        setCallTimerText();
        updateCallControlButtonsState();
        refreshScreenLayout();
        updateBridgeHeader();
        updateCompleteAdditionButtonVisibility();
        updateAgentVdnName();
        showCallVerificationStatus();

        if (frontSession.isCallingPartyNumberBlocked()) {
            // The marker is only ever made visible here, never hidden, so once shown it stays for
            // the life of the view.
            callingAnonymousMarker.setVisibility(View.VISIBLE);
        }

        if (CallUtil.isConferenceCall(call)) {
            setIndicatorVisibilities();

            // Lecture mode is processed only when the participant list can be retrieved, as in
            // advanced conferences.
            if (conference.getRetrieveParticipantListCapability().isAllowed()) {
                processConferenceLectureMode(conference, conference.isLectureModeActive());
            }

            updateActiveTalker();
            updateMuteButton();
        }

        if (call.isRecordingActive() || call.isRecordingPaused()) {
            // Covers both active and paused recording; showCallRecordingIndicator picks the
            // matching icon.
            showCallRecordingIndicator();
        }

        showSecureCallIndicator();

        // On K155 the advanced controls button is left as is while the advanced controls are visible
        if (!DeskPhonePlatformFacade.isVantageK155() || !isAdvancedControlsFragmentVisible()) {
            // Invisible rather than gone keeps the button's space, so the rest of the layout
            // doesn't shift.
            showAdvancedControlsButton.setVisibility(ViewUtil.visibleOrInvisible(canShowAdvancedControls()));
        }
        // Does nothing unless the advanced controls are visible.
        updateAdvancedControls();
    }

    /**
     * Update the display of the agent name.
     * If the contact's display label already contains the agent name, the agent name is not displayed.
     */
    private void updateAgentVdnName () {
        // The method returns early only when the VDN name should not be displayed and the views
        // can't be updated. It also skips the update when the contact's display label already
        // contains the VDN name, so the name isn't shown twice.
        boolean getAgentVdnName = CallUtil.shouldDisplayAgentVdnName(call);
        Contact contact = getContact(frontSession);
        String displayLabelForContact = ContactsUtil.displayLabelForContact(getResources(), frontSession, contactFormatter, contact);
        if (!getAgentVdnName && !canUpdateViews())
            return;
        String agentVdnName =  CallUtil.getAgentVdnName(call);
        if (displayLabelForContact != null && displayLabelForContact.contains(agentVdnName))
            return;

        if (callLabelTimerViewVertical != null) {
            // set display Agent Vdn  visibility (depending on the Agent Capability)
            callLabelTimerViewVertical.setAgentVdnNameVisibility(ViewUtil.visibleOrGone(getAgentVdnName));
            // get the VdnName from call
            if (!TextUtils.isEmpty(agentVdnName)) {
                callLabelTimerViewVertical.setAgentVdnName(agentVdnName);
            }
        }
    }

    /**
     * Method which updates shared call owner name in case if current call is Bridged Line Appearance call
     */
    void updateBridgeHeader() {
        // The header shows the owner's name for bridged-line calls that are not advanced
        // conferences, and is gone for everything else.
        if (canShowBridgeLineHeader()) {
            bridgeCallOwnerLabel.setText(getOwnerDisplayName());
            bridgeCallOwnerLabel.setVisibility(View.VISIBLE);
        } else {
            bridgeCallOwnerLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Synchronized with updateBridgeLineOwnerDisplayName, which the resolver callback calls. On
     * first use it starts a contact lookup for the normalized owner address, then caches at once
     * the name the bridge line manager builds without a contact. When the lookup finishes, the
     * callback stores the contact-based name and redraws the header.
     */
    private synchronized String getOwnerDisplayName() {
        if (lineOwnerDisplayName == null) {
            // Get contact that represents shared line
            final String owner = ContactMatcherUtil.normalizePhoneIdentifier(call.getLineAppearanceOwnerAddress());
            // a bridged line has an owner, get that owner's contact
            contactsResolver.resolveContactForExtension(owner, new ContactsResolverCompletionHandler() {
                @Override
                public void onContactResolvingSucceeded(final Contact contact, final String matchKey) {
                    // A resolved contact gives the owner's contact-based name.
                    updateBridgeLineOwnerDisplayName(owner, contact);
                }

                @Override
                public void onContactResolvingFailed(String errorMessage) {
                    // When resolving fails, the local contact matcher is tried with the phone
                    // modality, and its result, which may be null, is passed on.
                    Contact shareLineContact = contactMatcher.match(ContactMatcher.Modality.PHONE, owner);
                    updateBridgeLineOwnerDisplayName(owner, shareLineContact);
                }
            });

            // This value is returned and shown until the resolver answers.
            lineOwnerDisplayName = bridgeLineManager.getOwnerDisplayName(owner, null);
        }

        return lineOwnerDisplayName;
    }

    private synchronized void updateBridgeLineOwnerDisplayName(String owner, Contact ownerContact) {
        // Replaces the cached name, then redraws the header with it.
        lineOwnerDisplayName = bridgeLineManager.getOwnerDisplayName(owner, ownerContact);
        updateBridgeHeader();
    }

    /**
     * @return {@code true} if Bridge Call owner should be shown (based on call type) and
     *          {@code false} otherwise.
     */
    private boolean canShowBridgeLineHeader() {
        // do not show UI for Conferenced Bridged Appearance(CBA) calls
        return bridgeLineManager.isBridgedLineCall(call) && !frontSession.isAdvancedConference();
    }

    /**
     * Method refreshes ExtendCall button according to session which is currently being extended
     */
    private void determineExtendCallButtonState() {
        // do not update extend call button if there's no need to do that
        if (!isAdvancedControlsFragmentVisible()) {
            // Only the advanced controls hold the Extend button, so nothing is done while they are
            // hidden.
            return;
        }

        // The session being extended shows the button lit and pressed. Any other session gets an
        // enabled or disabled button from isExtendCallAvailable.
        if (sessionIdOfCallBeingExtended == frontSession.getCallId()) {
            setExtendButtonState(ToggleButtonState.LIT_PRESSED);
        } else {
            toggleExtendCallButton(isExtendCallAvailable());
        }
    }

    private void setOnClickListeners() {
        // These views are bound without @Optional, so their listeners are set directly here rather
        // than through @OnClick.
        showAdvancedControlsButton.setOnClickListener(view -> toggleAdvancedControls());

        endCallButton.setOnClickListener(v -> endCall());
        videoButton.setOnClickListener(this::videoButtonPressed);

        btnActiveCallResume.setOnClickListener(v -> unholdCall());
        btnActiveCallUnpark.setOnClickListener(this::onCallUnparkClicked);

        btnActiveCallCompleteAddition.setOnClickListener(v -> completeParticipantAddition());

        // Pressing either timer badge opens the media statistics screen; each listener returns
        // true.
        callLabelTimerViewVertical.addListener(view -> {
            voipStatsButtonPressed();
            return true;
        });

        callLabelTimerViewHorizontal.addListener(view -> {
            voipStatsButtonPressed();
            return true;
        });
    }

    /**
     * Values stored in the add-participant picker items and read back in onListDialogEvent, where
     * they choose between the contact picker and the dialpad and set the context of each.
     */
    private enum AddParticipantOptions {
        CHOOSE_CONTACT,
        CHOOSE_CONTACT_OR_TERMINAL,
        ENTER_NUMBER,
        ENTER_NUMBER_OR_IP_ADDRESS
    }

    /**
     * The drop button is disabled while the request runs and re-enabled on success or failure.
     * Each callback looks the child fragment up again, since it may have been hidden or replaced
     * in the meantime.
     */
    private void dropLastParticipantPressed() {
        final ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();

        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            advancedControlsFragment.setDropLastParticipantEnabled(false);
        }

        call.getConference().removeLastParticipant(new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Last joined participant dropped");

                final ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
                if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
                    advancedControlsFragment.setDropLastParticipantEnabled(true);
                }
            }

            @Override
            public void onError(CallException error) {
                log.warn("Dropping last joining participant failed with error : {}, reason : {}", error.getError(), error.getProtocolErrorReason());
                ViewUtil.showGenericDialogFragment(getActivity(), R.string.conference_drop_last_participant_failed);

                final ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
                if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
                    advancedControlsFragment.setDropLastParticipantEnabled(true);
                }
            }
        });

        // The controls are hidden right after the request starts, so a callback re-enables the
        // button only if the controls were opened again by then.
        hideAdvancedControlsFragmentIfVisible();
    }

    /**
     * Advanced conferences offer contact-or-terminal and number-or-IP-address choices; other calls
     * offer contact and number. Both lists carry AddParticipantOptions values, which
     * onListDialogEvent handles under MID_CALL_ADD_PARTICIPANT_PICKER_DIALOG_ID.
     */
    private void onAddParticipantClicked(){

        ArrayList<ListOptionsItem> items = new ArrayList<>(2);

        String title;

        if (frontSession.isAdvancedConference()) {
            items.add(new ListOptionsItem(getString(R.string.participant_choose_a_contact), AddParticipantOptions.CHOOSE_CONTACT_OR_TERMINAL, R.drawable.transfer_option_icon_contact, R.drawable.transfer_option_icon_contact));
            items.add(new ListOptionsItem(getString(R.string.participant_invite_by_phone_number), AddParticipantOptions.ENTER_NUMBER_OR_IP_ADDRESS, R.drawable.transfer_option_icon_diaplad, R.drawable.transfer_option_icon_diaplad));
            title = getString(R.string.participant_invite_options_dialog_title);

        } else {
            items.add(new ListOptionsItem(getString(R.string.activecall_advanced_controls_add_contact), AddParticipantOptions.CHOOSE_CONTACT, R.drawable.transfer_option_icon_contact, R.drawable.transfer_option_icon_contact));
            items.add(new ListOptionsItem(getString(R.string.activecall_advanced_controls_add_number), AddParticipantOptions.ENTER_NUMBER, R.drawable.transfer_option_icon_diaplad, R.drawable.transfer_option_icon_diaplad));
            title = getString(R.string.participant_invite_to_call_options_dialog_title);
        }

        ListDialog participantPickerDialog = ListDialog.newInstance(ListDialogIdentifiers.MID_CALL_ADD_PARTICIPANT_PICKER_DIALOG_ID, title, items, "");
        // Shown on the activity's manager under the shared picker tag.
        ViewUtil.showDialogFragment(getActivity().getSupportFragmentManager(), "VOIP_SESSION_PICKER_DIALOG_TAG", participantPickerDialog);
    }

    private void toggleAdvancedControls() {
        final ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();

        // Works as a toggle: visible controls are hidden, otherwise immersive mode is left and the
        // controls are shown.
        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)){
            advancedControlsFragment.hideFragment();
        } else {
            // Leaving immersive mode first cancels the pending hide and brings the system bars
            // back before the overlay appears.
            exitImmersiveMode();
            showAdvancedControls();
        }
    }

    private boolean canShowAdvancedControls() {
        // The button is offered only when the controls are not already visible, the bars are not
        // hidden, the call is not an emergency call and the desk-phone keyguard doesn't restrict
        // input.
        return !isAdvancedControlsFragmentVisible() && !immersiveBarsHidden && !isEmergency && !shouldBlockAdvancedControlsForDeskPhone();
    }

    private boolean shouldBlockAdvancedControlsForDeskPhone() {
        // On desk phones, block advanced controls while the keyguard restricts input
        if (!DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone()) {
            // Outside the SDK phone app on a desk phone, the keyguard never blocks the controls.
            return false;
        }

        KeyguardManager keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        // A missing KeyguardManager counts as unrestricted.
        return keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode();
    }

    private void updateActiveCallRoundedButton() {
        // Unpark takes precedence over Resume. A parked call shows Unpark, a held call that isn't
        // parked shows Resume, and neither appears while the advanced controls are visible. The
        // visible button is raised and enabled according to canUnpark or canResume.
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

    /**
     * Adds the child to the child back stack under its tag, so Back removes it. A second call
     * while it is visible does nothing, and the alternate desk-phone model gets its own subclass.
     */
    void showAdvancedControls() {
        if (isAdvancedControlsFragmentVisible()) {
            return;
        }

        final ActiveCallAdvancedControlsFragment advancedControlsFragment;

        if (DeskPhonePlatformFacade.isVantageK155()) {
            advancedControlsFragment = ActiveCallAdvancedControlsFragmentVantage.newInstance();
        } else {
            advancedControlsFragment = ActiveCallAdvancedControlsFragment.newInstance();
        }

        getChildFragmentManager().beginTransaction().add(R.id.advanced_controls_container, advancedControlsFragment, ActiveCallAdvancedControlsFragment.TAG).addToBackStack(ActiveCallAdvancedControlsFragment.TAG).commit();
        // Raises the container above the main call controls.
        advancedControlsContainer.bringToFront();
    }

    /**
     * Pushes every button state into the child fragment. It runs when the child reports that its
     * view is created and at the end of each determineVisualState, and does nothing while the
     * child isn't visible.
     */
    private void updateAdvancedControls() {
        final ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();

        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            // The main avatar is hidden while the overlay covers it; the child shows its own
            // avatar.
            showRemotePartyImage(false);
            updateAvatarIndicator();
            updateActiveCallRoundedButton();
            updateCompleteAdditionButtonVisibility();
            updateActiveTalker();
            updateCallControlButtonsState();

            if (!DeskPhonePlatformFacade.isVantageK155()) {
                // On the alternate desk-phone model the show button is left as it is.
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

            // Conference controls appear only for conference calls.
            final boolean shouldShowConferenceControls = CallUtil.isConferenceCall(call);
            advancedControlsFragment.showConferenceControls(shouldShowConferenceControls);
            updateRecordingView();
        }
    }

    private void dismissAdvancedControls() {
        final ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();

        // Removes the child with a plain transaction whenever it exists, visible or not.
        if (advancedControlsFragment != null) {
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
        // Runs when the child reports that it is hiding. It removes the child, restores the main
        // avatar, indicator, rounded button and active talker, then restarts the immersive hide
        // timer.
        dismissAdvancedControls();
        showRemotePartyImage(canShowRemoteAvatar());
        updateAvatarIndicator();
        updateActiveCallRoundedButton();
        updateCompleteAdditionButtonVisibility();
        updateActiveTalker();
        showAdvancedControlsButton.setVisibility(ViewUtil.visibleOrInvisible(canShowAdvancedControls()));
        scheduleControlsHide(AUTO_HIDE_DELAY_MILLIS);
    }

    private boolean isPortraitVideoOnly() {
        // An orientation of 1 is Configuration.ORIENTATION_PORTRAIT. Portrait video only means a
        // video call held in portrait with no content sharing, which gets its own non-immersive
        // layout.
        return getOrientation() == 1 && CallUtil.isVideoCall(call) && !CallUtil.isCollabSharingCall(frontSession);
    }

    /**
     * Enables or disables the proximity sensor depending on whether the call is a collab or
     * video call, on the audio path and on the screen always awake preference.
     */
    private void updateProximitySensorState() {
        // Example: an audio call on the handset with no collaboration wants the sensor enabled,
        // but it is still disabled if the screen-always-awake preference is on. Switching that
        // call to the speaker wants it disabled, and it is disabled.
        final boolean isCollabCall = CallUtil.isCollabCall(frontSession);
        final boolean isVideoCall = CallUtil.isVideoCall(call);
        final boolean nonHandsetAudio = (audioDeviceManager.getActiveAudioDeviceType() != AudioDevice.Type.HANDSET);
        final boolean shouldEnableProximitySensor = !isCollabCall && !isVideoCall && !nonHandsetAudio;

        // Acts only when the wanted state differs from the sensor's current state, so repeated
        // calls don't toggle the sensor.
        if (shouldEnableProximitySensor != proximitySensor.isProximitySensorEnabled()) {
            if (PreferencesUtil.isScreenAlwaysAwakeOnForegroundEnabled(preferences) || !shouldEnableProximitySensor) {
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
            // Nothing to attach when this layout has no collaboration view.
            return;
        }

        final GestureDetector.SimpleOnGestureListener simpleOnGestureListener =  new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e){
                //Only invoke the slider if it is available.
                if (isSliderAvailable()){
                    // The listener is set before making the stub visible, because making a stub
                    // visible the first time inflates it and fires the listener; the inflated
                    // slider is brought to the front so it covers the collaboration view. The
                    // stub inflates with this fragment's inflater, so the SliderFragment it holds
                    // is a child of this fragment.
                    sliderViewStub.setLayoutInflater(getLayoutInflater());
                    // Raises the inflated slider above the collaboration view.
                    sliderViewStub.setOnInflateListener((stub, inflated) -> inflated.bringToFront());
                    // Making the stub visible inflates it the first time; returning true consumes
                    // the tap.
                    sliderViewStub.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    return false;
                }
            }
        };

        // The detector is handed to the collaboration layout, which must be a
        // WideScreenRelativeLayout for the cast below to work.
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

        // Camera plug and unplug events refresh the video button; cleanUpListeners removes this
        // listener.
        cameraAvailabilityManager.addListener(usbCameraAvailabilityListener);

        // The session reports through this listener when the keypad may be shown.
        frontSession.addCanShowKeypadListener(canShowKeypadListener);

        // A call that is already a conference gets its conference listeners now; later changes
        // arrive through onCallConferenceStatusChanged.
        if (CallUtil.isConferenceCall(call)) {
            becomeConference();
        }
    }

    /**
     * Registers for call and session updates.
     */
    private void registerForSessionUpdates() {
        // Both are removed in cleanUpListeners.
        call.addListener(this);
        frontSession.addContactsItemChangedListener(this);
    }

    /**
     * Setup basic listeners.
     */
    private void setupBasicListeners() {
        // All three are removed in cleanUpListeners.
        networkStatusReceiver.registerListener(this);
        capabilities.addCapabilityChangedListener(this);
        preferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    /**
     * Setup contact related listeners.
     */
    private void setupContactRelatedListeners() {
        contactOrderer.addSortOrDisplayNotificationListener(this);

        // Validation callbacks may arrive off the main thread, so button changes go through
        // toggleMessagingButtonFromBackground. The isAdded checks drop callbacks that arrive after
        // the fragment is detached.
        messagingAddressingHelper.initiateMessagingAddressingHelperCallbackListener(getActivity(), NavigationDrawer.TabType.CALL_TAB, new MessagingAddressingHelperCallbackListener() {
            @Override
            public void onMessagingAddressesValidationStarted() {
                if (ActiveCallFragmentImpl.this.isAdded()) {
                    toggleMessagingButtonFromBackground(false);
                }
            }

            @Override
            public void onMessagingAddressesValidated(List<String> addresses) {
                if (ActiveCallFragmentImpl.this.isAdded()) {
                    // An empty address list means no messaging address, so the button is disabled.
                    toggleMessagingButtonFromBackground(!addresses.isEmpty());
                }
            }
        });

        if (frontSession != null) {
            frontSession.addContactsItemChangedListener(this);
        }
    }

    /**
     * If the audio device picker fragment is showing, set its callback
     */
    private void addListenerIfPickerExists() {
        if (isAudioPickerShowing()) {
            // After recreation an already-open picker has lost its listener, so the audio device
            // manager is set on it again.
            final AudioOutputPickerFragment audioOutputPickerFragment = (AudioOutputPickerFragment) getFragmentManager().findFragmentByTag("fragment_audio_picker");
            audioOutputPickerFragment.setAudioDevicePickerListener(audioDeviceManager);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        log.lifecycle("onCreateOptionsMenu(): {}", this);
        // Adds the speaker and swap-video items defined in the menu resource.
        inflater.inflate(R.menu.menu_active_call, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        log.lifecycle("onPrepareOptionsMenu(): {}", this);
        super.onPrepareOptionsMenu(menu);
        // The menu may have no speaker item; then the speaker fields stay null and the speaker
        // handling below is skipped.
        speakerMenuItem = menu.findItem(R.id.active_call_speaker);

        // If there is no speaker option, there will be no menu item to handle.
        if (speakerMenuItem != null) {
            // A custom action view replaces the plain item so that click and long click can act
            // differently.
            speakerMenuItem.setActionView(R.layout.active_call_speaker);
            speakerActionItem = (ImageButton) speakerMenuItem.getActionView().findViewById(R.id.speakerActionItem);
            speakerMenuItem.setVisible(true);
            speakerMenuItem.setEnabled(true);
            speakerMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            updateStateForCurrentAudioDevice(); // ensure that menu item's icon is up to date
            // A long click toggles speaker silence directly. Marking the user action as respected
            // stops updateSpeakerActionItem from switching audio devices automatically afterwards.
            speakerActionItem.setOnLongClickListener(view -> {
                if (frontSession != null) {  // safety check
                    frontSession.setSpeakerButtonUserActionRespected(true);
                    muteSpeaker(!call.isSpeakerSilenced());
                }
                return true;
            });
            // A plain click on a silenced speaker unsilences it; otherwise it acts like choosing
            // the menu item, which calls speakerButtonPressed.
            speakerActionItem.setOnClickListener(view -> {
                if (frontSession != null) {  // safety check
                    frontSession.setSpeakerButtonUserActionRespected(true);
                    if (call.isSpeakerSilenced()) {
                        muteSpeaker(!call.isSpeakerSilenced());
                    } else {
                        onOptionsItemSelected(speakerMenuItem);
                    }
                }
            });
        }
        swapVideoMenuItem = menu.findItem(R.id.active_call_swap_video);
        // Whether swap is offered depends on video, sharing and orientation, so it is re-evaluated
        // each time the menu is prepared.
        updateSwapVideoMenuItem();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.active_call_speaker) {
            // Speaker selection is left to the audio device manager, and swap exchanges the video
            // and sharing windows.
            audioDeviceManager.speakerButtonPressed();
            return true;
        } else if (item.getItemId() == R.id.active_call_swap_video) {
            handleSwapVideo();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        log.lifecycle("onResume(): {}", this);
        super.onResume();

        // A failure dialog the session still wants shown is posted again, because onPause removed
        // the earlier post.
        if (frontSession != null && frontSession.shouldShowCallFailureDialog()) {
            activityCallHandler.post(callFailureRunnable);
        }
        inForeground = true;
        // A call that ended while the fragment was away is removed instead of refreshed, and
        // nothing after this runs.
        if (CallUtil.isCallTerminating(call)) {
            removeThisFragment();
            return;
        }

        // Coming back from immersive mode first restores the bars and controls; startImmersiveMode
        // then decides whether to hide them again.
        if (isInImmersiveMode) {
            exitImmersiveMode();
            showControls();
        }
        setActionBar();
        startImmersiveMode();

        // The timer tick, conference listeners, mute controller and display name are restored
        // before determineVisualState redraws, so the redraw reads current state.
        addOnTickListener();
        addConferenceListeners();
        muteButtonController.onResume();
        handleDisplayNameUpdate();
        determineVisualState();
        updateProximitySensorState();
        updateCallMenuAndMidCallSpinner();
        addLibrarySharingListener();

        // onResume can run many times while unregistering happens only in onDestroyView, so
        // registration is guarded to avoid registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Resume video handling for a video call, ignoring idle and alerting calls
        if (CallUtil.isVideoCall(call) && call.getState() != CallState.IDLE && call.getState() != CallState.ALERTING) {
            // Idle and alerting video calls are started by startVideoCall instead, so only calls
            // past those states re-attach the existing plane view here.
            handleVideoCallResumed();
        }
        brandingUrlAvailableNotifier.addListener(this);
        // Branding is downloaded only while the call is still unanswered.
        if(call.isAnswered()==false) {
            //don't download branding if call already answered
            downloadBrandingImageIfAvailable();
       }

        // Starts link-quality reporting for advanced conferences that are not in presentation
        // mode.
        registerLinkQualityIndicator();
        frontSession.setMicrophoneMutedDialogDisplayer(microphoneMutedDialogDisplayer);

        agentStatusBarViewController.updateAgentStatusBar();
        // Posted, so the Resume or Unpark button update runs after the pending layout pass.
        advancedControlsContainer.post(this::updateActiveCallRoundedButton);
    }

    @Override
    public void onStop(){
        // Cleans up the agent status bar that onStart set up.
        agentStatusBarViewController.cleanUp();
        super.onStop();
    }

    private void downloadBrandingImageIfAvailable() {
        String brandingUrlString = frontSession.getBrandingURL();
        URL brandingUrl;
        try {
            // When the branding string is null, a fixed address is parsed instead, so the URL
            // constructor is never given null; the null check below then skips the download. Only
            // a malformed non-null string reaches the catch.
            brandingUrl = new URL(brandingUrlString == null ? "http://example.com/" : brandingUrlString);
        } catch (MalformedURLException e) {
            log.warn("Failed to create branding URL from received branding string: {}", brandingUrlString);
            return;
        }
        if (brandingUrlString != null) {
            // The task reports back through onBrandingImageAvailable with the local image path.
            downloadBrandingImageAsyncTaskFactoryLazy.get().createDownloadBrandingImageAsyncTask(brandingUrl, this).execute();
        }
    }

    private void setActionBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);

                // When the screen can go immersive, the action bar takes the call-button color and
                // hides the home icon. Otherwise it is transparent and shows home.
                if (canEnableImmersiveMode()) {
                    actionBar.setDisplayShowHomeEnabled(false);
                    actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.active_call_buttons)));
                } else {
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }
        }
    }

    @Override
    public void onPause() {
        log.lifecycle("onPause(): {}", this);
        // Cleared first, so mute updates during the rest of the pause are skipped.
        inForeground = false;
        muteButtonController.onPause();
        removeConferenceListeners();
        removeRemoteVideoPlaneListener();
        removeLibrarySharingListener();
        // Listeners added in onResume are removed here, the matching phase.
        brandingUrlAvailableNotifier.removeListener(this);
        if (frontSession != null) {
            // The session stops asking this fragment to show the muted-microphone dialog.
            frontSession.setMicrophoneMutedDialogDisplayer(null);
        }

        super.onPause();
        // Drops a failure dialog that hasn't run yet; onResume posts it again if the session still
        // wants it.
        activityCallHandler.removeCallbacks(callFailureRunnable);
        dismissVideoControlsDialogIfShowing();
    }

    @Override
    public void onDestroyView() {
        log.lifecycle("onDestroyView(): {}", this);
        super.onDestroyView();
        // Null removes every pending runnable and message on the handler, including the hide timer
        // and the failure dialog.
        activityCallHandler.removeCallbacksAndMessages(null);
        // Pairs with the guarded registration in onResume.
        EventBus.getDefault().unregister(this);
        exitImmersiveMode();
        cleanUpListeners();
        removeOnTickListener();

        if (frontSession != null) {
            Collaboration collaboration = frontSession.getCollaboration();
            if (collaboration != null && contentSharingHandler != null) {
                // Lets the content sharing handler release the parts of its view tied to this view
                // hierarchy.
                contentSharingHandler.onDestroyView(collaboration);
            }
        }

        if (videoCallViewGroup != null) {
            // The video plane view is shared through videoUXManager, so it is detached here and
            // the next fragment can add it to its own layout.
            videoCallViewGroup.removeView(videoUXManager.getPlaneViewGroup());
            videoUXManager.resetVideoChannel();
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Releases the lock-screen override and the keep-screen-on state that the layout
            // switches set.
            ScreenUtil.stopOverrideLockScreen(activity);

            setVideoCallScreenOff();
        }

        if (linkQualityIndicator != null) {
            // Stops link-quality callbacks to this fragment.
            linkQualityIndicator.unregisterListener(this);
        }
        viewInitialized = false;
    }

    @Override
    public void onDestroy() {
        log.lifecycle("onDestroy(): {}", this);
        // Releases the registrations made in onCreate and the collaboration listeners.
        muteButtonController.onDestroy();
        featureStatusChangeNotifier.removeFeatureStatusChangeListener(this);
        audioDeviceManager.removeAudioDeviceManagerListener(this);
        removeCollaborationListeners();

        if (!CallUtil.isCallTerminating(call)) {
            // Hands call events back to the session unless the call is already ending.
            frontSession.setHandleCallEvents(true);
        }

        // After these are cleared, getCallState reports ENDED and the null checks in late
        // callbacks skip their work.
        frontSession = null;
        call = null;
        super.onDestroy();
    }

    private void cleanUpListeners() {
        // Call and session listeners exist only if a session was set; the remaining listeners are
        // removed unconditionally.
        if (frontSession != null) {
            call.removeListener(this);
            frontSession.removeContactsItemChangedListener(this);
            removeConferenceListeners();
            frontSession.removeCanShowKeypadListener(canShowKeypadListener);
        }

        removeRemoteVideoPlaneListener();

        networkStatusReceiver.unregisterListener(this);
        capabilities.removeCapabilityChangedListener(this);
        preferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        contactOrderer.removeSortOrDisplayNotificationListener(this);
        voipSessionEndedNotifier.removeVoipSessionEndedListener(this);
        callService.removeListener(callServiceListener);
        cameraAvailabilityManager.removeListener(usbCameraAvailabilityListener);
        // Cancels a pending transfer toast lookup so it doesn't call back after the view is gone.
        clearTransferResolverCompletionHandler();
    }

    private void clearTransferResolverCompletionHandler() {
        // Do not let the transfer resolver be called after we're destroyed
        if (transferResolverCompletionHandler != null) {
            // The resolver is asked to cancel before the reference is dropped, so a new lookup
            // can't be confused with this one.
            contactsResolver.cancelRequest(transferResolverCompletionHandler);
            transferResolverCompletionHandler = null;
        }
    }

    @Override
    public void dismissDialogs() {
        // Closes the keypad, audio picker, end-held-call warning and dialpad; video controls are
        // dismissed separately.
        dismissKeypad();
        dismissAudioPickerIfShowing();
        dismissEndHeldCallWarningDialog();
        dismissDialpadDialog();
    }

    // -------------------------------------------------------------------------
    // Dialogs
    // -------------------------------------------------------------------------

    private void dismissKeypad() {
        if (isKeypadShowing()) {
            log.debug("Dismissing keypad {}", keypad);
            // dismissAllowingStateLoss lets the keypad close even after the activity has saved its
            // state.
            keypad.dismissAllowingStateLoss();
        }
    }

    private void dismissEndHeldCallWarningDialog() {
        // Only a warning that is showing is dismissed; otherwise the reference is left as it is.
        if (endHeldCallWarningDialog != null && endHeldCallWarningDialog.isShowing()) {
            endHeldCallWarningDialog.dismiss();
            endHeldCallWarningDialog = null;
        }
    }

    private void dismissAudioPickerIfShowing() {
        // Same tag the picker is shown under in onMultiplePotentialAudioDevices.
        Fragment audioPicker = getFragmentManager().findFragmentByTag("fragment_audio_picker");
        if (audioPicker != null) {
            ((AudioOutputPickerFragment) audioPicker).dismiss();
        }
    }

    private void dismissDialpadDialog() {
        if (isDialpadDialogShowing()) {
            // Dismissed through the activity's manager, the same one handleEnterNumber used to
            // show it.
            ViewUtil.dismissOpenDialogByTag(fragmentManager, "show_dialpad");
        }
    }

    private void dismissVideoControlsDialogIfShowing() {
        // Tag used by showVideoMidCallControls.
        Fragment controlsDialog = getFragmentManager().findFragmentByTag("video_mid_call_controls_dialog");
        if (controlsDialog != null) {
            ((VideoMidCallControlsDialog) controlsDialog).dismiss();
        }
    }

    // -------------------------------------------------------------------------
    // CallListener
    // -------------------------------------------------------------------------

    @Override
    public void onCallFailed(Call call, CallException callException) {
        log.debug("Call {} failed: {}", ObjectUtil.getUnqualifiedObjectName(call), callException.getMessage());
        // Posted, so failure handling runs after the current callback returns; onPause removes the
        // post if it hasn't run yet.
        activityCallHandler.post(callFailureRunnable);
    }


    /**
     * callFailed is set first so a later end request uses endFailedCall. Branches that end the
     * call here reset it themselves, while branches that only show a dialog leave it set for later
     * cleanup. Example: USER_NOT_FOUND shows a dialog whose button calls processCleanup, which
     * then calls endFailedCall.
     */
    private void handleCallFailure(CallError callError) {
        callFailed = true;
        switch (callError) {
            case UNAUTHORIZED_USER_CANNOT_JOIN_VIRTUAL_ROOM:
                // Each of these confirmation dialogs runs processCleanup from its button, which
                // ends the failed call.
                showCallFailedConfirmationDialog(R.string.participant_unauthorized_sip_call_error);
                break;
            case USER_TEMPORARILY_UNAVAILABLE:
                /* displays a pop-up which on button press hangs up this call */
                showCallFailedConfirmationDialog(R.string.user_temporarily_unavailable);
                break;
            case USER_NOT_FOUND:
                /* displays a pop-up which on button press hangs up this call */
                showCallFailedConfirmationDialog(R.string.user_not_found);
                break;
            case CELLULAR_CALL_IN_PROGRESS:
                /* cellular call in progress */
                log.debug("Cannot place new call as VoIP calling unavailable while cellular call active");
                // A cellular conflict is reported in a transient dialog, and the call is ended and
                // cleaned up at once.
                ViewUtil.showTransientDialog(getFragmentManager(), R.string.cellular_active_error_message);
                frontSession.endFailedCall();
                callFailed = false;
                cleanupCall();
                break;
            case ONE_TIME_PIN_REQUIRED_FOR_OWNER_VIRTUAL_ROOM_ACCESS:
                // The owner case asks for the PIN. The plain virtual-room case only shows an
                // error, whose dismissal ends the call in onGenericDialogEvent.
                showOneTimePinInputDialog(R.string.enter_otp_message);
                break;
            case ONE_TIME_PIN_REQUIRED_FOR_VIRTUAL_ROOM_ACCESS:
                showOneTimePinErrorDialog();
                break;
            case PIN_IS_TOO_SHORT:
                log.debug("Request to join meeting failed with error: PIN is too short. Showing dialog.");
                showOneTimePinInputDialog(R.string.enter_otp_message_pin_too_short);
                break;
            // BUSY and REJECTED show nothing and end nothing here; callFailed stays set.
            case BUSY:
                //Do not show any error about call failure while originator receive busy
                break;
            // A join request that is not approved ends the call through processCleanup, with no
            // dialog.
            case PENDING_APPROVAL:
                /* request to join not approved, so we cancel the call */
                processCleanup();
                break;
            case REJECTED:
                //Do not show any error about call failure while originator receive reject
                break;
            case MEDIA_CREATION_FAILURE:
            case MEDIA_START_FAILURE:
                // Media failures show a dialog but don't end the call here.
                showConfirmationDialog(R.string.call_failed_media_error);
                break;
            case INCORRECT_PASSCODE_TRY_AGAIN:
                // nothing to display on our side
                processCleanup();
                break;
            case SELF_UNMUTE_NOT_ALLOWED:
                // The call continues; only the dialog is shown.
                showUnmuteNotAllowedDialog();
                break;
            default:
                // Conferences get the generic send error. Other calls get the localized error only
                // if they are not HTTP calls and canShowCallFailureError allows it. Every default
                // case then ends and cleans up the call.
                if (CallUtil.isConferenceCall(frontSession.getCall())) {
                    showConfirmationDialog(R.string.ups_error_send_error);
                } else if (!frontSession.isHTTPCall() && canShowCallFailureError()) {
                    showConfirmationDialog(ErrorCodeUtil.getLocalizedCallError(callError));
                }
                frontSession.endFailedCall();
                callFailed = false;
                cleanupCall();
                break;
        }
    }

    /**
     * Checks if we can display the Call failure error message or not.
     *
     * @return true if we can display the error message, false otherwise
     */
    private boolean canShowCallFailureError() {

        // In case Inbound call has not been answered we shouldn't show error dialog
        return ((!call.isIncoming() && !call.isAnswered()) || call.isAnswered() ) && !frontSession.isParked();
    }


    /**
     * This function will display the enter one time pin input dialog.
     */
    private void showOneTimePinInputDialog(int messageId) {
        // The passcode input takes numbers only, at most 16 characters.
        UserInputDialog userInputDialog = UserInputDialog.newInstance(R.string.none, messageId, InputType.TYPE_CLASS_NUMBER, MAX_EDIT_LENGTH);
        ViewUtil.showDialogFragment(getFragmentManager(), UserInputDialog.TAG, userInputDialog);
    }

    /**
     * Uses the conference self-unmute id with a single close button.
     */
    private void showUnmuteNotAllowedDialog() {
        ViewUtil.showGenericDialogFragment(GenericDialogIdentifiers.CONFERENCE_SELF_UNMUTE_NOT_ALLOWED_ID,
                getActivity(),
                R.string.conference_selfunmute_not_allowed, R.string.close, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInputEvent(UserInputDialog.UserInputEvent userInputEvent) {
        if (userInputEvent.getType() == UserInputDialog.ButtonType.POSITIVE_BUTTON_TAPPED) {
            // The activity is told a PIN was requested before the meeting is joined again.
            if (getActivity() instanceof OneTimePinRequest) {
                ((OneTimePinRequest) getActivity()).setOneTimePinRequested(true);
            }
            // Only the positive button rejoins with the entered text; any other button just ends
            // the call.
            handleOneTimePinEntered(userInputEvent);
        }
        // End the call after the entered PIN has been handled
        frontSession.endCall();
    }

    private void handleOneTimePinEntered(UserInputDialog.UserInputEvent userInputEvent) {
        log.debug("Conf OTP entered");

        // For an HTTP UA call, join the meeting again with the entered passcode
        HTTPUACallInfo httpuaCallInfo = frontSession.getHttpuaCallInfo();
        // HTTP UA calls rejoin through the portal with the passcode set on their call info. Other
        // calls rebuild a MakeCallConfiguration from the current call.
        if (httpuaCallInfo != null) {
            httpuaCallInfo.setConferencePasscode(userInputEvent.getText());
            joinMeeting(httpuaCallInfo);
        } else {
            // Use remote number if available, otherwise the remote address
            String remoteIdentifier = TextUtils.isEmpty(call.getRemoteNumber()) ? call.getRemoteAddress() : call.getRemoteNumber();
            // The entered text goes in as the passcode, and video is asked for only if the current
            // call is a video call.
            MakeCallConfiguration makeCallConfiguration = new MakeCallConfiguration(
                    frontSession.getGroupCallEndpoints(),
                    call.getRemoteAddress(),
                    remoteIdentifier,
                    userInputEvent.getText(),
                    CallUtil.isVideoCall(call),
                    false
            );
            joinMeeting(makeCallConfiguration);
        }
    }

    private void joinMeeting(HTTPUACallInfo httpUACallInfo) {
        // Meetings manager created on first use.
        UnifiedPortalMeetingsManager meetingsManager = meetingsManagerLazy.get();
        meetingsManager.joinMeeting(httpUACallInfo, getActivity(), meetingsCompletionHandler);
    }

    private void joinMeeting(MakeCallConfiguration makeCallConfig) {
        UnifiedPortalMeetingsManager meetingsManager = meetingsManagerLazy.get();
        meetingsManager.joinMeeting(makeCallConfig, getActivity(), meetingsCompletionHandler);
    }

    private void showOneTimePinErrorDialog() {
        ViewUtil.showGenericDialogFragment(GenericDialogIdentifiers.PARTICIPANT_ONE_TIME_PIN_ERROR,
                getActivity(),
                R.string.participant_otp_error,
                R.string.cancel,
                true);
    }

    /**
     * Show a simple confirmation dialog with OK button only
     *
     * @param messageId string resource for the dialog
     */
    private void showConfirmationDialog(int messageId) {
        // A non-positive id is logged and dropped. Otherwise MainActivity is started with the id
        // under confirmation-dialog-id, and it shows the dialog.
        if (messageId <= 0) {
            log.debug("Invalid messageId");
            return;
        }
        Intent showDialog = new Intent(getContext(), MainActivity.class);
        showDialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("confirmation-dialog-id", messageId);
        showDialog.putExtras(bundle);
        getContext().startActivity(showDialog);
    }

    private void showCallFailedConfirmationDialog(int messageId) {
        // The dialog's button runs processCleanup, which ends the failed call and resets the
        // screen.
        ViewUtil.showConfirmationDialog(getActivity(), messageId, R.string.call_failed, 14.0F,
                this::processCleanup,
                false);
    }

    /**
     * Cleanup when call is terminated.
     */
    private void processCleanup() {

        // Runs only while a view is bound. callFailed chooses endFailedCall or endCall; then the
        // buttons are disabled, listeners and dialogs cleaned up, and the recents picker and
        // dialpad closed.
        if (viewInitialized) {
            if (callFailed)
                frontSession.endFailedCall();
            else
                frontSession.endCall();

            callFailed = false;
            disableHoldMuteKeypadButtons();
            cleanupCall();

            // Close the recents picker and dialpad
            dismissTransferRecentsPickerIfPresent();
            dismissDialpadDialog();
            updateCallControlButtonsState();
            if(frontSession != null) {
                // Clears the session's pending failure dialog so that onResume won't show it
                // again.
                frontSession.clearShowCallFailureDialog(false);
            }
        }
    }


    /**
     * Uses the active session when no call id was given. A session that can't be found leaves the
     * fields unchanged.
     */
    private void setCallByCallID(int callID) {
        VoipSession session = null;
        if (callID == CallUtil.NO_CALL_ID) {
            log.warn("No call ID passed in, so using the active call");
            session = voipSessionProvider.getActiveVoipSession();
        } else {
            session = voipSessionProvider.getVoipSessionByID(callID);
        }

        log.debug("setCallByCallID: {}", callID);
        setFrontSignallingEngineSession(session);

    }

    /**
     * call must be set before conference is read from it, and initializeForCollaboration needs
     * frontSession. A null session is logged and ignored, leaving the previous session in place.
     */
    void setFrontSignallingEngineSession(VoipSession voipSession) {

        if(voipSession==null){
            log.warn("New front session is null");
            return;
        }

        log.debug("New front session is {}", voipSession.toString());
        this.frontSession = voipSession;
        setCall(voipSession.getCall());
        muteButtonController.setVoipSession(voipSession);
        this.conference = call.getConference();
        // Reuses the session's content sharing handler, or creates one and stores it on the
        // session.
        initializeForCollaboration();
    }

    /**
     * Values of the three blind-transfer picker items, read back in onListDialogEvent to open the
     * contact picker, the recents picker or the dialpad.
     */
    private enum BlindTransferOptions {
        CHOOSE_CONTACT,
        CHOOSE_RECENT,
        ENTER_NUMBER
    }

    private void determineMessagingButtonState() {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();

        // With the MESSAGING capability, conferences hide the button, while two-party calls show
        // it, enabled when a conversation can be launched with the contact. Without the capability
        // the button is hidden.
        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            if (capabilities.can(Capabilities.Capability.MESSAGING)) {
                if (CallUtil.isConferenceCall(call)) {
                    advancedControlsFragment.showMessagingButton(false);
                } else {
                    advancedControlsFragment.showMessagingButton(true);
                    Contact contact = getContact(frontSession);
                    advancedControlsFragment.toggleMessagingButton(messagingAddressingHelper.canLaunchConversation(contact));
                }
            }
            else {
                advancedControlsFragment.showMessagingButton(false);
            }
        }
    }

    private boolean canUpdateViews() {
        // True only with a bound view and a call; display updates check it first.
        return viewInitialized && call != null;
    }

    private void handleDisplayNameUpdate() {
        // Conferences use the group avatar, and other calls use the contact picture with the
        // generic avatar as the default.
        if (canUpdateViews()) {
            Contact contact = getContact(frontSession);
            String remotePartyName = ContactsUtil.displayLabelForContact(getResources(), frontSession, contactFormatter, contact);
            updateRemotePartyLabel(remotePartyName);

            if (call.isConference()) {
                setRemotePartyImageForConference();
            } else {
                setRemotePartyImage(contact, R.drawable.ic_common_avatar_124, remotePartyName);
            }
        }
    }

    private void updateRemotePartyLabel(final String remotePartyName) {
        // Both badges get the name, so the label is right in whichever layout is showing.
        callLabelTimerViewVertical.setLabelText(remotePartyName);
        callLabelTimerViewHorizontal.setLabelText(remotePartyName);
    }

    private void setRemotePartyImage(Contact contact, int defaultResource, String remotePartyName) {
        // Sets the main avatar, the child fragment's avatar when it is visible, and the
        // placeholder image used in the video layout.
        contactsImageStore.setContactImageView(remotePartyContactImageView, contact, remotePartyName, defaultResource);

        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();

        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            advancedControlsFragment.setAvatar(contact, defaultResource, remotePartyName);
        }

        // Example: the generic 124 avatar becomes the 64 one for the video placeholder; any other
        // default resource is used unchanged.
        int defaultImageForVideo = defaultResource == R.drawable.ic_common_avatar_124 ? R.drawable.ic_common_avatar_64 : defaultResource;
        contactsImageStore.setContactImageView(videoRemotePartyImageView, contact, remotePartyName, defaultImageForVideo);
    }

    private void setRemotePartyImageForConference() {
        // Conferences always show the group avatar, never a contact picture.
        remotePartyContactImageView.setImageResource(R.drawable.ic_common_avatar_group_124);

        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            advancedControlsFragment.getAvatar().setImageResource(R.drawable.ic_common_avatar_group_124);
        }
        videoRemotePartyImageView.setImageResource(R.drawable.ic_common_avatar_group_124);
    }

    private void setHoldButtonState(ToggleButtonState toggleButtonState) {
        // On the alternate desk-phone model the hold button is in the main layout. Elsewhere it
        // lives in the advanced controls and is updated only while they are visible.
        if (DeskPhonePlatformFacade.isVantageK155()) {
            setHoldButtonStateOnVantage(toggleButtonState);
        } else {
            ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();

            if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
                advancedControlsFragment.setHoldButtonState(toggleButtonState);
            }
        }
    }

    public void setHoldButtonStateOnVantage(ToggleButtonState toggleButtonState) {
        if (holdButton != null) {
            // A lit state picks the hold-on icon and an unlit state hold-off; the content
            // description follows the same state.
            int imageResId = ToggleButtonState.isLit(toggleButtonState) ? R.drawable.ic_activecall_hold_on : R.drawable.ic_activecall_hold_off;
            ViewUtil.setToggleButtonState(holdButton, toggleButtonState, imageResId);

            ViewUtil.setContentDescription(holdButton, toggleButtonState, holdDescription, unholdDescription);
        }
    }

    private void setVideoButtonState(ToggleButtonState toggleButtonState) {
        // The lit state picks the video-on icon and description, the unlit state video-off.
        int imageResId = ToggleButtonState.isLit(toggleButtonState) ? R.drawable.ic_activecall_video_on : R.drawable.ic_activecall_video_off;
        ViewUtil.setToggleButtonState(videoButton, toggleButtonState, imageResId);

        ViewUtil.setContentDescription(videoButton, toggleButtonState, videoOnDescription, videoOffDescription);
    }

    private void setExtendButtonState(ToggleButtonState toggleButtonState) {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();

        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            advancedControlsFragment.setExtendButtonState(toggleButtonState);
        }
    }

    private void setMuteSpeakerButtonState(ToggleButtonState toggleButtonState) {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();

        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            advancedControlsFragment.setMuteSpeakerButtonState(toggleButtonState);
        }
    }

    private void createAndShowEndHeldCallAlertDialog() {
        // Choosing yes takes the normal end-call path; choosing no leaves the call as it is.
        endHeldCallWarningDialog = ViewUtil.buildDialog(getActivity(), R.string.end_held_call_message, R.string.end_held_call_warning,
                R.string.yes, R.string.no, (dialog, which) -> processEndCallButtonPress(), true);
        endHeldCallWarningDialog.show();
    }

    /**
     * <p>Handle a request to enable or cancel the Extend Call feature for the active VoIP call. The request is
     * ignored while the call is on hold, and only one call can be extended at a time.</p>
     * <p>
     * If the currently-active {@link VoipSession} is being extended, then the handoff to cellular is cancelled.
     * If no call is being extended, then a handoff to cellular is requested for the currently-active
     * {@link VoipSession}.
     * </p>
     */
    private void extendCallButtonPressed() {

        // ignore the press while the call is on hold
        if (frontSession.isHeld()) {
            log.info("Extend Call button press ignored because call {} is on hold.", callSummary());
            return;
        }

        // Example: with no call extended, a press on call 12 hands it off and stores 12. A second
        // press on call 12 cancels and stores 0. A press on call 15 while 12 is extended matches
        // neither branch and does nothing.
        if (sessionIdOfCallBeingExtended  == 0) {
            log.info("Extend Call button pressed on {}", callSummary());
            sessionIdOfCallBeingExtended = frontSession.getCallId();
            voipFnuMgr.handoffToCellular(sessionIdOfCallBeingExtended);
            setExtendButtonState(ToggleButtonState.LIT_PRESSED);
        } else if (sessionIdOfCallBeingExtended  == frontSession.getCallId()) {
            log.info("Extend Call cancel pressed on {}", callSummary());
            voipFnuMgr.cancelHandoffToCellular(sessionIdOfCallBeingExtended);
            sessionIdOfCallBeingExtended = 0;
            setExtendButtonState(ToggleButtonState.UNLIT_PRESSED);
        }
    }

    /**
     * Whether the given mid-call feature is available for the front session.
     *
     * @param midCallFeature the mid-call feature, either call transfer or merge call
     * @return true if the front session is valid for mid-call features and there is at least one option for the feature
     */
    private boolean isFeatureAvailable(final VoipFnuManager.MidCallFeature midCallFeature) {
        // For transfer, buildSessionsList always adds the three blind-transfer items, so the list
        // is never empty and the result rests on the front session being valid. For merge, at
        // least one other valid session must be one the conference can add.
        List<VoipSession> allSessions = voipSessionProvider.getAllVoipSessions();
        List result = buildSessionsList(allSessions, frontSession, midCallFeature);
        return CallUtil.isVoipSessionValidForMidCallFeature(frontSession) && !result.isEmpty();
    }

    /**
     * Creates the list of options for the mid-call features of the front session. Both transfer and merge
     * are handled here.
     *
     * @param allSessions            all the active sessions
     * @param frontSession           the session in front of the sessions
     * @param midCallFeatureRequired merge calls or call transfer to create the list
     * @return list of options for the type of feature.
     */
    private ArrayList<ListOptionsItem> buildSessionsList(List<VoipSession> allSessions, VoipSession frontSession, final VoipFnuManager.MidCallFeature midCallFeatureRequired) {
        // remove the front session
        allSessions.remove(frontSession);
        // The front session has just been removed from allSessions in place, so it can't be
        // offered as a target, and the caller's list loses it as well.
        ArrayList<ListOptionsItem> itemArrayList = new ArrayList<>();
        Call call;
        if (midCallFeatureRequired == VoipFnuManager.MidCallFeature.MERGE_CALL) {
            if (CallUtil.isVoipSessionValidForMidCallFeature(frontSession)) {
                Call frontSessionCall = frontSession.getCall();
                for (VoipSession session : allSessions) {
                    if (CallUtil.isVoipSessionValidForMidCallFeature(session)) {
                        call = session.getCall();
                        // A session is offered for merge only if the front call's conference may
                        // add participants from that call.
                        if (frontSessionCall.getConference().getAddParticipantFromCallCapability(call).isAllowed()) {
                            ListOptionsItem listOptionsItem = createListOptionsItemForCall(call, getDisplayNameForCall(session));
                            itemArrayList.add(listOptionsItem);
                        }
                    }
                }
            }
        } else {
            // add all the items to the list
            for (VoipSession session : allSessions) {
                if (CallUtil.isVoipSessionValidForMidCallFeature(session)) {
                    call = session.getCall();
                    ListOptionsItem listOptionsItem = createListOptionsItemForCall(call, getDisplayNameForCall(session));
                    // Every valid session is listed as a transfer target, but it is disabled when
                    // the front call can't transfer to it.
                    boolean enabled = frontSession.getCall().getTransferToCapability(call).isAllowed();
                    listOptionsItem.setEnabled(enabled);
                    itemArrayList.add(listOptionsItem);
                }
            }

            // The blind-transfer choices are always added, in the SECTION_BLIND_TRANSFER group.
            itemArrayList.add(new ListOptionsItem(getString(R.string.blind_transfer_option_choose_contact), BlindTransferOptions.CHOOSE_CONTACT, R.drawable.transfer_option_icon_contact, R.drawable.transfer_option_icon_contact, SECTION_BLIND_TRANSFER));
            itemArrayList.add(new ListOptionsItem(getString(R.string.blind_transfer_option_choose_recent), BlindTransferOptions.CHOOSE_RECENT, R.drawable.transfer_option_icon_contact, R.drawable.transfer_option_icon_contact, SECTION_BLIND_TRANSFER));
            itemArrayList.add(new ListOptionsItem(getString(R.string.blind_transfer_option_enter_a_number), BlindTransferOptions.ENTER_NUMBER, R.drawable.transfer_option_icon_diaplad, R.drawable.transfer_option_icon_diaplad, SECTION_BLIND_TRANSFER));
        }

        return itemArrayList;
    }



    ////////////////////////////////////////////////////////////////////////////
    ///////////////////////// EVENT BUS METHODS ////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent listDialogEvent) {
        // Dispatches picker choices by dialog id; each dialog stores a different type of value in
        // its items.
        int id = listDialogEvent.getId();
        ListOptionsItem item = listDialogEvent.getListOptionsItem();

        switch (id) {
            case ListDialogIdentifiers.MOBILE_LINK_DISCONNECT_OPTIONS_DIALOG_ID:
                // The Boolean says whether the room system is disconnected too; the call itself is
                // not ended.
                disconnectMobileLink((Boolean) item.getValue(), false);
                break;

            case ListDialogIdentifiers.MID_CALL_MERGE_VOIP_SESSION_PICKER_DIALOG_ID:
                // Merge items carry the other call's id as their value.
                startMidCallAction((int) item.getValue(), VoipMidCallAction.VOIP_MERGE);
                break;

            case ListDialogIdentifiers.MID_CALL_TRANSFER_VOIP_SESSION_PICKER_DIALOG_ID:
                // A transfer item holds either a BlindTransferOptions value or the call id of a
                // consultative transfer target.
                if (item.getValue() instanceof BlindTransferOptions) {
                    switch ((BlindTransferOptions) item.getValue()) {
                        case CHOOSE_CONTACT:
                            handleChooseContact(frontSession.getRemoteNumber(), frontSession.getCall().getCallId(), PICK_CONTACT_FOR_TRANSFER);
                            break;

                        case CHOOSE_RECENT:
                            handleChooseRecent(frontSession.getRemoteNumber(), frontSession.getCall().getCallId());
                            break;

                        case ENTER_NUMBER:
                            handleEnterNumber(frontSession.getCall().getCallId(), ENTER_NUMBER_FOR_TRANSFER);
                            break;
                    }
                } else {
                    startMidCallAction((int) item.getValue(), VoipMidCallAction.VOIP_TRANSFER);
                }
                break;

            case ListDialogIdentifiers.MOBILE_LINK_END_CALL_OPTIONS_DIALOG_ID:
                // Here the Boolean chooses whether the endpoint is disconnected, and the call is
                // ended after the link disconnects or fails to.
                final Boolean isReason = (Boolean) item.getValue();
                disconnectMobileLink(isReason, true);
                break;

            case ListDialogIdentifiers.MID_CALL_ADD_PARTICIPANT_PICKER_DIALOG_ID:
                if (item.getValue() instanceof AddParticipantOptions) {
                    switch ((AddParticipantOptions) item.getValue()) {
                        case CHOOSE_CONTACT:
                            // Two-party calls use the plain contact picker; advanced conferences
                            // use the contact-or-terminal picker.
                            handleChooseContact(frontSession.getRemoteNumber(), frontSession.getCallId(), PICK_CONTACT_FOR_ADD_PARTICIPANT);
                            break;
                        case CHOOSE_CONTACT_OR_TERMINAL:
                            handleChooseContact(frontSession.getRemoteNumber(), frontSession.getCallId(), PICK_CONTACT_FOR_CONFERENCE_FROM_CALL_CONTROLS);
                            break;
                        case ENTER_NUMBER:
                            handleEnterNumber(frontSession.getCall().getCallId(), ENTER_NUMBER_FOR_ADD_PARTICIPANT_CALL);
                            break;
                        case ENTER_NUMBER_OR_IP_ADDRESS:
                            handleEnterNumber(frontSession.getCall().getCallId(), ENTER_NUMBER_FOR_ADD_PARTICIPANT_CONFERENCE_FROM_CALL_CONTROLS);
                            break;

                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNumberEnteredEvent(NumberEnteredEvent numberEnteredEvent) {
        // Each entered number carries a purpose: a blind transfer, adding a party to a two-party
        // call, or inviting someone to a conference from the call controls.
        if (numberEnteredEvent.getNumberPurpose() == NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_BLIND_TRANSFER) {
            String numberPickedToTransfer = numberEnteredEvent.getEnteredNumber();
            if (TextUtils.isEmpty(numberPickedToTransfer)) {
                log.error("Null value of sessions picked to transfer");
            } else {
                startCallTransfer(numberPickedToTransfer, frontSession);
            }
        } else if (numberEnteredEvent.getNumberPurpose() == NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_P2PCALL) {
            String numberToAdd = numberEnteredEvent.getEnteredNumber();
            if (TextUtils.isEmpty(numberToAdd)) {
                log.error("Null value of sessions picked to addParty");
            } else if (!conference.getAddParticipantViaDialoutCapability().isAllowed()) {
                String ownerAddress = call.getLineAppearanceOwnerAddress();
                String srcNumber = ContactMatcherUtil.normalizePhoneIdentifier(ownerAddress);

                int lineId = bridgeLineManager.getNextAvailableLineID(srcNumber);
                // getNextAvailableLineID returns -1 when the owner has no free line; in that case
                // an empty source number is passed.
                srcNumber = lineId == -1 ? "" : srcNumber;
                voipSessionProvider.createVoipSessionForCMAdhoc(frontSession, numberToAdd, srcNumber);
            } else {
                startAddPartyToCall(numberToAdd, frontSession);
            }
        } else if (conference != null && numberEnteredEvent.getNumberPurpose() == NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_CONFERENCE_FROM_CALL_CONTROLS) {
            // The analytics event is sent before the input is checked, so empty input is counted
            // too.
            analyticsCallsTrackingLazy.get().analyticsSendMidCallEvent(gaMidCallAddToCall);

            String receivedInput = numberEnteredEvent.getEnteredNumber();

            // Input that is empty or only whitespace is ignored.
            if (TextUtils.isEmpty(receivedInput.trim())) {
                log.debug("Input string received from dialpad is empty");
                return;
            }

            String addressFormat = receivedInput.replace('*', '.');

            // Anything that isn't an IPv4 address after the replacement is sent unchanged as a
            // participant address.
            if (NetworkUtil.isIPv4Address(addressFormat)) {
                conference.addTerminal(addressFormat, new CallCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        log.debug("Invited participant:{} successfully", addressFormat);
                    }

                    @Override
                    public void onError(CallException e) {
                        log.warn("Invite participant:{} failed with error:{}", addressFormat, e.getError());
                        ViewUtil.showErrorDialog(getActivity(), getString(R.string.participant_invite_error_message_could_not_add));
                    }
                });
            } else {
                conference.addParticipant(receivedInput, new CallCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        log.debug("Invited participant:{} successfully", receivedInput);
                    }

                    @Override
                    public void onError(CallException e) {
                        log.warn("Invite participant:{} failed with error:{}", receivedInput, e.getError());
                        ViewUtil.showErrorDialog(getActivity(), getString(R.string.participant_invite_error_message_could_not_add));
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectParticipantEvent(SelectParticipantEvent selectParticipantEvent) {
        // Finds the participant with the selected id and keeps it, so the next double tap on video
        // pins that participant; the hint toast is shown when it is found.
        ActiveParticipant participant;
        String participantId;
        Iterator participants = conference.getParticipants().iterator();
        while(participants.hasNext()) {
            participant = (ActiveParticipant) participants.next();
            participantId = participant.getParticipantId();
            if (participantId.equals(selectParticipantEvent.getParticipantId())) {
                pinVideoSelectedParticipant = participant;
                showPinVideoToast();
                return;
            }
        }
    }

    private void handleEnterNumber(int callId, DialpadOriginationContext dialpadOriginationContext) {
        // Opens the dialpad with an empty number and the given context, which decides which
        // purpose NumberEnteredEvent reports back.
        AbstractDialpadFragment dialpadFragment = Utils.getNewDialpadDialogFragmentInstance("", dialpadOriginationContext, callId, true, true, true);
        ViewUtil.showDialogFragment(fragmentManager, "show_dialpad", dialpadFragment);
    }

    private void handleChooseContact(final String remoteNumber, final int callId, ContactPickerListFragment.ContactPickerOriginationReason reason) {
        // The picker activity gets this fragment's call id as well as the call id chosen by the
        // caller.
        ContactPickerListActivity.startActivity(getActivity(), reason, call.getCallId(), callId, remoteNumber);
    }

    private void handleChooseRecent(final String remoteNumber, final int callId) {
        RecentsPickerFragment contactsPickerListFragment = RecentsPickerFragment.newInstance(callId, remoteNumber);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The picker slides up on enter and back down when it is popped.
        ft.setCustomAnimations(
                R.anim.view_transition_up_from_bottom,
                R.anim.no_transition,
                R.anim.no_transition,
                R.anim.view_transition_down_to_bottom
        );
        ft.add(R.id.fl_fullscreen_content, contactsPickerListFragment, "RECENTS_PICKER_TAG");
        // Added to the back stack, so Back returns to the call.
        ft.addToBackStack(contactsPickerListFragment.getClass().getSimpleName());
        ft.commit();
    }

    /**
     * Starts the merge or transfer chosen by the user between the selected call and the front call.
     *  @param callId the ID of the selected call.
     * @param voipMidCallAction the selected action.
     */
    private void startMidCallAction(int callId, VoipMidCallAction voipMidCallAction) {
        // Both sessions are checked, and a missing one is logged with the action's name.
        final VoipSession selectedVoipSession = voipSessionProvider.getVoipSessionByID(callId);
        final VoipSession frontSession = this.frontSession;


        if (selectedVoipSession == null || frontSession == null) {
            switch (voipMidCallAction) {
                case VOIP_MERGE:
                    log.error("Null value of sessions picked to merge");
                    break;
                case VOIP_TRANSFER:
                    log.error("Null value of sessions picked to transfer");
                    break;
                default:
                    log.error("Null value of sessions picked for action");
                    break;
            }
            return;
        }

        // Guard against the case where the user tries to merge/transfer the active call with the active call.
        if (selectedVoipSession.getCallId() == frontSession.getCallId()) return;

        // Transfer passes the picked session as fromParty and the front session as targetParty.
        // Merge adds the picked session into the front session.
        switch (voipMidCallAction) {
            case VOIP_TRANSFER:
                startCallTransfer(selectedVoipSession, frontSession);
                break;
            case VOIP_MERGE:
                startCallMerge(selectedVoipSession, frontSession);
                break;
            default:
                break;
        }

    }

    /**
     * Adds the given phone number as a party to the call.
     *
     * @param voipSession call the party is added to
     * @param phoneNumber phone number of user to be added to call
     */
    private void startAddPartyToCall(String phoneNumber, final VoipSession voipSession) {
        // The analytics event is sent before the request.
        analyticsCallsTrackingLazy.get().analyticsSendMidCallEvent(gaMidCallAddToCall);
        voipSession.addPartyToCall(phoneNumber, new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Adding a party to the call is successful");
            }

            @Override
            public void onError(CallException ex) {
                // A missing call appearance gets its own message; other errors get the generic
                // add-participant message.
                int message = ex.getError() == CallError.NO_AVAILABLE_CALL_APPEARANCE ? R.string.no_available_call_appearance : R.string.add_participant_error_message;
                ViewUtil.showErrorDialog(getActivity(), message, R.string.add_participant_error_message);
            }
        });
    }

    /**
     * Blind transfer marks only the front session as transferring and disables the transfer
     * button. Because only a number is known, the handler gets the number and no second name, and
     * the toast resolves a contact later.
     */
    private void startCallTransfer(final String phoneNumber, final VoipSession fromParty) {
        final String transferPartyDisplayName = getDisplayNameForCall(fromParty);
        fromParty.setTransferring(true);
        updateTransferCallButton(false, true);
        fromParty.transfer(phoneNumber, createTransferCompletionHandler(transferPartyDisplayName,
                null, fromParty, null, phoneNumber));
    }

    /**
     * Consultative transfer marks both sessions as transferring. The names are crossed relative to
     * the parameter names, so the toast names the front session first and the picked session
     * second.
     */
    private void startCallTransfer(final VoipSession fromParty, final VoipSession targetParty) {
        final String fromDisplayName = getDisplayNameForCall(targetParty);
        final String targetDisplayName = getDisplayNameForCall(fromParty);
        targetParty.setTransferring(true);
        fromParty.setTransferring(true);
        updateTransferCallButton(false, true);
        targetParty.transfer(fromParty, createTransferCompletionHandler(fromDisplayName,
                targetDisplayName, targetParty, fromParty, null));
    }

    /**
     * Used by both kinds of transfer. session is the one that performs the transfer; pickedSession
     * is null for a blind transfer, and number is null for a consultative one.
     */
    private TransferCompletionHandler createTransferCompletionHandler(
            final String callDisplayName1,
            final String callDisplayName2,
            final VoipSession session,
            final VoipSession pickedSession,
            final String number) {


        return new TransferCompletionHandler() {
            @Override
            public void onSuccess() {
                session.onCallTransferSuccessful();
                // Both sessions' transferring flags are cleared on success and on failure.
                clearTransferringFlags();
                raiseToastForTransferSuccess(callDisplayName1, callDisplayName2, number);
            }

            @Override
            public void onProgressUpdate(TransferProgressCode code) {
                log.debug("Transfer in progress: {}", code);
            }

            @Override
            public void onError(Exception e) {
                // The failure is expected to be a CallException, and it is cast without a check.
                CallException ce = (CallException) e;
                session.onCallTransferFailed(ce);
                clearTransferringFlags();

                // A busy target gets its own message only in a blind transfer, where pickedSession
                // is null.
                int errorMessageId = isCallTransferBusyFailure(ce) ? R.string.mid_call_transfer_failed_user_is_busy_text : R.string.mid_call_transfer_failed_text;
                // Restores the transfer button from the current state, because startCallTransfer
                // disabled it.
                updateTransferCallButton();
                showTransferFailedDismissDialog(errorMessageId);
            }

            private void clearTransferringFlags() {
                session.setTransferring(false);
                if (pickedSession != null) {
                    pickedSession.setTransferring(false);
                }
            }

            private boolean isCallTransferBusyFailure(CallException ce) {
                return pickedSession == null && ce.getError() == CallError.BUSY;
            }
        };
    }

    /** Asks MainActivity to show the transfer failed dialog. It does so only if messageId is a valid id.
     *
     * @param messageId is the id of failure message
     *
     * */
    private void showTransferFailedDismissDialog(int messageId) {
        // A non-positive id is dropped. Otherwise MainActivity is started with the id under
        // dismiss-transfer-failed-dialog and shows the dialog.
        if(messageId <=0){
            log.debug("Invalid messageId");
            return;
        }

        Intent transferFailedDialogIntent = new Intent(getContext(), MainActivity.class);
        transferFailedDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("dismiss-transfer-failed-dialog", messageId);
        transferFailedDialogIntent.putExtras(bundle);
        getContext().startActivity(transferFailedDialogIntent);
    }

    private void raiseToastForTransferSuccess(String callDisplayName1, String callDisplayName2, String phoneNumber) {
        // A consultative transfer already has both names. A blind transfer first resolves the
        // number to a contact and raises the toast from the resolver callback.
        if (callDisplayName2 != null) {
            raiseToastForTransferSuccess(callDisplayName1, callDisplayName2);
        } else if (phoneNumber != null) {
            // Any earlier lookup is cancelled, so only the latest transfer raises a toast.
            clearTransferResolverCompletionHandler();
            transferResolverCompletionHandler = new TransferContactsResolverCompletionHandler(callDisplayName1, phoneNumber);
            contactsResolver.resolveContactForPhoneNumber(phoneNumber, transferResolverCompletionHandler);
        }
    }

    private void raiseToastForTransferSuccess(String callDisplayName1, String callDisplayName2) {
        FragmentActivity activity = getActivity();
        // A detached fragment shows no toast.
        if (activity == null) {
            return;
        }
        String message = String.format(getString(R.string.transferring_success_toast_format), callDisplayName1, callDisplayName2);
        ViewUtil.raiseToastBelowActionBar(activity, message, Toast.LENGTH_SHORT);
    }

    /**
     * Initiate the Merge operation
     */
    private void startCallMerge(final VoipSession primaryCall, final VoipSession fromParty) {
        final String callDisplayName1 = getDisplayNameForCall(fromParty);
        final String callDisplayName2 = getDisplayNameForCall(primaryCall);

            // The conference-created analytics event is sent once per session. Its type depends on
            // whether a conference factory URI is set.
            if (!fromParty.isConferenceAnalyticsTracked()) {
                AnalyticsCallFeatureTracking.AnalyticsConferenceType type = CallUtil.isConferenceFactoryUriSet(preferences) ?
                        AnalyticsCallFeatureTracking.AnalyticsConferenceType.ADHOC_CONFERENCE :
                        AnalyticsCallFeatureTracking.AnalyticsConferenceType.CM_CONFERENCE;
                analyticsCallFeatureTrackingLazy.get().analyticsConferenceCallCreated(type);
                fromParty.setConferenceAnalyticsTracked(true);
            }

            log.debug("startCallMerge: {} into {}", callDisplayName1, callDisplayName2);

            // Adds the picked session into the front session. On success the front session is
            // marked as transferred and the toast is posted through EventBus, not shown directly.
            fromParty.addParticipant(primaryCall, new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    fromParty.setWasCallTransferred();
                    fromParty.onCallParticipantAdded();
                    log.debug("Merge succeeded");

                    String rawToastMessage = String.format(mergeSuccessMessageFormat, callDisplayName1, callDisplayName2);
                    EventBus.getDefault().post(new RaiseToastMessageEvent(rawToastMessage));
                }

                @Override
                public void onError(CallException e) {
                    fromParty.onCallParticipantAddFailed(e);
                    ViewUtil.showErrorDialog(getActivity(), R.string.mid_call_merge_failed_text, R.string.mid_call_merge_failed_title);
                }
            });
            log.debug("Merge in progress");

    }

    /**
     * Helper method to decide what display name to use for the passed VoipSession.
     * Conference calls use the conference title.
     *
     * @param voipSession the VoipSession to get the display name for.
     * @return the display name to use for the passed VoipSession
     */
    private String getDisplayNameForCall(final VoipSession voipSession) {
        String displayName;
        // Conferences use the conference title; other calls use the contact-based display name.
        if (CallUtil.isConferenceCall(voipSession.getCall())) {
            displayName = CallUtil.titleStringForConference(getResources(), voipSession.getCall());
        } else {
            displayName = contactFormatter.getDisplayNameForCall(voipSession, getContact(voipSession));
        }
        return displayName;
    }

    private static ListOptionsItem createListOptionsItemForCall(Call call, String callRemoteDisplayName) {
        final String remoteDisplayNameForCall = CallUtil.remoteDisplayNameForCall(call);
        // Example: a blank display name falls back to the call's remote display name. The call id
        // becomes the item value that onListDialogEvent casts back to int, in section 0.
        final String text = ObjectUtil.isNotNullEmptyOrWhitespace(callRemoteDisplayName) ? callRemoteDisplayName : remoteDisplayNameForCall;
        return new ListOptionsItem(
                text,
                call.getCallId(),
                R.drawable.transfer_option_icon_phone,
                R.drawable.transfer_option_icon_phone,
                0
        );


    }

    private void messagingButtonPressed() {
        log.info("Messaging button pressed on {}", callSummary());
        messagingAddressingHelper.handleLaunchConversationPrimaryAction();
    }

    private void messagingButtonLongPressed() {
        log.info("Messaging button long pressed on {}", callSummary());
        messagingAddressingHelper.handleLaunchConversationSecondaryAction();
    }

    private void videoButtonPressed(View view) {
        log.info("Video toggle button pressed on {}", callSummary());
        // A video call opens the video controls dialog; an audio call asks for video in the mode
        // chosen by determineVideoModeForCall.
        if (CallUtil.isVideoCall(call)) {
            showVideoMidCallControls();
        } else {
            escalateToVideoCall(determineVideoModeForCall());
        }
    }

    private void completeParticipantAddition() {
        final VoipSession mergeTarget = voipSessionProvider.getMergeTarget();
        // Both a call and a merge target are needed; without them nothing happens.
        if (call == null || mergeTarget == null) {
            return;
        }
        // Adds the merge target's call into this call's conference.
        call.getConference().addParticipantFromCall(mergeTarget.getCall(),
                new CallCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        log.debug("CM Adhoc: call merged");
                        frontSession.setWasCallTransferred();
                        mergeTarget.setWasCallTransferred();
                        updateCompleteAdditionButton(false);
                    }

                    @Override
                    public void onError(CallException e) {
                        log.warn("CM Adhoc: call merging failed error: {}, reason : {}", e.getError(),
                                e.getProtocolErrorReason());

                        ViewUtil.showErrorDialog(getActivity(), R.string.add_participant_error_message,
                                R.string.add_participant_error_message);
                    }
                });
        // The merge target and pending flag are cleared right away, before the result arrives, so
        // the button disappears and a failure only shows the error dialog.
        voipSessionProvider.setMergeTarget(null);
        frontSession.setMergePending(false);
        updateCompleteAdditionButtonVisibility();
    }

    @Override
    public void holdCall() {
        // Toggles only when not held, so repeated calls do nothing.
        if (!frontSession.isHeld()) {
            toggleCallHold();
        }
    }

    @Override
    public void unholdCall() {
        // When the call is not held, only the Resume or Unpark button is refreshed.
        if (frontSession.isHeld()) {
            toggleCallHold();
        } else {
            updateActiveCallRoundedButton();
        }
    }

    /*
     * Sends the DTMF tone for a digit typed on a hardware keyboard.
     */
    @Override
    public void hardwareNumberPressed(int keyCode, KeyEvent event) {
        // A key that doesn't map to a digit, or a digit with no DTMF tone type, sends nothing.
        Character c = CallUtil.getDigitFromKeyEvent(keyCode, event);

        if (frontSession != null && c != null) {
            DTMFType dtmftype = DTMFKt.dtmfToneTypeForDigit(c);
            if (dtmftype != null) {
                frontSession.sendDTMF(dtmftype);
            }
        }
    }

    @Override
    @OnClick(R.id.midcall_hold)
    @Optional
    public void toggleCallHold() {
        // Holding is blocked while a cellular call is active; only a toast is shown and no state
        // is refreshed.
        if (cellularCallsObserver.isThereAnyCellularCall()) {
            log.info("Hold button pressed - Cellular call is active. Toast is shown");
            ViewUtil.showToast(R.string.voip_on_hold_when_cellular_active_message, getContext());
            return;
        } else if (frontSession.isHeld()) {
            if (frontSession.canResume()) {
                log.info("Hold button pressed - going off hold on {}", callSummary());
                // The pressed state is shown before the toggle, and later call events set the
                // final state through determineVisualState.
                setHoldButtonState(ToggleButtonState.LIT_PRESSED);
                frontSession.holdStateToggled();
            } else {
                log.info("Hold button pressed - ignored because invalid state on {}", callSummary());
            }
        } else {
            // Holding while the keypad is open is refused.
            if (isKeypadShowing()) {
                // Hold is not allowed while the keypad is showing
                log.info("Hold button pressed - ignored because invalid state on {}", callSummary());
                return;
            } else if (frontSession.canHold()) {
                log.info("Hold button pressed - going on hold on {}", callSummary());
                setHoldButtonState(ToggleButtonState.UNLIT_PRESSED);
                frontSession.holdStateToggled();
                analyticsCallsTrackingLazy.get().analyticsSendMidCallEvent(gaMidCallHold);
            } else {
                log.info("Hold button pressed - ignored because invalid state on {}", callSummary());
            }
        }

        // Every path except the cellular one refreshes the avatar indicator, the rounded button
        // and the mute button.
        updateAvatarIndicator();
        updateActiveCallRoundedButton();
        updateMuteButton();
    }

    @Override
    public void handleDeviceUnlockedEvent() {
        // Checked again after unlock, because the desk-phone keyguard check may pass now.
        showAdvancedControlsButton.setVisibility(ViewUtil.visibleOrGone(canShowAdvancedControls()));
    }

    /**
     * Toggle the current talker's mute button.
     */
    @Override
    public void toggleMute() {
        muteButtonController.onMuteButtonPressed();
    }

    @OnClick(R.id.midcall_keypad)
    @Optional
    public void keypadButtonPressed(View view) {
        // A press while the keypad is already open is ignored.
        if (keypad != null) {
            log.info("Keypad button press ignored - already have {} on {}", keypad, callSummary());
        } else if (frontSession.canShowKeypad()) {
            // Launch dialog fragment keypad
            keypad = KeypadFragment.newInstance();
            log.info("Keypad button pressed: launching keypad dialog fragment {} on {}", keypad, callSummary());
            // The dismiss listener clears the field, which is how isKeypadShowing learns that the
            // keypad closed.
            keypad.setDialogFragmentDismissedListener(() -> keypad = null);
            keypad.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.KeypadDialog);
            keypad.setVoipSession(frontSession);
            // Shown under the same text as KEYPAD_FRAGMENT_TAG.
            keypad.show(getFragmentManager(), "fragment_keypad");
        } else {
            log.info("Keypad button press ignored - invalid state on {}", callSummary());
        }
    }

    @Override
    public void endCall() {
        // A null call means onDestroy has already run.
        if (call == null) {
            log.debug("Ignoring end call button press because fragment ended.");
        } else if (CallUtil.isMobileLinkConnected(call)) {
            showMobileLinkEndCallOptionsDialog();
        } else if (getCallState() == CallState.HELD) {
            createAndShowEndHeldCallAlertDialog();
        } else {
            processEndCallButtonPress();
        }
    }

    private void processEndCallButtonPress() {
        // Only allow a single End Call button press
        if (endCallPressed) {
            log.info("Ignoring subsequent press of End Call button.");
            return;
        } else {
            endCallPressed = true;
        }

        log.info("End Call button pressed on {}", callSummary());

        // The agent bar is cleaned first, then the buttons are disabled so no new action starts
        // during teardown.
        agentStatusBarViewController.cleanUp();
        disableHoldMuteKeypadButtons();
        // A call that failed earlier is ended with endFailedCall.
        if (callFailed) {
            frontSession.endFailedCall();
        } else {
            frontSession.endCall();
        }

        callFailed = false;
        cleanupCall();
    }

    private void voipStatsButtonPressed() {
        Intent intent = new Intent(getContext(), VoipMediaStatisticsActivity.class);
        // The statistics screen receives the call id under CALL_ID.
        intent.putExtra("CALL_ID", call.getCallId());
        getContext().startActivity(intent);
    }

    /**
     * Dismisses dialogs, removes listeners and releases references held for the current call.
     */
    private void cleanupCall() {
        // Dialogs close before listeners go. keypad is also nulled here, so isKeypadShowing is
        // false even before the dismissal finishes.
        dismissDialogs();
        removeOnTickListener();
        keypad = null;
        removeCollaborationListeners();
        // Ends the session's collaboration and hides the slider.
        cleanCollaboration();
        uriHandler.clearCallBackUrl();
        contentSharingHandler = null;
    }

    private void toggleHoldButton(boolean enabled) {
        if (DeskPhonePlatformFacade.isVantageK155()) {
            // Both branches pass whether a cellular call is active, since then the hold button is
            // kept usable.
            toggleHoldButtonInVantage(cellularCallsObserver.isThereAnyCellularCall(), enabled);
        } else {
            ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();

                if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
                    advancedControlsFragment.toggleHoldButton(cellularCallsObserver.isThereAnyCellularCall(), enabled);
                }

        }
    }

    public void toggleHoldButtonInVantage(boolean isThereAnyCellularCall, boolean enabled) {
        if (isThereAnyCellularCall) {
            // During a cellular call the hold button is dimmed but stays enabled.
            holdButton.setAlpha(ViewUtil.VIEW_ALPHA_LEVEL_DURING_CELLULAR_CALL);
            holdButton.setEnabled(true);
        } else if(holdButton != null) {
            ViewUtil.toggleViewEnable(holdButton, enabled);
        }

    }

    private void toggleKeypadButton(boolean enabled) {
        // On the alternate desk-phone model the keypad button is left alone.
        if (keypadButton != null && !DeskPhonePlatformFacade.isVantageK155()) {
            ViewUtil.toggleViewEnable(keypadButton, enabled);
        }
    }


    /**
     * Toggles the Messaging button. This method may be called from a background thread; the button
     * is updated on the UI thread if the advanced controls are visible.
     */
    private void toggleMessagingButtonFromBackground(final boolean enabled) {
        // Visibility is checked on the calling thread and again on the UI thread, because the
        // controls may close in between.
        if (isAdvancedControlsFragmentVisible()) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(
                        () -> {
                            ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
                            if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
                                advancedControlsFragment.toggleMessagingButton(enabled);
                            }
                        });
            }
        }
    }

    private void setKeypadButtonUnpressed() {
        // Clears a pressed state that stayed on the keypad button.
        if (keypadButton.isPressed()) {
            keypadButton.setPressed(false);
        }
    }

    private void toggleExtendCallButton(boolean isEnabled) {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
            if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
                advancedControlsFragment.setExtendCallbuttonEnabled(isEnabled);
            }

    }

    private void disableHoldMuteKeypadButtons() {
        // Mute is disabled only where the mute controller owns the button, not on the alternate
        // desk-phone model.
        toggleHoldButton(false);
        toggleKeypadButton(false);
        if (!DeskPhonePlatformFacade.isVantageK155()) {
            muteButtonController.disableMuteButton();
        }
    }

    private void cleanUpOnCallEnded() {
        cleanupCall();
    }

    /**
     * Brings the call control buttons in line with the state of the front session.
     */
    private void updateCallControlButtonsState() {
        // frontSession may not be set yet.
        if (frontSession == null) {
            // Safe to call before a session is set.
            return;
        }

        // Hold is shown lit while the call is held.
        setHoldButtonState(frontSession.isHeld() ? ToggleButtonState.LIT : ToggleButtonState.UNLIT);
        updateAvatarIndicator();
        updateActiveCallRoundedButton();
        updateActiveTalker();

        if(!DeskPhonePlatformFacade.isVantageK155()) {
            setKeypadButtonUnpressed();
        }

        // In lecture mode a non-moderator's mute button is not refreshed here; moderators and
        // calls outside lecture mode are refreshed.
        if (!call.isConference() || !call.getConference().isLectureModeActive() ||
        call.getConference().getModerateConferenceCapability().isAllowed()) {
            updateMuteButton();
        }


        updateStateForCurrentAudioDevice();

        // Hold follows shouldHoldButtonBeEnabled, and the keypad follows the session's keypad
        // rule.
        toggleHoldButton(shouldHoldButtonBeEnabled());
        toggleKeypadButton(frontSession.canShowKeypad());
        updateVideoButtonState();
    }

    private void updateMuteButton() {
        // No need to toggle buttons if we are not in the foreground
        if (inForeground) {
            // Updated only while resumed; onResume refreshes the button through the controller.
            muteButtonController.updateMuteButton();
        }
    }

    private void updateVideoButtonState() {
        // Example: an audio call where video isn't allowed leaves the button disabled and unlit. A
        // video call keeps it enabled and lit even if no more video can be added.
        boolean videoCall = CallUtil.isVideoCall(call);
        boolean videoAllowed = isVideoAllowed();
        log.debug("Updating Video Button State, VideoCall: {}, VideoAllowed: {}", videoCall, videoAllowed);
        ViewUtil.toggleViewEnable(videoButton, videoCall || videoAllowed);
        setVideoButtonState(videoCall ? ToggleButtonState.LIT : ToggleButtonState.UNLIT);
    }

    /**
     * Used when camera or service capabilities change. An open video controls dialog is closed
     * because its options may no longer apply.
     */
    private void updateVideoButtons() {
        updateVideoButtonState();

        // Dismiss the video mid call dialog if it is showing
        Fragment dialog = getFragmentManager().findFragmentByTag("video_mid_call_controls_dialog");
        // Same tag that showVideoMidCallControls uses.
        if (dialog != null) {
            ((VideoMidCallControlsDialog) dialog).dismiss();
        }
    }

    private boolean canShowActiveCallResumeButton() {
        // Resume is offered only for held calls that aren't parked.
        return (frontSession != null && frontSession.isHeld() && !frontSession.isParked() && !isAdvancedControlsFragmentVisible());
    }

    private boolean canShowActiveCallUnparkButton() {
        return frontSession != null && frontSession.isParked() && !isAdvancedControlsFragmentVisible();
    }

    private boolean canShowRemoteAvatar() {
        // The large avatar is hidden for video, for content sharing and while the advanced
        // controls overlay the screen.
        return !isAdvancedControlsFragmentVisible() && !CallUtil.isVideoCall(call) && !CallUtil.isCollabSharingCall(frontSession);
    }

    private boolean canShowAvatarIndicator() {
        // A state icon is shown over the avatar only for a parked or held session.
        return frontSession != null && (frontSession.isParked() || frontSession.isHeld());
    }

    private boolean canShowRemoteAvatarIndicator() {
        return canShowRemoteAvatar() && canShowAvatarIndicator();
    }

    private boolean canShowAdvancedControlsAvatarIndicator() {
        return isAdvancedControlsFragmentVisible() && canShowAvatarIndicator();
    }

    private void updateAvatarIndicator() {
        // When the main avatar shows, its indicator is used; otherwise the child fragment's
        // smaller indicator is updated while visible. Parked takes precedence over held for the
        // icon.
        boolean canShowRemoteAvatarIndicator = canShowRemoteAvatarIndicator();
        avatarCallStateIndicator.setVisibility(ViewUtil.visibleOrGone(canShowRemoteAvatarIndicator));
        if (canShowRemoteAvatarIndicator) {
            if (frontSession.isParked()) {
                avatarCallStateIndicator.setImageResource(R.drawable.ic_common_parked_124);
            } else if (frontSession.isHeld()) {
                avatarCallStateIndicator.setImageResource(R.drawable.ic_common_onhold_124);
            }
            avatarCallStateIndicator.bringToFront();
        } else {
            ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
            if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
                boolean canShowAdvancedControlsAvatarIndicator = canShowAdvancedControlsAvatarIndicator();
                ImageView avatarIndicator = advancedControlsFragment.getAvatarIndicator();
                if (avatarIndicator != null) {
                    avatarIndicator.setVisibility(ViewUtil.visibleOrGone(canShowAdvancedControlsAvatarIndicator));
                    if (canShowAdvancedControlsAvatarIndicator) {
                        if (frontSession.isParked()) {
                            avatarIndicator.setImageResource(R.drawable.ic_common_parked_74);
                        } else if (frontSession.isHeld()) {
                            avatarIndicator.setImageResource(R.drawable.ic_common_onhold_74);
                        }
                        avatarIndicator.bringToFront();
                    }
                }
            }
        }
    }

    private boolean shouldHoldButtonBeEnabled() {
        // Cellular calls need to be held even if capabilities say otherwise
        if (cellularCallsObserver.isThereAnyCellularCall()) {
            // During a cellular call the hold button is enabled whatever the capabilities say;
            // otherwise the resume or hold capability decides.
            return true;
        } else if (frontSession.isHeld()) {
            return frontSession.canResume();
        } else {
            return frontSession.canHold();
        }
    }

    @Override
    public void onContactsItemChanged(int callId) {
        // Changes for other calls are ignored.
        if (callId == getCallID()) {
            handleDisplayNameUpdate();
            determineMessagingButtonState();
        }
    }

    @Override
    public void displayOrderChanged(ContactOrderer.DisplayOrder order) {
        handleDisplayNameUpdate();
    }

    /**
     * On AMM capabilities changes, update the messaging button; on SM capabilities changes, update the
     * active call rounded button.
     */
    @Override
    public void capabilitiesChanged(Server.ServerType type, Set<Capabilities.Capability> capabilities, boolean isEnabled) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Each update runs on the UI thread. AMM changes affect the messaging button and SM
        // changes affect the rounded button.
        if (type == Server.ServerType.AMM) {
            activity.runOnUiThread(() -> {
                determineMessagingButtonState();
            });
        }
        if (type == Server.ServerType.SM) {
            activity.runOnUiThread(() -> {
                updateActiveCallRoundedButton();
            });
        }
    }

    @Override
    public void onTick() {
        // Runs on each timer tick registered by addOnTickListener.
        setCallTimerText();
    }

    private void switchToAudioUI() {
        log.debug("switchToAudioUI");
        // currentLayout is set before the activity check, so a detached fragment still records the
        // switch.
        currentLayout = ActiveCallLayout.AUDIO;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        showRemotePartyImage(canShowRemoteAvatar());
        // Audio layout: transparent background, only the vertical badge, video, collaboration and
        // slider hidden, screen allowed to sleep, immersive mode off.
        videoCollabViewGroup.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.trans));
        videoCallViewGroup.setVisibility(View.GONE);
        collabCallViewGroup.setVisibility(View.GONE);
        callLabelTimerViewVertical.setVisibility(View.VISIBLE);
        callLabelTimerViewHorizontal.setVisibility(View.GONE);
        sliderViewStub.setVisibility(View.GONE);
        ScreenUtil.overrideLockScreen(activity);
        setVideoCallScreenOff();
        exitImmersiveMode();
        setActionBar();
        updateSwapVideoMenuItem();
    }

    private void switchToPortraitVideoOnlyUI() {
        log.debug("switchToPortraitVideoOnlyUI");
        currentLayout = ActiveCallLayout.PORTRAIT_VIDEO_ONLY;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        showRemotePartyImage(false);
        // Portrait video keeps the vertical badge, shows video, keeps the screen on and stays out
        // of immersive mode.
        videoCollabViewGroup.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.trans));
        videoCallViewGroup.setVisibility(View.VISIBLE);
        collabCallViewGroup.setVisibility(View.GONE);
        callLabelTimerViewVertical.setVisibility(View.VISIBLE);
        callLabelTimerViewHorizontal.setVisibility(View.GONE);
        sliderViewStub.setVisibility(View.GONE);
        ScreenUtil.overrideLockScreen(activity);
        setVideoCallScreenOn();
        exitImmersiveMode();
        setActionBar();
        updateSwapVideoMenuItem();
    }

    private void switchToVideoCollabUI() {
        log.debug("switchToVideoCollabUI");
        currentLayout = ActiveCallLayout.VIDEO_COLLAB;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        showRemotePartyImage(false);
        // Video/collab uses a black background and shows each view only while it is active. It
        // switches to the horizontal badge, keeps the screen on and enters immersive mode with the
        // hide timer.
        videoCollabViewGroup.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
        videoCallViewGroup.setVisibility(ViewUtil.visibleOrGone(CallUtil.isVideoCall(call)));
        collabCallViewGroup.setVisibility(ViewUtil.visibleOrGone(CallUtil.isCollabSharingCall(frontSession)));
        callLabelTimerViewVertical.setVisibility(View.GONE);
        callLabelTimerViewHorizontal.setVisibility(View.VISIBLE);
        callLabelTimerViewHorizontal.bringToFront();
        ScreenUtil.overrideLockScreen(activity);
        setVideoCallScreenOn();
        startImmersiveMode();
        scheduleControlsHide(AUTO_HIDE_DELAY_MILLIS);
        setActionBar();
        updateSwapVideoMenuItem();
    }

    private boolean isScreenAwakeUnmanaged() {
        // Keep-screen-on is handled here only when the always-awake preference is off and the
        // device isn't a desk phone.
        return !PreferencesUtil.isScreenAlwaysAwakeOnForegroundEnabled(preferences) && !DeskPhonePlatformFacade.isDeskPhoneModel();
    }

    private void setVideoCallScreenOn() {
        FragmentActivity activity = getActivity();
        if (isScreenAwakeUnmanaged() && activity != null) {
            // The preference records that the call turned the screen on, and the window flag keeps
            // it on.
            PreferencesUtil.setScreenAwakeOnCallActive(preferences, true);
            ScreenUtil.keepScreenOn(activity);
        }
    }

    private void setVideoCallScreenOff() {
        FragmentActivity activity = getActivity();
        if (isScreenAwakeUnmanaged() && activity != null) {
            PreferencesUtil.setScreenAwakeOnCallActive(preferences, false);
            ScreenUtil.cancelKeepScreenOn(activity);
        }
    }

    /**
     * Refresh the visibility of the video and collaboration views for the current call.
     */
    private void refreshVideoCollabUI() {
        // Used when the layout is already video/collab, so only view visibility and the swap item
        // are refreshed.
        if (getActivity() == null) {
            return;
        }
        videoCallViewGroup.setVisibility(ViewUtil.visibleOrGone(CallUtil.isVideoCall(call)));
        collabCallViewGroup.setVisibility(ViewUtil.visibleOrGone(CallUtil.isCollabSharingCall(frontSession)));
        updateSwapVideoMenuItem();
    }

    /**
     * Update the call time UI, shown in the call label badge. Decide which formatted string to display by the call state.
     */
    private void setCallTimerText() {
        // Safe before binding and after onDestroy.
        if (call == null || callLabelTimerViewVertical == null || callLabelTimerViewHorizontal == null) {
             return;
        }
        // Only visible badges are updated, and each is disabled while a remote parked call is
        // being unparked.
        if (callLabelTimerViewVertical.getVisibility() == View.VISIBLE) {
            callLabelTimerViewVertical.setTimerTextColor(getTimerTextColor());
            callLabelTimerViewVertical.setTimerText(getTimerText());
            ViewUtil.toggleViewEnable(callLabelTimerViewVertical, !frontSession.isUnparkingRemoteCall());
        }
        if (callLabelTimerViewHorizontal.getVisibility() == View.VISIBLE) {
            callLabelTimerViewHorizontal.setTimerTextColor(getTimerTextColor());
            callLabelTimerViewHorizontal.setTimerText(getTimerText());
            ViewUtil.toggleViewEnable(callLabelTimerViewHorizontal, !frontSession.isUnparkingRemoteCall());
        }
    }

    private int getTimerTextColor() {
        // Held or parked calls use the hold color.
        return ((getCallState() == CallState.HELD) || frontSession.isParked()) ? holdTimerTextColor : defaultTimerTextColor;
    }

    private String getTimerText() {
        // The first match wins: unparking, dialing (unless requesting to join) or failed,
        // transferring, parked, held, requesting to join a locked conference, then elapsed time.
        // Example: a call that is both parked and held shows the parked format.
        if (frontSession.isUnparkingRemoteCall()) {
            return callParkedLabel;
        } else if ((frontSession.isDialing() && !isRequestingToJoin) || frontSession.getCall().getState() == CallState.FAILED) {
            return dialing;
        } else if (frontSession.isTransferring()) {
            return transferring;
        } else if (frontSession.isParked()) {
            // Parked time counts from when the call was established, not from when it was parked.
            return String.format(callParkedTimerFormat, TimeUtil.getFormattedElapsedTime(call.getEstablishedTimeMillis()));
        } else if (getCallState() == CallState.HELD) {
            return String.format(holdTimerFormat, TimeUtil.getFormattedElapsedTime(call.getHeldTimeMillis()));
        } else if (isRequestingToJoin && call.isConference() && call.getConference().isPermissionRequiredToEnterLockedConference()) {
            return requestingToJoin;
        } else {
            return TimeUtil.getFormattedElapsedTime(call.getEstablishedTimeMillis());
        }
    }

    private void showRemotePartyImage(boolean show) {
        // Invisible keeps the avatar's space in the layout.
        remotePartyContactImageView.setVisibility(ViewUtil.visibleOrInvisible(show));
    }

    /**
     * Mid Call Spinner, Mid Call Control Buttons
     */

    private void updateCallMenuAndMidCallSpinner() {
        // Called on resume to bring the transfer and merge buttons in line with the current
        // sessions.
        updateTransferCallButton();
        updateMergeCallButton();
    }

    private void updateTransferCallButton() {
        if (frontSession == null) {
            return;
        }

        log.debug("config enable transfer call:{}", PreferencesUtil.isTransferActiveCallEnabled(preferences));

        Call call = frontSession.getCall();
        // Transfer is enabled with a network connection, an available target list and the call's
        // transfer capability.
        boolean enableTransferCall = networkStatusReceiver.isConnected()
                && isFeatureAvailable(VoipFnuManager.MidCallFeature.TRANSFER_CALL)
                && call.getTransferCapability().isAllowed();

        // Example: with two calls, the front one not held and the transfer-active-call preference
        // off, the transfer controls are hidden.
        boolean isTransferCallNotVisible =
                (callService.getCalls().size() > 1 && !frontSession.isHeld() && !PreferencesUtil.isTransferActiveCallEnabled(preferences));
        log.debug("isTransferCallNotVisible:{}", isTransferCallNotVisible);
        updateTransferCallButton(enableTransferCall, !isTransferCallNotVisible);
    }

    public void updateTransferCallButton(boolean enabled, boolean isVisible) {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        // Both settings apply only while the controls are visible.
        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            advancedControlsFragment.setTransferCallButtonEnabled(enabled);
        }
        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            advancedControlsFragment.showTransferCallControls(isVisible);
        }
    }

    public void updateMergeCallButton() {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        if (frontSession != null && isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            Call call = frontSession.getCall();
            // Merge needs the call's service, a network connection and at least one mergeable
            // session.
            boolean serviceAvailable = call.isServiceAvailable();
            boolean midCallFeatureAvailable = networkStatusReceiver.isConnected() && isFeatureAvailable(VoipFnuManager.MidCallFeature.MERGE_CALL);
            advancedControlsFragment.setMergeButtonEnabled(midCallFeatureAvailable && serviceAvailable);
        }
    }

    public void updateAddParticipantButton() {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        if (frontSession != null && isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            Call call = frontSession.getCall();
            boolean serviceAvailable = call.isServiceAvailable();
            // Add participant needs a network connection, the call's service, and the rules in
            // isAddParticipantFeatureAvailable.
            boolean addParticipantFeatureAvailable = isAddParticipantFeatureAvailable();
            advancedControlsFragment.setAddParticipantEnabled(networkStatusReceiver.isConnected() && serviceAvailable && addParticipantFeatureAvailable);
        }
    }

    private void updateMuteSpeaker() {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        if (call != null && isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            // Shown when the speaker can be silenced or unsilenced, and lit while it is silenced.
            boolean showMuteButton = canMuteUnmuteSpeaker(call);
            advancedControlsFragment.showMuteSpeakerButton(showMuteButton);
            setMuteSpeakerButtonState(call.isSpeakerSilenced() ? ToggleButtonState.LIT : ToggleButtonState.UNLIT);
        }
    }

    private void updateMoveCallButton() {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        // Move call is considered only when the feature service is available; the button is
        // disabled while held or without the capability.
        if (call != null && isAdvancedControlsFragmentVisible(advancedControlsFragment) && callFeatureService.isServiceAvailable()) {
            boolean showMoveCall = callFeatureService.isFeatureAvailable(FeatureType.MOVE_CALL);
            advancedControlsFragment.showMoveCallButton(showMoveCall);
            Capability moveCallCapability = callFeatureService.getFeatureCapability(FeatureType.MOVE_CALL);
            advancedControlsFragment.setMoveCallButtonEnabled(!frontSession.isHeld() && moveCallCapability != null && moveCallCapability.isAllowed());
        }
    }

    private void updateAutoCallbackButton() {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        if (call != null && isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            advancedControlsFragment.updateAutoCallback(call);
        }
    }

    private void updateRecordingView() {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        if (call != null && isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            // The recording view depends on the one-touch recording feature;
            // determineRecordingView then refines it.
            boolean showOneTouchCallRecording = callFeatureService.isServiceAvailable() && callFeatureService.isFeatureAvailable(FeatureType.ONE_TOUCH_RECORDING);
            advancedControlsFragment.showRecordingView(showOneTouchCallRecording);
            determineRecordingView();
        }
    }

    private static boolean canMuteUnmuteSpeaker(Call call) {
        return (call.getSilenceSpeakerCapability().isAllowed() || call.getUnsilenceSpeakerCapability().isAllowed()) ;
    }

    private boolean isAddParticipantFeatureAvailable() {
        // Checked in order: an established call with IPO enabled needs the IPO conference-controls
        // preference and dialout; an advanced conference needs dialout or IP dialout; a bridged
        // line needs a free owner line, a conference factory URI or a free line appearance, plus
        // no cellular call; anything else must be established or held with no cellular call.
        final Conference conference = this.frontSession.getCall().getConference();
        if (PreferencesUtil.isIPOEnabled(preferences) && frontSession.isEstablished()) {
            return PreferencesUtil.isIPOConferenceControlsEnabled(preferences) &&
                    conference.getAddParticipantViaDialoutCapability().isAllowed();
        }

        if (frontSession.isAdvancedConference()) {
            return conference.getAddParticipantViaDialoutCapability().isAllowed() ||
                    conference.getAddTerminalIPAddressViaDialoutCapability().isAllowed();
        }

        if (bridgeLineManager.isBridgedLineCall(call)) {
            String address = ContactMatcherUtil.normalizePhoneIdentifier(call.getLineAppearanceOwnerAddress());
            // -1 from getNextAvailableLineID means the owner has no free line.
            return (bridgeLineManager.getNextAvailableLineID(address) != -1
                    || CallUtil.isConferenceFactoryUriSet(preferences)
                    || isFreeLineAvailable()) && !cellularCallsObserver.isThereAnyCellularCall();
        }
        return (frontSession.isEstablished() || frontSession.isHeld()) && !cellularCallsObserver.isThereAnyCellularCall();
    }

    // A line appearance is free when no current call occupies it.
    private boolean isFreeLineAvailable() {
        boolean lineOccupied;
        // A line appearance is free when no call uses the same line id with the same bridged
        // status. Example: two appearances with one call on the first gives true at the second.
        for (LineAppearance lineAppearance : callService.getLineAppearances()) {
            // Reset per line. True here means the line is occupied.
            lineOccupied = false;
            for (Call call : callService.getCalls()) {
                if (call.getLineAppearanceId() == lineAppearance.getLineID()
                        && bridgeLineManager.isBridgedLineCall(call) == lineAppearance.isBridged()) {
                    lineOccupied = true;
                }
            }
            if (!lineOccupied) {
                return true;
            }
        }
        return false;
    }

    private void registerLinkQualityIndicator() {
        if (canShowNetworkQualityIndicator()) {
            linkQualityIndicator = linkQualityIndicatorLazy.get();
            // Registers only once per indicator. The icon starts at excellent until the first
            // report arrives.
            if (!linkQualityIndicator.isCallSet()) {
                updateLinkQualityIndicator(true, LinkQualityIndicatorValue.NETWORK_QUALITY_EXCELLENT);
                linkQualityIndicator.registerListener(call, this);
            }
        }
    }

    private void updateLinkQualityIndicator(boolean visible, LinkQualityIndicatorValue networkQualityResult) {
        // Both badges show or hide the indicator together.
        this.callLabelTimerViewVertical.setNetworkIndicatorVisibility(ViewUtil.visibleOrGone(visible));
        this.callLabelTimerViewHorizontal.setNetworkIndicatorVisibility(ViewUtil.visibleOrGone(visible));
        if (visible) {
            int drawable = getDrawableForNetworkIndicator(networkQualityResult);
            this.callLabelTimerViewVertical.setNetworkIndicatorIcon(drawable);
            this.callLabelTimerViewHorizontal.setNetworkIndicatorIcon(drawable);
        }
    }

    private boolean canShowNetworkQualityIndicator() {
        return CallUtil.isAdvancedConferenceCall(call) && !isPresentationModeCall();
    }

    private static int getDrawableForNetworkIndicator(LinkQualityIndicatorValue channelQualityResult) {
        // Each of the five quality levels has its own icon; any other value uses the empty one.
        switch (channelQualityResult) {
            case NETWORK_QUALITY_WORST:
                return R.drawable.ic_conference_networkquality_1;
            case NETWORK_QUALITY_LOW:
                return R.drawable.ic_conference_networkquality_2;
            case NETWORK_QUALITY_FAIR:
                return R.drawable.ic_conference_networkquality_3;
            case NETWORK_QUALITY_GOOD:
                return R.drawable.ic_conference_networkquality_4;
            case NETWORK_QUALITY_EXCELLENT:
                return R.drawable.ic_conference_networkquality_5;
            default:
                return R.drawable.ic_conference_networkquality_0;
        }
    }

    /**
     * Extend Call Feature Controller
     * @return True if extend call feature button has to be shown.
     */
    private boolean isExtendCallAvailable() {
        if (frontSession == null) {
            return false;
        }
        // HTTP calls never offer Extend Call. Other calls need the capability and the service, and
        // must not be on hold.
        if (this.frontSession.isHTTPCall()) { //HTTP calls do not support the Extend call feature
            return false;
        }
        final boolean hasExtendCallFeatureCap=  callFeatureService.getFeatureCapability(FeatureType.EXTEND_CALL).isAllowed();
        final boolean isExtendCallFeatureAvailable=frontSession.getCall().isServiceAvailable();
        return hasExtendCallFeatureCap && isExtendCallFeatureAvailable && !frontSession.isHeld();
    }

    private boolean isCallExclusionAvailable() {
        // Exclusion isn't offered for HTTP calls.
        return !this.frontSession.isHTTPCall() && callFeatureService.isFeatureAvailable(FeatureType.EXCLUSION);
    }

    @Override
    public void onNetworkChange(final NetworkStatusListener.NetworkChangeType networkChangeType,
            final NetworkStatusListener.DataNetworkType dataNetworkType) {
        // A network change affects every advanced button that depends on the connection.
        updateTransferCallButton();
        updateMergeCallButton();
        updateAddParticipantButton();
        determineExtendCallButtonState();
        determineCallExclusionButtonState();
        determineCallParkButtonState();
        updateMuteSpeaker();
        updateAutoCallbackButton();
    }

    private void handleSharedPreferenceChanged(String key) {
        Activity activity = getActivity();
        // Only the address-validation preference matters, and the refresh runs only if validation
        // is opted in and messaging is allowed.
        if ("prefs_messaging_address_validation".equals(key) && activity != null) {
            activity.runOnUiThread(() -> {
                if (MessagingAddressingUtil.isAddressValidationOptedIn(preferences) && capabilities.can(Capabilities.Capability.MESSAGING)) {
                    determineMessagingButtonState();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationPickerEvent(ConversationPickerEvent event) {
        ListOptionsItem listOptionsItem = event.getListOptionsItem();
        // The contact is looked up by id and passed, with the chosen item, to the messaging
        // helper.
        Contact contact = contactsManager.findContactByID(ContactsSource.NULL, event.getContactsItemId());
        messagingAddressingHelper.handlePickerListItemSelected(listOptionsItem, contact, getActivity());
    }

    @Override
    public void onCallRemoteAlerting(final Call call, boolean isEarlyMedia) {
        log.debug("Call {} is remote alerting, early media is {}", ObjectUtil.getUnqualifiedObjectName(call), isEarlyMedia);
        determineVisualState();
        // A pending callback URL is handled once the remote end is alerting.
        if (uriHandler.isCallBackUrlSet()) {
            uriHandler.handleCallBackUrl();
        }
    }

    @Override
    public void onCallRedirected(final Call call) {
        log.debug("Call {} has been redirected", ObjectUtil.getUnqualifiedObjectName(call));
        determineVisualState();
    }

    @Override
    public void onCallRemoteAddressChanged(final Call call, final String newRemoteAddress, final String oldRemoteAddress) {
        log.debug("Call {} remote address changed to <{}>", ObjectUtil.getUnqualifiedObjectName(call), newRemoteAddress);
        handleDisplayNameUpdate();
    }

    @Override
    public void onCallCapabilitiesChanged(final Call call) {
        log.debug("Call {} has changed capabilities", ObjectUtil.getUnqualifiedObjectName(call));
        determineVisualState();
    }

    @Override
    public void onCallServiceUnavailable(final Call call) {
        log.debug("Call {} is now service unavailable", ObjectUtil.getUnqualifiedObjectName(call));
        determineVisualState();
    }

    @Override
    public void onCallDigitCollectionPlayDialTone(final Call call) {
        log.debug("Call {} onCallDigitCollectionPlayDialTone", ObjectUtil.getUnqualifiedObjectName(call));

    }

    @Override
    public void onCallDigitCollectionCompleted(final Call call) {
        log.debug("Call {} onCallDigitCollectionCompleted", ObjectUtil.getUnqualifiedObjectName(call));

    }

    @Override
    public void onCallRecordingStateChanged(final Call call, CallRecordingState recordingState) {
        log.debug("Call {} recording state changed to {}", ObjectUtil.getUnqualifiedObjectName(call), recordingState);
        // Both the advanced recording view and the badge icon follow the new state.
        determineRecordingView();
        showCallRecordingIndicator();
    }

    @Override
    public void onCallSecureIndicationChanged(Call call, boolean isSecure) {
        log.debug("Call {} secure state changed: isSecure={}", ObjectUtil.getUnqualifiedObjectName(call), isSecure);
        showSecureCallIndicator();
    }

    @Override
    public void onCallVerificationStatusChanged(Call call, VerificationStatus status) {
        log.debug("Call {} verification status changed: status={}", ObjectUtil.getUnqualifiedObjectName(call), status);
        showCallVerificationStatus();
    }

    @Override
    public void onCallServiceAvailable(final Call call) {
        log.debug("Call {} is now service available", ObjectUtil.getUnqualifiedObjectName(call));
        determineVisualState();
    }

    @Override
    public void onCallEstablished(final Call call) {
        // The timer starts ticking and the screen redraws once the call is established.
        addOnTickListener();
        determineVisualState();

        // The connecting spinner hides once video channels exist.
        if (!call.getVideoChannels().isEmpty() && connectingVideoProgressSpinner != null) {
            connectingVideoProgressSpinner.setVisibility(View.GONE);
        }
        if (CallUtil.isVideoCallAndTransmittingVideo(call)) {
            // Capture starts only if the call is sending video.
            videoCaptureManager.startCapture(CallUtil.getDefaultVideoChannelId(call));
        }

        if (uriHandler.isCallBackUrlSet()) {
            uriHandler.handleCallBackUrl();
        }

        // Other screens listening on EventBus refresh their mid-call options for this call.
        EventBus.getDefault().post(new UpdateMidCallOptionsSpinnerEvent( call.getCallId()));
    }

    private void updateCompleteAdditionButton(boolean shouldShow) {
        // When shown, the button is raised and enabled only while the call's service is available.
        if (shouldShow) {
            btnActiveCallCompleteAddition.setVisibility(View.VISIBLE);
            btnActiveCallCompleteAddition.bringToFront();
            btnActiveCallCompleteAddition.setEnabled(call.isServiceAvailable());
        } else {
            btnActiveCallCompleteAddition.setVisibility(View.GONE);
        }
    }

    private void updateCompleteAdditionButtonVisibility() {
        // Needs a pending merge on an established session that is not held, a merge target, and no
        // advanced-controls overlay.
        if (frontSession != null
                && frontSession.isMergePending()
                && frontSession.isEstablished()
                && voipSessionProvider.getMergeTarget() != null
                && !frontSession.isHeld()
                && !isAdvancedControlsFragmentVisible()) {
            updateCompleteAdditionButton(true);
        } else {
            updateCompleteAdditionButton(false);
        }
    }

    @Override
    public void onCallHeld(final Call call) {
        log.debug("Call {} held", ObjectUtil.getUnqualifiedObjectName(call));
        determineVisualState();
        // Closing the keypad here matches toggleCallHold, which refuses to hold while the keypad
        // is open.
        dismissKeypad();
    }

    private ActiveParticipant getLocalUser() {
        // The local participant is found once and then cached.
        if(this.call != null && this.localUser == null) {
            this.localUser = CallUtil.findLocalUser(this.call);
        }

        return this.localUser;
    }

    @Override
    public void onCallUnheld(final Call call) {
        // The audio device choice is refreshed when the call comes off hold.
        audioDeviceManager.refreshAudioDeviceSelection();

        log.debug("Call {} unheld", ObjectUtil.getUnqualifiedObjectName(call));
        determineVisualState();
    }

    @Override
    public void onCallAudioMuteStatusChanged(final Call call, final boolean isMuted) {
        updateMuteButton();
        // A pending unmute-not-allowed flag shows the dialog once and is then cleared.
        if(frontSession.shouldShowUnmuteNotAllowedDialog()){
            showUnmuteNotAllowedDialog();
            frontSession.clearShowUnmuteNotAllowedDialog(false);
        }
    }

    @Override
    public void onCallJoined(Call call) {
        log.debug("Call {} joined", ObjectUtil.getUnqualifiedObjectName(call));
        // Joining starts the timer tick.
        addOnTickListener();
    }

    @Override
    public void onCallEnded(final Call call, CallEndReason callEndReason) {
        agentStatusBarViewController.cleanUp();
        // Conference notifications are cleared before the cleanup runs.
        clearNotificationOnConferenceEnded();
        dismissVideoControlsDialogIfShowing();
        log.debug("Call {} ended", ObjectUtil.getUnqualifiedObjectName(call));

        dismissTransferRecentsPickerIfPresent();
        dismissDialpadDialog();
        cleanUpOnCallEnded();

    }

    @Override
    public void onCallSpeakerSilenceStatusChanged(Call call, boolean isSilenced) {
        // A silenced speaker shows the muted icon; otherwise the icon follows the active device.
        if (isSilenced) {
            updateSpeakerMenuItem(null);
        } else {
            updateStateForCurrentAudioDevice();
        }
        updateMuteSpeaker();
    }

    @Override
    public void onVoipSessionEnded(final int sessionId) {
        determineVisualState();
    }

    @Override
    public void onCallConferenceStatusChanged(Call call, boolean isConferenceCall) {
        // Leaving conference mode detaches the participant and notification listeners and then
        // redraws.
        if (isConferenceCall) {
            becomeConference();
        } else {
            if (conference != null) {
                removeConferenceParticipantListeners(conference.getParticipants());

                if (conferenceEventNotificationManager != null) {
                    conference.removeListener(conferenceEventNotificationManager);
                }
            }
            removeConferenceListeners();
            determineVisualState();
        }
    }

    private void becomeConference() {
        log.debug("Enabling conferencing functions on {}", this);

        // The conference and its mobile link are read fresh from the call.
        conference = call.getConference();
        conferenceMobileLink = conference.getMobileLink();

        addConferenceListeners();
        determineVisualState();
    }

    private void addConferenceListeners() {
        // Listeners are added only while the call is a conference; participant listeners go on
        // each current participant.
        if (CallUtil.isConferenceCall(call)) {
            conference.addListener(conferenceListener);
            conference.addListener(conferenceEventNotificationManager);
            addConferenceParticipantListeners(conference.getParticipants());

            if (conferenceMobileLink != null) {
                conferenceMobileLink.addListener(conferenceMobileLinkListener);
            }
        }

    }

    private void removeConferenceListeners() {
        // Removes the local-participant, mobile-link and conference listeners. The notification
        // manager and participant listeners are left attached.
        if (conference != null) {
            if(getLocalUser() != null) {
                localUser.removeListener(baseActiveParticipantListener);
            }
            if (conferenceMobileLink != null) {
                conferenceMobileLink.removeListener(conferenceMobileLinkListener);
            }
            conference.removeListener(conferenceListener);
        }
    }

    private void addConferenceParticipantListeners(List<ActiveParticipant> activeParticipants) {
        // A null or empty list changes nothing.
        if (activeParticipants == null || activeParticipants.isEmpty()) {
            return;
        }

        for (ActiveParticipant participant : activeParticipants) {
            participant.addListener(participantEventNotificationManager);
        }
    }

    private void removeConferenceParticipantListeners(List<ActiveParticipant> activeParticipants) {
        if (activeParticipants == null || activeParticipants.isEmpty()) {
            return;
        }

        // Null participants are skipped.
        if (participantEventNotificationManager != null) {
            for (ActiveParticipant participant : activeParticipants) {
                if (participant != null) {
                    participant.removeListener(participantEventNotificationManager);
                }
            }
        }
    }

    private void setIndicatorVisibilities() {
        // Paused takes precedence over active when picking the status.
        ConferenceRecordingStatus conferenceRecordingStatus = ConferenceRecordingStatus.OFF;

        boolean isRecordingVisible = conference.isRecordingActive() || conference.isRecordingPaused();
        if (isRecordingVisible) {
            if (conference.isRecordingPaused()) {
                conferenceRecordingStatus = ConferenceRecordingStatus.PAUSED;
            } else {
                conferenceRecordingStatus = ConferenceRecordingStatus.ON;
            }
        }

        showRecordingIndicator(isRecordingVisible, conferenceRecordingStatus);

        showLockedIndicator(conference.isLocked());
    }

    private void showCallRecordingIndicator() {
        // Shown for active or paused recording; a paused recording gets the paused icon.
        boolean isRecordingVisible = call != null && (call.isRecordingActive() || call.isRecordingPaused());
        this.callLabelTimerViewVertical.setRecordingIndicatorVisibility(ViewUtil.visibleOrGone(isRecordingVisible));
        this.callLabelTimerViewHorizontal.setRecordingIndicatorVisibility(ViewUtil.visibleOrGone(isRecordingVisible));
        if (isRecordingVisible) {
            int drawable = ViewUtil.getDrawableForCallRecordingIndicator(call.isRecordingPaused() ? CallRecordingState.PAUSED : CallRecordingState.ON);
            this.callLabelTimerViewVertical.setRecordingIndicatorIcon(drawable);
            this.callLabelTimerViewHorizontal.setRecordingIndicatorIcon(drawable);
        }
    }

    private void showSecureCallIndicator() {
        if (call != null && this.callLabelTimerViewVertical != null && this.callLabelTimerViewHorizontal != null) {
            this.callLabelTimerViewVertical.setSecureCallIndicatorVisibility(ViewUtil.visibleOrGone(call.isSecureCall()));
            this.callLabelTimerViewHorizontal.setSecureCallIndicatorVisibility(ViewUtil.visibleOrGone(call.isSecureCall()));
        }
    }

    private void showCallVerificationStatus() {
        if (call != null && callLabelTimerViewVertical != null && callLabelTimerViewHorizontal != null) {
            VerificationStatus verificationStatus = call.getVerificationStatus();
            // NOT_SPECIFIED hides the verification icon on both badges.
            callLabelTimerViewVertical.setCallVerificationStatusVisibility(ViewUtil.visibleOrGone(verificationStatus != VerificationStatus.NOT_SPECIFIED));
            callLabelTimerViewHorizontal.setCallVerificationStatusVisibility(ViewUtil.visibleOrGone(verificationStatus != VerificationStatus.NOT_SPECIFIED));

            if (verificationStatus != VerificationStatus.NOT_SPECIFIED) {
                callLabelTimerViewVertical.setCallVerificationStatusIcon(ViewUtil.getDrawableForCallVerificationStatus(verificationStatus));
                callLabelTimerViewHorizontal.setCallVerificationStatusIcon(ViewUtil.getDrawableForCallVerificationStatus(verificationStatus));
            }
        }
    }

    private void showLectureModeBadgeIndicator(boolean lectureModeOn) {
        callLabelTimerViewVertical.setLectureIndicatorVisibility(ViewUtil.visibleOrGone(lectureModeOn));
        callLabelTimerViewHorizontal.setLectureIndicatorVisibility(ViewUtil.visibleOrGone(lectureModeOn));
    }

    private void clearNotificationOnConferenceEnded() {
        // Only conference sessions have these notifications.
        if (frontSession != null && frontSession.isConference()) {
            conferenceChatNotificationManager.clearNotifications();
            conferenceEventNotificationManager.clearNotifications();
            participantEventNotificationManager.clearNotifications();
        }
    }

    @Override
    public void switchToControlsList() {
        // Replaces the call screen in the container and adds it to the back stack, so Back returns
        // here.
        hideAdvancedControlsFragmentIfVisible();

        Fragment newFragment = createConferenceControlsFragment();
        getFragmentManager().beginTransaction()
            .replace(R.id.container, newFragment)
            .addToBackStack(newFragment.getClass().getSimpleName())
            .commit();
    }

    @NonNull
    private Fragment createConferenceControlsFragment() {
        // Moderators get the moderator controls; others get the participant controls.
        if (call.getConference().getModerateConferenceCapability().isAllowed()) {
            return ConferenceModeratorControlsFragment.newInstance(call.getCallId());
        } else {
            return ConferenceParticipantControlsFragment.newInstance(call.getCallId());
        }
    }

    private void handleConferenceVideoStatusChanged(Conference conference, boolean isActiveTalker) {
        log.debug("onConferenceVideoStatusChanged to video {} for advanced conference : {}", isActiveTalker,
            conference.getRetrieveParticipantListCapability().isAllowed());

        if (viewInitialized) {
            // Receive-only calls keep their mode; other video calls re-apply
            // determineVideoModeForCall.
            if (CallUtil.isVideoCall(call) && call.getVideoMode() != VideoMode.RECEIVE_ONLY) {
                changeVideoMode(determineVideoModeForCall());
            }
            determineVisualState();
        }
    }

    /**
     * Handle change of {@link Conference} capabilities.
     */
    private void handleConferenceCapabilitiesChanged(Conference conference) {
        log.debug("handleConferenceCapabilitiesChanged {}", ObjectUtil.getUnqualifiedObjectName(conference));
        // Ignored until a view is bound.
        if (!viewInitialized) return;

        determineVisualState();
        updateProximitySensorState();
        registerLinkQualityIndicator();
        updateSpeakerActionItem();
    }

    /**
     * Handle change of conference lock/unlock.
     */
    private void handleConferenceLockStatusChanged(Conference conference, boolean isLocked) {
        log.debug("Locked status changed for conference {}", ObjectUtil.getUnqualifiedObjectName(conference));
        if (!viewInitialized) return;

        showLockedIndicator(isLocked);
    }

    private void showLockedIndicator(boolean isLocked) {
        callLabelTimerViewVertical.setLockedIndicatorVisibility(ViewUtil.visibleOrGone(isLocked));
        callLabelTimerViewHorizontal.setLockedIndicatorVisibility(ViewUtil.visibleOrGone(isLocked));
    }

    /**
     * Handle change of conference recording.
     */
    private void handleConferenceRecordingStatusChanged(Conference conference, ConferenceRecordingStatus status) {
        log.debug("Recording status changed for conference {}", ObjectUtil.getUnqualifiedObjectName(conference));
        if (!viewInitialized) return;

        // A paused recording counts as recording for visibility.
        boolean isRecordingNow = isRecordingOn(status);
        showRecordingIndicator(isRecordingNow, status);
    }

    private void showRecordingIndicator(boolean isRecordingOn, ConferenceRecordingStatus status) {
        callLabelTimerViewVertical.setRecordingIndicatorVisibility(ViewUtil.visibleOrGone(isRecordingOn));
        callLabelTimerViewHorizontal.setRecordingIndicatorVisibility(ViewUtil.visibleOrGone(isRecordingOn));


        if (isRecordingOn) {//show recording indication or paused one
            callLabelTimerViewVertical.setRecordingIndicatorIcon(ViewUtil.getDrawableForRecordingIndicator(status));
            callLabelTimerViewHorizontal.setRecordingIndicatorIcon(ViewUtil.getDrawableForRecordingIndicator(status));
        }
    }

    private static boolean isRecordingOn(ConferenceRecordingStatus status) {
        return status == ConferenceRecordingStatus.ON || status == ConferenceRecordingStatus.PAUSED;
    }

    /**
     * Handle change of conference lecture mode.
     *
     */
    private void handleConferenceLectureModeStatusChanged(Conference conference, boolean isInLectureMode) {
        // Ignored until a view is bound.
        log.debug("Lecture Mode status changed for conference {}, LocalUser isAudioMutedByServer, {}", conference.isLectureModeActive(), localUser == null ? "" : localUser.isAudioMutedByServer());
        if (viewInitialized) {
            processConferenceLectureMode(conference, isInLectureMode);
        }
    }

    private void processConferenceLectureMode(Conference conference, boolean isInLectureMode) {
        // The conference field takes the conference that reported the change.
        this.conference = conference;
        updateMuteButton();
        // The lecture badge is shown only to moderators.
        showLectureModeBadgeIndicator(isInLectureMode
            && conference.getModerateConferenceCapability().isAllowed());

        //toast will be shown only if there is a prior status of the lecture mode changed.
        if (lastLectureModeState != null && lastLectureModeState != isInLectureMode) {
            // Example: state true followed by false raises the lecture-off toast; the very first
            // call only stores the state.
            int stringId = isInLectureMode ? R.string.conference_lecture_mode_is_on : R.string.conference_lecture_mode_is_off;
            ViewUtil.raiseToastBelowActionBar(getActivity(), stringId, Toast.LENGTH_SHORT);
        }
        lastLectureModeState = isInLectureMode;
    }

    private void handleConferenceParticipantsChanged(DataCollectionChangeType dataCollectionChangeType, List<ActiveParticipant> changeSet) {
        // Logged and ignored once the call has been cleared.
        if (call == null) {
            log.warn("Received onConferenceParticipantsChanged() while call is null");
        } else {
            if (getLocalUser() != null) {
                // The local-participant listener is added again on each participant change.
                localUser.addListener(baseActiveParticipantListener);
            }
            // Participant listeners follow additions and removals; a cleared collection removes
            // listeners from the participants in the change set.
            if (dataCollectionChangeType == DataCollectionChangeType.ITEMS_ADDED) {
                addConferenceParticipantListeners(changeSet);
            } else if (dataCollectionChangeType == DataCollectionChangeType.ITEMS_DELETED || dataCollectionChangeType == DataCollectionChangeType.COLLECTION_CLEARED) {
                removeConferenceParticipantListeners(changeSet);
            }
            handleDisplayNameUpdate();
            updateMuteButton();
        }
    }

    private void handleConferenceActiveTalkersChanged() {
        // Skipped when there is no conference.
        if (call != null && call.getConference() != null) {
            updateActiveTalker();
        } else {
            log.debug("Escape: onConferenceActiveTalkersChanged() active talker");
        }
    }

    /**
     * If the call is in a collaboration session, invoke {@link #prepareForCollab(Collaboration)}
     * to display the web collaboration screen.
     */
    private void setupForCollabCallIfNeeded() {
        // Prepares the collaboration view only when the call already has a collaboration.
        if (CallUtil.isCollabCall(frontSession)) {
            Collaboration collaboration = collaborationManager.getCollaborationForCall(call);
            if (collaboration != null) {
                prepareForCollab(collaboration);
            }
        }
    }

    /**
     * Set up the listeners needed to hook the web collaboration of the call into the active call screen.
     */
    private void setupCollaborationListeners() {
        // cleanupCall may have dropped the handler, so it is fetched again first.
        if (contentSharingHandler == null) {
            initializeForCollaboration();
        }

        setupCollaborationLayoutClickListener();

        // Touches on the immersive overlay restore the bars or restart the hide timer.
        immersiveModeClickView.setOnTouchListener(this::handleCollaborationOnTouchEvent);

        // Created only once. Sharing events refresh the layout for this session's collaboration
        // and always refresh the sharing label.
        if(contentSharingListener == null) {
            log.debug("new CollabContentSharingListener");
            contentSharingListener = new CollabContentSharingListener() {
                //Content sharing has started
                @Override
                public void onContentSharingStarted(Collaboration collaboration) {
                    log.debug("contentSharingStarted for the active call");
                    if (isMyCollaboration(collaboration)) {
                        refreshScreenLayout();
                    }
                    updateContentSharingParticipantLabel();
                }

                //Content sharing has stopped
                @Override
                public void onContentSharingStopped(Collaboration collaboration) {
                    log.debug("contentSharingStopped for the active call");
                    updateContentSharingParticipantLabel();
                    refreshScreenLayout();
                }
            };

            contentSharingHandler.addListener(contentSharingListener);
        }

        // The lifecycle listener and the sharing-participant listener are created and registered
        // on the session together, once.
        if (collaborationAppListener == null) {
            collaborationAppListener = new CollaborationAppListener() {
                @Override
                public void onCollaborationStarted(Collaboration collaboration) {
                    handleCollaborationStarted(collaboration);
                }

                @Override
                public void onCollaborationStopped(Collaboration collaboration) {
                    handleCollaborationStopped(collaboration);
                }

                @Override
                public void onCollaborationCreationFailed(CollaborationService collaborationService, CollaborationFailure failure) {
                    //Show the error dialog only when the conference is not waiting to start.
                    if (!call.getConference().isConferenceWaitingToStart()) {
                        // When the conference is waiting to start, the failure is only logged.
                        showCollaborationFailedErrorDialog(webCollabCreationFailed, webCollabCreationFailedGenericMessage);
                    } else {
                        log.warn("Failed to start collaboration due to: {}", (failure != null && !TextUtils.isEmpty(failure.getProtocolReason())) ? failure.getProtocolReason() : "");
                    }
                    // Proximity depends on collaboration, so it is checked again.
                    updateProximitySensorState();
                }

                @Override
                public void onCollaborationCreationFailed(CollaborationService collaborationService) {
                    showCollaborationFailedErrorDialog(webCollabCreationFailed, webCollabCreationFailedGenericMessage);
                    updateProximitySensorState();
                }

                @Override
                public void onCollaborationCapabilityChanged(Collaboration collaboration) {
                    //nothing to do at present for this listener.
                }
            };

            log.debug("Created CollaborationManagerListener {}", ObjectUtil.getUnqualifiedObjectName(collaborationAppListener));
            frontSession.addCollaborationAppListener(collaborationAppListener);

            if(contentSharingParticipantListener == null) {
                contentSharingParticipantListener = participant -> updateContentSharingParticipantLabel();
            }

            frontSession.addContentSharingParticipantListener(contentSharingParticipantListener);
        }
    }

    private boolean handleCollaborationOnTouchEvent(View view, MotionEvent event) {
        // While the bars are hidden, a touch restores them and is consumed; otherwise a press
        // restarts a shorter hide timer.
        if (immersiveBarsHidden) {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scheduleControlsHide(HIDE_ON_TOUCH_DELAY_MILLIS);
        }

        return false;
    }

    private void initializeForCollaboration() {
        // Reuses the session's handler; a new one is stored on the session so later fragments
        // share it.
        contentSharingHandler = frontSession.getContentSharingHandler();
        if (contentSharingHandler == null) {
            contentSharingHandler = new ContentSharingHandlerImpl(frontSession, collaborationManager);
            log.debug("Created content sharing handler");
            frontSession.setContentSharingHandler(contentSharingHandler);
        }
    }

    private void removeCollaborationListeners() {
        log.debug("removeCollaborationListeners");

        // Each listener is removed and nulled so setupCollaborationListeners can add a fresh one.
        if (contentSharingHandler != null && contentSharingListener != null) {
            contentSharingHandler.removeListener(contentSharingListener);
            contentSharingListener = null;
        }

        if (collaborationAppListener != null) {
            frontSession.removeCollaborationAppListener(collaborationAppListener);
            collaborationAppListener = null;
        }

        if (contentSharingParticipantListener!= null) {
            frontSession.removeContentSharingParticipantListener(contentSharingParticipantListener);
            contentSharingParticipantListener = null;
        }
    }

    private void cleanCollaboration() {
        // The slider is hidden whenever a handler and session exist, even with no collaboration to
        // end.
        if (contentSharingHandler != null && frontSession != null) {
            Collaboration collaboration = frontSession.getCollaboration();
            if (collaboration != null) {
                contentSharingHandler.endCollaboration(collaboration);
            }
            sliderViewStub.setVisibility(View.GONE);
        }
    }

    private void showCollaborationFailedErrorDialog(String title, String message) {
        // ViewUtil takes the message before the title.
        ViewUtil.showErrorDialog(getActivity(), message, title);
    }

    /**
     * Common logic run when a collaboration is started.
     */
    private void handleCollaborationStarted(Collaboration collaboration) {
        // Sets up chat notifications, the collaboration view, the sharing and library listeners,
        // proximity and layout for the new collaboration.
        log.debug("collaborationStarted: call ID={}, collaboration ID={}", collaboration.getCallId(), collaboration.getCollaborationId());

        if (frontSession != null) {
            ConferenceChat conferenceChat = frontSession.getConferenceChat();
            if (conferenceChat != null) {
                // Chat messages of the conference are passed to the notification manager.
                conferenceChat.registerConferenceChatListener(conferenceChatNotificationManager);
            }
        }

        prepareForCollab(collaboration);

        // contentSharingListener must already exist from setupCollaborationListeners for this
        // registration to take effect.
        contentSharingHandler.addListener(contentSharingListener);

        LibrarySharing librarySharing = collaboration.getLibrarySharing();
        if (librarySharing != null) {
            librarySharing.addListener(librarySharingListener);
        }

        updateProximitySensorState();

        refreshScreenLayout();
    }

    /**
     * Common logic run when a collaboration is stopped.
     */
    private void handleCollaborationStopped(Collaboration collaboration) {
        // Ends the collaboration, hides the slider, then checks proximity and layout again.
        log.debug("onCollaborationStopped: callId: {}, collaborationId: {}", collaboration.getCallId(), collaboration.getCollaborationId());

        // Terminate the collaboration
        contentSharingHandler.endCollaboration(collaboration);

        sliderViewStub.setVisibility(View.GONE);

        updateProximitySensorState();

        refreshScreenLayout();
    }

    private void prepareForCollab(Collaboration collaboration) {
        log.debug("prepareForCollab: collabId:{} ", collaboration.getCollaborationId());

        // The same collaboration moves its existing view into this layout; a different one
        // replaces any earlier collaboration.
        if (contentSharingHandler.getCollaboration() == collaboration) {
            contentSharingHandler.detachContentSharingViewIfExist(collaboration);
            contentSharingHandler.addContentSharingViewToViewGroup(collabCallViewGroup);
        } else {
            contentSharingHandler.endCollaborationIfExisted();
            contentSharingHandler.initializeContentSharingViewAndListener(collaboration, collabCallViewGroup, contactFormatter);
        }

        updateContentSharingParticipantLabel();
    }

    private void updateContentSharingParticipantLabel() {
        // The label appears only for a sharing call whose container order is the default, and it
        // names the sharing participant.
        if(!CallUtil.isCollabSharingCall(frontSession)) {
            collaborationSharingLabel.setVisibility(View.GONE);
            return;
        }

        Participant participant = frontSession.getContentSharingParticipant();
        boolean isActiveCallInForegroundAndExpanded = (frontSession.getCallViewContainerOrder() == CallViewContainerOrder.getDefaultOrder());
        if (participant != null && isActiveCallInForegroundAndExpanded) {
            String displayName = contactFormatter.getDisplayNameForParticipant(participant, participant.getBestContactMatch());
            String message = String.format(getString(R.string.web_collab_sharing_label), displayName);
            collaborationSharingLabel.setText(message);
            collaborationSharingLabel.bringToFront();
            collaborationSharingLabel.setVisibility(View.VISIBLE);
        } else {
            collaborationSharingLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Add a listener to the library sharing of the current collaboration.
     */
    private void addLibrarySharingListener() {
        // Paired with removeLibrarySharingListener in onPause.
        LibrarySharing librarySharing = getLibrarySharing();
        if (librarySharing != null) {
            librarySharing.addListener(librarySharingListener);
        }
    }

    /**
     * Remove the listener from the library sharing of the current collaboration.
     */
    private void removeLibrarySharingListener() {
        LibrarySharing librarySharing = getLibrarySharing();
        if (librarySharing != null) {
            librarySharing.removeListener(librarySharingListener);
        }
    }

    private LibrarySharing getLibrarySharing() {
        // Null unless the session is a collaboration call.
        return CallUtil.isCollabCall(frontSession) ? frontSession.getCollaboration().getLibrarySharing() : null;
    }

    /**
     * When a slide is shared through library sharing, display an error dialog naming the sharing participant.
     */
    private void handleLibrarySharing(Participant participant) {
        // A null participant gives an empty name in the message.
        String message = participant == null ? "" : contactFormatter.getDisplayNameForParticipant(participant, participant.getBestContactMatch());

        ViewUtil.showErrorDialog(
                getActivity(),
                getString(R.string.library_sharing_error_text, message)
        );
    }

    private void setCallExclusionButtonState(ToggleButtonState state) {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            advancedControlsFragment.setCallExclusionButtonState(state);
        }
    }


    private void onCallExclusionButtonPressed(){

        // The new state is the opposite of the current one, and the analytics event reflects the
        // requested direction.
        boolean turnOn = !voipFnuMgr.isFeatureOn(FeatureType.EXCLUSION, "");
        FnuFeatureEventType exclusionActionEvent = turnOn ? FnuFeatureEventType.EXCLUSION_ENABLE : FnuFeatureEventType.EXCLUSION_DISABLE;
        analyticsFeatureTrackingLazy.get().analyticsSendFnuFeatureEvent(exclusionActionEvent);

        // The button refreshes at once and again when the result arrives.
        callFeatureService.setExclusionEnabled(turnOn, new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                determineCallExclusionButtonState();
            }

            @Override
            public void onError(FeatureException e) {
                determineCallExclusionButtonState();
            }
        });

        // refresh the button now as well as when the result arrives
        determineCallExclusionButtonState();
    }

    private void onCallTransferClicked() {
        // The target list is built before the availability check, and the controls are hidden
        // before the picker shows.
        List<VoipSession> sessions = voipSessionProvider.getAllVoipSessions();
        VoipSession exceptSession = frontSession;
        VoipFnuManager.MidCallFeature transferFeatureType = VoipFnuManager.MidCallFeature.TRANSFER_CALL;

        ArrayList<ListOptionsItem> listOptionsItems = buildSessionsList(sessions, exceptSession, transferFeatureType);

        if (isFeatureAvailable(transferFeatureType)) {

            ListDialog listDialog = ListDialog.newInstance(ListDialogIdentifiers.MID_CALL_TRANSFER_VOIP_SESSION_PICKER_DIALOG_ID, getString(R.string.pick_call_dialog_title_transfer),
                    listOptionsItems, "");

            hideAdvancedControlsFragmentIfVisible();

            ViewUtil.showDialogFragment(getActivity().getSupportFragmentManager(), "VOIP_SESSION_PICKER_DIALOG_TAG", listDialog);
        } else {
            log.error("Couldn't start transfer call session picker dialog.");
        }
    }

    private void onCallMergeClicked() {
        log.debug("onCallMergeClicked: frontSession is {}", getDisplayNameForCall(frontSession));
        // Here the list is built only after the availability check.
        List<VoipSession> sessions = voipSessionProvider.getAllVoipSessions();
        VoipSession exceptSession = frontSession;
        VoipFnuManager.MidCallFeature mergeFeatureType = VoipFnuManager.MidCallFeature.MERGE_CALL;

        if (isFeatureAvailable(mergeFeatureType)) {

            ArrayList<ListOptionsItem> listOptionsItems = buildSessionsList(sessions, exceptSession, mergeFeatureType);
            ListDialog listDialog = ListDialog.newInstance(ListDialogIdentifiers.MID_CALL_MERGE_VOIP_SESSION_PICKER_DIALOG_ID, getString(R.string.pick_call_dialog_title_merge),
                    listOptionsItems, "");

            ViewUtil.showDialogFragment(getActivity().getSupportFragmentManager(), "VOIP_SESSION_PICKER_DIALOG_TAG", listDialog);
        } else {
            log.error("Couldn't start merge call session picker dialog.");
        }
    }

    private void onAutoCallbackClicked() {
        // Inverts the current auto-callback setting; a failure shows a dialog.
        callFeatureService.setAutoCallbackEnabled(!callFeatureService.isAutoCallbackEnabled(), new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Auto Callback set successfully");
            }

            @Override
            public void onError(FeatureException error) {
                log.warn("Enabling Auto Callback feature failed with error : {}, reason : {}", error.getError(), error.getProtocolErrorReason());
                ViewUtil.showGenericDialogFragment(getActivity(), R.string.feature_invocation_failed_message);
            }
        });
    }

    private void startCallRecording() {
        // The recording view refreshes right after the request. Conference failures use conference
        // messages.
        callFeatureService.performCallRecordingWithActionType(CallRecordingActionType.START_RECORDING, new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Successfully started call recording");
            }

            @Override
            public void onError(FeatureException error) {
                log.debug("Failed to start call recording : {}", error.getError());
                handleRecordingError(CallUtil.isConferenceCall(call) ? R.string.conference_error_activate_recording_recording_failed :
                        R.string.call_recording_start_failure_message);
            }
        });
        determineRecordingView();
    }

    private void stopCallRecording() {
        callFeatureService.performCallRecordingWithActionType(CallRecordingActionType.STOP_RECORDING, new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Successfully stopped call recording");
            }

            @Override
            public void onError(FeatureException error) {
                log.debug("Failed to stop call recording : {}", error.getError());
                handleRecordingError(CallUtil.isConferenceCall(call) ? R.string.conference_error_deactivate_recording : R.string.call_recording_stop_failure_message);
            }
        });
        determineRecordingView();
    }

    private void pauseCallRecording() {
        // Pause and resume work like start and stop: each refreshes the view at once, and failures
        // pick a conference or call message.
        callFeatureService.performCallRecordingWithActionType(CallRecordingActionType.PAUSE_RECORDING, new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Recording successfully paused");
            }

            @Override
            public void onError(FeatureException error) {
                log.debug("Recording pausing failed : {}", error.getError());
                handleRecordingError(CallUtil.isConferenceCall(call) ? R.string.recording_pause_failure_message :
                        R.string.call_recording_pause_failure_message);
            }
        });
        determineRecordingView();
    }

    private void resumeCallRecording() {
        callFeatureService.performCallRecordingWithActionType(CallRecordingActionType.RESUME_RECORDING, new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Recording successfully resumed");
            }

            @Override
            public void onError(FeatureException error) {
                log.debug("Recording resuming failed : {}", error.getError());
                handleRecordingError(CallUtil.isConferenceCall(call) ? R.string.recording_resume_failure_message :
                        R.string.call_recording_resume_failure_message);
            }
        });
        determineRecordingView();
    }

    private void handleRecordingError(int errorMessageId) {
        // Skipped when detached.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ViewUtil.showGenericDialogFragment(activity, errorMessageId, R.string.dismiss_dialog, true);
        }
    }

    private void muteSpeaker(boolean mute) {
        // Both branches call silenceSpeaker with the flag; a failure raises a toast.
        if (mute) {
             call.silenceSpeaker(true, new CallCompletionHandler() {
                 @Override
                 public void onSuccess() {
                     log.debug("Speaker Silenced");
                 }

                 @Override
                 public void onError(CallException error) {
                     log.warn("Silence speaker failed {}", error.getError());
                     ViewUtil.raiseToastBelowActionBar(getActivity(), R.string.generic_action_failure_msg, Toast.LENGTH_LONG);
                 }
             });
        } else {
            call.silenceSpeaker(false, new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Speaker Unsilenced");
                }

                @Override
                public void onError(CallException error) {
                    log.warn("Unsilence speaker failed {}", error.getError());
                    ViewUtil.raiseToastBelowActionBar(getActivity(), R.string.generic_action_failure_msg, Toast.LENGTH_LONG);
                }
            });
        }
    }

    private void moveCall() {
        // A failure shows a dialog only while attached.
        callFeatureService.moveCall(new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Move call successful");
            }

            @Override
            public void onError(FeatureException error) {
                log.warn("Move call failed: {}", error.getError());
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ViewUtil.showGenericDialogFragment(activity, R.string.move_call_failed_message, R.string.dismiss_dialog, true);
                }
            }
        });
    }

    @Override
    public void onFeatureInvocationFailed(FeatureType featureType, FeatureException error) {
        // Group pickup failures offer a retry. Extend failures clear the extended session and
        // unlight the button.
        switch (featureType) {
            case GROUP_CALL_PICKUP:
                handleCallPickupInvocationFailed(featureType);
                break;
            case EXTEND_CALL:
                sessionIdOfCallBeingExtended = 0;
                setExtendButtonState(ToggleButtonState.UNLIT_PRESSED);
        }
    }

    private void handleCallPickupInvocationFailed(final FeatureType featureType) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Cancel posts a failure event for other handlers; retry starts a new group pickup.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.feature_call_pickup_invocation_failed_msg)
                    .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                        EventBus.getDefault().post(new RaiseFeatureInvocationFailedEvent(call, featureType));
                        dialogInterface.dismiss();
                    })
                    .setPositiveButton(R.string.retry, (dialogInterface, i) -> {
                        groupCallManager.groupCallPickup();
                    })
                    .create()
                    .show();
        }
    }

    @Override
    public void onFeatureStatusChanged(FeatureStatusParameters featureStatusParameters) {
        // The exclusion state refreshes on every feature change, before the specific feature is
        // handled.
        determineCallExclusionButtonState();
        FeatureType featureType = featureStatusParameters.getFeature();
        switch (featureType) {
            case CALL_PARK:
                determineCallParkButtonState();
                updateAvatarIndicator();
                updateActiveCallRoundedButton();
                break;
            case AUTO_CALLBACK:
                updateAutoCallbackButton();
                break;
            case ONE_TOUCH_RECORDING:
                determineRecordingView();
                break;
        }
    }

    @Override
    public void onFeatureCapabilityChanged(FeatureType featureType) {
        // Only the move-call capability is handled.
        if (featureType == FeatureType.MOVE_CALL) {
            updateMoveCallButton();
        }
    }

    private void determineCallExclusionButtonState() {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        // Updated only while the controls are visible.
        if (!isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            return;
        }

        // Hidden for HTTP calls or when exclusion is unavailable. Otherwise shown, enabled with
        // the capability, service and no hold, and lit when exclusion is on.
        if (frontSession == null || frontSession.isHTTPCall() || ! isCallExclusionAvailable()) {
            advancedControlsFragment.showCallExclusionButton(false);
            return;
        }
        advancedControlsFragment.showCallExclusionButton(true);

        boolean callExclusionCapability = callFeatureService.getFeatureCapability(FeatureType.EXCLUSION).isAllowed();
        boolean serviceAvailable = frontSession.getCall().isServiceAvailable();

        if (!callExclusionCapability || !serviceAvailable || frontSession.isHeld()) {
            advancedControlsFragment.setCallExclusionButtonEnabled(false);
        }
        else {
            advancedControlsFragment.setCallExclusionButtonEnabled(true);

            if (voipFnuMgr.isFeatureOn(FeatureType.EXCLUSION, "")) {
                setCallExclusionButtonState(ToggleButtonState.LIT);
            } else {
                setCallExclusionButtonState(ToggleButtonState.UNLIT);
            }
        }
    }

    void determineRecordingView() {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        // Also needs a session.
        if (!isAdvancedControlsFragmentVisible(advancedControlsFragment) || frontSession == null) {
            return;
        }

        boolean isAllowedStartAction = getRecordingCapability(CallRecordingActionType.START_RECORDING);
        boolean isAllowedStopAction = getRecordingCapability(CallRecordingActionType.STOP_RECORDING);
        boolean isAllowedPauseAction = getRecordingCapability(CallRecordingActionType.PAUSE_RECORDING);
        boolean isAllowedResumeAction = getRecordingCapability(CallRecordingActionType.RESUME_RECORDING);
        // Start or stop gives the buffer capability; pause or resume gives the pause capability.
        boolean withBufferCapability = isAllowedStartAction || isAllowedStopAction;
        boolean pauseResumeCapability = isAllowedPauseAction || isAllowedResumeAction;

        // the recording view is shown only for a call that is not held and allows some recording action
        if ((withBufferCapability || pauseResumeCapability) && !frontSession.isHeld()) {
            advancedControlsFragment.showRecordingView(true);
        } else {
            advancedControlsFragment.showRecordingView(false);
        }

        // Enabled only once the call is established.
        advancedControlsFragment.setRecordingViewEnabled(frontSession.isEstablished());
        advancedControlsFragment.showRecordingDetails(call, pauseResumeCapability);

        if (call.isRecordingActive() || call.isRecordingPaused()) {
            // Pause/resume enablement follows its capability only while a recording is running or
            // paused.
            advancedControlsFragment.setPauseResumeButtonEnabled(pauseResumeCapability);
        }

        // a running recording that can't be stopped offers only the pause/resume options
        boolean isRecordingWorkflowActive = call.isRecordingActive() || call.isRecordingPaused();
        if (isRecordingWorkflowActive && !isAllowedStopAction) {
            advancedControlsFragment.hideRecordingSwitch();
        }
    }

    private boolean getRecordingCapability(CallRecordingActionType actionType) {
        Capability recordingCapability = callFeatureService.getCallRecordingCapabilityForActionType(actionType);
        return (recordingCapability != null) && recordingCapability.isAllowed();
    }

    private void refreshScreenLayout() {
        // Neither video nor sharing gives the audio layout; a portrait video call without sharing
        // gives the portrait layout; anything else gives video/collab, switching if needed or else
        // just refreshing the views.
        if (frontSession == null) {
            return;
        }

        boolean isVideo = CallUtil.isVideoCall(call);
        boolean isCollabSharing = CallUtil.isCollabSharingCall(frontSession);

        log.debug("refreshScreenLayout: video: {}, collab sharing: {}", isVideo, isCollabSharing);

        // Example: a video call rotated to landscape moves from PORTRAIT_VIDEO_ONLY to
        // VIDEO_COLLAB.
        if (!isVideo && !isCollabSharing) {
            if (currentLayout != ActiveCallLayout.AUDIO) {
                switchToAudioUI();
            }
        } else if (isPortraitVideoOnly()) {
            if (currentLayout != ActiveCallLayout.PORTRAIT_VIDEO_ONLY) {
                switchToPortraitVideoOnlyUI();
            }
        } else if (currentLayout != ActiveCallLayout.VIDEO_COLLAB) {
           switchToVideoCollabUI();
        } else {
            refreshVideoCollabUI();
        }

        updateActiveCallRoundedButton();
        updateContentSharingParticipantLabel();
    }

    private void hideControls(){
        // The slider is hidden at once.
        sliderViewStub.setVisibility(View.GONE);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }

        List<Animator> animations = new ArrayList<>();

        Toolbar toolbar = activity.findViewById(R.id.active_call_toolbar);
        // The toolbar moves up by its own bottom edge so it leaves the screen.
        animations.add(getPropertyObjectAnimator(toolbar, "y", -toolbar.getBottom(), animationTime, 0));

        //when landscape Agent Statuses at top need to be hidden
        if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the agent status bar slides off too.
            View agentStatusBar = activity.findViewById(R.id.agent_status_bar);
            animations.add(getPropertyObjectAnimator(agentStatusBar, "y", -agentStatusBar.getHeight(), animationTime, 0));
        }

        // First the horizontal badge moves to the top while the sharing label slides up; then the
        // label moves back to 0 and the badge slides off, ending with the badge gone.
        ObjectAnimator callLabelAnimatorHorizontalIn = getPropertyObjectAnimator(callLabelTimerViewHorizontal, "y", 0, animationTime, 0);
        ObjectAnimator collabHideLabel = getPropertyObjectAnimator(collaborationSharingLabel, "translationY", -collaborationSharingLabel.getHeight(), animationTime, 0);

        AnimatorSet slideInTogether = new AnimatorSet();
        slideInTogether.playTogether(callLabelAnimatorHorizontalIn, collabHideLabel);

        ObjectAnimator timerAnimator = getPropertyObjectAnimator(callLabelTimerViewHorizontal, "y", -callLabelTimerViewHorizontal.getHeight(), animationTime, 0);
        ObjectAnimator collabLabelAnimation = getPropertyObjectAnimator(collaborationSharingLabel, "y", 0, animationTime, 0);

        AnimatorSet sequentially = new AnimatorSet();
        sequentially.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callLabelTimerViewHorizontal.setVisibility(View.GONE);
                // Listeners are removed after end or cancel, so this set doesn't hide the badge
                // again later.
                sequentially.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                sequentially.removeAllListeners();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        sequentially.playSequentially(collabLabelAnimation, timerAnimator);

        // The previous set is cancelled and reused, so overlapping hides don't compete.
        if (animHideTimer == null) {
            animHideTimer = new AnimatorSet();
        } else {
            animHideTimer.removeAllListeners();
            animHideTimer.cancel();
        }

        animHideTimer.playSequentially(slideInTogether, sequentially);

        animations.add(animHideTimer);

        // The call controls and active talker slide down by the controls' height.
        animations.add(getPropertyObjectAnimator(callControls, "translationY", callControls.getHeight(), animationTime, 0));
        animations.add(getPropertyObjectAnimator(activeTalkerLayout, "translationY", callControls.getHeight(), animationTime, 0));

        FragmentActivity parentActivity = getActivity();
        // The activity may add its own hide animation.
        if (parentActivity instanceof ImmersiveModeAnimatable) {
            ImmersiveModeAnimatable immersiveModeAnimatable = (ImmersiveModeAnimatable) parentActivity;
            Animator extraHideAnimator = immersiveModeAnimatable.getImmersiveModeExtraHideAnimator();
            if (extraHideAnimator != null) {
                animations.add(extraHideAnimator);
            }
        }

        if (animHideControls == null) {
            animHideControls = new AnimatorSet();
        } else {
            animHideControls.cancel();
        }

        animHideControls.playTogether(animations);
        animHideControls.start();

        // Set when the animation starts, not when it ends.
        immersiveBarsHidden = true;

        activeTalkerLayout.invalidate();
    }

    private void showControls() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (null == activity) {
            return;
        }

        final List<Animator> animators = new ArrayList<>();

        // Stops any hide animation before showing.
        cancelHideControlsAnimation();

        Toolbar toolbar = activity.findViewById(R.id.active_call_toolbar);
        View agentStatusBar = activity.findViewById(R.id.agent_status_bar);
        final ViewGroup.LayoutParams params = agentStatusBar.getLayoutParams();

        // The toolbar returns just below the agent bar when that bar is visible and has layout
        // params, otherwise to 0.
        animators.add(getPropertyObjectAnimator(toolbar,
                "y",
                ((agentStatusBar.getVisibility() == View.VISIBLE) && (params != null))
                        ? params.height
                        : 0,
                animationTime,
                0));

        if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            animators.add(getPropertyObjectAnimator(agentStatusBar, "y", 0, animationTime, 0));
        }

        final ObjectAnimator restoreTimer = getPropertyObjectAnimator(callLabelTimerViewHorizontal,
                "translationY", 0, animationTime, 0);
        // The badge becomes visible at the start only for video or sharing outside portrait video;
        // a cancelled restore hides it.
        restoreTimer.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                log.debug("switchTo callLabelTimerViewHorizontal VISIBLE");
                boolean isVideoCall = CallUtil.isVideoCall(call);
                boolean isSharingCall = CallUtil.isCollabSharingCall(frontSession);
                boolean isPortraitVideoOnly = isPortraitVideoOnly();

                if ((isVideoCall || isSharingCall) && !isPortraitVideoOnly) {
                    callLabelTimerViewHorizontal.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                restoreTimer.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                callLabelTimerViewHorizontal.setVisibility(View.GONE);
                restoreTimer.removeAllListeners();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // not used
            }
        });
        animators.add(restoreTimer);

        // All controls return to their resting translation.
        animators.add(getPropertyObjectAnimator(collaborationSharingLabel, "translationY", 0, animationTime, 0));
        animators.add(getPropertyObjectAnimator(callControls, "translationY", 0, animationTime, 0));
        animators.add(getPropertyObjectAnimator(activeTalkerLayout, "translationY", 0, animationTime, 0));

        if (getActivity() instanceof ImmersiveModeAnimatable) {
            Animator immersiveModeExtraRestoreAnimator =
                    ((ImmersiveModeAnimatable) getActivity()).getImmersiveModeExtraRestoreAnimator();

            if (immersiveModeExtraRestoreAnimator != null) {
                animators.add(immersiveModeExtraRestoreAnimator);
            }
        }

        AnimatorSet showControlsSet = new AnimatorSet();
        showControlsSet.playTogether(animators);
        showControlsSet.start();
        // Cleared when the animation starts.
        immersiveBarsHidden = false;

        // Checks the show button again now that the bars are back.
        showAdvancedControlsButton.setVisibility(ViewUtil.visibleOrInvisible(canShowAdvancedControls()));

        activeTalkerLayout.invalidate();
    }

    private void cancelHideControlsAnimation() {
        // Only running animations are cancelled.
        if (animHideControls != null && animHideControls.isStarted()) {
            animHideControls.cancel();
        }
        if (animHideTimer != null && animHideTimer.isStarted()) {
            animHideTimer.cancel();
        }
    }

    private static ObjectAnimator getPropertyObjectAnimator(View view, String prop,
                                                            int startY, int duration, int startDelay) {
        // ObjectAnimator.ofFloat with one value animates from the property's current value to that
        // value, so startY is the end value.
        ObjectAnimator toolbarYAnimator = ObjectAnimator.ofFloat(view, prop, startY);
        toolbarYAnimator.setDuration(duration);
        toolbarYAnimator.setStartDelay(startDelay);
        toolbarYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        return toolbarYAnimator;
    }

    private boolean isSliderAvailable() {
        // The slider is available only if the collaboration's slider capability allows it.
        boolean isSliderAvailable = false;
        if (frontSession != null) {
            Collaboration collaboration = frontSession.getCollaboration();
            if (collaboration != null) {
                isSliderAvailable = collaboration.getSliderCapability().isAllowed();
            }
        }
        return isSliderAvailable;
    }

    // Immersive mode needs an established video or sharing call that is not on hold (unless slider capable),
    // not portrait video only, and with the advanced controls hidden
    private boolean canEnableImmersiveMode() {
        // Example: an established video call that is not held, in landscape, with the controls
        // hidden can go immersive. If that call is held, only a slider-capable collaboration keeps
        // immersive mode possible.
        boolean inActiveCall = frontSession != null && frontSession.isEstablished();
        boolean videoCallNotOnHoldOrSliderCapable = inActiveCall && (!frontSession.isHeld() || isSliderAvailable());
        return inActiveCall
                && videoCallNotOnHoldOrSliderCapable
                && !isPortraitVideoOnly()
                && (CallUtil.isVideoCall(call) || CallUtil.isCollabSharingCall(frontSession))
                && !isAdvancedControlsFragmentVisible();
    }

    private void scheduleControlsHide(int timeMillis) {
        log.debug("Hide controls after {} milliseconds", timeMillis);

        // Nothing is scheduled outside immersive-capable states. Otherwise any pending hide and
        // animation are cancelled first, so only one hide is pending.
        if (canEnableImmersiveMode()) {
            activityCallHandler.removeCallbacks(hideControlsRunnable);
            cancelHideControlsAnimation();
            activityCallHandler.postDelayed(hideControlsRunnable, timeMillis);
        }
    }

    private void startImmersiveMode() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Sets the system-UI visibility listener, schedules the hide and updates the roster;
        // otherwise a pending hide is cancelled.
        if (canEnableImmersiveMode()) {
            setActionBar();
            activity.getWindow()
                    .getDecorView()
                    .setOnSystemUiVisibilityChangeListener(this::handleSystemUiVisibilityChange);
            scheduleControlsHide(AUTO_HIDE_DELAY_MILLIS);
            toggleConferenceRosterVisibility();
        } else {
            activityCallHandler.removeCallbacks(hideControlsRunnable);
        }
    }

    private void exitImmersiveMode() {
        // Cancels the hide timer before the bars are made visible again.
        activityCallHandler.removeCallbacks(hideControlsRunnable);
        View decorView = getActivity().getWindow().getDecorView();
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);   // show the system bars
        toggleConferenceRosterVisibility();
        log.debug("exit newUiOptions = {}", Integer.toBinaryString(decorView.getSystemUiVisibility()));
    }

    private void toggleConferenceRosterVisibility() {
        // The roster control is shown only for advanced conferences with participants.
        Toolbar toolbar = getActivity().findViewById(R.id.active_call_toolbar);
        if (toolbar == null) {
            return;
        }

        View conferenceRosterPlusContainer = toolbar.findViewById(R.id.conference_roster_plus_container);

        boolean canShowConferenceRoster = CallUtil.isAdvancedConferenceCall(call) && conference.getParticipants().size() > 0;
        int visibility = ViewUtil.visibleOrGone(canShowConferenceRoster);
        conferenceRosterPlusContainer.setVisibility(visibility);
    }

    // Hides the navigation and status bars in immersive mode
    private void toggleImmersiveMode(Activity activity) {
        // Adds the hide-navigation, fullscreen and immersive flags to the current flags.
        int originalFlags = activity.getWindow().getDecorView().getSystemUiVisibility();
        log.debug("before newUiOptions = {}", Integer.toHexString(originalFlags));
        int newUiOptions = originalFlags;

        newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;

        setSystemUiVisibility(newUiOptions);

        log.debug("after newUiOptions = {}", Integer.toHexString(newUiOptions));
    }

    private void setSystemUiVisibility(int flags) {
        // On the device type detected by DeviceInfoKt, the visibility handler is also called
        // directly, together with setting the flags.
        if (DeviceInfoKt.isRunningOnChromebook(getContext())) {
            handleSystemUiVisibilityChange(flags);
        }
        getActivity().getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    private void handleSystemUiVisibilityChange(int visibility) {
        // A cleared fullscreen flag means the bars are showing: controls return and the hide timer
        // restarts. A set flag means they are hidden: controls animate out and the click overlay
        // takes touches.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {      // We are showing the system bars
            showControls();
            scheduleControlsHide(AUTO_HIDE_DELAY_MILLIS);
            isInImmersiveMode = false;
        } else { // We are hiding the system bars.
            hideControls();
            immersiveModeClickView.bringToFront();  // Upon hiding the bar set focus to the middle of the screen
            isInImmersiveMode = true;
        }
    }

    private void switchToSpeakerBecauseVideoCall() {
        // Desk phones keep their current audio device.
        if (!DeskPhonePlatformFacade.isDeskPhoneModel()) {
            audioDeviceManager.switchToSpeakerIfOnHandset();
        }
    }

    private void switchToHandsetBecauseAudioCall() {
        DeskPhonePlatformFacade.isDeskPhoneModel();
    }

    @Override
    public void onMultiplePotentialAudioDevices() {
        // Shown when several audio devices could be used; the picker reports choices to the audio
        // device manager.
        AudioOutputPickerFragment audioPicker = AudioOutputPickerFragment.newInstance();
        audioPicker.setAudioDevicePickerListener(audioDeviceManager);
        audioPicker.show(getFragmentManager(), "fragment_audio_picker");
    }

    @Override
    public void onAudioDeviceChanged(AudioDevice.Type newDevice) {
        updateStateForAudioDevice(newDevice);
    }

    private void updateStateForCurrentAudioDevice() {
        updateStateForAudioDevice(audioDeviceManager.getActiveAudioDeviceType());
    }

    private void updateStateForAudioDevice(AudioDevice.Type audioDeviceType) {
        // A device change affects both the speaker icon and the proximity sensor.
        updateSpeakerMenuItem(audioDeviceType);
        updateProximitySensorState();
    }

    private void updateSpeakerActionItem() {
        // Automatic switching stops once the user has used the speaker button. Video calls move to
        // the speaker only in advanced conferences or while sending video.
        if (frontSession != null && !frontSession.isSpeakerButtonUserActionRespected()) {
            if (CallUtil.isVideoCall(call)) {
                // Switch to speaker for video in advanced conferences or when transmitting video.
                if (CallUtil.isAdvancedConferenceCall(call)
                        || CallUtil.isTransmittingVideo(call.getVideoMode())) {
                    switchToSpeakerBecauseVideoCall();
                }
            } else {
                switchToHandsetBecauseAudioCall();
            }
        }
    }

    private void updateSpeakerMenuItem(AudioDevice.Type audioDeviceType) {

        if (speakerMenuItem == null || speakerActionItem == null) {
            // The menu items are not initialized yet
            return;
        }

        // A silenced speaker shows its own icon without changing description or enablement.
        if (call != null && call.isSpeakerSilenced()) {
            speakerActionItem.setImageResource(R.drawable.ic_activecall_audioselect_mutedspeaker);
        } else {
            speakerActionItem.setImageResource(getDrawableForAudioDevice(audioDeviceType));
            speakerActionItem.setContentDescription(getContext().getString(AudioOutputPickerFragment.getTextIdForType(audioDeviceType)));
            // Disabled during a cellular call and hidden in presentation mode.
            speakerMenuItem.setEnabled(!cellularCallsObserver.isThereAnyCellularCall());
            speakerMenuItem.setVisible(!isPresentationModeCall());
        }
    }

    private static int getDrawableForAudioDevice(AudioDevice.Type audioDeviceType) {
        // Every listed type maps to an icon, and any other type throws AssertionError, so a new
        // device type needs a case here.
        switch (audioDeviceType) {
            case SPEAKER:
                return R.drawable.ic_activecall_audioselect_speaker;
            case BLUETOOTH_HEADSET:
                return R.drawable.ic_activecall_audioselect_bluetooth;
            case USB_HEADSET:
                return R.drawable.ic_activecall_audioselect_usb_headset;
            case WIRED_HEADSET:
            case WIRED_SPEAKER:
                return R.drawable.ic_activecall_audioselect_35mm;
            case RJ9_HEADSET:
                return R.drawable.ic_activecall_audioselect_headset;
            case HANDSET:
            case WIRELESS_HANDSET:
                return DeskPhonePlatformFacade.isDeskPhoneModel() ? R.drawable.ic_activecall_audioselect_devicehandset : R.drawable.ic_activecall_audioselect_handset;
            default:
                throw new AssertionError("Unexpected AudioDevice.Type " + audioDeviceType);
        }
    }

    private void showVideoMidCallControls() {
        // Shown only while resumed, so no fragment transaction runs after state is saved.
        if (isResumed()) {
            VideoMidCallControlsDialog midCallControlsDialog = VideoMidCallControlsDialog.newInstance(call.getCallId());
            midCallControlsDialog.show(getFragmentManager(), "video_mid_call_controls_dialog");
        }
    }

    private void setupForVideoCallIfNeeded() {
        CallState callState = getCallState();
        // A new video call that isn't connected yet starts through startVideoCall. An existing
        // video call reuses the plane view or creates it.
        if ((callState == CallState.ALERTING || callState == CallState.IDLE) && !call.getVideoChannels().isEmpty()) {
            startVideoCall(determineVideoModeForCall());
        } else if (CallUtil.isVideoCall(call)) {
            log.debug("Initializing video for existing video call");
            View planeViewGroup = videoUXManager.getPlaneViewGroup();
            if (planeViewGroup == null) {
                // The plane view is created for the first video channel.
                videoUXManager.initializeMediaEngineAndVideoViews(videoCallViewGroup, getOrientation(), getContext(), call.getVideoChannels().get(0));
            } else {
                // Move the existing plane view into this fragment's video layout
                ViewGroup parent = (ViewGroup) planeViewGroup.getParent();
                // A view can have only one parent, so the plane view is removed from its old
                // parent before it is added here.
                if (parent != null) {
                    parent.removeView(planeViewGroup);
                }
                log.lifecycle("setupForVideoCallIfNeeded: addView");

                videoCallViewGroup.addView(planeViewGroup);
            }
            refreshScreenLayout();
            videoUXManager.updateVideoViewsForVideoChannelsUpdated(
                videoCallViewGroup, call, true);
            addRemoteVideoPlaneListener();

            // Capture may start here, unlike on channel updates.
            processVideoStateForCameraCapture(true);
            updateSpeakerActionItem();
        }
    }

    private VideoMode determineVideoModeForCall() {
        // Portal calls join with video only if allowed. Other calls use the forced mode, where
        // NONE means choose: receive-only for conferences blocked by preference, otherwise
        // send-receive.
        if (frontSession.getHttpuaCallInfo() != null) {
            return VoipCallUtil.canJoinMeetingWithVideo(preferences, callService, cameraAvailabilityManager)
                       ? VideoMode.SEND_RECEIVE : VideoMode.RECEIVE_ONLY;
        } else {
            VideoMode videoMode = frontSession.getForcedVideoMode();
            if (videoMode == VideoMode.NONE) {
                if (call.isConference() && ApplicationPreferencesKt.shouldBlockCameraOnMeetingStart(preferences)) {
                    videoMode = VideoMode.RECEIVE_ONLY;
                } else {
                    videoMode = VideoMode.SEND_RECEIVE;
                }
            }
            return videoMode;
        }
    }

    @Override
    public void onCallVideoChannelsUpdated(Call aCall, List<VideoChannel> videoChannels) {
        log.debug("Call {} onCallVideoChannelsUpdated: {}",
                  ObjectUtil.getUnqualifiedObjectName(aCall), videoChannels);

        // The call is no longer a video call: the view is detached, the button reset, the dialog
        // dismissed and proximity updated. If the remote user disabled the channel, the video mode
        // is set to DISABLE to match.
        if (!CallUtil.isVideoCall(aCall) && videoButton != null) {
            log.debug("Call {} onCallVideoChannelsUpdated: Not a video call.", ObjectUtil.getUnqualifiedObjectName(aCall));
            setVideoButtonState(ToggleButtonState.UNLIT);
            videoCallViewGroup.removeView(videoUXManager.getPlaneViewGroup());
            videoUXManager.resetVideoChannel();
            dismissVideoControlsDialogIfShowing();
            updateProximitySensorState();
            if (!aCall.getVideoChannels().isEmpty()) {
                VideoChannel videoChannel = aCall.getVideoChannels().get(0);
                if (!videoChannel.isEnabled() && videoChannel.getDisabledReason() == VideoDisabledReason.REMOTE_USER) {
                    aCall.setVideoMode(VideoMode.DISABLE, new CallCompletionHandler() {
                        @Override
                        public void onSuccess() {
                            log.debug("Successfully set video mode to disabled because of far end de-escalation");
                        }

                        @Override
                        public void onError(CallException e) {
                            log.warn("Could not set video mode to disabled");
                        }
                    });
                }
            }
            videoInitialized = false;
        } else {
            log.debug("Call {} onCallVideoChannelsUpdated: Video call.", ObjectUtil.getUnqualifiedObjectName(aCall));
            // The first video channel initializes video once.
            if (!videoInitialized) {
                initializeVideoForSession(aCall.getVideoChannels().get(0));
            }
            setVideoButtonState(ToggleButtonState.LIT);
            addRemoteVideoPlaneListener();
        }

        VoipSession voipSession = voipSessionProvider.getForegroundVoipSession();
        // The views refresh only when this call is the foreground session.
        if (voipSession != null && aCall.getCallId() == voipSession.getCallId() && CallUtil.isVideoCall(aCall)) {
            videoUXManager.updateVideoViewsForVideoChannelsUpdated(videoCallViewGroup, aCall, true);
            // Capture isn't started here; it is only stopped when it should be.
            processVideoStateForCameraCapture(false);
        }

        updateSpeakerActionItem();
        determineVisualState();

        if (canEnableImmersiveMode()) {
            startImmersiveMode();
        }
    }

    private void processVideoStateForCameraCapture(boolean startCaptureAllowed) {
        // Capture stops when the call is no longer video. It starts only if allowed and the camera
        // is usable, and otherwise stops for the first channel.
        if (!CallUtil.isVideoCall(call)) {
            // no longer a video call, so stop capturing
            log.debug("Stopping capture: !isVideoCall");
            videoCaptureManager.stopCapture();
        } else {  // Still a video call, so capture only while the camera can be used.
            if (CallUtil.hasVideoChannels(call)) {
                int channelId = call.getVideoChannels().get(0).getChannelId();
                boolean canUseCamera = CallUtil.canUseVideoCamera(call, videoUXManager);
                if (canUseCamera) {
                    if (startCaptureAllowed) {
                        videoCaptureManager.startCapture(channelId);
                    }
                } else {
                    log.debug("Stopping capture: not transmitting");
                    videoCaptureManager.stopCaptureForVideoChannel(channelId);
                }
            }
        }
    }

    private void initializeVideoForSession(VideoChannel channel) {
        log.debug("Call {} onCallVideoChannelsUpdated: Initializing video for session.", ObjectUtil.getUnqualifiedObjectName(call));
        // Creates the views for the channel, starts capture if the camera can be used, and
        // refreshes the layout.
        videoUXManager.initializeMediaEngineAndVideoViews(videoCallViewGroup, getOrientation(), getContext(), channel);
        // Start capture now if the camera can be used
        if (CallUtil.canUseVideoCamera(call, videoUXManager)) {
            videoCaptureManager.startCapture(channel.getChannelId());
        }
        refreshScreenLayout();
        videoInitialized = true;
    }

    private void changeVideoMode(VideoMode desiredMode) {
        // Only errors are logged.
        call.setVideoMode(desiredMode, new BaseCallCompletionHandler() {
            @Override
            public void onError(CallException e) {
                log.warn("VideoMode change request failed. Error = {}", e.getError());
            }
        });
    }

	private void escalateToVideoCall(final VideoMode videoMode) {
		// Both outcomes refresh the layout; a failure also removes the plane view and resets the
		// channel.
		call.setVideoMode(videoMode, new CallCompletionHandler() {
			public void onSuccess() {
				log.debug("Video escalation request accepted");
				if (frontSession != null) {
					refreshScreenLayout();
				}
			}

			public void onError(CallException e) {
				showVideoModeUpdateFailure(videoMode);
				log.warn("Video escalation request failed. Error = {}", e.getError());
				if (frontSession != null) {
					refreshScreenLayout();
					PlaneViewGroup planeViewGroup = videoUXManager.getPlaneViewGroup();
					if(planeViewGroup != null) {
                        videoCallViewGroup.removeView(planeViewGroup);
                        videoUXManager.resetVideoChannel();
                    }
				}
			}
		});
	}

	/**
	 * Inform local user of problem trying to escalate to a video call
	 * @param videoMode determines which direction (send/receive) should be used
	 */
	private void showVideoModeUpdateFailure(VideoMode videoMode) {
		// Only send-receive failures are reported to the user.
		if (videoMode == VideoMode.SEND_RECEIVE) {
			final FragmentActivity activity = getActivity();
			if (activity == null) {
				return;
			}

			new AlertDialog.Builder(activity)
					.setTitle(R.string.activecall_cannot_add_video)
					.setMessage(R.string.activecall_cannot_add_video_message)
					.setPositiveButton(R.string.ok, (dialogInterface, i) -> { /* do nothing */ })
					.create()
					.show();
		}
	}

	/**
	 * Adds the video channel to the call with the given video mode, then answers an incoming call
	 * or starts an outgoing one. If adding video fails, the call is answered or started as audio.
	 * @param videoMode The video mode to use
	 *
	 */
	private void startVideoCall(VideoMode videoMode) {

		log.debug("startVideoCall: setVideoMode: {}", videoMode);

		// The call is answered or started only after the video mode request finishes, whether it
		// succeeded or failed.
		call.setVideoMode(videoMode, new CallCompletionHandler() {
			@Override
			public void onSuccess() {
                onVideoStartSuccess();
			}

			@Override
			public void onError(CallException exception) {
                onVideoStartFailure(exception);
			}
		});
	}


    private void onVideoStartSuccess() {
		// Incoming calls are accepted. Outgoing ones refresh the layout, show the spinner when the
		// participant list can't be retrieved, and then start.
		if(call != null) {
			if (call.isIncoming()) {
				log.info("startVideoCall: Video channel added, answering a video call");
				call.accept();
			} else {
				log.info("startVideoCall : Video channel added, starting a video call {}, " +
								"total video channels {} ", ObjectUtil.getUnqualifiedObjectName(call),
						call.getVideoChannels().size());
				refreshScreenLayout();
				//Connecting the video spinner on profile based on the visibility
				if (!call.getConference().getRetrieveParticipantListCapability().isAllowed()) {
					connectingVideoProgressSpinner.bringToFront();
					connectingVideoProgressSpinner.setVisibility(View.VISIBLE);
				}
				call.start();
			}
		}
	}

    private void onVideoStartFailure(CallException exception) {
		// On failure the call still goes ahead as audio.
		if(call != null) {
			if(call.isIncoming()) {
				log.warn("Video channel add failed. Answering as audio session. Exception: {}", exception.getError());
				call.accept();
			} else {
				log.warn("Video channel add failed. Starting as audio session. Exception: {}", exception.getError());
				call.start();
			}
		}
	}

	@Override
	public void onCallIncomingVideoAddRequestReceived(Call remoteCall) {
		// Accepted only with the video mode capability: conferences accept send-receive, two-party
		// calls receive-only.
		if (remoteCall.getUpdateVideoModeCapability().isAllowed()) {
			// this is responding to an escalation request
			remoteCall.acceptVideo(remoteCall.isConference() ? VideoMode.SEND_RECEIVE : VideoMode.RECEIVE_ONLY, new CallCompletionHandler() {
				@Override
				public void onSuccess() {
					log.debug("Accepted incoming request for video escalation");
				}

				@Override
				public void onError(CallException e) {
					log.warn("Far end escalation request could not be accepted. Reason = {}", e.getError());
					refreshScreenLayout();
				}
			});
		} else {
			log.warn("Ignoring video add request since we don't have the capability to update video channels");
		}
	}

	@Override
	public void onCallRemoteControlVideoModeRequested(Call remoteCall, VideoMode requestedVideoMode) {
		log.debug("onCallRemoteControlVideoModeRequested");
	}

	private void handleVideoCallResumed() {
		// Reattaches the plane view after resume and restarts capture if it stopped and the camera
		// is usable; otherwise capture stops for the default channel.
		View videoView = videoUXManager.getPlaneViewGroup();

		if(videoView == null) {
			log.warn("Plane view group not initialized");
			return;
		}

		ViewGroup parent = (ViewGroup) videoView.getParent();
		if (parent != null) {
			parent.removeView(videoView);
		}

		log.lifecycle("handleVideoCallResumed: addView");
		videoCallViewGroup.addView(videoView);
		videoUXManager.updateVideoViewsForVideoChannelsUpdated(videoCallViewGroup, call, true);
		addRemoteVideoPlaneListener();

		int defaultOutgoingVideoChannelId = CallUtil.getDefaultVideoChannelId(call);

		// -1 means there is no outgoing video channel.
		if (CallUtil.canUseVideoCamera(call, videoUXManager) && defaultOutgoingVideoChannelId != -1) {
			if (videoCaptureManager.isCaptureStopped()){
				videoCaptureManager.startCapture(defaultOutgoingVideoChannelId, null);
			}
		} else {
			log.debug("Stopping capture: not transmitting");
			videoCaptureManager.stopCaptureForVideoChannel(defaultOutgoingVideoChannelId);
		}
	}

	/**
	 * Updates visibility of swap video action in overflow menu
	 */
	private void updateSwapVideoMenuItem() {
		if (swapVideoMenuItem != null) {
			if (canSwapVideo()) {
				swapVideoMenuItem.setVisible(true);
				swapVideoMenuItem.setEnabled(true);
				swapVideoMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			} else {
				swapVideoMenuItem.setVisible(false);
				swapVideoMenuItem.setEnabled(false);
				swapVideoMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			}
		}
	}

	/**
	 * Is video swapping allowed in current state;
	 * * Conditions:
	 *  - active call must be of {@link CallUtil#isVideoCall(Call) video call type}
	 *  - content must be {@link CallUtil#isCollabSharingCall(VoipSession) visible} in this call
	 *  - screen orientation must be landscape
	 *
	 * @return see method description
	 */
	private boolean canSwapVideo() {
		return CallUtil.isVideoCall(call) && CallUtil.isCollabSharingCall(frontSession)
				&& getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Sets up the initial order of the video/collab containers.
	 * The order of videoCollabWindowContainer is same as callViewContainerOrder.
	 * When the user toggles the orientation, the order of container should be same as
	 * last known order of container in landscape
	 */
	private void initializeVideoCollabContainerOrder() {
		// Portrait uses the default order and landscape restores the session's stored order. A
		// swap happens only when the container has exactly two children and the first doesn't
		// match.
		CallViewContainerOrder callViewContainerOrder = CallViewContainerOrder.getDefaultOrder();

		//getting the order from front session
		if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			callViewContainerOrder = frontSession.getCallViewContainerOrder();
		}

		if (videoCollabViewGroup != null && videoCollabViewGroup.getChildCount() == 2) {
			//currently first view of videoCollabViewGroup is different from callViewContainerOrder.
			//so we need to swap it.
			if (CallViewContainerOrder.lookup(videoCollabViewGroup.getChildAt(0).getId()) != callViewContainerOrder) {
				swapVideo();
			}
		}
	}

	/**
	 * Swap video and content sharing app windows under callViewContainerOrder.
	 */
	private void handleSwapVideo() {

		// If sharing was on top, an open slider window is detached first.
		CallViewContainerOrder callViewContainerOrder = frontSession.getCallViewContainerOrder();

		if (callViewContainerOrder == CallViewContainerOrder.SHARING) {
			handleSliderOnVideoSwap();
		}

		// Flips between SHARING and VIDEO.
		callViewContainerOrder = callViewContainerOrder == CallViewContainerOrder.SHARING ? CallViewContainerOrder.VIDEO : CallViewContainerOrder.SHARING;

		// Store the toggled order on the front session
		frontSession.setCallViewContainerOrder(callViewContainerOrder);

		//updating the order on the screen
		swapVideo();
	}

	/**
	 * Cancel slider window if visible in current call when user swaps screensharing and video.
	 * 
	 */
	private void handleSliderOnVideoSwap() {
		// Only a visible slider window is detached.
		if (contentSharingHandler != null && contentSharingHandler.isSliderContentWindowVisible()) {
			contentSharingHandler.detachSliderContentWindow(collaborationManager.getCollaborationForCall(call), true);
		}
	}

	/**
	 * Swaps the two container views (video/collab) in the video window, exchanging their
	 * layout params, and updates the content sharing participant label.
	 */
	private void swapVideo() {
		//swaps the video/collab view in the view group container
		if (videoCollabViewGroup != null && videoCollabViewGroup.getChildCount() == 2) {
			// Example: children [video, collab] become [collab, video] with their layout params
			// exchanged, so each view takes over the other's place.
			View top = videoCollabViewGroup.getChildAt(0);
			View bottom = videoCollabViewGroup.getChildAt(1);

			ViewGroup.LayoutParams topLayoutParams = top.getLayoutParams();
			ViewGroup.LayoutParams bottomLayoutParams = bottom.getLayoutParams();

			videoCollabViewGroup.removeView(bottom);

			top.setLayoutParams(bottomLayoutParams);
			bottom.setLayoutParams(topLayoutParams);

			videoCollabViewGroup.addView(bottom, 0);
		}

		updateContentSharingParticipantLabel();
	}

	/**
	 * Is active talker eligible to be drawn on current UI;
	 * Conditions:
	 *  - current call must be of {@link CallUtil#isConferenceCall(Call) conference type}
	 *  - advanced controls are not shown
	 *  - call is not held
	 * @return see method description
	 */
	private boolean canShowActiveTalker() {
		return CallUtil.isConferenceCall(call) && !isAdvancedControlsFragmentVisible() && !frontSession.isHeld();
	}

	/**
	 * Show or hide the active talker based on the call state.
	 */
	private void updateActiveTalker() {
		if(call == null) {
			log.warn("Escape: updateActiveTalker while call is null");
			return;
		}
		// Only the first active talker is named.
		ActiveParticipant activeTalker = getActiveTalker();

		if (activeTalker != null && canShowActiveTalker()) {
			String activeTalkerName = contactFormatter.getDisplayNameForParticipant(activeTalker, activeTalker.getBestContactMatch());
			activeTalkerLayout.setText(activeTalkerName);
			activeTalkerLayout.bringToFront();
			activeTalkerLayout.setVisibility(View.VISIBLE);
		} else {
			activeTalkerLayout.setVisibility(View.GONE);
		}
	}

	private ActiveParticipant getActiveTalker() {
		ActiveParticipant activeTalker = null;
		if (conference != null) {
			// Copies the talkers and takes the first entry; null when there is no conference or no
			// talker.
			List<ActiveParticipant> activeTalkers = new ArrayList<>(conference.getActiveTalkers());
			if (!activeTalkers.isEmpty()) {
				activeTalker = activeTalkers.get(0);
			}
		}
		return activeTalker;
	}

    private void updateMobileLinkButtonState() {
        // Only while the controls are visible.
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();

        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            advancedControlsFragment.updateMobileLinkButtonState(call);
        }
    }

	private void mobileLinkClicked() {
		// A connected link offers the disconnect options. Otherwise the controls hide and
		// MobileLinkActivity opens with the call id.
		log.info("Mobile link pressed on {}", callSummary());
		if (CallUtil.isMobileLinkConnected(call)) {
			showMobileLinkDisconnectOptionsDialog();
		} else {
			hideAdvancedControlsFragmentIfVisible();
			final Intent intent = new Intent(getActivity(), MobileLinkActivity.class);
			intent.putExtra("CALL_ID", call.getCallId());
			startActivity(intent);
		}
	}

	/**
	 * Disconnects a mobile link.
	 * @param disconnectRoomSystem - true if user selected to stop mobile link AND disconnect room system, false if to stop mobile link
	 * @param shouldEndCall - true if call should be ended
	 */
	private void disconnectMobileLink(boolean disconnectRoomSystem, boolean shouldEndCall) {
		log.debug("disconnectMobileLink");

		// Only connected links are disconnected; the end-call request follows on both success and
		// failure.
		if (CallUtil.isMobileLinkConnected(call)) {
			log.debug("Requesting to disconnect mobile link, disconnectRoomSystem={}, endCall={} ", disconnectRoomSystem, shouldEndCall);

			call.getConference().getMobileLink().disconnect(disconnectRoomSystem, new CallCompletionHandler() {
				@Override
				public void onSuccess() {
					log.debug("Mobile link disconnected successfully");
					if (shouldEndCall) {
						processEndCallButtonPress();
					}
				}

				@Override
				public void onError(CallException e) {
					log.warn("Disconnect mobile link failed with error={}", e);
					if (shouldEndCall) {
						processEndCallButtonPress();
					}
				}
			});
		}
	}

	/**
	 * Determine the state of the call park button. It may need to be lit and enabled
	 * or unlit and enabled.
	 */
	void determineCallParkButtonState() {
		// The park button shows when park or park-with-slot is allowed. When parked it is lit and
		// enabled for unpark; otherwise unlit and enabled for park.
		ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
		if (!isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
			return;
		}
		boolean isCallParkAllowed = frontSession.isCallParkAvailable();
		boolean isParked = frontSession.isParked();
		boolean isParkWithSlotAllowed = callFeatureService.isServiceAvailable() &&
				callFeatureService.getParkCallWithSlotCapability() != null &&
				callFeatureService.getParkCallWithSlotCapability().isAllowed();

		log.debug("Update call park button >> callId={} isCallParkAllowed={} isParked={}",
				getCallID(), isCallParkAllowed, isParked);

		advancedControlsFragment.showCallParkButton(isCallParkAllowed || isParkWithSlotAllowed);
		if (isCallParkAllowed) {
			if (isParked) {
				advancedControlsFragment.setCallParkButtonState(ToggleButtonState.LIT);
				advancedControlsFragment.setCallParkButtonEnabled(frontSession.canUnpark());
			} else {
				advancedControlsFragment.setCallParkButtonState(ToggleButtonState.UNLIT);
				advancedControlsFragment.setCallParkButtonEnabled(frontSession.canPark());
			}
		}

		// With IPO enabled, this overrides the enablement set above.
		if (PreferencesUtil.isIPOEnabled(preferences)) {
			// User is allowed to park with slot
			// - Call must be established and not held
			advancedControlsFragment.setCallParkButtonEnabled(isParkWithSlotAllowed &&
					frontSession.isEstablished() &&
					!frontSession.isHeld());
		}
	}

	/**
	 * Handle user call park action request. Call park action request might be a park, unpark, park to slot.
	 */
	private void onCallParkClicked() {
		// Park-to-slot takes precedence when allowed; otherwise the call is unparked or parked
		// according to its state.
		int callId = getCallID();

		if (callFeatureService.isServiceAvailable() && callFeatureService.getParkCallWithSlotCapability().isAllowed()) {
			createSlotNumberDialog();
		} else if (frontSession.isParked()) {
			log.info("Call unpark pressed on callId={}", callId);
			voipFnuMgr.unparkCall(callId);
		} else {
			log.info("Call park pressed on callId={}", callId);
			voipFnuMgr.parkCall(callId);
		}
	}

	private void onCallUnparkClicked(View view) {
		// Unparks from the rounded button on the main screen.
		int callId = getCallID();
		log.info("onCallUnparkClicked for callId={}", callId);
		voipFnuMgr.unparkCall(callId);
	}

	/**
	 * Create a slot number dialog to to get slot number to proceed with callPark to slot.
	 */
	private void createSlotNumberDialog() {
		// Inflated without a parent, because the dialog attaches the view.
		LayoutInflater factory = LayoutInflater.from(getContext());
		View slotNumberDialogView = factory.inflate(R.layout.slot_number_dialog, null);
		final EditText participantAddress = slotNumberDialogView.findViewById(R.id.slot_address);

		// OK sends the entered slot to parkCallToSlot, and a failure shows an error dialog.
		final AlertDialog slotNumberDialog = new AlertDialog.Builder(getContext())
				.setTitle(getString(R.string.slot_number_label))
				.setView(slotNumberDialogView)
				.setPositiveButton(getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						String slotAddress = participantAddress.getText().toString();
						callFeatureService.parkCallToSlot(slotAddress, new FeatureCompletionHandler() {
							@Override
							public void onSuccess() {
								log.debug("call parked successfully");
							}

							@Override
							public void onError(FeatureException e) {
								log.debug("call park failed with error: {}", e.getError());
								ViewUtil.showErrorDialog(getActivity(), getString(R.string.call_park_failure));
							}
						});
					}
				}).setNegativeButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				}).create();

		slotNumberDialog.show();
		slotNumberDialog.setCanceledOnTouchOutside(false);

		// getButton returns the button only after show, so enablement is set after showing; an
		// empty field starts with OK disabled.
		final Button okButton = slotNumberDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		okButton.setEnabled(!participantAddress.getText().toString().isEmpty());

		participantAddress.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// OK is enabled only while the field has text.
				okButton.setEnabled(s.length() > 0);
			}
		});
	}

	/**
	 * Creates a dialog to present endpoint disconnect options,
	 * - Stop mobile link and disconnect endpoint while in the call experience
	 * - Stop mobile link and keep endpoint connected to the media call(s)
	 */
	private void showMobileLinkDisconnectOptionsDialog() {
		// Each option's Boolean value is read back in onListDialogEvent as the room-system flag
		// for disconnectMobileLink.
		final ArrayList<ListOptionsItem> listItems = new ArrayList<>(2);

		// The Boolean attached to each item marks whether the room system or endpoint is
		// disconnected too. Ids 35 and 31 tell the two dialogs' results apart.
		listItems.add(new ListOptionsItem(getString(R.string.stop_mobile_link_options_disconnect_endpoint), Boolean.TRUE));
		listItems.add(new ListOptionsItem(getString(R.string.stop_mobile_link_options_keep_endpoint_connected), Boolean.FALSE));

		log.debug("Disconnect mobile link options menu will be opened");
		ListDialog dialog = ListDialog.newInstance(ListDialogIdentifiers.MOBILE_LINK_DISCONNECT_OPTIONS_DIALOG_ID, getString(R.string.stop_mobile_link_options_dialog_title), listItems, "");
		ViewUtil.showDialogFragment(getFragmentManager(), "MOBILE_LINK_DISCONNECT_OPTIONS_DIALOG_TAG", dialog);
	}

	/**
	 * Creates end call options dialog, to present options to end call and optionally disconnect the endpoint,
	 * - End call on mobile
	 * - End call on mobile and disconnect the endpoint
	 */
	private void showMobileLinkEndCallOptionsDialog() {
		// FALSE ends the call on the mobile only; TRUE also disconnects the endpoint. Both end the
		// call after the link disconnects.
		final ArrayList<ListOptionsItem> listItems = new ArrayList<>(2);

		listItems.add(new ListOptionsItem(getString(R.string.disconnect_mobile_link_end_call_option_mobile), Boolean.FALSE));
		listItems.add(new ListOptionsItem(getString(R.string.disconnect_link_end_call_option_mobile_and_endpoint), Boolean.TRUE));

		log.debug("Mobile link end call options menu will be opened");
		ListDialog dialog = ListDialog.newInstance(ListDialogIdentifiers.MOBILE_LINK_END_CALL_OPTIONS_DIALOG_ID, getString(R.string.disconnect_mobile_link_end_call_dialog_title), listItems, "");
		ViewUtil.showDialogFragment(getFragmentManager(), "MOBILE_LINK_END_CALL_OPTIONS_DIALOG_TAG", dialog);
	}

	private static Contact getContact(VoipSession voipSession) {
		// Null for a null session.
		return null == voipSession ? null : voipSession.getContact();
	}

    /**
     * Scales a tap coordinate down by 100 for the pin video requests.
     */
    private static float calculateNormalizedFloatCoordinate(int coordinate) {
        // Example: a tap at x = 250 becomes 2.5.
        return coordinate / 100.0F;

    }

    /**
     * Resolves the picked number to a contact for the blind-transfer toast, falling back to the
     * raw number, and clears the pending field either way.
     */
    private class TransferContactsResolverCompletionHandler implements ContactsResolverCompletionHandler {

        private final String firstDisplayName;
        private final String pickedNumber;

        TransferContactsResolverCompletionHandler(String firstDisplayName, String pickedNumber) {
            this.firstDisplayName = firstDisplayName;
            this.pickedNumber = pickedNumber;
        }

        @Override
        public void onContactResolvingSucceeded(Contact contact, String numberToCall) {
            // The contact's list name becomes the second name in the toast.
            raiseToastForTransferSuccess(firstDisplayName, contactFormatter.getDisplayNameForContactsList(contact));
            transferResolverCompletionHandler = null;
        }

        @Override
        public void onContactResolvingFailed(String errorMessage) {
            raiseToastForTransferSuccess(firstDisplayName, pickedNumber);
            transferResolverCompletionHandler = null;
        }
    }

    // ---- BRANDING
    @Override
    public void onBrandingImageAvailable(String unifiedBrandingImagePath) {
        // Stores the path, then builds the overlay on the UI thread. It is shown only when no
        // passcode or PIN is pending and the fragment is in the foreground; otherwise it waits for
        // setConferencePasscode.
        Activity activity = getActivity();
        this.unifiedBrandingImagePath = unifiedBrandingImagePath;
        if (activity != null) {
            activity.runOnUiThread(() -> {
                log.debug("Display branding image: {}", this.unifiedBrandingImagePath);
                brandingOverlay = BrandingDialogFragment.newInstance(this.unifiedBrandingImagePath);
                // A shown overlay is dropped from the field so setConferencePasscode won't show it
                // again.
                if (frontSession != null && !conference.isPasscodeRequiredToEnterConference()
                        && !frontSession.isOneTimePinRequired() && inForeground) {
                    brandingOverlay.show(fragmentManager, "BRANDING");
                    brandingOverlay = null;
                }
            });
        }
    }

    @Override
    public void onLinkNetworkQualityChange(LinkQualityIndicatorValue linkQuality) {
        // Example: reports that arrive before the elapsed time reaches 5 are dropped.
        if (TimeUtil.getElapsedTime(call.getEstablishedTimeMillis()) >= IGNORE_QUALITY_TIME_SEC) {
            updateLinkQualityIndicator(canShowNetworkQualityIndicator(), linkQuality);
        }
    }

    @Override
    public void onBrandingUrlAvailable(String brandingUrl) {
        // A URL that arrives later starts the same download.
        downloadBrandingImageIfAvailable();
    }
    // ---- BRANDING

    // ---- SESSION

    @Override
    public void onCallLongHoldTimeExpired(Call call) {
    }

    @Override
    public void sortOrderChanged(ContactOrderer.SortOrder order) {
    }

    // ---- SESSION

    // ---- CONFERENCE

    private void showPasscodeDialog(Conference conference) {
        // The dialog is built with this fragment as its listener and the call id of the
        // conference's session.
        ConferencePasscodeDialog conferencePasscodeDialog =
                ConferencePasscodeDialog.newInstance
                        (this, voipSessionProvider.getVoipSessionByConference(conference).getCall().getCallId());
        ViewUtil.showDialogFragment(getFragmentManager(), "CONFERENCE_PASSCODE_DIALOG_TAG", conferencePasscodeDialog);
    }

    private void showConferenceLockedDialog(Conference conference) {
        ConferenceLockedDialog conferenceLockedDialog = ConferenceLockedDialog.newInstance(
                voipSessionProvider.getVoipSessionByConference(conference).getCallId(), this);
        ViewUtil.showDialogFragment(getFragmentManager(), "CONFERENCE_LOCKED_DIALOG_TAG", conferenceLockedDialog);
    }

    @Override
    public void passcodeUpdatedForConference(int callId, String passcode) {
        // The dialog reports by call id, so the call is looked up again.
        Call call = voipSessionProvider.getCallByID(callId);
        if (call == null) {
            log.debug("Call object with callId:{} not found", callId);
            return;
        }
        setConferencePasscode(call.getConference(), passcode);
    }

    @Override
    public void cancelButtonClicked(int callId) {
        // Cancel ends the conference's call.
        Call call = voipSessionProvider.getCallByID(callId);
        if (call == null) {
            log.debug("Call object with callId:{} not found", callId);
            return;
        }
        log.info("ConferencePasscodeDialog - Cancel button clicked : ending conference");
        endCallForConference(call.getConference());
    }

    @Override
    public void conferenceLockedDialogRequestToJoinClicked(int callId) {
        // Marks the request, updates the timer text and sends it. PENDING_APPROVAL keeps waiting;
        // REJECTED and other errors show dialogs whose dismissal ends the call in
        // onGenericDialogEvent.
        Call call = voipSessionProvider.getCallByID(callId);
        if (call == null) {
            log.debug("Call object with callId:{} not found", callId);
            return;
        }
        Conference conference = call.getConference();
        if (conference == null) {
            log.debug("Conference object for call:{} is null", callId);
            return;
        }
        isRequestingToJoin = true;
        setCallTimerText();
        conference.sendRequestToEnterLockedConference(new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Request to enter locked conference successful");
                isRequestingToJoin = false;
            }

            @Override
            public void onError(CallException error) {
                if (error == null) {
                    log.debug("Error object is null");
                    return;
                }
                CallError callError = error.getError();
                log.warn("Request to enter locked conference failed with error:{}", callError);
                if (callError == CallError.PENDING_APPROVAL || getActivity() == null) {
                    return;
                }
                isRequestingToJoin = false;
                if (callError == CallError.REJECTED) {
                    handleConferenceAdmissionRequestRejected();
                } else {
                    handleConferenceAdmissionRequestFailed();
                }
            }
        });
    }

    @Override
    public void conferenceLockedDialogCancelClicked(int callId) {
        // Cancel ends the session.
        VoipSession voipSession = voipSessionProvider.getVoipSessionByID(callId);
        if (voipSession == null) {
            log.debug("VoipSession object with callId:{} not found", callId);
            return;
        }
        voipSession.endCall();
    }

    private void handleConferenceAdmissionRequestFailed() {
        // Dismissing it goes through onGenericDialogEvent, which ends the conference call.
        ViewUtil.showGenericDialogFragment(GenericDialogIdentifiers.CONFERENCE_JOIN_REQUEST_FAILED_ID,
                getActivity(), R.string.conference_join_request_error, R.string.dismiss_dialog, false);
    }

    private void handleConferenceAdmissionRequestRejected() {
        ViewUtil.showGenericDialogFragment(GenericDialogIdentifiers.CONFERENCE_JOIN_REQUEST_REJECTED_ID,
                getActivity(), R.string.conference_join_request_denied, R.string.dismiss_dialog, false);
    }

    private void setConferencePasscode(Conference conference, String passcode) {
        // The requesting flag follows whether permission is still needed.
        isRequestingToJoin = conference.isPermissionRequiredToEnterLockedConference();
        if (isRequestingToJoin) {
            setCallTimerText();
        }
        conference.sendPasscode(passcode, new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Passcode sent successfully");
                isRequestingToJoin = false;
                // An accepted passcode shows any branding overlay that was waiting.
                if (brandingOverlay != null) {
                    brandingOverlay.show(fragmentManager, "BRANDING");
                }
            }

            @Override
            public void onError(CallException error) {
                if (error == null) {
                    log.debug("Error object is null");
                    return;
                }
                CallError callError = error.getError();
                log.warn("Passcode sending failed with error:{}", error.getError());
                // PENDING_APPROVAL, or a detached fragment, is ignored.
                if (callError == CallError.PENDING_APPROVAL || getActivity() == null) {
                    return;
                }
                isRequestingToJoin = false;
                if (callError == CallError.REJECTED) {
                    handleConferenceAdmissionRequestRejected();
                } else {
                    handlePasscodeSendingFailed();
                }
            }
        });
    }

    private void handlePasscodeSendingFailed() {
        // Retry reopens the passcode dialog, and cancel ends the conference.
        ViewUtil.showGenericDialogFragment(GenericDialogIdentifiers.CONFERENCE_PASSCODE_ERROR_ID,
                getActivity(), R.string.conference_passcode_failure_message, R.string.retry, R.string.cancel, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGenericDialogEvent(GenericDialogEvent genericDialogEvent) {
        // Results of the generic dialogs this fragment raised.
        int id = genericDialogEvent.getId();
        switch (id) {
            case GenericDialogIdentifiers.CONFERENCE_PASSCODE_ERROR_ID:
                if (genericDialogEvent.isPositiveClick()) {
                    log.debug("Retrying sending conference passcode");
                    showPasscodeDialog(conference);
                } else {
                    log.info("Cancel button clicked : ending conference");
                    endCallForConference(conference);
                }
                break;
            case GenericDialogIdentifiers.CONFERENCE_JOIN_REQUEST_FAILED_ID:
            case GenericDialogIdentifiers.CONFERENCE_JOIN_REQUEST_REJECTED_ID:
                endCallForConference(conference);
                break;
            case GenericDialogIdentifiers.PARTICIPANT_ONE_TIME_PIN_ERROR:
                // The one-time PIN error ends the call.
                call.end();
                break;
        }
    }

    private void endCallForConference(Conference conference) {
        // Ends the call of the session that owns the conference.
        voipSessionProvider.getVoipSessionByConference(conference).getCall().end();
    }

    // ---- CONFERENCE

    private void handleTapOnVideo(Point tapPoint) {
        final Conference conference = this.conference;
        // Without pin capability, both pending selections are cleared.
        if (conference == null || !conference.getVideoPinCapability().isAllowed()) {
            log.debug("Double tap on video view for null conference or conference without pin video capability");
            pinVideoSelectedParticipant = null;
            sourceTapCoordinates = null;
            return;
        }

        // A selected participant that can be pinned is pinned at the tap point.
        if (pinVideoSelectedParticipant != null && pinVideoSelectedParticipant.getVideoPinCapability().isAllowed()) {
            //single participant pin
            handlePinParticipant(tapPoint);
            return;
        }
        // The first double tap stores the source and shows a hint; the second sends a coordinate
        // pin.
        if (sourceTapCoordinates == null) {
            showPinVideoToast();
            sourceTapCoordinates = tapPoint;
            return;
        }

        // Example: a source tap at (300,150) and a destination at (120,400) send 3.0,1.5 to
        // 1.2,4.0.
        float sourceStreamXCoordinate = calculateNormalizedFloatCoordinate(sourceTapCoordinates.x);
        float sourceStreamYCoordinate = calculateNormalizedFloatCoordinate(sourceTapCoordinates.y);
        float destinationStreamXCoordinate = calculateNormalizedFloatCoordinate(tapPoint.x);
        float destinationStreamYCoordinate = calculateNormalizedFloatCoordinate(tapPoint.y);

        log.debug("Pin video from source coordinates: ({},{}) to destination coordinates: ({},{}) ",
                sourceStreamXCoordinate, sourceStreamYCoordinate, destinationStreamXCoordinate,
                destinationStreamYCoordinate);

        this.conference.pinVideo(sourceStreamXCoordinate, sourceStreamYCoordinate,
                destinationStreamXCoordinate, destinationStreamYCoordinate,
                new CallCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        log.debug("Conference pin video succeeded");
                        //reset source coordinates
                        sourceTapCoordinates = null;
                    }

                    @Override
                    public void onError(CallException error) {
                        log.warn("Conference pin video failed. Error: {}", error.getMessage());
                        showPinVideoErrorMessage();
                        //reset source coordinates
                        sourceTapCoordinates = null;
                    }
                });
    }

    private void showPinVideoErrorMessage() {
        FragmentActivity activity = getActivity();
        // Only while attached.
        if (activity != null && isAdded()) {
            ViewUtil.showErrorDialog(activity,
                    getString(R.string.mid_call_pin_video_failed_message),
                    getString(R.string.mid_call_pin_video_failed_title));
        }
    }

    private void handlePinParticipant(Point tapPoint) {
        // A participant pin uses only the destination point.
        float destinationStreamXCoordinate = calculateNormalizedFloatCoordinate(tapPoint.x);
        float destinationStreamYCoordinate = calculateNormalizedFloatCoordinate(tapPoint.y);

        log.debug("Pin video of participant with ID: {} at coordinates: ({},{})",
                pinVideoSelectedParticipant.getParticipantId(),
                destinationStreamXCoordinate, destinationStreamYCoordinate);

        pinVideoSelectedParticipant.pinVideo(destinationStreamXCoordinate, destinationStreamYCoordinate,
                new CallCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        log.debug("Participant pin video succeeded");
                        //reset selected participant
                        pinVideoSelectedParticipant = null;
                    }

                    @Override
                    public void onError(CallException error) {
                        log.warn("Participant pin video failed. Error: {}", error.getMessage());
                        showPinVideoErrorMessage();
                        //reset selected participant
                        pinVideoSelectedParticipant = null;
                    }
                });
    }

    private void dismissTransferRecentsPickerIfPresent() {
        // Closes the transfer recents picker if it is still open.
        RecentsPickerFragmentKt.dismissTransferRecentsPicker(fragmentManager, fragmentViewControllerLazy.get());
    }

    private void showPinVideoToast() {
        // The hint is shown when a participant is selected and after the first tap.
        ViewUtil.raiseToastBelowActionBar(getActivity(), R.string.conference_pin_video_message,
                Toast.LENGTH_LONG);
    }
    // ---- track conference/session

    // ---- SLIDER
    @Override
    public void onSliderLiveButtonPressed() {
        // Hide the slider view stub view
        sliderViewStub.setVisibility(View.GONE);

        // Hide after 6 seconds
        scheduleControlsHide(AUTO_HIDE_DELAY_MILLIS);
    }

    @Override
    public void onSliderItemClicked() {
        // Hide after 6 seconds
        scheduleControlsHide(AUTO_HIDE_DELAY_MILLIS);

        // The sharing window is marked on top after a slider choice.
        setSharingWindowOnTop();
    }
    // ---- SLIDER

    // ---- ACTIVE CALL
    @Override
    public void onAdvancedControlsViewCreated() {
        // The child's view now exists, so its state can be filled in.
        updateAdvancedControls();
    }

    @Override
    public void onAdvancedControlsHide() {
        // The child is hiding, so the main screen is restored.
        hideAdvancedControls();
    }

    @Override
    public void onAdvancedControlsAddParticipant() {
        onAddParticipantClicked();
    }

    @Override
    public void onAdvancedControlsHold() {
        toggleCallHold();
    }

    @Override
    public void onAdvancedControlsTransfer() {
        onCallTransferClicked();
    }

    @Override
    public void onAdvancedControlsMessaging() {
        messagingButtonPressed();
    }

    @Override
    public void onAdvancedControlsMessagingLong() {
        messagingButtonLongPressed();
    }

    @Override
    public void onAdvancedControlsConferenceControls() {
        switchToControlsList();
    }

    @Override
    public void onAdvancedControlsExtendCallPressed() {
        extendCallButtonPressed();
    }

    @Override
    public void onAdvancedControlsMuteSpeakerPressed() {
        // Toggles speaker silence.
        muteSpeaker(!call.isSpeakerSilenced());
    }

    @Override
    public void onAdvancedControlsMoveCallPressed() {
        moveCall();
    }

    @Override
    public void onAdvancedControlsDropParticipantPressed() {
        dropLastParticipantPressed();
    }

    @Override
    public void onAdvancedControlsMobileLinkPressed() {
        mobileLinkClicked();
    }

    @Override
    public void onAdvancedControlsCallExclusionPressed() {
        onCallExclusionButtonPressed();
    }

    @Override
    public void onAdvancedControlsCallParkPressed() {
        onCallParkClicked();
    }

    @Override
    public void onAdvancedControlsMergePressed() {
        onCallMergeClicked();
    }

    @Override
    public void onAdvancedControlsAutoCallbackPressed() {
        onAutoCallbackClicked();
    }

    @Override
    public void onAdvancedControlRecordingButtonToggled(boolean isChecked) {
        // Checked starts recording, unchecked stops it.
        if (isChecked) {
            startCallRecording();
        } else {
            stopCallRecording();
        }
    }

    @Override
    public void onRecordingPauseResumeButtonPressed() {
        // If pause is allowed the recording is paused, otherwise resumed.
        if (getRecordingCapability(CallRecordingActionType.PAUSE_RECORDING)) {
            pauseCallRecording();
        } else {
            resumeCallRecording();
        }
    }

    @Override
    public void onSliderArrowClicked() {
        // A slider arrow click restarts the auto-hide timer.
        scheduleControlsHide(AUTO_HIDE_DELAY_MILLIS);
    }
}
