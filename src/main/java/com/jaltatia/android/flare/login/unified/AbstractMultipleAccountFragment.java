/*
 * Base accounts fragment that signs in to several services from one credential form and shows
 * their combined state. In onCreate, subclasses fill plugins and loginServices, and they decide
 * how to log in, how to render a map of service type to connected, and how to react to each
 * result. This class keeps the per-service result buffer across recreation through the
 * instance-state bundle. It moves completion callbacks onto the UI thread and chooses between a
 * single error panel and a partial-error banner that names the services still disconnected.
 */
package com.jaltatia.android.flare.login.unified;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.login.AbstractAccountFragment;
import com.jaltatia.android.flare.login.LoginNotifier;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.LoginUtil;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.multimediamessaging.model.AmmRegistrationManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.ThreadUtil;

import dagger.Lazy;

import java.io.Serializable;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * This is base class for the accounts fragments that contain all the services.
 */
public abstract class AbstractMultipleAccountFragment extends AbstractAccountFragment implements MultipleAccountLoginServiceCallback, MultipleAccountLoginFragmentInner {
    /**
     * Bundle key under which onSaveInstanceState stores loginResults and onCreate reads them back.
     */
    private static final String KEY_STATE_LOGIN_RESULTS = "KEY_STATE_LOGIN_RESULTS";

    /**
     * Static, so one map is shared by every instance of every subclass.
     */
    protected static final Map<ServiceType, Class<? extends LoginNotifier>> LOGIN_NOTIFIERS = new EnumMap<>(ServiceType.class);

    @BindView(R.id.sso_service_connect_error)
    protected TextView serviceConnectError;

    @BindView(R.id.unified_area)
    protected LinearLayout unifiedArea;

    @BindView(R.id.sso_service_error_triangle)
    protected ImageButton errorTriangle;

    @BindView(R.id.sso_service_error_status)
    protected View serviceErrorStatus;

    @BindView(R.id.exception_banner)
    protected LinearLayout exceptionBanner;

    @BindView(R.id.sso_exception_second_line)
    TextView exceptionSecondLine;

    @BindView(R.id.sso_service_password)
    protected EditText servicePassword;

    @BindString(R.string.dummy_password)
    protected String passwordHintDummy;

    @BindString(R.string.hint_required)
    protected String passwordHintText;

    @BindView(R.id.connectedAsLayout)
    protected ViewGroup connectedAsLayout;

    @BindView(R.id.service_connected_as_user)
    protected TextView generalConnectedAsUser;

    @Inject
    protected Capabilities capabilities;

    @Inject
    protected Lazy<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerLazy;

    @Inject
    protected Lazy<UnifiedPortalMultipleAccountLoginService> unifiedPortalLoginService;

    @Inject
    protected Lazy<ACSMultipleAccountLoginService> acsLoginService;

    @Inject
    protected Lazy<AMMMultipleAccountLoginService> ammLoginService;

    @Inject
    protected Lazy<AcsRegistrationManager> acsRegistrationManagerLazy;

    @Inject
    protected Lazy<AmmRegistrationManager> ammRegistrationManagerLazy;

    @BindView(R.id.credential_area)
    protected LinearLayout credentialsArea;

    @Inject
    protected ErrorRaiser errorRaiser;

    /**
     * The key set decides which services this screen covers. Status maps, the partial-error check,
     * the affected-names list and hasAllResults all iterate over it, so an empty map means no
     * services are shown and no partial error is reported.
     */
    protected final Map<ServiceType, MultipleAccountLoginService> loginServices = new EnumMap<>(ServiceType.class);

    /**
     * Read through getPlugin, which throws for a missing entry. Every service in loginServices
     * needs a plugin here before names or failure treatments are requested.
     */
    protected final Map<ServiceType, MultipleAccountLoginFragmentPlugin> plugins = new EnumMap<>(ServiceType.class);

    /*
     * Login results buffered here.
     */
    protected Map<ServiceType, LoginResult> loginResults = new EnumMap<>(ServiceType.class);

