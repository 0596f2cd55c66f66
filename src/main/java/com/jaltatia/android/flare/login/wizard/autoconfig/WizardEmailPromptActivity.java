/*
 * Runs the email step of a setup wizard. A valid, trimmed address starts service discovery. The
 * outcome comes back as extras on an intent, and handleNewIntent turns it into an error message, a
 * proxy-credential retry, auto-configuration from a single URL, or a service-selection screen when
 * several URLs are found. The State value (SERVICE_DISCOVERY, AUTO_CONFIG_RETRIEVAL or CHALLENGE)
 * decides what cancel must stop, and autoConfigURL is kept so a reconfigure result or a reload can
 * fetch configuration again. When configuration is done, setOkResult either returns to a settings
 * caller or runs cloud user detection if needed, then logs in all services and opens the main
 * activity.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.login.wizard.AbstractWizardFragment;
import com.jaltatia.android.flare.login.wizard.credentials.CloudDiscoveryCompletedListener;
import com.jaltatia.android.flare.servicediscovery.CloudDiscoveryError;
import com.jaltatia.android.flare.servicediscovery.CloudService;
import com.jaltatia.android.flare.servicediscovery.CloudServicesDiscovery;
import com.jaltatia.android.flare.servicediscovery.CloudServicesUserDetectionListener;
import com.jaltatia.android.flare.servicediscovery.ServiceDiscovery;
import com.jaltatia.android.flare.servicediscovery.result.ServiceDiscoveryResult;
import com.jaltatia.android.flare.settings.SettingsActivity;
import com.jaltatia.android.flare.settings.fragments.AemoCredentialsPromptFragment;
import com.jaltatia.android.flare.settings.fragments.CheckingAemoServicesFragment;
import com.jaltatia.android.flare.settings.fragments.CloudDiscoveryBackButtonMarker;
import com.jaltatia.android.flare.settings.fragments.UserCloudDiscoveryCancelListener;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalUtil;
import com.jaltatia.android.flare.util.EmailAddressUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.http.HttpProxyUtil;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.uccl.autoconfig.AutoConfigUtil;
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResult;

import java.io.Serializable;
import java.net.URL;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * WizardEmailPromptActivity prompts for an email address and determines how to perform auto-configuration.
 * After a successful auto-configuration, it determines whether a user has a cloud account when needed and then
 * signs in to the configured services.
 * <p>
 * If invoked with the "unattended-config-enabled" extra, it launches WizardWebAddressPromptActivity.
 * <p>
 * If invoked with the "service-discovery-code" extra, it handles the result of service discovery performed on an
 * email address:
 * <p>
 * No Network shows an error message and the user needs to try again.
 * No Data, Invalid Domain and Cancelled show an error that no configuration services were discovered.
 * Certificate Unacceptable shows a certificate error for the server.
 * Proxy Authentication Required asks for proxy credentials and retries the discovery.
 * Success with a single URL initiates autoconfiguration from that URL.
 * Success with more than one URL launches ServiceSelectionActivity that lists the services and lets the user
 * select one.
 */

