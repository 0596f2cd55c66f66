/*
 * Wizard step that takes the service name either as a string resource id or as literal text,
 * through one of two newInstance factories. The name is stored in the fragment arguments and
 * resolved only when the view is set up. initializeView hides the credential area, the button row
 * and the hint icon, then writes the signing-in message. The step always reports the IN_PROGRESS
 * wizard state.
 */
package com.jaltatia.android.flare.login.wizard.credentials;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.wizard.AbstractWizardFragment;
import com.jaltatia.android.flare.login.wizard.WizardState;

/**
 * Wizard step shown while the user signs in to an OAuth 2 service in a web browser: it holds no
 * credential fields and no buttons, only a message naming the service and a progress spinner.
 */
public class PlaceholderCredentialsPromptFragment extends AbstractWizardFragment {

    private static final String KEY_ARGS_SERVICE_NAME = "KEY_ARGS_SERVICE_NAME";
    private static final String KEY_ARGS_SERVICE_NAME_RES_ID = "KEY_ARGS_SERVICE_NAME_RES_ID";

    protected View credentialArea;
    protected View buttonRow;

    public static PlaceholderCredentialsPromptFragment newInstance(@StringRes int serviceNameResId) {
        Bundle args = new Bundle(1);
        args.putInt(KEY_ARGS_SERVICE_NAME_RES_ID, serviceNameResId);
        PlaceholderCredentialsPromptFragment fragment = new PlaceholderCredentialsPromptFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static PlaceholderCredentialsPromptFragment newInstance(@NonNull String serviceName) {
        Bundle args = new Bundle(1);
        args.putString(KEY_ARGS_SERVICE_NAME, serviceName);
        PlaceholderCredentialsPromptFragment fragment = new PlaceholderCredentialsPromptFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The resource id wins when both keys are present; with neither, the name is empty.
     * requireArguments throws IllegalStateException for a fragment built without arguments, so
     * create it through newInstance.
     */
    private String getServiceName() {
        Bundle args = requireArguments();
        if (args.containsKey(KEY_ARGS_SERVICE_NAME_RES_ID)) {
            return getString(args.getInt(KEY_ARGS_SERVICE_NAME_RES_ID));
        }
        return args.getString(KEY_ARGS_SERVICE_NAME, "");
    }

    @Override
    public void initializeView(View parentView, Bundle savedInstanceState) {
        // credentialArea and buttonRow must be non-null by this point, or this throws
        // NullPointerException.
        credentialArea.setVisibility(View.GONE);
        buttonRow.setVisibility(View.GONE);
        hintIcon.setVisibility(View.GONE);
        messageText.setText(getString(R.string.oauth2_signing_in, getServiceName()));
    }

    @Override
    protected WizardState determineCurrentMode(Bundle savedInstanceState) {
        // Ignores saved state, so a restored fragment also shows IN_PROGRESS.
        return WizardState.IN_PROGRESS;
    }

    @Override
    protected int getPopoverInfoMsgResId() {
        return R.string.wizard_tip_credentials;
    }
}
