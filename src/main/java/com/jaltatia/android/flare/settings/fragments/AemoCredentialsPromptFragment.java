/*
 * Collects a username and password and validates them against the portal URI given in the
 * arguments. The screen moves between three states: entering, trying and invalid credentials. Next
 * switches to the trying state and calls validateAEMOUser. Its listener callbacks are dropped if
 * the user has cancelled back to the entering state. Otherwise success either reports to the
 * host's CloudDiscoveryCompletedListener in the auto-configuration flow or replaces this screen
 * with AemoConfigConfirmationFragment, and failure shows an error. The host activity must
 * implement that listener, and saved credentials fill the fields once per instance, on the first
 * resume.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.login.wizard.credentials.CloudDiscoveryCompletedListener;
import com.jaltatia.android.flare.servicediscovery.CloudService;
import com.jaltatia.android.flare.servicediscovery.CloudServicesDiscovery;
import com.jaltatia.android.flare.servicediscovery.CloudServicesUserValidationListener;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalUtil;
import com.jaltatia.android.flare.util.InputUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.clientservices.credentials.UserCredential;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalError;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * Fragment that prompts the user for their AEMO credentials.
 */
public class AemoCredentialsPromptFragment extends Fragment implements CloudDiscoveryBackButtonMarker {

    /**
     * This fragment's tag
     */
    public static final String TAG = "AemoCredentialsPromptFragment";

    /**
     * Records which layout state is showing. The validation callbacks read it to drop results that
     * arrive after a cancel.
     */
    private enum ViewState {
        ENTER_CREDENTIALS,
        TRYING_CREDENTIALS,
        INVALID_CREDENTIALS
    }

    @Inject
    protected CloudServicesDiscovery cloudServicesDiscovery;

    @Inject
    protected LoginManager loginManager;

    @Inject
    protected CredentialsManager credentialsManager;

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String KEY_PORTAL_URI = "KEY_PORTAL_URI";

    private static final String KEY_LAUNCHED_FROM_AUTOCONFIG = "KEY_LAUNCHED_FROM_AUTOCONFIG";

    @BindView(R.id.username_edit_textview)
    protected EditText usernameEditText;

    @BindView(R.id.button_clear_username)
    protected ImageButton clearUsername;

    @BindView(R.id.password_edit_textview)
    protected EditText passwordEditText;

    @BindView(R.id.button_clear_password)
    protected ImageButton clearPassword;

    @BindView(R.id.message_text)
    protected TextView messageText;

    @BindView(R.id.error_text)
    protected TextView errorText;

    @BindView(R.id.error_triangle)
    protected ImageView errorTriangle;

    @BindView(R.id.skip_button)
    protected Button skipButton;

    @BindView(R.id.cancel_button)
    protected Button cancelButton;

    @BindView(R.id.next_button)
    protected Button nextButton;

    @BindView(R.id.back_button)
    protected Button backButton;

    @BindView(R.id.loading_spinner)
    protected ImageView loadingSpinner;

    private final Logger log = LoggerFactory.getLogger(AemoCredentialsPromptFragment.class);

    /**
     * Portal URI read from the arguments in onCreate and sent with every validation request.
     */
    private String aemoUri;

    /**
     * Starts as ENTER_CREDENTIALS, so a callback arriving before Next is ever tapped is ignored.
     */
    private ViewState currentState = ViewState.ENTER_CREDENTIALS;

    /**
     * Once true, later resumes no longer load saved credentials, so text the user typed is kept.
     * Because the instance is retained, the flag also survives configuration changes.
     */
    private boolean credentialsPopulated = false;

    private boolean isLaunchedFromAutoConfig;

    private Unbinder unbinder;

    /**
     * Host activity, cast in onAttach and cleared in onDetach. The null checks where it is used
     * cover calls made while the fragment is detached.
     */
    private CloudDiscoveryCompletedListener activityListener = null;

