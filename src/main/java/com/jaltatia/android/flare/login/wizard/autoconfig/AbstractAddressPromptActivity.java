/*
 * Base activity that prompts for an auto-configuration address and carries configuration retrieval
 * through to completion. A subclass adds the fragment and calls startAutoConfigRetrieval. When the
 * facade asks for credentials through getCredentials, the handler is stored and either a plain or
 * an OAuth2 authentication screen is opened, depending on whether an auth endpoint is given.
 * Results from those screens and from the credentials prompt are captured in onActivityResult and
 * acted on only in onResume, where they are dispatched by request code. A successful retrieval
 * clears temporary preferences and goes through checkCredentials, which may prompt for credentials
 * before finishing with RESULT_OK. Failures return to the challenge state and show an error.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.ActivityLauncher;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.certs.model.IdentityCertificateManager;
import com.jaltatia.android.flare.certs.model.ScepConfigUtil;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.wizard.credentials.WizardCredentialsPromptActivity;
import com.jaltatia.android.flare.util.IntentsKt;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResult;
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResultCode;
import com.jaltatia.clientservices.uccl.config.CredentialsHandler;

import dagger.Lazy;

import java.net.URI;
import java.net.URL;

import javax.inject.Inject;

/**
 * An activity that prompts for the Auto Config address.
 * <p>
 * This base class contains common functionality that allows for retrieval of configuration,
 * including completion of bearer authentication.
 */
