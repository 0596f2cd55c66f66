/*
 * Base screen for signing in to one service: subclasses supply the layout, view ids, label text
 * and error display, and this class runs the shared lifecycle around them. On attach it injects
 * dependencies, reads the default preferences and casts the host to its notifier and callback
 * interfaces. On view creation it finds the views, fills the labels, hides fields the user has
 * obscured and starts listening for network status. While resumed it reacts to the
 * remember-password preference. Failed logins go through the failed-attempts counter or straight
 * to an error message.
 */
package com.jaltatia.android.flare.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.AndroidSupportInjection;

import java.util.Set;

import javax.inject.Inject;

public abstract class AbstractAccountFragment extends Fragment
        implements NetworkStatusListener, SharedPreferences.OnSharedPreferenceChangeListener, LoginListener {

    private Unbinder unbinder;
    protected EditText serviceUsername;
    private TextView serviceUsernameLabel;
    protected TextView serviceTitleLabel;
    protected Button serviceConnectButton;
    protected View serviceConnectButtonRow;
    protected SharedPreferences preferences;
    protected boolean isFragmentAttached;
    protected ServiceLoginNotifier serviceLoginNotifier;

    @Inject protected LoginManager loginManager;
    @Inject protected ServiceConfigChecker serviceConfigChecker;
    @Inject protected CredentialsManager credentialsManager;
    @Inject protected NetworkStatusReceiver networkReceiver;
    @Inject protected ApplicationExitProcessor exitProcessor;

    private AccountFragmentCallback callback;
    protected static final String KEY_EXTRA_SERVICE_NAME = "KEY_EXTRA_SERVICE_NAME";
    /**
     * getClass() runs on the concrete subclass, so log lines carry the subclass's name.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());
    private LoginFailureAttemptsCounter loginFailureAttemptsCounter;

    static final String KEY_QUERY_CREDENTIALS_MODE = "KEY_QUERY_CREDENTIALS_MODE";

    public abstract boolean isRegistering();

    //
    // Support Functions
    //

    protected abstract void manageConnectButtonState();

    protected boolean shouldObscurePassword() {
       return false;
    }

    protected void obscurePasswordIfNeeded() { }

    protected abstract int getUserNameLabel();

    protected abstract String getServiceName();

    protected abstract int getServiceUsernameResId();

    protected abstract int getServiceUsernameLabelResId();

    protected abstract int getServiceTitleResId();
    /**
     * @return the id of the layout defining the account screen UI
     */
    protected abstract int getLayoutResId();


    protected abstract String getUserNamePreference();

    protected abstract int getServiceConnectButtonResId();

    protected abstract int getServiceConnectButtonRowResId();

    public abstract void onLogoutCompleted(Set<ServiceType> updatedServices);

    protected abstract ViewGroup getUserNameViewGroup();

    protected abstract void showAuthenticationError(int errorMessageResId, Object ... args);

    public abstract void saveCredentials();

    /**
     * Set a hint in the password field.
     */
    protected void setPasswordHint() {
        // Default: Do nothing
    }

    protected void updateUsernameLabel() {
        serviceUsernameLabel.setText(getUserNameLabel());
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs first so that exitProcessor is already set when the failed-attempts
        // counter is built at the end of this method.
        AndroidSupportInjection.inject(this);

        super.onAttach(context);
        isFragmentAttached = true;
        preferences = FlareApplication.getDefaultSharedPreferences(context);
        // The host context must implement ServiceLoginNotifier and AccountFragmentCallback and be
        // an Activity, otherwise these casts throw ClassCastException.
        serviceLoginNotifier = (ServiceLoginNotifier)context;
        callback = (AccountFragmentCallback) context;
        loginFailureAttemptsCounter = new LoginFailureAttemptsCounter((Activity)context, exitProcessor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.lifecycle("onCreateView {}", this);
        View view = inflater.inflate(getLayoutResId(), container, false /* attachToRoot */);
        // The returned unbinder is held so onDestroyView can release the bindings when the view
        // goes away.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view fields are filled here, so this must come before the label and title updates
        // that read them.
        findViews(view);

        updateUsernameLabel();
        serviceTitleLabel.setText(this.getServiceName());
        hideObscuredFields();

        // Registered once the view exists and unregistered in onDestroyView, so network callbacks
        // only arrive while the view is alive.
        networkReceiver.registerListener(this);
    }

    protected void findViews(View rootView) {
        serviceUsername = (EditText) rootView.findViewById(getServiceUsernameResId());
        serviceUsernameLabel = (TextView) rootView.findViewById(getServiceUsernameLabelResId());
        serviceConnectButton = (Button) rootView.findViewById(getServiceConnectButtonResId());
        serviceConnectButtonRow = rootView.findViewById(getServiceConnectButtonRowResId());
        serviceTitleLabel = (TextView) rootView.findViewById(getServiceTitleResId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preference listener is active only between onResume and onPause, so changes made
        // while paused are not replayed.
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isFragmentAttached = false;
        // Nulling these lets showConnectingDialog, hideConnectingDialog and
        // notifyServiceConnectStateChanged quietly do nothing after the host is gone.
        serviceLoginNotifier = null;
        callback = null;
    }

    @Override
    public void onDestroyView() {
        networkReceiver.unregisterListener(this);
        unbinder.unbind();

        super.onDestroyView();
    }

    /**
     * Valid only after onAttach, because the counter is created there.
     */
    public AlertDialog getWipeDataErrorDialog() {
        return loginFailureAttemptsCounter.wipeDataErrorDialog;
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the remember-password key matters, since the connect button state and the password
        // hint depend on it.
        if ("prefs_remember_password".equals(key)) {
            manageConnectButtonState();
            setPasswordHint();
        }
    }

    /**
     * Hides layout fields based on user preferences.
     */
    private void hideObscuredFields() {
        boolean shouldHideUserName = PreferencesUtil.isPreferenceObscured(preferences, getUserNamePreference());
        ViewGroup userNameLayout = getUserNameViewGroup();
        if (userNameLayout != null) {
            // The username group is shown when the preference is not obscured and hidden
            // otherwise; subclasses without such a group return null and are skipped.
            ViewUtil.setViewVisibleOrGone(userNameLayout, false == shouldHideUserName);
        }
        obscurePasswordIfNeeded();

        // The title is hidden only when all three hold. For example, with the username obscured, a
        // subclass that returns true from shouldObscurePassword, and a host coming from the
        // sign-out activity, the title is gone; with the default false from shouldObscurePassword
        // it always stays visible.
        boolean shouldHideNonRemoteUserName = shouldHideUserName && shouldObscurePassword() && ViewUtil.isFromSignOutActivity(getActivity());
        ViewUtil.setViewVisibleOrGone(serviceTitleLabel, !shouldHideNonRemoteUserName);
    }

    protected String getUsername() {
        // Surrounding whitespace is dropped, so "  alice " is returned as "alice".
        return serviceUsername.getText().toString().trim();
    }

    public boolean isServiceConnected(ServiceType serviceType) {
        // Returns false while loginManager has not been injected yet.
        return loginManager != null && loginManager.isServiceConnected(serviceType);
    }

    public void showConnectingDialog() {
        if (callback != null) {
            callback.showConnectingDialog();
        }
    }

    protected void hideConnectingDialog() {
        if (callback != null) {
            callback.hideConnectingDialog();
        }
    }

    protected static boolean shouldErrorTriangleBeEnabled(int loginErrorMessageId) {
        // True for just the missing-configuration and domain-error messages; every other message
        // id gives false.
        return loginErrorMessageId == R.string.service_missing_configuration || loginErrorMessageId == R.string.login_failed_domain_error;
    }

    // handle the authentication error
    public void handleAuthenticationError(ServiceType serviceType, LoginResult result) {
        // Services that count failures defer to the counter, which may have shown its own dialog
        // instead of the plain message.
        if (serviceType.supportsMaximumLoginFailuresCounter()) {
            handleApplicationDataResetOnMaximumFailedLogins(serviceType, result);
        } else {
            showAuthenticationErrorMessage(result);
        }
    }

    protected void showAuthenticationErrorMessage(LoginResult result) {
        // Nothing is shown once the fragment is detached.
        if (!isFragmentAttached) {
            return;
        }
        // The phone service is matched by its display name. This check wins over the result code,
        // so a phone login with an invalid device id still shows the extension/password message.
        if (getServiceName().equals(getString(R.string.prefs_phone_service)))
            showAuthenticationError(R.string.invalid_extension_password);
        else if (result == LoginResult.LOGIN_FAILED_INVALID_DEVICE_ID) {
            showAuthenticationError(R.string.login_failed_invalid_device_id_ces);
        } else {
            showAuthenticationError(R.string.invalid_username_password);
        }
    }

    /**
     * Shows the authentication error message unless the failed login attempts counter has
     * already shown a dialog for this service.
     */
    private void handleApplicationDataResetOnMaximumFailedLogins(ServiceType serviceType, LoginResult loginResult) {
        // If the counter has already shown a dialog for this service, the plain error message is
        // skipped so the user does not get two messages.
        if (!loginFailureAttemptsCounter.isDialogShownForFailedLoginAttempt(serviceType)) {
            showAuthenticationErrorMessage(loginResult);
        }
    }

    protected void notifyServiceConnectStateChanged() {
        // Null after onDetach, so nothing is notified once the host is gone.
        if (serviceLoginNotifier != null) {
            serviceLoginNotifier.onServiceConnectStateChanged();
        }
    }

}
