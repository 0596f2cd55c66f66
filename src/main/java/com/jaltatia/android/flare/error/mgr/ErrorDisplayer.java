/*
 * Contract for adding, clearing and querying errors grouped by TopbarErrorType; addError takes two
 * int values alongside the type.
 */
package com.jaltatia.android.flare.error.mgr;

import com.jaltatia.android.flare.error.base.TopbarErrorType;

public interface ErrorDisplayer {
    void addError(TopbarErrorType topBarErrorType, int errorCode, int errorMessage);
    void clearErrors(TopbarErrorType errorType);
    void clearLoginError(TopbarErrorType errorType);
    boolean doesErrorOfTypeExists(TopbarErrorType errorType);
}
