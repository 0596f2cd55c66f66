/*
 * Decides when the call banner fragment appears and keeps it updated with the call to display. The
 * host activity drives it: onStart stores the activity, its FragmentManager and layout provider
 * and registers for session starts. onPostResume clears the paused flag and removes the banner or
 * schedules a delayed insertion. onPause blocks transactions, and onStop cancels the pending
 * insertion and unregisters every listener. Each started session gets a shared call listener whose
 * events insert, refresh or remove the banner. Every banner transaction finds the fragment by one
 * fixed tag.
 */
package com.jaltatia.android.flare.calls.banner;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.ActiveCallFragment;
import com.jaltatia.android.flare.calls.BaseCallListener;
import com.jaltatia.android.flare.calls.VoipMediaStatisticsFragment;
import com.jaltatia.android.flare.multimediamessaging.ui.MessageListFragment;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.voip.bla.BridgedLinesFragment;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

public class CallBannerManagerImpl implements CallBannerManager {

    /**
     * Used both to commit the banner fragment and to find it again, so insert, update and remove
     * all depend on this single value.
     */
    private static final String TAG_CALL_BANNER_FRAGMENT = "call_banner_fragment";

    private final Logger log = LoggerFactory.getLogger(CallBannerManagerImpl.class);

    /**
     * Delay between onPostResume and the insertion check; if onStop runs in this window the
     * runnable is cancelled, and if onPause runs the runnable finds paused set and commits
     * nothing.
     */
    private static final long INSERTION_DELAY_MS = 250L;

    /**
     * Set in onStart and cleared in onStop; getDestinationLayoutId dereferences it, so an
     * insertion is only made while activity is non-null, between those two calls.
     */
    private CallBannerLayoutDetailsProvider callBannerLayoutDetailsProvider;

    @Inject
    protected VideoUXManager videoUXManager;

    /**
     * Flag indicating if the activity is paused.
     * Only when the value is false it allows to execute insert / remove call banner transactions.
     */
    private boolean paused;

    /**
     * Calls on which the call listener is registered
     */
    private final Set<Call> activeCalls = new CopyOnWriteArraySet<>();

    @Inject protected VoipSessionProvider voipSessionProvider;

    @Inject protected VoipSessionStartedNotifier voipSessionStartedNotifier;


    /**
     * fragmentManager and activity are non-null only between onStart and onStop; methods that use
     * fragmentManager without checking activity, such as updateCallBanner and
     * handleFragmentEntered, expect to be called only in that window.
     */
    protected FragmentManager fragmentManager;

    protected FragmentActivity activity;

    @Inject
    public CallBannerManagerImpl() {
    }

    @Override
    public VoipSessionProvider getVoipSessionProvider() {
        return voipSessionProvider;
    }

    /**
     * Get the layout id of call view
     *
     * @return layout id of call view
     */
    private int getDestinationLayoutId() {
        return callBannerLayoutDetailsProvider.getDestinationLayoutId();
    }

    /**
     * Bound to the main looper, so the delayed insertion runs on the UI thread, where the fragment
     * transactions are committed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Clears paused first so that removeCallBannerIfExists can commit at once; insertion is posted
     * with a delay instead and checks the state again when it runs.
     */
    @Override
    public void onPostResume() {
        log.lifecycle("onPostResume(): {}", this);

        paused = false;

        // Note, fragments don't receive onResume() callbacks while below another fragment
        // but onPostResume is always called making it a good place for this code
        if (isHideCallBannerFragment()) {
            removeCallBannerIfExists();
        } else {
            // An earlier post of the same runnable is not removed here, so two resumes within 250
            // ms run the check twice; that is harmless because insertion returns early once the
            // tag is found.
            handler.postDelayed(postResumeInsertionRunnable, INSERTION_DELAY_MS);
        }
    }

    private final Runnable postResumeInsertionRunnable = new Runnable() {
        @Override
        public void run() {
            handlePostResumeInsertion();
        }
    };

