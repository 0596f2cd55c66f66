package com.jaltatia.android.flare.voip.media;

import android.media.AudioManager;

import com.jaltatia.android.flare.ApplicationLifecycleListener;
import com.jaltatia.android.flare.ApplicationLifecycleNotifier;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.util.AudioManagerUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.media.AudioMode;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands out audio mode locks (see {@link com.jaltatia.android.flare.voip.media.AudioModeManager.AudioModeLock}).
 * While at least one lock is held, audio focus is requested and other streams may be muted; once all locks
 * are released, audio focus is abandoned. The audio mode is derived from the state of the current VoIP sessions.
 */
@Singleton
public class AudioModeManagerImpl implements AudioModeManager, AudioManager.OnAudioFocusChangeListener, ApplicationLifecycleListener {

    private final Logger log = LoggerFactory.getLogger(AudioModeManagerImpl.class);

    /**
     * Locks are compared by identity, so acquiring the same lock twice counts once and one release
     * frees it; a lock acquired again after release counts again.
     */
    private final Set<AudioModeLockImpl> heldLocks = new CopyOnWriteArraySet<>();
    private boolean haveAudioFocus = false;
    private boolean othersMuted = false;
    /**
     * Starts true so other streams are muted while a lock is held until the app reports going to
     * the background.
     */
    private boolean muteOtherStreams = true;

    static final AudioMode NO_CALL_MODE = AudioMode.NORMAL;
    static final AudioMode IN_CALL_MODE = AudioMode.IN_COMMUNICATION;
    static final AudioMode ANY_ALERTING_CALL_MODE = AudioMode.RINGING;

    @Inject protected AudioManager audioManager;
    @Inject protected CellularCallsObserver cellularCallsObserver;
    /**
     * Lazy so the session provider is only resolved when an audio mode is first determined, not at
     * construction.
     */
    @Inject protected Lazy<VoipSessionProvider> voipSessionProvider;
    @Inject protected AudioDeviceManager audioDeviceManager;

    @SuppressWarnings("WeakerAccess")
    @Inject
    public AudioModeManagerImpl() {
    }

    @Inject
    protected void registerForActivityLifecycleEvents(ApplicationLifecycleNotifier notifier) {
        notifier.addLifecycleListener(this);
    }

    @Override
    public AudioModeLock getAudioModeLock(int sessionID) {
        return new AudioModeLockImpl(sessionID);
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        // Focus changes are only logged
        log.debug("Audio focus change: {}", AudioManagerUtil.audioFocusChangeString(focusChange));
    }

    @Override
    public void onAppEnteredForeground() {
        // Non-deskphone devices only mute other streams while the app is in the foreground.
        if (!DeskPhonePlatformFacade.isDeskPhoneModel()) {
            setOtherStreamsMute(true);
        }
    }

    @Override
    public void onAppEnteredBackground() {
        // Non-deskphone devices only mute other streams while the app is in the foreground.
        if (!DeskPhonePlatformFacade.isDeskPhoneModel()) {
            setOtherStreamsMute(false);
        }
    }

    /**
     * Not synchronized, unlike setOtherStreamsMute, so a lock change can run updateAudioMode at
     * the same time as a lifecycle event.
     */
    private void lockAcquired(AudioModeLockImpl audioModeLock) {
        heldLocks.add(audioModeLock);
        log.debug("Acquired audio mode lock, count={}", heldLocks.size());
        updateAudioMode();
    }

    /**
     * Releasing a lock that is not held leaves the set unchanged but still re-evaluates focus,
     * mute and mode.
     */
    private void lockReleased(AudioModeLockImpl audioModeLock) {
        heldLocks.remove(audioModeLock);
        log.debug("Released audio mode lock, count={}", heldLocks.size());
        updateAudioMode();
    }

    private synchronized void setOtherStreamsMute(boolean mute) {
        log.debug("Mute other streams {}", mute);
        muteOtherStreams = mute;
        updateAudioMode();
    }

