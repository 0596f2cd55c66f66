package com.jaltatia.android.onex.engine;

/**
 * The interface which classes who want to get notified when there has been some change on server should implement.
 */
public interface ServerUpdateReceivedListener {

    /**
     * Tells if the server has updated.
     */
    void serverUpdateReceived();

    /**
     * Tells if server update received processing is finished.
     */
    void serverUpdateProcessingFinished();
}
