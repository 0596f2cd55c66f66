package com.jaltatia.android.flare.calls.collab.slider;

/**
 * This interface notifies when there is slides available.
 */

public interface SliderSlideAvailabilityListener{

    /**
     * It notifies when there is new slides is added
     *
     * @param slideCount
     */
    void onSlidesAdded(int slideCount);

    /**
     * It notifies when previous slides is removed
     *
     * @param slideCount
     */
    void onSlidesRemoved(int slideCount);

    /**
     * It notifies when thumbnail is available for a particular slide
     *
     * @param slideNumber
     * @param thumbnailData
     */
    void onSlideThumbnailDataAvailable(int slideNumber,byte[] thumbnailData);
}
