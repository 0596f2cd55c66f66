/*
 * Drives the account screen for services set to sign in through the Jaltatia Authorization
 * Service, with one sign-in button instead of per-service credential fields. The handled services
 * are picked in initializeServicesList from those enabled by capabilities and using Jaltatia Auth,
 * and each gets this fragment as its login callback. Tapping sign-in either opens an OAuth2
 * prompt, whose activity result must be fed back through handleOAuth2ActivityResult, or calls
 * login on every handled service at once. Each completed login is recorded in loginResults, passed
 * to that service's plugin and used to rebuild the screen; once every result is in, the connecting
 * dialog closes. Logouts and local-user changes also redraw the screen through updateScreen.
 */
package com.jaltatia.android.flare.login.unified;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.contacts.self.LocalUserManagerStatusListener;
import com.jaltatia.android.flare.credentials.CredentialsPromptCallback;
import com.jaltatia.android.flare.credentials.oauth2.OAuth2CredentialsPrompt;
import com.jaltatia.android.flare.credentials.oauth2.OAuth2CredentialsPromptFactory;
import com.jaltatia.android.flare.login.LoginNotifier;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;
import com.jaltatia.android.flare.multimediamessaging.model.AmmRegistrationManager;

import dagger.Lazy;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Account screen for services that sign in through the Jaltatia Authorization Service; it drives
 * every such service from one sign-in button instead of per-service credential fields.
 */
public class JaltatiaAuthAccountFragment extends AbstractMultipleAccountFragment implements CredentialsPromptCallback, LocalUserManagerStatusListener {
    /**
     * Simple class name, usable as a tag for this fragment.
     */
    public static final String TAG = JaltatiaAuthAccountFragment.class.getSimpleName();

    @Inject protected Lazy<OAuth2CredentialsPromptFactory> credentialsPromptFactory;
    @Inject protected LocalUserManager localUserManager;

    /**
     * Prompt waiting for its OAuth2 activity result; set when launched and cleared once the result
     * is delivered.
     */
    private OAuth2CredentialsPrompt credentialsPrompt;

    static {
        // Runs once when the class loads and adds AMM and ACS entries to the shared
        // LOGIN_NOTIFIERS map that the listener add and remove loops below iterate.
        LOGIN_NOTIFIERS.put(ServiceType.AMM_SERVICE, AmmRegistrationManager.class);
        LOGIN_NOTIFIERS.put(ServiceType.ACS_SERVICE, AcsRegistrationManager.class);
    }

    /**
     * Returns a new instance of this fragment configured with the name of the primary service.
     */
    public static JaltatiaAuthAccountFragment newInstance(String primaryServiceKey) {
        // The argument bundle is sized for its one entry, the primary service key stored under
        // KEY_EXTRA_SERVICE_NAME.
        JaltatiaAuthAccountFragment accountFragment = new JaltatiaAuthAccountFragment();
        final Bundle fragmentArgs = new Bundle(1);
        fragmentArgs.putString("KEY_EXTRA_SERVICE_NAME", primaryServiceKey);
        accountFragment.setArguments(fragmentArgs);
        return accountFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The credential fields are hidden because sign-in goes through the single button.
        hideCredentialArea(view);

        serviceTitleLabel.setVisibility(View.VISIBLE);

        serviceConnectButton.setText(R.string.signin_button);
    }

    @Override
    protected void addLoginNotifierListeners() {
        // Only services currently set to use Jaltatia Auth get a listener; the same preference check
        // is used on removal so adds and removes pair up, as long as the preference does not
        // change in between.
        for (ServiceType service : LOGIN_NOTIFIERS.keySet() ) {
            if (service.isUsingJaltatiaAuth(preferences)) {
                addLoginNotifierListener(service);
            }
        }
        // The local user listener is registered every time, so onLocalUserDataChanged can refresh
        // the shown user name.
        localUserManager.addListener(this);
    }

