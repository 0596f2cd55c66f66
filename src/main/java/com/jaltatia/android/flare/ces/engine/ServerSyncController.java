/*
 * Declares a single call that starts syncing with the server; CesEngine extends it.
 */
package com.jaltatia.android.flare.ces.engine;

public interface ServerSyncController {

    public void startSyncWithServer();
}
