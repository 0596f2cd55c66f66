/*
 * Supplies the action view for a menu item that shows the current topbar errors in a spinner and
 * acts on the one the user picks. The spinner's adapter comes from the hosting activity through
 * TopBarErrorSpinnerAdapterProvider. This class registers itself as the adapter's listener, so
 * list changes and selections call back here. List changes show or hide the menu item by adapter
 * count, on the UI thread. A selection either lets the entry handle its own tap or is routed by
 * error type and message string to the accounts screen, a service configuration screen, a settings
 * sub-screen or the setup wizard. The menu item and adapter are set during action view creation
 * and must exist before any visibility toggle.
 */
package com.jaltatia.android.flare.error.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Spinner;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ActionProvider;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.deskphoneintegration.VantagePlatformKt;
import com.jaltatia.android.flare.error.base.TopbarErrorRowEntry;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.mgr.ErrorDisplayer;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.login.AccountsActivity;
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardEmailPromptActivity;
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardWebAddressPromptActivity;
import com.jaltatia.android.flare.settings.SettingsActivity;
import com.jaltatia.android.flare.settings.services.AcsServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.AgentServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.CesServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.EwsServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.MessagingServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.PhoneServiceConfigurationActivity;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.flare.voip.session.VoipSessionManager;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.deskphoneservices.DeskPhonePlatformUtils;

public class TopBarErrorSpinnerActionProvider extends ActionProvider implements TopbarErrorSpinnerAdapterListener {

    /**
     * Captured in onCreateActionView(MenuItem); it stays null until then, and
     * toggleTopbarErrorSpinnerVisibilityInternal dereferences it.
     */
    private MenuItem menuItem;
    /**
     * Owned by the hosting activity; this provider only registers itself as its listener and reads
     * its count.
     */
    private TopbarErrorSpinnerAdapter topbarErrorSpinnerAdapter;
    private final Logger log = LoggerFactory.getLogger(TopBarErrorSpinnerActionProvider.class);
    private final ErrorDisplayer errorDisplayer;
    private final VoipSessionManager voipSessionManager;

    /**
     * The context must be an Activity that implements TopBarErrorSpinnerAdapterProvider, because
     * getActivity casts it and onCreateActionView casts that activity in turn; the error displayer
     * is the component's error manager.
     */
    public TopBarErrorSpinnerActionProvider(Context context) {
        super(context);
        ApplicationComponent applicationComponent = FlareApplication.getApplicationComponent(context);
        errorDisplayer = applicationComponent.errorManager();
        voipSessionManager = applicationComponent.voipSessionManager();
    }

    // Remembers the menu item so its visibility can be toggled later; the super implementation
    // delegates to onCreateActionView().
    @Override
    public View onCreateActionView(MenuItem item) {
        // Must be assigned before the super call: the no-argument onCreateActionView it reaches
        // toggles visibility, which reads menuItem.
        menuItem = item;
        return super.onCreateActionView(item);
    }

