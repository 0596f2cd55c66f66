/*
 * Keeps the app's call notifications in step with VoIP call, conference and incoming-call events.
 * After a successful login it subscribes to session starts and to changes in the incoming-call
 * list. Each started session's call gets callListener, and a call that becomes a conference gets
 * conferenceListener; every event ends up either as an event object passed to
 * notificationStateMachine or as a direct notification through notificationRaiser or
 * notificationManager. Shared state is the filtered incomingCalls list guarded by
 * incomingCallsLock, displayedCallID for the last session shown with controls, and a mute flag
 * that is set while IncomingCallActivity exists. While any incoming call is pending, ongoing-call
 * notifications are left alone so the incoming alert stays visible.
 */
package com.jaltatia.android.flare.notifications;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallListener;
import com.jaltatia.android.flare.calls.ContactsItemChangedListener;
import com.jaltatia.android.flare.calls.conferences.BaseConferenceListener;
import com.jaltatia.android.flare.calls.incoming.BaseIncomingCallListener;
import com.jaltatia.android.flare.calls.incoming.IncomingCall;
import com.jaltatia.android.flare.calls.incoming.IncomingCallActivity;
import com.jaltatia.android.flare.calls.incoming.IncomingCallListener;
import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.IntentUtil;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.android.flare.voip.session.IncomingCallListChangedListener;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.CallRecordingState;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceListener;
import com.jaltatia.clientservices.call.conference.ConferenceRecordingStatus;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VoipSessionNotificationsManager implements LoginListener, VoipSessionStartedListener, ContactsItemChangedListener, IncomingCallListChangedListener{

    private final Logger log = LoggerFactory.getLogger(VoipSessionNotificationsManager.class);

    /**
     * Receives the ActiveCallControlEvent, ActiveCallEvent and EndCallEvent objects built below;
     * the ongoing-call notification itself is produced there from those events.
     */
    @Inject protected NotificationStateMachine notificationStateMachine;
    @Inject protected VoipSessionProvider voipSessionProvider;
    @Inject protected ContactFormatter contactFormatter;
    /**
     * Used only for the incoming-call notifications (single or multiple) and for cancelling the
     * incoming-call notification.
     */
    @Inject protected NotificationRaiser notificationRaiser;
    /**
     * Used directly only by raiseNotification for the short-lived recording notification, which
     * bypasses the state machine.
     */
    @Inject protected NotificationManagerCompat notificationManager;
    @ApplicationContext @Inject protected Context context;
    @Inject protected VoipSessionStartedNotifier voipSessionStartedNotifier;
    @Inject protected IncomingCallProvider incomingCallProvider;
    /**
     * Foreground state picks between launching the incoming-call screen and posting an
     * incoming-call notification, and gates the unlock receiver.
     */
    @Inject protected ApplicationLifecycleTracker applicationLifecycleTracker;
    /**
     * Lets a remote session on a bridged line fall back to the idle notification instead of a
     * remote-call notification.
     */
    @Inject protected BridgeLineManager bridgeLineManager;
    @ApplicationResources @Inject protected Resources resources;

    /**
     * Attached to each started session's call in onVoipSessionStarted; on end or failure it
     * detaches itself and the conference listener, so a call is listened to only while it lives.
     */
    final CallListener callListener = new BaseCallListener() {
        @Override
        public void onCallEnded(Call call, CallEndReason errorCode) {
            // Refreshes to another established call or to the idle notification before detaching,
            // so the notification never keeps showing the ended call.
            raiseNotificationForSessionEnded();
            call.removeListener(this);
            removeConferenceListener(call);
        }

        @Override
        public void onCallFailed(Call call, CallException callException) {
            raiseNotificationForSessionEnded();
            call.removeListener(this);
            removeConferenceListener(call);
        }

        // A joined remote call is shown through the same path as an established local one.
        public void onCallJoined(Call call) {
            raiseNotificationForEstablishedOrResumedCall(call.getCallId());
        }

        @Override
        public void onCallEstablished(Call call) {
            // Remote calls are skipped here; onCallJoined is what shows them once joined.
            if(!call.isRemote()) {
                raiseNotificationForEstablishedOrResumedCall(call.getCallId());
            }
        }

        @Override
        public void onCallUnheld(Call call) {
            raiseNotificationForEstablishedOrResumedCall(call.getCallId());
        }

        @Override
        public void onCallHeld(Call call) {
            // Holding a call shows another established unheld session if one exists, otherwise the
            // call last shown with controls, now without controls.
            raiseNotificationForHeldCall();
        }

        @Override
        public void onCallAudioMuteStatusChanged(Call call, boolean muteStatus) {
            // Rebuilds the big notification so its mute control matches the new state;
            // raiseNotificationForMidCallMuteChange ignores held sessions.
            raiseNotificationForMidCallMuteChange(call.getCallId());
        }

        @Override
        public void onCallConferenceStatusChanged(Call call, boolean conferenceStatus) {
            // The single shared conferenceListener is added when the call turns into a conference
            // and removed when it stops being one.
            Conference conference = call.getConference();
            if(conferenceStatus){
                conference.addListener(conferenceListener);
            } else {
                conference.removeListener(conferenceListener);
            }
        }

        @Override
        public void onCallRecordingStateChanged(Call call, CallRecordingState callRecordingState) {
            handleRecordingNotifications(call, callRecordingState);
        }
    };

    /**
     * One instance serves every conference; each event maps the conference back to its session and
     * rebuilds the big conference notification, picking up new participants, lecture mode and
     * recording status.
     */
    private final ConferenceListener conferenceListener = new BaseConferenceListener() {
        @Override
        public void onConferenceLectureModeStatusChanged(Conference conference, boolean lectureModeStatus) {
            log.debug("Lecture Mode Status Changed: raiseBigNotificationForConference");
            raiseBigNotificationForConference(conference);
        }

        @Override
        public void onConferenceRecordingStatusChanged(Conference conference, ConferenceRecordingStatus conferenceRecordingStatus) {
            log.debug("Recording Status Changed: raiseBigNotificationForConference");
            raiseBigNotificationForConference(conference);
        }

        @Override
        public void onConferenceParticipantsChanged(Conference conference, DataCollectionChangeType changeType,
                                                    List<ActiveParticipant> affectedParticipants) {
            log.debug("Participants changed: raiseBigNotificationForConference");
            raiseBigNotificationForConference(conference);
        }
    };

    /**
     * Added to each displayable incoming call in onIncomingCallListChanged and removed from the
     * previous list on the next change.
     */
    private final IncomingCallListener incomingCallListener = new BaseIncomingCallListener() {
        @Override
        public void onIncomingCallUpdated(IncomingCall incomingCall) {
            raiseAllIncomingCallNotifications();
        }

        @Override
        public void onIncomingCallAnswered(IncomingCall incomingCall) {
            // Once answered, the incoming alert is cancelled first and the notification switches
            // to the ongoing call, or to idle if none is established.
            cancelIncomingCallnotification();
            raiseNotificationForSessionEnded();
        }
    };

    /**
     * While IncomingCallActivity exists the screen itself alerts, so the incoming-call
     * notification is cancelled on creation and muted until the activity is destroyed; the other
     * lifecycle steps are ignored.
     */
    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            if (activity instanceof IncomingCallActivity) {
                muteIncomingCallNotification(true);
                cancelIncomingCallnotification();
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity instanceof IncomingCallActivity){
                muteIncomingCallNotification(false);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }
    };

    /**
     * Holds only calls that pass canDisplayIncomingCall; every read and write of it happens under
     * incomingCallsLock.
     */
    private final List<IncomingCall> incomingCalls = new ArrayList<>();
    /**
     * A ReentrantLock is needed because locked methods call each other, e.g.
     * onIncomingCallListChanged calls raiseAllIncomingCallNotifications, which can reach
     * raiseNotificationWhenEstablishedCallExists, all taking this lock.
     */
    private final ReentrantLock incomingCallsLock = new ReentrantLock();

    /**
     * Session id of the last big notification with controls; the held-call and no-controls paths
     * look the session up by it. Starts as CallUtil.NO_CALL_ID, so before any big notification
     * those lookups find nothing.
     */
    private int displayedCallID = CallUtil.NO_CALL_ID;
    /**
     * Set only by the activity callbacks and the unlock receiver; when true, a background app
     * posts no incoming-call notification.
     */
    private boolean muteIncomingCallNotification = false;

    @Inject
    public VoipSessionNotificationsManager() {
    }

    /**
     * Injected method, so it runs after the fields are injected; it registers the login listener
     * and the activity callbacks once, for the application's lifetime.
     */
    @Inject
    protected void onPostInitialization(Application application, VoipRegistrationManager registrationManager) {
        registrationManager.addLoginListener(this);
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    @Override
    public void loginCompleted(Server.ServerType serverType, LoginResult loginResult) {
        // Only a successful login subscribes to session starts and incoming-call changes;
        // logoutCompleted removes both subscriptions.
        if(loginResult == LoginResult.LOGIN_SUCCESSFUL){
            voipSessionStartedNotifier.addVoipSessionStartedListener(this);
            incomingCallProvider.addIncomingCallListChangedListener(this);
        }
    }

    @Override
    public void logoutCompleted(Server.ServerType serverType) {
        voipSessionStartedNotifier.removeVoipSessionStartedListener(this);
        incomingCallProvider.removeIncomingCallListChangedListener(this);
    }

    @Override
    public void onVoipSessionStarted(int sessionId) {
        // A session already gone by the time of this callback gets no listeners. The contacts
        // listener lets a contact change refresh the displayed name.
        VoipSession voipSession = voipSessionProvider.getVoipSessionByID(sessionId);
        if(voipSession != null) {
            voipSession.getCall().addListener(callListener);
            voipSession.addContactsItemChangedListener(this);
        }
    }

    private void removeConferenceListener(Call call) {
        // Guards both a null call and a call that has no conference.
        if (call != null && call.getConference() != null) {
            call.getConference().removeListener(conferenceListener);
        }
    }

    @Override
    public void onContactsItemChanged(int sessionId) {
        log.debug("onContactsItemChanged for ID {}", sessionId);
        // The id is looked up as a session id and the notification is rebuilt through the
        // established-call path, which re-reads the display name.
        raiseNotificationForEstablishedOrResumedCall(sessionId);
    }

     /**
      * When the user unlocks the device while the app is in the background, the mute is lifted and
      * pending incoming calls are alerted again; the receiver then unregisters itself, as it is
      * re-registered on each incoming-list change.
      */
     private final BroadcastReceiver activeUserBroadcastReceiver = new BroadcastReceiver(){
         @Override
         public void onReceive(Context context, Intent intent) {
             if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()) && !applicationLifecycleTracker.isApplicationInForeground()) {
                 log.debug("ACTION_USER_PRESENT broadcast received, app is in background.");
                 muteIncomingCallNotification(false);
                 raiseAllIncomingCallNotifications();
                 unregisterBroadcastReceivers();
             }
         }
     };

    private void registerForActiveUserBroadcastReceivers() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        // From API 34 a context-registered receiver has to state whether it is exported, so the
        // three-argument overload is used; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.registerReceiver(activeUserBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(activeUserBroadcastReceiver, intentFilter);
        }
    }

    private void unregisterBroadcastReceivers() {
         context.unregisterReceiver(activeUserBroadcastReceiver);
    }

    /**
     * Replaces the tracked list in one locked step: detach listeners from the old calls, keep only
     * calls that can show a visual alert, raise notifications for the result, then attach
     * listeners to it. Example: three calls arrive and one cannot show a visual alert, so
     * incomingCalls holds two and, with the app in the background and not muted, a multiple-calls
     * notification is raised.
     */
    public void onIncomingCallListChanged(List<IncomingCall> incomingCallList) {
        incomingCallsLock.lock();
        try {
            // Detaching first means a call that left the list stops triggering refreshes; calls
            // still present get the listener back when addIncomingCallListeners runs.
            removeIncomingCallListeners(incomingCalls);
            incomingCalls.clear();
            registerForActiveUserBroadcastReceivers();
            List<IncomingCall> newIncomingCalls = new ArrayList<>(incomingCallList.size());
            for (IncomingCall incomingCall : incomingCallList) {
                if (canDisplayIncomingCall(incomingCall)) {
                    newIncomingCalls.add(incomingCall);
                }
            }
            incomingCalls.clear();
            incomingCalls.addAll(newIncomingCalls);
            // With an empty result this falls into the cancel branch, clearing the incoming alert
            // and restoring the ongoing or idle notification.
            raiseAllIncomingCallNotifications();
            addIncomingCallListeners(incomingCalls);
        } finally {
            incomingCallsLock.unlock();
        }
    }

    private void addIncomingCallListeners(List<? extends IncomingCall> incomingCallList) {
        for(IncomingCall incomingCall : incomingCallList) {
            incomingCall.addListener(incomingCallListener);
        }
    }

    private void removeIncomingCallListeners(List<? extends IncomingCall> incomingCallList) {
        for (IncomingCall incomingCall : incomingCallList) {
            incomingCall.removeListener(incomingCallListener);
        }
    }

    /**
     * Chooses one of three outcomes: foreground launches the incoming screen for the first call;
     * background with calls and no mute posts a notification; anything else cancels the incoming
     * notification and restores the ongoing or idle one. Example: background app with
     * IncomingCallActivity still alive is muted, so the third branch runs.
     */
    private void raiseAllIncomingCallNotifications(){
        incomingCallsLock.lock();
        try {
            if (applicationLifecycleTracker.isApplicationInForeground()) {
                raiseInAppNotificationForIncomingCall();
            } else if (!incomingCalls.isEmpty() && !muteIncomingCallNotification) {
                raiseNotificationForIncomingCalls();
            } else {
                log.debug("raiseAllIncomingCallNotifications: {} {}", incomingCalls.size(), muteIncomingCallNotification);
                cancelIncomingCallnotification();
                raiseNotificationForSessionEnded();
            }
        } finally {
            incomingCallsLock.unlock();
        }
    }

    private void raiseInAppNotificationForIncomingCall() {
        // Only the first pending call drives the incoming screen; an empty list launches nothing.
        if (!incomingCalls.isEmpty()) {
            launchIncomingCallActivity(incomingCalls.get(0));
        }
    }

    private void launchIncomingCallActivity(IncomingCall incomingCall) {
        if (incomingCall.canShowVisualAlert()) {
            log.debug("launchIncomingCallActivity: {}", incomingCall);
            sendPendingIntentForIncomingCall();
        }
    }

    private void sendPendingIntentForIncomingCall() {
        // The fixed request code with FLAG_UPDATE_CURRENT makes repeated launches reuse and update
        // one PendingIntent instead of creating new ones.
        Intent intent = IntentUtil.createIncomingCallActivityIntentIfRunning(context);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, IntentConstants.INCOMING_CALL_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | IntentUtil.getPendingIntentImmutableFlag());
        try {
            pendingIntent.send();
        } catch(PendingIntent.CanceledException e){
            log.warn("Unable to send pending intent for incoming call: {}", e.getMessage());
        }
    }

    private void raiseNotificationForIncomingCalls(){
        // Calling get(0) relies on the caller having checked that incomingCalls is not empty.
        if (incomingCalls.size() > 1){
            raiseMultipleIncomingCallNotification(incomingCalls);
        } else {
            raiseSingleIncomingCallNotification(incomingCalls.get(0));
        }
    }

    /**
     * Display notification only if the active session's call is not established.
     */
    private void raiseSingleIncomingCallNotification(IncomingCall incomingCall){
        log.debug("raiseSingleIncomingCallNotification: {}", incomingCall);
        VoipSession activeSession = voipSessionProvider.getActiveVoipSession();
        if (activeSession == null || activeSession.getCall().getState() != CallState.ESTABLISHED) {
            if (incomingCall.canShowVisualAlert()) {
                notificationRaiser.raiseIncomingCallNotification(incomingCall);
            }
        }
    }

    private void raiseMultipleIncomingCallNotification(List<IncomingCall> incomingCalls){
        log.debug("raiseMultipleIncomingCallNotification: {}", incomingCalls.size());
        notificationRaiser.raiseMultipleIncomingCallsNotification(incomingCalls);
    }

    /**
     * Decides which incoming calls enter incomingCalls at all; calls without a visual alert never
     * get a notification or the incoming screen.
     */
    private static boolean canDisplayIncomingCall(IncomingCall incomingCall) {
        return incomingCall.canShowVisualAlert();
    }

    private void raiseNotificationForEstablishedOrResumedCall(int sessionId) {
        VoipSession voipSession = voipSessionProvider.getVoipSessionByID(sessionId);
        // Missing or failed sessions leave the current notification unchanged.
        if(voipSession != null && !voipSession.isFailed()) {
            raiseNotificationWhenEstablishedCallExists(voipSession);
        }
    }

    private void raiseNotificationForRemoteSession(String displayName, int callID) {
        raiseRemoteCallNotificationNoControls(displayName, callID);
    }

    private void raiseNotificationForMidCallMuteChange(int sessionId) {
        VoipSession voipSession = voipSessionProvider.getVoipSessionByID(sessionId);
        if (voipSession != null && !voipSession.isHeld()) {
            log.debug("raiseNotificationForMidCallMuteChange: mute status changed");
            raiseBigNotificationForCall(voipSession);
        }
    }

    /**
     * Picks what remains after a call ends. Example: two calls, one ends while the other is
     * established, so the active session is shown; with none established the idle notification is
     * shown.
     */
    private void raiseNotificationForSessionEnded() {
        if (voipSessionProvider.isAnyEstablishedCall()) {
            log.debug("raiseNotificationForSessionEnded: other established call exists");
            raiseNotificationWhenEstablishedCallExists(voipSessionProvider.getActiveVoipSession());
        } else {
            log.debug("raiseNotificationForSessionEnded: no other established call");
            raiseNotificationWhenNoEstablishedCalls();
        }
    }

    private void raiseNotificationWhenEstablishedCallExists(VoipSession voipSession) {
        incomingCallsLock.lock();
        try {
            // While incoming calls are pending nothing is replaced, so the incoming alert keeps
            // priority; the lock is released before the branches below.
            if (!incomingCalls.isEmpty()) {
                return;
            }
        } finally {
            incomingCallsLock.unlock();
        }
        // Null session shows idle; a remote bridged-line call also shows idle; any other remote
        // call gets a join notification without controls; a local call shows held or active.
        if (voipSession == null) {
            raiseNotificationWhenNoEstablishedCalls();
        } else if (voipSession.isRemote() && bridgeLineManager.isBridgedLineCall(voipSession.getCall())) {
            raiseNotificationWhenNoEstablishedCalls();
        } else if (voipSession.isRemote()) {
            log.debug("raiseNotificationWhenEstablishedCallExists: remote session");
            raiseNotificationForRemoteSession(getDisplayNameForCall(voipSession), voipSession.getCallId());
        } else {
            log.debug("raiseNotificationWhenEstablishedCallExists: active voip session exists");
            raiseNotificationForEstablishedCall(voipSession);
        }
    }

    private void raiseNotificationForEstablishedCall(VoipSession voipSession) {
        // A held session gets the plain notification; an active one gets mute and end controls.
        if (voipSession.isHeld()) {
            log.debug("raiseNotificationForEstablishedCall: voip session is held");
            raiseNotificationForDisplayedHeldCall(voipSession);
        } else {
            log.debug("raiseNotificationForEstablishedCall: active voip session");
            raiseBigNotificationForCall(voipSession);
        }
    }

    /**
     * Title is the conference title or the remote name; the message depends on state and call
     * type, with anything other than ON or PAUSED treated as stopped. Example: one-to-one call in
     * PAUSED gives the remote display name and call_recording_is_paused_message.
     */
    private void handleRecordingNotifications(Call call, CallRecordingState callRecordingState) {
        raiseNotification(
                CallUtil.isConferenceCall(call)
                        ? CallUtil.titleStringForConference(resources, call)
                        : call.getRemoteDisplayName(),
                (callRecordingState == CallRecordingState.ON)
                        ? context.getString(CallUtil.isConferenceCall(call)
                            ? R.string.recording_is_on_message
                            : R.string.call_recording_is_on_message)
                        : (callRecordingState == CallRecordingState.PAUSED)
                        ? context.getString(CallUtil.isConferenceCall(call)
                            ? R.string.recording_is_paused_message
                            : R.string.call_recording_is_paused_message)
                        : context.getString(CallUtil.isConferenceCall(call)
                            ? R.string.recording_is_stopped_message
                            : R.string.call_recording_is_stopped_message));
    }

    /**
     * Posted straight to the system under the fixed CALL_RECORDING id, so each new recording
     * message replaces the previous one. An empty title falls back to the app name; the
     * notification vibrates, opens MainActivity when tapped, auto-cancels and times out after five
     * seconds.
     */
    private void raiseNotification(String callerNumber, String messageToBeDisplayed) {
        int notificationID = NotificationId.CALL_RECORDING.getNotificationId();
        Intent intent = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT | IntentUtil.getPendingIntentImmutableFlag());

        String caller = TextUtils.isEmpty(callerNumber) ? context.getString(R.string.app_name) : callerNumber;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "220_call_recording_notifications")
                .setSmallIcon(R.drawable.ic_notification_jaltatia_equinox)
                .setContentTitle(caller)
                .setContentText(messageToBeDisplayed)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setOnlyAlertOnce(false)
                .setContentIntent(pendingIntent)
                .setOngoing(false)
                .setAutoCancel(true)
                .setTimeoutAfter(TimeUnit.SECONDS.toMillis(5));
        notificationManager.notify(notificationID, builder.build());
    }

    private void raiseNotificationForHeldCall() {
        // Prefers an established unheld session; only when every call is held does it show the
        // last displayed session without controls.
        VoipSession nonHeldVoipSession = voipSessionProvider.getEstablishedUnheldSession();
        if (nonHeldVoipSession == null) {
            log.debug("raiseNotificationForHeldCall: held session");
            raiseNotificationForDisplayedHeldCall();
        } else {
            log.debug("raiseNotificationForHeldCall: active session");
            raiseBigNotificationForCall(nonHeldVoipSession);
        }
    }

    private void raiseNotificationForDisplayedHeldCall(){
        // Nothing is raised if displayedCallID was never set or its session no longer exists.
        VoipSession voipSession = voipSessionProvider.getVoipSessionByID(displayedCallID);
        if(voipSession != null) {
            raiseNotificationWhenAllCallsHeld(getDisplayNameForCall(voipSession), voipSession.getCallId());
        }
    }

    private void raiseNotificationForDisplayedHeldCall(VoipSession heldVoipSession){
        String displayNameForHeldSession = getDisplayNameForCall(heldVoipSession);
        raiseNotificationWhenAllCallsHeld(displayNameForHeldSession, heldVoipSession.getCallId());
    }

    // Display for big notification initial state can only be called if the call is established and active
    private void raiseBigNotificationForCall(VoipSession voipSession){
        String displayNameForEstablishedSession = getDisplayNameForCall(voipSession);
        raiseBigNotificationForCall(displayNameForEstablishedSession, voipSession.getCall());
    }

    /**
     * Conferences take their title and lecture and recording flags from the conference; one-to-one
     * calls always pass false for both flags.
     */
    private void raiseBigNotificationForCall(String callerNumber, Call call){
        if (call.isConference()){
            raiseBigNotificationForConference(call);
        } else {
            raiseActiveCallBigNotificationWithControls(callerNumber, call.getCallId(), call.getEstablishedTimeMillis(), call.isAudioMuted(), false, false);
        }
    }

    private void raiseBigNotificationForConference(Conference conference) {
        VoipSession voipSession = voipSessionProvider.getVoipSessionByConference(conference);
        if(voipSession != null) {
            raiseBigNotificationForConference(voipSession.getCall());
        }
    }

    private void raiseBigNotificationForConference(Call call) {
        Conference conference = call.getConference();
        // Lecture mode is flagged only for users who cannot moderate, so moderators keep the
        // normal controls.
        boolean canModerateConference = conference.getModerateConferenceCapability().isAllowed();
        boolean isLecture = ((!canModerateConference) && conference.isLectureModeActive());
        raiseActiveCallBigNotificationWithControls(CallUtil.titleStringForConference(resources, call), call.getCallId(), call.getEstablishedTimeMillis(), call.isAudioMuted(), isLecture, conference.isRecordingActive());
    }

    private void raiseActiveCallBigNotificationWithControls(String callerName, int sessionID, long elapsedTimeMillis, boolean isMuted, boolean isLecture, boolean isRecording){
        // Recorded before the event is sent so the held-call and no-controls paths can find this
        // session later.
        displayedCallID = sessionID;
        Intent intent = CallUtil.createBaseSwitchToActiveCallIntent(context, sessionID);
        // Both broadcasts are limited to this app's package. They share request code 0, but their
        // actions differ so they are separate PendingIntents, and FLAG_UPDATE_CURRENT refreshes
        // the SESSIONID extra each time.
        PendingIntent toggleMuteCallIntent = createMidCallPendingIntent("com.android.jaltatia.flare.MUTE_CALL", sessionID);
        PendingIntent endCallIntent = createMidCallPendingIntent("com.android.jaltatia.flare.END_CALL", sessionID);
        notificationStateMachine.onReceiveEvent(new ActiveCallControlEvent(intent, callerName, elapsedTimeMillis, toggleMuteCallIntent, endCallIntent, isMuted, isLecture, isRecording, 0));
    }

    private void raiseNotificationWhenAllCallsHeld(String name, int sessionID) {
        raiseActiveCallNotificationNoControls(name, sessionID);
    }

    private void raiseActiveCallNotificationNoControls(String displayName, int sessionID) {
        Intent intent = CallUtil.createBaseSwitchToActiveCallIntent(context, sessionID);
        // The recording flag comes from the call at displayedCallID, looked up through
        // voipSessionProvider.
        ActiveCallEvent activeCallEvent = createActiveCallEvent(intent, displayName, voipSessionProvider.getCallByID(displayedCallID));
        notificationStateMachine.onReceiveEvent(activeCallEvent);
    }

    private void raiseRemoteCallNotificationNoControls(String displayName, int sessionID) {
        // A remote call's notification opens MainActivity with the join action instead of the
        // switch-to-call intent.
        Intent intent = createJoinMdaCallIntent(context, sessionID);
        ActiveCallEvent activeCallEvent = createActiveCallEvent(intent, displayName, voipSessionProvider.getCallByID(displayedCallID));
        notificationStateMachine.onReceiveEvent(activeCallEvent);
    }

    private static ActiveCallEvent createActiveCallEvent(Intent intent, String sessionDisplayName, Call call) {
        // Conference calls carry their recording status into the event; plain calls and a null
        // call use the constructor without it.
        if (call != null && call.getConference() != null) {
            return new ActiveCallEvent(intent, sessionDisplayName, call.getConference().isRecordingActive(), 0);
        }
        return new ActiveCallEvent(intent, sessionDisplayName, 0);
    }

    private void raiseNotificationWhenNoEstablishedCalls() {
        Intent intent = new Intent(context, MainActivity.class);
        // Idle state: a notification with the online text that opens MainActivity.
        EndCallEvent endCallEvent = new EndCallEvent(intent, resources.getString(R.string.notification_online), 0);
        notificationStateMachine.onReceiveEvent(endCallEvent);
    }

    private PendingIntent createMidCallPendingIntent(String action, int sessionID) {
        Intent intent = new Intent(action);
        intent.putExtra("SESSIONID", sessionID);
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | IntentUtil.getPendingIntentImmutableFlag());
    }

    private static Intent createJoinMdaCallIntent(Context context, int sessionID) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("com.android.jaltatia.flare.JOIN_MDA_CALL");
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP brings an
        // existing MainActivity forward instead of stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("SESSIONID", sessionID);
        return intent;
    }

    private String getDisplayNameForCall(VoipSession voipSession) {
        // Both the session and its current contact go to the formatter, so a contact change that
        // triggers a refresh shows the updated name.
        return contactFormatter.getDisplayNameForCall(voipSession, voipSession.getContact());
    }

    private void cancelIncomingCallnotification() {
        log.debug("cancelIncomingCallnotification");
        // Cancels only the incoming-call notification id; the ongoing-call notification is handled
        // separately.
        notificationRaiser.cancelNotification(NotificationId.INCOMING_CALL.getNotificationId());
    }

    private void muteIncomingCallNotification(boolean muteNotification) {
        // Plain field write with no lock; it is read inside raiseAllIncomingCallNotifications.
        this.muteIncomingCallNotification = muteNotification;
    }
}
