package com.jaltatia.android.onex.engine;

/**
 * The interface which instances interested in notification about traverse end should implement.
 */
public interface TraverseFinishedListener {

    /**
     * Notifies the listener that the traverse has finished.
     *
     * @param result the traverse result
     */
    void traverseFinished(ServerOpResult result);
}
