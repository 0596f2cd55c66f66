package com.jaltatia.android.flare.login.wizard.credentials;

import com.jaltatia.android.flare.login.wizard.WizardFragment;

/**
 * Marker interface for fragment displaying autoconfig credentials prompt.
 */
public interface AutoConfigCredentialsPromptFragment extends CredentialsPrompt, WizardFragment {
}
