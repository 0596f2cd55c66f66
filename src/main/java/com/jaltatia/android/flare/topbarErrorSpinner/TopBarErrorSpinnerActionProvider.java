/*
 * Supplies the action-bar view that hosts the top-bar error Spinner and turns a tap on an error
 * row into navigation. createActionView inflates the layout and gets the adapter from the
 * RoboGuice injector. The adapter receives the spinner's selections, and this provider receives
 * the adapter's listener callbacks. A tapped entry that handles its own tap acts on the main
 * activity; otherwise topbarErrorSelected dispatches by error type and message id to the accounts,
 * settings or service configuration screens. setMainActivity must be called before a tap arrives,
 * because every handler except the visibility toggle uses mainActivity without a null check.
 */
package com.jaltatia.android.flare.topbarErrorSpinner;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.AccountsActivity;
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardEmailPromptActivity;
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardWebAddressPromptActivity;
import com.jaltatia.android.flare.settings.SettingsActivity;
import com.jaltatia.android.flare.settings.services.AcsServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.CesServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.EwsServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.MessagingServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.VoipServiceConfigurationActivity;
import com.jaltatia.android.flare.voip.session.VoipSessionManager;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.deskphoneservices.DeskPhonePlatformUtils;

import roboguice.RoboGuice;

public class TopBarErrorSpinnerActionProvider extends ActionProvider implements TopbarErrorSpinnerAdapterListener {

    /**
     * errorSpinner and topbarErrorAdapter stay null until onCreateActionView runs, which is why
     * onDestroy checks both.
     */
    private Spinner errorSpinner;
    private MainActivity mainActivity;
    private TopbarErrorSpinnerAdapter topbarErrorAdapter;
    private final Logger log = LoggerFactory.getLogger(TopBarErrorSpinnerActionProvider.class);

    public TopBarErrorSpinnerActionProvider(@NonNull Context context) {
        super(context);
    }

