/*
 * Runs a single sign-on login screen, where one username and password log in to every enabled
 * service that uses SSO. initializeServicesList collects those services and registers this
 * fragment as their callback. login saves the unified credentials and starts each service.
 * handleLoginCompleted then gathers the per-service results in loginResults, refreshes the screen,
 * and closes the connecting dialog once hasAllResults reports the set complete. A shared text
 * watcher on both fields refreshes the connect button and drops a stored HA1 value, and it is
 * detached around programmatic setText calls so that those changes do not count as user edits.
 */
package com.jaltatia.android.flare.login.unified;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.ews.registration.EwsRegistrationManager;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.login.HA1RemovedEvent;
import com.jaltatia.android.flare.login.LoginNotifier;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;
import com.jaltatia.android.flare.multimediamessaging.model.AmmRegistrationManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.PreferencesUtil;

import dagger.Lazy;

import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * This fragment manages the login process for the unified login screen.
 */
public class UnifiedLoginFragment extends AbstractMultipleAccountFragment {

    public static final String TAG = "UnifiedLoginFragment";
    /**
     * Stays false until onViewStateRestored runs. The watcher is attached in onViewCreated, before
     * the framework restores field text, so this flag keeps that restoration from clearing HA1 or
     * hiding errors.
     */
    private boolean isStateRestored;
    /**
     * Runs on every edit of the username or password. It recomputes whether the connect button is
     * enabled, and it updates button visibility and hides errors only when the network is up. If a
     * phone-service login with HA1 is configured, any edit clears HA1 and posts HA1RemovedEvent.
     */
    private final TextWatcher defaultTextWatcher = new BaseTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (isStateRestored) {
                manageConnectButtonState();
                if (networkReceiver.isConnected()) {
                    manageConnectButtonVisibility();
                    hideErrors();
                }
                if (isPhoneServiceConfiguredWithHA1()) {
                    credentialsManager.clearHA1();
                    notifyHA1Cleared();
                }
            }
        }
    };

    static {
        // Runs once at class load and maps the five SSO-capable service types to their notifier
        // classes. addLoginNotifierListeners and removeLoginNotifierListeners iterate over these
        // keys.
        LOGIN_NOTIFIERS.put(ServiceType.CES_SERVICE, CesLoginManager.class);
        LOGIN_NOTIFIERS.put(ServiceType.AMM_SERVICE, AmmRegistrationManager.class);
        LOGIN_NOTIFIERS.put(ServiceType.ACS_SERVICE, AcsRegistrationManager.class);
        LOGIN_NOTIFIERS.put(ServiceType.EWS_SERVICE, EwsRegistrationManager.class);
        LOGIN_NOTIFIERS.put(ServiceType.UNIFIED_PORTAL_SERVICE, UnifiedPortalRegistrationManager.class);
    }

    /**
     * Hidden when the account preference is obscured, and returned by getUserNameViewGroup.
     */
    @BindView(R.id.username_row) protected ViewGroup usernameViewGroup;
    @BindView(R.id.password_row) protected ViewGroup passwordViewGroup;

    @Inject protected CesEngine cesEngine;
    /**
     * Dagger Lazy wrappers create each instance only on the first get() call, so only the services
     * and managers that getLoginService or getLoginNotifier actually request are built.
     */
    @Inject protected Lazy<CesLoginManager> cesLoginManagerLazy;
    @Inject protected Lazy<CESMultipleAccountLoginService> cesLoginService;
    @Inject protected Lazy<EWSMultipleAccountLoginService> ewsLoginService;
    @Inject protected Lazy<UnifiedPortalMultipleAccountLoginService> upsLoginService;
    @Inject protected ContactsManager contactsManager;
    @Inject protected DeviceHandler deviceHandler;
    @Inject protected Lazy<EwsRegistrationManager> ewsRegistrationManagerLazy;
    @Inject protected Lazy<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerLazy;

    /** Use this factory method to create a {@link UnifiedLoginFragment} fragment.
     * @param serviceName the service name passed in the fragment arguments
     * @return a new instance of UnifiedLoginFragment
     */
    public static UnifiedLoginFragment newInstance(final String serviceName) {
        // The argument is stored under a fixed key, but getServiceName in this class returns the
        // brand name string rather than this value.
        final UnifiedLoginFragment fragment = new UnifiedLoginFragment();
        final Bundle args = new Bundle(1);
        args.putString("KEY_EXTRA_SERVICE_NAME", serviceName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getServiceName() {
        return getString(R.string.brand_name);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Errors are hidden only on a fresh creation, so errors shown before a recreation stay
        // visible.
        if (savedInstanceState == null) {
            hideErrors();
        }

        serviceConnectButton.setOnClickListener(v -> login());

        serviceUsername.addTextChangedListener(defaultTextWatcher);
        servicePassword.addTextChangedListener(defaultTextWatcher);
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        isStateRestored = true;
    }

    // Falls back to the stored unified password when the field is empty
    private String getPassword() {
        // Typed text wins. When the field is empty, the stored unified password is used, so a
        // cached password can log in without retyping.
        if (servicePassword.length() != 0) {
            return servicePassword.getText().toString();
        }
        return credentialsManager.getUnifiedPassword();
    }

    /**
     * TextUtils.isEmpty treats both null and an empty string as no password available.
     */
    private boolean isPasswordAvailable() {
        return !TextUtils.isEmpty(getPassword());
    }

    private boolean isPasswordCached() {
        return !credentialsManager.getUnifiedPassword().isEmpty();
    }

    @Override
    public void onDestroyView() {
        // Detaches the watcher before super tears down the view, so the fields no longer call back
        // into this fragment.
        serviceUsername.removeTextChangedListener(defaultTextWatcher);
        servicePassword.removeTextChangedListener(defaultTextWatcher);
        super.onDestroyView();
    }

    @Override
    protected void addLoginNotifierListeners() {
        // Only SSO services get listeners, and removeLoginNotifierListeners uses the same filter
        // so additions and removals pair up.
        for (final ServiceType serviceType : LOGIN_NOTIFIERS.keySet()) {
            if (serviceType.isUsingSSO(preferences)) {
                addLoginNotifierListener(serviceType);
            }
        }
    }

    @Override
    protected void removeLoginNotifierListeners() {
        for (final ServiceType serviceType : LOGIN_NOTIFIERS.keySet()) {
            if (serviceType.isUsingSSO(preferences)) {
                removeLoginNotifierListener(serviceType);
            }
        }
    }

    @Override
    protected void login() {
        // Earlier results are cleared so that hasAllResults counts only this round.
        loginResults.clear();
        errorRaiser.clearErrorsByMessage(R.string.topbar_error_sso_missing_credentials);

        final String username = getUsername();
        final String password = getPassword();
        // Credentials are saved before any service starts, because each service below receives
        // only the username and a MANUAL trigger.
        credentialsManager.saveUnifiedLoginCredentials(username, password);

        for (final MultipleAccountLoginService service : loginServices.values()) {
            service.login(username, RegistrationTrigger.MANUAL);
        }
    }

    private void manageConnectButtonVisibility() {
        // The connect row is shown only when no service is connected and the screen was not opened
        // from the sign-out activity.
        ViewUtil.setViewVisibleOrGone(serviceConnectButtonRow, !atLeastOneConnected() && isNotFromSignOutActivity());
    }

    @Override
    protected boolean shouldPartialErrorBeShown() {
        // Returns true only for a mixed outcome: at least one service not connected, plus at least
        // one connected or the phone connected with HA1. For example, CES connected and EWS not
        // gives true. All connected gives false, and none connected without HA1 gives false.
        boolean atLeastOneNotConnected = false;
        boolean atLeastOneConnected = false;

        for (final Map.Entry<ServiceType, MultipleAccountLoginService> entry : loginServices.entrySet()) {
            if (isServiceConnected(entry.getKey())) {
                atLeastOneConnected = true;
            } else {
                atLeastOneNotConnected = true;
            }
        }

        return (atLeastOneConnected || isPhoneServiceConnectedWithHA1()) && atLeastOneNotConnected;
    }

    private boolean isPhoneServiceConnectedWithHA1() {
        // Requires an actual phone connection, while the configured check below needs only the
        // login preference to be set.
        return credentialsManager.isHA1Set() && loginManager.isServiceConnected(ServiceType.PHONE_SERVICE);
    }

    private boolean isPhoneServiceConfiguredWithHA1() {
        return credentialsManager.isHA1Set() && serviceConfigChecker.isServiceLoginPreferenceSet(ServiceType.PHONE_SERVICE);
    }

    @Override
    protected void updateScreen(Map<ServiceType, Boolean> connectionStatuses) {
        // Returns early while detached, because the views and string resources below are
        // unavailable then.
        if (!isFragmentAttached) {
            return;
        }

        // A phone connection through HA1 counts as connected whatever the map says. Otherwise the
        // loop stops at the first service whose status is true.
        boolean allServicesDisconnected = true;
        boolean phoneServiceConnectedWithHA1 = isPhoneServiceConnectedWithHA1();
        if (phoneServiceConnectedWithHA1) {
            allServicesDisconnected = false;
        } else {
            for (Map.Entry<ServiceType, MultipleAccountLoginService> service : loginServices.entrySet()) {
                if (connectionStatuses.get(service.getKey())) {
                    allServicesDisconnected = false;
                    break;
                }
            }
        }

        notifyServiceConnectStateChanged();
        // The credentials area appears only when every service is disconnected.
        ViewUtil.setViewVisibleOrGone(credentialsArea, allServicesDisconnected);
        manageConnectButtonVisibility();
        if (!allServicesDisconnected) {
            generalConnectedAsUser.setText(credentialsManager.getUnifiedUsername());
            // Treats an ACTION_UP whose raw X lies at or beyond the right edge minus the compound
            // right padding as a tap on the eye icon. Each tap toggles between masked and plain
            // text and swaps the icon to match. The listener returns true, so it consumes every
            // touch event on this view.
            generalConnectedAsUser.setOnTouchListener(new View.OnTouchListener() {
                final int DRAWABLE_RIGHT = 2;
                @Override
                public boolean onTouch(final View v, final MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getRawX() >= (UnifiedLoginFragment.this.generalConnectedAsUser.getRight() - UnifiedLoginFragment.this.generalConnectedAsUser.getCompoundPaddingRight())) {
                            log.debug("clicked on connectedAs eye icon");
                            if(generalConnectedAsUser.getTransformationMethod() != null) {
                                generalConnectedAsUser.setTransformationMethod(null);
                                generalConnectedAsUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_hide_eye_icon, 0);
                            } else {
                                generalConnectedAsUser.setTransformationMethod(new PasswordTransformationMethod());
                                generalConnectedAsUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_show_eye_icon, 0);
                            }
                        }
                    }
                    return true;
                }
            });
            hideErrors();
        } else {
            // With nothing connected, the fields are reloaded from stored credentials and the
            // button state is recomputed.
            PreferencesUtil.hideViewIfPreferenceObscured(usernameViewGroup, preferences, "prefs_unified_login_account");
            updateServiceUsernameAndPasswordViews();
            manageConnectButtonState();
        }

        unifiedArea.setVisibility(View.VISIBLE);
        // The connected-as line shows only when something is connected and the account preference
        // is not obscured.
        ViewUtil.setViewVisibleOrGone(connectedAsLayout, !allServicesDisconnected && !PreferencesUtil.isPreferenceObscured(preferences, "prefs_unified_login_account"));
    }

    @Override
    protected void createPlugins() {
        // Creates one plugin per SSO type. The CES plugin also receives the engine, contacts and
        // device handler.
        plugins.put(ServiceType.ACS_SERVICE, new ACSMultipleAccountLoginFragmentPlugin(this));
        plugins.put(ServiceType.AMM_SERVICE, new AMMMultipleAccountLoginFragmentPlugin(this));
        plugins.put(ServiceType.CES_SERVICE, new CESMultipleAccountLoginFragmentPlugin(this, preferences, cesEngine, contactsManager, deviceHandler));
        plugins.put(ServiceType.EWS_SERVICE, new EWSMultipleAccountLoginFragmentPlugin(this));
        plugins.put(ServiceType.UNIFIED_PORTAL_SERVICE, new UnifiedPortalMultipleAccountLoginFragmentPlugin(this));
    }

    @Override
    protected MultipleAccountLoginService getLoginService(final ServiceType serviceType) {
        // Any type outside these five throws AssertionError, so every type that
        // initializeServicesList accepts must appear here.
        switch (serviceType) {
            case CES_SERVICE:
                return cesLoginService.get();
            case AMM_SERVICE:
                return ammLoginService.get();
            case ACS_SERVICE:
                return acsLoginService.get();
            case EWS_SERVICE:
                return ewsLoginService.get();
            case UNIFIED_PORTAL_SERVICE:
                return upsLoginService.get();
            default:
                throw new AssertionError(serviceType.name() + " does not support SSO");
        }
    }

    @Override
    protected void initializeServicesList() {
        for (final ServiceType serviceType : ServiceType.values()) {
            // A type is added only if it is both enabled and using SSO. setCallback routes its
            // login results back to this fragment.
            if (serviceType.isEnabled(capabilities, preferences) && serviceType.isUsingSSO(preferences)) {
                final MultipleAccountLoginService loginService = getLoginService(serviceType);
                loginServices.put(serviceType, loginService);
                loginService.setCallback(this);
            }
        }
    }

    private void updateServiceUsernameAndPasswordViews() {
        boolean usernameLocked = PreferencesUtil.isPreferenceLocked(preferences, "prefs_unified_login_account");

        // A locked username field that already holds text is replaced by a blank
        serviceUsername.removeTextChangedListener(defaultTextWatcher);
        if (!serviceUsername.getText().toString().isEmpty() && usernameLocked){
            serviceUsername.setText(" ");
        } else {
            serviceUsername.setText(credentialsManager.getUnifiedUsername());
        }
        serviceUsername.addTextChangedListener(defaultTextWatcher);
        // Editability follows the account lock preference, and the password field below follows
        // its own lock preference.
        serviceUsername.setEnabled(!usernameLocked);

        servicePassword.removeTextChangedListener(defaultTextWatcher);
        setPasswordHint();
        servicePassword.addTextChangedListener(defaultTextWatcher);
        servicePassword.setEnabled(!PreferencesUtil.isPreferenceLocked(preferences, "prefs_unified_login_pw_enc"));
    }

    @Override
    protected void manageConnectButtonState() {
        // The button is enabled only when the username is non-empty, a password is typed or
        // stored, and the network is connected.
        serviceConnectButton.setEnabled(serviceUsername.length() != 0 && isPasswordAvailable() && networkReceiver.isConnected());
    }

    @Override
    protected void handleLoginCompleted(final ServiceType serviceType, final LoginResult loginResult) {
        // The service that reported is shown as connected only for LOGIN_SUCCESSFUL. Every other
        // service keeps its current isServiceConnected status.
        loginResults.put(serviceType, loginResult);

        updateScreen(createConnectionStatusMap(currentServiceType -> (currentServiceType == serviceType) ? LoginResult.LOGIN_SUCCESSFUL == loginResult :
                isServiceConnected(currentServiceType)));
        getPlugin(serviceType).handleLoginResult(loginResult);

        // Once every result is in, the password may be cleared, the dialog closes, and the map is
        // reset for the next login.
        if (hasAllResults(loginResults.keySet())) {
            clearUnifiedPasswordIfCredentialsWereWrong();
            hideConnectingDialog();
            loginResults.clear();
        }
    }

    private void clearUnifiedPasswordIfCredentialsWereWrong() {
        // Any result other than WRONG_CREDENTIALS returns early. For example, CES
        // WRONG_CREDENTIALS plus EWS LOGIN_SUCCESSFUL keeps the password.
        for (final LoginResult loginResult : loginResults.values()) {
            if (loginResult != LoginResult.WRONG_CREDENTIALS) {
                return;
            }
        }

        // When remember-password is off, the stored credentials become a null username and an
        // empty password. setPasswordHint then shows the normal hint, because no password is
        // cached.
        if (!PreferencesUtil.isRememberPasswordEnabled(preferences)) {
            credentialsManager.saveUnifiedLoginCredentials(null, "");
            if (isFragmentAttached) {
                setPasswordHint();
            }
        }
    }

    @Override
    public void saveCredentials() {
        // Uses the same fallback as login, so an empty field re-saves the stored password.
        credentialsManager.saveUnifiedLoginCredentials(getUsername(), getPassword());
    }

    @Override
    public void onLogoutCompleted(Set<ServiceType> logoutServices) {
        // Acts only while attached and only when at least one service actually logged out. The
        // password is cleared with the watcher detached, so HA1 is not touched.
        if (isFragmentAttached && atLeastOneServiceLoggedOut(logoutServices)) {
            notifyServiceConnectStateChanged();

            servicePassword.removeTextChangedListener(defaultTextWatcher);
            servicePassword.setText("");
            servicePassword.addTextChangedListener(defaultTextWatcher);

            hideErrors();

            updateScreen(createConnectionStatusMap(new LoggedOutConnectionDeterminer()));
        }
    }

    @Override
    protected LoginNotifier getLoginNotifier(final ServiceType serviceType) {
        // Mirrors getLoginService and covers the same five types registered in LOGIN_NOTIFIERS.
        // Any other type throws.
        switch (serviceType) {
            case CES_SERVICE:
                return cesLoginManagerLazy.get();
            case AMM_SERVICE:
                return ammRegistrationManagerLazy.get();
            case ACS_SERVICE:
                return acsRegistrationManagerLazy.get();
            case EWS_SERVICE:
                return ewsRegistrationManagerLazy.get();
            case UNIFIED_PORTAL_SERVICE:
                return unifiedPortalRegistrationManagerLazy.get();
            default:
                throw new AssertionError(serviceType.name() + " does not have a LoginNotifier");
        }
    }

    @Override
    protected ViewGroup getUserNameViewGroup() {
        return usernameViewGroup;
    }

    @Override
    protected void setPasswordHint() {
        // Uses the dummy hint while a unified password is stored, and the normal hint text
        // otherwise.
        servicePassword.setHint(isPasswordCached() ? passwordHintDummy : passwordHintText);
    }

    @Override
    protected void obscurePasswordIfNeeded() {
        // The password row is hidden whenever the password preference is obscured.
        ViewUtil.setViewVisibleOrGone(passwordViewGroup, !shouldObscurePassword());
    }

    @Override
    protected void showAuthenticationError(int messageId, Object... messageArgs) {
        // The message is formatted from the resource and its arguments and passed on with false.
        // The connect row is then hidden.
        String message = getString(messageId, messageArgs);
        handleLoginError(message, false);
        serviceConnectButtonRow.setVisibility(View.GONE);
    }

    @Override
    protected boolean shouldObscurePassword() {
        return PreferencesUtil.isPreferenceObscured(preferences, "prefs_unified_login_pw_enc");
    }

    private static void notifyHA1Cleared() {
        // Posts on the default EventBus so that subscribers learn that the stored HA1 was removed.
        EventBus.getDefault().post(new HA1RemovedEvent());
    }
}
