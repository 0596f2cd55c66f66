/*
 * Runs one configuration at a time for its caller. Each start clears the cancelled flag and has
 * the factory make a new task, kept in currentTask so that cancel can stop it. Each task gets its
 * own ResultCallback, which either reports the end to the listener or, when the server refused a
 * URL download, waits for the user's answer and starts a fresh download task with the credentials
 * given. The runner's monitor guards currentTask and cancelled between the caller's thread and the
 * callbacks.
 */
package com.jaltatia.clientservices.uccl.autoconfig;

import com.jaltatia.clientservices.credentials.UserCredential;
import com.jaltatia.clientservices.uccl.ConfigurationListener;
import com.jaltatia.clientservices.uccl.config.ConfigurationRequestType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.URL;

/**
 * Runs the configuration tasks the factory makes. A settings file download that the server refuses
 * for want of credentials is not reported at once: the user is asked for them (by the task), and
 * the download is tried again with what the user gives; only when the user refuses is the failure
 * reported.
 */
public class AsyncAutoConfigRunnerImpl implements AsyncAutoConfigRunner {

    private final Logger log = LoggerFactory.getLogger(AsyncAutoConfigRunnerImpl.class);

    private final AutoConfigAsyncTaskFactory taskFactory;
    private final ConfigurationRequestType requestType;

    /**
     * The task under way. It is replaced on each start or retry and cleared once its end is
     * reported, the user refuses, or cancel runs.
     */
    private StringAutoConfigAsyncTask currentTask;
    /**
     * Set by cancel and cleared by each start; while it is set, callbacks stay silent and no retry
     * is started.
     */
    private boolean cancelled;

    public AsyncAutoConfigRunnerImpl(AutoConfigAsyncTaskFactory taskFactory, ConfigurationRequestType requestType) {
        this.taskFactory = taskFactory;
        this.requestType = requestType;
    }

    @Override
    public synchronized void startRetrieveConfiguration(URL configUrl, ConfigurationListener listener) {
        log.debug("Retrieving the settings file from {} ({})", configUrl, requestType);
        cancelled = false;
        // The first try uses an empty user name and password; a retry after a refusal passes the
        // user's.
        runWebTask(configUrl, listener, "", "");
    }

    @Override
    public synchronized void startRetrieveConfiguration(String configData, boolean automaticallyUpdateConfig,
                                                        boolean includeCredentials, ConfigurationListener listener) {
        log.debug("Applying the settings given ({})", requestType);
        cancelled = false;
        // A null URL marks the callback as a text run, so an AUTH_FAILED result from it is
        // reported at once rather than awaited.
        currentTask = taskFactory.createStringAutoConfigAsyncTask(new ResultCallback(listener, null),
                requestType, automaticallyUpdateConfig, includeCredentials);
        currentTask.execute(configData);
    }

    @Override
    public synchronized void cancel() {
        cancelled = true;
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
    }

    /**
     * Checked under the lock because a retry arrives from onCredentialProvided, possibly after
     * cancel; the new task then replaces the refused one in currentTask.
     */
    private synchronized void runWebTask(URL configUrl, ConfigurationListener listener, String username, String password) {
        if (cancelled) {
            return;
        }
        // Both flags are false, so a downloaded file is kept as the last settings file and no
        // fresh login is forced.
        currentTask = taskFactory.createWebAutoConfigAsyncTask(configUrl, new ResultCallback(listener, configUrl),
                requestType, false, false);
        currentTask.execute(username, password);
    }

    /**
     * Receives one task's end, and the user's answer when the task asked for credentials.
     */
    private final class ResultCallback implements StringAutoConfigAsyncTask.AutoConfigAsyncTaskCallback {

        private final ConfigurationListener listener;
        private final URL configUrl;
        private boolean waitingForCredentials;

        ResultCallback(ConfigurationListener listener, URL configUrl) {
            this.listener = listener;
            this.configUrl = configUrl;
        }

        @Override
        public void onComplete(RetrieveConfigurationResult result) {
            synchronized (AsyncAutoConfigRunnerImpl.this) {
                if (cancelled) {
                    return;
                }
                // currentTask stays set here, so a cancel while the user is being asked still
                // reaches the task.
                if (configUrl != null && result.getResultCode() == RetrieveConfigurationResultCode.AUTH_FAILED) {
                    // The task has asked the user for credentials; the answer decides.
                    waitingForCredentials = true;
                    return;
                }
                currentTask = null;
            }
            // The listener is called after the lock is released, so its code does not run while
            // the runner is locked.
            if (result.isSuccess() || result.isSuccessWithoutChanges()) {
                listener.onConfigurationSuccess();
            } else {
                listener.onConfigurationFailure(result, null);
            }
        }

        @Override
        public void onCredentialProvided(UserCredential credential) {
            log.debug("Credentials given, retrieving the settings file again");
            waitingForCredentials = false;
            // The retry runs with a new ResultCallback, so a second refusal from the server again
            // waits for the user's answer.
            runWebTask(configUrl, listener, credential.getUsername(), credential.getPassword());
        }

        @Override
        public void onCredentialRequestRefused() {
            log.info("Credentials refused, settings file not retrieved");
            boolean report;
            synchronized (AsyncAutoConfigRunnerImpl.this) {
                // Read and cleared under the lock, so a concurrent cancel decides whether the
                // failure is reported.
                report = !cancelled;
                currentTask = null;
            }
            waitingForCredentials = false;
            if (report) {
                listener.onConfigurationFailure(new RetrieveConfigurationResult(RetrieveConfigurationResultCode.AUTH_FAILED), null);
            }
        }
    }
}
