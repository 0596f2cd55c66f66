package com.jaltatia.android.flare.calls;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.ListUtil;
import com.jaltatia.android.flare.util.SessionsUtil;
import com.jaltatia.android.flare.voip.bla.BridgeLineManagerImpl;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.android.flare.voip.session.GroupCallPickupAlertListener;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.deskphoneservices.HandsetType;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation that handles any call interactions relating to incoming calls.
 */
@Singleton
public class IncomingVoIPCallHandlerImpl implements IncomingVoIPCallHandler, PrivilegedCallListener {
    /**
     * Key under which the group call pickup prompt is stored in incomingVoIPCallFragments, so it
     * shares slots with real calls. A real call with ID 99 would collide with it in the cache.
     */
    private static final int DUMMY_CALL_ID_FOR_GROUP_CALL_PICKUP = 99;

    private final Logger log = LoggerFactory.getLogger(IncomingVoIPCallHandlerImpl.class);

    /**
     * Prompt slots in screen order. The index into this array is the fragment count, so a fourth
     * simultaneous prompt would throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] FRAGMENT_VIEW_CONTAINER_POSITIONS = {R.id.popup_container1, R.id.popup_container2, R.id.popup_container3};

    /**
     * SparseArray of IncomingCallFragment indexed by call ID
     */
    private final SparseArray<IncomingCallFragment> incomingVoIPCallFragments = new SparseArray<>();

    @Inject
    @ApplicationContext
    protected Context context;

    @Inject
    protected TelephonyManager telephonyManager;

    @Inject
    protected VoipSessionProvider voipSessionProvider;

    @Inject
    protected RingToneManager ringToneManager;

    @Inject
    protected GroupCallPickupAlertListener groupCallPickupAlertListener;

    @Inject
    public IncomingVoIPCallHandlerImpl() {
    }

    /**
     * Runs as a method injection after the fields are set, so the listener exists only once the
     * instance has been injected.
     */
    @Inject
    protected void registerTelephonyStateListener(TelephonyManager telephonyManager) {
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(final int state, final String incomingNumber) {
                onTelephonyCallStateChanged(state);
            }
        };
        // The listener is only ever registered and is never unregistered here. The handler is a
        // singleton, so it listens for the life of the component.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @VisibleForTesting
    IncomingCallFragment getFragmentForCall(int callID) {
        return incomingVoIPCallFragments.get(callID);
    }

    /**
     * Ignores all existing incoming calls when a privileged call is created.
     */
    @Override
    public void onCreatePrivilegedCall() {
        ignoreAllIncomingCalls();
    }

    /**
     * Registers a listener on the incoming call and launches the incoming call activity.
     *
     * @param call incoming VoIP call
     */
    @Override
    public void onIncomingVoIPCall(@NonNull Call call) {
        int callID = call.getCallId();
        log.debug("onIncomingVoIPCall: Call ID = {} ", callID);
        VoipSession voipSession = voipSessionProvider.getVoipSessionByID(callID);
        // The session is dereferenced below in launchIncomingCallActivity. With assertions off, a
        // missing session shows up as a NullPointerException there, after the listener has already
        // been added.
        assert voipSession != null;
        // Added before the activity is launched so that media-error failures during alerting still
        // reach callListener. onCallEnded removes it again.
        call.addListener(callListener);
        launchIncomingCallActivity(voipSession);
    }

    /**
     * Removes active VoIP call prompt and UI handles answering call when the user taps the answer button.
     *
     * @param fragment IncomingCallFragment associated with incoming call prompt
     */
    @Override
    public void onIncomingVoIPCallAnswered(@NonNull IncomingCallFragment fragment) {
        // The other prompts are ignored first, while the answered fragment is still in the cache,
        // so the fragment being answered is never ignored itself.
        ignoreAllOtherIncomingCalls(fragment.getCallId());
        ringToneManager.onIncomingCallAnswered(fragment.getCallId());
        removeIncomingCallFragmentAndCleanup(fragment);

        Call call = voipSessionProvider.getCallByID(fragment.getCallId());
        if (call != null) {
            // A non-empty line appearance owner together with ALERTING is treated as a bridged
            // line. In that case the UI switches tabs instead of answering here.
            if (!TextUtils.isEmpty(call.getLineAppearanceOwnerAddress()) && call.getState() == CallState.ALERTING) {
                // This seems to be a Bridged call - switch to Bridged-call tab
                BridgeLineManagerImpl.sendIntentToSwitchToBridgedLineTab(context);
            } else if (!call.isRemote() || call.getState() != CallState.ESTABLISHED) {
                VoipCallUtil.sendIntentToAnswerVoipCall(context, fragment.getCallId());
            }
            // else - this must be a Bridged call with the CallState.ESTABLISHED;
            // this is the case when a user answers an incoming bridged call using active remote call.
        }
    }