    /**
     * Static helper that shows this screen.
     * @param launchedFromAutoConfig responsible to determine if the screen opened from auto configuration.
     */
    public static void showCredentialScreen(FragmentActivity activity, String unifiedPortalURI, boolean launchedFromAutoConfig) {
        // commitAllowingStateLoss keeps the replace from throwing if the activity has already
        // saved its state. The fragment goes into R.id.container under TAG.
        Fragment aemoCredentialsPromptFragment = AemoCredentialsPromptFragment.newInstance(unifiedPortalURI, launchedFromAutoConfig);
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, aemoCredentialsPromptFragment, AemoCredentialsPromptFragment.TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Static builder. Saves the URI in the arguments of a new instance of AemoCredentialsPromptFragment.
     * @param unifiedPortalURI URI to be saved.
     * @param launchedFromAutoConfig responsible to determine if the screen opened from auto configuration.
     * @return new instance of this fragment class.
     */
    public static AemoCredentialsPromptFragment newInstance(String unifiedPortalURI, boolean launchedFromAutoConfig) {
        AemoCredentialsPromptFragment fragment = new AemoCredentialsPromptFragment();
        // Sized for the two entries below. A null URI is stored as given.
        Bundle bundle = new Bundle(2);
        bundle.putString(KEY_PORTAL_URI, unifiedPortalURI);
        bundle.putBoolean(KEY_LAUNCHED_FROM_AUTOCONFIG, launchedFromAutoConfig);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach. The cast throws ClassCastException if the host
        // does not implement CloudDiscoveryCompletedListener.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);

        activityListener = (CloudDiscoveryCompletedListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps aemoUri, currentState and credentialsPopulated across
        // configuration changes, while the views are rebuilt and rebound in onCreateView.
        setRetainInstance(true);

        // Read in any arguments passed in to the fragment
        Bundle arguments = getArguments();
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        aemoUri = arguments.getString(KEY_PORTAL_URI);
        isLaunchedFromAutoConfig = arguments.getBoolean(KEY_LAUNCHED_FROM_AUTOCONFIG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.enter_aemo_credentials, container, false);
        // The Unbinder is kept so onDestroyView can release the view references. A retained
        // fragment outlives its views.
        unbinder = ButterKnife.bind(this, layoutView);
        return layoutView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading saved credentials only once means coming back to this screen keeps any edited
        // values.
        if(!credentialsPopulated) {
            prepopulateCredentials();
        }

        // Button visibility is applied again on every resume because the views may have been
        // rebuilt since the last one.
        if(isLaunchedFromAutoConfig) {
            updateUIForAutoConfigFlow();
        } else {
            updateUIForAemoDiscoveryFlow();
        }
    }

    @Override
    public void onDestroyView() {
        // unbinder is still null if onCreateView never ran.
        if (null != unbinder) {
            unbinder.unbind();

        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no reference to the old activity is kept after detach.
        activityListener = null;
    }

    /**
     * The discovery flow offers Cancel and Back but no Skip.
     */
    private void updateUIForAemoDiscoveryFlow() {
        skipButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * cancelButton is left as the layout or the current state set it.
     */
    private void updateUIForAutoConfigFlow() {
        skipButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
    }

    private void prepopulateCredentials() {
        credentialsPopulated = true;

        UserCredential userCredential = credentialsManager.getUserCredentials(CredentialsType.UNIFIED_PORTAL);
        String userName = userCredential.getUsername();
        // Setting the text fires the text-changed handlers, so Next becomes enabled or disabled to
        // match the loaded values.
        usernameEditText.setText(userName);

        String password = userCredential.getPassword();
        passwordEditText.setText(password);
    }

    private void attemptLogin() {
        log.debug("Attempt login");

        // The username and password are read from the fields at the moment of the call. The fields
        // are disabled during the trying state, so later edits cannot change this request.
        cloudServicesDiscovery.validateAEMOUser(aemoUri, getUserName(), getPassword(), new CloudServicesUserValidationListener() {

            @Override
            public void onUserValidationSuccessful(CloudService cloudService) {
                handleUserValidationSuccessful();
            }

            @Override
            public void onUserValidationFailed(CloudService cloudService, UnifiedPortalError error) {
                handleUserValidationFailed(error);
            }
        });

    }

    private void handleUserValidationSuccessful() {
        log.debug("onUserValidationSuccessful");
        // ENTER_CREDENTIALS here means the user pressed Cancel, so a late success is dropped.
        if(currentState == ViewState.ENTER_CREDENTIALS) {
            return;
        }

        // In the auto-configuration flow the host activity decides what comes next. With a null
        // listener the fragment is detached and the result is dropped.
        if(isLaunchedFromAutoConfig) {
            if(activityListener!=null) {
                activityListener.onCloudDiscoveryCompleted(true);
            }
            return;
        }

        // showConfirmationScreen moves to the UI thread itself, so it can be called from whatever
        // thread delivered the callback.
        showConfirmationScreen();
    }

    private void handleUserValidationFailed(final UnifiedPortalError error) {

        // Same cancel check as the success path. An error arriving after Cancel is dropped without
        // being logged.
        if(currentState == ViewState.ENTER_CREDENTIALS) {
            return;
        }

        log.warn("An error occurred while validating credentials: {}", error);
        // View changes have to run on the UI thread, and the thread delivering this callback is
        // not fixed here.
        ThreadUtil.runOnUiThread(this, new Runnable() {
            @Override
            public void run() {
                updateUIForInvalidCredentialState(error);
            }
        });
    }

    private String getPassword() {
        return passwordEditText.getText().toString();
    }

    private String getUserName() {
        return usernameEditText.getText().toString();
    }

    private void showConfirmationScreen() {
        log.debug("Showing confirmation screen");
        ThreadUtil.runOnUiThread(this, new Runnable() {
            @Override
            public void run() {
                AemoConfigConfirmationFragment aemoConfigConfirmationFragment = new AemoConfigConfirmationFragment();
                // Allowing state loss keeps the commit from throwing if the activity has already
                // saved its state. getActivity() returns null if the fragment was detached before
                // this ran, and then nothing is shown.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, aemoConfigConfirmationFragment, AemoConfigConfirmationFragment.TAG)
                        .commitAllowingStateLoss();
            }
        });
    }

    /**
     * Used by Cancel to turn input back on and show Next. The pending request is not stopped; its
     * result is only ignored through currentState.
     */
    private void updateUIForEnterCredentialState() {
        currentState = ViewState.ENTER_CREDENTIALS;
        ViewUtil.toggleViewEnable(usernameEditText, true);
        ViewUtil.toggleViewEnable(passwordEditText, true);
        ViewUtil.toggleViewEnable(clearUsername, true);
        ViewUtil.toggleViewEnable(clearPassword, true);
        nextButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);

        loadingSpinner.setVisibility(View.GONE);
        loadingSpinner.clearAnimation();

        errorTriangle.setVisibility(View.GONE);
        messageText.setText(R.string.enter_credentials_for_aemo);
        messageText.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
    }

    /**
     * Disabling the inputs keeps the values that were sent on screen while the request runs. Next
     * is swapped for Cancel.
     */
    private void updateUIForTryingCredentialState() {
        currentState = ViewState.TRYING_CREDENTIALS;
        ViewUtil.toggleViewEnable(usernameEditText, false);
        ViewUtil.toggleViewEnable(passwordEditText, false);
        ViewUtil.toggleViewEnable(clearUsername, false);
        ViewUtil.toggleViewEnable(clearPassword, false);
        nextButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);

        loadingSpinner.setVisibility(View.VISIBLE);
        // The other two states stop this animation with clearAnimation.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        loadingSpinner.startAnimation(anim);

        errorTriangle.setVisibility(View.GONE);
        messageText.setText(R.string.checking_for_account);
        messageText.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
    }

    /**
     * Re-enables input as the entry state does, but shows the error triangle and error text in
     * place of the message.
     */
    private void updateUIForInvalidCredentialState(UnifiedPortalError error) {
        currentState = ViewState.INVALID_CREDENTIALS;
        ViewUtil.toggleViewEnable(usernameEditText, true);
        ViewUtil.toggleViewEnable(passwordEditText, true);
        ViewUtil.toggleViewEnable(clearUsername, true);
        ViewUtil.toggleViewEnable(clearPassword, true);
        nextButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);

        loadingSpinner.setVisibility(View.GONE);
        loadingSpinner.clearAnimation();

        errorTriangle.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);
        // FAILED and AUTHENTICATION_FAILURE get fixed strings. Every other error value, including
        // null, goes to UnifiedPortalUtil for its message.
        if (error == UnifiedPortalError.FAILED) {
            errorText.setText(R.string.service_discovery_no_network_message);
        } else if (error == UnifiedPortalError.AUTHENTICATION_FAILURE) {
            errorText.setText(R.string.login_failed_msg);
        } else {
            errorText.setText(UnifiedPortalUtil.getErrorMessageForUnifiedPortalError(error));
        }
    }