public class WizardEmailPromptActivity extends AbstractAddressPromptActivity implements CloudServicesUserDetectionListener,
        CloudDiscoveryCompletedListener, UserCloudDiscoveryCancelListener {

    /**
     * Only the presence of this extra is checked, never its value; handleNewIntent then opens the
     * web address prompt.
     */
    public static final String EXTRA_UNATTENDED_CONFIG_ENABLED = "unattended-config-enabled";

    /**
     * Holds a serialized ServiceDiscoveryResultType, and its presence is what makes
     * handleNewIntent treat an intent as a discovery result. The extras below are read only for
     * the matching result type.
     */
    static final String EXTRA_DISCOVERY_RESULT_CODE = "service-discovery-code";

    /**
     * Map from String keys to configuration URLs, read only for a SUCCESS result.
     */
    static final String EXTRA_DISCOVERY_RESULT_MAP = "service-discovery-map";

    /**
     * Server name read only for CERTIFICATE_UNACCEPTABLE and formatted into the certificate error
     * text.
     */
    static final String EXTRA_DISCOVERY_SERVER_NAME = "service-discovery-server-name";

    /**
     * URL and, below it, realm are read only for PROXY_AUTHENTICATION_REQUIRED and passed to
     * HttpProxyUtil when asking for credentials.
     */
    static final String EXTRA_DISCOVERY_URL = "service-discovery-url";

    static final String EXTRA_DISCOVERY_PROXY_REALM = "service-discovery-proxy-realm";

    @Inject
    protected ServiceDiscovery serviceDiscovery;

    /**
     * The "HTTP Proxy" qualifier selects which credential store receives the proxy credentials
     * entered during a discovery retry.
     */
    @Inject
    @Named(value = "HTTP Proxy")
    protected CredentialProvider httpProxyCredentialProvider;

    /**
     * Used only in setOkResult; its results come back through this activity's
     * onUserDetectionSuccessful and onUserDetectionFailed.
     */
    @Inject
    protected CloudServicesDiscovery cloudServicesDiscovery;

    @Inject
    protected LoginManager loginManager;

    /**
     * Set from a successful user detection result; a null result leaves the previous value in
     * place.
     */
    private String aemoPortalUri;

    /**
     * Either the single discovered URL or the one picked in ServiceSelectionActivity. It stays
     * null until one is chosen, and handleReloadConfig and onConfigurationCompleted reuse it to
     * retrieve configuration again.
     */
    private URL autoConfigURL;

    /**
     * Once true, later detection callbacks return early, so a skip is not followed by a credential
     * screen or a second login.
     */
    private boolean userSkipped = false;

    // Number of consecutive proxy authentication attempts, passed on when asking for proxy credentials
    private int proxyAuthenticationFailureCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent is dispatched the same way as one delivered later through
        // onNewIntent.
        Intent intent = getIntent();
        if (intent != null) {
            handleNewIntent(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents that reach an already running instance go through the same dispatch as in
        // onCreate.
        handleNewIntent(intent);
    }

    @Override
    protected void addFragment(FragmentManager fragmentManager) {
        // The field is prefilled with the last address handed to service discovery, so a retry
        // shows what was typed before.
        AutoConfigFragmentImpl autoConfigFragment = AutoConfigFragmentImpl.newInstance(
                R.string.wizard_prompt_mail, R.string.email_label, R.string.next, true, false,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                serviceDiscovery.getLastServiceDiscoveryEmailAddress());

        // The fragment sits in R.id.container, the same container that onBackPressed and
        // showCheckingServicesScreen work with.
        fragmentManager.beginTransaction().add(R.id.container, autoConfigFragment, AbstractWizardFragment.TAG).commit();
    }

    @Override
    public void onNextClicked() {
        attemptDiscovery();
    }

    /**
     * Also serves as the retry after proxy credentials are entered; it re-reads whatever address
     * the field holds at that moment. Invalid input only shows an error and leaves the state
     * unchanged.
     */
    private void attemptDiscovery() {
        log.debug("start attemptDiscovery");

        final String email = getEnteredEmailAddress();

        if (EmailAddressUtil.isValidEmailAddress(email)) {

            autoConfigFragment.setProgress(R.string.wizard_status_setting_up);

            // The state is set before discovery starts, so a cancel arriving meanwhile reaches
            // cancelServiceDiscovery.
            setState(State.SERVICE_DISCOVERY);
            // Stores the checked address under "zang_email_address_to_check" before discovery
            // begins.
            preferences.edit().putString("zang_email_address_to_check", email).apply();

            log.debug("startServiceDiscovery");
            // Discovery runs asynchronously; the handler reports its outcome, and that outcome is
            // later read from intent extras in handleNewIntent.
            serviceDiscovery.startServiceDiscovery( email, new ServiceDiscoveryResultHandler(this, activityLauncher));
        } else {
            autoConfigFragment.setError(R.string.error_invalid_email);
        }
    }

    private String getEnteredEmailAddress() {
        return autoConfigFragment.getAddress().trim();
    }

    @Override
    public void onCancelClicked() {
        // Stops only the asynchronous step the current state names; in any other state only the
        // screen is reset.
        switch (getState()) {
            case AUTO_CONFIG_RETRIEVAL:
                autoConfigurationFacade.cancelAutoConfigRetrieval();
                break;

            case SERVICE_DISCOVERY:
                serviceDiscovery.cancelServiceDiscovery();
                break;

            default:
                break;
        }

        // Also called internally before the proxy prompt and when that prompt is cancelled, so
        // every such path ends back at the email challenge.
        setState(State.CHALLENGE);

        autoConfigFragment.setChallenge(R.string.wizard_prompt_mail);
    }

    @Override
    public void onFirstPopoverButtonClicked() {
        startWebAddressPromptActivity();
    }

    @Override
    public void onSecondPopoverButtonClicked() {
        launchSettings();
    }

    private void handleNewIntent(Intent intent) {
        // The two extras are checked independently, so one intent carrying both opens the web
        // prompt and also has its result processed.
        if (intent.hasExtra(EXTRA_UNATTENDED_CONFIG_ENABLED)) {
            startWebAddressPromptActivity();
        }

        if (intent.hasExtra(EXTRA_DISCOVERY_RESULT_CODE)) {
            ServiceDiscoveryResult.ServiceDiscoveryResultType code =
                    (ServiceDiscoveryResult.ServiceDiscoveryResultType) intent.getSerializableExtra(EXTRA_DISCOVERY_RESULT_CODE);

            // Any result other than a proxy challenge resets the count. Example: two proxy
            // challenges followed by NO_NETWORK leaves it at 0, so it only counts consecutive
            // proxy failures.
            if (code != ServiceDiscoveryResult.ServiceDiscoveryResultType.PROXY_AUTHENTICATION_REQUIRED) {
                proxyAuthenticationFailureCount = 0;
            }

            switch (code) {
                case SUCCESS: {
                    Map<String, URL> urls = (Map<String, URL>) intent.getSerializableExtra(EXTRA_DISCOVERY_RESULT_MAP);
                    handleServiceDiscoverySuccess(urls);
                    break;
                }

                case NO_NETWORK:
                    reportNetworkFailure();
                    break;

                // These three outcomes share the same "no configuration services" message.
                case INVALID_DOMAIN:
                case CANCELLED:
                case NO_DATA:
                    reportNoServicesDiscovered();
                    break;

                case CERTIFICATE_UNACCEPTABLE:
                    String serverName = intent.getStringExtra(EXTRA_DISCOVERY_SERVER_NAME);
                    reportCertificateFailure(serverName);
                    break;

                case PROXY_AUTHENTICATION_REQUIRED:
                    // Resets state and the screen to the challenge before asking for proxy
                    // credentials.
                    onCancelClicked();
                    final URL url = (URL) intent.getSerializableExtra(EXTRA_DISCOVERY_URL);
                    String realm = intent.getStringExtra(EXTRA_DISCOVERY_PROXY_REALM);
                    // The value passed is the count before the increment: the first consecutive
                    // challenge passes 0, the second passes 1. The first runnable retries
                    // discovery; the second resets the screen and the count.
                    HttpProxyUtil.requestProxyCredentialsAndRetry(httpProxyCredentialProvider, url, realm, proxyAuthenticationFailureCount++,
                            new Runnable() {
                                @Override
                                public void run() {
                                    attemptDiscovery();
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    onCancelClicked();
                                    proxyAuthenticationFailureCount = 0;
                                }
                            });
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void handleReloadConfig() {
        // Without a stored URL there is nothing to reload, so the wizard skips straight to the
        // main activity and closes.
        if (autoConfigURL != null) {
            log.debug("startAutoConfigRetrieval from {}", autoConfigURL);
            startAutoConfigRetrieval(autoConfigURL);
        } else {
            log.debug("url for startAutoConfigRetrieval is null");
            startMainActivity();
            finish();
        }
    }

    private void handleServiceDiscoverySuccess(Map<String, URL> urls) {
        // Exactly one entry is used directly; any other size goes to ServiceSelectionActivity.
        if (urls.size() == 1) {
            autoConfigURL = urls.values().iterator().next();
            startAutoConfigRetrieval(autoConfigURL);
        } else {
            startServiceSelectionActivity(urls);
        }
    }

    /*
     * Service discovery reported that there is no network; tell the user so they can try again.
     */
    private void reportNetworkFailure() {
        if (autoConfigFragment != null) {
            autoConfigFragment.setError(R.string.service_discovery_no_network_message);
        }
    }

    private void reportNoServicesDiscovered() {
        if (autoConfigFragment != null) {
            autoConfigFragment.setError(R.string.no_config_services_discovered);
        }
    }

    private void reportCertificateFailure(String serverName) {
        // The server name is formatted into the certificate failure string.
        String errorMsg = getResources().getString(R.string.service_discovery_certificate_failure, serverName);
        if (autoConfigFragment != null) {
            autoConfigFragment.setError(errorMsg);
        }
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes results by request code; unknown codes are ignored.
        switch (requestCode) {
            case IntentConstants.SERVICE_SELECTION_ACTIVITY_REQUEST_CODE:
                handleServiceSelectionActivityResult(resultCode, data);
                break;

            case IntentConstants.WIZARD_WEB_ADDRESS_PROMPT_ACTIVITY_REQUEST_CODE:
                handleWebAddressPromptActivityResult(resultCode, data);
                break;

            default:
                break;
        }
    }

    private void handleServiceSelectionActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The chosen URL is kept in autoConfigURL so later reloads reuse it.
            autoConfigURL = (URL) data.getSerializableExtra("configurationURL");
            startAutoConfigRetrieval(autoConfigURL);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            setState(State.CHALLENGE);

            autoConfigFragment.setChallenge(R.string.wizard_prompt_mail);
        }
    }

    private void handleWebAddressPromptActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // A RESULT_OK with CONFIGURE_MANUALLY set to true goes to settings. Any other
            // RESULT_OK counts as completed configuration, and a cancel is only logged while this
            // screen stays.
            if ((data != null) && data.getBooleanExtra("CONFIGURE_MANUALLY", false)) {
                launchSettings();
            } else {
                setOkResult();
            }
        } else {
            log.info("handleWebAddressPromptActivityResult: cancelled");
        }
    }

    private void launchSettings() {
        // When started from settings, finishing alone returns there, so settings is opened only
        // for other callers; this activity finishes in both cases.
        if (!isFromSettingsActivity()) {
            startSettingsActivity();
        }
        finish();
    }

    @Override
    protected void setOkResult() {
        // Settings callers get a plain RESULT_OK, except when coming from the sign-out activity,
        // which takes the cloud-detection path like any other caller.
        if (isFromSettingsActivity() && !ViewUtil.isFromSignOutActivity(this)) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            // Run the AEMO cloud user detection, when needed, in order to determine whether the user
            // exists on the cloud.
            String email = serviceDiscovery.getLastServiceDiscoveryEmailAddress();
            // The email used here is the one discovery last recorded, not the field's current
            // text.
            if(UnifiedPortalUtil.isAemoCloudDisoveryNeeded(email, preferences)) {
                showCheckingServicesScreen();
                cloudServicesDiscovery.discoverCloudUserAccount(email, CloudService.AEMO, this);
                // Discovery is marked done as soon as it starts, before any detection result
                // arrives.
                PreferencesUtil.setCloudDiscoveryDone(preferences, true);
            } else {
                startMainActivity();
                finish();
            }
        }
    }

    private void showCheckingServicesScreen() {
        CheckingAemoServicesFragment checkingServicesFragment = new CheckingAemoServicesFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Uses replace, not add, so the email fragment leaves the container and onBackPressed then
        // sees the checking fragment.
        fragmentManager.beginTransaction().replace(R.id.container, checkingServicesFragment,CheckingAemoServicesFragment.TAG).commit();
    }

    private void startWebAddressPromptActivity() {
        Intent webAddressIntent = new Intent(this, WizardWebAddressPromptActivity.class);
        // A provided unattended-config URI is passed as the intent data; the result returns under
        // WIZARD_WEB_ADDRESS_PROMPT_ACTIVITY_REQUEST_CODE.
        if (AutoConfigUtil.isUnattendedConfigUriProvided(this)) {
            webAddressIntent.setData(AutoConfigUtil.getUnattendedConfigUri(this));
        }
        startActivityForResult(webAddressIntent, IntentConstants.WIZARD_WEB_ADDRESS_PROMPT_ACTIVITY_REQUEST_CODE);
    }

    private void startSettingsActivity() {
        startActivity(new Intent(this, SettingsActivity.class).putExtra("KEY_LAUNCH_MAIN_ACTIVITY", true));
    }

    private void startMainActivity() {
        // NEW_TASK together with CLEAR_TASK starts the main activity in a fresh task and clears
        // the existing one, removing the wizard screens from the back stack.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private void startServiceSelectionActivity(Map<String, URL> serviceMap) {
        // The map is cast to Serializable to fit the extra; the selection returns through
        // handleServiceSelectionActivityResult.
        Intent serviceSelectIntent = new Intent(this, ServiceSelectionActivity.class).putExtra(
                "service_URL_map", (Serializable) serviceMap);
        startActivityForResult(serviceSelectIntent, IntentConstants.SERVICE_SELECTION_ACTIVITY_REQUEST_CODE);
    }


    @Override
    public void onCloudDiscoveryCancelled() {
        // Prevent user detection callbacks from triggering actions if user chooses to skip (not backpress)
        this.userSkipped = true;
        // Logs in right away without waiting for detection; unlike onCloudDiscoveryCompleted it
        // does not call finish.
        loginAllServicesAndGotoTopOfMind();
    }

    @Override
    public void onUserDetectionSuccessful(CloudService cloudService, Object result) {
        if(userSkipped) {
            log.debug("User detection was successful, but the user skipped");
            return;
        }
        log.debug("User account detection successful");
        if (result != null) {
            // The result is cast to String and used as the portal URI for the credential screen.
            aemoPortalUri = (String) result;
        }
        AemoCredentialsPromptFragment.showCredentialScreen(this, aemoPortalUri, true);
    }

    @Override
    public void onUserDetectionFailed(CloudService cloudService, CloudDiscoveryError cloudDiscoveryError) {
        if(userSkipped) {
            log.debug("User detection failed, but the user skipped");
            return;
        }
        log.debug("User account does not exist");
        // A failed detection is taken to mean there is no account, so login proceeds directly.
        loginAllServicesAndGotoTopOfMind();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Back pressed while a marker fragment fills the container counts as discovery completed
        // with no connected account, instead of the default back handling.
        if(fragment instanceof CloudDiscoveryBackButtonMarker) {
            onCloudDiscoveryCompleted(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCloudDiscoveryCompleted(boolean userHasConnectedAccount) {
        // userHasConnectedAccount is not consulted; every completion logs in and opens the main
        // activity.
        loginAllServicesAndGotoTopOfMind();
        // Ensure that after the discovery is done and the completion listener is called, this screen is also dismissed
        finish();
    }

    private void loginAllServicesAndGotoTopOfMind() {
        // All configured services are logged in before the main activity starts in a cleared task.
        loginManager.loginAllConfiguredServices();
        startMainActivity();
    }

    @Override
    protected void onConfigurationCompleted(RetrieveConfigurationResult result) {
        log.debug("onConfigurationCompleted with result {}", result.toString());
        // A reconfigure result fetches again from the same URL without calling super; with a null
        // URL it stops there. Every other result goes to the base class.
        if (result == RetrieveConfigurationResult.SUCCESS_NEED_TO_RECONFIGURE) {
            if (autoConfigURL != null) {
                log.debug("startAutoConfigRetrieval from {}", autoConfigURL);
                startAutoConfigRetrieval(autoConfigURL);
            } else {
                log.debug("url for startAutoConfigRetrieval is null");
            }
            return;
        }
        super.onConfigurationCompleted(result);
    }

    /**
     * Resource IDs read by the base class for the prompt, error and popover texts of the email
     * step.
     */
    @Override
    protected int getChallengeMessageID() {
        return R.string.wizard_prompt_mail;
    }

    @Override
    protected int getConfigurationErrorMessageID() {
        return R.string.wizard_error_auto_config_email;
    }

    @Override
    public int getConfigOptionsPopoverFirstEntryResId() {
        return R.string.wizard_choose_web;
    }

    @Override
    public int getPopoverInfoMsgResId() {
        return R.string.wizard_tip_email;
    }

    @Override
    public int getConfigOptionsPopoverMessageResId() {
        return R.string.wizard_message_email;
    }
}
