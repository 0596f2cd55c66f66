/*
 * Exit step that ends every VoIP session when a local call is active, and reports to its manager
 * once the notifier says all sessions have ended.
 */
package com.jaltatia.android.flare.exit;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedListener;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EndVoipCallsExitStep implements ExitStep, VoipAllSessionsEndedListener {

    @Inject protected VoipSessionManager voipSessionManager;
    @Inject protected ActiveVoipCallDetector activeVoipCallDetector;
    @Inject protected VoipAllSessionsEndedNotifier voipAllSessionsEndedNotifier;


    /**
     * Set by begin; it is null until then.
     */
    private ExitStepManager exit;

    @Inject
    public EndVoipCallsExitStep() {
    }

    @Override
    public boolean isNeeded() {
        return activeVoipCallDetector.isActiveLocalVoipCall();
    }

    @Override
    public void begin(ExitStepManager exit) {
       this.exit = exit;
       // Listening starts before the sessions are ended so that an end notification raised during
       // endAllVoipSessions is not missed.
       voipAllSessionsEndedNotifier.addVoipAllSessionsEndedListener(this);
       voipSessionManager.endAllVoipSessions();
    }

    @Override
    public void onAllVoipSessionsEnded() {
        // Unsubscribes first so later session-end events cannot report this step done a second
        // time.
        voipAllSessionsEndedNotifier.removeVoipAllSessionsEndedListener(this);
        exit.stepDone();
    }

    @Override
    public int getExitMessageResourceID() {
        return R.string.exit_progress_message_end_calls;
    }
}
