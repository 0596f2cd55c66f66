package com.jaltatia.android.flare.topbarErrorSpinner;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

/**
 * Interface for displaying errors.
 */
public interface ErrorDisplayer {

    /**
     * Add specific error type with specified title and message resource (as string resource ID).
     * @param errorType type of the error
     * @param titleID string resource ID for error title
     * @param messageID string resource ID for complete message of the error
     */
    void addError(@NonNull TopbarErrorType errorType, @StringRes int titleID, @StringRes int messageID);

    /**
     * Remove all errors of specified type from error store.
     * @param errorType type of the error
     */
    void clearErrors(@NonNull TopbarErrorType errorType);

    /**
     * Remove specified login error type from error store.
     * @param errorType type of the login error
     */
    void clearLoginError(@NonNull TopbarErrorType errorType);

    /**
     * @param errorType error type that it is to be checked
     * @return true if an error of the given type exists
     */
    boolean doesErrorOfTypeExists(@NonNull TopbarErrorType errorType);

}