    /**
     * Example: a resume followed by a pause 100 ms later leaves paused true, so when this runs at
     * 250 ms it commits nothing; with no local established call it removes the banner.
     */
    private void handlePostResumeInsertion() {
        log.lifecycle("handlePostResumeInsertion(): {}", this, activity, paused);
        if (activity != null && !paused) {
            if (isActiveLocalEstablishedVoipCall()) {
                insertCallBannerIfDoesNotExist();
            } else {
                removeCallBannerIfExists();
            }
        }
    }

    /**
     * Must run before onPostResume and before any call events arrive, because it supplies the
     * FragmentManager that every lookup uses.
     */
    @Override
    public void onStart(FragmentActivity activity, CallBannerLayoutDetailsProvider callBannerLayoutDetailsProvider) {
        log.lifecycle("onStart(): {}", this);
        this.activity = activity;
        fragmentManager = activity.getSupportFragmentManager();
        this.callBannerLayoutDetailsProvider = callBannerLayoutDetailsProvider;
        // Sessions that start while this instance is stopped get no call listener from it.
        voipSessionStartedNotifier.addVoipSessionStartedListener(this);
    }

    @Override
    public void onStop() {
        log.lifecycle("onStop(): {}", this);

        // Any remaining delayed posting needs to be cancelled
        handler.removeCallbacks(postResumeInsertionRunnable);
        // Clearing the activity turns insert and remove into no-ops until the next onStart.
        activity = null;
        fragmentManager = null;
        callBannerLayoutDetailsProvider = null;

        // activeCalls is a CopyOnWriteArraySet, so removing entries inside this loop is allowed;
        // the loop walks the snapshot taken when it began.
        for (Call call : activeCalls) {
            removeCallListener(call);
        }

        voipSessionStartedNotifier.removeVoipSessionStartedListener(this);
    }

    /**
     * Removes the banner on screens that must hide it. Otherwise, during a local established call,
     * it makes sure the banner exists and tells it whether the message list is now showing.
     */
    @Override
    public void handleFragmentEntered() {
        log.lifecycle("handleFragmentEntered(): {}", getCurrentFragment().getClass().getSimpleName());
        if (isHideCallBannerFragment()) {
            removeCallBannerIfExists();
        } else if (isActiveLocalEstablishedVoipCall()) {
            insertCallBannerIfDoesNotExist();

            //have call and fragment which need call banner
            CallBannerFragment callBannerFragment = (CallBannerFragment) fragmentManager.findFragmentByTag(TAG_CALL_BANNER_FRAGMENT);
            if (callBannerFragment != null) {
                if (getCurrentFragment() instanceof MessageListFragment) {
                    callBannerFragment.onMessageListEntered();
                } else {
                    callBannerFragment.onMessageListExited();
                }
            }

        }
    }



    /**
     * Only local calls lead to a banner; remote calls, and calls without a matching session, are
     * ignored.
     */
    private void handleCallEstablished(Call call) {

        log.lifecycle("handleCallEstablished(): {} isActiveLocalEstablishedVoipCall {}",
                this,
                isActiveLocalEstablishedVoipCall());

        if (!call.isRemote()) {
            VoipSession voipSession = getVoipSessionForCall(call);
            if (voipSession != null) {
                handleCallActive(voipSession);
            }
        }
    }

    /**
     * Only refreshes a banner that is already attached and never inserts one.
     */
    private void handleCallUnheld(Call call) {
        log.lifecycle("handleCallUnheld(): {} isActiveLocalEstablishedVoipCall {}",
                this,
                isActiveLocalEstablishedVoipCall());

        VoipSession voipSession = getVoipSessionForCall(call);
        if (voipSession != null) {
            updateCallBanner(voipSession);
        }
    }

    /**
     * Unregisters first so that no more events arrive for the finished call. It then shows
     * whichever session the provider now picks for display, or removes the banner when none is
     * left.
     */
    private void handleCallEnded(Call call) {
        log.lifecycle("handleCallEnded {}",call.getRemoteDisplayName());
        removeCallListener(call);

        VoipSession voipSessionToDisplay = voipSessionProvider.getVoipSessionToDisplay();

        if (voipSessionToDisplay == null) {
            //no call to display
            removeCallBannerIfExists();
        } else {
            updateCallBanner(voipSessionToDisplay);
        }
    }


