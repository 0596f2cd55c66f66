/*
 * Exit step that, while VoIP registration is active, logs out with a manual trigger and tells its
 * manager it is done when the logout-completed callback arrives.
 */
package com.jaltatia.android.flare.exit;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UnregisterSipExitStep implements ExitStep, LoginListener {

    @Inject
    protected VoipRegistrationManager voipRegistrationManager;

    private ExitStepManager exit;

    @Inject
    public UnregisterSipExitStep() { }

    @Override
    public boolean isNeeded() {
        return voipRegistrationManager.isRegistered();
    }


    @Override
    public void begin(ExitStepManager exit) {
        this.exit = exit;
        // Added before logout so a completion reported during the logout call still reaches this
        // step.
        voipRegistrationManager.addLoginListener(this);
        voipRegistrationManager.logout(RegistrationTrigger.MANUAL);
    }

    @Override
    public int getExitMessageResourceID() {
        return R.string.exit_progress_message_logout;
    }

    @Override
    public void logoutCompleted(Server.ServerType server) {
        // The server type is ignored; removing the listener first stops a later logout callback
        // from calling stepDone again.
        voipRegistrationManager.removeLoginListener(this);
        exit.stepDone();
    }
}
