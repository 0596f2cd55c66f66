/*
 * Shows the Zang account only as a read-only connected-as view. After the view is created, and
 * after each login or logout completes, refreshView checks ZangRegistrationManager. If it reports
 * a connection, the username stored in preferences is shown; otherwise the whole fragment view is
 * hidden. This service has no credential entry, saving or configuration screen, and isRegistering
 * always reports false.
 */
package com.jaltatia.android.flare.login;

import android.os.Bundle;
import android.view.View;

import butterknife.BindString;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;

import javax.inject.Inject;

public class ZangAccountFragment extends AbstractSingleAccountFragment {
    public static final String TAG = "ZangAccountFragment";

    @Inject
    protected ZangRegistrationManager registrationManager;

    /**
     * Filled from the string resource by ButterKnife binding and returned by getServiceName.
     */
    @BindString(R.string.zang_service_name)
    protected String serviceName;

    @Override
    protected int getLayoutResId() {
        return R.layout.generic_account_fragment;
    }

    @Override
    protected int getAccountContainerResId() {
        return R.id.zang_account_container;
    }

    @Override
    protected int getServiceTitleResId() {
        return R.id.account_service_title;
    }

    @Override
    protected int getServiceErrorStatusResId() {
        return R.id.account_service_error_status;
    }

    @Override
    protected int getErrorTriangleResId() {
        return R.id.account_service_error_triangle;
    }

    @Override
    protected int getServiceConnectButtonResId() {
        return R.id.account_service_connect_button;
    }

    @Override
    protected int getServiceConnectButtonRowResId() {
        return R.id.account_connect_button_row;
    }

    @Override
    protected int getCredentialAreaResId() {
        return R.id.account_credential_area;
    }

    @Override
    protected int getConnectedAsLayoutResId() {
        return R.id.account_connected_as_layout;
    }

    @Override
    protected int getServiceConnectErrorResId() {
        return R.id.account_service_connect_error;
    }

    @Override
    protected int getConnectedAsUserResId() {
        return R.id.account_service_connected_as_user;
    }

    @Override
    protected int getUserNameLabel() {
        return R.string.usernameLabel;
    }

    @Override
    protected int getServiceUsernameLabelResId() {
        return R.id.account_service_username_label;
    }

    @Override
    protected int getServiceUsernameResId() {
        return R.id.account_service_username;
    }

    @Override
    protected String getServiceName() {
        return serviceName;
    }

    @Override
    protected ServiceType getServiceType() {
        return ServiceType.ZANG_SERVICE;
    }

    @Override
    protected String getUserNamePreference() {
        return "zang_username";
    }

    @Override
    public boolean isRegistering() {
        return false;
    }

    @Override
    protected void showServiceConfigurationScreen() {
        // no-op
    }

    @Override
    public void saveCredentials() {
        // no-op
    }

    /**
     * Reads the same preference key that getUserNamePreference names, and returns an empty string
     * when nothing is stored.
     */
    @Override
    public String getUsername() {
        return preferences.getString("zang_username", "");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and removed in onDestroyView, so login results reach only a fragment
        // that still has its view.
        registrationManager.addLoginListener(this);
        refreshView();
    }

    @Override
    public void onDestroyView() {
        registrationManager.removeLoginListener(this);
        super.onDestroyView();
    }

    @Override
    public void loginCompleted(Server.ServerType serverType, LoginResult loginResult) {
        // The base handling runs first, then the view is re-evaluated against the current
        // connection state.
        super.loginCompleted(serverType, loginResult);
        refreshView();
    }

    @Override
    public void logoutCompleted(Server.ServerType serverType) {
        super.logoutCompleted(serverType);
        refreshView();
    }

    /**
     * When connected, shows the connected-as layout with the stored username and hides the
     * credential area. When not connected, hides the entire fragment view rather than showing an
     * entry form.
     */
    private void refreshView() {
        if (registrationManager.isConnected()) {
            connectedAsLayout.setVisibility(View.VISIBLE);
            connectedAsUser.setText(getUsername());
            credentialArea.setVisibility(View.GONE);
        } else {
            getView().setVisibility(View.GONE);
        }
    }
}
