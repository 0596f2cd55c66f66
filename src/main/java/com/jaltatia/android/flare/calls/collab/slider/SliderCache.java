package com.jaltatia.android.flare.calls.collab.slider;

import android.os.Bundle;

/**
 * SliderCache is a caching mechanism for slider content.
 * It provides necessary functions to add/remove listener to get notified when asynchronous requests to fetch slide data from SDK are complete.
 */
interface SliderCache {

    void addSliderSlideAvailabilityListener(SliderSlideAvailabilityListener sliderSlideAvailabilityListener);

    void removeSliderSlideAvailabilityListener(SliderSlideAvailabilityListener sliderSlideAvailabilityListener);

    /**
     * Fetches asynchronously. The handler gets the slide bytes or a CollaborationException,
     * together with the requested position.
     */
    void getSlideThumbnailData(int slidePosition, FetchSlideDataCompletionHandler fetchSlideDataCompletionHandler);

    void getSlideContentData(int slidePosition, FetchSlideDataCompletionHandler fetchSlideDataCompletionHandler);

    /**
     * Returns only what is already cached and does not start a fetch. Check the matching
     * availability method before calling it.
     */
    byte[] getCachedThumbnailData(int slidePosition);

    byte[] getCachedContentData(int slidePosition);

    boolean isCachedThumbnailDataAvailable(int slidePosition);

    boolean isCachedContentDataAvailable(int slidePosition);

    void cancelAllPendingContentDownloadRequests();

    void cancelAllPendingThumbnailDownloadRequests();

    void clearCache();

    void enableContinuousMode();

    void disableContinuousMode();

    /**
     * Lets callers see that a previous download for this slide failed before they retry it.
     */
    boolean hasPreviousSlideContentDownloadRequestFailed(int slidePosition);

    boolean hasPreviousSlideThumbnailDownloadRequestFailed(int slidePosition);

    int getTotalSlideCount();

    /**
     * Slides are numbered from the first and last slide numbers given here, which are kept
     * separate from the total slide count.
     */
    int getFirstSlideNumber();

    int getLastSlideNumber();

    /**
     * Stores UI session state as a Bundle so the slider view can be restored later.
     */
    void setSliderUISessionInfo(Bundle bundle);

    Bundle getSliderUISessionInfo();
}
