/*
 * Collects the meeting portal web address for the wizard. On Next the text is adapted by
 * UnifiedPortalUtil and parsed as a URL. Only if parsing succeeds does it switch preferences to
 * the unified portal (SSO off, UPS on), store the URL and continue with checkCredentials. The
 * field is prefilled from the intent data or the saved portal URL, and the popover buttons either
 * just close the screen or close it with a manual-configuration result.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.wizard.AbstractWizardFragment;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * WizardMeetingAddressPromptActivity prompts for the web address used for configuring the meeting portal.
 */

public class WizardMeetingAddressPromptActivity extends AbstractAddressPromptActivity {

    @Override
    protected void addFragment(FragmentManager fragmentManager) {
        // The field is prefilled by getInitialUrlString.
        AutoConfigFragmentImpl autoConfigFragment = AutoConfigFragmentImpl.newInstance(
                R.string.wizard_prompt_meeting_address, R.string.url, R.string.next, false, false,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, getInitialUrlString());

        fragmentManager.beginTransaction().add(R.id.container, autoConfigFragment, AbstractWizardFragment.TAG).commit();
    }

    @Override
    public void onNextClicked() {
        // The raw text is not trimmed here before being adapted.
        String urlString = autoConfigFragment.getAddress();
        try {
            // Only MalformedURLException is caught, and it shows an invalid-URL error.
            URL urlAfterAdaptation = new URL(UnifiedPortalUtil.adaptivePortalURLString(urlString));
            // Preferences are written only after the URL parses, so bad input leaves the settings
            // untouched.
            PreferencesUtil.setSSOEnabled(preferences, false);
            PreferencesUtil.setUPSEnabled(preferences, true);
            preferences.edit().putString("prefs_conference_portal_uri", urlAfterAdaptation.toString()).apply();
            checkCredentials();
        } catch (MalformedURLException e) {
            log.warn("onNextClicked", e.getMessage());
            autoConfigFragment.setError(R.string.error_invalid_url);
        }
    }

    private String getInitialUrlString() {
        Intent intent = getIntent();
        Uri foundUri = intent.getData();

        // Non-empty intent data wins; otherwise the stored unified portal URL is used.
        if(foundUri != null && !TextUtils.isEmpty(foundUri.toString())) {
            return foundUri.toString();
        }

        return PreferencesUtil.getUnifiedPortalServerURL(preferences);
    }

    @Override
    public void onCancelClicked() {
        // Cancels retrieval no matter what the current state is, then shows the challenge again.
        autoConfigurationFacade.cancelAutoConfigRetrieval();

        setState(State.CHALLENGE);

        autoConfigFragment.setChallenge(R.string.wizard_prompt_meeting_address);
    }

    @Override
    public void onFirstPopoverButtonClicked() {
        finish();
    }

    @Override
    public void onSecondPopoverButtonClicked() {
        // The caller receives RESULT_OK with CONFIGURE_MANUALLY set to true.
        Intent manualConfigurationIntent = new Intent();
        manualConfigurationIntent.putExtra("CONFIGURE_MANUALLY", true);
        setResult(Activity.RESULT_OK, manualConfigurationIntent);
        finish();
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // not implemented
    }

    @Override
    protected int getChallengeMessageID() {
        return R.string.wizard_prompt_meeting_address;
    }

    /**
     * R.string.none fills resource slots this step does not use.
     */
    @Override
    protected int getConfigurationErrorMessageID() {
        return R.string.none;
    }

    @Override
    public int getConfigOptionsPopoverFirstEntryResId() {
        return R.string.none;
    }

    @Override
    public int getConfigOptionsPopoverMessageResId() {
        return R.string.none;
    }

    @Override
    public int getPopoverInfoMsgResId() {
        return R.string.wizard_tip_meeting_address;
    }
}
