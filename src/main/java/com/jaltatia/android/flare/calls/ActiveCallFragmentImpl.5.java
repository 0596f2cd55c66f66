package com.jaltatia.android.flare.calls;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import butterknife.BindString;
import butterknife.BindView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.calls.conferences.ConferenceLockedDialog;
import com.jaltatia.android.flare.calls.slider.SliderFragment;
import com.jaltatia.android.flare.calls.timer.SelectParticipantEvent;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.commonViews.ActiveCallLabelTimerBadgeView;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactPickerListActivity;
import com.jaltatia.android.flare.contacts.ContactPickerListFragment;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsUtil;
import com.jaltatia.android.flare.contacts.SortOrDisplayChangedListener;
import com.jaltatia.android.flare.contacts.match.ContactMatcherUtil;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingAddressingHelper;
import com.jaltatia.android.flare.recents.ui.RecentsPickerFragment;
import com.jaltatia.android.flare.unifiedportal.BrandingImageDownloadStatusListener;
import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableStatusListener;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.Utils;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.media.AudioDeviceManagerListener;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.onex.ToggleButtonState;
import com.jaltatia.clientservices.base.NetworkUtil;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.jaltatia.android.flare.calls.DialpadOriginationContext.ENTER_NUMBER_FOR_ADD_PARTICIPANT_CALL;
import static com.jaltatia.android.flare.calls.DialpadOriginationContext.ENTER_NUMBER_FOR_ADD_PARTICIPANT_CONFERENCE_FROM_CALL_CONTROLS;
import static com.jaltatia.android.flare.calls.DialpadOriginationContext.ENTER_NUMBER_FOR_TRANSFER;
import static com.jaltatia.android.flare.contacts.ContactPickerListFragment.ContactPickerOriginationReason.PICK_CONTACT_FOR_ADD_PARTICIPANT;
import static com.jaltatia.android.flare.contacts.ContactPickerListFragment.ContactPickerOriginationReason.PICK_CONTACT_FOR_CONFERENCE_FROM_CALL_CONTROLS;
import static com.jaltatia.android.flare.contacts.ContactPickerListFragment.ContactPickerOriginationReason.PICK_CONTACT_FOR_TRANSFER;

/**
 * Fragment shown for an active call, with information about the call and controls to affect the call.
 */