    private void updateNextButtonState() {
        // Next is enabled only when both fields are non-empty. For example, a username with an
        // empty password gives false. A field holding only spaces counts as entered.
        boolean userNameAndPasswordEntered = !TextUtils.isEmpty(getUserName()) && !TextUtils.isEmpty(getPassword());
        ViewUtil.toggleViewEnable(nextButton, userNameAndPasswordEntered);
    }

    @OnClick(R.id.back_button)
    protected void onBackButtonSelected() {
        log.debug("Back button was pressed");
        // Back ends the activity the same way as the confirmation screen's button. It logs in
        // configured services and returns RESULT_OK with KEY_AEMO_CONFIG_SUCCESSFUL set to true.
        loginManager.loginAllConfiguredServices();
        final Activity activity = getActivity();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("KEY_AEMO_CONFIG_SUCCESSFUL", true);
        activity.setResult(Activity.RESULT_OK,returnIntent);
        activity.finish();
    }

    @OnClick(R.id.skip_button)
    protected void onSkipButtonSelected() {
        log.debug("Skip button was pressed");
        // Reports completion to the host with true, then runs the activity's back handling.
        if(activityListener!=null) {
            activityListener.onCloudDiscoveryCompleted(true);
        }
        getActivity().onBackPressed();
    }

