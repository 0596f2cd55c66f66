/*
 * Binds a single-account login page to one RegistrationManager and one CredentialsType chosen by
 * the subclass. Registration state, service type and login requests are all delegated to
 * getRegistrationManager(), while the credential type picks the preference keys through
 * CredentialsUtil. The fragment adds itself as a login listener when its view is created and
 * removes itself when the view is destroyed. Subclasses supply the manager and the intent action
 * for the configuration screen; the remaining overrides hand fixed ids from the generic account
 * layout to the base class.
 */
package com.jaltatia.android.flare.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.credentials.CredentialsUtil;
import com.jaltatia.android.flare.login.registration.RegistrationManager;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;

/**
 * Fragment that is used to display the account page for services that make use
 * of the generic_account_fragment layout
 */
public abstract class GenericSingleAccountFragment extends AbstractSingleAccountWithPasswordFragment {
    /**
     * Fixed at construction; it alone decides which keys getPasswordPreferenceKey and
     * getUserNamePreference return.
     */
    private final CredentialsType credentialsType;

    protected GenericSingleAccountFragment(final CredentialsType credentialsType) {
        this.credentialsType = credentialsType;
    }

    @Override
    public boolean isRegistering() {
        return getRegistrationManager().isRegistering();
    }

    @Override
    protected ServiceType getServiceType() {
        return getRegistrationManager().getServiceType();
    }

    @Override
    protected String getPasswordPreferenceKey() {
        return CredentialsUtil.getPasswordKey(credentialsType);
    }

    @Override
    protected String getUserNamePreference() {
        return CredentialsUtil.getUsernameKey(credentialsType);
    }

    /**
     * Registration follows super.onViewCreated, and removal follows super.onDestroyView. The two
     * must stay paired, or the fragment stays added as a listener after its view is gone.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerForLoginEvents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterForLoginEvents();
    }

    /**
     * Logins started here always pass RegistrationTrigger.MANUAL along with the given password.
     */
    @Override
    protected void performServiceLogin(final String userPassword) {
        getRegistrationManager().login(userPassword, RegistrationTrigger.MANUAL);
    }

    /**
     * The returned string is used as an Intent action. If no activity handles it, startActivity
     * throws ActivityNotFoundException.
     */
    protected abstract String getServiceConfigurationIntentKey();

    @Override
    protected void showServiceConfigurationScreen() {
        startActivity(new Intent(getServiceConfigurationIntentKey()));
    }

    /**
     * Must return the same manager on every call. The add and remove listener calls each fetch it
     * anew, and a different instance would leave the first registration in place.
     */
    protected abstract RegistrationManager getRegistrationManager();

    protected void registerForLoginEvents() {
        getRegistrationManager().addLoginListener(this);
    }

    protected void unregisterForLoginEvents() {
        getRegistrationManager().removeLoginListener(this);
    }

    /**
     * Each id returned from here down is given to the base class alongside the layout from
     * getLayoutResId, so each should name a view inside generic_account_fragment.
     */
    @Override
    protected int getConnectedAsLayoutResId() {
        return R.id.account_connected_as_layout;
    }

    @Override
    protected int getConnectedAsUserResId() {
        return R.id.account_service_connected_as_user;
    }

    @Override
    protected int getCredentialAreaResId() {
        return R.id.account_credential_area;
    }

    @Override
    protected int getErrorTriangleResId() {
        return R.id.account_service_error_triangle;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.generic_account_fragment;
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
    protected int getServiceConnectErrorResId() {
        return R.id.account_service_connect_error;
    }

    @Override
    protected int getServiceErrorStatusResId() {
        return R.id.account_service_error_status;
    }

    @Override
    protected int getServicePasswordResId() {
        return R.id.account_service_password;
    }

    @Override
    protected int getServiceTitleResId() {
        return R.id.account_service_title;
    }

    @Override
    protected int getServiceUsernameLabelResId() {
        return R.id.account_service_username_label;
    }

    @Override
    protected int getServiceUsernameResId() {
        return R.id.account_service_username;
    }

    /**
     * Unlike the getters above, this returns a string resource for the label text, not a view id.
     */
    @Override
    protected int getUserNameLabel() {
        return R.string.usernameLabel;
    }
}
