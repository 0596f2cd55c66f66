package com.jaltatia.android.flare;

import android.content.Intent;
import android.os.Bundle;

import com.jaltatia.android.flare.autoconfig.SettingsRefreshScheduler;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.csdk.ClientSdkFacade;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.permissions.AbstractPermissionsActivity;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

import dagger.Lazy;

/**
 * The launcher. It shows the splash screen while it makes sure the application can run: the end
 * user licence is accepted (else {@link EulaActivity} is shown first), the mandatory permissions
 * are granted (the prompts come from {@link AbstractPermissionsActivity}) and the client SDK is
 * started. It then hands on to {@link ModeSelectionActivity} on a first run that has nothing
 * configured, or else to {@link MainActivity}, passing on the intent it was started with.
 */
public class SplashScreenActivity extends AbstractPermissionsActivity {

    private final Logger log = LoggerFactory.getLogger(SplashScreenActivity.class);

    @Inject protected SettingsRefreshScheduler settingsRefreshScheduler;
    @Inject protected ClientSdkFacade clientSdkFacade;
    @Inject protected Capabilities capabilities;
    @Inject protected Lazy<ApplicationExitProcessor> applicationExitProcessorLazy;

    private boolean handedOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        if (!EulaActivity.isEulaAccepted(preferences)) {
            log.info("End user licence not accepted yet, showing it");
            Intent eulaIntent = new Intent(this, EulaActivity.class);
            forwardIntent(eulaIntent);
            startActivity(eulaIntent);
            handedOn = true;
            // Finishing in onCreate skips onResume, so no permission prompt is shown meanwhile.
            finish();
        }
    }

    @Override
    protected void onAllPermissionsGranted() {
        if (handedOn) {
            return;
        }
        handedOn = true;

        if (!clientSdkFacade.isServiceStarted()) {
            log.info("Starting the client SDK");
            clientSdkFacade.startClientSDK();
        }
        settingsRefreshScheduler.setupSettingsRefreshService(false);

        Intent next;
        if (shouldSelectMode()) {
            next = new Intent(this, ModeSelectionActivity.class);
        } else {
            next = new Intent(this, MainActivity.class);
        }
        forwardIntent(next);
        log.debug("Handing on to {}", next.getComponent());
        startActivity(next);
        finish();
    }

    @Override
    public void onExitButtonClicked() {
        handedOn = true;
        applicationExitProcessorLazy.get().exitApplication(this);
    }

    /**
     * Nothing is configured and the user has not chosen between joining a meeting and configuring
     * an account yet.
     */
    private boolean shouldSelectMode() {
        return !PreferencesUtil.isModeSelected(preferences)
                && capabilities.isConfigurationNeededAtStartup()
                && !DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone();
    }

    /**
     * The action, data and extras this activity was started with (a dial or meeting link, for
     * example) go on to the next screen.
     */
    private void forwardIntent(Intent next) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (!Intent.ACTION_MAIN.equals(intent.getAction())) {
            next.setAction(intent.getAction());
            next.setDataAndType(intent.getData(), intent.getType());
        }
        if (intent.getExtras() != null) {
            next.putExtras(intent.getExtras());
        }
    }
}
