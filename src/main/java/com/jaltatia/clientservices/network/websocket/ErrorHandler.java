package com.jaltatia.clientservices.network.websocket;

/**
 * Callback interface to report websocket connection errors
 */
interface ErrorHandler
{
    /**
     * Upcall to handle error.
     *
     * @param exception error that occurred
     * @param connectionId id of the connection the error belongs to
     */
    void onError(Throwable exception, long connectionId);

    /**
     * Reports whether an error was recorded for the current connection; the implementation sets it
     * only for a matching connection id.
     */
    boolean isErrorState();
}
