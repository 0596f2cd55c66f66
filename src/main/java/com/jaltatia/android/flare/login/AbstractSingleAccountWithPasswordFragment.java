/*
 * Adds a password field to the single-account card. The password comes from the field when it has
 * text and otherwise from the credentials manager's cached value, and the connect button also
 * requires one of the two. A connect click either saves the credentials and closes the activity in
 * query mode, or saves them and starts the subclass's login. On an authentication error the cached
 * password is wiped unless remember-password is on, and the hint then shows whether a cached
 * password remains.
 */
package com.jaltatia.android.flare.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindString;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.PreferencesUtil;

/**
 * This is a common abstract class for the fragments which contain login information and
 * controls for one service type, including password.
 */
public abstract class AbstractSingleAccountWithPasswordFragment extends AbstractSingleAccountFragment {

    /**
     * Bound in findViews from the subclass's resource id.
     */
    protected EditText servicePassword;

    private ViewGroup passwordViewGroup;

    /**
     * Filled from string resources by the matching view binding class, not by findViews.
     */
    @BindString(R.string.hint_required)
    protected String passwordHintText;

    @BindString(R.string.dummy_password)
    protected String passwordHintDummy;

    protected boolean isUserManualLoginInitiated = false;

    protected abstract void performServiceLogin(String username);

    protected abstract String getPasswordPreferenceKey();

    protected abstract int getServicePasswordResId();

    protected boolean isPasswordAvailable() {
        // True when either the field or the cache holds a password.
        return !TextUtils.isEmpty(getPassword());
    }

    private boolean isPasswordCached() {
        return !getStoredServicePassword().isEmpty();
    }

    protected String getPassword() {
        // For example, an empty field with a cached "x" returns "x", while any typed text wins
        // over the cache.
        return servicePassword.length() != 0 ? servicePassword.getText().toString() : getStoredServicePassword();
    }

    private String getStoredServicePassword() {
        return credentialsManager.getServicePassword(getServiceType());
    }

    protected void connectService(String username, String password) {
        log.info("User pressed button to manually login to {}", getServiceType());

        // Credentials are saved before the configuration check, so they are stored even when the
        // login cannot start.
        saveCredentials(username, password);

        if (serviceConfigChecker.isServiceLoginPreferenceSet(getServiceType())) {
            performServiceLogin(username);
            // The dialog appears only once the login has been handed to the subclass. When
            // configuration is missing, an error is shown instead and no dialog opens.
            showConnectingDialog();
        } else {
            applyLogInFailTreatment(R.string.service_missing_configuration);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Password watchers are attached after the base setup has filled and wired the username
        // field.
        registerPasswordTextWatchers();
    }

    @Override
    protected void findViews(View view) {
        super.findViews(view);
        passwordViewGroup = (ViewGroup) view.findViewById(R.id.password_row);
        servicePassword = (EditText) view.findViewById(getServicePasswordResId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterPasswordTextWatchers();
    }

    final protected TextWatcher passwordWatcher = new BaseTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // The password field also carries defaultTextWatcher, which already calls updateScreen
            // on every edit, so clearing the field runs updateScreen twice.
            if (editable.length() == 0) {
                updateScreen();
            }
        }
    };

    protected void registerPasswordTextWatchers() {
        // Both watchers are attached as a pair and removed as a pair in
        // unregisterPasswordTextWatchers using the same instances.
        servicePassword.addTextChangedListener(defaultTextWatcher);
        servicePassword.addTextChangedListener(passwordWatcher);
    }

    protected void unregisterPasswordTextWatchers() {
        servicePassword.removeTextChangedListener(defaultTextWatcher);
        servicePassword.removeTextChangedListener(passwordWatcher);
    }

    @Override
    protected void handleLockedCredentials() {
        super.handleLockedCredentials();

        boolean passwordLocked = PreferencesUtil.isPreferenceLocked(preferences, getPasswordPreferenceKey());
        if (passwordLocked) {
            ViewUtil.disableView(servicePassword);
        }
    }

    @Override
    protected boolean shouldConnectButtonBeEnabled() {
        // For example, username "bob" while online, with an empty field and nothing cached, keeps
        // the button disabled.
        return super.shouldConnectButtonBeEnabled() && isPasswordAvailable();
    }

    @Override
    protected void connectButtonClicked() {
        // The raw field text is used, with no sanitizing and no configured fallback, unlike
        // getUsername.
        String username = serviceUsername.getText().toString();
        String password = getPassword();

        if (isQueryCredentialsMode()) {
            // Query mode only stores the credentials and closes the activity without logging in.
            saveCredentials(username, password);
            getActivity().finish();
        } else {
            showConnectError(false);

            log.debug("User is attempting a manual login to {} with username {}", getServiceType().name(), username);

            connectService(username, password);
        }
    }

    protected void saveCredentials(String username, String password) {
        log.debug("Saving credentials for {}", getServiceType().name());
        credentialsManager.saveCredentials(getServiceType(), username, password);
    }

    @Override
    public void saveCredentials() {
        credentialsManager.saveCredentials(getServiceType(), getUsername(), getPassword());
    }

    @Override
    public void handleAuthenticationError(LoginResult loginResult) {
        // The cache is cleared first so that setPasswordHint, run afterwards, sees no cached
        // password and shows the required hint.
        clearCachedServicePasswordIfNeeded();

        super.handleAuthenticationError(loginResult);

        if (isFragmentAttached) {
            setPasswordHint();
        }
    }

    private void clearCachedServicePasswordIfNeeded() {
        if (!PreferencesUtil.isRememberPasswordEnabled(preferences)) {
            // The username is kept and only the password is overwritten with an empty string.
            credentialsManager.saveCredentials(getServiceType(), getUsername(), "");
        }
    }

    @Override
    protected void setPasswordHint() {
        // The dummy hint signals that a cached password will be used if the field is left empty.
        servicePassword.setHint(isPasswordCached() ? passwordHintDummy : passwordHintText);
    }

    @Override
    protected void obscurePasswordIfNeeded() {
        // The password row is hidden whenever the password preference is obscured.
        ViewUtil.setViewVisibleOrGone(passwordViewGroup, !shouldObscurePassword());
    }

    @Override
    protected boolean shouldObscurePassword() {
        return PreferencesUtil.isPreferenceObscured(preferences, getPasswordPreferenceKey());
    }
}
