package com.jaltatia.android.flare.login.wizard.credentials;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.credentials.Credentials;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.credentials.HA1Credentials;
import com.jaltatia.android.flare.credentials.UserPassCredentials;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.mgr.ErrorDisplayer;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.wizard.AbstractWizardFragment;
import com.jaltatia.android.flare.login.wizard.WizardState;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.InputUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.google.android.material.textfield.TextInputLayout;

import javax.inject.Inject;

/**
 * Wizard step that allows to enter username and password.
 * This is general class and it's functionality is customized by using builder method to set right arguments
 */
public class PasswordCredentialsPromptFragment extends AbstractWizardFragment implements AutoConfigCredentialsPromptFragment {

    private static final String KEY_ARGS_CREDENTIALS_TYPE = "KEY_ARGS_CREDENTIALS_TYPE";
    private static final String KEY_ARGS_BUTTON_TEXT_RES_ID = "KEY_ARGS_BUTTON_TEXT_RES_ID";
    private static final String KEY_ARGS_MESSAGE_TEXT_RES_ID = "KEY_ARGS_MESSAGE_TEXT_RES_ID";
    private static final String KEY_ARGS_INITIAL_USERNAME = "KEY_ARGS_INITIAL_USERNAME";
    private static final String KEY_ARGS_INITIAL_PASSWORD = "KEY_ARGS_INITIAL_PASSWORD";
    private static final String KEY_ARGS_BACK_BUTTON_VISIBLE = "KEY_ARGS_BACK_BUTTON_VISIBLE";
    private static final String KEY_ARGS_SKIP_BUTTON_VISIBLE = "KEY_ARGS_SKIP_BUTTON_VISIBLE";
    private static final String KEY_ARGS_SETTINGS_ICON_VISIBLE = "KEY_ARGS_SETTINGS_ICON_VISIBLE";
    private static final String KEY_ARGS_SESSION_TIMEOUT_MSG_VISIBLE = "KEY_ARGS_SESSION_TIMEOUT_MSG_VISIBLE";
    private static final String KEY_ARGS_USERNAME_LABEL_RES_ID = "KEY_ARGS_USERNAME_LABEL_RES_ID";
    private static final String KEY_ARGS_SCREEN_NR_TEXT = "KEY_ARGS_SCREEN_NR_TEXT";
    private static final String KEY_ARGS_NEXT_BUTTON_ALWAYS_ENABLED = "KEY_ARGS_NEXT_BUTTON_ALWAYS_ENABLED";
    private static final String KEY_SIS_PASSWORD = "KEY_SIS_PASSWORD";
    private static final String KEY_SIS_USERNAME = "KEY_SIS_USERNAME";
    //view injection
    @BindView(R.id.button_clear_username)
    protected ImageButton clearUsernameButton;
    @BindView(R.id.button_clear_password)
    protected ImageButton clearPasswordButton;
    @BindView(R.id.service_username)
    protected EditText serviceUsername;
    @BindView(R.id.service_username_layout)
    protected TextInputLayout serviceUsernameLayout;
    @BindView(R.id.service_password)
    protected EditText servicePassword;
    @BindView(R.id.service_username_label)
    protected TextView usernameLabel;
    @BindView(R.id.session_timeout_msg)
    protected TextView sessionTimeoutMsg;

    private CredentialsType credentialsType;
    private int buttonTextResId;
    private int messageTextResId;
    private String initialUsername;
    private String initialPassword;
    private boolean backButtonVisible;
    private boolean skipButtonVisible;
    private boolean settingsIconVisible;
    private boolean shouldShowSessionTimeoutMsg;
    private int usernameLabelResId;
    private String screenNumberMessage;
    private boolean nextButtonAlwaysEnabled;
    @DefaultSharedPreferences
    @Inject protected SharedPreferences preferences;
    @Inject protected ErrorDisplayer errorDisplayer;
    @Inject protected CredentialsManager credentialsManager;

    private CredentialsPromptFragmentCallback callback;