    EditText getServiceUsername() {
        return serviceUsername;
    }

    EditText getServicePassword() {
        return servicePassword;
    }

    Button getServiceConnectButton() {
        return serviceConnectButton;
    }

    /**
     * Stops at the first service still registering. An empty loginServices gives false.
     */
    @Override
    public boolean isRegistering() {
        for (MultipleAccountLoginService loginService : loginServices.values()) {
            if (loginService.isRegistering())
                return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPlugins runs before initializeServicesList and before any view exists, so both
        // maps are filled before onViewCreated builds the first status map from loginServices.
        createPlugins();
        initializeServicesList();

        // Retrieve any saved state
        if (savedInstanceState != null) {
            //noinspection unchecked
            loginResults = (Map<ServiceType, LoginResult>) savedInstanceState.getSerializable(KEY_STATE_LOGIN_RESULTS);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Errors are reset only on a fresh start. After recreation the hideErrors reset is
        // skipped.
        if (savedInstanceState == null)
            hideErrors();

        serviceConnectButton.setOnClickListener(clickedView -> login());

        // Listeners are attached per view and detached in onDestroyView. The two calls must stay
        // paired, or callbacks could reach views that no longer exist.
        addLoginNotifierListeners();
        updateScreen(createConnectionStatusMap(this::isServiceConnected));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and removed in onPause, so preference changes are ignored
        // while the fragment is in the background.
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast works because loginResults is an EnumMap, which is Serializable. onCreate casts
        // it back to a Map.
        outState.putSerializable(KEY_STATE_LOGIN_RESULTS, (Serializable) loginResults);
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before super.onDestroyView so that no login callback runs against
        // views being torn down.
        removeLoginNotifierListeners();

        super.onDestroyView();
    }

    @Override
    public void onNetworkChange(NetworkStatusListener.NetworkChangeType changeType, NetworkStatusListener.DataNetworkType type) {
        // Without a network, every service is shown disconnected whatever its own state. For
        // example, changeType.isConnected() false turns every entry in the map to false.
        updateScreen(createConnectionStatusMap(
                serviceType -> changeType.isConnected() && isServiceConnected(serviceType))
        );
    }

    @Override
    public void loginCompleted(Server.ServerType serverType, final LoginResult loginResult) {
        // ServerType callbacks are turned into ServiceType and sent through the ServiceType
        // overload, so both paths share the same UI-thread hop.
        log.debug("{} login completed", serverType);

        // Convert from the ServerType enum to the ServiceType enum
        loginCompleted(LoginUtil.getServiceTypeFromServerType(serverType), loginResult);
    }

    @Override
    public void loginCompleted(final ServiceType service, final LoginResult loginResult) {
        // handleLoginCompleted is posted to the UI thread, so subclasses can update views whatever
        // thread the callback arrived on.
        ThreadUtil.runOnUiThread(this, () -> handleLoginCompleted(service, loginResult));
    }

    @Override
    public void notifyServiceLoginSucceeded(ServiceType serviceType) {
        // Which service succeeded is not used: any success only signals that the connect state
        // changed.
        notifyServiceConnectStateChanged();
    }

    @Override
    public void applyLogInFailTreatment(int errorMessageId) {
        log.debug("Login failed: {}", getString(errorMessageId));
        serviceConnectError.setText(errorMessageId);
        // The error triangle's enabled state depends on which message is shown, as decided by
        // shouldErrorTriangleBeEnabled.
        ViewUtil.toggleViewEnable(errorTriangle, shouldErrorTriangleBeEnabled(errorMessageId));
        // Makes the error status visible and switches the area to the error background. This is
        // the single-service error path and does not check for a partial error.
        showConnectError(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.account_fragment_multiple_services;
    }

    @Override
    protected int getServiceConnectButtonResId() {
        return R.id.sso_service_connect_button;
    }

    @Override
    protected int getServiceTitleResId() {
        return R.id.sso_service_title;
    }

    @Override
    protected int getServiceUsernameLabelResId() {
        return R.id.sso_service_username_label;
    }

    @Override
    protected int getServiceUsernameResId() {
        return R.id.sso_service_username;
    }

    @Override
    protected ViewGroup getUserNameViewGroup() {
        return null;
    }

    @Override
    protected String getUserNamePreference() {
        // Preference key holding the user name shared by all services on this screen.
        return "prefs_unified_login_account";
    }

    @Override
    protected int getUserNameLabel() {
        return R.string.usernameLabel;
    }

    @Override
    protected int getServiceConnectButtonRowResId() {
        return R.id.connect_button_row;
    }

    protected abstract void updateScreen(Map<ServiceType, Boolean> connectionStatus);

    protected abstract void initializeServicesList();

    protected abstract void handleLoginCompleted(ServiceType serviceType, LoginResult result);

    protected abstract void login();

    protected abstract void addLoginNotifierListeners();

    protected abstract void removeLoginNotifierListeners();

    protected abstract MultipleAccountLoginService getLoginService(ServiceType serviceType);

    protected abstract LoginNotifier getLoginNotifier(ServiceType serviceType);

    protected abstract void createPlugins();

    /**
     * Renders using each service's own connected state, ignoring the network state.
     */
    protected void updateScreen() {
        updateScreen(createConnectionStatusMap(this::isServiceConnected));
    }

    protected MultipleAccountLoginFragmentPlugin getPlugin(ServiceType loginService) {
        // Fails with a clear message rather than returning null, because the callers call methods
        // on the result right away.
        if (!plugins.containsKey(loginService)) {
            throw new IllegalStateException("unsupported service type: " + loginService);
        }

        return plugins.get(loginService);
    }

    protected void hideErrors() {
        // Resets the background and hides the single error. The partial banner is then worked out
        // again, so it can remain visible after this call.
        unifiedArea.setBackgroundResource(R.color.accounts_bg);
        serviceErrorStatus.setVisibility(View.GONE);

        showOrHidePartialError();
    }

    private boolean showOrHidePartialError() {
        // check if there is a need/possibility to report partial error
        boolean shouldPartialErrorBeShown = shouldPartialErrorBeShown();

        // The banner shows for a mixed state and is hidden otherwise. The detail text is rebuilt
        // only when it is shown.
        ViewUtil.setViewVisibleOrGone(exceptionBanner, shouldPartialErrorBeShown);

        if (shouldPartialErrorBeShown) { // fill up partial error message
            exceptionSecondLine.setText(getPartialErrorDetailsString());
        }

        return shouldPartialErrorBeShown;
    }

    protected boolean shouldPartialErrorBeShown() {
        // True only for a mixed state. For example, with A connected and B not, both flags end
        // true and the result is true. All connected, all disconnected or no services gives false.
        boolean isOneOfServiceConnected = false;
        boolean isOneOfServiceDisconnected = false;
        for (Map.Entry<ServiceType, MultipleAccountLoginService> entry : loginServices.entrySet()) {
            if (isServiceConnected(entry.getKey()))
                isOneOfServiceConnected = true;
            else
                isOneOfServiceDisconnected = true;
        }

        return isOneOfServiceConnected && isOneOfServiceDisconnected;
    }

    protected boolean atLeastOneConnected() {
        // Returns at the first connected service. No services gives false.
        for (Map.Entry<ServiceType, MultipleAccountLoginService> entry : loginServices.entrySet()) {
            if (isServiceConnected(entry.getKey()))
                return true;
        }

        return false;
    }

    private void showConnectError(boolean showError) {
        ViewUtil.setViewVisibleOrGone(serviceErrorStatus, showError);
        // The background follows the error state, so showing and hiding stay symmetric.
        unifiedArea.setBackgroundResource(showError ? R.drawable.accounts_error_background : R.color.accounts_bg);
    }

    protected boolean hasAllResults(Collection<?> resultsCollection) {
        // Compares counts only. With three services, any three buffered results count as complete.
        return resultsCollection.size() == loginServices.size();
    }

    protected Map<ServiceType, Boolean> createConnectionStatusMap(ConnectionDeterminer connectionDeterminer) {
        // EnumMap keeps ServiceType declaration order, so subclasses see services in a stable
        // order.
        Map<ServiceType, Boolean> connectionStatus = new EnumMap<>(ServiceType.class);
        for (ServiceType serviceType : loginServices.keySet()) {
            connectionStatus.put(serviceType, connectionDeterminer.isConnected(serviceType));
        }
        return connectionStatus;
    }

    protected void addLoginNotifierListener(ServiceType serviceType) {
        // Registers this fragment with the subclass's notifier for the service; each call needs a
        // matching removeLoginNotifierListener.
        getLoginNotifier(serviceType).addLoginListener(this);
    }

    protected void removeLoginNotifierListener(ServiceType serviceType) {
        getLoginNotifier(serviceType).removeLoginListener(this);
    }

    private String getPartialErrorDetailsString() {
        StringBuilder sb = new StringBuilder(256);
        // Builds the service_affected prefix plus the names, adding a space only when the resource
        // text does not already end with one.
        String text = getString(R.string.service_affected);
        sb.append(text);
        if (!text.endsWith(" ")) {
            sb.append(' ');
        }

        return sb.append(getAffectedServicesNames()).toString();
    }

    private String getAffectedServicesNames() {
        StringBuilder sb = new StringBuilder(128);
        boolean servicesSeparatorIsNeeded = false;
        // Lists only disconnected services, in EnumMap order and joined by ", ". With two
        // disconnected services the result is "first, second", and with none it is empty.
        for (Map.Entry<ServiceType, MultipleAccountLoginService> entry : loginServices.entrySet()) {
            ServiceType serviceType = entry.getKey();
            if (isServiceConnected(serviceType)) {
                continue;
            }
            if (servicesSeparatorIsNeeded) {
                sb.append(", ");
            }

            sb.append(getServiceNameByType(serviceType));
            servicesSeparatorIsNeeded = true;
        }

        return sb.toString();
    }

    private String getServiceNameByType(ServiceType serviceType) {
        // Throws IllegalStateException through getPlugin if the service has no plugin.
        return getString(getPlugin(serviceType).getServiceNameResourceID());
    }

    protected void handleLoginError(String errorMessage, boolean errorTriangleEnabled) {
        // check if there is a need/possibility to report partial error
        if (showOrHidePartialError())
            return;

        // show single error
        unifiedArea.setBackgroundResource(R.drawable.accounts_error_background);
        serviceConnectError.setText(errorMessage);
        ViewUtil.toggleViewEnable(errorTriangle, errorTriangleEnabled);
        serviceErrorStatus.setVisibility(View.VISIBLE);
    }

    protected boolean isNotFromSignOutActivity() {
        // False when the hosting activity is the sign-out activity, as judged by ViewUtil.
        return !ViewUtil.isFromSignOutActivity(getActivity());
    }

    boolean atLeastOneServiceLoggedOut(Set<ServiceType> serviceTypes) {
        // true if any of the given service types belongs to one of this fragment's login services
        for (Map.Entry<ServiceType, MultipleAccountLoginService> entry : loginServices.entrySet()) {
            // Compares each service's own getServiceType() rather than the map key. An empty
            // serviceTypes gives false.
            MultipleAccountLoginService service = entry.getValue();
            for (ServiceType serviceType : serviceTypes) {
                if (service.getServiceType() == serviceType) {
                    return true;
                }
            }
        }

        return false;
    }

    @FunctionalInterface
    protected interface ConnectionDeterminer {
        boolean isConnected(ServiceType serviceType);
    }

    /**
     * Reports every service as disconnected, so a status map built with it shows a fully
     * logged-out screen.
     */
    protected static class LoggedOutConnectionDeterminer implements ConnectionDeterminer {
        @Override
        public boolean isConnected(ServiceType serviceType) {
            return false;
        }
    }
}
