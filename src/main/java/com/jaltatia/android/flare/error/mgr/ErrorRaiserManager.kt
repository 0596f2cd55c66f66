package com.jaltatia.android.flare.error.mgr

import com.jaltatia.android.flare.error.base.TopbarErrorType

interface ErrorRaiserManager {
    /**
     * A null listener means posted errors are dropped without notice.
     */
    var errorRaiserListener: ErrorRaiserListener?
    fun handleIncomingError(errorItem: RaisableErrorItem)
    /**
     * Clears delayed error of specific type.
     * @param errorType Type of error that we want to clear
     */
    fun clearDelayedError(errorType: TopbarErrorType)

    /**
     * Cancels pending errors whose entry has the given message id.
     */
    fun clearDelayedErrorByMessage(message: Int)

    fun clearAllDelayedErrors()
}