    /**
     * Watches both input fields while the fragment is resumed; it is added in onResume and removed
     * in onPause, so programmatic setText calls made in initializeView do not trigger it.
     */
    private final TextWatcher defaultTextWatcher = new BaseTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            manageConnectButtonState();
            // Any edit after a failed attempt drops the error state back to CHALLENGE, so the
            // error presentation clears as soon as the user starts correcting input.
            if (WizardState.ERROR == currentState) {
                setState(WizardState.CHALLENGE);
            }
        }

        // The session timeout message is hidden on the first keystroke in either field and is
        // never shown again by this watcher; only setInitialViewsVisibility can make it visible.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            manageSessionTimeoutMsgVisibility();
        }
    };

    /**
     * Builds new instance of this fragment with given arguments.
     *
     * @param credentialsType which type of Credentials Prompt you want to built. It affects entire fragment look.
     * @param buttonTextResId Connect Button text to display
     * @param messageTextResId Custom text displayed above Username edit text.
     * @param initialUsername initial username. Will be displayed as initial Username of Username edit text.
     * @param initialPassword initial password. Will be displayed as initial Password of Password edit text.
     * @param backButtonVisible flag indicating whether Back Button should be visible on the fragment.
     * @param skipButtonVisible flag indicating whether Skip Button should be visible on the fragment.
     * @param usernameLabelResId resource id of label to be displayed above input for username
     * @param screenNumberMessage string message that will be displayed on the top of the credentials prompt,
     *                            it is used to display information about current step/screen number of sequence being displayed.
     * @param nextButtonAlwaysEnabled flag indicating if next button should always be enabled, by default it is enabled by validation
     *                                of entered username and password.
     * @param settingsIconVisible  flag indicating whether settings icon should be visible on the fragment.
     * @param shouldShowSessionTimeoutMessage flag indicating whether the session timeout message may be shown.
     * @return A new instance of  this fragment with the given arguments.
     */
    public static PasswordCredentialsPromptFragment newInstance(final CredentialsType credentialsType,
                                                                final int buttonTextResId,
                                                                final int messageTextResId,
                                                                final String initialUsername,
                                                                final String initialPassword,
                                                                final boolean backButtonVisible,
                                                                final boolean skipButtonVisible,
                                                                final int usernameLabelResId,
                                                                final String screenNumberMessage,
                                                                final boolean nextButtonAlwaysEnabled,
                                                                final boolean settingsIconVisible,
                                                                final boolean shouldShowSessionTimeoutMessage) {
        PasswordCredentialsPromptFragment fragment = new PasswordCredentialsPromptFragment();
        // Capacity 12 matches the number of arguments stored below; it is only a sizing hint, and
        // adding a key needs no change here.
        Bundle args = new Bundle(12);
        args.putSerializable(KEY_ARGS_CREDENTIALS_TYPE, credentialsType);
        args.putInt(KEY_ARGS_BUTTON_TEXT_RES_ID, buttonTextResId);
        args.putInt(KEY_ARGS_MESSAGE_TEXT_RES_ID, messageTextResId);
        args.putString(KEY_ARGS_INITIAL_USERNAME, initialUsername);
        args.putString(KEY_ARGS_INITIAL_PASSWORD, initialPassword);
        args.putBoolean(KEY_ARGS_BACK_BUTTON_VISIBLE, backButtonVisible);
        args.putBoolean(KEY_ARGS_SKIP_BUTTON_VISIBLE, skipButtonVisible);
        args.putInt(KEY_ARGS_USERNAME_LABEL_RES_ID, usernameLabelResId);
        args.putString(KEY_ARGS_SCREEN_NR_TEXT, screenNumberMessage);
        args.putBoolean(KEY_ARGS_NEXT_BUTTON_ALWAYS_ENABLED, nextButtonAlwaysEnabled);
        args.putBoolean(KEY_ARGS_SETTINGS_ICON_VISIBLE, settingsIconVisible);
        args.putBoolean(KEY_ARGS_SESSION_TIMEOUT_MSG_VISIBLE, shouldShowSessionTimeoutMessage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds credentials from the current field text, not from the initial arguments; an empty
     * field yields an empty string, never null.
     */
    @Override
    public Credentials getCredentials() {
        Credentials credentials;
        String username = getUsername();
        String password = getPassword();
        //credentials are always HA1 credentials for VOIP server
        if (credentialsType == CredentialsType.VOIP) {
            // The last argument is null; for VOIP the password text is handed to HA1Credentials as
            // entered.
            credentials = new HA1Credentials(CredentialsType.VOIP, username, password, null);
        } else {
            credentials = new UserPassCredentials(credentialsType, username, password);
        }
        return credentials;
    }

    @Override
    public boolean wereCredentialsEntered() {
        // Both fields must be non-empty; unlike hasUsernameAndPassword, the VOIP length limits are
        // not checked here.
        return !TextUtils.isEmpty(getUsername()) && !TextUtils.isEmpty(getPassword());
    }

    @Override
    protected int getPopoverInfoMsgResId() {
        // Delegates to the hosting activity, so this must only be called while attached; callback
        // is null after onDetach.
        return callback.getPopoverInfoMsgResId();
    }

    @Override
    public void initializeView(View view, Bundle savedInstanceState) {
        // Arguments must be read first, because every later step depends on credentialsType,
        // resource ids and the initial values.
        readArguments();
        setMessageText(savedInstanceState);
        setInitialViewsVisibility();

        // For AGENT the username is shown as plain text with the end icon hidden, and it is
        // limited to 16 characters.
        if (credentialsType == CredentialsType.AGENT) {
            serviceUsernameLayout.setEndIconActivated(false);
            serviceUsernameLayout.setEndIconVisible(false);
            serviceUsername.setTransformationMethod(null);
            // Agent username is limited to 16 characters.
            // Set username to substring when fetched username is over 16 characters.
            if (initialUsername.length() > 16) {
                initialUsername = initialUsername.substring(0, 16);
            }
            // setFilters replaces any filters already set on the field, including any from the
            // layout.
            serviceUsername.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        }
        if (credentialsType == CredentialsType.VOIP) {
            serviceUsernameLayout.setEndIconActivated(false);
            serviceUsernameLayout.setEndIconVisible(false);
            serviceUsername.setTransformationMethod(null);
            // Username / extension length is limited to 20 characters.
            serviceUsername.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            // Password is limited to 31 characters
            servicePassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(31)});
        }

        // Runs after the filters are installed, so restored or initial text passes through them.
        setUsernameAndPassword(savedInstanceState);
        // Sets the connect button's text and enabled state once, because the text watcher is not
        // yet registered at this point.
        manageConnectButtonState();
        setUsernameLabel();
        setScreenNumberLabel();
        setSessionTimeoutLabel();
    }

    private void setUsernameLabel() {
        usernameLabel.setText(usernameLabelResId);
    }

    private void setScreenNumberLabel() {
        if (TextUtils.isEmpty(screenNumberMessage)) {
            // A null or empty message hides the view entirely instead of showing a blank line.
            screenNumberView.setVisibility(View.GONE);
        } else {
            screenNumberView.setText(screenNumberMessage);
        }
    }

    private void setSessionTimeoutLabel() {
        // Falls back to 0 when the preference is missing; the value fills the format placeholder
        // of the warning string.
        int secondsUntilSignOutInt = preferences.getInt("prefs_force_logout_after", 0);
        String message = String.format(getString(R.string.signout_wizard_session_expired_warning_message), secondsUntilSignOutInt);
        sessionTimeoutMsg.setText(message);
    }

    private void manageSessionTimeoutMsgVisibility() {
        sessionTimeoutMsg.setVisibility(View.GONE);
    }

    private void setUsernameAndPassword(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            serviceUsername.setText(initialUsername);
            servicePassword.setText(initialPassword);
        } else {
            // Restored values take precedence over the initial arguments, so user edits survive
            // recreation.
            serviceUsername.setText(savedInstanceState.getCharSequence(KEY_SIS_USERNAME));
            servicePassword.setText(savedInstanceState.getCharSequence(KEY_SIS_PASSWORD));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //save currently entered/ modified username and password
        outState.putCharSequence(KEY_SIS_USERNAME, serviceUsername.getText());
        outState.putCharSequence(KEY_SIS_PASSWORD, servicePassword.getText());
    }

    @OnClick(R.id.connect_button)
    protected void handleNextButtonTapped() {
        callback.onNextButtonClicked();
    }

    @OnClick(R.id.button_clear_username)
    protected void handleClearUsernameButtonTapped() {
        serviceUsername.setText("");
    }

    @OnClick(R.id.button_clear_password)
    protected void handleClearPasswordButtonTapped() {
        servicePassword.setText("");
    }

    @OnClick(R.id.button_cancel)
    protected void handleCancelButtonTapped() {
        callback.onCancelClicked();
    }

    @OnClick(R.id.skip_button)
    protected void handleSkipButtonTapped() {
        callback.onSkipClicked();
    }

    @OnClick(R.id.button_back)
    protected void handleBackButtonTapped() {
        callback.onBackClicked();
    }

    @OnClick(R.id.button_settings_icon)
    protected void handleSettingsIconTapped() {
        callback.onSettingsIconClicked();
    }

    @Override
    public void onResume() {
        super.onResume();
        serviceUsername.addTextChangedListener(defaultTextWatcher);
        servicePassword.addTextChangedListener(defaultTextWatcher);
    }

    /**
     * Needs callback, so onAttach must have run before this is called.
     */
    private void setInitialViewsVisibility() {
        settingsIcon.setVisibility(ViewUtil.visibleOrGone(settingsIconVisible));
        skipButton.setVisibility(ViewUtil.visibleOrGone(skipButtonVisible));
        backButton.setVisibility(ViewUtil.visibleOrGone(backButtonVisible));
        popoverInfo.setVisibility(View.GONE);
        popoverConfigOptions.setVisibility(View.GONE);
        hintIcon.setVisibility(callback.getHintIconVisibility());

        //show message only when a forced logout error exists and it was requested
        sessionTimeoutMsg.setVisibility(ViewUtil.visibleOrGone(errorDisplayer.doesErrorOfTypeExists(TopbarErrorType.FORCE_LOGOUT) && shouldShowSessionTimeoutMsg));
    }

    @Override
    public void onPause() {
        super.onPause();
        serviceUsername.removeTextChangedListener(defaultTextWatcher);
        servicePassword.removeTextChangedListener(defaultTextWatcher);
    }

    private void manageConnectButtonState() {
        // nextButtonAlwaysEnabled overrides both the in-progress check and the field validation.
        connectButton.setEnabled(nextButtonAlwaysEnabled
                || (currentState != WizardState.IN_PROGRESS && hasUsernameAndPassword()));
        // The text is reapplied on each call, which keeps it consistent with buttonTextResId.
        connectButton.setText(buttonTextResId);
    }

    private boolean hasUsernameAndPassword() {
        // Username / extension length is limited to 20 characters.
        // Password is limited to 31 characters
        boolean areLengthsWithinMaximums = true;
        // For VOIP, text over 20 or 31 characters disables the button; for example, a 32-character
        // password fails this check.
        if (credentialsType.equals(CredentialsType.VOIP)
                && (serviceUsername.getText().length() > 20
                || servicePassword.getText().length() > 31)) {
            areLengthsWithinMaximums = false;
        }

        return !TextUtils.isEmpty(serviceUsername.getText())
                && !TextUtils.isEmpty(servicePassword.getText())
                && areLengthsWithinMaximums;
    }

    private void readArguments() {
        Bundle args = getArguments();
        // All values come from newInstance; getArguments() must be non-null, so the fragment has
        // to be built through that method.
        credentialsType = (CredentialsType) args.getSerializable(KEY_ARGS_CREDENTIALS_TYPE);
        buttonTextResId = args.getInt(KEY_ARGS_BUTTON_TEXT_RES_ID);
        messageTextResId = args.getInt(KEY_ARGS_MESSAGE_TEXT_RES_ID);
        initialUsername = args.getString(KEY_ARGS_INITIAL_USERNAME);
        initialPassword = args.getString(KEY_ARGS_INITIAL_PASSWORD);
        backButtonVisible = args.getBoolean(KEY_ARGS_BACK_BUTTON_VISIBLE);
        skipButtonVisible = args.getBoolean(KEY_ARGS_SKIP_BUTTON_VISIBLE);
        usernameLabelResId = args.getInt(KEY_ARGS_USERNAME_LABEL_RES_ID);
        screenNumberMessage = args.getString(KEY_ARGS_SCREEN_NR_TEXT);
        nextButtonAlwaysEnabled = args.getBoolean(KEY_ARGS_NEXT_BUTTON_ALWAYS_ENABLED);
        settingsIconVisible = args.getBoolean(KEY_ARGS_SETTINGS_ICON_VISIBLE);
        shouldShowSessionTimeoutMsg = args.getBoolean(KEY_ARGS_SESSION_TIMEOUT_MSG_VISIBLE);
    }

    private void setMessageText(Bundle savedInstanceState) {
        //Set given resource to Message TextView. In case of a restored instance - do nothing,
        //because message should have been restored by Android
        if ((savedInstanceState == null) && (messageTextResId != -1)) {
            messageText.setText(messageTextResId);
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // The hosting activity must implement CredentialsPromptFragmentCallback; otherwise
            // attach fails with an AssertionError.
            callback = (CredentialsPromptFragmentCallback) activity;
            //register this fragment to callback, so that it can perform some actions
            //connected with other fragment.
            callback.addCredentialsPrompt(this);
        } catch (ClassCastException e) {
            log.error("onAttach", e);
            throw new AssertionError("activity has to implement CredentialsPromptFragmentCallback interface!");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //unregister this fragment from callback, so that it will not invoke any method of this fragment anymore.
        callback.removeCredentialsPrompt(this);
        callback = null;
    }

    private String getUsername() {
        return serviceUsername.getText().toString();
    }

    private String getPassword() {
        return servicePassword.getText().toString();
    }

    @OnEditorAction(R.id.service_password)
    protected boolean handleEditorAction(int actionId, KeyEvent event) {
        boolean wizardDone = false;
        // Submitting from the keyboard obeys the same rule as the button: nothing happens while
        // connect is disabled. Returning true consumes the action.
        if (InputUtil.isImeActionGoOrEnterKey(actionId, event) && connectButton.isEnabled()) {
            callback.onNextButtonClicked();
            wizardDone = true;
        }
        return wizardDone;
    }

    /**
     * Enable and disable agent fields (username, password, clear username, clear password) according to whether
     * these agent fields are locked in preferences.
     */
    private void lockAgentFields() {
        // Only AGENT fields can be locked, and the username and its clear button share one
        // preference, as do the password and its clear button.
        if (credentialsType == CredentialsType.AGENT) {
            serviceUsername.setEnabled(!PreferencesUtil.isPreferenceLocked(preferences, "prefs_agent_login_id"));
            servicePassword.setEnabled(!PreferencesUtil.isPreferenceLocked(preferences, "prefs_agent_password_enc"));
            clearUsernameButton.setEnabled(!PreferencesUtil.isPreferenceLocked(preferences, "prefs_agent_login_id"));
            clearPasswordButton.setEnabled(!PreferencesUtil.isPreferenceLocked(preferences, "prefs_agent_password_enc"));
        }
    }

    @Override
    protected void switchToChallengeMode() {
        super.switchToChallengeMode();
        //enable username,password fields and clear buttons
        serviceUsername.setEnabled(true);
        servicePassword.setEnabled(true);
        clearUsernameButton.setEnabled(true);
        clearPasswordButton.setEnabled(true);

        if (messageTextResId != -1) {
            messageText.setText(messageTextResId);
        }

        // Runs after the blanket enable, so locked preferences win over the enabled state.
        lockAgentFields();
    }

    @Override
    protected void switchToInProgressMode() {
        super.switchToInProgressMode();
        //disable username,password fields and clear buttons
        serviceUsername.setEnabled(false);
        servicePassword.setEnabled(false);
        clearUsernameButton.setEnabled(false);
        clearPasswordButton.setEnabled(false);
    }

    @Override
    protected void switchToErrorMode() {
        super.switchToErrorMode();
        //enabled username,password fields and clear buttons
        serviceUsername.setEnabled(true);
        servicePassword.setEnabled(true);
        clearUsernameButton.setEnabled(true);
        clearPasswordButton.setEnabled(true);

        // Error mode re-enables the inputs for correction, but locked agent fields stay disabled.
        lockAgentFields();
    }

}
