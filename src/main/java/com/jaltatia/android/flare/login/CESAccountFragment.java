/*
 * Runs the CES account section of the configuration screen by supplying the base fragment with CES
 * names, keys and view IDs. A connect request starts the login through CesEngine; the typed
 * password is not passed on. CesLoginManager reports the result on any thread; loginCompleted
 * removes the progress dialog and then handles the result on the UI thread. On success it clears
 * corporate contact search results and requests voicemail settings in the background. It then
 * shows the connected state without waiting for that request. Login and device-list listeners are
 * registered only between onResume and onPause.
 */
package com.jaltatia.android.flare.login;

import android.content.Intent;
import android.content.SharedPreferences;

import butterknife.BindString;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.CorporateContactDataStore;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.onex.handlers.DeviceListUpdateListener;
import com.jaltatia.android.onex.handlers.SettingsHandler;
import com.jaltatia.onex.hss.shared.objects.VMailBoxData;

import javax.inject.Inject;

/**
 * This fragment is responsible for managing the CES configuration on the configuration screen. Provides all of
 * the UI elements associated with CES connection state.
 *
 * The helper methods defined at {@link AbstractSingleAccountWithPasswordFragment} and
 * {@link AbstractAccountFragment} do the main work.
 */
public class CESAccountFragment extends AbstractSingleAccountWithPasswordFragment implements DeviceListUpdateListener {

    /**
     * Holds the simple class name, "CESAccountFragment".
     */
    public static final String TAG = CESAccountFragment.class.getSimpleName();

    /**
     * Filled from the string resource by CESAccountFragment_ViewBinding.
     */
    @BindString(R.string.ces_name)
    String cesText;

    /**
     * Set by CESAccountFragment_MembersInjector before the fragment is used.
     */
    @Inject
    protected CesEngine cesEngine;

    @Inject
    protected CesLoginManager cesLoginManager;

    @Inject
    protected ContactsManager contactsManager;

    @Inject
    protected DeviceHandler deviceHandler;

    @Inject
    protected RecentsManager recentsManager;

    /**
     * Starts true and is set true again by each manual connect. The first CANNOT_CONNECT after
     * that shows a message and sets it false. Example: the user taps connect (true),
     * CANNOT_CONNECT arrives (message shown, now false), and a reconnect fails again (no message).
     */
    private boolean showConnectionErrorDialogOnReconnect = true;


    @Override
    protected String getServiceName() {
        return cesText;
    }

    @Override
    protected void performServiceLogin(String password) {
        showConnectionErrorDialogOnReconnect = true;
        isUserManualLoginInitiated = true;
        // Starts the login through the engine; the password argument is ignored.
        cesEngine.startCesLogin(false);

        // Runs on every manual connect, after the login has been started.
        PreferencesUtil.clearCustomPresenceReminderDismissTime(preferences);
    }

    /**
     * Allows to check if CES login in progress (or already started)
     * @return true if login is in progress
     */
    @Override
    public boolean isRegistering() {
        // Asks cesLoginManager rather than cesEngine whether a login is under way.
        return cesLoginManager.isRegistering();
    }

    @Override
    protected void showServiceConfigurationScreen() {
        // Implicit intent; Android throws ActivityNotFoundException if nothing handles this
        // action.
        startActivity(new Intent("com.jaltatia.android.flare.CES_SERVICE_CONFIGURATION"));
    }

    @Override
    protected ServiceType getServiceType() {
        return ServiceType.CES_SERVICE;
    }

    @Override
    protected String getUserNamePreference() {
        // These keys differ from the messaging fragment's, so CES credentials are stored
        // separately.
        return "prefs_account_username";
    }

    @Override
    protected String getPasswordPreferenceKey() {
        return "prefs_account_pw_enc";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ces_account_fragment;
    }

    @Override
    protected int getServiceTitleResId() {
        return R.id.ces_service_title;
    }

    @Override
    protected int getServiceErrorStatusResId() {
        return R.id.ces_service_error_status;
    }

    @Override
    protected int getServiceUsernameResId() {
        return R.id.ces_service_username;
    }

    @Override
    protected int getServicePasswordResId() {
        return R.id.ces_service_password;
    }

    @Override
    protected int getServiceUsernameLabelResId() {
        return R.id.ces_service_username_label;
    }

    @Override
    protected int getAccountContainerResId() {
        return R.id.ces_account_container;
    }

    @Override
    protected int getServiceConnectButtonResId() {
        return R.id.ces_service_connect_button;
    }

    @Override
    protected int getServiceConnectButtonRowResId() {
        return R.id.ces_connect_button_row;
    }

    @Override
    protected int getServiceConnectErrorResId() {
        return R.id.ces_service_connect_error;
    }

    @Override
    protected int getErrorTriangleResId() {
        return R.id.ces_service_error_triangle;
    }

    @Override
    protected int getConnectedAsUserResId() {
        return R.id.ces_service_connected_as_user;
    }

