/*
 * Hosts the settings screens: it picks a first preference fragment from the launching intent,
 * keeps fragments on a back stack, and sends Back and Done through PreferencesApplier, whose
 * callback says whether to keep editing or leave. Results from other activities are routed by
 * request code to handlers for ringtone picks, service discovery, certificate file picks and exit
 * requests. A PKCS#12 import runs as a chain: a chosen file URI is stored in a lazily obtained
 * import operation, the password dialog waits for onPostResume, the entered password starts the
 * operation on a background thread, and its success or failure is toasted and passed to the
 * identity-certificate fragment found by tag. The applier is attached in onResume and detached in
 * onPause.
 */
package com.jaltatia.android.flare.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.certs.model.IdentityCertificateImportListener;
import com.jaltatia.android.flare.certs.model.Pkcs12FileImportOperation;
import com.jaltatia.android.flare.certs.ui.CertificatePasswordDialogListener;
import com.jaltatia.android.flare.certs.ui.IdentityCertificateFragment;
import com.jaltatia.android.flare.certs.ui.IdentityCertificateSettingActivity;
import com.jaltatia.android.flare.certs.ui.ImportCertificateFilePasswordDialogFragment;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.login.wizard.autoconfig.AbstractAutoConfigActivity;
import com.jaltatia.android.flare.settings.fragments.AutoConfigFragment;
import com.jaltatia.android.flare.settings.fragments.SettingsFragmentFactory;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;
import com.jaltatia.android.flare.util.IntentsKt;
import com.jaltatia.android.flare.util.RingtoneUtil;
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResult;
import com.jaltatia.clientservices.uccl.config.CredentialsHandler;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;

import java.net.URI;
import java.util.Set;

import javax.inject.Inject;