    @Override
    protected void removeLoginNotifierListeners() {
        for (ServiceType service : LOGIN_NOTIFIERS.keySet() ) {
            if (service.isUsingJaltatiaAuth(preferences)) {
                removeLoginNotifierListener(service);
            }
        }
        localUserManager.removeListener(this);
    }

    @Override
    protected void login() {
        log.info("User tapped sign-in button for Jaltatia Authorization Service");

        // When the authorization service is configured, sign-in goes through the OAuth2 prompt;
        // otherwise the services are logged in straight away.
        if (credentialsPromptFactory.get().isAasConfigured()) {
            launchOAuth2Prompt();
        } else {
            triggerServiceLogins();
        }
    }

    public void handleOAuth2ActivityResult(Intent data) {
        // A result that arrives with no pending prompt is only logged.
        if (credentialsPrompt == null) {
            log.error("Received OAuth2 activity result when no credentials prompt");
        } else {
            credentialsPrompt.handleOAuth2ActivityResult(data);
            // Clearing the prompt after delivery sends a second result for the same prompt into
            // the error branch above.
            credentialsPrompt = null;
        }
    }

    @Override
    public Activity getAsActivity() {
        return getActivity();
    }

    @Override
    public void onNextButtonClicked() {
        // Proceeding from the prompt starts the logins of all handled services.
        triggerServiceLogins();
    }

    @Override
    public void onSkipClicked() {
        // Skip, back and cancel all just redraw the screen without starting any login.
        updateScreen();
    }

    @Override
    public void onBackClicked() {
        updateScreen();
    }

    @Override
    public void onCancelClicked() {
        updateScreen();
    }

    @Override
    public void saveCredentials() {
        /* Nothing to do */
    }

    @Override
    public void onError(int errorMessageId, Object... formatArgs) {
        showAuthenticationError(errorMessageId, formatArgs);
    }

