/*
 * Drives the login card for one service, switching it between three looks: an editable credential
 * area, a "connected as" row once logged in, and an error status with a message. findViews binds
 * the shared views through the abstract resource-id hooks. onViewCreated then wires the connect
 * button, the error triangle and the username watcher, fills the fields and applies the network
 * state. After that, typing, network changes, login results and logouts each re-run parts of this
 * setup. The connect button's enabled state is recomputed through manageConnectButtonState on
 * every updateScreen. Subclasses supply the service type, the layout ids and what a connect click
 * does.
 */
package com.jaltatia.android.flare.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.flare.security.SecurityUtil;

import java.util.Set;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * This is a common abstract class for the fragments which contain login information and
 * controls for one service type.
 */
public abstract class AbstractSingleAccountFragment extends AbstractAccountFragment {

    /**
     * Assigned in findViews from the subclass's resource-id hooks, so they are null until that has
     * run.
     */
    View serviceErrorStatus;
    View credentialArea;
    TextView serviceConnectError;
    View connectedAsLayout;
    TextView connectedAsUser;

    private ImageButton errorTriangle;
    private ViewGroup usernameViewGroup;

    @Override
    protected ViewGroup getUserNameViewGroup() {
        return usernameViewGroup;
    }

    /**
     * One shared instance, so the same object can be removed again by removeTextChangedListener.
     * Every edit to a field it is attached to, the password field included, is treated as a manual
     * credential change.
     */
    final TextWatcher defaultTextWatcher = new BaseTextWatcher() {

        @Override
        public void afterTextChanged(Editable editable) {
            onCredentialsChangedManually();
        }
    };

    @Override
    public String getUsername() {
        // The field text is preferred. The configured username is used only when the sanitized
        // text is empty, so an empty field with a configured value still yields a username.
        String username = SecurityUtil.sanitize(serviceUsername.getText().toString());
        if (username.isEmpty()) {
            // We return username from configuration only when user didn't use username field
            username = serviceConfigChecker.getServiceUsername(getServiceType());
        }
        return username;
    }

    protected abstract int getAccountContainerResId();

    protected abstract ServiceType getServiceType();

    protected abstract void showServiceConfigurationScreen();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        serviceConnectButton.setOnClickListener(view1 -> connectButtonClicked());
        errorTriangle.setOnClickListener(view1 -> errorTriangleClicked());

        // The watcher is attached before setupCredentialFields, which refills the username with
        // the watcher briefly detached. checkNetworkError runs last so that an offline state
        // overrides the normal setup.
        registerUsernameTextWatcher();
        setupCredentialFields();
        handleLockedCredentials();

