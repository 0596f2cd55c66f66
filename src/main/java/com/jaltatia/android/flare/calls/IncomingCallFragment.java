/*
 * Shows one alerting call and lets the user answer it with audio or video, or ignore it. The call
 * is found through the call ID in the fragment's arguments. onCreate resolves the VoipSession and
 * its Call through the injected VoipSessionProvider and registers a call listener. onCreateView
 * only builds the layout when that call was found, so a null view means the host was already asked
 * to clean up. Answer, ignore, call-established and call-ended outcomes go to the hosting context,
 * which must implement OnIncomingCallUserAction. The remote party label and avatar are refreshed
 * on resume and on contact changes from the session, but only while the view is bound and not
 * paused.
 */
package com.jaltatia.android.flare.calls;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.match.ContactMatcherUtil;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.AlertType;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.VideoMode;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.inject.Inject;

import java.text.MessageFormat;

import roboguice.RoboGuice;
import roboguice.fragment.RoboFragment;

/**
 * Contact updates arrive through onContactsItemChanged once onViewCreated registers this fragment
 * with the session; the registration is dropped in onDestroyView or when the call ends.
 */
public class IncomingCallFragment extends RoboFragment implements ContactsItemChangedListener {

    private final Logger log = LoggerFactory.getLogger(IncomingCallFragment.class);

    //section: constants and variables

    private static final boolean DEBUG_LIFECYCLE = false;

    /**
     * Argument key written by newInstance and read back by getCallIdFromArguments.
     */
    @VisibleForTesting
    static final String KEY_INCOMING_CALL_ID = "Incoming Call ID";

    /**
     * Default returned when the argument is missing; it is passed to getVoipSessionByID like any
     * other ID, with no special case.
     */
    private static final int NO_CALL_ID = -1;

    /**
     * Defines callbacks for call status events.
     */
    public interface OnIncomingCallUserAction {

        /**
         * Handles the accepted incoming call action.
         *
         * @param incomingCallFragment incoming call fragment
         */
        void onCallAnswered(@NonNull IncomingCallFragment incomingCallFragment);

        /**
         * Handles the ignored incoming call action.
         *
         * @param incomingCallFragment incoming call fragment
         */
        void onCallIgnored(@NonNull IncomingCallFragment incomingCallFragment);

        /**
         * Handles cleanup of the call.
         *
         * @param incomingCallFragment incoming call fragment
         */
        void onCallCleanUp(@NonNull IncomingCallFragment incomingCallFragment);
    }

    /**
     * The four colors below choose the header look: bridged-line values for bridged-line calls,
     * p2p values for all other calls; they are filled in by ButterKnife.bind before the header
     * update in onCreateView reads them.
     */
    @BindColor(R.color.bridged_line_call_alert_header_background)
    protected int bridgedLineCallHeaderColor;

    @BindColor(R.color.p2p_call_alert_header_background)
    protected int p2pCallHeaderColor;

    @BindColor(R.color.bridged_line_call_alert_text_color)
    protected int bridgedLineCallTextColor;

    @BindColor(R.color.p2p_call_alert_text_color)
    protected int p2pCallTextColor;

    /**
     * Used as a MessageFormat pattern whose first argument is the display name of the line
     * appearance owner.
     */
    @BindString(R.string.call_for)
    protected String callFor;

    /**
     * Placeholder images handed to contactsImageStore: the group avatar for conference sessions,
     * the generic avatar otherwise.
     */
    static final int CONFERENCE_AVATAR_RESOURCE_ID = R.drawable.ic_common_avatar_group_64;
    static final int GENERIC_AVATAR_RESOURCE_ID = R.drawable.ic_common_avatar_64;

    /**
     * View references are assigned in inflateView and stay null when no call was found, so code
     * that touches them checks viewInitialized or null first.
     */
    View answerAudioButton;
    View ignoreButton;
    View answerVideoButton;
    TextView remotePartyLabel;
    TextView remotePartySecondaryLabel;
    ImageView remotePartyIcon;

    TextView titleLabel;
    ImageView bridgedCallIndicator;
    View headerRow;

    private int callId;

