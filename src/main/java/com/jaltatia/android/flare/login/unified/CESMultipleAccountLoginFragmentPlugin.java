/*
 * Adds CES-specific handling to the plugin base used by the multiple-account login screen. A login
 * result of invalid device ID gets its own CES message plus an authentication error, and every
 * other result goes to the base class. On a successful login it first clears cached corporate
 * contact search results, requests the voicemail configuration from the CES settings handler and
 * logs whether the device list is dirty, then hands over to the base success path. The voicemail
 * reply arrives later through a callback that writes the PIN-validity flag and mailbox numbers
 * into the injected SharedPreferences.
 */
package com.jaltatia.android.flare.login.unified;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.CorporateContactDataStore;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.onex.engine.IResponseHandler;
import com.jaltatia.android.onex.engine.ServerOpResult;
import com.jaltatia.android.onex.handlers.SettingsHandler;
import com.jaltatia.onex.hss.shared.objects.VMailBoxData;

class CESMultipleAccountLoginFragmentPlugin extends AbstractMultipleAccountLoginFragmentPlugin {

    private final SharedPreferences preferences;
    private final CesEngine cesEngine;
    private final ContactsManager contactsManager;
    private final DeviceHandler deviceHandler;

    public CESMultipleAccountLoginFragmentPlugin(MultipleAccountLoginFragmentInner multipleAccountLoginFragment,
                                                 SharedPreferences preferences,
                                                 CesEngine cesEngine,
                                                 ContactsManager contactsManager,
                                                 DeviceHandler deviceHandler) {
        super(multipleAccountLoginFragment);
        this.preferences = preferences;
        this.cesEngine = cesEngine;
        this.contactsManager = contactsManager;
        this.deviceHandler = deviceHandler;
    }

    @Override
    public ServiceType getServiceType() {
        return ServiceType.CES_SERVICE;
    }

    @Override
    public void handleLoginResult(LoginResult result) {
        // Only LOGIN_FAILED_INVALID_DEVICE_ID is handled here, with the fail treatment applied
        // before the error is reported; all other results fall through to the base class.
        switch (result) {
            case LOGIN_FAILED_INVALID_DEVICE_ID:
                loginFragment.applyLogInFailTreatment(R.string.login_failed_invalid_device_id_ces);
                loginFragment.handleAuthenticationError(ServiceType.CES_SERVICE, result);
                break;
            default:
                super.handleLoginResult(result);
                break;
        }
    }

    @Override
    protected void handleSuccessfulLogin() {
        // The CES follow-up work runs before the base class handles the success.
        handleLoginFinishedAction();
        super.handleSuccessfulLogin();
    }

    private void handleLoginFinishedAction() {
        // Clear the corporate contacts cache on login.
        contactsManager.clearContactsSearchResults(CorporateContactDataStore.Type.CONTACTS);

        // Retrieve VM Configuration & store it in preferences
        cesEngine.getSettingsHandler().getVMConfigFromServer(new IResponseHandler() {
            @Override
            public void handleResponse(ServerOpResult result) {
                handleVoicemailConfigResponse(result, preferences);
            }
        });

        // The flag is only read and logged here.
        final boolean isDeviceListDirty = deviceHandler.isDeviceListDirty();
        log.debug("isDeviceListDirty returns {}", isDeviceListDirty);
    }

    private void handleVoicemailConfigResponse(ServerOpResult result, SharedPreferences prefs) {
        if (result.isSuccess()) {
            log.debug("Successfully retrieved the mailbox data.");
            VMailBoxData vmData = result.getVMailboxData();
            boolean isVMConfigValid = SettingsHandler.isVMConfigValid(vmData);
            log.debug("VMConfigValid: {}", isVMConfigValid);

            // The validity flag is written on every successful reply, even when vmData is null,
            // while the mailbox numbers are written only when it is not, so a reply with no data
            // keeps the earlier numbers.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("vm_pin_valid", isVMConfigValid);

            if (vmData != null) {
                editor.putString("prefs_mailbox_number", vmData.getMailBoxId());
                editor.putString("prefs_mailbox_resource_number", vmData.getMailBoxResourceId());
            }
            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();
        } else {
            // On failure nothing is written, so any earlier stored values stay as they were.
            log.debug("No voicemail mailbox set.");
        }
    }

    @Override
    public int getServiceNameResourceID() {
        return R.string.ces_name;
    }
}