public class SettingsActivity extends AbstractAutoConfigActivity
        implements PreferenceFragmentListener, IdentityCertificateSettingActivity, CertificatePasswordDialogListener {

    private final Logger log = LoggerFactory.getLogger(SettingsActivity.class);

    @Inject protected PreferencesApplier preferencesApplier;
    /**
     * Wrapped with DoubleCheck.lazy by the injector, so the operation is built on the first get()
     * and that same instance is handed out on every later file choice.
     */
    @Inject protected Lazy<Pkcs12FileImportOperation> pkcs12ImportLazy;

    /**
     * Holds the import between file choice and the password callback; null means no import is
     * waiting, and both password callbacks check this to ignore a callback that arrives out of
     * order.
     */
    private Pkcs12FileImportOperation pkcs12Import = null;
    /**
     * Set while handling the file-picker result; the dialog itself is shown from onPostResume and
     * the flag is cleared there, so each chosen file brings up the dialog once.
     */
    private boolean needToLaunchPasswordDialog;

    /**
     * Results go to the AutoConfigFragment found by its class-name tag, the tag openFragment gives
     * every fragment; when that screen is not showing, the result is dropped.
     */
    @Override
    protected void onConfigurationCompleted(final RetrieveConfigurationResult result) {
        final FragmentManager manager = getSupportFragmentManager();
        final AutoConfigFragment autoConfigFragment = (AutoConfigFragment) manager.findFragmentByTag(AutoConfigFragment.class.getName());
        if (autoConfigFragment == null) return;
        // the certificate password dialogs' success: the configuration is retrieved again, as the wizard does
        if (result == RetrieveConfigurationResult.SUCCESS_NEED_TO_RECONFIGURE) {
            // This activity is registered as the client again before fetching from the last URL,
            // so the new result comes back into this method.
            autoConfigurationFacade.setAutoConfigClientActivity(this, isFromSettingsActivity());
            autoConfigurationFacade.retrieveAutoConfigFromLastURL();
        } else if (result.isSuccess()) {
            autoConfigFragment.onAutoConfigSuccess();
        } else {
            autoConfigFragment.onAutoConfigFailure(result);
        }
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so the layout inflates without an action bar on
        // this device, and only when not in multi-window mode.
        if (isDeviceVantageK155AndNotInMultiWindowMode()) {
          // Enabling custom theme for vantage to remove action bar
          setTheme(R.style.Theme_Communicator_Light_NoActionBar_K155);
        }

        setContentView(R.layout.activity_settings);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // On recreation the fragment manager restores the existing back stack, so the first
        // fragment is added only on a fresh start; adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            openInitialFragment();
        }
    }

    @Override
    protected void onResume() {
        // Paired with onDetach in onPause, so the applier has this fragment manager only while the
        // activity is in the foreground.
        preferencesApplier.onAttach(getSupportFragmentManager());
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after the activity and its fragments have resumed, which is the point where the
        // dialog fragment deferred from onActivityResult is shown.
        if (needToLaunchPasswordDialog) {
            ImportCertificateFilePasswordDialogFragment.showImportCertificateFilePasswordDialog(this);
            needToLaunchPasswordDialog = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        preferencesApplier.onDetach();
    }

    private void applyOrExit() {
        // The applier reports its decision through the callback rather than a return value, so
        // exiting happens in handleApplyChangesResult.
        preferencesApplier.onApplyChanges(this::handleApplyChangesResult);
    }

    private void handleApplyChangesResult(final ApplySettingsOption result) {
        // Only CONTINUE_EDITING keeps the screen open; every other option logs and exits.
        if(result == ApplySettingsOption.CONTINUE_EDITING) return;

        log.debug("Apply changes result: {}. Exiting Settings.", result.name());
        exit();
    }

    /**
     * When launched with KEY_LAUNCH_MAIN_ACTIVITY, the main activity is started with configuration
     * skipped before this one finishes; unlike leaveSettings, no result is set.
     */
    private void exit() {
        final Bundle bundle = getIntent().getExtras();
        if(bundle != null && bundle.getBoolean("KEY_LAUNCH_MAIN_ACTIVITY")) {
            final Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("KEY_EXTRA_SKIP_CONFIGURATION", true);
            startActivity(intent);
        }

        finish();
    }

    /**
     * Precedence: the notification-preferences category wins, then an explicit
     * EXTRA_PREFERENCE_SCREEN key, then the local-user flag, and otherwise "app_settings".
     */
    private void openInitialFragment() {
        Intent intent = getIntent();
        Bundle args = intent.getExtras();

        Set<String> categories = intent.getCategories();
        if (categories != null && categories.contains("android.intent.category.NOTIFICATION_PREFERENCES")) {
            moveToPreferenceScreen("prefs_user_group_notifications");
            return;
        }

        if (args != null) {
            String preferenceScreen = args.getString("EXTRA_PREFERENCE_SCREEN", null);
            if (preferenceScreen != null) {
                moveToPreferenceScreen(preferenceScreen);
                return;
            }
            if (args.getBoolean("KEY_EXTRA_FROM_LOCAL_USER_SCREEN", false)) {
                moveToPreferenceScreen("prefs_user_group");
                return;
            }
        }
        moveToPreferenceScreen("app_settings");
    }

    private void moveToPreferenceScreen(final String key) {
        // The factory returns null for keys it does not support; then only a warning is logged and
        // the current fragment stays, or the container stays empty on first start.
        Fragment preferenceToBeMovedTo = SettingsFragmentFactory.createSettingsFragment(key);

        if (preferenceToBeMovedTo != null) {
            openFragment(preferenceToBeMovedTo);
        } else {
            log.warn("Moving to {} was not implemented.", key);
        }
    }

    private void openFragment(final Fragment preferenceToBeMovedTo) {
        // Both tag and back-stack name are the fragment's class name; the findFragmentByTag
        // lookups for AutoConfigFragment and IdentityCertificateFragment rely on this. The first
        // fragment is put on the back stack too.
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.settings_content, preferenceToBeMovedTo, preferenceToBeMovedTo.getClass().getName())
            .addToBackStack(preferenceToBeMovedTo.getClass().getName())
            .commit();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back is consumed here and sent to onBackAction, so the system never finishes the
        // activity on its own and unsaved changes always pass through the applier.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            log.debug("User pressed Back button on settings activity");
            onBackAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDonePressed() {
        applyOrExit();
    }

    @Override
    public void onBackAction() {
        // The first fragment also holds a back-stack entry, so a count of 1 means the root screen.
        // Example: app_settings then notifications gives 2; Back pops to 1; Back again applies
        // changes instead of emptying the container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            applyOrExit();
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        // These flags from the current intent are copied onto the incoming one before the
        // superclass handles it, so a new intent without them does not drop them.
        if (getIntent().getBooleanExtra("KEY_EXTRA_FROM_LOCAL_USER_SCREEN", false)){
            intent.putExtra("KEY_EXTRA_FROM_LOCAL_USER_SCREEN", true);
        }

        if (getIntent().getBooleanExtra("KEY_EXTRA_FROM_SIGN_OUT_SCREEN", false)){
            intent.putExtra("KEY_EXTRA_FROM_SIGN_OUT_SCREEN", true);
        }

        super.onNewIntent(intent);

        // Only an explicit screen key moves to another screen on a new intent; the category and
        // local-user routing in openInitialFragment happen only on first creation.
        if (intent.hasExtra("EXTRA_PREFERENCE_SCREEN")) {
            moveToPreferenceScreen(intent.getStringExtra("EXTRA_PREFERENCE_SCREEN"));
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        IntentsKt.logActivityResult(this, log, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // ringtone (1) or notification tone (17) picked
            case IntentConstants.NOTIFICATION_TONE_REQUEST_CODE:
            case 1:
                // Request code 1 stores the pick as the ringtone; the notification-tone code
                // stores it as the notification tone.
                handleRingtoneOrNotificationToneResult(data, requestCode == 1);
                break;

            case IntentConstants.SERVICE_DISCOVERY_REQUEST:
            case IntentConstants.WIZARD_EMAIL_PROMPT_ACTIVITY_REQUEST_CODE:
                handleServiceDiscoveryResult(resultCode);
                break;
            case IntentConstants.PICK_PKCS12_FILE_REQUEST_CODE:
                handlePickPkcs12FileResult(resultCode, data);
                break;
            case IntentConstants.CHECK_FOR_SERVICE_REQUEST:
                handleCheckForServiceResult(data);
                break;

            // Any request code not listed above falls through to exit handling, which looks only
            // at flags in the returned data.
            default:
                handleExitResult(resultCode, data);
                break;
        }
    }

    private void handleCheckForServiceResult(final Intent data) {
        // Finishes without setting a result, and only when the returned flag is true; otherwise
        // the screen stays.
        if (data != null && data.getBooleanExtra("KEY_AEMO_CONFIG_SUCCESSFUL", false)) {
            finish();
        }
    }

    private void handleExitResult(final int resultCode, final Intent data) {
        // The wipe flag is checked before the result code, so it is obeyed whatever code came
        // back, and it is passed up to the caller with RESULT_OK.
        if (data != null && data.getBooleanExtra("WIPE_AND_EXIT", false)) {
            final Intent result = new Intent();
            result.putExtra("WIPE_AND_EXIT", true);
            setResult(RESULT_OK, result);
            finish();
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            // The extras are tested in this order and the first true one wins; when none is set,
            // settings stay open.
            if (data.getBooleanExtra("KEY_EXTRA_EXIT_SETTINGS", false)) {
                leaveSettings(false);
            } else if (data.getBooleanExtra("KEY_EXTRA_USER_LOGGED_OUT_MANUALLY", false)) {
                final Intent result = new Intent();
                result.putExtra("KEY_EXTRA_USER_LOGGED_OUT_MANUALLY", true);
                setResult(RESULT_OK, result);
                finish();
            } else if (data.getBooleanExtra("KEY_EXTRA_SIGN_IN_WITH_PREFERENCES", false)) {
                final Intent result = new Intent();
                result.putExtra("KEY_EXTRA_SIGN_IN_WITH_PREFERENCES", true);
                setResult(RESULT_OK, result);
                finish();
            } else if (data.getBooleanExtra("KEY_RETURN_TO_SIGN_IN_SCREEN", false)){
                finish();
            }
        } else {
            // Reached for any result other than RESULT_OK, or RESULT_OK with null data, when no
            // wipe flag was returned.
            log.warn("SettingsActivity received unhandled result {}", resultCode);
        }
    }

    private void handleServiceDiscoveryResult(final int resultCode) {
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                log.info("Service discovery failed - staying on settings");
                //Nothing to do here. User should continue changing settings.
                break;
            case Activity.RESULT_OK:
                log.info("Service discovery passed - returning to main application");
                leaveSettings(false);
                break;
            default:
                log.error("Unrecognized result {} from service discovery", resultCode);
        }
    }

    private void handlePickPkcs12FileResult(final int resultCode, final Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                log.info("Identity certificate picking from file system succeeded");
                // On RESULT_OK the returned data's URI is taken as the chosen file and starts the
                // import chain.
                onPkcs12FileChosen(data.getData());
                break;
            case Activity.RESULT_CANCELED:
                log.info("Identity certificate picking from file system cancelled");
                // A cancelled pick is reported to the certificate screen as a failed import.
                IdentityCertificateImportListener localCertificateImportFragment = getIdentityCertificateImportListener();
                if (localCertificateImportFragment != null) {
                    localCertificateImportFragment.onLocalCertificateImportFailed();
                }
                break;
            default:
                log.warn("Unexpected result {} from picking identity certificate from the file system!", resultCode);
        }
    }

    /**
     * Unlike exit(), this sets RESULT_OK for the caller and lets the caller choose the
     * skip-configuration extra; both calls in this class pass false.
     */
    private void leaveSettings(final boolean skipConfiguration) {
        setResult(RESULT_OK);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getBoolean("KEY_LAUNCH_MAIN_ACTIVITY", false)) {
            final Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("KEY_EXTRA_SKIP_CONFIGURATION", skipConfiguration);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean isFromSettingsActivity() {
        return true;
    }

    private void handleRingtoneOrNotificationToneResult(final Intent data, final boolean isRingtone) {
        // Missing data or a null picked URI leaves the stored tone unchanged.
        if (data == null) {
            return;
        }

        Uri pickedUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
        if (pickedUri == null) {
            return;
        }
        String uriString = pickedUri.toString();
        // The title is read from the ringtone so a display name is saved together with the URI.
        String uriTitle = RingtoneManager.getRingtone(SettingsActivity.this, pickedUri).getTitle(SettingsActivity.this);

        // Both kinds of tone are written to the applier's custom preferences under the "custom"
        // value.
        SharedPreferences customPreferences = preferencesApplier.getCustomSharedPreferences();

        if (isRingtone) {
            RingtoneUtil.persistRingtonePreference(customPreferences, "custom", uriString, uriTitle);
        } else {
            RingtoneUtil.persistNotificationTonePreference(customPreferences, "custom", uriString, uriTitle);
        }
    }

    @Override
    public void onPkcs12FileChosen(final Uri pkcs12FileUri) {
        // The URI and this activity as result receiver are set here, but the password is not; it
        // arrives later through onPkcs12FilePasswordEntered.
        pkcs12Import = pkcs12ImportLazy.get();
        pkcs12Import.setContentUri(pkcs12FileUri);
        pkcs12Import.setResultReceiver(this);
        needToLaunchPasswordDialog = true;
    }

    @Override
    public void onPkcs12FilePasswordEntered(final String password) {
        if (pkcs12Import == null) {
            log.error("Received callback from password dialog in unexpected state");
            return;
        }
        pkcs12Import.setPassword(password);
        // The import runs on a new thread named PKCS12Import; the success and failure callbacks
        // post their toasts with runOnUiThread, so they work when invoked from that thread.
        Thread pkcs12ImportThread = new Thread(pkcs12Import, "PKCS12Import");
        pkcs12ImportThread.start();
        // Cleared after starting, so a second password callback for the same file hits the null
        // check and is ignored.
        pkcs12Import = null;
    }

    @Override
    public void onPkcs12FilePasswordNotEntered() {
        if (pkcs12Import == null) {
            log.error("Received callback from password dialog in unexpected state");
            return;
        }
        // The pending import is dropped before the certificate screen is told that no credentials
        // were given.
        pkcs12Import = null;
        IdentityCertificateImportListener importListener = getIdentityCertificateImportListener();
        if (importListener != null) {
            importListener.onPkcs12CredentialsNotProvided();
        }
    }

    @Override
    public void onPkcs12ImportSuccess() {
        showToastOnUiThread(R.string.pkcs12_import_success);
        IdentityCertificateImportListener importListener = getIdentityCertificateImportListener();
        if (importListener != null) {
            importListener.onLocalCertificateImportSucceeded();
        }
    }

    @Override
    public void onPkcs12ImportFailure() {
        showToastOnUiThread(R.string.pkcs12_import_failure);
        IdentityCertificateImportListener importListener = getIdentityCertificateImportListener();
        if (importListener != null) {
            importListener.onLocalCertificateImportFailed();
        }
    }

    @Override
    public void onRequestCancelled() {
        IdentityCertificateImportListener importListener = getIdentityCertificateImportListener();
        if (importListener != null) {
            importListener.onScepCredentialsNotProvided();
        }
    }

    @Override
    public void getCredentials(final String serviceConfiguration, final String ipAddr, final URI url, final CredentialsHandler credentialsHandler) {
        // This is not needed.
    }

    @Nullable
    private IdentityCertificateImportListener getIdentityCertificateImportListener() {
        String identityCertificateFragmentName = IdentityCertificateFragment.class.getName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment identityCertificateFragment = fragmentManager.findFragmentByTag(identityCertificateFragmentName);
        if (identityCertificateFragment instanceof IdentityCertificateImportListener) {
            return (IdentityCertificateImportListener) identityCertificateFragment;
        }
        return null;
    }

    private void showToastOnUiThread(final int resId) {
        runOnUiThread(() -> {
            Toast.makeText(SettingsActivity.this, resId, Toast.LENGTH_LONG).show();
        });
    }

    @Override
    protected void onCancelClicked() {
        // Nothing to do.
    }
}