    /**
     * Set by casting the context in onAttach; a host that does not implement the interface fails
     * there with a ClassCastException.
     */
    private OnIncomingCallUserAction activityListener;

    @Inject
    private ContactFormatter contactFormatter;

    @Inject
    private ContactsImageStore contactsImageStore;

    @Inject
    private ContactMatcher contactMatcher;

    @Inject
    private VoipSessionProvider voipSessionProvider;

    /**
     * Becomes true only after views are inflated and bound; setContactMatchingUserInfo and
     * onContactsItemChanged use it to avoid writing to unbound views.
     */
    private boolean viewInitialized;

    // listens for changes in the phone number
    private final TextWatcher remotePartyLabelWatcher = new PhoneNumberFormattingTextWatcher();

    /**
     * Added to the call in onCreate and removed on answer, on call end or in onDestroy; an
     * established call is reported as answered, an ended call triggers cleanup.
     */
    final CallListener callListener = new BaseCallListener() {
        @Override
        public void onCallEstablished(Call call) {
            handleCallEstablished();
        }

        @Override
        public void onCallEnded(Call call, CallEndReason reason) {
            handleCallEnded();
        }
    };

    /**
     * Both stay null when no session was found in onCreate and are nulled again by
     * handleCallEnded, so later callbacks must check them before use.
     */
    @Nullable
    private VoipSession incomingVoipSession = null;
    @Nullable
    private Call incomingCall = null;

    /**
     * Flag set as soon as {@link #onPause()} is called and unset as
     * soon as {@link #onResume()} is called. Used to ignore contact updates.
     */
    private boolean viewPaused = false;

    // When set, the call is answered as soon as this fragment is resumed.
    private boolean answerCall = false;

    //section: creation and initialization

