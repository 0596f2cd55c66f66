/*
 * Callback receiving the ServerOpResult of an asynchronous server operation.
 */
package com.jaltatia.android.onex.engine;

public interface IResponseHandler {
    void handleResponse(ServerOpResult result);
}
