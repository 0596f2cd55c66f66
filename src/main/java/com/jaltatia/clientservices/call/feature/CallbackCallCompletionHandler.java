package com.jaltatia.clientservices.call.feature;

/*
 * Public callbacks related to the CallbackCall.
 */
public interface CallbackCallCompletionHandler {
    /**
     * Callback State Method
     *
     * onCallbackCallSuccess() is invoked with the status when the CallbackCall is successfully completed.
     */
    void onCallbackCallSuccess();

    /**
     * Callback State Method
     *
     * onCallbackCallFailed() is invoked with error details when there is an
     * error while initiating the CallbackCall.
     *
     * @param exception FeatureException with the details about the failure.
     */
    void onCallbackCallFailed(FeatureException exception);

    /**
     * Callback State Method
     *
     * onCallbackCallStatusUpdated() is invoked with the the progress of
     * the CallbackCall. For eg, success - network is trying to contact
     * the destination.
     *
     * @param callbackCallStatus CallbackCallStatus with the progress.
     */
    void onCallbackCallStatusUpdated(CallbackCallStatus callbackCallStatus);
}