    public TopbarErrorSpinnerAdapter getTopbarErrorSpinnerAdapter() {
        // Returns null before the action view has been created.
        return topbarErrorAdapter;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @NonNull
    @Override
    public View onCreateActionView() {
        return createActionView();
    }

    @NonNull
    private View createActionView() {
        // Inflated with no parent, so the action bar attaches the returned view itself.
        View actionView = LayoutInflater.from(getContext()).inflate(R.layout.topbar_error_spinner_action_provider, null);

        errorSpinner = (Spinner) actionView.findViewById(R.id.this_is_the_spinner);

        // A new injector lookup on every view creation; this provider registers as the listener on
        // whichever instance the lookup returns.
        topbarErrorAdapter = RoboGuice.getInjector(getContext()).getInstance(TopbarErrorSpinnerAdapter.class);
        topbarErrorAdapter.setListener(this);

        errorSpinner.setAdapter(topbarErrorAdapter);
        // The adapter serves as both the data source and the selection listener.
        errorSpinner.setOnItemSelectedListener(topbarErrorAdapter);

        //make spinner invisible if there are no errors to display
        toggleTopbarErrorSpinnerVisibility();

        return actionView;
    }


    @Override
    public void onTopbarListChanged() {
        // A change in the error list can empty it or fill it, so visibility is recomputed on every
        // change.
        toggleTopbarErrorSpinnerVisibility();
    }
    /**
     * Always reports the default action as handled by this provider.
     */
    @Override
    public boolean onPerformDefaultAction() {
        return true;
    }

    @Override
    public void onTopbarErrorSelected(@NonNull TopbarErrorRowEntry selectedError) {
        // An entry that handles its own tap takes priority, and dispatch by type is used only as
        // the fallback.
        if (selectedError.doesHandleTapAction()) {
            selectedError.handleTapAction(mainActivity);
        } else {
            topbarErrorSelected(selectedError.getErrorType(), selectedError.getMessageId());
        }
    }

    /**
     *
     * Handle the topbar error selection
     *
     * @param saErrorType the category of the topbar error selected. In most cases this is synonymous with the
     *                    associated Solution Account type. For instance SM_LOGIN would correspond to the sip account
     *                    currently used by the application.
     * @param errorMessageId the message id associated with the error as defined in the string.xml. Certain topbarErrorTypes
     *                       may require a specific message id. For instance an UPS_LOGIN error would require the user
     *                       to log in again, while other unhandled messages open the appropriate service configuration
     *                       activity.
     */
    private void topbarErrorSelected(@NonNull TopbarErrorType saErrorType, @StringRes int errorMessageId) {
        log.debug("Topbar Error selected on the Main Activity: {}, {}", saErrorType, errorMessageId);
        switch (saErrorType) {
            case CES_LOGIN:
                handleTapOnCESLoginError(errorMessageId);
                break;
            case CES_EVENT:
                handleTapOnCESEventError();
                break;
            case SM_LOGIN:
                handleTapOnSMLoginError(errorMessageId);
                break;
            case AMM_LOGIN:
                handleTapOnMessagingLoginError(errorMessageId);
                break;
            case EC500_SERVICE:
                handleTapOnEC500LoginError();
                break;
            case AUTO_CONFIG:
                handleTapOnAutoConfigError(errorMessageId);
                break;
            case ACS_LOGIN:
                handleTapOnACSLoginError(errorMessageId);
                break;
            case EWS_LOGIN:
                handleTapOnEwsLoginError(errorMessageId);
                break;
            case UPS_LOGIN:
                handleTapOnUpsLoginError(errorMessageId);
                break;
            case FORCE_LOGOUT:
                handleTapOnForceLogoutError();
                break;
            case IDENTITY_CERTIFICATE_EXPIRY:
                handleTapOnIdentityCertificateExpiry();
                break;
            case MISSING_CERTIFICATE_PASSWORD:
                handleTapOnMissingCertificatePassword();
                break;
            default:
                //unhandled error types only refresh the spinner visibility
                toggleTopbarErrorSpinnerVisibility();
                break;
        }
    }


    private void handleTapOnUpsLoginError(@StringRes int errorMessageId) {
        // Only the invalid-credentials message leads to the accounts screen; every other UPS
        // message opens a settings screen.
        if (errorMessageId == R.string.topbar_error_ups_invalid_cred) {
            startAccountsActivity();
        } else {
            // any other UPS message opens the conference settings screen instead of the login credentials.
            launchOpenSettingsIntent("prefs_conference_settings");
        }
    }

    private void handleTapOnCESLoginError(@StringRes int errorMessageId) {
        if (errorMessageId == R.string.topbar_error_ces_invalid_cred) {
            startAccountsActivity();
        } else {
            // any other CES message opens the CES Service configuration activity instead of the login credentials.
            sendIntentToStartActivity(CesServiceConfigurationActivity.class, 12);
        }
    }

    private void handleTapOnACSLoginError(int errorMessageId) {
        switch (errorMessageId) {
            case R.string.topbar_error_acs_invalid_cred:
                startAccountsActivity();
                break;
            default:

                // Goes through launchServiceConfigurationActivity, so on a desk phone with the SDK
                // phone app active this starts nothing.
                launchServiceConfigurationActivity(AcsServiceConfigurationActivity.class, 12);
                break;
        }
    }

    private void handleTapOnEwsLoginError(@StringRes int errorMessageId) {
        switch (errorMessageId) {
            case R.string.topbar_error_ews_invalid_cred:
                startAccountsActivity();
                break;
            default:

                launchServiceConfigurationActivity(EwsServiceConfigurationActivity.class, 12);
                break;
        }
    }

    private void startAccountsActivity() {
        sendIntentToStartActivity(AccountsActivity.class, 12);
    }

    private void handleTapOnCESEventError() {
        launchOpenSettingsIntent("prefs_vm_category");
    }

    private void handleTapOnSMLoginError(@StringRes int errorMessageId) {
        switch (errorMessageId) {
            // Both the invalid-credentials message and the signed-out-by-another-device message
            // send the user to the accounts screen to sign in again.
            case R.string.server_mda_logged_out_another_device_logged_in:
            case R.string.topbar_error_sm_invalid_cred:
                startAccountsActivity();
                break;
            default:
                launchServiceConfigurationActivity(VoipServiceConfigurationActivity.class, 12);
                break;
        }
    }

    private void launchServiceConfigurationActivity(@NonNull Class<?> className, int resultCode) {
        // On a desk phone only the VoIP screen has a replacement, the system settings. Example:
        // MessagingServiceConfigurationActivity on a desk phone starts no activity.
        if (DeskPhonePlatformUtils.isActiveSDKPhoneAppOnDeskPhone()) {
            if (className == VoipServiceConfigurationActivity.class) {
                //On a desk phone bring up the system settings instead of the SIP account configuration
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                mainActivity.startActivity(intent);
            }
        } else {
            sendIntentToStartActivity(className, resultCode);
        }
    }

    private void handleTapOnMessagingLoginError(@StringRes int errorMessageId) {
        if (errorMessageId == R.string.topbar_error_messaging_invalid_cred) {
            startAccountsActivity();
        } else {
            // any other messaging message opens the messaging service configuration activity instead of the login
            // credentials.
            launchServiceConfigurationActivity(MessagingServiceConfigurationActivity.class, 12);
        }
    }

    private void handleTapOnEC500LoginError() {
        // Uses a plain startActivity with an explicit intent, so unlike the other settings paths
        // it expects no result back.
        Intent intent = new Intent(getContext(), SettingsActivity.class);
        intent.putExtra("EXTRA_PREFERENCE_SCREEN", "prefs_telephony_settings");
        mainActivity.startActivity(intent);
    }

    private void handleTapOnAutoConfigError(@StringRes int errorMessageId) {
        // The AUTO_CONFIG error is cleared before either path navigates away.
        topbarErrorAdapter.clearErrors(TopbarErrorType.AUTO_CONFIG);

        // The deferred-update path ends all VoIP sessions first, then opens the web-address
        // wizard, then refreshes the configuration from the last used URL.
        if (errorMessageId == R.string.configuration_settings_update_message) {
            final ConfigurationProxy configurationProxy = RoboGuice.getInjector(mainActivity).getInstance(ConfigurationProxy.class);

            log.info("Settings Refresh: The user chose to apply the deferred auto-config automatic update from top bar error spinner");
            VoipSessionManager voipSessionManager = RoboGuice.getInjector(mainActivity).getInstance(VoipSessionManager.class);
            voipSessionManager.endAllVoipSessions();

            final Intent intent = new Intent(getContext(), WizardWebAddressPromptActivity.class);
            intent.putExtra("KEY_EXTRA_START_MAIN_ACTIVITY_ON_FINISH", true);
            intent.putExtra("KEY_AUTOCONFIG_UPDATE", true);
            // Starts the wizard in a new task, and the extras ask for the main activity to be
            // reopened when the wizard finishes.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainActivity.startActivity(intent);

            configurationProxy.refreshConfigurationByLastURL();
        } else {
            topbarErrorAdapter.clearErrors(TopbarErrorType.AUTO_CONFIG);
            final Intent intent = new Intent(getContext(), WizardEmailPromptActivity.class);
            mainActivity.startActivity(intent);
        }
    }

    private void handleTapOnForceLogoutError() {
        startAccountsActivity();
    }

    private void handleTapOnIdentityCertificateExpiry() {
        launchOpenSettingsIntent("pref_client_identity_cert");
    }

    private void handleTapOnMissingCertificatePassword() {
        // Reopens MainActivity with a custom action string instead of opening a separate screen.
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.setAction("GET_IDENTITY_CERTIFICATE_PASSWORD_ACTION");
        mainActivity.startActivity(intent);
    }


    //Opens Settings Preference Screen from on tap of the topbar error
    private void launchOpenSettingsIntent(@NonNull String extraPrefScreen) {
        Intent executableIntent = createMainLauncherIntent();
        executableIntent.setComponent(createComponentName(SettingsActivity.class));
        executableIntent.putExtra("EXTRA_PREFERENCE_SCREEN", extraPrefScreen);
        // 11 is the request code; the extra names the preference screen to open inside
        // SettingsActivity.
        mainActivity.startActivityForResult(executableIntent, 11);
    }

    //used to create component name and send executableIntent in one line
    private void sendIntentToStartActivity(@NonNull Class<?> activityClass, int resultCode) {
        Intent executableIntent = createMainLauncherIntent();
        // The explicit component decides which activity starts; the MAIN action and LAUNCHER
        // category do not affect that choice.
        executableIntent.setComponent(createComponentName(activityClass));
        mainActivity.startActivityForResult(executableIntent, resultCode);
    }


    /**
     * Lets the main activity update the visibility of the error spinner.
     */
    private void toggleTopbarErrorSpinnerVisibility() {
        // The view can be created, and the list can change, before setMainActivity is called, so a
        // missing activity is skipped.
        if (mainActivity != null) {
            mainActivity.toggleTopbarErrorSpinnerVisibility();
        }
    }

    @NonNull
    private ComponentName createComponentName(@NonNull Class<?> activityClass) {
        return new ComponentName(getContext(), activityClass);
    }

    @NonNull
    private static Intent createMainLauncherIntent() {
        // A new intent is built on each call, so extras and components never carry over from one
        // launch to the next.
        Intent executableIntent = new Intent();
        executableIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        executableIntent.setAction(Intent.ACTION_MAIN);
        return executableIntent;
    }

    //This is best effort to clean up before MainActivity destroy.
    public void onDestroy() {
        if (errorSpinner != null) {
            // Detaching the adapter and selection listener stops the spinner from holding on to
            // them after the activity is gone.
            errorSpinner.setAdapter(null);
            errorSpinner.setOnItemSelectedListener(null);
        }

        if (topbarErrorAdapter != null) {
            // Removes this provider as the adapter's listener, so no further callbacks reach it.
            topbarErrorAdapter.removeListener();
        }
    }
}
