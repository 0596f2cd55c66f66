package com.jaltatia.android.flare.exit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.android.flare.ApplicationExitNotifier;
import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.certs.model.IdentityCertificateManager;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.util.FileUtil;
import com.jaltatia.android.flare.util.ListUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.File;
import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Manager class that controls exiting / wiping the Flare application.  It supports two modes of
 * operation.  The {@code EXIT_ONLY} option just runs the needed exit steps and closes the application.
 * The {@code WIPE_AND_EXIT} option performs this same closure, but also clears the identity
 * certificates, the shared preferences and the application's data directories.
 */
@Singleton
public class ApplicationExitProcessorImpl implements ExitStepManager, ApplicationExitProcessor {
    /**
     * Tag for the platform log, used only by logDirectoryDeletion; other messages go through the
     * class logger.
     */
    private static final String TAG = "ExitProcessor";

    /**
     * The Exit operations supported by the application Exit Manager.
     */
    public enum ExitOperation {
        /** Just exits the application, but keeps the data intact. */
        EXIT_ONLY,

        /** Wipes the application's cached identity certificate and data and then exit. */
        WIPE_AND_EXIT
    }

    @Inject protected ApplicationLifecycleTracker applicationLifecycleTracker;
    @Inject protected ApplicationExitNotifier applicationExitNotifier;
    @Inject protected ApplicationDataDirectories applicationDataDirectories;
    @Inject protected IdentityCertificateManager identityCertificateManager;
    @ApplicationContext @Inject protected Context context;
    @Inject protected FlareApplication application;

    private final Logger log = LoggerFactory.getLogger(ApplicationExitProcessorImpl.class);
    /**
     * Created once in the constructor and never reset, so each step is offered at most once over
     * this singleton's lifetime.
     */
    private final Iterator<ExitStep> stepIterator;

    /**
     * Activity for which the dialog would be shown.
     */
    private Activity activity;

    /** The current exit operation  */
    private ExitOperation exitOperation;

    /** Exit dialog to be displayed */
    private AlertDialog exitProgressDialog = null;

    /** Exit dialog text view */
    private TextView dialogTextView = null;

    /**
     * Constructor order fixes step order: calls are ended before SIP unregistration is attempted.
     */
    @Inject
    public ApplicationExitProcessorImpl(
            EndVoipCallsExitStep endVoipCallsExitStep,
            UnregisterSipExitStep unregisterSipExitStep) {
        // The iterator, not a list, keeps the position between runNextExitStep calls that arrive
        // through stepDone.
        this.stepIterator = ListUtil.listOf(endVoipCallsExitStep, unregisterSipExitStep).iterator();
    }

    /**
     * Exits the Flare application from the specified activity.  This method of exiting the application
     * attempts to close all of the application's activities.
     */
    @Override
    public void exitApplication(Activity callingActivity) {
        log.info("Beginning graceful application exit");
        startExitProcess(ExitOperation.EXIT_ONLY, callingActivity);
    }

    /**
     * Exits the Flare application in the same manner as {@link #exitApplication(Activity)},
     * but before the application is exited, the data files are deleted so that the application
     * starts in a fresh state.
     */
    @Override
    public void wipeDataAndExitApplication(Activity callingActivity) {
        log.info("Beginning wipe of application data and then graceful exit");
        startExitProcess(ExitOperation.WIPE_AND_EXIT, callingActivity);
    }

    /**
     * Exits the application in a gracefully manner by first ending any active VoIP calls,
     * unregistering from SIP, followed by killing all activities and completing the exit.
     */
    private void startExitProcess(ExitOperation operation, Activity callingActivity) {
        // Stored before any step runs because exitStepsCompleted reads exitOperation, possibly
        // from a later stepDone callback.
        this.exitOperation = operation;
        this.activity = callingActivity;
        // Listeners are told about the exit before the dialog and the steps start.
        applicationExitNotifier.exitApplication();
        // When the ULC URI flag is set, no dialog is created and every step is skipped, so
        // dialogTextView stays null only on that path.
        if (!PreferencesUtil.isULCUriReceived(FlareApplication.getDefaultSharedPreferences(activity))) {
            createExitProgressDialog();
        }
        // May finish the whole exit synchronously if no step is needed.
        runNextExitStep();
    }

    /**
     * Called by a step once its asynchronous work ends; it resumes the shared iterator at the next
     * step.
     */
    @Override
    public void stepDone() {
        runNextExitStep();
    }

    /**
     * Runs the first remaining step whose isNeeded() is true and returns, waiting for stepDone.
     * Steps that are not needed are consumed and skipped. With none left, the exit completes.
     */
    private void runNextExitStep() {
        if (!PreferencesUtil.isULCUriReceived(FlareApplication.getDefaultSharedPreferences(activity))) {
            while(stepIterator.hasNext()) {
                ExitStep exitStep = stepIterator.next();
                if(exitStep.isNeeded()) {
                    // Safe only because the dialog was created under the same ULC condition
                    // checked above.
                    dialogTextView.setText(exitStep.getExitMessageResourceID());
                    exitStep.begin(ApplicationExitProcessorImpl.this);
                    return;
                }
            }
        }
        // Reached when the flag is set or the iterator is exhausted.
        exitStepsCompleted();
    }