    @OnClick(R.id.button_clear_username)
    protected void onClearUsernameSelected() {
        usernameEditText.setText("");
    }

    @OnClick(R.id.button_clear_password)
    protected void onClearPasswordSelected() {
        passwordEditText.setText("");
    }

    @OnClick(R.id.cancel_button)
    protected void onCancelButtonSelected() {
        log.debug("Cancel button pressed while validating credentials");
        // Only restores the entry state. The running request's result is then thrown away by the
        // currentState checks in the handlers.
        updateUIForEnterCredentialState();
    }

    @OnClick(R.id.next_button)
    protected void onNextButtonSelected() {
        log.debug("Next button tapped");
        // The state must change before attemptLogin. Otherwise a callback arriving at once would
        // still see ENTER_CREDENTIALS and be dropped.
        updateUIForTryingCredentialState();
        attemptLogin();
    }

    @OnTextChanged(R.id.username_edit_textview)
    protected void onUsernameTextChanged() {
        updateNextButtonState();
    }

    @OnTextChanged(R.id.password_edit_textview)
    protected void onPasswordTextChanged() {
        updateNextButtonState();
    }

    @OnEditorAction(R.id.password_edit_textview)
    protected boolean onPasswordFieldGoSelected(int actionId, KeyEvent keyEvent) {
        // Go or Enter on the password field acts as Next only while Next is enabled. Returning
        // true consumes the key; false lets the default action run.
        if (InputUtil.isImeActionGoOrEnterKey(actionId, keyEvent)) {
            if (nextButton.isEnabled()) {
                onNextButtonSelected();
                return  true;
            }
        }
        return false;
    }
}
