package com.jaltatia.android.flare.topbarErrorSpinner;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.jaltatia.android.flare.capabilities.ErrorEvent;
import com.jaltatia.android.flare.login.LoginResult;

/**
 * Public interface of the error manager that process error events and decides whether and what is
 * ready to be displayed to the user.
 */
public interface ErrorManager extends ErrorDisplayer {

    /**
     * Single text resource version; the other versions take a separate title and message.
     */
    void raiseError(@NonNull TopbarErrorType errorType, @NonNull LoginResult loginResult, @StringRes int textID);

    void raiseError(@NonNull TopbarErrorType errorType, @NonNull LoginResult loginResult, @StringRes int titleID, @StringRes int messageID);

    /**
     * For server events rather than login results; errors raised this way are cleared by message
     * resource.
     */
    void raiseError(@NonNull TopbarErrorType errorType, @NonNull ErrorEvent errorEvent, @StringRes int titleID, @StringRes int messageID);

    /**
     * Signals that the service is connected (can be called multiple times).
     */
    void raiseConnectedNotification();

    /**
     * Adds a general error implementing {@link TopbarErrorRowEntry} interface to the actual
     * list of model items.
     */
    void raiseError(@NonNull TopbarErrorRowEntry error);

    /**
     * Remove all errors taking the message resource ID as a parameter
     *
     * @param messageID string resource ID for complete message of all errors to be removed
     */
    void clearErrorsByMessage(@StringRes int messageID);

}