    /**
     * Example: on a screen that hides the banner, only an attached banner is refreshed. Elsewhere
     * a missing banner is inserted, and the update runs only when insert reports that the banner
     * already existed, so a banner created here is not updated.
     */
    private void handleCallActive(VoipSession voipSession) {
        if (isActiveLocalEstablishedVoipCall()) {

            if (isHideCallBannerFragment()) {
                updateCallBanner(voipSession);
            } else {
                if (insertCallBannerIfDoesNotExist()) {
                    // Call banner fragment already existed, so it can be updated right away
                    updateCallBanner(voipSession);
                }
            }
        }
    }

    /**
     * Does nothing when no fragment is attached under the tag.
     */
    private void updateCallBanner(VoipSession voipSession) {
        CallBannerFragment callBannerFragment = (CallBannerFragment) fragmentManager.findFragmentByTag(TAG_CALL_BANNER_FRAGMENT);
        if (callBannerFragment != null) {
            callBannerFragment.updateActiveVoipSession(voipSession);
        }
    }

    @Override
    public boolean isActiveLocalEstablishedVoipCall() {
        return voipSessionProvider.isActiveLocalEstablishedCall();
    }

    private VoipSession getActiveVoipSession() {
        return voipSessionProvider.getVoipSessionToDisplay();
    }

    /**
     * Returns whether the {@link CallBannerFragment} should be hidden.
     *
     * @return <code>true</code> if the {@link CallBannerFragment} should be hidden.
     */
    private boolean isHideCallBannerFragment() {

        Fragment currentFragment = getCurrentFragment();

        log.lifecycle("isHideCallBannerFragment(): {}", currentFragment);

        // bail out quick before checking anything else!
        if (currentFragment == null) {
            return true;
        }

        // In this scenario if VoipStatisticsFragment is NOT on top of the backstack we MUST hide the view!
        if (currentFragment instanceof ActiveCallFragment) {
            // On the active call screen the banner stays hidden unless the statistics tag names
            // the newest back-stack entry.
            return !VoipMediaStatisticsFragment.CALL_STATS_TAG.equals(getTopOfBackStack());
        }

        // A null session here never hides the banner on its own; the bridged lines check then
        // fails.
        VoipSession voipSession = getActiveVoipSession();

        // Hidden only while BridgedLinesFragment is in foreground with a local call that has a line appearance owner
        return (currentFragment instanceof BridgedLinesFragment) && voipSession != null &&
                !CallUtil.isCallRemote(voipSession.getCall()) &&
                !TextUtils.isEmpty(voipSession.getCall().getLineAppearanceOwnerAddress());
    }

    /**
     * Whatever fragment occupies R.id.container; a null result makes isHideCallBannerFragment hide
     * the banner.
     */
    private Fragment getCurrentFragment() {
        return fragmentManager.findFragmentById(R.id.container);
    }

    /**
     * Name of the newest back-stack entry, or an empty string when the stack is empty; an entry
     * added without a name gives null.
     */
    private String getTopOfBackStack() {
        return getBackStackEntryCount() > 0 ?
                fragmentManager.getBackStackEntryAt(getBackStackEntryCount() - 1).getName() :
                "";
    }

    private int getBackStackEntryCount() {
        return fragmentManager.getBackStackEntryCount();
    }

    /**
     * A null call, as returned for an unknown id, is ignored; the call is recorded so that onStop
     * can detach the listener later.
     */
    private void addCallListener(Call call) {
        if (call != null) {
            call.addListener(callListener);
            activeCalls.add(call);
        }
    }

    /**
     * Called from both handleCallEnded and onStop; the call leaves the set before the listener is
     * detached.
     */
    private void removeCallListener(Call call) {
        if (call != null) {
            activeCalls.remove(call);
            call.removeListener(callListener);
        }
    }

