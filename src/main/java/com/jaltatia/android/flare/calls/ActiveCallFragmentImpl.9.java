package com.jaltatia.android.flare.calls;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import butterknife.BindString;
import butterknife.BindView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.collab.BaseLibrarySharingListener;
import com.jaltatia.android.flare.calls.collab.CollabContentSharingListener;
import com.jaltatia.android.flare.calls.collab.CollaborationAppListener;
import com.jaltatia.android.flare.calls.collab.ContentSharingHandler;
import com.jaltatia.android.flare.calls.collab.ContentSharingHandlerImpl;
import com.jaltatia.android.flare.calls.conferences.ConferenceEventNotificationManager;
import com.jaltatia.android.flare.calls.conferences.ConferenceLockedDialog;
import com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsFragment;
import com.jaltatia.android.flare.calls.conferences.ConferenceParticipantControlsFragment;
import com.jaltatia.android.flare.calls.conferences.ParticipantEventNotificationManager;
import com.jaltatia.android.flare.calls.slider.SliderFragment;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.commonViews.ActiveCallLabelTimerBadgeView;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.SortOrDisplayChangedListener;
import com.jaltatia.android.flare.unifiedportal.BrandingImageDownloadStatusListener;
import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableStatusListener;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.media.AudioDeviceManagerListener;
import com.jaltatia.android.flare.voip.session.ConferenceChat;
import com.jaltatia.android.flare.voip.session.ConferenceChatNotificationManager;
import com.jaltatia.android.flare.voip.session.ContentSharingParticipantListener;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedListener;
import com.jaltatia.android.onex.ToggleButtonState;
import com.jaltatia.clientservices.call.VerificationStatus;
import com.jaltatia.clientservices.call.VideoMode;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceRecordingStatus;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.collaboration.CollaborationFailure;
import com.jaltatia.clientservices.collaboration.CollaborationService;
import com.jaltatia.clientservices.collaboration.librarysharing.LibrarySharing;
import com.jaltatia.clientservices.collaboration.librarysharing.LibrarySharingListener;
import com.jaltatia.clientservices.collaboration.librarysharing.Slide;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import java.util.List;

import javax.inject.Inject;

