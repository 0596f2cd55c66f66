/*
 * Prompts for a web address, turns it into an HTTP URL, saves it as the last auto-config URL and
 * starts fetching configuration from it. Progress and errors are shown in the auto-config
 * fragment. When the activity is started with the KEY_AUTOCONFIG_UPDATE extra, it instead shows a
 * spinner and asks the facade to fetch again from the last saved URL. onConfigurationCompleted
 * removes that spinner and, on SUCCESS_NEED_TO_RECONFIGURE, starts retrieval again from the
 * address in the fragment. The popover buttons either finish the activity or return a result
 * asking for manual configuration.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.constants.InputTypeConstants;
import com.jaltatia.android.flare.login.SpinnerDialogFragment;
import com.jaltatia.android.flare.login.wizard.AbstractWizardFragment;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalUtil;
import com.jaltatia.android.flare.uri.UriUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.autoconfig.AutoConfigUtil;
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResult;
import com.jaltatia.clientservices.uccl.prefs.UCCLPreferenceKeys;

import java.net.MalformedURLException;
import java.net.URL;

public class WizardWebAddressPromptActivity extends AbstractAddressPromptActivity {

    private static final String DEFAULT_URL_PREFIX = "http://";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Only the presence of the extra matters, not its value; without it the activity just
        // waits for the user to press Next.
        if (intent != null && intent.hasExtra("KEY_AUTOCONFIG_UPDATE")) {
            log.debug("Applying auto-config update");
            startSpinnerDialog();
            // The facade is given this activity before retrieval is requested, because
            // retrieveAutoConfigFromLastURL is called right after.
            autoConfigurationFacade.setAutoConfigClientActivity(this, isFromSettingsActivity());
            autoConfigurationFacade.retrieveAutoConfigFromLastURL();
        }
    }

    private void startSpinnerDialog() {
        SpinnerDialogFragment dialogFragment = SpinnerDialogFragment.newInstance();
        ViewUtil.showDialogFragment(getSupportFragmentManager(), SpinnerDialogFragment.TAG, dialogFragment);
    }

    private void stopSpinnerDialog() {
        // Looks the spinner up by the same tag used in startSpinnerDialog; it is null when no
        // spinner was shown, as on the normal Next path, and then nothing is removed.
        Fragment spinnerDialogFragment = getSupportFragmentManager().findFragmentByTag(SpinnerDialogFragment.TAG);
        if (spinnerDialogFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(spinnerDialogFragment).commit();
        }
    }

    @Override
    protected void onConfigurationCompleted(RetrieveConfigurationResult result) {
        stopSpinnerDialog();

        // In the reconfigure case the result is not passed to the base class; a fresh retrieval
        // starts from the fragment's current address.
        if (result == RetrieveConfigurationResult.SUCCESS_NEED_TO_RECONFIGURE) {
            startAutoConfiguration();
        } else {
            super.onConfigurationCompleted(result);
        }
    }

    @Override
    protected void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {

    }

    @Override
    protected void addFragment(FragmentManager fragmentManager) {

        // The initial text is the intent's data URI
        // if one is present, otherwise the last saved URL.
        AutoConfigFragmentImpl fragment = AutoConfigFragmentImpl.newInstance(R.string.wizard_prompt_web, R.string.url, R.string.next, true,
                AutoConfigUtil.isUnattendedConfigUriProvided(this), InputTypeConstants.URI, getInitialUrlString());
        fragmentManager.beginTransaction()
                .add(R.id.container, fragment, AbstractWizardFragment.TAG)
                .commit();
    }

    @Override
    public void onNextClicked() {
        startAutoConfiguration();
    }

    private void startAutoConfiguration() {
        String urlString = autoConfigFragment.getAddress();
        try {
            // The URL is parsed and checked before progress is shown or anything is saved, so bad
            // input leaves the stored URL unchanged and only shows the invalid-URL error.
            URL url = getProperURL(urlString);
            autoConfigFragment.setProgress(R.string.wizard_status_setting_up);
            // The value saved is the transformed URL's string, so a later KEY_AUTOCONFIG_UPDATE
            // run fetches from that same transformed address.
            saveLastAutoConfigURL(url.toString());
            startAutoConfigRetrieval(url);
        } catch (MalformedURLException e) {
            log.warn("Exception when starting autoconfiguration: {}", e.getMessage());
            autoConfigFragment.setError(R.string.error_invalid_url);
        }
    }

    private void saveLastAutoConfigURL(final String lastUsedURL) {
        String key = UCCLPreferenceKeys.KEY_LAST_AUTO_CONFIG_URL.getKey();
        // apply() writes the preference in the background and does not report failure.
        preferences.edit().putString(key, lastUsedURL).apply();
    }

    @Override
    protected void handleReloadConfig() {
        startAutoConfiguration();
    }

    private String getInitialUrlString() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        // A data URI on the launching intent wins over the saved URL; with neither, the value
        // comes from PreferencesUtil for a missing key.
        if (data == null) {
            return PreferencesUtil.getStringPreference(preferences, UCCLPreferenceKeys.KEY_LAST_AUTO_CONFIG_URL);
        } else {
            return data.toString();
        }
    }

    private static URL getProperURL(String urlString) throws MalformedURLException {
        if (!UriUtil.hasScheme(urlString)) {
            // If urlString does not have scheme here we assume it is http
            urlString = DEFAULT_URL_PREFIX + urlString;
        }

        URL url = new URL(urlString);
        // Input with a scheme that UriUtil.isHttpUrl rejects still parses, so it is turned into a
        // MalformedURLException here; startAutoConfiguration then shows it as an invalid URL.
        if (!UriUtil.isHttpUrl(url)) {
            throw new MalformedURLException(urlString + " is not a http url!");
        }

        // The caller saves and fetches this transformed URL, not the one typed in.
        return UnifiedPortalUtil.transformPortalConfigUrl(url);
    }

    @Override
    public void onCancelClicked() {
        // Stops any running retrieval, returns the state to CHALLENGE and restores the prompt
        // text, so the user can edit the address again.
        autoConfigurationFacade.cancelAutoConfigRetrieval();
        setState(State.CHALLENGE);
        autoConfigFragment.setChallenge(R.string.wizard_prompt_web);
    }

    @Override
    public void onFirstPopoverButtonClicked() {
        finish();
    }

    @Override
    public void onSecondPopoverButtonClicked() {
        Intent intent = new Intent();
        // RESULT_OK with CONFIGURE_MANUALLY lets the caller tell this choice apart from the first
        // button, which finishes without setting a result.
        intent.putExtra("CONFIGURE_MANUALLY", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // With an unattended config URI, Back first cancels retrieval through onCancelClicked and
        // then still leaves through the default back handling.
        if (AutoConfigUtil.isUnattendedConfigUriProvided(this)) {
            onCancelClicked();
        }
        super.onBackPressed();
    }

    /**
     * These resource IDs are returned to the base class and popover so they can fill in their
     * texts for the web-address flow.
     */
    @Override
    protected int getChallengeMessageID() {
        return R.string.wizard_prompt_web;
    }

    @Override
    protected int getConfigurationErrorMessageID() {
        return R.string.wizard_error_auto_config_web_address;
    }

    @Override
    public int getPopoverInfoMsgResId() {
        return R.string.wizard_tip_web_address;
    }

    @Override
    public int getConfigOptionsPopoverFirstEntryResId() {
        return R.string.wizard_choose_email;
    }

    @Override
    public int getConfigOptionsPopoverMessageResId() {
        return R.string.wizard_message_email;
    }
}
