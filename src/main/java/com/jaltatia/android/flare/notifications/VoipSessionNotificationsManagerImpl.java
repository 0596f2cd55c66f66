package com.jaltatia.android.flare.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallListener;
import com.jaltatia.android.flare.calls.ContactsItemChangedListener;
import com.jaltatia.android.flare.calls.conferences.BaseConferenceListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceListener;
import com.jaltatia.clientservices.call.conference.ConferenceRecordingStatus;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This is the core class that displays notifications related to voip calls
 * and video calls.
 */
@Singleton
public class VoipSessionNotificationsManagerImpl implements LoginListener, VoipSessionStartedListener,
        ContactsItemChangedListener {

    private final Logger log = LoggerFactory.getLogger(VoipSessionNotificationsManagerImpl.class);

    @ApplicationContext
    @Inject
    protected Context context;

    @ApplicationResources
    @Inject
    protected Resources resources;

    @Inject
    protected VoipSessionStartedNotifier voipSessionStartedNotifier;

    @Inject
    protected NotificationStateMachine notificationStateMachine;

    @Inject
    protected VoipSessionProvider voipSessionProvider;

    @Inject
    protected ContactFormatter contactFormatter;

    @Inject
    protected BridgeLineManager bridgeLineManager;

    final CallListener callListener = new BaseCallListener() {
        @Override
        public void onCallEnded(Call call, CallEndReason reason) {
            // Rebuilds the notification from whatever calls remain before this call's conference
            // listener is detached.
            raiseNotificationForSessionEnded();
            removeConferenceListener(call);
        }

        @Override
        public void onCallFailed(Call call, CallException error) {
            // A failed call is treated the same as an ended one for notification purposes.
            raiseNotificationForSessionEnded();
            removeConferenceListener(call);
        }

        @Override
        public void onCallJoined(Call call) {
            raiseNotificationForEstablishedOrResumedCall(call.getCallId());
        }

        @Override
        public void onCallEstablished(Call call) {
            // Remote established calls are skipped here, so a notification for a remote session
            // comes only from join, unhold or a contacts change.
            if (!call.isRemote()) {
                raiseNotificationForEstablishedOrResumedCall(call.getCallId());
            }
        }

        @Override
        public void onCallUnheld(Call call) {
            raiseNotificationForEstablishedOrResumedCall(call.getCallId());
        }

        @Override
        public void onCallHeld(Call call) {
            // A hold may leave another unheld call to show, so the choice is made across all
            // sessions, not from this call.
            raiseNotificationForHeldCall();
        }

        @Override
        public void onCallAudioMuteStatusChanged(Call call, boolean isMuted) {
            // The mute change is ignored for held sessions, because a held call shows no mute
            // state.
            raiseNotificationForMidCallMuteChange(call.getCallId());
        }

        @Override
        public void onCallConferenceStatusChanged(Call call, boolean isConference) {
            // Assumes getConference() is non-null whenever this callback fires. The listener is
            // attached when the call becomes a conference and detached when it stops being one.
            Conference conference = call.getConference();
            if (isConference) {
                conference.addListener(conferenceListener);
            } else {
                conference.removeListener(conferenceListener);
            }
        }
    };

    private final ConferenceListener conferenceListener = new BaseConferenceListener() {
        @Override
        public void onConferenceLectureModeStatusChanged(@NonNull Conference conference, boolean isLectureModeActive){
            log.debug("Lecture Mode Status Changed: raiseBigNotificationForConference");
            raiseBigNotificationForConference(conference);
        }

        @Override
        public void onConferenceRecordingStatusChanged(@NonNull Conference conference, @NonNull ConferenceRecordingStatus conferenceRecordingStatus){
            log.debug("Recording Status Changed: raiseBigNotificationForConference");
            raiseBigNotificationForConference(conference);
        }
    };

    /**
     * Starts at -1, which is outside the ids of started sessions. It holds the id of the call last
     * shown with controls.
     */
    private int displayedCallID = -1;

    @Inject
    public VoipSessionNotificationsManagerImpl() {
        // Should be constructed via injection only.
    }

    /**
     * This methods handles injection exclusively.
     *
     * @param loginNotifier registration manager to event on sip/Xmpp login and logout
     */
    @Inject
    protected void startListeningForVoipLogins(VoipRegistrationManager loginNotifier) {
        loginNotifier.addLoginListener(this);
    }

    /**
     * Implements LoginListener
     *
     * @param server The Server that completed the login attempt
     * @param result The result of the login attempt
     */
    @Override
    public void loginCompleted(@NonNull Server.ServerType server, @NonNull LoginResult result) {
        // This listener is registered only with the VoIP registration manager, so only the SM
        // server type is expected. The assert has effect only when assertions are enabled.
        assert server == Server.ServerType.SM;
        if (result == LoginResult.LOGIN_SUCCESSFUL) {
            // Session-start events are subscribed to only after a successful SM login. A failed
            // login leaves the listener unregistered.
            voipSessionStartedNotifier.addVoipSessionStartedListener(this);
        }
    }

    /**
     * Implements LoginListener
     *
     * @param server The Server that completed the logout
     */
    @Override
    public void logoutCompleted(@NonNull Server.ServerType server) {
        assert server == Server.ServerType.SM;
        // Removing on every logout keeps a later login from adding this listener twice.
        voipSessionStartedNotifier.removeVoipSessionStartedListener(this);
    }

    /**
     * Implements LoginListener
     *
     * @param server The Server that started login
     */
    @Override
    public void loginStarted(@NonNull Server.ServerType server) {
        // Not used
    }

    /**
     * Implements LoginListener
     *
     * @param server The Server that clears the login error
     */
    @Override
    public void clearLoginErrorRequested(@NonNull Server.ServerType server) {
        // Not used
    }

    /**
     * Implements LoginListener
     *
     * @param server The Server that re-connecting
     */
    @Override
    public void loginReconnecting(@NonNull Server.ServerType server) {
        // Not used
    }

    /**
     * Implements VoipSessionStartedListener.  Receives from {@link VoipSessionStartedNotifier}.
     *
     * @param callId the VoipSession that has started
     */
    @Override
    public void onVoipSessionStarted(int callId) {
        VoipSession voipSession = voipSessionProvider.getVoipSessionByID(callId);
        if (voipSession != null){
            // Per-call listeners are attached only for sessions the provider already knows. A
            // missing id is silently ignored.
            voipSession.getCall().addListener(callListener);
            voipSession.addContactsItemChangedListener(this);
        }
    }

    /**
     * Tolerates a null call and a call without a conference, so it can run for plain calls too.
     */
    private void removeConferenceListener(@Nullable Call call){
        if (call != null && call.getConference() != null ){
            Conference conference = call.getConference();
            conference.removeListener(conferenceListener);
        }
    }

    /**
     * Implements ContactsItemChangedListener.  Receives from {@link VoipSession}.
     *
     * @param callId the id of the VoipSession call item
     */
    @Override
    public void onContactsItemChanged(int callId) {
        log.debug("onContactsItemChanged for ID {}", callId);
        raiseNotificationForContactsItemChanged(callId);
    }

    ///////////////////////////////////////////////////////////
    // Class Helper methods
    ///////////////////////////////////////////////////////////

    /**
     * If the associated VoipSession of the call represented by the callID is local raise a big notification for
     * the associated Call, otherwise raise a call notification if the Call is remote and not a bridged line call
     *
     * @param callID of the call associated to the call we need to re-raise the notification for
     */
    private void raiseNotificationForContactsItemChanged(int callID) {
        VoipSession voipSession = voipSessionProvider.getVoipSessionByID(callID);
        if (voipSession == null){
            log.warn("Unable to retrieve Call with ID {}", callID);
        } else if (voipSession.isRemote() && bridgeLineManager.isBridgedLineCall(voipSession.getCall())) {
            // Do nothing for bridged line calls
        } else if (voipSession.isRemote()){
            raiseNotificationForRemoteSession(getDisplayNameBasedOnIsConference(voipSession), voipSession.getCallId());
        } else {
            raiseBigNotificationForCall(voipSession);
        }
    }

    @NonNull
    private String getDisplayNameBasedOnIsConference(@NonNull VoipSession voipSession) {
        Call call = voipSession.getCall();
        // Conference calls use the conference subject as the title. Other calls use the formatted
        // contact display name.
        return call.isConference() ?
                call.getConference().getSubject() : getDisplayNameForCall(voipSession);
    }

    /**
     * Retrieves the Call associated with the call id and raises the notification for it.
     *
     * @param callID of the call we're raising the notification for
     */
    private void raiseNotificationForEstablishedOrResumedCall(int callID) {
        VoipSession voipSession = voipSessionProvider.getVoipSessionByID(callID);
        if (voipSession == null){
            log.warn("Unable to retrieve Call with ID {}", callID);
        } else if (voipSession.isRemote()){
            log.debug("raiseNotificationForEstablishedOrResumedCall: remote session");
            raiseNotificationForRemoteSession(getDisplayNameForCall(voipSession), voipSession.getCallId());
        } else {
            log.debug("raiseNotificationForEstablishedOrResumedCall: established local call");
            raiseBigNotificationForCall(voipSession);
        }
    }

    /**
     * Raises the Remote call notification
     *
     * @param title the display name of the call
     * @param callID the Id of the Call
     */
    private void raiseNotificationForRemoteSession(String title, int callID) {
        raiseActiveCallNotificationNoControls(title, callID);
    }

    /**
     * Updates the mute status
     *
     * @param callID of the Call that changes the mute status
     */
    private void raiseNotificationForMidCallMuteChange(int callID) {
        VoipSession voipSession = voipSessionProvider.getVoipSessionByID(callID);
        // Only update the notification if it is an established/active session.  Show no mute status while on hold
        if (voipSession != null && !voipSession.isHeld()) {
            log.debug("raiseNotificationForMidCallMuteChange: mute status changed");
            raiseBigNotificationForCall(voipSession);
        }
    }

    /**
     * Communicates to the UX that the state of the calls has changed
     */
    private void raiseNotificationForSessionEnded() {
        // When another established call exists, the notification switches to it. Otherwise it
        // drops back to the idle online notification.
        if (voipSessionProvider.isAnyEstablishedCall()) {
            log.debug("raiseNotificationForSessionEnded: other established call exists");
            raiseNotificationWhenEstablishedCallExists();
        } else {
            log.debug("raiseNotificationForSessionEnded: no other established call");
            // All calls have ended
            raiseNotificationWhenNoEstablishedCalls();
        }
    }

    /**
     * This checks for established calls. If there are no established calls, a no-call
     * notification is raised.
     */
    private void raiseNotificationWhenEstablishedCallExists() {
        VoipSession voipSession = voipSessionProvider.getActiveVoipSession();
        // A null active session means nothing is established yet, for example an outgoing call
        // still ringing, so the idle notification is shown.
        if (voipSession == null ) {
            log.debug("raiseNotificationWhenEstablishedCallExists: voip session is null");
            // No call has been established (probably is still ringing out)
            raiseNotificationWhenNoEstablishedCalls();
        } else if (voipSession.isRemote() && bridgeLineManager.isBridgedLineCall(voipSession.getCall())) {
            raiseNotificationWhenNoEstablishedCalls();
        } else if (voipSession.isRemote()) { //No local session  = Remote session
            log.debug("raiseNotificationWhenEstablishedCallExists: remote session");
            raiseNotificationForRemoteSession(getDisplayNameForCall(voipSession), voipSession.getCallId());
        } else {
            log.debug("raiseNotificationWhenEstablishedCallExists: active voip session exists");
            raiseNotificationForEstablishedCall(voipSession);
        }
    }

    private void raiseNotificationForEstablishedCall(@NonNull VoipSession voipSession) {
        // Shows held session if it is held
        if (voipSession.isHeld()) {
            //There is only a held session. Raise notification for the held session
            log.debug("raiseNotificationForEstablishedCall: voip session is held");
            raiseNotificationForDisplayedHeldCall(voipSession);
        } else {
            //There is an unheld session
            log.debug("raiseNotificationForEstablishedCall: active voip session");
            raiseBigNotificationForCall(voipSession);
        }
    }

    /**
     * This is raised when any call is held. It will grab the active call (if available)
     * and raise a notification regarding the active call providing the call
     * is not being held. If it is being held, it will raise a notification for the
     * held call that is currently displayed.
     */
    private void raiseNotificationForHeldCall() {
        VoipSession voipSession = voipSessionProvider.getEstablishedUnheldSession();
        // With no established unheld session left, the held call already on display is refreshed
        // instead.
        if (voipSession == null ) {//There is no active session. Raise notification for the current held session
            log.debug("raiseNotificationForHeldCall: held session");
            raiseNotificationForDisplayedHeldCall();
        } else { // There is an session. Raise appropriate notification
            log.debug("raiseNotificationForHeldCall: active session");
            raiseBigNotificationForCall(voipSession);
        }
    }

    /**
     * Raise a notification for the held call that is currently in the notification bar
     */
    private void raiseNotificationForDisplayedHeldCall() {
        // displayedCallID starts at -1 and is set when a call is shown with controls. The lookup
        // result decides whether anything is raised: with no matching session, no event is sent.
        VoipSession voipSession = voipSessionProvider.getVoipSessionByID(displayedCallID);
        if (voipSession != null){
            raiseNotificationWhenAllCallsHeld(getDisplayNameForCall(voipSession), voipSession.getCallId());
        }
    }

    /**
     * Raise a notification for the given held call
     *
     * @param voipSession the VoipSession to be used as the resource provider to display the
     *                    notification
     */
    private void raiseNotificationForDisplayedHeldCall(@NonNull VoipSession voipSession) {
        raiseNotificationWhenAllCallsHeld(getDisplayNameForCall(voipSession), voipSession.getCallId());
    }

    //////////////////////////////////////////////////
    // Active Call Notification raise helper methods
    //////////////////////////////////////////////////

    /**
     * Raises a big active call notification for the specified call
     *
     * @param voipSession to be used as the resource provider to display the notification
     */
    private void raiseBigNotificationForCall(@NonNull VoipSession voipSession){
        // The title is computed here but is not used for conference calls, because
        // raiseBigNotificationForCall rebuilds the conference title from resources.
        raiseBigNotificationForCall(getDisplayNameBasedOnIsConference(voipSession), voipSession.getCall());
    }

    @NonNull
    private String getDisplayNameAsConferenceCall(@NonNull Call call){
        return StringUtil.titleStringForConference(resources, call);
    }

    private void raiseBigNotificationForCall(@NonNull String title, @NonNull Call call){
        // Conferences carry lecture and recording state, so they take their own path. Plain calls
        // always pass false for both flags.
        if (call.isConference()) {
            raiseBigNotificationForConference(call);
        } else {
            raiseActiveCallBigNotificationWithControls(title, call.getCallId(), call.getEstablishedTimeMillis(), call.isAudioMuted(), false/*no lecture muted*/, false/*no Recording status*/);
        }
    }

    private void raiseBigNotificationForConference(@NonNull Conference conference){
        // Conference callbacks supply only the Conference, so the owning session is looked up. A
        // conference with no session raises nothing.
        VoipSession voipSession = voipSessionProvider.getVoipSessionByConference(conference);
        if (voipSession != null){
            raiseBigNotificationForConference(voipSession.getCall());
        }
    }

    private void raiseBigNotificationForConference(@NonNull Call call) {
        Conference conference = call.getConference();
        // Lecture mode only counts as muting this user when they cannot moderate. A moderator in
        // an active lecture gets false, a non-moderator gets true, and inactive lecture mode
        // always gives false.
        boolean isLectureModeMuted = !(conference.getModerateConferenceCapability().isAllowed()) && conference.isLectureModeActive();
        String title = getDisplayNameAsConferenceCall(call);
        raiseActiveCallBigNotificationWithControls(title, call.getCallId(), call.getEstablishedTimeMillis(), call.isAudioMuted(), isLectureModeMuted, conference.isRecordingActive());
    }

    //////////////////////////////////////////////////////
    // Active Call Notification helper methods
    //////////////////////////////////////////////////////

    /**
     * This is the single call point for  raising an Active Call notification.  Its sole intent is
     * to combine all the common methods and data used to raise an Active Call Notification.
     */
    private void raiseActiveCallBigNotificationWithControls(@NonNull String name, int callID, long callDuration, boolean isMuted, boolean isLectureMuted, boolean isRecordingActive) {
        displayedCallID = callID;
        Intent intent = createActiveCallIntent(callID);
        PendingIntent actionMute = createMidCallPendingIntent("com.android.jaltatia.flare.MUTE_CALL", callID);
        PendingIntent actionEnd = createMidCallPendingIntent("com.android.jaltatia.flare.END_CALL", callID);
        // Every call notification with controls passes through this one place, so the mute and end
        // actions always go out paired with the content intent.
        notificationStateMachine.onReceiveEvent(new ActiveCallControlEvent(intent, name, callDuration, actionMute, actionEnd, isMuted, isLectureMuted, isRecordingActive, 0));
    }

    /**
     * This method will create a large Content Intent only Active Call event.
     *
     * @param name    will be a name of the call or an MCID ID
     * @param callID  used to make the call Intent unique
     */
    private void raiseNotificationWhenAllCallsHeld(@NonNull String name, int callID) {
        raiseActiveCallNotificationNoControls(name, callID);
    }

    /**
     * This method will create a large Content Intent only Active Call event.
     *
     * @param name    will be a name of the call or an MCID ID
     * @param callId  used to make the call Intent unique
     */
    private void raiseActiveCallNotificationNoControls(@NonNull String name, int callId) {
        Intent intent = createActiveCallIntent(callId);
        // The recording state is read from the call at displayedCallID, not from the callId
        // parameter, while the content intent uses callId. When no session matches,
        // createActiveCallEvent falls back to the event without recording state.
        Call call = voipSessionProvider.getCallByID(displayedCallID);
        ActiveCallEvent activeCallEvent = createActiveCallEvent(intent, name, call);
        notificationStateMachine.onReceiveEvent(activeCallEvent);
    }

    @NonNull
    private static ActiveCallEvent createActiveCallEvent(@NonNull Intent intent, @NonNull String name, @Nullable Call call) {
        // The recording flag is included only when the call is a conference. Otherwise the event
        // is built without it.
        return call != null && call.getConference() != null ? new ActiveCallEvent(intent, name, call.getConference().isRecordingActive(), 0) : new ActiveCallEvent(intent, name, 0);
    }

    private void raiseNotificationWhenNoEstablishedCalls() {
        Intent contentIntent = new Intent(context, MainActivity.class);
        // Sent when no call should be shown. It replaces any call notification with the online
        // status text.
        notificationStateMachine.onReceiveEvent(new EndCallEvent(contentIntent, resources.getString(R.string.notification_online), 0));
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //                             Helper create intent/pendingIntent methods
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////////

    @NonNull
    private Intent createActiveCallIntent(int callId) {
        Intent contentIntent = new Intent(context, MainActivity.class);
        // SESSIONID tells MainActivity which call to open when the notification is tapped.
        contentIntent.putExtra("SESSIONID", callId);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity, which receives the intent
        // through onNewIntent. NEW_TASK is needed because the intent is started from the
        // application context rather than from an activity.
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        return contentIntent;
    }

    @NonNull
    private PendingIntent createMidCallPendingIntent(@NonNull String intentAction, int callId) {
        Intent actionIntent = new Intent(intentAction);
        actionIntent.putExtra("SESSIONID", callId);
        // Request code 0 and FLAG_UPDATE_CURRENT make every mute or end PendingIntent with the
        // same action resolve to one shared instance, with its SESSIONID extra overwritten. Only
        // the most recently raised call id reaches the receiver.
        return PendingIntent.getBroadcast(context, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    //                                      Helper get name methods
    ///////////////////////////////////////////////////////////////////////////////////////////////////

    @NonNull
    private String getDisplayNameForCall(@NonNull VoipSession voipSession) {
        // The quick-search contact may refine the name the formatter produces for the session.
        return contactFormatter.getDisplayNameForCall(voipSession, voipSession.getQuickSearchContact());
    }
}