public class ActiveCallFragmentImpl extends AbstractCallFragment implements  ActiveCallFragment, ContactsItemChangedListener,
                                     SortOrDisplayChangedListener, CapabilitiesChangedListener, NetworkStatusListener, FeatureStatusChangeListener,
                                     VoipSessionEndedListener, AudioDeviceManagerListener , ConferencePasscodeDialog.ParentFragmentListener,
                                     ConferenceLockedDialog.OnConferenceLockedDialogButtonClickedListener, BrandingImageDownloadStatusListener, LinkQualityListener,
                                     BrandingUrlAvailableStatusListener, SliderFragment.SliderFragmentListener, ActiveCallAdvancedControlsFragment.AdvancedControlsFragmentListener {
    @Inject
    protected ConferenceChatNotificationManager conferenceChatNotificationManager;
    @Inject
    protected ConferenceEventNotificationManager conferenceEventNotificationManager;
    @Inject
    protected ParticipantEventNotificationManager participantEventNotificationManager;
    @Nullable
    @BindString(R.string.web_collab_creation_failed)
    protected String webCollabCreationFailed;
    @Nullable
    @BindString(R.string.web_collab_creation_failed_generic_message)
    protected String webCollabCreationFailedGenericMessage;

    private final Logger log = LoggerFactory.getLogger(ActiveCallFragmentImpl.class);

    private boolean viewInitialized = false;

    @Nullable
    private ActiveParticipant localUser;

    private Conference conference;

    /**
     * Set to true / false after each lecture mode state has been handled (or null if state not set).
     */
    private Boolean lastLectureModeState = null;

    @BindView(R.id.call_label_timer_view_horizontal)
    ActiveCallLabelTimerBadgeView callLabelTimerViewHorizontal;

    @BindView(R.id.call_label_timer_view_vertical)
    ActiveCallLabelTimerBadgeView callLabelTimerViewVertical;

    @Nullable
    @Inject
    protected CollaborationManager collaborationManager;

    @BindView(R.id.collaboration_layout)
    protected ViewGroup collabCallViewGroup;

    private ContentSharingHandler contentSharingHandler;

    @Nullable
    private CollaborationAppListener collaborationAppListener;

    @Nullable
    private CollabContentSharingListener contentSharingListener;

    @Nullable
    private ContentSharingParticipantListener contentSharingParticipantListener;

    @BindView(R.id.collaboration_sharing_label)
    TextView collaborationSharingLabel;

    @BindView(R.id.immersive_mode_click_view)
    protected View immersiveModeClickView;

    @BindView(R.id.slider_view_stub)
    protected ViewStub sliderViewStub;

    private boolean immersiveBarsHidden;

    @Inject
    protected ContactFormatter contactFormatter;

    /**
     * All three of call and the two badge views must be non-null, or nothing happens. The
     * verification badge is hidden for NOT_SPECIFIED, and the icon is set only when the badge is
     * visible.
     */
    private void showCallVerificationStatus() {
        if (call != null && callLabelTimerViewVertical != null && callLabelTimerViewHorizontal != null) {
            VerificationStatus verificationStatus = call.getVerificationStatus();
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
        // Notifications are cleared only when the front session is a conference. Plain calls leave
        // them untouched.
        if (frontSession != null && frontSession.isConference()) {
            conferenceChatNotificationManager.clearNotifications();
            conferenceEventNotificationManager.clearNotifications();
            participantEventNotificationManager.clearNotifications();
        }
    }

    @Override
    public void switchToControlsList() {
        // The advanced controls are hidden before the controls list replaces the container. The
        // controls list goes on the back stack, so Back returns to the call screen.
        hideAdvancedControlsFragmentIfVisible();

        Fragment newFragment = createConferenceControlsFragment();
        getFragmentManager().beginTransaction()
            .replace(R.id.container, newFragment)
            .addToBackStack(newFragment.getClass().getSimpleName())
            .commit();
    }

    @NonNull
    private Fragment createConferenceControlsFragment() {
        if (call.getConference().getModerateConferenceCapability().isAllowed()) {
            return ConferenceModeratorControlsFragment.newInstance(call.getCallId());
        } else {
            return ConferenceParticipantControlsFragment.newInstance(call.getCallId());
        }
    }

    private void handleConferenceVideoStatusChanged(Conference conference, boolean isActiveTalker) {
        log.debug("onConferenceVideoStatusChanged to video {} for advanced conference : {}", isActiveTalker,
            conference.getRetrieveParticipantListCapability().isAllowed());

        // View updates are skipped until the view is initialized. The conference handlers below
        // follow the same rule and only log before that point. Video mode is recomputed only for
        // video calls that are not RECEIVE_ONLY.
        if (viewInitialized) {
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
        // Capability changes before the view is initialized are ignored apart from the log line.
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

    /**
     * PAUSED counts as recording, so the indicator stays visible. Only its icon tells the two
     * states apart.
     */
    private static boolean isRecordingOn(ConferenceRecordingStatus status) {
        return status == ConferenceRecordingStatus.ON || status == ConferenceRecordingStatus.PAUSED;
    }

    /**
     * Handle change of conference lecture mode.
     *
     */
    private void handleConferenceLectureModeStatusChanged(Conference conference, boolean isInLectureMode) {
        log.debug("Lecture Mode status changed for conference {}, LocalUser isAudioMutedByServer, {}", conference.isLectureModeActive(), localUser == null ? "" : localUser.isAudioMutedByServer());
        if (viewInitialized) {
            processConferenceLectureMode(conference, isInLectureMode);
        }
    }

    private void processConferenceLectureMode(Conference conference, boolean isInLectureMode) {
        // The conference is cached before updateMuteButton, so the mute state is computed against
        // the conference that just reported the lecture-mode change.
        this.conference = conference;
        updateMuteButton();
        // The lecture badge is shown only when lecture mode is on and the local user may moderate.
        // Participants who cannot moderate never see it, but they still get the toast.
        showLectureModeBadgeIndicator(isInLectureMode
            && conference.getModerateConferenceCapability().isAllowed());

        //toast will be shown only if there is a prior status of the lecture mode changed.
        if (lastLectureModeState != null && lastLectureModeState != isInLectureMode) {
            int stringId = isInLectureMode ? R.string.conference_lecture_mode_is_on : R.string.conference_lecture_mode_is_off;
            ViewUtil.raiseToastBelowActionBar(getActivity(), stringId, Toast.LENGTH_SHORT);
        }
        lastLectureModeState = isInLectureMode;
    }

    private void handleConferenceParticipantsChanged(DataCollectionChangeType dataCollectionChangeType, List<ActiveParticipant> changeSet) {
        if (call == null) {
            log.warn("Received onConferenceParticipantsChanged() while call is null");
        } else {
            if (getLocalUser() != null) {
                localUser.addListener(baseActiveParticipantListener);
            }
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
        if (contentSharingHandler == null) {
            initializeForCollaboration();
        }

        setupCollaborationLayoutClickListener();

        immersiveModeClickView.setOnTouchListener(this::handleCollaborationOnTouchEvent);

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
                        showCollaborationFailedErrorDialog(webCollabCreationFailed, webCollabCreationFailedGenericMessage);
                    } else {
                        log.warn("Failed to start collaboration due to: {}", (failure != null && !TextUtils.isEmpty(failure.getProtocolReason())) ? failure.getProtocolReason() : "");
                    }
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

            // The participant listener is registered only inside the collaborationAppListener ==
            // null branch. It is therefore attached once per setup cycle, in step with the app
            // listener.
            if(contentSharingParticipantListener == null) {
                contentSharingParticipantListener = participant -> updateContentSharingParticipantLabel();
            }

            frontSession.addContentSharingParticipantListener(contentSharingParticipantListener);
        }
    }

    private boolean handleCollaborationOnTouchEvent(View view, MotionEvent event) {
        if (immersiveBarsHidden) {
            setSystemUiVisibility(0);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scheduleControlsHide(3000);
        }

        return false;
    }

    /**
     * The content sharing handler is owned by frontSession and shared across fragments. It is
     * created and stored on the session only when the session has none yet, so later fragments
     * reuse the same handler.
     */
    private void initializeForCollaboration() {
        contentSharingHandler = frontSession.getContentSharingHandler();
        if (contentSharingHandler == null) {
            contentSharingHandler = new ContentSharingHandlerImpl(frontSession, collaborationManager);
            log.debug("Created content sharing handler");
            frontSession.setContentSharingHandler(contentSharingHandler);
        }
    }

    private void removeCollaborationListeners() {
        log.debug("removeCollaborationListeners");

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

    /**
     * A collaboration is ended only if both a handler and a session exist. The slider stub is then
     * hidden.
     */
    private void cleanCollaboration() {
        if (contentSharingHandler != null && frontSession != null) {
            Collaboration collaboration = frontSession.getCollaboration();
            if (collaboration != null) {
                contentSharingHandler.endCollaboration(collaboration);
            }
            sliderViewStub.setVisibility(View.GONE);
        }
    }

    private void showCollaborationFailedErrorDialog(String title, String message) {
        ViewUtil.showErrorDialog(getActivity(), message, title);
    }

    /**
     * Common logic run when a collaboration is started.
     */
    private void handleCollaborationStarted(Collaboration collaboration) {
        log.debug("collaborationStarted: call ID={}, collaboration ID={}", collaboration.getCallId(), collaboration.getCollaborationId());

        if (frontSession != null) {
            ConferenceChat conferenceChat = frontSession.getConferenceChat();
            if (conferenceChat != null) {
                conferenceChat.registerConferenceChatListener(conferenceChatNotificationManager);
            }
        }

        prepareForCollab(collaboration);

        // The content sharing listener is added again here on each start. It is the same instance
        // that setupCollaborationListeners registered.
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
        log.debug("onCollaborationStopped: callId: {}, collaborationId: {}", collaboration.getCallId(), collaboration.getCollaborationId());

        // Terminate the collaboration
        contentSharingHandler.endCollaboration(collaboration);

        sliderViewStub.setVisibility(View.GONE);

        updateProximitySensorState();

        refreshScreenLayout();
    }

    private void prepareForCollab(Collaboration collaboration) {
        log.debug("prepareForCollab: collabId:{} ", collaboration.getCollaborationId());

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
        if(!CallUtil.isCollabSharingCall(frontSession)) {
            collaborationSharingLabel.setVisibility(View.GONE);
            return;
        }

        Participant participant = frontSession.getContentSharingParticipant();
        // The sharing label is shown only when the call view container is in its default order and
        // a sharing participant is known. In every other case, including calls that are not
        // collab-sharing, the label is hidden.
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

    private final LibrarySharingListener librarySharingListener = new BaseLibrarySharingListener() {
        @Override
        public void onSlideShared(LibrarySharing librarySharing, Slide slide, Participant optionalParticipant) {
            handleLibrarySharing(optionalParticipant);
        }
    };

    /**
     * Add a listener to the library sharing of the current collaboration.
     */
    private void addLibrarySharingListener() {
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

    /**
     * This returns null when frontSession is not a collab call, and the add and remove helpers
     * then do nothing.
     */
    private LibrarySharing getLibrarySharing() {
        return CallUtil.isCollabCall(frontSession) ? frontSession.getCollaboration().getLibrarySharing() : null;
    }

    /**
     * When a slide is shared through library sharing, display an error dialog naming the sharing participant.
     */
    private void handleLibrarySharing(Participant participant) {
        // With no participant, the dialog text is formatted with an empty name.
        String message = participant == null ? "" : contactFormatter.getDisplayNameForParticipant(participant, participant.getBestContactMatch());

        ViewUtil.showErrorDialog(
                getActivity(),
                getString(R.string.library_sharing_error_text, message)
        );
    }

    /**
     * The exclusion button state is forwarded only while the advanced controls fragment is
     * visible.
     */
    private void setCallExclusionButtonState(ToggleButtonState state) {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            advancedControlsFragment.setCallExclusionButtonState(state);
        }
    }
}