    @Override
    protected int getConnectedAsLayoutResId() {
        return R.id.ces_connected_as_layout;
    }

    @Override
    protected int getCredentialAreaResId() {
        return R.id.ces_credential_area;
    }

    @Override
    protected int getUserNameLabel() {
        return R.string.usernameLabel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so the fragment gets login and device-list
        // callbacks only while it is resumed.
        cesLoginManager.addLoginListener(this);
        deviceHandler.addDeviceListUpdatedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        cesLoginManager.removeLoginListener(this);
        deviceHandler.removeDeviceListUpdatedListener(this);
    }

    @Override
    public void loginCompleted(Server.ServerType serverType, LoginResult result) {
        log.debug("CES Login completed {}", result.toString());
        // Runs on the callback thread, before switching to the UI thread.
        runRemoveConnectionProgressDialog();

        // The switch and the view updates it triggers are posted to the UI thread, whichever
        // thread delivers the result.
        ThreadUtil.runOnUiThread(this, () -> handleLoginCompleted(result));
    }

    private void handleLoginCompleted(LoginResult result) {
        switch (result) {
            case LOGIN_SUCCESSFUL:
                handleLoginFinishedAction();
                break;

            case WRONG_CREDENTIALS:
                // Only a login the user started shows the wrong-credentials error; other results
                // pass with no message.
                if (isUserManualLoginInitiated) {
                    handleAuthenticationError(result);
                    isUserManualLoginInitiated = false;
                }
                break;

            case LOGIN_FAILED_INVALID_DEVICE_ID:
                // An invalid device ID shows its own failure message and is also passed to the
                // authentication-error handler.
                applyLogInFailTreatment(R.string.login_failed_invalid_device_id_ces);
                handleAuthenticationError(result);
                break;

            case PASSWORD_DECRYPTION_ERROR:
                applyLogInFailTreatment(R.string.login_failed_password_decryption_error);
                break;

            case CANNOT_CONNECT:
                // Shows the message only for the first CANNOT_CONNECT after a manual connect; the
                // flag is then cleared in every case.
                if (showConnectionErrorDialogOnReconnect) {
                    applyLogInFailTreatment(R.string.service_missing_configuration);
                }
                showConnectionErrorDialogOnReconnect = false;
                break;

            case INVALID_CERT_ERROR:
                applyLogInFailTreatment(R.string.login_failed_ces_certificate_error);
                break;

            case LOGIN_FAILED_USER_IS_DISABLED:
                applyLogInFailTreatment(R.string.login_failed_user_disabled);
                break;

            // All four identity-certificate results share one handler, which receives the exact
            // result.
            case IDENTITY_CERTIFICATE_NO_CERTIFICATE:
            case IDENTITY_CERTIFICATE_REVOKED:
            case IDENTITY_CERTIFICATE_EXPIRED:
            case BAD_IDENTITY_CERTIFICATE:
                handleIdentityCertificateLoginFailure(result);
                break;

            default:
                applyLogInFailTreatment(R.string.general_login_error_message);
                break;
        }
        // Cleared after every result, so a later result not started by the user cannot reuse an
        // old manual flag.
        isUserManualLoginInitiated = false;
    }

    private void handleLoginFinishedAction() {
        // Clears cached corporate contact search results once login succeeds.
        contactsManager.clearContactsSearchResults(CorporateContactDataStore.Type.CONTACTS);

        // Asynchronous request; the callback may run after applyLoggedInTreatment below has
        // already updated the screen.
        cesEngine.getSettingsHandler().getVMConfigFromServer(cesEngineSettingsHandlerResult -> {
            if (cesEngineSettingsHandlerResult.isSuccess()) {
                log.debug("Successfully retrieved the mailbox data.");
                VMailBoxData vmData = cesEngineSettingsHandlerResult.getVMailboxData();
                // The validity flag is computed and stored even when vmData is null.
                boolean isPinValid = SettingsHandler.isVMConfigValid(vmData);
                log.debug("VMConfigValid: {}", isPinValid);
                SharedPreferences.Editor prefs = preferences.edit();
                prefs.putBoolean("vm_pin_valid", isPinValid);
                // Mailbox IDs are written only when data exists; otherwise the previously stored
                // values stay in place.
                if (null != vmData) {
                    prefs.putString("prefs_mailbox_number", vmData.getMailBoxId());
                    prefs.putString("prefs_mailbox_resource_number", vmData.getMailBoxResourceId());
                }
                // SharedPreferences.apply commits in memory at once and writes to disk in the
                // background.
                prefs.apply();
            } else {
                log.debug("No voicemail mailbox set.");
            }
        });

        // The value is only logged and does not affect the flow.
        boolean isDeviceListDirty = deviceHandler.isDeviceListDirty();
        log.debug("isDeviceListDirty returns {}", isDeviceListDirty);
        applyLoggedInTreatment();
    }

    /**
     * Required by DeviceListUpdateListener; updates arrive while the fragment is resumed but
     * change nothing.
     */
    @Override
    public void deviceListUpdated() {
    }
}
