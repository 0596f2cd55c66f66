/*
 * Keeps the call screen's mute button, its badge and a blinking "still muted" reminder in step
 * with a VoipSession. setVoipSession builds a MuteStatusTracker that reports back through
 * onMuteStatusChanged, and setViews binds the views and loads the blink drawable. updateMuteButton
 * copies the tracker's state onto the views and then starts or stops the reminder. The reminder
 * waits the preference's number of seconds, then blinks four times, then waits again, optionally
 * playing a tone at each wait. Its blink count and running flag live on the session, and two
 * main-thread handlers carry its timed steps.
 */
package com.jaltatia.android.flare.calls;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.mute.MuteStatusTracker;
import com.jaltatia.android.flare.calls.mute.MuteStatusTrackerFactory;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.media.CallTonesProvider;
import com.jaltatia.android.flare.voip.session.MuteStatusListener;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.onex.ToggleButtonState;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

/**
 * A class that encapsulates management of mute button visible in
 * various views related to calls.
 */
public class MuteButtonController implements MuteStatusListener {
    private static final String PRESS_IGNORED_IN_INVALID_STATE = "Mute button pressed - ignored because invalid state on {}";

    /**
     * Cross-fading drawable set as the button background only while a blink is shown; setViews
     * creates it, and updateMuteButtonForMicMuteNotificationTimer dereferences it without a null
     * check, so setViews must run before any update.
     */
    private TransitionDrawable frameAnimation;
    private ImageButton muteButton;
    private ImageView muteButtonBadge;
    private VoipSession session;
    private MuteStatusTracker muteStatusTracker;
    /**
     * Both handlers post to the main looper, so every blink step runs on the UI thread. Separate
     * handlers let the end-of-blink step and the next-blink step be removed independently.
     */
    private final Handler muteTimerhandler = new Handler(Looper.getMainLooper());
    private final Handler blinkMutehandler = new Handler(Looper.getMainLooper());
    private final Logger log = LoggerFactory.getLogger(MuteButtonController.class);

    @ApplicationResources
    @Inject
    protected Resources resources;

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    @Inject
    protected CallTonesProvider callTonesProvider;

    @Inject
    protected MuteStatusTrackerFactory muteStatusTrackerFactory;

    @Inject
    public MuteButtonController() {
    }

    /**
     * Restarts the cross-fade from its first layer over 900 ms. After 200 ms reverseTransition
     * runs to count the blink and schedule the next one.
     */
    private void startAnimation() {
        frameAnimation.resetTransition();
        frameAnimation.startTransition(900);
        muteTimerhandler.postDelayed(mMuteButtonRunnable, 200);
    }

    Runnable mMuteButtonRunnable = this::reverseTransition;
    /**
     * Counts one finished blink on the session. For counts 1 to 3 the next blink is posted 1000 ms
     * later, so a round started at 0 ms blinks at 0, 1200, 2400 and 3600 ms. The fourth count, at
     * 3800 ms, ends the round: the count returns to 0, the background is cleared and a new round
     * is posted after the preference delay. For example, 10 seconds gives a new round at 13800 ms.
     */
    private void reverseTransition() {
        session.setAnimationCount(session.getMuteAnimationCount() + 1);
        log.debug("animationCount:{}", session.getMuteAnimationCount());
        if (session.getMuteAnimationCount() <= 3) {
            blinkMutehandler.postDelayed(mBlinkMuteRunnable, 1000);
        } else {
            log.debug("else animationCount:{}", session.getMuteAnimationCount());
            session.setAnimationCount(0);
            muteButton.setBackgroundResource(0);
            session.setIsMuteNotificationRunning(false);
            // All pending steps are cleared before the next round is posted; posting first would
            // let this call remove the new round.
            stopAllMicMuteNotificationRunnable();
            blinkMutehandler.postDelayed(mBlinkMuteRunnable, PreferencesUtil.getMicMuteNotificationTimerEnabled(preferences) * 1000L);
            if(PreferencesUtil.isAudibleAlertOnMuteEnabled(preferences)) {
                session.playMuteNotificationRingtone();
            }
        }
    }