    /**
     * One listener shared by every tracked call; each callback receives its call, and the handlers
     * look up the matching session by the call's id.
     */
    private final CallListener callListener = new BaseCallListener() {

        @Override
        public void onCallEstablished(Call call) {
            handleCallEstablished(call);
        }

        @Override
        public void onCallUnheld(Call call) {
            handleCallUnheld(call);
        }

        @Override
        public void onCallEnded(Call call, CallEndReason endReason) {
            handleCallEnded(call);
        }

        /**
         * On a conference call a mute change refreshes the call banner.
         */
        @Override
        public void onCallAudioMuteStatusChanged(Call call, boolean audioMuted) {
            // Mute changes on calls that are not conferences are ignored.
            if (call.isConference()) {
                handleCallUnheld(call);
            }
        }

    };


    /**
     * Inserts the call banner fragment if it is missing.
     *
     * @return true only if the call banner fragment already existed.
     */
    @Override
    public boolean insertCallBannerIfDoesNotExist() {
        log.debug("insertCallBannerIfDoesNotExist(): {} {} {}", this, activity, paused);
        if (activity != null && !paused) {
            // Commit directly rather than posting to a handler, which would delay the commit
            // and can cause state loss and exceptions if called at the wrong time
            Fragment callBannerFragment = fragmentManager.findFragmentByTag(TAG_CALL_BANNER_FRAGMENT);
            if (callBannerFragment != null) {
                return true;
            }
            // The destination layout id is passed to the new fragment and is also the container
            // that replace targets.
            callBannerFragment = CallBannerFragmentImpl.newInstance(getDestinationLayoutId());
            insertCallBannerCommitTransaction(callBannerFragment);
        }
       return false;
    }

    /**
     * Does nothing while stopped or paused, so a banner left over from a call that ended during a
     * pause stays until the delayed check after the next resume removes it.
     */
    @Override
    public void removeCallBannerIfExists() {
        log.debug("removeCallBannerIfExists(): {} {} {}", this, activity, paused);
        if (activity != null && !paused) {
            // Commit directly rather than posting to a handler, which would delay the commit
            // and can cause state loss and exceptions if called at the wrong time
            Fragment callBannerFragment = fragmentManager.findFragmentByTag(TAG_CALL_BANNER_FRAGMENT);
            if (callBannerFragment != null) {
                removeCallBannerCommitTransaction(callBannerFragment);
            }
        }
    }

    private void insertCallBannerCommitTransaction(Fragment callBannerFragment) {
        log.debug("insertCallBannerCommitTransaction(): {}", this);
        // replace displaces any other fragment in the destination container;
        // disallowAddToBackStack keeps the banner off the back stack, so Back navigation never
        // removes it.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.view_transition_in_from_right, R.anim.view_transition_out_to_right)
                .replace(getDestinationLayoutId(), callBannerFragment, TAG_CALL_BANNER_FRAGMENT)
                .disallowAddToBackStack()
                .commit();
    }

    private void removeCallBannerCommitTransaction(Fragment callBannerFragment) {
        log.debug("removeCallBannerCommitTransaction(): {}", this);
        fragmentManager.beginTransaction()
                .remove(callBannerFragment)
                .commit();
    }

    /**
     * Example: session 7 starts, getCallByID(7) returns its call and the shared listener is
     * attached; a null result attaches nothing.
     */
    @Override
    public void onVoipSessionStarted(int callId) {
        addCallListener(voipSessionProvider.getCallByID(callId));
    }

    /**
     * From here until the next onPostResume, insert and remove commit nothing.
     */
    @Override
    public void onPause() {
        log.lifecycle("onPause {}", this);
        paused = true;
        log.lifecycle("detachFromParent");
        videoUXManager.detachPlaneViewGroupFromParent();
    }

    /**
     * Returns null and logs a warning when no session matches the call id; every caller skips its
     * update in that case.
     */
    private VoipSession getVoipSessionForCall(Call call) {
        int callId = call.getCallId();
        VoipSession voipSession = voipSessionProvider.getVoipSessionByID(callId);
        if (voipSession == null) {
            log.warn("Unable to find VoipSession with call ID {}", callId);
        }
        return voipSession;
    }

    /**
     * Gives the identity string printed by the log lines that pass this.
     */
    @Override
    public String toString() {
        return ObjectUtil.getObjectIdentity(this);
    }
}