    /**
     * Everything is finished. Dismiss all UI s and execute post exit operations(e.g. wipe)
     */
    private void exitStepsCompleted() {
        // Mirrors the condition under which the dialog was created.
        if (!PreferencesUtil.isULCUriReceived(FlareApplication.getDefaultSharedPreferences(activity))) {
            dismissExitProgressDialog();
        }
        switch (exitOperation) {
            case EXIT_ONLY:
                performExitApplication();
                break;
            // Wipe runs before activities are killed, while the context is still usable.
            case WIPE_AND_EXIT:
                performWipeData();
                performExitApplication();
                break;
        }
    }

    /**
     * Perform actual deletion of application data.
     */
    private void performWipeData() {
        // Any runtime failure stops the remaining wipe steps, but exit still follows in the
        // caller.
        try {
            clearIdentityCertificates();
            clearApplicationSharedPreferences();
            clearApplicationDataDirectories();
        } catch (RuntimeException e) {
            log.error("Error deleting app files: ", e);
        }
    }

    /**
     * Performs the actual closing out of all activities and completes the application exit.
     */
    private void performExitApplication() {
        log.info("Exiting the application");
        // Activities are finished before completeExit so no screen outlives the exit.
        applicationLifecycleTracker.killAllActivities();
        application.completeExit();
    }

    /**
     * Creates the dialog that should be displayed during the exit process.
     */
    private void createExitProgressDialog() {
        // Guard keeps repeated exits from stacking dialogs; the first dialog and text view are
        // reused.
        if (exitProgressDialog == null) {
            // A null parent is passed because the view is attached by the dialog, not a view
            // group.
            View dialogContents = LayoutInflater.from(activity).inflate(R.layout.exit_progress, null);
            dialogTextView = (TextView) dialogContents.findViewById(R.id.exit_progress_text);
            final AlertDialog.Builder exitProgressDialogBuilder = new AlertDialog.Builder(activity);
            exitProgressDialogBuilder.setView(dialogContents);
            exitProgressDialog = exitProgressDialogBuilder.create();
            // Neither back nor outside touches may dismiss it; only dismissExitProgressDialog
            // does.
            exitProgressDialog.setCancelable(false);
            exitProgressDialog.setCanceledOnTouchOutside(false);
            exitProgressDialog.show();
        }
    }

    /**
     * Dismiss the exit progress dialog.
     */
    private void dismissExitProgressDialog() {
        if (exitProgressDialog != null) {
            try {
                // dismiss can throw IllegalArgumentException if the window is no longer attached;
                // that is logged and ignored so the exit continues.
                exitProgressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                log.warn("Caught IllegalArgumentException while dismissing progress dialog: {}", e.getMessage());
            }
        }
    }

    /**
     * Deletes the identity certificate store.
     */
    private void clearIdentityCertificates() {
        identityCertificateManager.deleteCertificateStore();
    }

    /**
     * Clears the application's shared preferences.
     */
    private void clearApplicationSharedPreferences() {
        // Failure here is logged and swallowed, so directory deletion still runs.
        try {
            // commit writes synchronously, so preferences are cleared before the files below are
            // removed.
            FlareApplication.getDefaultSharedPreferences(context).edit().clear().commit();
        } catch (RuntimeException e) {
            log.error("error during clearing shared preferences", e);
        }
    }

    /**
     * Clears the application's data directory and private data directory.
     */
    private void clearApplicationDataDirectories() {
        deleteApplicationDataDir();
        deletePrivateDataDir();
    }

    /**
     * Deletes the app's application directories and any sub-directories held within.
     */
    private void deleteApplicationDataDir() {
        File applicationDirectory = applicationDataDirectories.getApplicationDirectory();
        logDirectoryDeletion(applicationDirectory);
        FileUtil.deleteDir(applicationDirectory);
    }

    /**
     * Delete our private data directory, but don't delete the lib dir.
     */
    private void deletePrivateDataDir() {
        File privateDataDir = getPrivateDataDir();
        logDirectoryDeletion(privateDataDir);
        // list() returns null if the path is not a readable directory.
        String[] files = privateDataDir.list();
        for(String entry : files) {
            //We don't delete the lib directory.
            if(!"lib".equalsIgnoreCase(entry)) {
                // Each entry except "lib" (any case) is removed, including plain files, through
                // FileUtil.deleteDir.
                File curDir = new File(privateDataDir, entry);
                FileUtil.deleteDir(curDir);
            }
        }

    }

    /**
     * Gets the application's private data directory.
     */
    private File getPrivateDataDir() {
        return context.getDataDir();
    }

    private static void logDirectoryDeletion(File file) {
        Log.i(TAG, "Deleting directory " + file.getPath());
    }
}