public abstract class AbstractAddressPromptActivity
        extends AbstractAutoConfigActivity
        implements AutoConfigFragmentCallback {

    /**
     * Bundle key under which the state's enum name survives activity recreation.
     */
    private static final String KEY_SIS_STATE = "KEY_SIS_STATE";

    /**
     * Set and cleared by the fragment through the callback methods, so it is null while no
     * fragment is attached. Only onConfigurationCompleted and dispatchTouchEvent check it for
     * null.
     */
    protected AutoConfigFragment autoConfigFragment;
    /**
     * Holds the latest result until onResume handles it. Only one is kept, so a second result
     * arriving before onResume replaces the first.
     */
    private ActivityResult lastActivityResult;
    private State state = State.CHALLENGE;

    @Inject protected Lazy<IdentityCertificateManager> identityCertificateManagerLazy;
    @Inject protected ActivityLauncher activityLauncher;
    @Inject protected ServiceConfigChecker serviceConfigChecker;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_container_layout);
        // State is restored before the fragment is added. On recreation the fragment manager
        // restores the fragment itself, so it is added only on a clean start.
        determineState(savedInstanceState);
        if (savedInstanceState == null) {
            //User has entered from a clean start
            addFragment(getSupportFragmentManager());
        }
    }

    protected void onCredentialsProvided() {
        // SCEP enrollment, when needed, is started before the result is set and the activity
        // finishes.
        startScepEnrollmentIfNeeded();
        setOkResult();
    }

    private void startScepEnrollmentIfNeeded() {
        if (ScepConfigUtil.areUnifiedCredentialsNeededForSCEP(preferences)) {
            // if SCEP server is configured to use unified credentials, then start enrollment now if password is set
            identityCertificateManagerLazy.get().startScepEnrollmentIfPasswordSet();
        }
    }

    /**
     * make wizard complete and exit this activity
     */
    protected void setOkResult() {
        setResult(RESULT_OK);
        finish();
    }

    private void determineState(final Bundle savedInstanceState) {
        State localState;
        if (savedInstanceState == null) {
            //activity is started from a clean start
            localState = State.CHALLENGE;
        } else {
            final String storedState = savedInstanceState.getString(KEY_SIS_STATE);
            // valueOf throws if the key is absent or holds a name that is not a State, so this
            // relies on onSaveInstanceState having written it.
            localState = State.valueOf(storedState);
        }

        setState(localState);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved by name so determineState can rebuild the same constant with valueOf.
        outState.putString(KEY_SIS_STATE, state.name());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Processes any result captured by onActivityResult now that the activity is resumed.
        handleActivityResult();
    }

    private void handleActivityResult() {
        if (lastActivityResult != null) {
            final int requestCode = lastActivityResult.getRequestCode();
            final int resultCode = lastActivityResult.getResultCode();
            final Intent data = lastActivityResult.getData();
            IntentsKt.logActivityResult(this, log, requestCode, resultCode, data);

            // Three request codes are handled here; any other code is passed to the subclass.
            switch (requestCode) {
                case IntentConstants.WIZARD_AUTHENTICATION_ACTIVITY_REQUEST_CODE:
                    handleNonBearerAuthenticationActivityResult(resultCode);
                    break;
                case IntentConstants.WIZARD_BEARER_AUTHENTICATION_REQUEST_CODE:
                    handleBearerAuthenticationActivityResult(resultCode, data);
                    break;
                case IntentConstants.WIZARD_PROMPT_ACTIVITY_REQUEST_CODE:
                    handleCredentialsPromptActivityResult(resultCode);
                    break;
                default:
                    handleActivityResult(requestCode, resultCode, data);
                    break;
            }
            // Cleared after handling, so a later resume does not replay the same result.
            lastActivityResult = null;
        }
    }

    /**
     * The default only logs. It is reached when the plain authentication screen returns the
     * reload-config result code.
     */
    protected void handleReloadConfig() {
        log.info("handleReloadConfig");
        //subclasses handle the reload
    }

    private void handleNonBearerAuthenticationActivityResult(final int resultCode) {
        switch (resultCode) {
            case RESULT_OK:
                checkCredentials();
                break;
            case RetrieveConfigurationResult.RESULT_RELOAD_CONFIG:
                handleReloadConfig();
                break;
            default:
                // Any other result, including a cancel, returns to the challenge state and shows
                // the subclass's challenge message.
                setState(State.CHALLENGE);
                autoConfigFragment.setChallenge(getChallengeMessageID());
        }
    }

    private void handleCredentialsPromptActivityResult(final int resultCode) {
        switch (resultCode) {
            case RESULT_OK:
                onCredentialsProvided();
                break;
            default:
                setState(State.CHALLENGE);
                autoConfigFragment.setChallenge(getChallengeMessageID());
        }
    }

    private void handleBearerAuthenticationActivityResult(final int resultCode, final Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                handleBearerAuthenticationActivityResultOK();
                break;
            case IntentConstants.RESULT_FAILED:
                handleBearerAuthenticationActivityResultFailed(data);
                break;
            default:
                setState(State.CHALLENGE);
                autoConfigFragment.setChallenge(getChallengeMessageID());
                break;
        }
    }

    private void handleBearerAuthenticationActivityResultOK() {
        // This is the handler stored by getCredentials. Without one, retrieval is ended as if it
        // failed with an unknown error.
        final CredentialsHandler credentialsHandler = autoConfigurationFacade.getCredentialsHandler();

        if (credentialsHandler == null) {
            log.warn("Bearer authentication completed when no credentials handler");
            onConfigurationCompleted(new RetrieveConfigurationResult(RetrieveConfigurationResultCode.UNKNOWN_ERROR));
        } else {
            // Resumes the pending request with a null credentials argument, since the bearer
            // screen has already completed authentication.
            credentialsHandler.onCredentialsProvided(null);
        }

        // Cleared in both branches, so a later result cannot reuse the handler.
        autoConfigurationFacade.setCredentialsHandler(null);
    }

    private void handleBearerAuthenticationActivityResultFailed(final Intent data) {
        final String error;
        if (data != null) {
            // The failing screen supplies a string resource id and its format arguments; when no
            // intent is returned, a generic authentication failure message is used instead.
            int errorMessageID = data.getIntExtra("error-message-ID", -1);
            Object errorMessageArgs = data.getExtras().get("error-message-args");
            error = getString(errorMessageID, errorMessageArgs);
        } else {
            error = getString(R.string.ups_error_authentication_failure);
        }
        // Unlike a cancel, a failure leaves the state unchanged and only shows the error.
        autoConfigFragment.setError(error);
    }

    /**
     * Prompts the user for credentials if they are needed; otherwise completes the wizard
     * via {@link #onCredentialsProvided()}.
     */
    protected void checkCredentials() {
        if (serviceConfigChecker.shouldPromptForCredentials()){
            final Intent intent = new Intent(this, WizardCredentialsPromptActivity.class);
            // Marks the prompt as launched from auto-configuration.
            intent.putExtra("KEY_STATE_AUTO_CONFIG", true);
            // The result comes back under WIZARD_PROMPT_ACTIVITY_REQUEST_CODE and reaches
            // onCredentialsProvided only on RESULT_OK.
            activityLauncher.launchActivityForResult(this, intent, IntentConstants.WIZARD_PROMPT_ACTIVITY_REQUEST_CODE);
        } else {
            onCredentialsProvided();
        }
    }

    @Override
    protected final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This method is final so every result goes through the deferral to onResume;
        // subclass-specific codes arrive later through the abstract handleActivityResult.
        lastActivityResult = new ActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void addAutoConfigFragment(final AutoConfigFragment autoConfigFragment) {
        this.autoConfigFragment = autoConfigFragment;
    }

    @Override
    public final void removeAutoConfigFragment(final AutoConfigFragment autoConfigFragment) {
        // The argument is ignored, and whichever fragment is stored is cleared.
        this.autoConfigFragment = null;
    }

    protected void startAutoConfigRetrieval(final URL autoConfigURL) {
        // The facade is pointed at this activity and any running retrieval is cancelled before the
        // new one starts.
        setState(State.AUTO_CONFIG_RETRIEVAL);
        autoConfigurationFacade.setAutoConfigClientActivity(this, isFromSettingsActivity());
        autoConfigurationFacade.cancelAutoConfigRetrieval();
        autoConfigurationFacade.retrieveAutoConfigURL(autoConfigURL);
    }

    @Override
    protected void onConfigurationCompleted(final RetrieveConfigurationResult result) {
        if (result.isSuccess()) {
            // Temporary preferences are cleared only on success; a failed retrieval keeps them.
            PreferencesUtil.clearTemporaryPreferences(this);
            checkCredentials();
        } else {
            setState(State.CHALLENGE);
            if (autoConfigFragment != null) {
                autoConfigFragment.setError(getMessageFromResult(result));
            }
        }
    }

    private String getMessageFromResult(final RetrieveConfigurationResult result) {
        // Only a certificate load failure gets a message formatted with the result's URL; every
        // other code maps to a fixed string.
        if (result.getResultCode() == RetrieveConfigurationResultCode.TRUSTED_CERTIFICATE_LOAD_FAILURE) {
            return getString(R.string.wizard_load_certificate_error, result.getUrl());
        }
        return getString(getMessageIDFromResult(result.getResultCode()));
    }

    /**
     * For example, URL_UNREACHABLE and CANCELLED both give the unreachable message. Codes that are
     * not listed, such as UNKNOWN_ERROR, fall back to the subclass's configuration error message.
     */
    private int getMessageIDFromResult(final RetrieveConfigurationResultCode resultCode) {
        switch (resultCode) {
            case CERT_INVALID:
            case SECURE_CONNECTION_ERROR:
                return R.string.service_discovery_invalid_cert_failure_message;

            case URL_INVALID:
                return R.string.service_discovery_invalid_url_message;

            case URL_UNREACHABLE:
            case CANCELLED:
                return R.string.service_discovery_config_unreachable_message;

            case PARSE_FAILED:
                return R.string.service_discovery_failure_parsing_config_message;

            case NO_NETWORK:
                return R.string.service_discovery_no_network_message;

            case CERTIFICATE_CHAIN_INVALID:
                return R.string.import_certificate_outside_validity_period;

            case SCEP_WRONG_PASSWORD:
                return R.string.scep_enrollment_failure_wrong_password;
            case SCEP_ALREADY_ENROLLED:
                return R.string.scep_enrollment_failure_already_enrolled;
            case SCEP_SERVER_UNREACHABLE:
                return R.string.scep_enrollment_failure_connection_failed;
            case SCEP_FAILURE:
                return R.string.scep_enrollment_failure_general;

            case CLIENT_CERTIFICATE_REVOKED:
                return R.string.client_certificate_revoked_title;
            case CLIENT_CERTIFICATE_EXPIRED:
                return R.string.client_certificate_expired_title;
            case CLIENT_CERTIFICATE_MISSING:
                return R.string.client_certificate_missing_title;
            case BAD_IDENTITY_CERTIFICATE:
                return R.string.bad_client_certificate_file;
            case SERVER_ERROR:
                return R.string.conference_connection_error_connection_failed;
            case UNSUPPORTED_PROTOCOL:
                return R.string.unsupported_protocol;
            default:
                return getConfigurationErrorMessageID();
        }
    }

    @Override
    public void getCredentials(String service, String realm, URI authEndpoint, CredentialsHandler handler) {
        // The handler is kept on the facade so the bearer result handler can resume it later. The
        // service argument is not used.
        autoConfigurationFacade.setCredentialsHandler(handler);

        // A null auth endpoint selects the plain authentication screen; otherwise the OAuth2
        // screen is given the realm and endpoint.
        if (authEndpoint == null) {
            startActivityForNonBearerCredentials();
        } else {
            startActivityForBearerCredentials(realm, authEndpoint);
        }
    }

    private void startActivityForNonBearerCredentials() {
        final Intent intent = new Intent(this, WizardAuthenticationActivity.class);
        startActivityForResult(intent, IntentConstants.WIZARD_AUTHENTICATION_ACTIVITY_REQUEST_CODE);
    }

    private void startActivityForBearerCredentials(final String realm, final URI authEndPoint) {
        final Intent intent = new Intent(this, WizardOAuth2AuthenticationActivity.class)
                .putExtra("authorization_endpoint_URI", authEndPoint)
                .putExtra("realm", realm);
        startActivityForResult(intent, IntentConstants.WIZARD_BEARER_AUTHENTICATION_REQUEST_CODE);
    }

    public enum State {
        CHALLENGE, SERVICE_DISCOVERY, AUTO_CONFIG_RETRIEVAL
    }

    public State getState() {
        return state;
    }

    public void setState(final State state) {
        this.state = state;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoConfigFragment == null) {
            return super.dispatchTouchEvent(ev);
        }
        // Because of short-circuiting, the activity sees the event only when the fragment reports
        // it as unhandled.
        return autoConfigFragment.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    /**
     * Called from onCreate, and only when there is no saved state.
     */
    protected abstract void addFragment(FragmentManager fragmentManager);

    /**
     * Message shown when the wizard returns to the challenge state after a cancelled or
     * unrecognized result.
     */
    protected abstract int getChallengeMessageID();

    protected abstract int getConfigurationErrorMessageID();

    /**
     * Receives, from onResume, results whose request code is not one of the three handled here.
     */
    protected abstract void handleActivityResult(final int requestCode, final int resultCode, final Intent data);
}
