package com.jaltatia.android.flare.multimediamessaging;

/**
 * Interface for implementing pull to retrieve
 * from a view.
 * Information from this interface is used/accessed
 * by instances of {@link PullToRetrieveListener}.
 *
 */
public interface PullToRetrieve {
    /**
     * Called when a pull is started
     */
    void onPullStarted(boolean isScrollingFromTop);

    /**
     * Update the progress of the pull scroll
     *
     * @param scrollValue the current scroll value (0 to 1)
     */
    void updateProgressBar(float scrollValue);

    /**
     * Called when the pull is ended
     */
    void onPullEnded();

    /**
     * Called to initiate the actual retrieving
     */
    void startRetrieve(boolean isScrollingFromTop);

    /**
     * Called when a pull retrieve is finished and
     * the layout needs to be reset
     */
    void onReset();

    /**
     * Returns the amount of movement to be recognized as a pull
     */
    int getTouchSlopDips();

    /**
     * Returns whether the list is scrolled
     * all the way to the top
     */
    boolean isListAtTop();

    /**
     * Returns whether the list is scrolled
     * all the way to the bottom
     */
    boolean isListAtBottom();
}
