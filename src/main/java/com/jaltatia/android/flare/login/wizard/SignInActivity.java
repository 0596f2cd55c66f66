/*
 * Sign-in screen that hosts a single password prompt fragment and finishes once the user submits
 * credentials. The prompt registers itself through addCredentialsPrompt. onNextButtonClicked then
 * saves its credentials, starts login for all configured services, and either opens MainActivity
 * or returns RESULT_OK, depending on an intent extra. The settings icon opens SettingsActivity for
 * a result. A reply that asks to sign in with preferences logs in and opens MainActivity without
 * the prompt.
 */
package com.jaltatia.android.flare.login.wizard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.login.wizard.credentials.CredentialsPrompt;
import com.jaltatia.android.flare.login.wizard.credentials.CredentialsPromptFragmentCallback;
import com.jaltatia.android.flare.login.wizard.credentials.PasswordCredentialsPromptFragment;
import com.jaltatia.android.flare.settings.SettingsActivity;

import javax.inject.Inject;

public class SignInActivity extends FlareDaggerAppCompatActivity implements CredentialsPromptFragmentCallback {

    /**
     * Set and cleared by the prompt through addCredentialsPrompt and removeCredentialsPrompt.
     * onNextButtonClicked needs it set.
     */
    private CredentialsPrompt fragment;

    @Inject protected CredentialsManager credentialsManager;
    @Inject protected LoginManager loginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_container_layout);
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second prompt.
        if (savedInstanceState == null) {
            addFragment();
        }
    }

    private void addFragment() {
        // Builds an SSO prompt with the sign-in button label and the username label, pre-filled
        // with getInitialUsername.
        PasswordCredentialsPromptFragment loginFragment = PasswordCredentialsPromptFragment.newInstance(CredentialsType.SSO,
                R.string.signin_button,
                -1,
                getInitialUsername(),
                "",
                false,
                false,
                R.string.usernameLabel,
                "",
                false,
                true,
                false);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, loginFragment, AbstractWizardFragment.TAG)
                .commit();
    }

    private String getInitialUsername() {
        String username = "";

        // Without an intent, the username starts empty instead of showing the unified username.
        if (getIntent() != null) {
            username = credentialsManager.getUnifiedUsername();
        }
        return username;
    }

    @Override
    public void onNextButtonClicked() {
        // Credentials are saved before login starts. fragment must be registered by now, or this
        // line throws NullPointerException.
        credentialsManager.saveCredentials(fragment.getCredentials());
        loginManager.loginAllConfiguredServices();

        // With KEY_LAUNCH_MAIN_ACTIVITY set, the next screen is MainActivity; otherwise the caller
        // receives RESULT_OK. Either way this activity finishes.
        if(launchMainActivity()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        else {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    /**
     * Defaults to false when there is no intent or the extra is absent.
     */
    private boolean launchMainActivity() {
        boolean result = false;
        Intent intent = getIntent();
        if (intent != null) {
            result = intent.getBooleanExtra("KEY_LAUNCH_MAIN_ACTIVITY", false);
        }
        return result;
    }

    @Override
    public void onSkipClicked() {

    }

    @Override
    public void onBackClicked() {

    }

    @Override
    public void onCancelClicked() {

    }

    @Override
    public int getPopoverInfoMsgResId() {
        return -1;
    }

    @Override
    public int getHintIconVisibility() {
        return View.GONE;
    }

    @Override
    public void onError(int msgResId, Object... msgArgs) {
        onSkipClicked();
    }

    @Override
    public void addCredentialsPrompt(CredentialsPrompt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void removeCredentialsPrompt(CredentialsPrompt fragment) {
        this.fragment = null;
    }

    @Override
    public void onSettingsIconClicked() {
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("KEY_EXTRA_FROM_SIGN_OUT_SCREEN", true);
        startActivityForResult(intent, IntentConstants.SIGN_IN_ACTIVITY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass: a matching request code, RESULT_OK and non-null data.
        // Anything else, including the user backing out with RESULT_CANCELED, does nothing.
        if ((IntentConstants.SIGN_IN_ACTIVITY_REQUEST_CODE == requestCode) && (Activity.RESULT_OK == resultCode) && (null != data)) {
            if (data.getBooleanExtra("KEY_EXTRA_SIGN_IN_WITH_PREFERENCES", false)) {
                connectUsingPreferences();
            }
        }
    }

    /**
     * Same login call as onNextButtonClicked, but it saves no prompt credentials and always opens
     * MainActivity, whatever the launch extra says.
     */
    private void connectUsingPreferences() {
        loginManager.loginAllConfiguredServices();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public Activity getAsActivity() {
        return this;
    }
}
