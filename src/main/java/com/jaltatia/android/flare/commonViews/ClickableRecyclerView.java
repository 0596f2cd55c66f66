package com.jaltatia.android.flare.commonViews;

/**
 * This interface provides a simple API that allows to handle item click events on RecyclerView.
 */
interface ClickableRecyclerView {
    /**
     * Sets callback object that will get notified about events.
     *
     * @param callback {@link ClickableRecyclerViewCallback} callback object.
     */
    void setCallback(ClickableRecyclerViewCallback callback);
}