public class ActiveCallFragmentImpl extends AbstractCallFragment implements ActiveCallFragment, ContactsItemChangedListener, SortOrDisplayChangedListener,
        CapabilitiesChangedListener, NetworkStatusListener, FeatureStatusChangeListener, VoipSessionEndedListener,
        AudioDeviceManagerListener, ConferencePasscodeDialog.ParentFragmentListener, ConferenceLockedDialog.OnConferenceLockedDialogButtonClickedListener,
        BrandingImageDownloadStatusListener, LinkQualityListener, BrandingUrlAvailableStatusListener,
        SliderFragment.SliderFragmentListener, ActiveCallAdvancedControlsFragment.AdvancedControlsFragmentListener {

    private final Logger log = LoggerFactory.getLogger(ActiveCallFragmentImpl.class);

    @Inject
    protected ContactsImageStore contactsImageStore;
    @Inject
    protected VoipSessionProvider voipSessionProvider;
    @Inject
    protected VoipFnuManager voipFnuMgr;
    @Inject
    protected Lazy<AnalyticsCallsTracking> analyticsCallsTrackingLazy;
    @Inject
    protected Capabilities capabilities;
    @Inject
    protected ContactFormatter contactFormatter;

    @Inject protected MessagingAddressingHelper messagingAddressingHelper;

    @Inject
    protected BridgeLineManager bridgeLineManager;

    @BindView(R.id.active_call_remote_party_picture) ImageView remotePartyContactImageView;

    @BindView(R.id.call_label_timer_view_vertical) ActiveCallLabelTimerBadgeView callLabelTimerViewVertical;
    @BindView(R.id.call_label_timer_view_horizontal) ActiveCallLabelTimerBadgeView callLabelTimerViewHorizontal;

    @BindView(R.id.midcall_hold) protected ImageButton holdButton;
    @BindView(R.id.midcall_video) protected ImageButton videoButton;

    @BindString(R.string.desc_active_call_hold) protected String holdDescription;
    @BindString(R.string.desc_active_call_unhold) protected String unholdDescription;
    @BindString(R.string.ga_mid_call_add_to_call) protected String gaMidCallAddToCall;
    @BindString(R.string.desc_active_call_video_on) protected String videoOnDescription;
    @BindString(R.string.desc_active_call_video_off) protected String videoOffDescription;

    private FragmentManager fragmentManager;

    private int sessionIdOfCallBeingExtended;

    @BindView(R.id.video_remote_party_image_view) ImageView videoRemotePartyImageView;

    private Conference conference;
    private boolean viewInitialized = false;
    private AlertDialog endHeldCallWarningDialog;
    private ActiveParticipant pinVideoSelectedParticipant;

    private enum AddParticipantOptions {
        CHOOSE_CONTACT,
        CHOOSE_CONTACT_OR_TERMINAL,
        ENTER_NUMBER,
        ENTER_NUMBER_OR_IP_ADDRESS
    }

    private enum BlindTransferOptions {
        CHOOSE_CONTACT,
        CHOOSE_RECENT,
        ENTER_NUMBER
    }

    private void determineMessagingButtonState() {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();

        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            if (capabilities.can(Capabilities.Capability.MESSAGING)) {
                // Messaging is hidden for conference calls and when the capability is missing. For
                // other calls it is shown, and enabled only when a conversation can be launched
                // with the front session's contact.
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

    /**
     * Views are updated only after the view has been initialized and while a call is attached;
     * otherwise name and image updates are skipped.
     */
    private boolean canUpdateViews() {
        return viewInitialized && call != null;
    }

    /**
     * A conference always shows the group avatar. For other calls the contact image is shown, with
     * the default avatar as a fallback.
     */
    private void handleDisplayNameUpdate() {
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
        callLabelTimerViewVertical.setLabelText(remotePartyName);
        callLabelTimerViewHorizontal.setLabelText(remotePartyName);
    }

    private void setRemotePartyImage(Contact contact, int defaultResource, String remotePartyName) {
        contactsImageStore.setContactImageView(remotePartyContactImageView, contact, remotePartyName, defaultResource);

        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();

        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            advancedControlsFragment.setAvatar(contact, defaultResource, remotePartyName);
        }

        // The video view uses the smaller 64 avatar when the default is the 124 avatar; any other
        // default resource is used as given for both views.
        int defaultImageForVideo = defaultResource == R.drawable.ic_common_avatar_124 ? R.drawable.ic_common_avatar_64 : defaultResource;
        contactsImageStore.setContactImageView(videoRemotePartyImageView, contact, remotePartyName, defaultImageForVideo);
    }

    private void setRemotePartyImageForConference() {
        remotePartyContactImageView.setImageResource(R.drawable.ic_common_avatar_group_124);

        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            advancedControlsFragment.getAvatar().setImageResource(R.drawable.ic_common_avatar_group_124);
        }
        videoRemotePartyImageView.setImageResource(R.drawable.ic_common_avatar_group_124);
    }

    private void setHoldButtonState(ToggleButtonState toggleButtonState) {
        // On this desk phone the hold control is the fragment's own button. Elsewhere it lives in
        // the advanced controls and is updated only while that fragment is visible.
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
        // The hold button may not be bound, so nothing is updated when it is null.
        if (holdButton != null) {
            int imageResId = ToggleButtonState.isLit(toggleButtonState) ? R.drawable.ic_activecall_hold_on : R.drawable.ic_activecall_hold_off;
            ViewUtil.setToggleButtonState(holdButton, toggleButtonState, imageResId);

            ViewUtil.setContentDescription(holdButton, toggleButtonState, holdDescription, unholdDescription);
        }
    }

    private void setVideoButtonState(ToggleButtonState toggleButtonState) {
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
        // Choosing yes ends the call through the same path as the end call button. The dialog is
        // kept in a field.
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

        if (sessionIdOfCallBeingExtended  == 0) {
            log.info("Extend Call button pressed on {}", callSummary());
            // The id is recorded before the handoff is requested, so a second press on the same
            // call cancels it.
            sessionIdOfCallBeingExtended = frontSession.getCallId();
            voipFnuMgr.handoffToCellular(sessionIdOfCallBeingExtended);
            setExtendButtonState(ToggleButtonState.LIT_PRESSED);
        } else if (sessionIdOfCallBeingExtended  == frontSession.getCallId()) {
            log.info("Extend Call cancel pressed on {}", callSummary());
            voipFnuMgr.cancelHandoffToCellular(sessionIdOfCallBeingExtended);
            // Resetting to 0 lets the next press start a new handoff.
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
        List<VoipSession> allSessions = voipSessionProvider.getAllVoipSessions();
        List result = buildSessionsList(allSessions, frontSession, midCallFeature);
        // Because the transfer list always holds the blind options, for transfer the result
        // depends only on whether the front session is valid for mid-call features.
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
        ArrayList<ListOptionsItem> itemArrayList = new ArrayList<>();
        Call call;
        // Merge lists only sessions whose call the front call's conference allows to be added, and
        // it lists nothing when the front session itself is not valid. Transfer lists every valid
        // session, greyed out when transfer to it is not allowed, followed by the three blind
        // transfer options. A transfer list is therefore never empty.
        if (midCallFeatureRequired == VoipFnuManager.MidCallFeature.MERGE_CALL) {
            if (CallUtil.isVoipSessionValidForMidCallFeature(frontSession)) {
                Call frontSessionCall = frontSession.getCall();
                for (VoipSession session : allSessions) {
                    if (CallUtil.isVoipSessionValidForMidCallFeature(session)) {
                        call = session.getCall();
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
                    boolean enabled = frontSession.getCall().getTransferToCapability(call).isAllowed();
                    listOptionsItem.setEnabled(enabled);
                    itemArrayList.add(listOptionsItem);
                }
            }

            itemArrayList.add(new ListOptionsItem(getString(R.string.blind_transfer_option_choose_contact), BlindTransferOptions.CHOOSE_CONTACT, R.drawable.transfer_option_icon_contact, R.drawable.transfer_option_icon_contact, 1));
            itemArrayList.add(new ListOptionsItem(getString(R.string.blind_transfer_option_choose_recent), BlindTransferOptions.CHOOSE_RECENT, R.drawable.transfer_option_icon_contact, R.drawable.transfer_option_icon_contact, 1));
            itemArrayList.add(new ListOptionsItem(getString(R.string.blind_transfer_option_enter_a_number), BlindTransferOptions.ENTER_NUMBER, R.drawable.transfer_option_icon_diaplad, R.drawable.transfer_option_icon_diaplad, 1));
        }

        return itemArrayList;
    }



    ////////////////////////////////////////////////////////////////////////////
    ///////////////////////// EVENT BUS METHODS ////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent listDialogEvent) {
        int id = listDialogEvent.getId();
        ListOptionsItem item = listDialogEvent.getListOptionsItem();

        // The numeric cases are list dialog ids. Cases 5 and 15 carry either an option enum or,
        // for case 5, a call id to hand to a mid-call action; the instanceof check tells them
        // apart. An item of case 15 that is not an AddParticipantOptions is ignored.
        switch (id) {
            case 30:
                disconnectMobileLink((Boolean) item.getValue(), false);
                break;

            case 6:
                startMidCallAction((int) item.getValue(), VoipMidCallAction.VOIP_MERGE);
                break;

            case 5:
                if (item.getValue() instanceof BlindTransferOptions) {
                    switch ((BlindTransferOptions) item.getValue()) {
                        case CHOOSE_CONTACT:
                            // Transfer uses the call's own id from frontSession.getCall(), while
                            // adding a participant below uses frontSession.getCallId(); the two
                            // differ only by this source.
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

            case 31:
                final Boolean isReason = (Boolean) item.getValue();
                disconnectMobileLink(isReason, true);
                break;

            case 15:
                if (item.getValue() instanceof AddParticipantOptions) {
                    switch ((AddParticipantOptions) item.getValue()) {
                        case CHOOSE_CONTACT:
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
                // A line id of -1 means no line is available for that source number, so no source
                // number is passed.
                srcNumber = lineId == -1 ? "" : srcNumber;
                voipSessionProvider.createVoipSessionForCMAdhoc(frontSession, numberToAdd, srcNumber);
            } else {
                startAddPartyToCall(numberToAdd, frontSession);
            }
        } else if (conference != null && numberEnteredEvent.getNumberPurpose() == NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_CONFERENCE_FROM_CALL_CONTROLS) {
            analyticsCallsTrackingLazy.get().analyticsSendMidCallEvent(gaMidCallAddToCall);

            String receivedInput = numberEnteredEvent.getEnteredNumber();

            // Input that is blank after trimming is dropped with a debug log only. The analytics
            // event above has already been sent by this point.
            if (TextUtils.isEmpty(receivedInput.trim())) {
                log.debug("Input string received from dialpad is empty");
                return;
            }

            String addressFormat = receivedInput.replace('*', '.');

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
        // The dialpad opens with no digits entered, under the tag "show_dialpad".
        AbstractDialpadFragment dialpadFragment = Utils.getNewDialpadDialogFragmentInstance("", dialpadOriginationContext, callId, true, true, true);
        ViewUtil.showDialogFragment(fragmentManager, "show_dialpad", dialpadFragment);
    }

    private void handleChooseContact(final String remoteNumber, final int callId, ContactPickerListFragment.ContactPickerOriginationReason reason) {
        // Passes both the active call's id and the given call id to the picker.
        ContactPickerListActivity.startActivity(getActivity(), reason, call.getCallId(), callId, remoteNumber);
    }

    private void handleChooseRecent(final String remoteNumber, final int callId) {
        RecentsPickerFragment contactsPickerListFragment = RecentsPickerFragment.newInstance(callId, remoteNumber);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The enter animation slides the picker up and the pop-exit animation slides it down. It
        // goes on the back stack, so Back removes it.
        ft.setCustomAnimations(
                R.anim.view_transition_up_from_bottom,
                R.anim.no_transition,
                R.anim.no_transition,
                R.anim.view_transition_down_to_bottom
        );
        ft.add(R.id.fl_fullscreen_content, contactsPickerListFragment, "RECENTS_PICKER_TAG");
        ft.addToBackStack(contactsPickerListFragment.getClass().getSimpleName());
        ft.commit();
    }
}
