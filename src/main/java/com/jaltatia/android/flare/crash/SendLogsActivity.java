/*
 * Collects crash logs in the background and then emails them, or on a Chromebook tells the user
 * they were saved. onCreate reads the encryption flag and decrypts the stored passphrase. It then
 * takes one of three paths: it reattaches to a running loader, asks the user for a passphrase, or
 * starts the loader at once. The passphrase travels to onCreateLoader in the loader bundle, where
 * it is handed to a CrashReportTask together with the encryption flag. onLoadFinished receives the
 * log file and its time. The overridden finish cancels and resets that loader before the activity
 * closes.
 */
package com.jaltatia.android.flare.crash;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Pair;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.GenericDialogFragment;
import com.jaltatia.android.flare.commonViews.GenericDialogListener;
import com.jaltatia.android.flare.commonViews.UserInputDialog;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.SpinnerDialogFragment;
import com.jaltatia.android.flare.util.DataLocker;
import com.jaltatia.android.flare.util.DataLockerException;
import com.jaltatia.android.flare.util.DeviceInfoKt;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.AndroidInjection;

import java.io.File;

import javax.inject.Inject;

/**
 * This activity initiates {@link CrashReportTask} which in turn gathers the crash logs
 * then sends them out via email, or saves them when running on a Chromebook.
 */
