package com.jaltatia.android.onex.engine;

/**
 * Interface which should be implemented by receiving classes.
 */
public interface ServerResponseListener {
    /**
     * At message arrived method. Returns response message returned from the server.
     *
     * @param statusCode  the status code
     * @param responseMsg the response msg
     */
    void responseReceived(int statusCode, String responseMsg);
}
