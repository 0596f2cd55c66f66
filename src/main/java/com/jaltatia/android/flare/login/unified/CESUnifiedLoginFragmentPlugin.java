/*
 * Supplies the CES-specific values for the unified login screen and extends the shared result
 * handling. An invalid device id shows its own message and is also reported as an authentication
 * error; every other result goes to the base class. On success it first clears corporate contact
 * search results, requests the voicemail configuration from the server and logs the device list
 * state, and only then notifies the fragment. The voicemail reply arrives through a callback and
 * is written to the preferences passed in at construction.
 */
package com.jaltatia.android.flare.login.unified;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.CorporateContactDataStore;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.onex.engine.IResponseHandler;
import com.jaltatia.android.onex.engine.ServerOpResult;
import com.jaltatia.android.onex.handlers.SettingsHandler;
import com.jaltatia.onex.hss.shared.objects.VMailBoxData;

/**
 * Performs special action, specific to the CES service, for {@link UnifiedLoginFragment}.
 */
class CESUnifiedLoginFragmentPlugin extends AbstractUnifiedLoginFragmentPlugin {

    /**
     * Receives the voicemail settings fetched after a successful login.
     */
    private final SharedPreferences preferences;
    private final CesEngine cesEngine;
    private final ContactsManager contactsManager;

    public CESUnifiedLoginFragmentPlugin(@NonNull UnifiedLoginFragmentInner loginFragment,
                                         @NonNull SharedPreferences preferences,
                                         @NonNull CesEngine cesEngine,
                                         @NonNull ContactsManager contactsManager) {
        super(loginFragment);
        this.preferences = preferences;
        this.cesEngine = cesEngine;
        this.contactsManager = contactsManager;
    }

    @NonNull
    @Override
    public ServiceType getServiceType() {
        return ServiceType.CES_SERVICE;
    }

    @Override
    public Class<? extends UnifiedLoginService> getUnifiedLoginServiceClass() {
        return CESUnifiedLoginService.class;
    }

    @Override
    public int getServiceNameResourceID() {
        return R.string.ces_name;
    }

    @NonNull
    @Override
    public String getFailedLoginAttemptsPreferenceKey() {
        return "CesLoginAttempts";
    }

    @NonNull
    @Override
    public String getServiceConfigurationIntentKey() {
        return "com.jaltatia.android.flare.CES_SERVICE_CONFIGURATION";
    }

    @Override
    public void handleLoginResult(@NonNull LoginResult result) {

        // Only the invalid device id case is handled here; success, wrong credentials and any
        // other result fall through to the base class.
        switch (result) {
            case LOGIN_FAILED_INVALID_DEVICE_ID:
                loginFragment.applyLogInFailTreatment(R.string.login_failed_invalid_device_id_ces);

                // special handling for invalid deviceId: also report it as an authentication error
                loginFragment.handleAuthenticationError(ServiceType.CES_SERVICE, result);
                break;
            default:
                super.handleLoginResult(result);
                break;
        }
    }

    @Override
    protected void handleSuccessfulLogin() {
        // Runs before the fragment is notified, so contact results are already cleared and the
        // voicemail request already sent. The reply is asynchronous and may arrive after the
        // notification.
        handleLoginFinishedAction();

        super.handleSuccessfulLogin();
    }

    private void handleLoginFinishedAction() {

        contactsManager.clearContactsSearchResults(CorporateContactDataStore.Type.CONTACTS);

        cesEngine.getSettingsHandler().getVMConfigFromServer(new IResponseHandler() {
            @Override
            public void handleResponse(@NonNull ServerOpResult serverOpResult) {
                handleVoicemailConfigResponse(serverOpResult, preferences);
            }
        });

        // The flag is only logged; nothing in this class acts on it.
        boolean isDeviceListDirty = cesEngine.getDeviceHandler().isDeviceListDirty();
        log.debug("isDeviceListDirty returns {}", isDeviceListDirty);
    }

    private void handleVoicemailConfigResponse(@NonNull ServerOpResult serverOpResult,
                                               @NonNull SharedPreferences preferences) {

        // On failure nothing is written, so values stored by an earlier login stay in place.
        if (serverOpResult.isSuccess()) {

            log.debug("Successfully retrieved the mailbox data.");

            VMailBoxData mbox = serverOpResult.vMailboxData;

            boolean isVMConfigValid = SettingsHandler.isVMConfigValid(mbox);
            log.debug("VMConfigValid: {}", isVMConfigValid);

            // save mailbox settings into preferences
            SharedPreferences.Editor editor = preferences.edit();
            // Written on every successful reply, even when the mailbox data is null;
            // isVMConfigValid decides the stored value.
            editor.putBoolean("vm_pin_valid", isVMConfigValid);

            // The mailbox id and resource id are updated only when data was returned; otherwise
            // any older values remain.
            if (mbox != null) {
                editor.putString("prefs_mailbox_number", mbox.getMailBoxId());
                editor.putString("prefs_mailbox_resource_number", mbox.getMailBoxResourceId());
            }
            // apply() commits asynchronously and does not report write failures.
            editor.apply();

        } else {
            log.debug("No voicemail mailbox set.");
        }
    }

}