    /**
     * Inflates the spinner action view and binds it to the activity's topbar error adapter.
     **/
    @Override
    public View onCreateActionView() {
        // Throws ClassCastException if the host activity does not implement
        // TopBarErrorSpinnerAdapterProvider.
        topbarErrorSpinnerAdapter = ((TopBarErrorSpinnerAdapterProvider) getActivity()).getTopbarErrorSpinnerAdapter();
        // From here on onTopbarListChanged and onTopbarErrorSelected can be invoked, so the
        // adapter field must already be assigned.
        topbarErrorSpinnerAdapter.setListener(this);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent; the menu framework attaches the returned view itself.
        View actionView = inflater.inflate(R.layout.topbar_error_spinner_action_provider, null);
        Spinner spinner = actionView.findViewById(R.id.this_is_the_spinner);
        spinner.setAdapter(topbarErrorSpinnerAdapter);
        spinner.setOnItemSelectedListener(topbarErrorSpinnerAdapter);
        // Sets the starting visibility, so a menu item with an empty error list is hidden right
        // away.
        toggleTopbarErrorSpinnerVisibility();
        actionView.setContentDescription(getActivity().getString(R.string.exception_center_errors_detected));

        // Adds a labelled click action to the accessibility node so screen readers announce what
        // activating the view does.
        ViewCompat.setAccessibilityDelegate(actionView, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);

                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK,
                        getActivity().getString(R.string.click_for_details)));
            }
        });

        return actionView;
    }

    @Override
    public boolean onPerformDefaultAction() {
        // Report the default action as handled.
        return true;
    }

    @Override
    public void onTopbarListChanged() {
        toggleTopbarErrorSpinnerVisibility();
    }

    @Override
    public void onTopbarErrorSelected(TopbarErrorRowEntry topbarError) {
        // An entry that handles its own tap takes precedence; type-based routing below is only a
        // fallback.
        if (topbarError.doesHandleTapAction()) {
            topbarError.handleTapAction(getActivity());
        } else {
            handleTopbarErrorSelected(topbarError.getErrorType(), topbarError.getMessageId());
        }
    }

    private void handleTopbarErrorSelected(TopbarErrorType topbarErrorType, int messageId) {
        log.debug("Topbar Error selected on the Main Activity: {}, {}", topbarErrorType, messageId);
        // Types without a case, such as a ZANG_LOGIN entry reaching this switch, open nothing and
        // only refresh visibility. Several types split further by message string: a CES_LOGIN
        // entry with topbar_error_ces_invalid_cred opens the accounts screen, while any other
        // CES_LOGIN message opens the CES configuration screen.
        switch (topbarErrorType) {
            case SSO_LOGIN:
                startAccountsActivity();
                break;
            case CES_LOGIN:
                handleTapOnCESLoginError(messageId);
                break;
            case CES_EVENT:
                handleTapOnCESEventError();
                break;
            case SM_LOGIN:
                handleTapOnSMLoginError(messageId);
                break;
            case AMM_LOGIN:
                handleTapOnMessagingLoginError(messageId);
                break;
            case AGENT_LOGIN:
                handleTapOnAgentLoginError(messageId);
                break;
            case EC500_SERVICE:
                handleTapOnEC500LoginError();
                break;
            case AUTO_CONFIG:
                handleTapOnAutoConfigError(messageId);
                break;
            case ACS_LOGIN:
                handleTapOnACSLoginError(messageId);
                break;
            case EWS_LOGIN:
                handleTapOnEwsLoginError(messageId);
                break;
            case UPS_LOGIN:
                handleTapOnUpsLoginError(messageId);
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
            case VANTAGE_SSO_WRONG_CREDENTIALS:
                // Sends a logout intent rather than opening a screen.
                VantagePlatformKt.sendVantageLogoutIntent(getContext());
                break;
            case SSO_WRONG_CREDENTIALS:
                startAccountsActivity();
                break;
            default:
                // refresh the spinner visibility
                toggleTopbarErrorSpinnerVisibility();
                break;
        }
    }

    private void handleTapOnAgentLoginError(int messageId) {
        // Tapping a logged-in-elsewhere entry does nothing.
        if (messageId == R.string.agent_logged_in_elsewhere) {
            return;
        } else if (messageId == R.string.topbar_error_agent_missing_credentials || messageId == R.string.topbar_error_agent_invalid_credentials) {
            startAccountsActivity();
        } else {
            // Goes straight to sendIntentToStartActivity, so unlike the ACS, EWS, SM and messaging
            // cases it skips the desk-phone check.
            sendIntentToStartActivity(AgentServiceConfigurationActivity.class, IntentConstants.LOGIN_REQUEST);
        }
    }

    private void handleTapOnUpsLoginError(int messageId) {
        if (messageId == R.string.topbar_error_ups_invalid_cred || messageId == R.string.topbar_error_ups_missing_credentials) {
            startAccountsActivity();
        } else {
            // Other UPS messages open the conference settings screen rather than a configuration
            // activity.
            launchOpenSettingsIntent("prefs_conference_settings");
        }
    }

    private void handleTapOnCESLoginError(int messageId) {
        if (messageId == R.string.topbar_error_ces_invalid_cred || messageId == R.string.topbar_error_ces_missing_credentials) {
            startAccountsActivity();
        } else {
            sendIntentToStartActivity(CesServiceConfigurationActivity.class, IntentConstants.LOGIN_REQUEST);
        }
    }

    private void handleTapOnACSLoginError(int messageId) {
        switch (messageId) {
            case R.string.topbar_error_acs_invalid_cred:
            case R.string.topbar_error_acs_missing_credentials:
                startAccountsActivity();
                break;

            default:
                launchServiceConfigurationActivity(AcsServiceConfigurationActivity.class, IntentConstants.LOGIN_REQUEST);
        }
    }

    private void handleTapOnEwsLoginError(int messageId) {
        switch (messageId) {
            case R.string.topbar_error_ews_invalid_cred:
            case R.string.topbar_error_ews_missing_credentials:
                startAccountsActivity();
                break;

            default:
                launchServiceConfigurationActivity(EwsServiceConfigurationActivity.class, IntentConstants.LOGIN_REQUEST);
        }
    }

    private void handleTapOnCESEventError() {
        launchOpenSettingsIntent("prefs_vm_category");
    }

    /**
     * A logged-out-by-another-device message is treated like bad credentials and sends the user to
     * the accounts screen.
     */
    private void handleTapOnSMLoginError(int messageId) {
        switch (messageId) {
            case R.string.topbar_error_sm_invalid_cred:
            case R.string.topbar_error_sm_missing_credentials:
            case R.string.server_mda_logged_out_another_device_logged_in:
                startAccountsActivity();
                break;

            default:
                launchServiceConfigurationActivity(PhoneServiceConfigurationActivity.class, IntentConstants.LOGIN_REQUEST);
        }
    }

    /**
     * On a desk phone running the SDK phone app, only the phone configuration request is replaced
     * by the system settings screen; any other class, such as AcsServiceConfigurationActivity,
     * launches nothing there. Elsewhere the requested screen starts for a result.
     */
    private void launchServiceConfigurationActivity(Class<?> cls, int intentRequestCode) {
        if (DeskPhonePlatformUtils.isActiveSDKPhoneAppOnDeskPhone()) {
            if (cls == PhoneServiceConfigurationActivity.class) {
                // the phone service configuration screen isn't available on desk phones, so open the general settings
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        } else {
            sendIntentToStartActivity(cls, intentRequestCode);
        }
    }

    private void handleTapOnMessagingLoginError(int messageId) {
        if (messageId == R.string.topbar_error_messaging_invalid_cred || messageId == R.string.topbar_error_messaging_missing_credentials) {
            startAccountsActivity();
        } else {
            launchServiceConfigurationActivity(MessagingServiceConfigurationActivity.class, IntentConstants.LOGIN_REQUEST);
        }
    }

    private void handleTapOnEC500LoginError() {
        // Uses a plain startActivity with an explicit SettingsActivity intent, so no result comes
        // back, unlike launchOpenSettingsIntent.
        Intent intent = new Intent(getContext(), SettingsActivity.class)
                .putExtra("EXTRA_PREFERENCE_SCREEN", "prefs_telephony_settings");
        startActivity(intent);
    }

    private void handleTapOnAutoConfigError(int messageId) {
        // Clears every AUTO_CONFIG entry before either branch, so the tapped entry disappears
        // whichever screen opens.
        errorDisplayer.clearErrors(TopbarErrorType.AUTO_CONFIG);
        if (messageId == R.string.configuration_settings_update_message) {
            log.info("Settings Refresh: The user chose to apply the deferred auto-config automatic update from top bar error spinner");
            // Ends all VoIP sessions before the wizard opens; this happens only for the
            // deferred-update message.
            voipSessionManager.endAllVoipSessions();
            // Start auto-config wizard
            Intent webAddressIntent = new Intent(getContext(), WizardWebAddressPromptActivity.class)
                    .putExtra("KEY_EXTRA_START_MAIN_ACTIVITY_ON_FINISH", true)
                    .putExtra("KEY_AUTOCONFIG_UPDATE", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(webAddressIntent);
        } else {
            // Any other AUTO_CONFIG message restarts setup at the email prompt instead.
            Intent configIntent = new Intent(getContext(), WizardEmailPromptActivity.class);
            startActivity(configIntent);
        }
    }

    private void handleTapOnForceLogoutError() {
        startAccountsActivity();
    }

    private void handleTapOnIdentityCertificateExpiry() {
        launchOpenSettingsIntent("pref_client_identity_cert");
    }

    private void handleTapOnMissingCertificatePassword() {
        // Routes back to MainActivity with a custom action string rather than opening a dedicated
        // screen.
        Intent intent = new Intent(getContext(), MainActivity.class)
                .setAction("GET_IDENTITY_CERTIFICATE_PASSWORD_ACTION");
        startActivity(intent);
    }

    private void startAccountsActivity() {
        sendIntentToStartActivity(AccountsActivity.class, IntentConstants.LOGIN_REQUEST);
    }

    private void launchOpenSettingsIntent(String preferenceScreen) {
        // Opens SettingsActivity on the named preference screen for a result under
        // SETTINGS_REQUEST; an identity certificate expiry entry, for example, passes
        // pref_client_identity_cert.
        startActivityForResult(IntentConstants.SETTINGS_REQUEST,
                createMainLauncherIntent()
                        .setComponent(createComponentName(SettingsActivity.class))
                        .putExtra("EXTRA_PREFERENCE_SCREEN", preferenceScreen));
    }

    private void sendIntentToStartActivity(Class<?> cls, int intentRequestCode) {
        // The result comes back to the host activity's onActivityResult under intentRequestCode,
        // which every caller here passes as LOGIN_REQUEST.
        startActivityForResult(intentRequestCode, createMainLauncherIntent()
                .setComponent(createComponentName(cls)));
    }

    /**
     * May be called from a non-UI thread; toggles the visibility of the spinner menu item on the UI thread.
     */
    private void toggleTopbarErrorSpinnerVisibility() {
        // Both the initial toggle and list-change callbacks go through here.
        ThreadUtil.runOnUiThread(getActivity(),
                this::toggleTopbarErrorSpinnerVisibilityInternal);
    }

    /* must run on UI Thread */
    private void toggleTopbarErrorSpinnerVisibilityInternal() {
        // A count of 0 hides the menu item; any positive count, such as 3, shows it.
        int count = topbarErrorSpinnerAdapter.getCount();
        // toggle the visibility of the menuItem
        menuItem.setVisible(count != 0);
    }

    private Activity getActivity() {
        // Throws ClassCastException if the provider was built with a non-Activity context.
        return (Activity) getContext();
    }

    private void startActivity(Intent intent) {
        // Starts through the context with no result; only startActivityForResult needs the
        // Activity.
        getContext().startActivity(intent);
    }

    private void startActivityForResult(int intentRequestCode, Intent intent) {
            // Parameter order is reversed relative to Activity.startActivityForResult: the request
            // code comes first here.
            getActivity().startActivityForResult(intent, intentRequestCode);
    }

    private ComponentName createComponentName(Class<?> cls) {
        return new ComponentName(getContext(), cls);
    }

    private static Intent createMainLauncherIntent() {
        // Builds a new intent on each call, so setting a component on one returned intent leaves
        // other callers' intents untouched.
        return new Intent()
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setAction(Intent.ACTION_MAIN);
    }
}