    /**
     * Ignore all except one incoming call.
     *
     * @param callId one to be kept - not ignored
     */
    private void ignoreAllOtherIncomingCalls(int callId) {
        for (IncomingCallFragment fragment : ListUtil.sparseArrayContents(incomingVoIPCallFragments)) {
            if (callId != fragment.getCallId()) {
                fragment.ignoreCall();
            }
        }
    }

    /**
     * Removes incoming call prompt from screen when the user taps the ignore button.
     *
     * @param fragment IncomingCallFragment associated with incoming call prompt
     */
    @Override
    public void onIncomingVoIPCallIgnored(@NonNull IncomingCallFragment fragment) {
        ringToneManager.onIncomingCallIgnored(fragment.getCallId());
        removeIncomingCallFragmentAndCleanup(fragment);
    }

    /**
     * Remove incoming call prompt when call has finished ringing.
     *
     * @param fragment IncomingCallFragment associated with incoming call prompt
     */
    @Override
    public void onCallCleanUp(@NonNull IncomingCallFragment fragment) {
        // Guards against stale fragments. After reorderIncomingCallDialogs the old instances are
        // no longer in the cache, so cleanup from them is a no-op.
        if (isActiveFragment(fragment)) {
            ringToneManager.onIncomingCallDropped(fragment.getCallId());
            removeIncomingCallFragmentAndCleanup(fragment);
        }
    }

    //To store Activity Reference
    @Nullable
    private WeakReference<IncomingCallActivity> activityRef;
    private PhoneStateListener phoneStateListener;

    /**
     * Stores the created IncomingCallActivity and launches fragments for all alerting calls,
     * or finishes the activity if no call is alerting.
     *
     * @param activity The IncomingCallActivity that has been created
     */
    @Override
    public void onIncomingCallActivityCreated(@NonNull IncomingCallActivity activity) {
        // Only a weak reference is held, so this singleton does not keep a destroyed activity
        // alive. Every use has to handle get() returning null.
        activityRef = new WeakReference<>(activity);
        if (voipSessionProvider.isAnyAlertingCall()) {
            // This also covers calls that started alerting before the activity existed. Fragments
            // are created only for alerting calls not already in the cache.
            launchNewIncomingCallFragment();
        } else {
            finishIncomingCallActivity();
        }
    }