    /**
     * This will be the only method that should be changing the audio focus to our app.
     */
    private void updateAudioMode() {

        // Audio focus is abandoned only after the audio mode has been updated
        boolean doAbandonFocus = false;

        boolean isLockHeld = isAnyLockHeld();
        // Focus is requested only on the transition to a held lock; a denied request leaves
        // haveAudioFocus false, so the next update asks again.
        if (isLockHeld && !haveAudioFocus) {
            log.debug("Requesting audio focus");
            requestAudioFocus();
        } else if (!isLockHeld && haveAudioFocus) {
            doAbandonFocus = true;
        }

        // Other streams stay muted only while both a lock is held and muting is enabled; releasing
        // the last lock unmutes them.
        muteOtherStreams(muteOtherStreams && isLockHeld);

        // Do not change the Audio mode while a cellular call is in progress
        if (!cellularCallsObserver.isThereAnyCellularCall()) {
            // The mode is recomputed on every update, even when no lock is held, so ending all
            // calls returns it to NORMAL.
            audioDeviceManager.setAudioMode(determineAudioMode());
        }

        // Abandoning last keeps focus while the mode change and unmute above take effect.
        if (doAbandonFocus) {
            log.debug("Abandoning audio focus");
            abandonAudioFocus();
        }
    }

    /**
     * Based on the current state of all active calls, will determine the audio mode that should be applied.
     * @return the audio mode to apply
     */
    private AudioMode determineAudioMode() {
        VoipSessionProvider vsp = voipSessionProvider.get();

        // determine which one of the three possible audio modes needs to be set
        AudioMode audioMode;
        // A call still in Mobilelink discovery keeps the mode out of IN_COMMUNICATION unless an
        // unanswered outgoing call exists; e.g. one active call plus one discovering call gives
        // RINGING or NORMAL.
        if ((vsp.isAnyEstablishedOrActiveLocalVoIPSessions() && vsp.getNumberOfVoIPSessionsInMobilelinkDiscovering() == 0)
            || vsp.isAnyUnansweredOutgoingCall()) {
            audioMode = IN_CALL_MODE;
            log.debug("Audio mode determined as {}, number of established or active sessions {}", audioMode, vsp.getNumberOfEstablishedOrActiveLocalVoIPSessions());
        } else {
            log.debug("Determining audio mode, any call alerting {}", vsp.isAnyAlertingCall());
            audioMode = vsp.isAnyAlertingCall() ? ANY_ALERTING_CALL_MODE : NO_CALL_MODE;
        }

        return audioMode;
    }

    /**
     * Will request transient audio focus on the voice call stream, then records if the request was successful.
     * If the request was a success, it sets {@link #haveAudioFocus} to true, otherwise nothing is changed
     */
    private void requestAudioFocus() {
        int result = audioManager.requestAudioFocus(this,
            AudioManager.STREAM_VOICE_CALL,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            haveAudioFocus = true;
        } else if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            log.warn("Failed to acquire audio focus");
        }
    }

    /**
     * Will release audio focus and, if successful, set {@link #haveAudioFocus} to false
     */
    private void abandonAudioFocus() {
        int result = audioManager.abandonAudioFocus(this);
        // A failed abandon leaves haveAudioFocus true, so a later update with no lock held tries
        // again.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            haveAudioFocus = false;
        } else if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            log.warn("Failed to abandon audio focus");
        }
    }

    /**
     * Mutes or unmutes the music stream, if its state differs from the requested one.
     * @param mute true to mute the music stream, false to unmute it
     */
    private void muteOtherStreams(boolean mute){

        // Only the music stream is muted; the cached flag avoids repeated setStreamMute calls for
        // the same state.
        if (othersMuted != mute) {
            log.debug("Muting other audio stream types");
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, mute);
            othersMuted = mute;
        }
    }

    boolean isAnyLockHeld() { return !heldLocks.isEmpty(); }

    private class AudioModeLockImpl implements AudioModeLock {

        private final int sessionID;

        public AudioModeLockImpl(int sessionID) {
            this.sessionID = sessionID;
        }

        @Override
        public String toString() {
            return "<" + ObjectUtil.getUnqualifiedObjectName(this) +
                " sessionID=" + sessionID +
                ">";
        }

        @Override
        public void acquire() {
            lockAcquired(this);

        }

        @Override
        public void release() {
            lockReleased(this);
        }
    }

}