    /**
     * Shows the drawable and starts one blink. It is posted either after the preference delay or
     * 1000 ms after the previous blink.
     */
    Runnable mBlinkMuteRunnable = () -> {
        try {
            muteButton.setBackground(frameAnimation);
            startAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    void stopMuteTimerTask() {
        muteTimerhandler.removeCallbacks(mMuteButtonRunnable);
    }

    void stopBlinkRunnableTask() {
        blinkMutehandler.removeCallbacks(mBlinkMuteRunnable);
    }

    void stopAudibleMuteRunnableTask() {
        if (session != null) {
            session.stopAudibleMuteRunnableTask();
        }
    }
    void stopMuteNotificationIfPlaying() {
        if (session != null) {
            session.stopMuteNotificationIfPlaying();
        }
    }

    /**
     * Removes both pending blink steps and asks the session to stop its audible reminder task.
     * Removing a callback that is not pending does nothing.
     */
    void stopAllMicMuteNotificationRunnable() {
        stopBlinkRunnableTask();
        stopMuteTimerTask();
        stopAudibleMuteRunnableTask();
    }

    /**
     * Configures this class with the VoipSession to work with.
     *
     * @param session The VoipSession to work with
     */
    public void setVoipSession(VoipSession session) {
        this.session = session;

        // The tracker gets this controller as its listener. onResume and updateMuteButton use the
        // tracker without a null check, so this must be called before them.
        muteStatusTracker = muteStatusTrackerFactory.createMuteStatusTracker(session, this);
    }

    /**
     * Configures this class with the relevant views in the call view.
     *
     * @param callView The call view to retrieve views from
     */
    public void setViews(final View callView) {
        muteButton = callView.findViewById(R.id.midcall_mute);
        muteButtonBadge = callView.findViewById(R.id.mute_button_badge);
        if (session != null) {
            // The mute reminder tone is prepared only if a session is already set, so
            // setVoipSession is expected to come first.
            session.setCallToneForMuteNotification();
        }

        // The cast needs the mute_notification_timer resource to be a transition drawable. A fresh
        // theme is passed rather than an activity theme.
        frameAnimation = (TransitionDrawable) resources.getDrawable(R.drawable.mute_notification_timer, resources.newTheme());
        frameAnimation.setPadding(15, 15, 15, 15);
        frameAnimation.setCrossFadeEnabled(true);
    }

    ImageButton getMuteButton() {
        return muteButton;
    }

    ImageView getMuteButtonBadge() {
        return muteButtonBadge;
    }

    MuteStatusTracker getMuteStatusTracker() {
        return muteStatusTracker;
    }

    /**
     * This should be called by the owning class' onResume() method.
     */
    public void onResume() {
        muteStatusTracker.onResume();
    }

    /**
     * This should be called by the owning class' onPause() method.
     */
    public void onPause() {
        // Pausing clears any blink background and stops the reminder's pending steps. The
        // session's running flag is reset, so the next update after resume can schedule the
        // reminder again.
        if (muteButton != null) {
            muteButton.setBackgroundResource(0);
        }
        if (session != null) {
            session.setIsMuteNotificationRunning(false);
            stopAllMicMuteNotificationRunnable();
        }
        if (muteStatusTracker != null) {
            muteStatusTracker.onPause();
        }

    }

    /**
     * This should be called by the owning class' onDestroy() method.
     */
    public void onDestroy() {
        muteButton = null;
        muteButtonBadge = null;

        // Detaching from the tracker ends through onCallEnded, which drops the session and tracker
        // references.
        if (muteStatusTracker != null) {
            muteStatusTracker.onPause();
            muteStatusTracker.removeMuteStatusListener();
            onCallEnded();
        }
        // Runs whether or not a tracker was set, so pending blink steps are removed in every case.
        stopAllMicMuteNotificationRunnable();
        stopMuteNotificationIfPlaying();
    }

    /**
     * This should be called when the Mute button is pressed
     */
    public void onMuteButtonPressed() {
        if (session == null) {
            log.warn("Tried to handle mute button press when session is null");
            return;
        }

        // The pressed look is shown before the session toggles. When leaving mute the button is
        // lit; when going on mute it is unlit. If the session's canMute or canUnmute check refuses
        // the toggle, the press is only logged.
        if (session.isMuted()) {
            if (session.canUnmute()) {
                log.info("Mute button pressed - going off mute on {}", session.toShortString());
                setMuteButtonState(ToggleButtonState.LIT_PRESSED);
                session.muteStateToggled();
            } else {
                log.info(PRESS_IGNORED_IN_INVALID_STATE, session.toShortString());
            }
        } else {
            if (session.canMute()) {
                log.info("Mute button pressed - going on mute on {}", session.toShortString());
                setMuteButtonState(ToggleButtonState.UNLIT_PRESSED);
                session.muteStateToggled();
            } else {
                log.info(PRESS_IGNORED_IN_INVALID_STATE, session.toShortString());
            }
        }

    }

    @Override
    public void onCallEnded() {
        // With session and tracker null, later updates and presses return early until
        // setVoipSession is called again.
        session = null;
        muteStatusTracker = null;
        stopAllMicMuteNotificationRunnable();
        stopMuteNotificationIfPlaying();
    }

    @Override
    public void onMuteStatusChanged() {
        updateMuteButton();
    }

    /**
     * Updates the mute button properly to match the mute and hold state of the VoipSession.
     */
    public void updateMuteButton() {
        if (session == null) {
            log.warn("Tried to update mute button state mute button or session is null");
            return;
        }
        // State and enabled flag are applied before the reminder check, which reads the tracker's
        // button state again. The badge is updated last.
        setMuteButtonState(muteStatusTracker.getMuteButtonState());
        setMuteButtonEnabled(muteStatusTracker.isMuteButtonEnabled());
        updateMuteButtonForMicMuteNotificationTimer();
        boolean isMuteButtonBadgeVisible = this.muteStatusTracker.isMuteButtonBadgeVisible();
        showMuteButtonBadge(isMuteButtonBadgeVisible);
        if (isMuteButtonBadgeVisible) {
            int badge = this.muteStatusTracker.getMuteButtonBadge();
            // A badge id of 0 means no image, so the badge's visibility changes but its current
            // image and description are kept.
            if (badge != 0) {
                String badgeDescription = MuteStatusTracker.getBadgeDescription(resources, badge);
                changeMuteButtonBadge(badge, badgeDescription);
            }
        }
    }

    public void disableMuteButton() {
		setMuteButtonEnabled(false);
	}

    private void setMuteButtonState(ToggleButtonState buttonState) {
        if(muteButton != null) {
            // The lit state selects the "mute on" icon. The two description strings are handed to
            // ViewUtil, which chooses one of them from the state.
            ViewUtil.setToggleButtonState(muteButton, buttonState, ToggleButtonState.isLit(buttonState) ? R.drawable.ic_activecall_mute_on : R.drawable.ic_activecall_mute_off);
            ViewUtil.setContentDescription(muteButton, buttonState, resources.getString(R.string.desc_active_call_mute), resources.getString(R.string.desc_active_call_unmute));
        }
    }

    private void updateMuteButtonForMicMuteNotificationTimer() {
        // Blink the mute button while an established, unheld call stays muted and the notification timer is set
        if(!session.isUnansweredOutgoing() && session.isEstablished() && session.isMuted() &&
                ToggleButtonState.isLit(muteStatusTracker.getMuteButtonState()) && session.isUnHeld() && PreferencesUtil.getMicMuteNotificationTimerEnabled(preferences) > 0) {
            log.debug("session isMuteHandlerRunning:{}", session.isMuteNotificationRunning());
            // A non-zero count means a blink round is in progress, for example when the status
            // changes between blinks. The blink is restarted at once so the round continues.
            if(session.getMuteAnimationCount() != 0) {
                log.debug("in if isMuteHandlerRunning:{}", session.isMuteNotificationRunning());
                muteButton.setBackground(frameAnimation);
                startAnimation();
            } else if(!session.isMuteNotificationRunning()) {
                log.debug("in else isMuteHandlerRunning:{}", session.isMuteNotificationRunning());
                session.setIsMuteNotificationRunning(true);
                // The preference value is in seconds; multiplying by 1000L gives milliseconds as a
                // long, so 30 becomes 30000.
                blinkMutehandler.postDelayed(mBlinkMuteRunnable, PreferencesUtil.getMicMuteNotificationTimerEnabled(preferences) * 1000L);
                if(PreferencesUtil.isAudibleAlertOnMuteEnabled(preferences)) {
                    session.playMuteNotificationRingtone();
                }
            }
        } else {
            // Any failed condition, such as unmuting, holding, or a timer of 0, resets the
            // reminder state, clears the button background and stops both the blinking and any
            // tone.
            log.debug("else unmute");
            session.setAnimationCount(0);
            session.setIsMuteNotificationRunning(false);
            if(muteButton != null) {
                muteButton.setBackgroundResource(0);
            }
            frameAnimation.resetTransition();
            stopAllMicMuteNotificationRunnable();
            stopMuteNotificationIfPlaying();
        }
    }

    private void setMuteButtonEnabled(boolean isEnabled) {
        if (muteButton != null) {
            ViewUtil.toggleViewEnable(muteButton, isEnabled);
        }
    }

    private void showMuteButtonBadge(boolean isVisible) {
        if (muteButtonBadge != null) {
            muteButtonBadge.setVisibility(ViewUtil.visibleOrGone(isVisible));
        }
    }

    private void changeMuteButtonBadge(int drawable, String description) {
        if (muteButtonBadge != null) {
            muteButtonBadge.setImageResource(drawable);
            muteButtonBadge.setContentDescription(description);
        }
    }
}
