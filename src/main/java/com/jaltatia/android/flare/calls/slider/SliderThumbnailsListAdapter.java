package com.jaltatia.android.flare.calls.slider;

/**
 * Operations SliderFragment uses on the thumbnail list; positions are indices into the slides,
 * with -1 meaning no selection.
 */
public interface SliderThumbnailsListAdapter {

    /**
     * to enable or disable the triggering or request for thumbnail
     *
     * @param isActive true to allow thumbnail requests, false to stop them
     */
    void enableRequestForThumbnail(boolean isActive);

    /**
     * notify to the adapter for the update of the list.
     */
    void notifyUpdateToSliderAdapter();

    /**
     * to check the current selected slide position in slider
     *
     * @return currentSelectedPosition
     */
    int getCurrentSelectedPosition();

    /**
     * A setter function for the currentSelectedPosition
     *
     * @param currentSelectedPosition new position to be assigned to current selected position
     * @param shouldDoAction          is flag meaning this new position assignment should handle the
     *                                listener callback functions
     * @param shouldCallOnSliderItemClicked is flag meaning, call should onclick listener or not
     */
    void setCurrentSelectedPosition(int currentSelectedPosition, boolean shouldDoAction, boolean shouldCallOnSliderItemClicked);

    /**
     * passes the totalSlides in adapter
     *
     * @return totalSlidesCount
     */
    int getTotalSlidesCount();

    /**
     * Called once when the panel stops, after its slide availability listener is removed and
     * before the list drops the adapter.
     */
    void onDestroy();
}
