/*
 * Drives the phone-service (VoIP) account screen: it supplies the layout and view ids the base
 * account fragment needs, starts a manual login through VoipRegistrationManager, and maps each
 * LoginResult that comes back to a screen treatment. Registration-state changes and login results
 * arrive through listeners added in onViewCreated and removed in onDestroyView, while
 * HA1RemovedEvent arrives over EventBus only between onResume and onPause. A stored HA1 counts as
 * a password and locks the password field, and it is cleared when the user changes credentials,
 * enters a different password, or an HA1RemovedEvent is posted. A text watcher wipes the stored
 * password the first time the user edits the username.
 */
package com.jaltatia.android.flare.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.error.mgr.RaisableErrorItem;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;
import com.jaltatia.android.flare.login.wizard.AbstractWizardFragment;
import com.jaltatia.android.flare.login.wizard.WizardFragment;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.KeyboardUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationStateChangeListener;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoIPAccountFragment extends AbstractSingleAccountWithPasswordFragment implements VoipRegistrationStateChangeListener, WizardFragment {

    public static final String TAG = "VoIPAccountFragment";

    /**
     * Root view kept from onViewCreated so onHA1RemovedEvent can make the whole screen visible
     * again.
     */
    private View rootView;
    /**
     * Info popover shown by preparePopoverInfo; dispatchTouchEvent hands it to the wizard helper
     * on every touch.
     */
    protected View popoverInfo;
    protected TextView infoPopoverMessage;
    protected ImageView serviceInfo;

    @Inject
    protected VoipRegistrationManager voipRegistrationManager;

    @Inject
    protected ActiveVoipCallDetector activeVoipCallDetector;

    @Inject
    protected Capabilities capabilities;

    @Inject
    protected ErrorRaiser errorRaiser;

    /**
     * Set on the first username edit and not reset anywhere in this class, so the password and
     * VOIP secrets are wiped only once per fragment instance.
     */
    private boolean usernameEditHandled = false;
    /**
     * Tracks whether the watcher is attached, so register and unregister can each be called
     * repeatedly without adding the watcher twice or removing one that is not there.
     */
    private boolean onUsernameEditClearPasswordWatcherEnabled = false;

    protected final TextWatcher onUsernameEditClearPasswordWatcher = new BaseTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Clears the password field, the stored VOIP secrets and the hint, so a password
            // entered for the previous username is not kept with the new one.
            if (!usernameEditHandled) {
                usernameEditHandled = true;

                servicePassword.getText().clear();
                credentialsManager.clearCredentialsSecretsFor(CredentialsType.VOIP);
                setPasswordHint();
            }
        }
    };

    /**
     * Stores the mode flag in the arguments bundle under KEY_QUERY_CREDENTIALS_MODE; fragment
     * arguments survive recreation, unlike constructor parameters.
     */
    public static VoIPAccountFragment newInstance(boolean isQueryCredentialsMode) {
        VoIPAccountFragment fragment = new VoIPAccountFragment();
        Bundle args = new Bundle(1);
        args.putBoolean("KEY_QUERY_CREDENTIALS_MODE", isQueryCredentialsMode);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.voip_account_fragment;
    }

    @Override
    protected int getAccountContainerResId() {
        return R.id.voip_account_container;
    }

    @Override
    protected int getServiceTitleResId() {
        return R.id.voip_service_title;
    }

    @Override
    protected int getServiceErrorStatusResId() {
        return R.id.voip_service_error_status;
    }

    @Override
    protected int getErrorTriangleResId() {
        return R.id.voip_service_error_triangle;
    }

    @Override
    protected int getServiceConnectButtonResId() {
        return R.id.voip_service_connect_button;
    }

    @Override
    protected int getServiceConnectButtonRowResId() {
        return R.id.voip_connect_button_row;
    }

    @Override
    protected int getCredentialAreaResId() {
        return R.id.voip_credential_area;
    }

    @Override
    protected int getConnectedAsLayoutResId() {
        return R.id.voip_connected_as_layout;
    }

    @Override
    protected int getServiceConnectErrorResId() {
        return R.id.voip_service_connect_error;
    }

    @Override
    protected int getConnectedAsUserResId() {
        return R.id.voip_service_connected_as_user;
    }

    @Override
    protected int getServiceUsernameLabelResId() {
        return R.id.voip_service_username_label;
    }

    @Override
    protected String getServiceName() {
        return getString(R.string.voip_name);
    }

    @Override
    protected ServiceType getServiceType() {
        return ServiceType.PHONE_SERVICE;
    }

    @Override
    protected int getServiceUsernameResId() {
        return R.id.voip_service_username;
    }

    @Override
    protected int getServicePasswordResId() {
        return R.id.voip_service_password;
    }

    /**
     * Preference keys under which the base class keeps the encrypted password and the username for
     * this service.
     */
    @Override
    protected String getPasswordPreferenceKey() {
        return "prefs_voip_account_pw_enc";
    }

    @Override
    protected String getUserNamePreference() {
        return "prefs_voip_account_username";
    }

    @Override
    protected int getUserNameLabel() {
        return R.string.extensionLabel;
    }

    @Override
    public boolean isRegistering() {
        return voipRegistrationManager.isRegistering();
    }

    @Override
    protected void performServiceLogin(String serviceName) {
        // Flags the login as user-initiated so loginCompleted reports a WRONG_CREDENTIALS result
        // instead of ignoring it.
        isUserManualLoginInitiated = true;
        voipRegistrationManager.login(serviceName, RegistrationTrigger.MANUAL);
    }

    @Override
    protected void showServiceConfigurationScreen() {
        // Opens the configuration screen through an implicit intent action rather than a class
        // reference, so whichever activity declares that action handles it.
        startActivity(new Intent("com.jaltatia.android.flare.PHONE_SERVICE_CONFIGURATION"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        serviceInfo = (ImageView)view.findViewById(R.id.voip_service_info);
        popoverInfo = view.findViewById(R.id.accounts_info_popover);
        infoPopoverMessage = (TextView)view.findViewById(R.id.accountsInfoPopoverMessage);
        serviceInfo.setOnClickListener(v -> preparePopoverInfo());
        // Both listeners are removed again in onDestroyView, so each view creation is paired with
        // exactly one removal.
        voipRegistrationManager.addStateChangeListener(this);
        voipRegistrationManager.addLoginListener(this);
        // The info icon and the input length limits (20 characters for the username, 31 for the
        // password) apply only when the credential entry area is shown.
        if (credentialArea.getVisibility() == View.VISIBLE) {
            serviceInfo.setVisibility(View.VISIBLE);
            serviceUsername.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            servicePassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(31)});
        }
        registerOnUsernameEditClearPasswordWatcher();
        // Connected-as user is shown as plain, non-editable text
        connectedAsUser.setTransformationMethod(null);
        connectedAsUser.setFocusable(false);
        connectedAsUser.setClickable(false);
        connectedAsUser.setEnabled(false);
        connectedAsUser.setTextColor(ContextCompat.getColor(getContext(),R.color.application_text));
    }

    private void preparePopoverInfo() {
        // Fills the message, aligns the arrow under the info icon and hides the keyboard before
        // the popover appears.
        infoPopoverMessage.setText(R.string.wizard_prompt_voip);
        changePopoverInfoArrowMargin();
        KeyboardUtil.closeKeyboard(infoPopoverMessage);
        popoverInfo.setVisibility(View.VISIBLE);
    }

    private void changePopoverInfoArrowMargin() {
        int rightMargin = getArrowMarginRight();
        ImageView popoverArrow = (ImageView)popoverInfo.findViewById(R.id.accountsPopoverInfoArrow);
        LinearLayout.LayoutParams arrowLayoutParams = (LinearLayout.LayoutParams) popoverArrow.getLayoutParams();
        arrowLayoutParams.rightMargin = rightMargin;
        popoverArrow.setLayoutParams(arrowLayoutParams);
    }

    /**
     * Computes the arrow's right margin so it points at the centre of the info icon: display width
     * minus the icon's left x, half the icon width, half the arrow width and the popover margin.
     * For example, a width of 1080, an icon at x 900 that is 48 wide, an arrow 32 wide and a
     * margin of 32 give 1080-900-24-16-32 = 108 pixels.
     */
    private int getArrowMarginRight() {
        final int measuredDisplayWidth = ViewUtil.getDisplayWidthFromActivity(getActivity());
        final int[] buttonLocation = new int[2];
        serviceInfo.getLocationOnScreen(buttonLocation);
        final int buttonX = buttonLocation[0];

        final int buttonHalfWidth = serviceInfo.getWidth() / 2;
        final Drawable drawable = getResources().getDrawable(R.drawable.ic_popover_arrow_down);
        // A missing drawable contributes no arrow offset instead of failing.
        final int arrowHalfWidth = drawable == null ? 0 : drawable.getIntrinsicWidth() / 2;
        final int popoverMarginLeft = getResources().getDimensionPixelSize(R.dimen.popover_margin);

        int rightMargin = (measuredDisplayWidth - buttonX- buttonHalfWidth -
                arrowHalfWidth - popoverMarginLeft);

        return rightMargin;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch coordinates are truncated to int, and the helper's boolean is what this fragment
        // reports back for the touch.
        return AbstractWizardFragment.hideViewIfVisibleAndNotInBounds(popoverInfo,(int)ev.getX(),(int) ev.getY());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so onHA1RemovedEvent is delivered only while the
        // fragment is resumed; EventBus rejects registering the same subscriber twice, which this
        // pairing avoids.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Undoes the listener registration and the watcher from onViewCreated before the base view
        // teardown.
        voipRegistrationManager.removeStateChangeListener(this);
        voipRegistrationManager.removeLoginListener(this);
        unregisterOnUsernameEditClearPasswordWatcher();
        super.onDestroyView();
    }

    protected void registerOnUsernameEditClearPasswordWatcher() {
        if (!onUsernameEditClearPasswordWatcherEnabled) {
            this.onUsernameEditClearPasswordWatcherEnabled = true;
            serviceUsername.addTextChangedListener(onUsernameEditClearPasswordWatcher);
        }
    }

    protected void unregisterOnUsernameEditClearPasswordWatcher() {
        if (onUsernameEditClearPasswordWatcherEnabled) {
            this.onUsernameEditClearPasswordWatcherEnabled = false;
            serviceUsername.removeTextChangedListener(onUsernameEditClearPasswordWatcher);
        }
    }

    @Override
    protected void setUsernameText() {
        // Detaches the watcher while the base class fills the username, so this programmatic
        // change does not wipe the password or stored secrets, then reattaches it.
        unregisterOnUsernameEditClearPasswordWatcher();
        super.setUsernameText();
        registerOnUsernameEditClearPasswordWatcher();
    }

    /**
     * True only when SSO login is configured in preferences, no SM_LOGIN error with
     * WRONG_CREDENTIALS has been raised, and both username and password are empty; once such an
     * error exists, the fields stay editable so the user can type credentials.
     */
    protected boolean isSipZangSSOConfigured ()
    {
        List<RaisableErrorItem> errors = errorRaiser.filterErrorsBy(
                    err -> err.topbarErrorRowEntry.getErrorType() == TopbarErrorType.SM_LOGIN && err.loginResult == LoginResult.WRONG_CREDENTIALS);

        boolean noZangAuthenticationError = errors.isEmpty();
        return PreferencesUtil.isZangSSOLoginConfigured(preferences) && noZangAuthenticationError && getUsername().isEmpty() && getPassword().isEmpty();
    }

    @Override
    protected void handleLockedCredentials() {
        // The username is locked when SIP credentials were autoconfigured or SSO applies; the
        // password is locked when an HA1 is stored or SSO applies. The base locking runs
        // afterwards.
        if (PreferencesUtil.isSIPCredentialsAutoconfigured(preferences) || isSipZangSSOConfigured())
            ViewUtil.disableView(serviceUsername);
        if (credentialsManager.isHA1Set() || isSipZangSSOConfigured())
            ViewUtil.disableView(servicePassword);
        super.handleLockedCredentials();
    }

    @Override
    protected void onCredentialsChangedManually() {
        super.onCredentialsChangedManually();
        // A manual change makes any stored HA1 stale, so it is cleared and the title is reset to
        // the plain service name.
        if (isHA1Available()) {
            credentialsManager.clearHA1();
            serviceTitleLabel.setText(getServiceName());
        }
    }

    @Override
    public void onVoipRegistrationStateChanged() {
        // updateScreen touches views, so it is run through ThreadUtil.runOnUiThread instead of on
        // the caller's thread.
        ThreadUtil.runOnUiThread(this, this::updateScreen);
    }

    @Override
    protected boolean isPasswordAvailable() {
        // A stored HA1 lets the service count as having a password even when no plain password is
        // saved.
        return super.isPasswordAvailable() || isHA1Available();
    }

    private boolean isHA1Available() {
        return credentialsManager.isHA1Set();
    }

    @Override
    protected void connectService(String username, String password) {
        // Entering a password that differs from the stored one discards the HA1 before connecting,
        // so the HA1 tied to the old password is not kept alongside the new one.
        if (!credentialsManager.getServicePassword(ServiceType.PHONE_SERVICE).equals(password)) {
            credentialsManager.clearHA1();
        }
        super.connectService(username, password);
    }

    @Override
    public void loginCompleted(Server.ServerType serverType, LoginResult loginResult) {
        log.debug("Login completed {}", loginResult.toString());
        // The progress dialog is dismissed for every result before the result is handled.
        runRemoveConnectionProgressDialog();
        switch (loginResult) {
            case LOGIN_SUCCESSFUL:
                applyLoggedInTreatment();
                break;
            case IDENTITY_CERTIFICATE_NO_CERTIFICATE:
            case IDENTITY_CERTIFICATE_REVOKED:
            case IDENTITY_CERTIFICATE_EXPIRED:
            case BAD_IDENTITY_CERTIFICATE:
                handleIdentityCertificateLoginFailure(loginResult);
                break;
            case LOGIN_NOT_ALLOWED:
                // nothing to do
                break;
            case WRONG_CREDENTIALS:
                // Wrong credentials are shown only for a login started from this screen; for other
                // logins this result leaves the screen unchanged.
                if (isUserManualLoginInitiated) {
                    handleAuthenticationError(loginResult);
                    isUserManualLoginInitiated = false;
                }
                break;
            case PASSWORD_DECRYPTION_ERROR:
                applyLogInFailTreatment(R.string.login_failed_password_decryption_error);
                break;
            case LOGIN_FAILED_INVALID_DEVICE_ID:
                applyLogInFailTreatment(R.string.login_failed_invalid_device_id);
                break;
            case CANNOT_CONNECT:
                applyLogInFailTreatment(R.string.service_missing_configuration);
                break;
            case SERVICE_UNAVAILABLE:
                applyLogInFailTreatment(R.string.connection_error);
                break;
            case DOMAIN_ERROR:
                applyLogInFailTreatment(R.string.login_failed_domain_error);
                break;
            case MAX_LIMIT_ERROR:
                applyLogInFailTreatment(R.string.login_failed_max_limit_reached_error);
                break;
            case SERVER_ENDED_REGISTRATION_ERROR:
                // The message depends on whether a local VoIP call is active: with a call, the
                // user is told the logout happens when the call ends.
                int messageId = activeVoipCallDetector.isActiveLocalVoipCall()
                        ? R.string.server_mda_will_be_logged_off_on_call_end
                        : R.string.server_mda_logged_out_another_device_logged_in;
                // only when attached to the UI
                if (isFragmentAttached) {
                    notifyServiceConnectStateChanged();
                    handleServerEndError();
                }
                applyLogInFailTreatment(messageId);
                break;
            case INVALID_CERT_ERROR:
            case UNTRUSTED_ERROR:
                applyLogInFailTreatment(R.string.login_failed_certificate_error);
                break;
            case SERVICE_DENIED:
                applyLogInFailTreatment(R.string.service_denied_login_error_message);
                break;
            case LOGGED_OFF_FROM_SERVER_ERROR:
                applyLogInFailTreatment(R.string.logged_out_server_error);
                break;
            default:
                applyLogInFailTreatment(R.string.general_login_error_message);
        }

        // Reset for every result, so a WRONG_CREDENTIALS from a later login that the user did not
        // start is not reported as if they had.
        isUserManualLoginInitiated = false;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHA1RemovedEvent(final HA1RemovedEvent event) {
        // Runs on the main thread (ThreadMode.MAIN), so it can clear the HA1, show the root view
        // again and redraw directly.
        credentialsManager.clearHA1();
        rootView.setVisibility(View.VISIBLE);
        updateScreen();
    }
}