        checkNetworkError();
    }

    @Override
    protected void findViews(View view) {
        super.findViews(view);
        // The username row uses a fixed id, while the remaining views come from the subclass
        // hooks.
        usernameViewGroup = (ViewGroup) view.findViewById(R.id.username_row);
        errorTriangle = (ImageButton) view.findViewById(getErrorTriangleResId());
        serviceConnectError = (TextView) view.findViewById(getServiceConnectErrorResId());
        connectedAsUser = (TextView) view.findViewById(getConnectedAsUserResId());
        connectedAsLayout = view.findViewById(getConnectedAsLayoutResId());
        serviceErrorStatus = view.findViewById(getServiceErrorStatusResId());
        credentialArea = view.findViewById(getCredentialAreaResId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the watcher stops the old field from calling back into this fragment after its
        // view is gone. Hiding the dialog keeps it from outliving the view.
        unregisterUsernameTextWatcher();
        hideConnectingDialog();
    }

    protected void unregisterUsernameTextWatcher() {
        serviceUsername.removeTextChangedListener(defaultTextWatcher);
    }

    /**
     * Handles the connect button click. Does nothing by default; subclasses override it.
     */
    protected void connectButtonClicked() {
    }

    @Override
    public void onNetworkChange(NetworkStatusListener.NetworkChangeType networkChangeType,
            NetworkStatusListener.DataNetworkType dataNetworkType) {
        // The button state is re-evaluated first, then the error row and connect button are
        // reconciled with the new connectivity.
        updateScreen();
        checkNetworkError();
    }

    protected void onCredentialsChangedManually() {
        updateScreen();
        // Offline, the no-network error is left showing even while the user types. Only a
        // connected network clears it.
        if (networkReceiver.isConnected()) {
            showConnectButtonHideErrorField();
        }
    }

    protected void registerUsernameTextWatcher() {
        serviceUsername.addTextChangedListener(defaultTextWatcher);
    }

    /**
     * Resets the card to its editable look. The connect button is shown only when the service is
     * not connected. If it is connected, applyLoggedInTreatment then hides the credential area
     * again. The error row is cleared unconditionally, so any caller that wants an error must set
     * it afterwards.
     */
    private void setupCredentialFields() {
        setUsernameText();
        credentialArea.setVisibility(VISIBLE);
        serviceConnectButton.setEnabled(true);
        showConnectButton(!isServiceConnected(getServiceType()));
        connectedAsLayout.setVisibility(GONE);
        serviceTitleLabel.setVisibility(VISIBLE);

        if (isServiceConnected(getServiceType())) {
            applyLoggedInTreatment();
        } else {
            setPasswordHint();
        }
        showConnectError(false);
        manageConnectButtonState();
    }

    /**
     * Restores the editable credential look but, unlike setupCredentialFields, leaves the connect
     * button's visibility and the error row as they are.
     */
    void handleServerEndError() {
        credentialArea.setVisibility(VISIBLE);
        setPasswordHint();
        setUsernameText();
        serviceConnectButton.setEnabled(true);
        connectedAsLayout.setVisibility(GONE);
        serviceTitleLabel.setVisibility(VISIBLE);
    }

    protected void setUsernameText() {
        // The watcher is removed around setText so that filling the field programmatically is not
        // reported as a manual edit. getUsername reads the field first and falls back to the
        // configured username when it is empty.
        serviceUsername.removeTextChangedListener(defaultTextWatcher);
        serviceUsername.setText(getUsername());
        serviceUsername.addTextChangedListener(defaultTextWatcher);
    }

    /**
     * Method for hiding connecting dialog on UI thread.
     */
    protected void runRemoveConnectionProgressDialog() {
        // Lets code running off the main thread hide the dialog without touching views directly.
        ThreadUtil.runOnUiThread(this, this::hideConnectingDialog);
    }

    protected void updateScreen() {
        // Hook for subclasses to refresh more of the screen; the base version only recomputes the
        // connect button.
        manageConnectButtonState();
    }

    protected void applyLoggedInTreatment() {
        // All view work is skipped while the fragment is detached, so late callbacks do nothing.
        if (isFragmentAttached) {
            showConnectError(false);
            showConnectButton(false);
            credentialArea.setVisibility(GONE);

            // When the username preference is obscured, both the title and the connected-as row
            // are hidden, so no username is shown at all.
            if (PreferencesUtil.isPreferenceObscured(preferences, getUserNamePreference())) {
                serviceTitleLabel.setVisibility(GONE);
                connectedAsLayout.setVisibility(GONE);
            } else {
                serviceTitleLabel.setVisibility(VISIBLE);
                connectedAsLayout.setVisibility(VISIBLE);
                updateConnectedAsUsername();
            }

            notifyServiceConnectStateChanged();
        }
    }

    protected void updateConnectedAsUsername() {
        connectedAsUser.setText(getUserNameToDisplay());
        // Touches are checked against the label's right edge to detect the eye drawable. For
        // example, with getRight 500 and compound padding right 60, a release at rawX 440 or more
        // counts as a tap on the eye.
        connectedAsUser.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && event.getRawX() >= (connectedAsUser.getRight() - connectedAsUser.getCompoundPaddingRight())) {
                log.debug("clicked on connectedAs eye icon");
                // Toggle between showing and masking the username, updating the eye icon to match
                if (connectedAsUser.getTransformationMethod() != null) {
                    connectedAsUser.setTransformationMethod(null);
                    connectedAsUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_hide_eye_icon, 0);
                } else {
                    connectedAsUser.setTransformationMethod(new PasswordTransformationMethod());
                    connectedAsUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_show_eye_icon, 0);
                }
            }
            // Returning true consumes every touch on the label, including ones outside the eye
            // region.
            return true;
        });
    }

    /**
     * Shows the message and resets the button label but leaves the credential area as it is.
     * Whether the triangle can be tapped to open configuration depends on the message.
     */
    protected void applyLogInFailTreatment(int errorMessageStrRes) {
        if (isFragmentAttached) {
            log.debug("Login failed {}", getString(errorMessageStrRes));
            serviceConnectError.setText(errorMessageStrRes);
            serviceConnectButton.setText(R.string.service_connect);
            // Enabling the triangle lets errorTriangleClicked open the configuration screen.
            ViewUtil.toggleViewEnable(errorTriangle, shouldErrorTriangleBeEnabled(errorMessageStrRes));
            showConnectError(true);
        }
    }

    protected void showConnectError(boolean visible) {
        ViewUtil.setViewVisibleOrGone(serviceErrorStatus, visible);
        // The credential area's background switches along with the error row: the error drawable
        // while it is visible, the normal colour otherwise.
        credentialArea.setBackgroundResource(visible ? R.drawable.accounts_error_background : R.color.accounts_bg);
    }

    protected void handleLockedCredentials() {
        // This only ever disables the field. A field that is not locked is not re-enabled here.
        boolean usernameLocked = PreferencesUtil.isPreferenceLocked(preferences, getUserNamePreference());
        if (usernameLocked) {
            ViewUtil.disableView(serviceUsername);
        }
    }

    @Override
    public void manageConnectButtonState() {
        // Public, so it may be called before the views are bound; the null check makes that a
        // no-op.
        if (serviceConnectButton != null) {
            serviceConnectButton.setEnabled(shouldConnectButtonBeEnabled());
        }
    }

    protected boolean shouldConnectButtonBeEnabled() {
        // Uses the raw field length rather than getUsername, so a configured fallback username
        // alone does not enable the button.
        return serviceUsername.length() != 0 && networkReceiver.isConnected();
    }

    protected abstract int getErrorTriangleResId();

    protected abstract int getServiceErrorStatusResId();

    protected abstract int getConnectedAsLayoutResId();

    protected abstract int getConnectedAsUserResId();

    protected abstract int getServiceConnectErrorResId();

    protected abstract int getCredentialAreaResId();

    private void showConnectButtonHideErrorField() {
        showConnectButton(!isServiceConnected(getServiceType()));
        showConnectError(false);
    }

    private void checkNetworkError() {
        // Online, the button is shown only if the service is not yet connected, and the error is
        // cleared. Offline, setupCredentialFields runs first because it shows the button and
        // clears the error. The two calls after it then hide the button and show the no-network
        // message.
        if (networkReceiver.isConnected()) {
            if (!isServiceConnected(getServiceType())) {
                showConnectButton(true);
            }
            showConnectError(false);
        } else {
            setupCredentialFields();
            showConnectButton(false);
            applyLogInFailTreatment(R.string.service_discovery_no_network_message);
        }
    }

    boolean isQueryCredentialsMode() {
        // Missing arguments or a missing flag both mean normal login mode.
        Bundle arguments = getArguments();
        return arguments != null && arguments.getBoolean("KEY_QUERY_CREDENTIALS_MODE", false);
    }

    private void errorTriangleClicked() {
        // The connect button is disabled before the configuration screen opens, and it stays
        // disabled until something recomputes its state.
        serviceConnectButton.setEnabled(false);
        showServiceConfigurationScreen();
    }

    protected void showConnectButton(boolean visible) {
        // The row stays hidden whenever the host activity is the sign-out activity, whatever is
        // passed in.
        ViewUtil.setViewVisibleOrGone(serviceConnectButtonRow, visible && !ViewUtil.isFromSignOutActivity(getActivity()));
    }

    protected void handleAuthenticationError(LoginResult result) {
        super.handleAuthenticationError(getServiceType(), result);
    }

    /**
     * formatArgs are not used; only the plain message resource is shown, and the connect button is
     * hidden.
     */
    @Override
    protected void showAuthenticationError(int errorStringRes, Object... formatArgs) {
        applyLogInFailTreatment(errorStringRes);
        showConnectButton(false);
    }

    @Override
    public void onLogoutCompleted(Set<ServiceType> serviceTypes) {
        if (isFragmentAttached) {
            // Logouts of other services are ignored. For this service the card returns to the
            // editable look and listeners are told the connect state changed.
            if (serviceTypes.contains(getServiceType())) {
                setupCredentialFields();
                notifyServiceConnectStateChanged();
            }
        }
    }

    @Override
    public void loginCompleted(Server.ServerType serverType, LoginResult loginResult) {
        // Other results are not handled here. A wrong password refreshes the hint so that it
        // reflects whether a password is still cached.
        if (loginResult == LoginResult.WRONG_CREDENTIALS) {
            setPasswordHint();
        }
    }

    protected void handleIdentityCertificateLoginFailure(LoginResult loginResult) {
        // Only the four certificate failures change the UI; any other result falls through to the
        // default and leaves the screen untouched.
        switch (loginResult) {
            case IDENTITY_CERTIFICATE_NO_CERTIFICATE:
                applyLogInFailTreatment(R.string.login_failed_no_client_certificate);
                break;
            case IDENTITY_CERTIFICATE_REVOKED:
                applyLogInFailTreatment(R.string.login_failed_client_certificate_revoked);
                break;
            case IDENTITY_CERTIFICATE_EXPIRED:
                applyLogInFailTreatment(R.string.login_failed_client_certificate_expired);
                break;
            case BAD_IDENTITY_CERTIFICATE:
                applyLogInFailTreatment(R.string.login_failed_bad_client_certificate);
                break;
            default:
                break;
        }
    }

    private String getUserNameToDisplay() {
        // The stored SSO username, defaulting to an empty string, is shown only when SSO is
        // configured for the phone service and there is no field or configured username. Otherwise
        // getUsername is shown.
        return shouldGetZangSSOUsername() ? preferences.getString("zang_username", "") : getUsername();
    }

    private boolean shouldGetZangSSOUsername() {
        return PreferencesUtil.isZangSSOLoginConfigured(preferences) && getServiceType() == ServiceType.PHONE_SERVICE && getUsername().isEmpty();
    }
}