public class SendLogsActivity extends FragmentActivity implements UserPassphraseSetCallback,
    LoaderManager.LoaderCallbacks<Pair<File, Time>>, GenericDialogListener {

    private final Logger log = LoggerFactory.getLogger(SendLogsActivity.class);
    @Inject protected DataLocker dataLocker;
    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;
    @Inject protected CrashReportManager crashReportManager;
    @Inject protected LogEmailer crashLogEmailer;
    /**
     * Set in onCreate before any loader is created, because onCreateLoader passes it straight to
     * CrashReportTask.
     */
    private boolean isFileEncryptionEnabled;

    // Loader and dialog constants
    private final int LOADER_ID = 358;
    /**
     * Fragment tag used to show the completion dialog on a Chromebook.
     */
    private final String SAVE_LOGS_DIALOG_TAG = "SAVE_LOGS_DIALOG_TAG";
    /**
     * Dialog id passed to GenericDialogFragment for the completion dialog, whose button clicks
     * come back through the GenericDialogListener methods below.
     */
    private final int SAVE_LOGS_DIALOG_ID = 359;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so that preferences, dataLocker and the other injected fields are set before
        // onCreate reads them.
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        isFileEncryptionEnabled = PreferencesUtil.isCrashFileEncryptionEnabled(preferences);
        // A missing key reads as an empty string. A failed decryption also yields an empty string,
        // so either case counts as no stored passphrase in the check below.
        String passphrase = getDecryptedPassphrase(preferences.getString("prefs_support_email_encryption_passphrase", ""));

        // A loader is used to execute the crash report task so it's not
        // reinitialized when there's a device configuration change.
        boolean areCrashLogsBeingCollected = loaderManager.getLoader(LOADER_ID) != null;

        // A loader with this id survives a configuration change. initLoader with null args
        // reconnects this activity as its callback instead of starting a second collection.
        if (areCrashLogsBeingCollected) {
            // We are recreating and reconnecting to an earlier Loader initialization.
            loaderManager.initLoader(LOADER_ID, null, this);
        } else {
            // The prompt appears only when encryption is on and no passphrase is stored. With
            // encryption off, sendLogs runs even with an empty passphrase, which CrashReportTask
            // receives along with the disabled flag.
            if (isFileEncryptionEnabled && TextUtils.isEmpty(passphrase)) {
                // No stored passphrase, prompt user for passphrase.
                showRequestPassphraseDialog();
            } else {
                // Send crash logs immediately if encryption is disabled
                // or a stored passphrase already exists.
                sendLogs(passphrase);
            }
        }
    }

    /**
     * Decrypts the {@code passphrase} stored in Shared Preferences.
     * @param passphrase The Base64 encoded encrypted Bytes representing the stored passphrase.
     * @return The decrypted {@code passphrase} as a String, or an empty String if
     * {@code passphrase} could not be decrypted.
     */
    private String getDecryptedPassphrase(String passphrase) {
        try {
            passphrase = dataLocker.decryptFromBase64String(passphrase);
        } catch (DataLockerException e) {
            // A decryption failure is logged and turned into an empty string, so the caller falls
            // back to prompting rather than failing.
            passphrase = "";
            log.warn("Failed to decrypt Passphrase: {}", e.getMessage());
        }
        return passphrase;
    }

    private void showRequestPassphraseDialog() {
        UserPassphraseInputDialogFragment requestPassphraseDialog = UserPassphraseInputDialogFragment.Companion.newInstance();
        // The user's answer returns through onPassphraseSet or onPassphraseSetCanceled.
        ViewUtil.showDialogFragment(this.getSupportFragmentManager(), UserInputDialog.TAG, requestPassphraseDialog);
    }

    private void sendLogs(String passphrase) {
        Bundle bundle = new Bundle(1);
        bundle.putString("prefs_support_email_encryption_passphrase", passphrase);
        // The passphrase goes in the args bundle because onCreateLoader only sees those args.
        // forceLoad asks the new loader to start loading now.
        LoaderManager.getInstance(this).initLoader(LOADER_ID, bundle, this).forceLoad();
    }

    private void showToast(int message) {
        Toast toast = Toast.makeText(this, getString(message), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void showSpinner() {
        SpinnerDialogFragment spinnerFragment = SpinnerDialogFragment.newInstance(R.string.bug_report_preparing, true);
        ViewUtil.showDialogFragment(getSupportFragmentManager(), SpinnerDialogFragment.TAG, spinnerFragment);
    }

    private void dismissSpinner() {
        ViewUtil.dismissOpenDialogByTag(getSupportFragmentManager(), SpinnerDialogFragment.TAG);
    }

    private void viewDownloads() {
        startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
    }

    private void showCompletionDialog() {
        GenericDialogFragment fragment = GenericDialogFragment.newInstance(
            SAVE_LOGS_DIALOG_ID,
            R.string.bug_report_saved,
            R.string.bug_report_saved_header,
            R.string.ok,
            R.string.bug_report_view_downloads,
            false);
        ViewUtil.showDialogFragment(this, SAVE_LOGS_DIALOG_TAG, fragment);
    }

    @Override
    public void onPassphraseSet(String passphrase) {
        sendLogs(passphrase);
    }

    @Override
    public void onPassphraseSetCanceled() {
        finish();
    }

    /**
     * The loader manager calls this only when no loader with LOADER_ID exists, so the spinner is
     * shown once per new task.
     */
    @NonNull
    @Override
    public Loader<Pair<File, Time>> onCreateLoader(int id, Bundle args) {
        // args is possibly null when recreating the Activity
        String passphrase = args != null ? args.getString("prefs_support_email_encryption_passphrase", "") : "";
        showSpinner();
        return new CrashReportTask(this, crashReportManager, crashLogEmailer, passphrase, isFileEncryptionEnabled);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Pair<File, Time>> loader, Pair<File, Time> data) {
        // On a Chromebook the file is not emailed. A non-null result opens the completion dialog,
        // and the dialog's buttons decide when the activity closes.
        boolean isRunningOnChromebook = DeviceInfoKt.isRunningOnChromebook(this);
        if (isRunningOnChromebook) {
            dismissSpinner();
            if (data != null) {
                showCompletionDialog();
            } else {
                showToast(R.string.err_logs_general_error);
            }
            return;
        }

        // The finally block dismisses the spinner and closes the activity on every path below,
        // including the early return when data is null.
        try {
            if (data == null) {
                showToast(R.string.err_logs_general_error);
                return;
            }

            log.debug("Sending logs...");
            // first is the collected log file and second is its Time, as built by CrashReportTask.
            crashLogEmailer.sendLogs(data.first, data.second);
        } catch (ActivityNotFoundException ex) {
            log.warn("Unable to send logs: no activity is set up to handle email.");
            showToast(R.string.err_logs_cannot_send_email);

        } catch (Exception e) {
            log.warn("Failed to send logs: ", e);
            showToast(R.string.err_logs_general_error);

        } finally {
            dismissSpinner();
            finish();
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Pair<File, Time>> loader) {
        loader.reset();
    }

    @Override
    public void onNegativeClicked() {
        // The negative button is labelled as viewing downloads, so it opens the system downloads
        // screen before closing.
        viewDownloads();
        finish();
    }

    @Override
    public void onPositiveClicked() {
        finish();
    }

    @Override
    public void onCanceled() {
        finish();
    }

    @Override
    public void finish() {
        // This is null when no loader was ever started, for example when the passphrase prompt was
        // cancelled.
        Loader<Pair<File, Time>> loader = LoaderManager.getInstance(this).getLoader(LOADER_ID);
        if (null != loader) {
            loader.cancelLoad();
            loader.reset();
        }
        super.finish();
    }
}