    /**
     * Creates instance of generic incoming call fragment.
     * @param incomingCallId the ID of the call
     * @return instance of the incoming call fragment
     */
    @NonNull
    public static IncomingCallFragment newInstance(int incomingCallId) {
        // Capacity 1 because only the call ID is stored.
        Bundle arguments = new Bundle(1);
        arguments.putInt(KEY_INCOMING_CALL_ID, incomingCallId);
        IncomingCallFragment incomingCallFragment = new IncomingCallFragment();
        incomingCallFragment.setArguments(arguments);
        return incomingCallFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityListener = (OnIncomingCallUserAction) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session is looked up before any view exists, so a missing session is reported to the
        // host at once and onCreateView then returns null.
        callId = getCallIdFromArguments();
        incomingVoipSession = voipSessionProvider.getVoipSessionByID(callId);

        if (incomingVoipSession == null) {
            log.debug("incomingVoipSession is null for callID {}, {}, clean up call",callId, this);
            activityListener.onCallCleanUp(this);
        } else {
            incomingCall = incomingVoipSession.getCall();
            incomingCall.addListener(callListener);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Without a call no layout is built and null is returned.
        if (incomingCall != null) {
            view = inflateView(inflater, container);
            // Binding must come after inflation and before the header update, since it fills the
            // colors and the call_for pattern used below.
            ButterKnife.bind(this, view);
            viewInitialized = true;

            answerAudioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    assert (v == answerAudioButton);
                    answerCall(false);
                }
            });
            ignoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ignoreButtonPressed(v);
                }
            });
            // Bridged-line calls show the owner's name and the bridged indicator; all other calls
            // show a plain title with the p2p colors.
            if (isBridgedLineCall(incomingCall)){
                updateHeaderForBridgedCall();
            }
            else {
                updateHeaderForIncomingCall();
            }

            // The video answer button keeps its layout visibility unless both the remote side
            // offers video and the call allows video mode updates.
            if (isIncomingVideoCall()) {
                log.debug("Incoming call is a video call. Enabling video answer button");
                answerVideoButton.setVisibility(View.VISIBLE);
                answerVideoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View view) {
                        assert (view == answerVideoButton);
                        answerCall(true);
                    }
                });
            }
            // The limited service warning is hidden unless the injected detector reports a
            // media-preserved session.
            if (!isAnyMediaPreservedSession()) {
                view.findViewById(R.id.incoming_call_limited_service_warning_label).setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered only when a session exists, matching the null check in onDestroyView.
        if (incomingVoipSession != null) {
            incomingVoipSession.addContactsItemChangedListener(this);
        }
    }

    private void updateHeaderForIncomingCall() {
        titleLabel.setText(getIncomingCallMessage());
        titleLabel.setTextColor(p2pCallTextColor);
        bridgedCallIndicator.setVisibility(View.GONE);
        headerRow.setBackgroundColor(p2pCallHeaderColor);
    }

    private void updateHeaderForBridgedCall() {
        // The owner address is normalized before matching so the phone lookup and the fallback
        // text use the same form; if no contact matches, the header shows the normalized address
        // itself.
        titleLabel.setText(MessageFormat.format(callFor,getDisplayNameForRemoteAddress(
                ContactMatcherUtil.normalizePhoneIdentifier(incomingCall.getLineAppearanceOwnerAddress()))));
        titleLabel.setTextColor(bridgedLineCallTextColor);
        bridgedCallIndicator.setVisibility(View.VISIBLE);
        headerRow.setBackgroundColor(bridgedLineCallHeaderColor);
    }

    /**
     * A local call is never treated as bridged, even if it carries an owner address.
     */
    @VisibleForTesting
    static boolean isBridgedLineCall(Call incomingCall){
        /*
         * A bridged line call is a remote call with a non-empty
         * line appearance owner address.
         */
       return incomingCall.isRemote() && !incomingCall.getLineAppearanceOwnerAddress().isEmpty();
    }

    /**
     * Falls back to the address itself when no contact matches or the matched contact's generic
     * display name is empty; for example, an unmatched address comes back unchanged.
     */
    String getDisplayNameForRemoteAddress(String lineAppearanceOwnerAddress) {
        String callerName;
        log.debug("Normalized Line owner address : {}",lineAppearanceOwnerAddress);
        Contact contact = contactMatcher.match(ContactMatcher.Modality.PHONE,lineAppearanceOwnerAddress);
        log.debug("Matched contact: {}",contact);
        if (contact != null) {
            callerName = contactFormatter.getGenericDisplayName(contact);
            if (callerName.isEmpty())
                callerName = lineAppearanceOwnerAddress;
        } else {
            callerName = lineAppearanceOwnerAddress;
        }
        return callerName;
    }

    /**
     * Conference takes precedence: a conference with a transfer-recall alert still shows the
     * meeting title, a non-conference transfer recall shows the returned-call title, and every
     * other call shows the incoming-call title.
     */
    private String getIncomingCallMessage() {
        Resources resource = getResources();
        return resource.getString(incomingCall.isConference() ? R.string.meeting :
                AlertType.TRANSFER_RECALL == incomingCall.getAlertType() ? R.string.returned_call :
                        R.string.incoming_call);
    }

    /**
     * attachToRoot is false because the fragment returns the view and the framework attaches it.
     */
    private View inflateView(@NonNull LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.incoming_call, container, false);
        answerAudioButton = view.findViewById(R.id.answer_audio_button);
        ignoreButton = view.findViewById(R.id.ignore_button);
        answerVideoButton = view.findViewById(R.id.answer_video_button);
        remotePartyLabel = (TextView) view.findViewById(R.id.incoming_call_remote_party_label);
        // listen for changes so we can format as we go
        remotePartyLabel.addTextChangedListener(remotePartyLabelWatcher);
        remotePartySecondaryLabel = (TextView) view.findViewById(R.id.incoming_call_remote_party_secondary_label);
        remotePartyIcon = (ImageView) view.findViewById(R.id.incoming_call_remote_party_picture);
        titleLabel = (TextView) view.findViewById(R.id.incoming_call_title);
        bridgedCallIndicator = (ImageView) view.findViewById(R.id.bridged_call_indicator);
        headerRow = view.findViewById(R.id.header_row);

        return view;
    }

    //section: lifecycle management

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the label refresh so contact updates arriving from now on are applied
        // again.
        viewPaused = false;
        if (incomingVoipSession == null) {
            log.debug("incomingVoipSession is null, should have been cleaned up in onCreateView");
        }
        else {
            updateRemotePartyLabel();
            // A pending answer request from setCallAnswered is carried out here, always as an
            // audio-only answer.
            if (answerCall) {
                answerCall(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, contact updates are logged and skipped instead of redrawing the label.
        viewPaused = true;
    }

    public int getCallId() {
        return callId;
    }

    /**
     * Only records the request; the call is answered on the next onResume, not immediately.
     */
    public void setCallAnswered(){
        answerCall = true;
    }

    //section: buttons handling & user actions

    /**
     * Handles Answer button press event.
     *
     * @param asVideoCall a flag indicating if the call should be accepted only with audio stream,
     *                    or both audio and video streams
     */
    private void answerCall(boolean asVideoCall) {
        // The answer buttons exist only when a call was found, so incomingCall is expected to be
        // non-null here.
        assert incomingCall != null;
        // A session that is missing or already ended is only logged; the host is not notified.
        if (incomingVoipSession == null || incomingVoipSession.isEnded()) {
            // we have pressed answer on the call that is already terminated
            log.warn("User pressed Answer button for terminated call with callID {}", callId);
        }
        else {
            log.info("Answering call with call ID {}, video={}", callId, asVideoCall);

            // This call is being answered, update session info for this call.
            voipSessionProvider.updateSessionsForAnsweredIncomingSession(incomingVoipSession);
            // Stop listening for events of this call
            incomingCall.removeListener(callListener);
            // In video mode, accept waits for the video mode request to finish; both onSuccess and
            // onError accept and notify the host, so a failed request still answers with audio
            // only.
            if (asVideoCall) {
                // Bringing a dummy video channel while answering the call
                incomingCall.setVideoMode(VideoMode.SEND_RECEIVE, new CallCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        log.debug("Dummy video channel is set");
                        incomingVoipSession.accept();
                        activityListener.onCallAnswered(IncomingCallFragment.this);
                    }

                    @Override
                    public void onError(@NonNull CallException error) {
                        log.debug("Dummy video channel not set, Error {}. Answering as audio", error.getError());
                        incomingVoipSession.accept();
                        activityListener.onCallAnswered(IncomingCallFragment.this);
                    }
                });
            }else {
                incomingVoipSession.accept();
                activityListener.onCallAnswered(this);
            }
        }
    }

    /**
     * Button listener for ignoring an incoming call.
     *
     * @param v the ignore button
     */
    protected void ignoreButtonPressed(View v) {
        // Guards that this listener is wired only to the ignore button.
        assert (v == ignoreButton);
        ignoreCall();
    }

    /**
     * Ignores an incoming call.
     */
    void ignoreCall() {
        log.info("Call Ignored callID {}", callId);
        // After the call has ended the session is null, so ignoring does nothing and the host is
        // not notified.
        if (incomingVoipSession != null) {
            CallUtil.ignoreIncomingCall(incomingVoipSession);
            activityListener.onCallIgnored(this);
        }
    }

    /**
     * Obtains the call Id from the fragment's arguments
     *
     * @return the call ID, {@link #NO_CALL_ID} means invalid call ID
     */
    private int getCallIdFromArguments() {
        // Returns NO_CALL_ID when the key is absent from the arguments.
        return getArguments().getInt(KEY_INCOMING_CALL_ID, NO_CALL_ID);
    }

    //section: UI update

    /**
     * Updates label showing the name or phone number of the remote party.
     */
    private void updateRemotePartyLabel() {
        assert incomingCall != null;
        // we just grab a snapshot info on who is calling
        setContactMatchingUserInfo();
    }

    private void setContactMatchingUserInfo() {
        // Skips the update before views are bound and after handleCallEnded has cleared the
        // session.
        if (!viewInitialized || incomingVoipSession == null) {
            return;
        }

        Contact contact = getContact();

        String displayNameForCall = contactFormatter.getDisplayNameForCall(incomingVoipSession, contact);
        remotePartyLabel.setText(displayNameForCall);
        // The label is hidden when the formatted display name is empty, so the layout has no blank
        // row.
        remotePartyLabel.setVisibility(ViewUtil.visibleOrGone(!TextUtils.isEmpty(remotePartyLabel.getText())));

        boolean isConference = incomingVoipSession.isConference();

        if (contact != null) {
            String remoteNumber = incomingVoipSession.getRemoteNumber();
            int secondaryLabel = ContactUtil.getSecondaryLabel(contact, remoteNumber, isConference);
            // A result of -1 leaves the secondary label's current text in place; its visibility
            // below follows whatever text it holds, including when there is no contact.
            if (secondaryLabel != -1) {
                remotePartySecondaryLabel.setText(secondaryLabel);
            }
        }
        remotePartySecondaryLabel.setVisibility(ViewUtil.visibleOrGone(!TextUtils.isEmpty(remotePartySecondaryLabel.getText())));

        int placeholderImageResId = isConference ? CONFERENCE_AVATAR_RESOURCE_ID : GENERIC_AVATAR_RESOURCE_ID;
        // With a null contact the placeholder chosen above is passed as it is.
        contactsImageStore.setContactImageView(remotePartyIcon, contact, placeholderImageResId);

        log.debug("Updated active call remote party label to {}", remotePartyLabel.getText());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The label is null when onCreateView returned no view, so the watcher is only removed if
        // it was added.
        if (remotePartyLabel != null) {
            remotePartyLabel.removeTextChangedListener(remotePartyLabelWatcher);
        }
        if (incomingVoipSession != null) {
            // Matches the registration in onViewCreated so the session stops calling back into a
            // fragment without views.
            incomingVoipSession.removeContactsItemChangedListener(this);
        }

    }

    @Override
    public void onDestroy() {
        // Removal is repeated here because onCreate added the listener even if no answer or end
        // event ever removed it.
        if (incomingCall != null) {
            incomingCall.removeListener(callListener);
        }
        super.onDestroy();
    }

    //section: call events handling

    private void handleCallEnded() {
        // Runs from the call listener, which is only registered when both references were set in
        // onCreate.
        assert incomingCall != null;
        assert incomingVoipSession != null;

        log.debug("onSessionEnded callID {}", callId);

        // The host is told first; then the listeners are detached and the references cleared, so
        // later answer, ignore or contact callbacks see a null session and do nothing.
        activityListener.onCallCleanUp(IncomingCallFragment.this);
        incomingCall.removeListener(callListener);
        incomingVoipSession.removeContactsItemChangedListener(IncomingCallFragment.this);
        incomingVoipSession = null;
        incomingCall = null;
    }

    @Override
    public void onContactsItemChanged(int sessionId) {
        // Contact updates are applied only while the view is bound and not paused; others are
        // logged and dropped, and onResume refreshes the label anyway.
        if (!viewPaused && viewInitialized) {
            // contact updates are only applied while the view is showing
            updateRemotePartyLabel();
        } else {
            log.info("Incoming Call Fragment. Contact update received, but view was paused.");
        }
    }

    private boolean isAnyMediaPreservedSession() {
        // The detector is fetched from the activity's injector on each call rather than held as an
        // injected field.
        ActiveVoipCallDetector callDetector = RoboGuice.getInjector(getActivity()).getInstance(ActiveVoipCallDetector.class);
        return callDetector.isAnyMediaPreservedSession();
    }

    private void handleCallEstablished(){
        // Reached when the call becomes established through the listener; this path no longer
        // applies after a user answer, because answerCall removes the listener before accepting.
        activityListener.onCallAnswered(this);
    }

    /**
     * Both conditions must hold; for example, video offered by the caller but not allowed for mode
     * updates leaves only the audio answer button.
     */
    private boolean isIncomingVideoCall(){
        assert incomingCall != null;
        // the incoming extended capabilities should be 'supported' for incoming video call
        // and session should allow video updates.
        return incomingCall.getIncomingVideoStatus() == Call.IncomingVideoStatus.SUPPORTED &&
                incomingCall.getUpdateVideoModeCapability().isAllowed();
    }

    @Nullable
    private Contact getContact() {
        // Returns null both after the call ended and when the session has no quick-search contact,
        // and callers handle the two cases the same way.
        return (incomingVoipSession == null) ? null : incomingVoipSession.getQuickSearchContact();
    }
}