    /**
     * Removes all IncomingCallFragments when IncomingCallActivity is paused while it still has window focus
     * and there is no cellular call activity.
     */
    @Override
    public void handlePauseOnIncomingCallActivity() {
        boolean activityHasWindowFocus = false;

        if (null != activityRef) {
            IncomingCallActivity activity = activityRef.get();
            if (activity != null) {
                activityHasWindowFocus = activity.hasWindowFocus();
            }
        }

        // Prompts are removed only when no cellular call is active and the activity still had
        // focus. If a cellular call took focus, the prompts stay for when the user returns.
        if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE && activityHasWindowFocus) {
            // This iterates over a copy taken from ListUtil, because removeIncomingCallFragment
            // mutates the SparseArray.
            for (IncomingCallFragment fragment : ListUtil.sparseArrayContents(incomingVoIPCallFragments)) {
                removeIncomingCallFragment(fragment);
            }
        }
    }

    /**
     * Handles volume key press events for incoming VoIP call prompts
     *
     * @return true to indicate that the volume key press event has been handled successfully by
     * this handler, otherwise false
     */
    @Override
    public boolean handleVolumeKeysPressed() {
        return ringToneManager.onVolumeKeysPressed();
    }

    /**
     * Sets the answer handset on the first incoming call and marks its prompt as answered.
     *
     * @param handset HandsetType chosen by the user
     */
    @Override
    public void answerFirstIncomingCall(@Nullable HandsetType handset) {
        int firstIndex = incomingVoIPCallFragments.indexOfKey(DUMMY_CALL_ID_FOR_GROUP_CALL_PICKUP) == 0 ? 1 : 0;
        if (incomingVoIPCallFragments.size() > firstIndex) {
            // SparseArray keys are sorted ascending, so the "first" call is the one with the
            // lowest call ID, not the earliest to arrive.
            int callID = incomingVoIPCallFragments.keyAt(firstIndex);
            IncomingCallFragment firstFragment = incomingVoIPCallFragments.get(callID);

            VoipSession voipSession = voipSessionProvider.getVoipSessionByID(callID);
            // With assertions off, a missing session makes the next line throw
            // NullPointerException.
            assert voipSession != null;
            voipSession.setAnswerHandset(handset);

            firstFragment.setCallAnswered();
        } else {
            log.warn("Can't answer when there are zero incoming calls");
        }
    }

    @NonNull
    private Intent createIncomingCallActivityIntent() {
        Bundle extras = new Bundle();
        Intent intent = new Intent(context, IncomingCallActivity.class);
        // NEW_TASK is required because the intent is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extras);
        return intent;
    }

    private void launchIncomingCallActivity(@NonNull VoipSession voipSession) {
        Intent intent = createIncomingCallActivityIntent();
        // The fixed request code together with FLAG_UPDATE_CURRENT means every incoming call
        // reuses one PendingIntent, updating its extras instead of creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 31, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            log.warn("Unable to send pending intent for incoming call: {}", e.getMessage());
        }
        // The audio lock and ringtone are started even if sending the intent failed, so the call
        // still rings.
        voipSession.acquireAudioModeLock();
        ringToneManager.onIncomingCall(voipSession.getCallId());
    }

    /**
     * Launches a new IncomingCallFragment and adds it to the existing IncomingCallActivity
     */
    private void launchNewIncomingCallFragment() {
        dumpIncomingCallFragments("new incoming");

        for (Call call : voipSessionProvider.getAlertingSessions()) {
            if (incomingVoIPCallFragments.get(call.getCallId()) == null) {
                launchIncomingCallFragment(call);
            }
        }
    }

    /**
     * Launches the visible IncomingCallFragment user prompt and adds it to the incomingVoIPCallFragments cache
     *
     * @param call incoming VoIP session
     */
    private void launchIncomingCallFragment(@NonNull Call call) {
        int callID = call.getCallId();
        IncomingCallFragment incomingCallFragment = IncomingCallFragment.newInstance(callID);
        // With assertions off, a cleared reference makes activity null and
        // getSupportFragmentManager throws. Callers reach this only right after activityRef is
        // set.
        assert activityRef != null;
        IncomingCallActivity activity = activityRef.get();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The slot is the current cache size, for example two cached prompts put this one in slot
        // 2. This holds only because reordering keeps the slots contiguous.
        int fragmentPosition = incomingVoIPCallFragments.size();
        log.debug("Incoming call for call #{} to be put in fragment slot #{}", callID, fragmentPosition);
        fragmentTransaction.add(FRAGMENT_VIEW_CONTAINER_POSITIONS[fragmentPosition], incomingCallFragment);
        // The commit allows state loss because calls can arrive after the activity has saved its
        // state.
        fragmentTransaction.commitAllowingStateLoss();

        // The fragment is cached only after the slot index was read, otherwise it would take the
        // next slot.
        incomingVoIPCallFragments.put(callID, incomingCallFragment);

        dumpIncomingCallFragments("incoming");
    }

    /**
     * Removes IncomingCallFragment and reorders all remaining fragments. When no more fragments exist
     * to prompt the Incoming call activity is closed.
     *
     * @param fragment The IncomingCallFragment that is being dismissed and cleaned up
     */
    private void removeIncomingCallFragmentAndCleanup(@NonNull IncomingCallFragment fragment) {
        // The manager is captured before removal, since the fragment may lose it once it has been
        // removed.
        FragmentManager fragmentManager = fragment.getFragmentManager();

        removeIncomingCallFragment(fragment);

        if (fragmentManager != null) {
            reorderIncomingCallDialogs(fragmentManager);
        }

        removeIncomingCallActivityIfAllIncomingCallsProcessed();
    }

    private void finishIncomingCallActivity() {
        if (null != activityRef) {

            IncomingCallActivity activity = activityRef.get();

            IncomingCallFragment groupPickupCallFragment = incomingVoIPCallFragments.get(DUMMY_CALL_ID_FOR_GROUP_CALL_PICKUP);
            // The activity stays open while a group pickup prompt is shown, even with no VoIP call
            // alerting.
            if (groupPickupCallFragment == null && activity != null) {
                activity.finish();
                activityRef.clear();
                activityRef = null;
            }
        }
    }

    /**
     * Tells us whether the fragment is active or not
     *
     * @param fragment The ringing IncomingCallFragment that may need to be cleaned up
     * @return true if the fragment is still active, false otherwise
     */
    private boolean isActiveFragment(@NonNull IncomingCallFragment fragment) {
        return incomingVoIPCallFragments.get(fragment.getCallId()) == fragment;
    }

    /**
     * Removes IncomingCallFragment corresponding to answered or ignored VoIP or GCP call.
     *
     * @param fragment IncomingCallFragment associated with incoming call prompt
     */
    private void removeIncomingCallFragment(@NonNull IncomingCallFragment fragment) {
        log.debug("Remove incoming call fragment {}", fragment.getCallId());
        // The fragment is removed from the cache before the transaction, so the reorder below and
        // the size checks see the new count at once.
        incomingVoIPCallFragments.remove(fragment.getCallId());

        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager == null) {
            log.warn("Attempted to remove incoming call fragment but fragment manager is null");
        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Checks to see if there is any other incoming VoIP call prompt and if not, finishes the IncomingCallActivity.
     */
    private void removeIncomingCallActivityIfAllIncomingCallsProcessed() {
        // Both checks are needed. An alerting call without a fragment yet must keep the activity
        // open.
        if (incomingVoIPCallFragments.size() == 0 && !voipSessionProvider.isAnyAlertingCall()) {
            finishIncomingCallActivity();
        }
    }

    /**
     * Reorders the incoming call prompts so that no record-holes occur in the {@link #incomingVoIPCallFragments} as a result
     * of answering or ignoring a VoIP call that was not in the "#0" position
     *
     * @param fragmentManager fragment manager
     */
    private void reorderIncomingCallDialogs(@NonNull FragmentManager fragmentManager) {

        log.debug("Reordering incoming call dialogs");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Here we maintain the key values by creating a new one which we update in to the same _KEY_.
        // We iterate through the list, create a new entity that is currently on that index, and add it back to the same index
        // Remember, we are straight away removing the un-used instance from our transaction.
        for (int i = 0; i < incomingVoIPCallFragments.size(); i++) {
            // Each remaining prompt is replaced by a fresh instance in slot i. For example,
            // removing slot 0 of calls {5,8,9} moves call 8 to slot 0 and call 9 to slot 1. Old
            // instances then fail isActiveFragment.
            int sessionID = incomingVoIPCallFragments.keyAt(i);
            IncomingCallFragment oldFragment = incomingVoIPCallFragments.get(sessionID);
            IncomingCallFragment newFragment;
            if (sessionID == DUMMY_CALL_ID_FOR_GROUP_CALL_PICKUP) {
                newFragment = new GroupPickupCallFragment();
                newFragment.setArguments(new Bundle(oldFragment.getArguments()));
            } else {
                newFragment = IncomingCallFragment.newInstance(sessionID);
            }
            fragmentTransaction.remove(oldFragment);
            log.debug("Incoming call for session #{} to be put in fragment slot #{}", sessionID, i);
            fragmentTransaction.replace(FRAGMENT_VIEW_CONTAINER_POSITIONS[i], newFragment);
            incomingVoIPCallFragments.put(sessionID, newFragment);

        }
        fragmentTransaction.commitAllowingStateLoss();

        dumpIncomingCallFragments("reorder");
    }

    /**
     * Launches the {@link MainActivity} with extra being the resource ID of the message to be displayed in
     * a confirmation dialog
     *
     * @param messageId String ID of message to be displayed in confirmation dialog
     */
    private void showConfirmationDialog(int messageId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle extras = new Bundle();
        extras.putInt("confirmation-dialog-id", messageId);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    private boolean isIncomingCallVisualAlertVisible() {
        List<Call> alertingSessions = voipSessionProvider.getAlertingSessions();
        // This is only a count comparison. The group pickup prompt, which has no alerting session,
        // or a prompt whose call stopped alerting can make it wrong.
        return incomingVoIPCallFragments.size() == alertingSessions.size(); //if both values are the same value then alert is in foreground
    }

    private void ignoreAllIncomingCalls() {
        if (isIncomingCallVisualAlertVisible()) {
            ignoreAllIncomingCallsAppInForeground();
        } else {
            ignoreAllIncomingCallsAppInBackground();
        }
    }

    private void ignoreAllIncomingCallsAppInBackground() {
        List<Call> alertingCalls = voipSessionProvider.getAlertingSessions();
        // The background path ignores each alerting session directly, because no prompt fragments
        // exist to do it.
        for (Call call : alertingCalls) {
            VoipSession incomingVoipSession = voipSessionProvider.getVoipSessionByID(call.getCallId());
            assert incomingVoipSession != null; // we are iterating over alerting calls.
            CallUtil.ignoreIncomingCall(incomingVoipSession);
        }
    }

    private void ignoreAllIncomingCallsAppInForeground() {
        // This iterates over a copy, because ignoring a call can remove its fragment from the
        // cache.
        for (IncomingCallFragment fragment : ListUtil.sparseArrayContents(incomingVoIPCallFragments)) {
            fragment.ignoreCall();
        }
    }

    private void dumpIncomingCallFragments(@NonNull String where) {
        // only useful if debug level is enabled for this code...
        if (log.isDebugEnabled()) {
            StringBuilder buf = new StringBuilder(512);
            buf.append(where).append(": ");
            int size = incomingVoIPCallFragments.size();
            buf.append("incomingVoIPCallFragments has size ").append(size);

            for (int i = 0; i < size; i++) {
                int key = incomingVoIPCallFragments.keyAt(i);
                Fragment fragment = incomingVoIPCallFragments.get(key);
                buf.append("\nSlot ").append(i).append(": ");
                buf.append(fragment).append(", call ID ").append(key);
            }

            log.debug(buf.toString());
        }
    }


    /**
     * Stores the activity, reports the group call pickup alert and adds a {@link GroupPickupCallFragment}
     * to the next free slot of the IncomingCallActivity.
     *
     * @param activity    The IncomingCallActivity that hosts the {@link GroupPickupCallFragment}
     * @param callingName Display name of the caller
     * @param calledName  Display name of the called person
     * @param callingNum  Number of the calling party
     */
    @Override
    public void onIncomingGroupCallPickup(@NonNull IncomingCallActivity activity, String callingName, String calledName, String callingNum) {

        activityRef = new WeakReference<>(activity);

        groupCallPickupAlertListener.onGroupCallPickupAlertingStatusChanged(true);

        // The slot is the next free one, computed before the pickup entry is cached under the
        // fixed key.
        int fragmentPosition = incomingVoIPCallFragments.size();
        GroupPickupCallFragment groupPickupCallFragment = new GroupPickupCallFragment();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        Bundle args = new Bundle(3);
        args.putString("INCOMING_PICKUP_CALLING_NAME", callingName);
        args.putString("INCOMING_PICKUP_CALLING_NUMBER", callingNum);
        args.putString("INCOMING_PICKUP_CALLED_NAME", calledName);

        groupPickupCallFragment.setArguments(args);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.add(FRAGMENT_VIEW_CONTAINER_POSITIONS[fragmentPosition], groupPickupCallFragment);
        fragmentTransaction.commitAllowingStateLoss();

        // Only one pickup prompt can be cached. A second call replaces the cache entry, while the
        // first fragment stays on screen.
        incomingVoIPCallFragments.put(DUMMY_CALL_ID_FOR_GROUP_CALL_PICKUP, groupPickupCallFragment);
    }

    /**
     * Tells whether any VoIP call is currently alerting.
     *
     * @return true if we are in a state where it would be valid to be showing the IncomingCallActivity
     */
    @Override
    public boolean isAnyAlertingCall() {

        return voipSessionProvider.isAnyAlertingCall();
    }

    /**
     * Reports the end of the group call pickup alert and drops its fragment from the cache.
     */
    @Override
    public void removeGroupCallPickupFragment() {
        groupCallPickupAlertListener.onGroupCallPickupAlertingStatusChanged(false);
        // Only the cache entry is dropped here. The fragment view is not removed by this method.
        incomingVoIPCallFragments.remove(DUMMY_CALL_ID_FOR_GROUP_CALL_PICKUP);
    }

    // Removes the group call pickup prompt when a cellular call goes off-hook

    private void onTelephonyCallStateChanged(int state) {
        log.info("onCallStateChanged State: {}", state);

        // OFFHOOK means a cellular call was answered or dialled, so the pickup alert is dismissed
        // in favour of it.
        if (state == TelephonyManager.CALL_STATE_OFFHOOK && incomingVoIPCallFragments.size() > 0) {
            IncomingCallFragment groupPickupCallFragment = incomingVoIPCallFragments.get(DUMMY_CALL_ID_FOR_GROUP_CALL_PICKUP);
            if (groupPickupCallFragment != null) {
                log.debug("Removing group call fragment as Cellular call present");
                removeGroupCallPickupFragment();
                // The pickup entry is removed first. finishIncomingCallActivity refuses to finish
                // while that entry exists.
                finishIncomingCallActivity();
            }
        }
    }

    /**
     * One shared listener for all incoming calls. It detaches itself when each call ends.
     */
    final CallListener callListener = new BaseCallListener() {
        @Override
        public void onCallEnded(Call call, CallEndReason callEndReason) {
            call.removeListener(this);
        }

        @Override
        public void onCallFailed(Call call, CallException exception) {
            // Only media errors produce a user-visible dialog. Other failures are left to prompt
            // cleanup.
            if (SessionsUtil.isMediaError(exception.getError())) {
                showConfirmationDialog(R.string.call_failed_media_error);
            }
        }
    };
}