    @Override
    protected void updateScreen(Map<ServiceType, Boolean> connectedServices) {
        // Once detached the views may be gone, so the update is dropped.
        if (!isFragmentAttached) {
            return;
        }

        // Starts true so an empty service list counts as all disconnected; the loop stops at the
        // first connected service, so the flag stays true only if every handled service maps to
        // false. Example: ACS false then AMM true ends the loop with false.
        boolean isEveryServiceDisconnected = true;
        for (Map.Entry<ServiceType, MultipleAccountLoginService> serviceMap : loginServices.entrySet()) {
            isEveryServiceDisconnected = !connectedServices.get(serviceMap.getKey());
            if (!isEveryServiceDisconnected) {
                break;
            }
        }
        notifyServiceConnectStateChanged();
        manageConnectButtonVisibility();

        // With nothing connected, the button's enabled state is refreshed; otherwise the signed-in
        // user name is shown with a mask toggle and errors are cleared.
        if (isEveryServiceDisconnected) {
            manageConnectButtonState();
        } else {
            generalConnectedAsUser.setText(localUserManager.getUsername());
            generalConnectedAsUser.setOnTouchListener(new View.OnTouchListener() {
                // Index of the right-hand drawable in a TextView's compound drawables, which run
                // left, top, right, bottom.
                final int DRAWABLE_RIGHT = 2;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Toggle masking of the user name when the eye icon at the right edge is tapped
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The touch counts as hitting the eye icon when its x is at or past the
                        // view's right edge minus its right compound padding.
                        if (event.getRawX() >= (generalConnectedAsUser.getRight() - generalConnectedAsUser.getCompoundPaddingRight())) {
                            log.debug("clicked on connectedAs eye icon");
                            // A non-null transformation means the name is masked, so the tap
                            // unmasks it and shows the hide icon; otherwise it masks the name and
                            // shows the show icon.
                            if (generalConnectedAsUser.getTransformationMethod() != null) {
                                generalConnectedAsUser.setTransformationMethod(null);
                                generalConnectedAsUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_hide_eye_icon, 0);
                            } else {
                                generalConnectedAsUser.setTransformationMethod(new PasswordTransformationMethod());
                                generalConnectedAsUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_show_eye_icon, 0);
                            }
                            return true;
                        }
                    }
                    // Returning true in every case makes this listener consume all touch events on
                    // the view.
                    return true;
                }
            });
            hideErrors();
        }

        unifiedArea.setVisibility(View.VISIBLE);
        serviceTitleLabel.setVisibility(View.VISIBLE);
        // The connected-as row is shown only when at least one service is connected.
        ViewUtil.setViewVisibleOrGone(connectedAsLayout, !isEveryServiceDisconnected);
    }

    private void manageConnectButtonVisibility() {
        // The connect row shows only while no service is connected, and then the sign-in message
        // is shown through the error area as well.
        ViewUtil.setViewVisibleOrGone(serviceConnectButtonRow, canShowConnectButton());
        if (canShowConnectButton()){
            showAuthenticationError(R.string.auth_sign_in_message);
        }
    }

    @Override
    protected void manageConnectButtonState() {
        // Enabled only when the button may be shown and the network receiver reports a connection.
        serviceConnectButton.setEnabled(canShowConnectButton() && networkReceiver.isConnected());
    }

    private void launchOAuth2Prompt() {
        OAuth2CredentialsPrompt prompt = credentialsPromptFactory.get().createAASOAuth2CredentialsPrompt(this);
        prompt.startCredentialsPrompt();
        // Kept so handleOAuth2ActivityResult can pass the result to this prompt.
        credentialsPrompt = prompt;
    }

    private void triggerServiceLogins(){
        // Clearing first makes hasAllResults in handleLoginCompleted count only this round's
        // results.
        loginResults.clear();
        for (MultipleAccountLoginService loginService: loginServices.values()) {
            loginService.login("", RegistrationTrigger.MANUAL);
        }
    }

    @Override
    protected void handleLoginCompleted(ServiceType service, LoginResult result) {
        // A service not using Jaltatia Auth is only logged; its result is still recorded and
        // shown.
        if (!service.isUsingJaltatiaAuth(preferences)) {
            log.debug("handleLoginCompleted : not AAS service : {}", service);
        }
        loginResults.put(service, result);
        getPlugin(service).handleLoginResult(result);
        // The finished service counts as connected only if its result is LOGIN_SUCCESSFUL, while
        // the others keep their current state. Example: ACS fails while AMM is connected, so ACS
        // maps to false, AMM to true, and the user name stays shown.
        Map<ServiceType, Boolean> connectedServices = createConnectionStatusMap(
                aService -> aService == service ? LoginResult.LOGIN_SUCCESSFUL == result : isServiceConnected(aService)
        );
        updateScreen(connectedServices);
        // Only once every expected service has reported does the dialog close and the results
        // reset for the next attempt.
        if (hasAllResults(loginResults.keySet())) {
            hideConnectingDialog();
            loginResults.clear();
        }
    }

    @Override
    protected void showAuthenticationErrorMessage(LoginResult result) {
        // Every failure shows the same sign-in message, whatever the result.
        showAuthenticationError(R.string.auth_sign_in_message);
    }

    @Override
    protected String getServiceName() {
        return getString(R.string.jaltatia_authorization_name);
    }

    @Override
    protected void showAuthenticationError(int messageId, Object... formatArgs) {
        // The formatted message goes to handleLoginError with false as its second argument.
        handleLoginError(getString(messageId, formatArgs), false);
    }

    @Override
    public void onLogoutCompleted(Set<ServiceType> loggedOutServices) {
        if (!isFragmentAttached) {
            return;
        }

        // Only logouts of services using Jaltatia Auth affect this screen.
        final Set<ServiceType> servicesUsingAaS = getServicesUsingJaltatiaAuth(preferences, loggedOutServices);
        if (servicesUsingAaS.isEmpty()) {
            log.debug("No AAS services are logged out");
            return;
        }

        if (!isFragmentAttached) {
            return;
        }

        hideCredentialArea(getView());

        if (atLeastOneServiceLoggedOut(servicesUsingAaS)) {
            notifyServiceConnectStateChanged();
            hideErrors();
            // The screen is rebuilt from the connection states given by
            // LoggedOutConnectionDeterminer instead of the last login results.
            updateScreen(createConnectionStatusMap(new LoggedOutConnectionDeterminer()));
        }

    }

    private static Set<ServiceType> getServicesUsingJaltatiaAuth(SharedPreferences preferences, Set<ServiceType> loggedOutServices) {
        // EnumSet keeps the filtered services in enum declaration order.
        Set<ServiceType> servicesUsingAaS = EnumSet.noneOf(ServiceType.class);
        for (ServiceType service : loggedOutServices) {
            if (service.isUsingJaltatiaAuth(preferences)) {
                servicesUsingAaS.add(service);
            }
        }
        return servicesUsingAaS;
    }

    @Override
    protected void createPlugins() {
        // One plugin per supported service; handleLoginCompleted looks them up with getPlugin.
        plugins.put(ServiceType.ACS_SERVICE, new ACSMultipleAccountLoginFragmentPlugin(this));
        plugins.put(ServiceType.AMM_SERVICE, new AMMMultipleAccountLoginFragmentPlugin(this));
        plugins.put(ServiceType.UNIFIED_PORTAL_SERVICE, new UnifiedPortalMultipleAccountLoginFragmentPlugin(this));
    }

    @Override
    protected MultipleAccountLoginService getLoginService(ServiceType service) {
        switch (service) {
            case AMM_SERVICE:
                return ammLoginService.get();
            case ACS_SERVICE:
                return acsLoginService.get();
            case UNIFIED_PORTAL_SERVICE:
                return unifiedPortalLoginService.get();
            default:
                // Reached only when a service other than these three is asked for, such as one
                // passing the filter in initializeServicesList.
                throw new AssertionError(service.name() + " does not support AAS");
        }
    }

    @Override
    protected void initializeServicesList() {
        // Every service type is checked; one that passes but is not AMM, ACS or Unified Portal
        // makes getLoginService throw.
        for (ServiceType serviceType : ServiceType.values()) {
            // A service is handled here only if it is enabled by capabilities and set to use Jaltatia
            // Auth.
            if(serviceType.isEnabled(capabilities, preferences) && serviceType.isUsingJaltatiaAuth(preferences)){
                MultipleAccountLoginService loginService = getLoginService(serviceType);
                loginServices.put(serviceType, loginService);
                // This fragment becomes each service's callback, which is how handleLoginCompleted
                // receives their results.
                loginService.setCallback(this);
            }
        }
    }

    @Override
    protected LoginNotifier getLoginNotifier(ServiceType service) {
        switch (service) {
            case AMM_SERVICE:
                return ammRegistrationManagerLazy.get();
            case ACS_SERVICE:
                return acsRegistrationManagerLazy.get();
            case UNIFIED_PORTAL_SERVICE:
                return unifiedPortalRegistrationManagerLazy.get();
            default:
                throw new AssertionError(service.name() + " does not have a LoginNotifier");
        }
    }

    private boolean canShowConnectButton() {
        // The button is offered only while no service is connected.
        return !atLeastOneConnected();
    }

    private static void hideCredentialArea(View view) {
        // A null view is skipped, as getView() may return null when this is called from
        // onLogoutCompleted.
        if (view != null) {
            ViewUtil.setViewVisibleOrGone(view.findViewById(R.id.credential_area), false);
        }
    }

    @Override
    public void onLocalUserDataChanged() {
        // A change in local user data redraws the screen, refreshing the shown user name.
        updateScreen();
    }
}
